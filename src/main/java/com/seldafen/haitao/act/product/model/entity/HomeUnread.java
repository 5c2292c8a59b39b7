/*
 * Holds per-area unread counters, one NewsBean each for points, home, discover, worth-buy, global
 * and me. Each bean pairs an int count with a version string. The outer fields are null until set,
 * while a bean's count starts at 0.
 */
package com.seldafen.haitao.act.product.model.entity;

@SuppressWarnings("unused")
public class HomeUnread {


    /**
     * All six fields share the NewsBean type, so one reader can handle any of them alike.
     */
    private NewsBean pointsNews;

    private NewsBean homeNews;

    private NewsBean discoverNews;

    private NewsBean worthBuyNews;

    private NewsBean globalNews;

    private NewsBean meNews;

    public NewsBean getPointsNews() {
        return pointsNews;
    }

    public void setPointsNews(NewsBean pointsNews) {
        this.pointsNews = pointsNews;
    }

    public NewsBean getHomeNews() {
        return homeNews;
    }

    public void setHomeNews(NewsBean homeNews) {
        this.homeNews = homeNews;
    }

    public NewsBean getDiscoverNews() {
        return discoverNews;
    }

    public void setDiscoverNews(NewsBean discoverNews) {
        this.discoverNews = discoverNews;
    }

    public NewsBean getWorthBuyNews() {
        return worthBuyNews;
    }

    public void setWorthBuyNews(NewsBean worthBuyNews) {
        this.worthBuyNews = worthBuyNews;
    }

    public NewsBean getGlobalNews() {
        return globalNews;
    }

    public void setGlobalNews(NewsBean globalNews) {
        this.globalNews = globalNews;
    }

    public NewsBean getMeNews() {
        return meNews;
    }

    public void setMeNews(NewsBean meNews) {
        this.meNews = meNews;
    }

    /**
     * Static nested, so it can be built without an outer HomeUnread; count defaults to 0 and
     * version to null.
     */
    public static class NewsBean {
        private int count;
        private String version;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
