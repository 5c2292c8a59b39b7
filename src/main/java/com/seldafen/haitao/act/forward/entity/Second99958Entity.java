/*
 * Data holder for one page of a list. data carries DataBean rows, and each row joins a
 * PublisherBean, text content, a price summary, a list of strings in url and one MHomeItemEntity
 * as goods. PublisherBean holds a nickname, a recommendTime kept as an unparsed string, and a
 * ForwardModule. No type here checks its values, and the setters store the references they are
 * given, so later changes to a passed-in list show through.
 */
package com.seldafen.haitao.act.forward.entity;

import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;

/**
 * 99958 列表的一页：每条为推荐人、文字、图片和所推荐的商品
 */
public class Second99958Entity {
    /**
     * Null until setData is called, so readers of a page must handle null as well as an empty
     * list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private PublisherBean publisher;
        private String content;
        private String priceSummary;
        private List<String> url;
        private MHomeItemEntity goods;

        public PublisherBean getPublisher() {
            return publisher;
        }

        public void setPublisher(PublisherBean publisher) {
            this.publisher = publisher;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPriceSummary() {
            return priceSummary;
        }

        public void setPriceSummary(String priceSummary) {
            this.priceSummary = priceSummary;
        }

        public List<String> getUrl() {
            return url;
        }

        public void setUrl(List<String> url) {
            this.url = url;
        }

        public MHomeItemEntity getGoods() {
            return goods;
        }

        public void setGoods(MHomeItemEntity goods) {
            this.goods = goods;
        }
    }

    public static class PublisherBean {
        private String nickname;
        private String recommendTime;
        /**
         * Forward data carried with the publisher; this class only stores it and never acts on it.
         */
        private ForwardModule forward;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getRecommendTime() {
            return recommendTime;
        }

        public void setRecommendTime(String recommendTime) {
            this.recommendTime = recommendTime;
        }

        public ForwardModule getForward() {
            return forward;
        }

        public void setForward(ForwardModule forward) {
            this.forward = forward;
        }
    }
}
