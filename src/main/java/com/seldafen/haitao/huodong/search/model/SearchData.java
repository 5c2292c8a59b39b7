/*
 * Holds a search result in two parts, goods and websites, plus nested beans for a forward banner
 * and its target. Most getters create an empty bean or list on first read and store it, so callers
 * can chain calls such as getSearchGoods().getItems() without null checks, and changes made to the
 * returned object stay in this instance. Two getters break the pattern: getForward and getHeader
 * return whatever the field holds, possibly null. MoreBean sits inside ForwardBean and carries the
 * forward title, target, numeric forwardWeb value and share data.
 */
package com.seldafen.haitao.huodong.search.model;

import com.seldafen.haitao.huodong.search.filter.HeaderBean;
import com.seldafen.haitao.tab.category.model.MWebSiteEntity;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;

import java.util.ArrayList;
import java.util.List;

public final class SearchData {

    private SearchGoodsBean searchGoods;
    private SearchWebsiteBean searchWebsite;

    public SearchGoodsBean getSearchGoods() {
        // The created bean is stored in the field, so later reads return the same object.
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

    public static class SearchWebsiteBean {
        private List<MWebSiteEntity> websites;

        public List<MWebSiteEntity> getWebsites() {
            // A list created here is kept, so items added to the returned list persist.
            if (websites == null) {
                websites = new ArrayList<>();
            }
            return websites;
        }

        public void setWebsites(List<MWebSiteEntity> websites) {
            this.websites = websites;
        }
    }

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
            // getMore never returns null, so callers can read MoreBean fields directly from a
            // ForwardBean.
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

    public static class SearchGoodsBean {

        private ForwardBean forward;
        private List<HeaderBean> header;
        private List<MHomeItemEntity> items;

        /**
         * No lazy creation here: this returns null when no forward banner was set.
         */
        public ForwardBean getForward() {
            return forward;
        }

        public void setForward(ForwardBean forward) {
            this.forward = forward;
        }

        /**
         * Returns null while the field is unset; only setHeader swaps a null list for an empty
         * one.
         */
        public List<HeaderBean> getHeader() {
            return header;
        }

        public void setHeader(List<HeaderBean> list) {
            // setHeader(null) stores an empty list, so after any setHeader call getHeader is
            // non-null.
            header = list == null ? new ArrayList<HeaderBean>() : list;
        }

        public List<MHomeItemEntity> getItems() {
            if (items == null) {
                items = new ArrayList<>();
            }
            return items;
        }

        /**
         * Passing null is allowed; the next getItems call replaces it with a new empty list.
         */
        public void setItems(List<MHomeItemEntity> items) {
            this.items = items;
        }
    }


}
