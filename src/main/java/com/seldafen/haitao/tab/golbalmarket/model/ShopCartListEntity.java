/*
 * Carries one shopping-cart product line as a plain data holder: each private field is reached
 * only through its getter and setter, with no validation, copying or cross-field logic, except
 * isChecked, which answers from productStatus. Nested static classes hold promotion details in the
 * same getter/setter style, and ItemBean and ReturnPointsItemBean each hold a forward-URL holder
 * that holds a param holder. ShopCartRequest receives an instance as the success payload of its
 * add-to-cart-again request. Fields start at Java defaults (null, 0, false) until a setter runs,
 * so readers must expect null for every object-typed field.
 */
package com.seldafen.haitao.tab.golbalmarket.model;

/**
 * Has only the implicit no-argument constructor, so a new instance is empty until its setters are
 * called; nothing here checks that required fields were ever filled.
 */
public class ShopCartListEntity {
    /**
     * Both error fields start as null, the same value Java would give by default, so null here
     * only means no setter has run for them yet.
     */
    private String errorCode = null;
    private String errorDesc = null;

    // 是否被勾选
    private boolean checked = false;
    /**
     * Reads addAgain, which is declared below its accessors and so defaults to false; where a
     * field sits inside the class has no effect on behaviour.
     */
    public boolean isAddAgain() {
        return addAgain;
    }

    public void setAddAgain(boolean addAgain) {
        this.addAgain = addAgain;
    }

    private boolean addAgain;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    /**
     * Ignores the checked field and answers from productStatus alone: productStatus 1 gives true,
     * while 0, 2 or any other value gives false. To change what callers see here, set
     * productStatus rather than calling setChecked.
     */
    public boolean isChecked() {
        return  1 == productStatus;
    }

    /**
     * Writes only the checked field; since isChecked reads productStatus, calling setChecked(true)
     * while productStatus is 0 still leaves isChecked() returning false.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Held as a String with no format check; it stays null until setProductUnionId runs.
     */
    private String productUnionId;

    public String getProductUnionId() {
        return productUnionId;
    }

    public void setProductUnionId(String productUnionId) {
        this.productUnionId = productUnionId;
    }

    /**
     * The two pre-discount prices and price are doubles, while favorablePrice, originalPrice and
     * the rmb price fields are Strings; arithmetic across them needs the String ones parsed first,
     * and binary doubles can show rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double beforeDiscountPrice;
    private double beforeDiscountRMBPrice;
    private String brandId;
    private String brandName;
    private String categoryId;
    private String categoryName;
    /**
     * Kept as text, so it keeps whatever formatting it was given; Double.parseDouble throws
     * NumberFormatException on text such as a currency sign and NullPointerException on null.
     */
    private String favorablePrice;
    /**
     * Numeric id stored as int, unlike productId and productSkuId, which are Strings; it reads as
     * 0 when never set, so 0 cannot be told apart from a missing value.
     */
    private int goodsId;
    /**
     * Typed as Object, as are orderData and selfSupportInfo, so any value including null is kept
     * exactly as given; code reading it must check the runtime type before casting or it risks a
     * ClassCastException.
     */
    private Object inventory;

    /**
     * Nested promotion data that is null until setItem runs, so chained reads such as
     * getItem().getTitle() need a null check on getItem() first.
     */
    private ItemBean item;

    private String label;
    private Object orderData;
    private String originalPrice;
    private String platformDomain;
    private int platformId;
    private String platformName;
    private double price;
    private String priceDisplayUnit;
    private String priceUnit;
    /**
     * Quantity kept as text; Integer.parseInt("3") gives 3, but null, "" or "3.0" throw
     * NumberFormatException, so parse defensively before doing arithmetic.
     */
    private String productCount;
    private String productId;
    private String productImage;
    private String productInvalidDescr;
    /**
     * Reads as 0 until set, like every int field here.
     */
    private int productInvalidType;
    private String productSkuId;
    private String productSkuInfo;
    /**
     * The only field isChecked consults: the value 1 means checked, any other value means
     * unchecked.
     */
    private int productStatus;
    private String productTitle;
    private String productUrl;

    /**
     * Uses ReturnPointsItemBean, not ItemBean, even though the two have the same member names;
     * null until setReturnPointsItem runs.
     */
    private ReturnPointsItemBean returnPointsItem;
    private String rmbOriginalPrice;
    private String rmbPrice;
    private String rmbPriceRate;
    /**
     * Primitive boolean, so an absent value reads as false rather than null.
     */
    private boolean selfSupport;

    private Object selfSupportInfo;
    private String shipperName;
    private String shopName;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * Weight fields are all Strings, so units and numbers stay as given; converting between
     * weightUnit and a kilogram figure is left to callers.
     */
    private String weight;
    private String weightUnit;
    private String packKgWeight;

    public double getBeforeDiscountPrice() {
        return beforeDiscountPrice;
    }

    public void setBeforeDiscountPrice(double beforeDiscountPrice) {
        this.beforeDiscountPrice = beforeDiscountPrice;
    }

    public double getBeforeDiscountRMBPrice() {
        return beforeDiscountRMBPrice;
    }

    public void setBeforeDiscountRMBPrice(double beforeDiscountRMBPrice) {
        this.beforeDiscountRMBPrice = beforeDiscountRMBPrice;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getFavorablePrice() {
        return favorablePrice;
    }

    public void setFavorablePrice(String favorablePrice) {
        this.favorablePrice = favorablePrice;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public Object getInventory() {
        return inventory;
    }

    public void setInventory(Object inventory) {
        this.inventory = inventory;
    }

    public ItemBean getItem() {
        return item;
    }

    public void setItem(ItemBean item) {
        this.item = item;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Object getOrderData() {
        return orderData;
    }

    public void setOrderData(Object orderData) {
        this.orderData = orderData;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPlatformDomain() {
        return platformDomain;
    }

    public void setPlatformDomain(String platformDomain) {
        this.platformDomain = platformDomain;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPriceDisplayUnit() {
        return priceDisplayUnit;
    }

    public void setPriceDisplayUnit(String priceDisplayUnit) {
        this.priceDisplayUnit = priceDisplayUnit;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getProductInvalidDescr() {
        return productInvalidDescr;
    }

    public void setProductInvalidDescr(String productInvalidDescr) {
        this.productInvalidDescr = productInvalidDescr;
    }

    public int getProductInvalidType() {
        return productInvalidType;
    }

    public void setProductInvalidType(int productInvalidType) {
        this.productInvalidType = productInvalidType;
    }

    public String getProductSkuId() {
        return productSkuId;
    }

    public void setProductSkuId(String productSkuId) {
        this.productSkuId = productSkuId;
    }

    public String getProductSkuInfo() {
        return productSkuInfo;
    }

    public void setProductSkuInfo(String productSkuInfo) {
        this.productSkuInfo = productSkuInfo;
    }

    public int getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(int productStatus) {
        this.productStatus = productStatus;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public ReturnPointsItemBean getReturnPointsItem() {
        return returnPointsItem;
    }

    public void setReturnPointsItem(ReturnPointsItemBean returnPointsItem) {
        this.returnPointsItem = returnPointsItem;
    }

    public String getRmbOriginalPrice() {
        return rmbOriginalPrice;
    }

    public void setRmbOriginalPrice(String rmbOriginalPrice) {
        this.rmbOriginalPrice = rmbOriginalPrice;
    }

    public String getRmbPrice() {
        return rmbPrice;
    }

    public void setRmbPrice(String rmbPrice) {
        this.rmbPrice = rmbPrice;
    }

    public String getRmbPriceRate() {
        return rmbPriceRate;
    }

    public void setRmbPriceRate(String rmbPriceRate) {
        this.rmbPriceRate = rmbPriceRate;
    }

    public boolean isSelfSupport() {
        return selfSupport;
    }

    public void setSelfSupport(boolean selfSupport) {
        this.selfSupport = selfSupport;
    }

    public Object getSelfSupportInfo() {
        return selfSupportInfo;
    }

    public void setSelfSupportInfo(Object selfSupportInfo) {
        this.selfSupportInfo = selfSupportInfo;
    }

    public String getShipperName() {
        return shipperName;
    }

    public void setShipperName(String shipperName) {
        this.shipperName = shipperName;
    }

    /**
     * Declared to return Object although the field and setWeight use String, so callers get the
     * String (or null) typed as Object and must cast or call toString to use it as text.
     */
    public Object getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    /**
     * Plain String accessor; it returns null when setPackKgWeight was never called.
     */
    public String getPackKgWeight() {
        return packKgWeight;
    }

    public void setPackKgWeight(String packKgWeight) {
        this.packKgWeight = packKgWeight;
    }

    /**
     * Static nested, so an ItemBean holds no reference to an enclosing ShopCartListEntity and can
     * be created on its own. Its members mirror ReturnPointsItemBean, but here desc, discountCode,
     * title and newGiftFormular are String and returnPointsRate is Object, where
     * ReturnPointsItemBean has the reverse.
     */
    public static class ItemBean {
        /**
         * Primitive int and boolean members such as code, effective, noThreshold and forwardWeb
         * read as 0 or false when never set, so an unset value looks the same as a real zero or
         * false.
         */
        private int code;
        private String desc;
        private String discountCode;
        private boolean effective;
        private String formular;
        /**
         * Null until setForwardUrl runs; reaching the promotion text takes
         * getForwardUrl().getParam().getPromotion() with a null check at each step.
         */
        private ForwardUrlBean forwardUrl;
        private int forwardWeb;
        private Object giftFormular;
        private int id;
        private String newGiftFormular;
        private boolean noThreshold;
        private Object postageFormular;
        /**
         * Typed as Object here, so any value is kept as given and must be type-checked before use
         * as a number or text.
         */
        private Object returnPointsRate;
        private String title;
        private Object transPostageFormular;
        private String type;
        private Object url;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDiscountCode() {
            return discountCode;
        }

        public void setDiscountCode(String discountCode) {
            this.discountCode = discountCode;
        }

        public boolean isEffective() {
            return effective;
        }

        public void setEffective(boolean effective) {
            this.effective = effective;
        }

        public String getFormular() {
            return formular;
        }

        public void setFormular(String formular) {
            this.formular = formular;
        }

        public ForwardUrlBean getForwardUrl() {
            return forwardUrl;
        }

        public void setForwardUrl(ForwardUrlBean forwardUrl) {
            this.forwardUrl = forwardUrl;
        }

        public int getForwardWeb() {
            return forwardWeb;
        }

        public void setForwardWeb(int forwardWeb) {
            this.forwardWeb = forwardWeb;
        }

        public Object getGiftFormular() {
            return giftFormular;
        }

        public void setGiftFormular(Object giftFormular) {
            this.giftFormular = giftFormular;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNewGiftFormular() {
            return newGiftFormular;
        }

        public void setNewGiftFormular(String newGiftFormular) {
            this.newGiftFormular = newGiftFormular;
        }

        public boolean isNoThreshold() {
            return noThreshold;
        }

        public void setNoThreshold(boolean noThreshold) {
            this.noThreshold = noThreshold;
        }

        public Object getPostageFormular() {
            return postageFormular;
        }

        public void setPostageFormular(Object postageFormular) {
            this.postageFormular = postageFormular;
        }

        public Object getReturnPointsRate() {
            return returnPointsRate;
        }

        public void setReturnPointsRate(Object returnPointsRate) {
            this.returnPointsRate = returnPointsRate;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Object getTransPostageFormular() {
            return transPostageFormular;
        }

        public void setTransPostageFormular(Object transPostageFormular) {
            this.transPostageFormular = transPostageFormular;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Object getUrl() {
            return url;
        }

        public void setUrl(Object url) {
            this.url = url;
        }

        /**
         * Holds a title and a ParamBean; both can be null, and ParamBean in turn holds a single
         * promotion string.
         */
        public static class ForwardUrlBean {
            private ParamBean param;
            private String title;

            public ParamBean getParam() {
                return param;
            }

            public void setParam(ParamBean param) {
                this.param = param;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public static class ParamBean {
                private String promotion;

                public String getPromotion() {
                    return promotion;
                }

                public void setPromotion(String promotion) {
                    this.promotion = promotion;
                }
            }
        }
    }

    /**
     * Kept as its own class rather than reusing ItemBean, so an ItemBean cannot be assigned where
     * a ReturnPointsItemBean is expected even though the member names match.
     */
    public static class ReturnPointsItemBean {
        private int code;
        private Object desc;
        private Object discountCode;
        private boolean effective;
        private String formular;
        private ForwardUrlBeanX forwardUrl;
        private int forwardWeb;
        private Object giftFormular;
        private int id;
        private Object newGiftFormular;
        private boolean noThreshold;
        private Object postageFormular;
        /**
         * String here but Object in ItemBean; reading it as a number needs parsing, e.g.
         * Double.parseDouble("0.05") gives 0.05, and null throws NullPointerException.
         */
        private String returnPointsRate;
        private Object title;
        private Object transPostageFormular;
        private String type;
        private Object url;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public Object getDesc() {
            return desc;
        }

        public void setDesc(Object desc) {
            this.desc = desc;
        }

        public Object getDiscountCode() {
            return discountCode;
        }

        public void setDiscountCode(Object discountCode) {
            this.discountCode = discountCode;
        }

        public boolean isEffective() {
            return effective;
        }

        public void setEffective(boolean effective) {
            this.effective = effective;
        }

        public String getFormular() {
            return formular;
        }

        public void setFormular(String formular) {
            this.formular = formular;
        }

        public ForwardUrlBeanX getForwardUrl() {
            return forwardUrl;
        }

        public void setForwardUrl(ForwardUrlBeanX forwardUrl) {
            this.forwardUrl = forwardUrl;
        }

        public int getForwardWeb() {
            return forwardWeb;
        }

        public void setForwardWeb(int forwardWeb) {
            this.forwardWeb = forwardWeb;
        }

        public Object getGiftFormular() {
            return giftFormular;
        }

        public void setGiftFormular(Object giftFormular) {
            this.giftFormular = giftFormular;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getNewGiftFormular() {
            return newGiftFormular;
        }

        public void setNewGiftFormular(Object newGiftFormular) {
            this.newGiftFormular = newGiftFormular;
        }

        public boolean isNoThreshold() {
            return noThreshold;
        }

        public void setNoThreshold(boolean noThreshold) {
            this.noThreshold = noThreshold;
        }

        public Object getPostageFormular() {
            return postageFormular;
        }

        public void setPostageFormular(Object postageFormular) {
            this.postageFormular = postageFormular;
        }

        public String getReturnPointsRate() {
            return returnPointsRate;
        }

        public void setReturnPointsRate(String returnPointsRate) {
            this.returnPointsRate = returnPointsRate;
        }

        public Object getTitle() {
            return title;
        }

        public void setTitle(Object title) {
            this.title = title;
        }

        public Object getTransPostageFormular() {
            return transPostageFormular;
        }

        public void setTransPostageFormular(Object transPostageFormular) {
            this.transPostageFormular = transPostageFormular;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Object getUrl() {
            return url;
        }

        public void setUrl(Object url) {
            this.url = url;
        }

        /**
         * Mirrors ForwardUrlBean except that title is Object; ParamBeanX likewise mirrors
         * ParamBean with one promotion string, and the two pairs are separate, non-interchangeable
         * types.
         */
        public static class ForwardUrlBeanX {
            private ParamBeanX param;
            private Object title;

            public ParamBeanX getParam() {
                return param;
            }

            public void setParam(ParamBeanX param) {
                this.param = param;
            }

            public Object getTitle() {
                return title;
            }

            public void setTitle(Object title) {
                this.title = title;
            }

            public static class ParamBeanX {
                private String promotion;

                public String getPromotion() {
                    return promotion;
                }

                public void setPromotion(String promotion) {
                    this.promotion = promotion;
                }
            }
        }
    }
}
