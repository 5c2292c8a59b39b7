/*
 * Serializable navigation target: a url, a title, an extra string and a fastjson JSONObject of
 * parameters. serialVersionUID is fixed at 1, so instances written earlier can still be read as
 * long as the field layout stays compatible. Any new field type must also be Serializable.
 */
package com.seldafen.haitao.tab.home.model;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;

/**
 * 跳转参数: 链接、标题、附加信息和参数
 */
public class MHomeForwardEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private String title;
    private String extra;
    private JSONObject param;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public JSONObject getParam() {
        return param;
    }

    public void setParam(JSONObject param) {
        this.param = param;
    }
}
