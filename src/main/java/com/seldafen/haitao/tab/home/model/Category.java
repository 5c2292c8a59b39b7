package com.seldafen.haitao.tab.home.model;

/**
 * Category of a recommended item; id "1000" marks one the user may close.
 */
public class Category {

    /**
     * The id is kept as a string, so compare it with "1000" using equals.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
