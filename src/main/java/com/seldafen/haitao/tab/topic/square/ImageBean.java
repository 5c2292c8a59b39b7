/*
 * Immutable holder of a show flag, an int type and an image string; all three are final and set
 * only by the constructor.
 */
package com.seldafen.haitao.tab.topic.square;

public class ImageBean {
    private final boolean show;
    private final int type;
    private final String image;

    public ImageBean(boolean show, int type, String image) {
        this.show = show;
        this.type = type;
        this.image = image;
    }

    public boolean isShow() {
        return show;
    }

    public int getType() {
        return type;
    }

    public String getImage() {
        return image;
    }
}
