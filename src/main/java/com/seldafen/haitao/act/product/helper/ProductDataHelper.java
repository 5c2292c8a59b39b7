/*
 * Caches one product-detail response in a process-wide singleton and answers the detail page's
 * questions about it: prices and buyability, postage options (normal and group-buy), SKU property
 * selection, translated description HTML and image lists. Call setmProductDetailResp first; until
 * then most methods return null, false or "" or do nothing, while getImgList and isSingleAll need
 * a response already set. Selection is kept as choose/enable flags on the cached entities, so
 * changes made here are seen by every caller holding those lists. SKU combinations are passed
 * around as strings of "propertyId:valueId;" pairs, and a combination is valid when some
 * SkuListEntity's combineId contains every pair.
 */
package com.seldafen.haitao.act.product.helper;

import android.text.TextUtils;

import com.seldafen.haitao.act.product.model.MProductDetailResp;
import com.seldafen.haitao.act.product.model.entity.GroupBuyEntity;
import com.seldafen.haitao.act.product.model.entity.ImgListEntity;
import com.seldafen.haitao.act.product.model.entity.MProductSizeInfoEntity;
import com.seldafen.haitao.act.product.model.entity.MQueryPostageEntity;
import com.seldafen.haitao.act.product.model.entity.PostageListEntity;
import com.seldafen.haitao.act.product.model.entity.PromotionEntity;
import com.seldafen.haitao.act.product.model.entity.PropertyListEntity;
import com.seldafen.haitao.act.product.model.entity.SelfSupportInfoEntity;
import com.seldafen.haitao.act.product.model.entity.SkuListEntity;
import com.seldafen.haitao.act.product.model.entity.ValuesEntity;
import com.seldafen.haitao.act.product.model.entity.WarehouseEntity;
import com.seldafen.haitao.act.product.view.SelectSkuPopup;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Description 商品详情数据缓存（单例）
 */
public class ProductDataHelper {

    /**
     * Replaces each newline in the features text in getTranslationInfo, so every features line
     * after the first starts on a new line with a bullet and a tab.
     */
    public static final String TRANSLATION_FONT_STYLE = "<font color=\"#333333\"><br /> • \t</font>";
    /**
     * Same colored wrapper with only a line break and no bullet.
     */
    public static final String TRANSLATION_FONT_STYLE1 = "<font color=\"#333333\"><br /></font>";

    /**
     * 单例(线程安全)
     */
    private static ProductDataHelper instance;

    /**
     * 产品详情总数据对象
     */
    private volatile MProductDetailResp mProductDetailResp = null;

    /**
     * 当前选择规格弹窗类型
     */
    private SelectSkuPopup.SelectSkuPopType selectSkuPopType = SelectSkuPopup.SelectSkuPopType.Default;

    /**
     * Private so that instance() is the only way to get an object.
     */
    private ProductDataHelper() {}

    /**
     * Synchronized lazy creation; the single instance is kept in a static field, so the cached
     * response stays until setmProductDetailResp replaces it.
     */
    public synchronized static ProductDataHelper instance() {
        if (null == instance) {
            instance = new ProductDataHelper();
        }
        return instance;
    }

    /**
     * 设置国际运费信息
     */
    public void setPostage(MQueryPostageEntity mQueryPostageEntity) {
        // Copies the postage-query result onto the cached response and replaces the postage list
        // and group-buy data as they come, keeping no earlier postage choice (compare
        // updatePostageEntity). A null response or argument leaves everything unchanged.
        if (null == mProductDetailResp || null == mQueryPostageEntity) {
            return;
        }

        mProductDetailResp.setCanBuyingForPostage(mQueryPostageEntity.isCanBuying());
        mProductDetailResp.setIsCanBuyingForPostageDesc(mQueryPostageEntity.getDesc());
        mProductDetailResp.setInventory(mQueryPostageEntity.getInventory());
        mProductDetailResp.setPostageList(mQueryPostageEntity.getProductPostageList());
        mProductDetailResp.setGroupBuy(mQueryPostageEntity.getGroupbuy());
        mProductDetailResp.setRMBPrice(mQueryPostageEntity.getGoodsRMBPrice());
        mProductDetailResp.setRMBOriginalPrice(mQueryPostageEntity.getOriginalPriceRMB());
        mProductDetailResp.setOriginalPrice(mQueryPostageEntity.getOriginalPrice());
        mProductDetailResp.setSelfSupportDescr(mQueryPostageEntity.getSelfSupportDescr());

        // Marks every option in the newly stored postage list as enabled, undoing any earlier
        // disablePostageStatus.
        enablePostageStatus();
    }

    /**
     * 更新运费实体
     *
     * @param mQueryPostageEntity
     */
    public void updatePostageEntity(MQueryPostageEntity mQueryPostageEntity) {

        // Same field copy as setPostage, but carries the user's earlier postage line choice,
        // normal and group-buy, over to the new lists by matching linesId.
        if (null == mProductDetailResp || null == mQueryPostageEntity) {
            return;
        }

        mProductDetailResp.setCanBuyingForPostage(mQueryPostageEntity.isCanBuying());
        mProductDetailResp.setIsCanBuyingForPostageDesc(mQueryPostageEntity.getDesc());
        mProductDetailResp.setInventory(mQueryPostageEntity.getInventory());
        mProductDetailResp.setRMBPrice(mQueryPostageEntity.getGoodsRMBPrice());
        mProductDetailResp.setRMBOriginalPrice(mQueryPostageEntity.getOriginalPriceRMB());
        mProductDetailResp.setOriginalPrice(mQueryPostageEntity.getOriginalPrice());
        mProductDetailResp.setSelfSupportDescr(mQueryPostageEntity.getSelfSupportDescr());

        //如果选的有规格，默认选中的运费模式（先前）
        String choosePostageLinesId = getIsCheckPostageLinesId();

        List<PostageListEntity> postageListEntities = mQueryPostageEntity.getProductPostageList();
        // Runs only when an old choice exists and the new list has entries. Example: old choice
        // "L2" and new lines L1, L2, L3 give choose flags false, true, false. With no old choice,
        // the new list keeps its own flags.
        if (!TextUtils.isEmpty(choosePostageLinesId) && null != postageListEntities && !postageListEntities.isEmpty()) {
            for (PostageListEntity postageListEntity : postageListEntities) {
                if (!TextUtils.equals(choosePostageLinesId, postageListEntity.getLinesId())) {
                    postageListEntity.setChoose(false);
                } else {
                    postageListEntity.setChoose(true);
                }
            }
        }

        mProductDetailResp.setPostageList(postageListEntities);

        // Enables the list that was just stored.
        enablePostageStatus();

        GroupBuyEntity groupBuyEntity = mQueryPostageEntity.getGroupbuy();

        // A null group buy in the query result also clears the cached group buy, so
        // isGroupBuyProduct becomes false.
        if (null == groupBuyEntity) {
            mProductDetailResp.setGroupBuy(null);
            return;
        }

        List<PostageListEntity> groupBuyPostageListEntities = groupBuyEntity.getProductPostageList();

        if (null == groupBuyPostageListEntities || groupBuyPostageListEntities.isEmpty()) {
            mProductDetailResp.setGroupBuy(groupBuyEntity);
            return;
        }

        // Still reads the old cached group buy, because setGroupBuy has not run yet. That order is
        // what lets the earlier choice be found.
        String groupBuyChoosePostageLinesId = getIsCheckGroupBuyPostageLinesId();

        // Unlike the normal list, entries that don't match keep whatever choose flag they arrived
        // with, and only the matching line is set to chosen.
        if (!TextUtils.isEmpty(groupBuyChoosePostageLinesId)) {
            for (PostageListEntity postageListEntity : groupBuyPostageListEntities) {
                if (!TextUtils.equals(groupBuyChoosePostageLinesId, postageListEntity.getLinesId())) {
                    //不做处理
                } else {
                    postageListEntity.setChoose(true);
                }
            }
        }

        mProductDetailResp.setGroupBuy(groupBuyEntity);
    }

    /**
     * 返回分享信息
     *
     * @return
     */
    public ShareModel getShareInfo() {
        if (null == mProductDetailResp) return null;
        return mProductDetailResp.getShare();
    }

    /**
     * 返回拼团信息
     *
     * @return
     */
    public GroupBuyEntity getGroupBuy() {
        if (null == mProductDetailResp) return null;
        return mProductDetailResp.getGroupBuy();
    }

    /**
     * 是否是拼团商品
     *
     * @return
     */
    public boolean isGroupBuyProduct() {
        // A product counts as group-buy only while a response is cached and it holds a non-null
        // group-buy entity.
        return null != mProductDetailResp && null != mProductDetailResp.getGroupBuy();
    }

    /**
     * 返回的优惠信息
     *
     * @return
     */
    public List<PromotionEntity> getPromotion() {
        if (null == mProductDetailResp) return null;
        return mProductDetailResp.getPromotion();
    }

    /**
     * 返回的拼团优惠信息
     *
     * @return
     */
    public List<PromotionEntity> getGroupBuyPromotion() {
        if (null == mProductDetailResp) return null;
        return mProductDetailResp.getGroupBuyPromotion();
    }

    /**
     * 返回的推荐商品
     *
     * @return
     */
    public List<MHomeItemEntity> getRecommend() {
        if (null == mProductDetailResp) return null;
        return mProductDetailResp.getRecommend();
    }

    /**
     * 返回的商品链接
     *
     * @return
     */
    public String getProductUrl() {
        if (null == mProductDetailResp) return null;
        return mProductDetailResp.getUrl();
    }

    /**
     * 返回的商品规格帮助链接
     *
     * @return
     */
    public String getSizeHelpUrl() {
        if (null == mProductDetailResp) return null;
        return mProductDetailResp.getSizeHelpUrl();
    }

    /**
     * 返回的商品详情链接
     *
     * @return
     */
    public String getProductDetailUrl() {
        if (null == mProductDetailResp) return null;
        return mProductDetailResp.getWebDetailsUrl();
    }

    /**
     * 返回的仓库id
     *
     * @return
     */
    public String getWarehouseId() {
        // Goes from self-support info to warehouse to id, and returns null as soon as any level is
        // missing.
        if (null == mProductDetailResp) return null;
        SelfSupportInfoEntity selfSupportInfoEntity = mProductDetailResp.getSelfSupportInfo();
        if (null == selfSupportInfoEntity) return null;

        WarehouseEntity warehouseEntity = selfSupportInfoEntity.getWarehouse();

        return null == warehouseEntity ? null : warehouseEntity.getId();
    }

    /**
     * 返回选择的图片地址
     *
     * @return
     */
    public String getSelectImageUrl() {
        if (null == mProductDetailResp) return null;
        return mProductDetailResp.getSelectImageUrl();
    }

    /**
     * 设置选择的图片地址
     */
    public void setSelectImageUrl(String selectImageUrl) {
        if (null == mProductDetailResp) return;
        mProductDetailResp.setSelectImageUrl(selectImageUrl);
    }

    /**
     * 获取规格集合
     *
     * @return
     */
    public List<PropertyListEntity> getPropertyListEntity() {
        if (null == mProductDetailResp) return null;
        return mProductDetailResp.getPropertyList();
    }


    /**
     * 设置规格集合
     */
    private void setPropertyListEntity(List<PropertyListEntity> propertyListEntities) {
        if (null == mProductDetailResp) return;
        mProductDetailResp.setPropertyList(propertyListEntities);
    }

    /**
     * 获取运费模式选择
     *
     * @return
     */
    public List<PostageListEntity> getPostage() {
        if (null == mProductDetailResp) return null;
        return mProductDetailResp.getPostageList();
    }

    /**
     * 根据父级选择情况，更新子View enable状态
     *
     * @param propertyId
     * @param skuInfo
     */
    public void updateSkuEnableStatu(String propertyId, String skuInfo) {

        // propertyId is the property the user just acted on and skuInfo holds the chosen pairs,
        // such as "1:10;2:20;". For every value of every other property, this builds the
        // combination that choosing that value would give and enables the value only if some SKU
        // contains it. An empty argument instead clears all selection.
        if (TextUtils.isEmpty(propertyId) || TextUtils.isEmpty(skuInfo)) {
            resetSkuStatu();

            return;
        }

        List<PropertyListEntity> propertyListEntitys = getPropertyListEntity();

        if (null == propertyListEntitys) return;

        for (PropertyListEntity propertyListEntity : propertyListEntitys) {
            if (null == propertyListEntity) continue;

            //跳过本身
            if (TextUtils.equals(propertyId, propertyListEntity.getId())) continue;

            List<ValuesEntity> valuesEntitys = propertyListEntity.getValues();

            if (null == valuesEntitys) continue;

            for (ValuesEntity valuesEntity : valuesEntitys) {
                if (null == valuesEntity) continue;

                // A fresh builder for each value, so pairs added for one candidate do not carry
                // over to the next.
                StringBuilder chooseSkuInfoStr = new StringBuilder(skuInfo);
                String[] chooseSkuArrays = chooseSkuInfoStr.toString().split(";");

                // String.split drops trailing empty strings, so a skuInfo made only of separators
                // gives an empty array and is skipped.
                if (chooseSkuArrays.length < 1) {
                    continue;
                }

                String propertySkuInfo = parseSkuInfo(propertyListEntity.getId(), valuesEntity.getId());
                String propertyTypeId = propertyListEntity.getId();

                // The leading ";" makes this a whole-entry match, so "1:1;" is not found inside
                // "11:1;". A candidate that is already selected leaves the combination as skuInfo.
                if (!TextUtils.isEmpty(propertySkuInfo) && !TextUtils.equals(propertyId, propertyTypeId) && !(";" + skuInfo).contains(";" + propertySkuInfo)) {
                    // If the candidate's property has nothing chosen yet, the candidate is added.
                    // Example: skuInfo "1:10;" plus candidate "2:20;" gives "1:10;2:20;".
                    if (!checkPropertyChooseStatus(propertyTypeId)) {
                        chooseSkuInfoStr.append(propertySkuInfo);
                    } else {
                        if (chooseSkuArrays.length > 1) {
                            // If the candidate's property already has a chosen value, that value
                            // is swapped for the candidate. Example: chosen 1:10 and 2:21,
                            // candidate "2:20;", rebuilds as "1:10;2:20;".
                            chooseSkuInfoStr = replaceChooseSkuInfo(propertyTypeId, propertySkuInfo);
                        }
                    }
                }

                boolean enableStatu = false;

                // With one chosen pair, the values of that same property stay enabled so the user
                // can switch within it. Values of other properties are enabled only when the
                // combined pairs exist in some SKU.
                if (chooseSkuArrays.length == 1) {

                    String chooseSkuArray = chooseSkuArrays[0];
                    String chooseSkuPropertyType = chooseSkuArray.split(":")[0];

                    if ((!TextUtils.isEmpty(chooseSkuPropertyType) && TextUtils.equals(chooseSkuPropertyType, propertyTypeId)) ||
                            isContainsSku(chooseSkuInfoStr.toString().split(";"))) {
                        enableStatu = true;
                    }
                } else {
                    // With several chosen pairs, the value is enabled exactly when some SKU
                    // contains the whole candidate combination.
                    enableStatu = isContainsSku(chooseSkuInfoStr.toString().split(";"));
                }

                valuesEntity.setEnable(enableStatu);
            }
        }
    }

    /**
     * 把所有的sku默认设置为可用
     */
    private void resetSkuStatu() {
        // Clears choose on every property and value and enables every value, which returns the
        // picker to its initial state.
        List<PropertyListEntity> propertyEntitys = getPropertyListEntity();
        if (null == propertyEntitys) return;

        for (PropertyListEntity propertyEntity : propertyEntitys) {
            propertyEntity.setChoose(false);

            List<ValuesEntity> valuesEntitys = propertyEntity.getValues();

            if (null == valuesEntitys) continue;

            for (ValuesEntity valuesEntity : valuesEntitys) {
                valuesEntity.setChoose(false);
                valuesEntity.setEnable(true);
            }
        }
    }

    /**
     * 检查是否存在包含该属性信息的sku
     *
     * @param skuArray
     * @return
     */
    public boolean isContainsSku(String... skuArray) {
        // Example: pairs "1:10" and "2:20" match a SKU whose combineId is "2:20;1:10;". Returns
        // false when no response or SKU list is cached, or when no SKU matches.
        if (null == mProductDetailResp) return false;

        if (mProductDetailResp.getSkuList() == null) {
            return false;
        }

        for (SkuListEntity skuListEntity : mProductDetailResp.getSkuList()) {
            if (isContainsSkuByCombineId(skuListEntity.getCombineId(), skuArray)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 通过组合id，验证sku信息是否正确
     *
     * @param combineId
     * @param skuArray
     * @return
     */
    private boolean isContainsSkuByCombineId(String combineId, String... skuArray) {

        // An empty combineId or no pairs at all never counts as a match.
        if (TextUtils.isEmpty(combineId) || null == skuArray || skuArray.length == 0) {
            return false;
        }

        // Every pair must be present. Because each pair is looked for with a ";" after it, a pair
        // at the end of combineId matches only when combineId ends with ";".
        int length = skuArray.length;
        for (int i = 0; i < length; i++) {
            // Each pair is matched with ";" on both sides so that "1:1" does not match inside
            // "1:10;" or "11:1;". The pairs may appear in any order within combineId.
            if (!(";" + combineId).contains(";" + skuArray[i] + ";")) {
                return false;
            }
        }

        return true;
    }

    /**
     * 拼接sku信息（属性id:值id;）
     *
     * @param propertyId
     * @param valuesEnetity
     * @return
     */
    private String parseSkuInfo(String propertyId, String valuesEnetity) {
        // Builds the "propertyId:valueId;" entry used throughout, for example ("1","10") gives
        // "1:10;". Returns null when either id is empty.
        if (TextUtils.isEmpty(propertyId) || TextUtils.isEmpty(valuesEnetity)) return null;
        return String.format("%s:%s;", propertyId, valuesEnetity);
    }

    /**
     * 检查该规格属性是否已被选中
     *
     * @param chooseType
     * @return
     */
    private boolean checkPropertyChooseStatus(String chooseType) {
        // Chosen property ids joined as "id;", for example "1;3;". The result is empty when
        // nothing is chosen, and then the method returns false.
        String isChooseSkuInfo = getIsChooseSkuPropertyType();

        if (TextUtils.isEmpty(chooseType) || TextUtils.isEmpty(isChooseSkuInfo)) {
            return false;
        }

        // The chosen ids are joined as "id;" and checked as whole entries.
        return (";" + isChooseSkuInfo).contains(";" + chooseType + ";");
    }

    /**
     * 返回选中的sku的父级
     *
     * @return
     */
    private String getIsChooseSkuPropertyType() {

        // Walks the properties in list order and appends the id of each one whose choose flag is
        // set.
        StringBuilder stringBuilder = new StringBuilder();

        List<PropertyListEntity> propertyListEntitys = getPropertyListEntity();

        if (null == propertyListEntitys) return stringBuilder.toString();

        for (PropertyListEntity propertyListEntity : propertyListEntitys) {
            if (!propertyListEntity.isChoose()) {
                continue;
            }
            stringBuilder.append(propertyListEntity.getId()).append(";");
        }
        return stringBuilder.toString();
    }

    /**
     * 通过新选择的属性，更新sku信息
     *
     * @param propertyId
     * @param propertyInfo
     * @return
     */
    private StringBuilder replaceChooseSkuInfo(String propertyId, String propertyInfo) {
        // Rebuilds a combination from the chosen values of every chosen property except
        // propertyId, then appends propertyInfo. The result replaces propertyId's current choice
        // with the candidate. An empty propertyId or a missing property list gives an empty
        // builder.
        StringBuilder stringBuilder = new StringBuilder();

        if (TextUtils.isEmpty(propertyId)) {
            return stringBuilder;
        }

        List<PropertyListEntity> propertyListEntitys = getPropertyListEntity();

        if (null == propertyListEntitys) {
            return stringBuilder;
        }

        for (PropertyListEntity propertyListEntity : propertyListEntitys) {
            if (TextUtils.equals(propertyId, propertyListEntity.getId())) continue;

            if (!propertyListEntity.isChoose()) continue;

            List<ValuesEntity> valuesEntitys = propertyListEntity.getValues();

            if (null == valuesEntitys) continue;

            for (int i = 0; i < valuesEntitys.size(); i++) {
                ValuesEntity valuesEntity = valuesEntitys.get(i);
                if (valuesEntity.isChoose()) {
                    stringBuilder.append(parseSkuInfo(propertyListEntity.getId(), valuesEntity.getId()));
                }
            }
        }
        return stringBuilder.append(propertyInfo);
    }

    /**
     * 返回选中的sku信息
     *
     * @param propertyListEntity
     * @return
     */
    public String getIsChooseSkuInfo(PropertyListEntity propertyListEntity) {
        // Returns the display name of the first chosen value, not its id, and null when nothing is
        // chosen. The property's values list must not be null.
        if (null == propertyListEntity) return null;

        List<ValuesEntity> valuesEntities = propertyListEntity.getValues();

        for (ValuesEntity valuesEntity : valuesEntities) {
            if (null == valuesEntity || !valuesEntity.isChoose()) continue;
            return valuesEntity.getName();
        }

        return null;
    }

    /**
     * 返回选中的sku信息
     *
     * @return
     */
    public String getIsChooseSkuInfo(List<PropertyListEntity> needCheckPropertyListEntitys) {
        // Concatenates a "prop:value;" entry for every chosen value, in list order. Example:
        // chosen 10 under property 1 and 20 under property 2 give "1:10;2:20;".
        StringBuilder stringBuilder = new StringBuilder();

        if (null == needCheckPropertyListEntitys) return stringBuilder.toString();

        for (PropertyListEntity propertyListEntity : needCheckPropertyListEntitys) {
            List<ValuesEntity> valuesEntities = propertyListEntity.getValues();

            if (null == valuesEntities) continue;

            for (ValuesEntity valuesEntity : valuesEntities) {
                if (!valuesEntity.isChoose()) continue;
                stringBuilder.append(parseSkuInfo(propertyListEntity.getId(), valuesEntity.getId()));
            }
        }

        return stringBuilder.toString();
    }

    /**
     * 返回选中的sku的实体类
     *
     * @return
     */
    public SkuListEntity getIsChooseSkuList() {
        // Looks for a SKU only once every property is chosen, and returns the first SKU whose
        // combineId contains all chosen pairs. An empty property list passes this check but then
        // yields an empty string and returns null.
        if (!isCheckAllSkuInfo()) return null;

        String chooseSkuInfo = getIsChooseSkuInfo(getPropertyListEntity());

        if (TextUtils.isEmpty(chooseSkuInfo)) return null;

        if (null == mProductDetailResp) return null;

        if (mProductDetailResp.getSkuList() == null) return null;

        for (SkuListEntity skuListEntity : mProductDetailResp.getSkuList()) {
            String combineId = skuListEntity.getCombineId();

            if (!TextUtils.isEmpty(combineId) && isContainsSkuByCombineId(combineId, chooseSkuInfo.split(";"))) {
                return skuListEntity;
            }
        }
        return null;
    }

    /**
     * 检查是否所有的规格都已全部选定
     *
     * @return
     */
    public boolean isCheckAllSkuInfo() {
        // Also true when no property list is cached, because getUnselectedProperty then returns
        // null.
        return null == getUnselectedProperty();
    }

    /**
     * 返回未选择的规格属性
     *
     * @return
     */
    public PropertyListEntity getUnselectedProperty() {
        // Returns the first property in list order whose choose flag is false, for example so the
        // caller can point the user to it.
        List<PropertyListEntity> propertyListEntitys = getPropertyListEntity();

        if (null == propertyListEntitys) return null;

        for (PropertyListEntity propertyListEntity : propertyListEntitys) {
            if (!propertyListEntity.isChoose()) {
                return propertyListEntity;
            }
        }

        return null;
    }

    /**
     * 检查是否已选择运费模式
     *
     * @return
     */
    public boolean isCheckPostage() {

        // True when some entry in the cached normal postage list is chosen.
        PostageListEntity postageListEntity = getIsCheckPostageListEntity();

        return null != postageListEntity && postageListEntity.isChoose();
    }

    /**
     * 返回选中的产品线id
     *
     * @return
     */
    public String getIsCheckPostageLinesId() {
        PostageListEntity postageListEntity = getIsCheckPostageListEntity();

        return null == postageListEntity ? null : postageListEntity.getLinesId();
    }

    /**
     * 获取当前选中状态，或第一个为点击的运费状态
     *
     * @return
     */
    public PostageListEntity getCheckedOrFirstPostage() {
        // Falls back to the first option without setting its choose flag, so isCheckPostage stays
        // false until the user picks one.
        List<PostageListEntity> postageListEntities = getPostage();

        if (null == postageListEntities || postageListEntities.isEmpty()) return null;

        for (PostageListEntity postageListEntity : postageListEntities) {
            if (postageListEntity.isChoose()) {
                return postageListEntity;
            }
        }

        return postageListEntities.get(0);
    }

    /**
     * 是否有值(拼团 | 普通)
     * @return
     */
    public boolean hasData() {
        // True when either the group-buy or the normal postage list has at least one entry.
        return null != getCheckedOrFirstGroupBuyPostage() || null != getCheckedOrFirstPostage();
    }

    /**
     * 返回选中的产品线信息
     *
     * @return
     */
    public PostageListEntity getIsCheckPostageListEntity() {
        // Returns the first chosen entry, or null when none is chosen or the list is missing or
        // empty.
        List<PostageListEntity> postageListEntities = getPostage();

        if (null == postageListEntities || postageListEntities.isEmpty()) return null;

        for (PostageListEntity postageListEntity : postageListEntities) {
            if (postageListEntity.isChoose()) {
                return postageListEntity;
            }
        }

        return null;
    }

    /**
     * 拼团商品检查是否已选择运费模式
     *
     * @return
     */
    public boolean isCheckGroupBuyPostage() {

        // Group-buy version of isCheckPostage. It reads the postage list inside the cached
        // group-buy entity.
        PostageListEntity postageListEntity = getIsCheckGroupBuyPostageListEntity();

        return null != postageListEntity && postageListEntity.isChoose();
    }

    /**
     * 拼团商品返回选中的产品线id
     *
     * @return
     */
    public String getIsCheckGroupBuyPostageLinesId() {
        PostageListEntity postageListEntity = getIsCheckGroupBuyPostageListEntity();

        return null == postageListEntity ? null : postageListEntity.getLinesId();
    }

    /**
     * 获取拼团商品当前选中状态，或第一个为点击的运费状态
     *
     * @return
     */
    public PostageListEntity getCheckedOrFirstGroupBuyPostage() {
        // Returns the chosen group-buy option if there is one, else the first option without
        // marking it chosen.
        GroupBuyEntity groupBuyEntity = getGroupBuy();

        if (null == groupBuyEntity) return null;

        List<PostageListEntity> postageListEntities = groupBuyEntity.getProductPostageList();

        if (null == postageListEntities || postageListEntities.isEmpty()) return null;

        PostageListEntity postageListEntity = getIsCheckGroupBuyPostageListEntity();

        if (null != postageListEntity) {
            return postageListEntity;
        }

        return postageListEntities.get(0);
    }

    /**
     * 拼团商品返回选中的产品线信息
     *
     * @return
     */
    public PostageListEntity getIsCheckGroupBuyPostageListEntity() {
        // Returns null when there is no group buy, no postage list, or no chosen entry in it.
        GroupBuyEntity groupBuyEntity = getGroupBuy();

        if (null == groupBuyEntity) return null;

        List<PostageListEntity> postageListEntities = groupBuyEntity.getProductPostageList();

        if (null == postageListEntities || postageListEntities.isEmpty()) return null;

        for (PostageListEntity postageListEntity : postageListEntities) {
            if (postageListEntity.isChoose()) {
                return postageListEntity;
            }
        }

        return null;
    }



    /**
     * 是否可购买
     *
     * @return
     */
    public boolean isCheckBuy() {
        // Reflects the detail response's own buyability flag. isCheckBuyForPostage reflects the
        // flag that setPostage and updatePostageEntity copy in.
        return null != mProductDetailResp && mProductDetailResp.isCanBuying();
    }

    /**
     * 返回可购买说明
     *
     * @return
     */
    public String getCheckBuyDesc() {
        if (null == mProductDetailResp) return "";

        return mProductDetailResp.getIsCanBuyingDesc();
    }

    /**
     * 是否可购买(运费)
     *
     * @return
     */
    public boolean isCheckBuyForPostage() {
        return null != mProductDetailResp && mProductDetailResp.isCanBuyingForPostage();
    }

    /**
     * 返回可购买说明(运费)
     *
     * @return
     */
    public String getCheckBuyDescForPostage() {
        if (null == mProductDetailResp) return "";

        return mProductDetailResp.getIsCanBuyingForPostageDesc();
    }

    /**
     * 启用物流
     */
    private void enablePostageStatus() {
        // Called after a new postage list is stored, so every option can be picked again.
        List<PostageListEntity> postageListEntitys = getPostage();

        if (null == postageListEntitys || postageListEntitys.isEmpty()) return;

        for (PostageListEntity postageListEntity : postageListEntitys) {
            postageListEntity.setEnable(true);
        }
    }

    /**
     * 禁用物流
     */
    public void disablePostageStatus() {
        // Clears the choice as well as disabling each option, so isCheckPostage returns false
        // afterwards.
        List<PostageListEntity> postageListEntitys = getPostage();

        if (null == postageListEntitys || postageListEntitys.isEmpty()) return;

        for (PostageListEntity postageListEntity : postageListEntitys) {
            postageListEntity.setChoose(false);
            postageListEntity.setEnable(false);
        }
    }

    /**
     * 更新物流选中状态
     *
     * @param selectIndex
     * @param postageListEntities
     */
    public void updatePostageCheckStatus(int selectIndex, List<PostageListEntity> postageListEntities) {
        // Toggle behaviour: tapping the chosen index clears it, and any other index becomes the
        // only chosen one. Example: flags F,T,F with index 1 give F,F,F, and with index 2 give
        // F,F,T. An index out of range clears all of them.
        if (null == postageListEntities || postageListEntities.isEmpty()) return;

        for (int i = 0; i < postageListEntities.size(); i++) {
            postageListEntities.get(i).setChoose(selectIndex == i && !postageListEntities.get(i).isChoose());
        }
    }

    /**
     * 更新sku选中状态
     *
     * @param selectParentIndex
     * @param selectSubIndex
     * @param propertyListEntities
     */
    public void updateSkuCheckStatus(int selectParentIndex, int selectSubIndex, List<PropertyListEntity> propertyListEntities) {
        // Same toggle as updatePostageCheckStatus, applied within the values of one property. The
        // property's own choose flag then follows whether any of its values remain chosen.
        // selectParentIndex must be a valid index into the list.
        if (null == propertyListEntities || propertyListEntities.isEmpty()) return;

        List<ValuesEntity> valuesEntities = propertyListEntities.get(selectParentIndex).getValues();

        if (null == valuesEntities || valuesEntities.isEmpty()) return;

        for (int i = 0; i < valuesEntities.size(); i++) {
            valuesEntities.get(i).setChoose(selectSubIndex == i && !valuesEntities.get(i).isChoose());
        }

        propertyListEntities.get(selectParentIndex).setChoose(isChooseChild(valuesEntities));
    }

    /**
     * 检查是否有sku子选中状态
     *
     * @param valuesEntities
     * @return
     */
    private boolean isChooseChild(List<ValuesEntity> valuesEntities) {
        // True as soon as one value is chosen, and false for an empty list.
        for (ValuesEntity valuesEntity : valuesEntities) {
            if (valuesEntity.isChoose()) return true;
        }

        return false;
    }

    /**
     * Popup type is stored on the singleton, so it persists across pages until set again; it
     * starts as Default.
     */
    public SelectSkuPopup.SelectSkuPopType getSelectSkuPopType() {
        return selectSkuPopType;
    }

    public void setSelectSkuPopType(SelectSkuPopup.SelectSkuPopType selectSkuPopType) {
        this.selectSkuPopType = selectSkuPopType;
    }

    /**
     * 商品描述（翻译后的） [description + features]
     *
     * @return
     */
    public String getTranslationInfo() {
        // Example: description "a\nb" and features "x\ny" give "a<br />b<br /><br />x" followed by
        // the bullet style and then "y". The first features line gets no bullet, since only
        // newlines are replaced.
        StringBuilder builder = new StringBuilder();

        if (null == mProductDetailResp) return builder.toString();

        if (!TextUtils.isEmpty(mProductDetailResp.getDescription())) {
            builder.append(mProductDetailResp.getDescription().replaceAll("\n", "<br />"));
            builder.append("<br /><br />");
        }

        if (!TextUtils.isEmpty(mProductDetailResp.getFeatures())) {
            builder.append(mProductDetailResp.getFeatures().replaceAll("\n", TRANSLATION_FONT_STYLE));
        }

        return builder.toString();
    }

    /**
     * 设置商品规格尺码信息Entity
     */
    public void setProductDetailSizeInfo(MProductSizeInfoEntity mProductSizeInfoEntity) {
        if (null == mProductDetailResp) return;

        mProductDetailResp.setProductSizeInfoEntity(mProductSizeInfoEntity);
    }

    /**
     * Replaces the whole cache. Selection and enable state now come from the flags the new
     * response's entities carry.
     */
    public void setmProductDetailResp(MProductDetailResp mProductDetailResp) {
        this.mProductDetailResp = mProductDetailResp;
    }

    public MProductDetailResp getmProductDetailResp() {
        return mProductDetailResp;
    }

    /**
     * 拿到每种颜色的图片list
     *
     * @return
     */
    public List<ImgListEntity> getImgList() {
        // Adds one entry per property value that has a non-empty image list, across all
        // properties, and marks the first entry chosen. Requires a cached response and non-null
        // values lists.
        List<ImgListEntity> imgList = new ArrayList<>();
        List<PropertyListEntity> propertyList = mProductDetailResp.getPropertyList();
        if (propertyList != null && propertyList.size() > 0) {
            for (int i = 0; i < propertyList.size(); i++) {
                for (int j = 0; j < propertyList.get(i).getValues().size(); j++) {
                    if (propertyList.get(i).getValues().get(j).getImageList() != null && propertyList.get(i).getValues().get(j).getImageList().size() > 0) {
                        ImgListEntity imgListEntity = new ImgListEntity();
                        imgListEntity.setList(propertyList.get(i).getValues().get(j).getImageList());
                        imgList.add(imgListEntity);
                    }
                }
            }
        }
        if (imgList.size() > 0) {
            imgList.get(0).setChoose(true);
        } else {
            // Used only when no property value has images; the lists are taken from the SKUs
            // instead.
            List<SkuListEntity> skuList = mProductDetailResp.getSkuList();
            if (skuList != null && skuList.size() > 0) {
                for (int i = 0; i < skuList.size(); i++) {
                    if (skuList.get(i).getImageList() != null && skuList.get(i).getImageList().size() > 0) {
                        ImgListEntity imgListEntity = new ImgListEntity();
                        imgListEntity.setList(skuList.get(i).getImageList());
                        imgList.add(imgListEntity);
                    }
                }
                if (imgList.size() > 0) {
                    // The HashSet removes duplicates only as far as ImgListEntity's equals and
                    // hashCode define them. It does not keep insertion order, so the entry marked
                    // chosen is whichever the set yields first.
                    Set<ImgListEntity> hashSet = new HashSet<ImgListEntity>(imgList);
                    imgList.clear();
                    imgList.addAll(hashSet);
                    imgList.get(0).setChoose(true);
                }
            }
        }
        return imgList;
    }

    /**
     * 属性可以以独选中的情况
     */
    public void isSingle() {

        // Pre-selects values that are the only option for their property.
        if (null == mProductDetailResp) return;

        List<PropertyListEntity> propertyListEntities = mProductDetailResp.getPropertyList();

        if (null == propertyListEntities || propertyListEntities.size() == 0) return;

        // With a single property, a lone value is chosen and disabled so it can't be toggled off.
        if (propertyListEntities.size() == 1) {

            PropertyListEntity propertyListEntity = propertyListEntities.get(0);

            List<ValuesEntity> valuesEntities = propertyListEntity.getValues();

            if (null == valuesEntities || valuesEntities.isEmpty()) return;

            if (valuesEntities.size() == 1) {
                ValuesEntity valuesEntity = valuesEntities.get(0);
                if (null != valuesEntity) {
                    valuesEntity.setChoose(true);
                    valuesEntity.setEnable(false);
                    propertyListEntity.setChoose(true);
                }
            } else {
                // With a single property that has several values, each value is enabled only if
                // some SKU contains its pair. The pair is built without a trailing ";" because
                // isContainsSkuByCombineId adds one.
                for (ValuesEntity valuesEntity : valuesEntities) {
                    valuesEntity.setEnable(isContainsSku(propertyListEntity.getId() + ":" + valuesEntity.getId()));
                }
            }

        } else {
            // With several properties, each property that has exactly one value gets that value
            // chosen and disabled. Properties with more than one value are left unchanged.
            for (int i = 0; i < propertyListEntities.size(); i++) {
                List<ValuesEntity> valuesEntitys = propertyListEntities.get(i).getValues();

                if (null == valuesEntitys || valuesEntitys.size() != 1) continue;

                ValuesEntity valuesEntity = valuesEntitys.get(0);
                if (null != valuesEntity) {
                    valuesEntity.setChoose(true);
                    valuesEntity.setEnable(false);
                    propertyListEntities.get(i).setChoose(true);
                }
            }
        }

        // Writes back the same list object, so the flags changed above are already in place.
        setPropertyListEntity(propertyListEntities);
    }

    /**
     * 所有的属性都可以单独选
     *
     * @return
     */
    public boolean isSingleAll() {
        // Counts the properties that have exactly one value. The result is true when that count
        // equals the number of properties, which also makes it true for an empty property list.
        // Requires a cached response and non-null values lists.
        int count = 0;
        for (int i = 0; i < mProductDetailResp.getPropertyList().size(); i++) {
            if (mProductDetailResp.getPropertyList().get(i).getValues().size() == 1) {
                count += 1;
            }
        }

        return count == mProductDetailResp.getPropertyList().size() ? true : false;
    }
}
