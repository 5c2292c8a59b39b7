/*
 * Entry point for online customer service. setPageParams stores the page that asks for help and a
 * product card built with CSPageParams' chained setters; logout clears those three fields again.
 * start only shows a short toast saying the service is not available. A single shared instance is
 * handed out by CSUtilFactory, so stored page data is shared by all callers.
 */
package com.seldafen.haitao.qiyuservice;

import android.content.Context;
import android.widget.Toast;

/**
 * 在线客服入口. 客服服务(七鱼)在此不可用: 记下当前页面信息, 打开时提示客服暂不可用.
 */
public class CSUtil {

    private String pageName;
    private String pageId;
    private CSPageParams pageParams;

    /** 记下发起咨询的页面及商品卡片 */
    public void setPageParams(String pageName, String pageId, CSPageParams params) {
        this.pageName = pageName;
        this.pageId = pageId;
        this.pageParams = params;
    }

    /** 打开客服 */
    public void start(Context context) {
        // The application context is used so the toast does not keep a reference to the activity
        // passed in.
        Toast.makeText(context.getApplicationContext(), "在线客服暂不可用", Toast.LENGTH_SHORT).show();
    }

    /** 退出客服账号, 清除页面信息 */
    public void logout() {
        pageName = null;
        pageId = null;
        pageParams = null;
    }

    /** 咨询时附带的商品卡片 */
    public static class CSPageParams {
        private String title;
        private String desc;
        private String image;
        private String note;
        private String url;

        /**
         * Every setter returns this so a card can be built in one chain, e.g. new
         * CSPageParams().setTitle(t).setImage(i).setUrl(u).
         */
        public CSPageParams setTitle(String title) {
            this.title = title;
            return this;
        }

        public CSPageParams setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public CSPageParams setImage(String image) {
            this.image = image;
            return this;
        }

        public CSPageParams setNote(String note) {
            this.note = note;
            return this;
        }

        public CSPageParams setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
