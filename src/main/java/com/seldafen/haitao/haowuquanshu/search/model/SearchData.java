/*
 * Holds a search result split into a goods section and a website section, as plain getter and
 * setter beans a JSON parser can fill. The goods section holds a forward banner, header entries
 * and an item list; the website section holds a list of sites. Several getters create an empty
 * object or list on first read and store it. Callers can chain calls without null checks, and
 * additions made through the returned list stay in the bean. Not every getter does this, so the
 * null rules differ from field to field.
 */
package com.seldafen.haitao.haowuquanshu.search.model;

import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.filter.HeaderBean;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.sort.website.model.MWebSiteEntity;

import java.util.ArrayList;
import java.util.List;

public final class SearchData {

    private SearchGoodsBean searchGoods;
    private SearchWebsiteBean searchWebsite;

    /**
     * Creates and stores an empty goods section when none was parsed or set, so this never returns
     * null.
     */
    public SearchGoodsBean getSearchGoods() {
        if (searchGoods == null) {
            searchGoods = new SearchGoodsBean();
        }
        return searchGoods;
    }

    public void setSearchGoods(SearchGoodsBean searchGoods) {
        this.searchGoods = searchGoods;
    }

    public SearchWebsiteBean getSearchWebsite() {
        if (searchWebsite == null) {
            searchWebsite = new SearchWebsiteBean();
        }
        return searchWebsite;
    }

    public void setSearchWebsite(SearchWebsiteBean searchWebsite) {
        this.searchWebsite = searchWebsite;
    }

    /**
     * Goods part of a result: items is created on first read, but header and forward are not.
     */
    public static class SearchGoodsBean {

        private ForwardBean forward;

        private List<HeaderBean> header;

        private List<MHomeItemEntity> items;

        public ForwardBean getForward() {
            return forward;
        }

        public void setForward(ForwardBean forward) {
            this.forward = forward;
        }

        /**
         * Can return null. Unlike getItems, this getter creates nothing; only a setHeader call
         * replaces null with an empty list.
         */
        public List<HeaderBean> getHeader() {
            return header;
        }

        public void setHeader(List<HeaderBean> header) {
            // A null argument is swapped for a new empty list, so after any setHeader call
            // getHeader is non-null.
            if (header == null) {
                header = new ArrayList<>();
            }
            this.header = header;
        }

        public List<MHomeItemEntity> getItems() {
            if (items == null) {
                items = new ArrayList<>();
            }
            return items;
        }

        public void setItems(List<MHomeItemEntity> items) {
            this.items = items;
        }

    }

    /**
     * Banner that leads the goods section: getMore never returns null, while image and title may.
     */
    public static class ForwardBean {
        private String image;

        private MoreBean more;
        private String title;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public MoreBean getMore() {
            if (more == null) {
                more = new MoreBean();
            }
            return more;
        }

        public void setMore(MoreBean more) {
            this.more = more;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * forwardWeb is an int here, whereas HotSearchData.Forward keeps its forwardWeb as a String.
     */
    public static class MoreBean {
        private String forwardTitle;

        private MHomeForwardEntity forwardUrl;
        private int forwardWeb;
        private ShareModel share;

        public String getForwardTitle() {
            return forwardTitle;
        }

        public void setForwardTitle(String forwardTitle) {
            this.forwardTitle = forwardTitle;
        }

        public MHomeForwardEntity getForwardUrl() {
            return forwardUrl;
        }

        public void setForwardUrl(MHomeForwardEntity forwardUrl) {
            this.forwardUrl = forwardUrl;
        }

        public int getForwardWeb() {
            return forwardWeb;
        }

        public void setForwardWeb(int forwardWeb) {
            this.forwardWeb = forwardWeb;
        }

        public ShareModel getShare() {
            return share;
        }

        public void setShare(ShareModel share) {
            this.share = share;
        }
    }

    public static class SearchWebsiteBean {

        private List<MWebSiteEntity> websites;

        /**
         * Returns the stored list, creating an empty one on first read, so adding to the returned
         * list changes the bean.
         */
        public List<MWebSiteEntity> getWebsites() {
            if (websites == null) {
                websites = new ArrayList<>();
            }
            return websites;
        }

        public void setWebsites(List<MWebSiteEntity> websites) {
            this.websites = websites;
        }

    }
}
