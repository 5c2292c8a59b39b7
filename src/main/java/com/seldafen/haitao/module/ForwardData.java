/*
 * A Serializable navigation target holding a url, a title and a free-form JSON parameter object,
 * with no logic beyond its accessors.
 */
package com.seldafen.haitao.module;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;

/**
 * @Description 跳转数据: 链接、标题、参数
 */
public class ForwardData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private String title;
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

    public JSONObject getParam() {
        return param;
    }

    public void setParam(JSONObject param) {
        this.param = param;
    }
}
