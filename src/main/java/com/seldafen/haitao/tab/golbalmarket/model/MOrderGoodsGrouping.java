/*
 * Serializable record of one promotion grouping. indexes are positions rather than products, so
 * they only match while the referenced list keeps its order. The nested ItemEntity describes the
 * promotion, and the price and count fields carry amounts as text. Every type reachable from here
 * must also be Serializable for Java serialization of a grouping to succeed: ItemEntity implements
 * it, and so does MHomeForwardEntity.
 */
package com.seldafen.haitao.tab.golbalmarket.model;

import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A promotion grouping of a store's products: indexes are the positions of its products in the
 * store's product list, item the promotion, with what it saves or still lacks and its gifts.
 */
public class MOrderGoodsGrouping implements Serializable {

    private String uuid;
    /**
     * Each entry is an index into the product list, e.g. [0, 2] for its first and third products.
     * If that list is reordered or shrunk, the indexes must be rebuilt, or they point at the wrong
     * product or past the end.
     */
    private List<Integer> indexes;
    private ItemEntity item;
    /**
     * The saved amount, the amount still missing and the count still missing are all strings,
     * shown as given. Arithmetic needs a parse that handles null or non-numeric text.
     */
    private String favorablePrice;
    private String lackPrice;
    private String lackNum;
    /**
     * Null when the grouping carries no gifts. Each GiftProducts keeps its own choose count and
     * product list.
     */
    private List<GiftProducts> giftProducts;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public List<Integer> getIndexes() {
        return indexes;
    }

    public void setIndexes(List<Integer> indexes) {
        this.indexes = indexes;
    }

    public ItemEntity getItem() {
        return item;
    }

    public void setItem(ItemEntity item) {
        this.item = item;
    }

    public String getFavorablePrice() {
        return favorablePrice;
    }

    public void setFavorablePrice(String favorablePrice) {
        this.favorablePrice = favorablePrice;
    }

    public String getLackPrice() {
        return lackPrice;
    }

    public void setLackPrice(String lackPrice) {
        this.lackPrice = lackPrice;
    }

    public String getLackNum() {
        return lackNum;
    }

    public void setLackNum(String lackNum) {
        this.lackNum = lackNum;
    }

    public List<GiftProducts> getGiftProducts() {
        return giftProducts;
    }

    public void setGiftProducts(List<GiftProducts> giftProducts) {
        this.giftProducts = giftProducts;
    }

    /**
     * The promotion: its tag text (type), description, rule page url and where a tap leads.
     */
    public static class ItemEntity implements Serializable {
        /**
         * The tag text shown for the promotion. It is a String and is not compared against fixed
         * codes here.
         */
        private String type;
        private String desc;
        private String url;
        private String forwardWeb;
        /**
         * Must stay Serializable, because ItemEntity is written together with the grouping.
         */
        private MHomeForwardEntity forwardUrl;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getForwardWeb() {
            return forwardWeb;
        }

        public void setForwardWeb(String forwardWeb) {
            this.forwardWeb = forwardWeb;
        }

        public MHomeForwardEntity getForwardUrl() {
            return forwardUrl;
        }

        public void setForwardUrl(MHomeForwardEntity forwardUrl) {
            this.forwardUrl = forwardUrl;
        }
    }
}
