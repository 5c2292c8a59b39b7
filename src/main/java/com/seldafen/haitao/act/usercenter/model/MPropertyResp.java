/*
 * Maps a reply nested several levels deep: data holds value, and value holds a show flag and the
 * text. Each level is a separate object.
 */
package com.seldafen.haitao.act.usercenter.model;

/**
 * 用户属性(快捷登录页的说明文字)
 */
public class MPropertyResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private ValueBean value;

        public ValueBean getValue() {
            return value;
        }

        public void setValue(ValueBean value) {
            this.value = value;
        }
    }

    public static class ValueBean {
        /**
         * A primitive, so it is false unless set.
         */
        private boolean show;
        private String text;

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
