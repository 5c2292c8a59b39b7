/*
 * Describes one keyword section of the search page: its title, its keyword list, and whether it
 * comes from history or from hot searches. Each Element pairs a keyword with a hot value held as a
 * string.
 */
package com.seldafen.haitao.act.search.model;

import java.util.List;

public class SearchItemData {
    private String title;

    private List<Element> keywordElements;
    private boolean isHistory; // true 历史搜索, false 热门搜索

    public SearchItemData() {
    }

    /**
     * The flag passed here is the same isHistory that decides between the history and hot-search
     * kinds.
     */
    public SearchItemData(String title, List<Element> keywordElements, boolean isHistory) {
        this.title = title;
        this.keywordElements = keywordElements;
        this.isHistory = isHistory;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Element> getKeywordElements() {
        return keywordElements;
    }

    public void setKeywordElements(List<Element> keywordElements) {
        this.keywordElements = keywordElements;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    static public class Element {
        private String keyword;
        /**
         * SearchHelper fills this with the server's hot value for hot searches and with "0" for
         * history entries.
         */
        private String hotSopt;

        public Element(String keyword, String hotSopt) {
            this.keyword = keyword;
            this.hotSopt = hotSopt;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getHotSopt() {
            return hotSopt;
        }

        public void setHotSopt(String hotSopt) {
            this.hotSopt = hotSopt;
        }
    }
}
