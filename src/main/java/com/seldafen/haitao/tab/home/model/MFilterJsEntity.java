/*
 * One filter entry made of a source string and its URL list; MOtherEntity.getFilterJs copies url
 * into a set keyed by source.
 */
package com.seldafen.haitao.tab.home.model;

import java.util.List;

public class MFilterJsEntity {

    private String source;

    private List<String> url;

    public void setSource(String source) {
        this.source = source;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    public String getSource() {
        return source;
    }

    public List<String> getUrl() {
        return url;
    }

}
