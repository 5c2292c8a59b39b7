/*
 * Static helpers that turn a list of store groups, each holding products, into MOperParam requests
 * for select, quantity and delete actions, and that derive counts, totals and checkbox states from
 * the same list. Product status is read as a code: 2 is skipped by every selection builder and
 * counted as invalid, 0 counts as unselected, and 1 counts as selected in the selected count. Most
 * methods only read the list. selectGroupOperation and updateAllGroupStatus write a store's
 * checked flag, and no method here changes a product's own checked flag or count. Quantities and
 * money travel as strings combined through Utils.add and Utils.subtract.
 */
package com.seldafen.haitao.tab.golbalwebsite.helper;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.tab.golbalwebsite.model.MOperParam;
import com.seldafen.haitao.tab.golbalwebsite.model.MShoppingProduct;
import com.seldafen.haitao.tab.golbalwebsite.model.MShoppingStore;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShoppingCartDataHelper {
    /**
     * 所有组和其中所有商品选中的数据
     *
     * @param mShoppingStores 所有组数据
     * @param isselected      是否选中
     */
    public static MOperParam selectAllOperation(List<MShoppingStore> mShoppingStores, boolean isselected) {
        // Maps productUnionId to "1" or "0" for every product not in status 2, across all stores;
        // a union id seen twice keeps one entry. For example, statuses 1, 2 and 0 with isselected
        // true give two entries, both "1".
        MOperParam mOperParam = new MOperParam();
        Map<String, String> mCodes = new ArrayMap<>();
        for (MShoppingStore mss : mShoppingStores) {
            for (MShoppingProduct msp : mss.getmShoppingProducts()) {
                if (2 != msp.getProductStatus()) {//无效商品跳过
                    mCodes.put(msp.getProductUnionId(), isselected ? "1" : "0");
                }
            }
        }
        mOperParam.setCheck(mCodes);
        return mOperParam;
    }

    /**
     * 判断是否全选
     *
     * @param mShoppingStores 所有组数据
     * @return
     */
    public static boolean isSelectAll(List<MShoppingStore> mShoppingStores) {
        // Starts true, and any status-0 product clears it. For example, statuses {1,2} give true
        // and {1,0} give false. {2,2} gives false through the all-invalid check below, and an
        // empty list also ends with 0 == 0 and returns false.
        boolean isSelectAll = true;
        int proCnt = 0, inValidCnt = 0;
        for (MShoppingStore mss : mShoppingStores) {
            for (MShoppingProduct msp : mss.getmShoppingProducts()) {
                proCnt++;
                if (msp.getProductStatus() == 0) {
                    isSelectAll = false;
                }
                if (2 == msp.getProductStatus()) {
                    inValidCnt++;
                }
            }
        }
        if (proCnt == inValidCnt) { //全部是无效
            isSelectAll = false;
        }
        return isSelectAll;
    }

    /**
     * 组和其中所有商品选中的数据
     * @param mShoppingStores 所有组数据
     * @param groupPostion group位置
     */
    public static MOperParam selectGroupOperation(List<MShoppingStore> mShoppingStores, int groupPostion) {
        //获取该组的选中情况
        boolean isSelected = !mShoppingStores.get(groupPostion).isChecked();
        // The store flag is flipped before the map is built, so a second call toggles it back.
        // Every non-status-2 product gets the new state; for example, an unchecked store yields
        // "1" for each. An out-of-range groupPostion throws.
        mShoppingStores.get(groupPostion).setChecked(isSelected);
        MOperParam mOperParam = new MOperParam();
        Map<String, String> mCodes = new ArrayMap<>();
        for (int productpostion = 0; productpostion < mShoppingStores.get(groupPostion).getmShoppingProducts().size(); productpostion++) {
            if (2 != mShoppingStores.get(groupPostion).getmShoppingProducts().get(productpostion).getProductStatus()) {//无效商品跳过
                mCodes.put(mShoppingStores.get(groupPostion).getmShoppingProducts().get(productpostion).getProductUnionId(), isSelected ? "1" : "0");
            }
        }
        mOperParam.setCheck(mCodes);
        mOperParam.setGroupPostion(groupPostion);
        mOperParam.setGroupKey(mShoppingStores.get(groupPostion).getGroupKey());
        return mOperParam;
    }


    /**
     * Sets each store checked only when it has no status-0 product, every product is status 1 or
     * 2, and not all are status 2. For example, {1,2} gives true and {1,3} gives false because 3
     * is counted by neither tally. {2,2} gives false, and an empty store gives false.
     */
    public static void updateAllGroupStatus(List<MShoppingStore> mShoppingStores) {
        for (MShoppingStore mss : mShoppingStores) {
            boolean isSelected = false;
            int inValidCnt = 0;
            int validCnt = 0;
            boolean isAllSelected = true;
            for (MShoppingProduct msp : mss.getmShoppingProducts()) {
                if (msp.getProductStatus() == 0) {
                    isAllSelected = false;
                } else if (2 == msp.getProductStatus()) {
                    inValidCnt++;
                } else if (1 == msp.getProductStatus()) {
                    validCnt++;
                }
            }
            if (validCnt + inValidCnt < mss.getmShoppingProducts().size()) {
                isAllSelected = false;
            }

            if (inValidCnt == mss.getmShoppingProducts().size()) {
                isAllSelected = false;
            }

            isSelected = isAllSelected;
            mss.setChecked(isSelected);
        }
    }

    /**
     * 商品选中的操作
     * @param groupPostion group位置
     * @param childP       childP的位置
     */
    public static MOperParam selectProductOperation(List<MShoppingStore> mShoppingStores, int groupPostion, int childP) {
        // An out-of-range childP returns an MOperParam with nothing set instead of throwing, but
        // groupPostion is not checked. The requested state is the inverse of the product's
        // isChecked, and the product itself is left unchanged.
        MOperParam mOperParam = new MOperParam();
        //获取该组的选中情况
        List<MShoppingProduct> mShoppingProducts = mShoppingStores.get(groupPostion).getmShoppingProducts();
        if (childP > -1 && mShoppingProducts.size() > childP) {
            boolean isSelected = !mShoppingStores.get(groupPostion).getmShoppingProducts().get(childP).isChecked();
            Map<String, String> mCodes = new ArrayMap<>();
            mCodes.put(mShoppingStores.get(groupPostion).getmShoppingProducts().get(childP).getProductUnionId(), isSelected ? "1" : "0");
            mOperParam.setCheck(mCodes);
            mOperParam.setGroupPostion(groupPostion);
            mOperParam.setGroupKey(mShoppingStores.get(groupPostion).getGroupKey());
        }
        return mOperParam;
    }

    /**
     * 显示图标
     */
    public static boolean checkItem(boolean isChecked, ImageView mCheckbox) {
        // Returns isChecked unchanged, so the call can sit inside an expression that needs the
        // flag.
        if (isChecked) {
            mCheckbox.setImageResource(R.drawable.ic_check2);
        } else {
            mCheckbox.setImageResource(R.drawable.ic_check1);
        }
        return isChecked;
    }

    /**
     * 获得商品数量
     *
     * @return 所有商品数量
     */
    public static String getProductCount(List<MShoppingStore> mShoppingStores) {
        // Adds every product's count, status 2 included; an empty list gives "0".
        String totalnum = "0";
        for (MShoppingStore mss : mShoppingStores) {
            for (MShoppingProduct msp : mss.getmShoppingProducts()) {
                totalnum = Utils.add(totalnum, msp.getProductCount());
            }
        }
        return totalnum;
    }

    /**
     * 获得商品数量
     *
     * @return 选中商品数量
     */
    public static String getSelectProductCount(List<MShoppingStore> mShoppingStores) {
        // Only status-1 products count. For example, counts 2 (status 1) and 3 (status 0) give 2.
        String totalnum = "0";
        for (MShoppingStore mss : mShoppingStores) {
            for (MShoppingProduct msp : mss.getmShoppingProducts()) {
                if (1 == msp.getProductStatus()) {
                    totalnum = Utils.add(totalnum, msp.getProductCount());
                }
            }
        }
        return totalnum;
    }


    /**
     * @return 返回所有商品unionId, count的字符串拼接
     */
    public static String[] getProductCountAndUnionId(List<MShoppingStore> mShoppingStores) {
        // Each value is written with a leading comma that substring(1) drops. Both strings keep
        // the same order, so the i-th id pairs with the i-th count: ids a, b with counts 2, 1 give
        // {"a,b", "2,1"}. A null list or no products gives two empty strings.
        StringBuilder unionBuilder = new StringBuilder();
        StringBuilder countBuilder = new StringBuilder();
        if (mShoppingStores != null) {
            for (MShoppingStore mShoppingStore : mShoppingStores) {
                for (MShoppingProduct mShoppingProduct : mShoppingStore.getmShoppingProducts()) {
                    unionBuilder.append(",").append(mShoppingProduct.getProductUnionId());
                    countBuilder.append(",").append(mShoppingProduct.getProductCount());
                }
            }
        }
        return new String[]{unionBuilder.toString().length() == 0 ? "" : unionBuilder.toString().substring(1), countBuilder.toString().length() == 0 ? "" : countBuilder.toString().substring(1)};
    }

    /**
     * @return 返回已经选中商品的unionId的字符串拼接，没有则返回null
     */
    public static String getSelectedProductUnionId(List<MShoppingStore> mShoppingStores) {
        StringBuilder builder = new StringBuilder();
        if (mShoppingStores != null) {
            // Returns null early when no store and no product is checked. Only product flags are
            // collected below, so a checked store with no checked products still ends empty and
            // returns null. A null list also returns null.
            if (!hasCheckProduct(mShoppingStores)) {
                return null;
            }
            for (MShoppingStore mShoppingStore : mShoppingStores) {
                for (MShoppingProduct mShoppingProduct : mShoppingStore.getmShoppingProducts()) {
                    if (mShoppingProduct.isChecked()) {
                        builder.append(",").append(mShoppingProduct.getProductUnionId());
                    }
                }
            }
        }
        return builder.toString().length() == 0 ? null : builder.toString().substring(1);
    }


    /**
     * 加或减的操作
     *
     * @param isAdd  true:+操作；false:-操作
     */
    public static MOperParam addOrReduceProductNumOperation(boolean isAdd, List<MShoppingStore> mShoppingStores, final int groupP, final int childP) {
        // groupP and childP are not range-checked. The new count goes only into the request map,
        // and the product keeps its old count.
        List<MShoppingProduct> mShoppingProducts = mShoppingStores.get(groupP).getmShoppingProducts();
        MShoppingProduct mShoppingProduct = mShoppingProducts.get(childP);
        String proNumS = mShoppingProduct.getProductCount();
        if (isAdd) {
            proNumS = Utils.add(proNumS, "1");
        } else {
            proNumS = Utils.subtract(proNumS, "1");
        }
        // Clamps to a minimum of 1; for example, "1" reduced gives "0", which becomes "1".
        // parseInt throws NumberFormatException if the result is not a plain integer string.
        if (proNumS.equals("0") || Integer.parseInt(proNumS) < 1) {
            proNumS = "1";
        }
        MOperParam mOperParam = new MOperParam();
        Map<String, String> mCodes = new ArrayMap<>();
        mCodes.put(mShoppingProduct.getProductUnionId(), proNumS);
        mOperParam.setCount(mCodes);
        mOperParam.setGroupPostion(groupP);
        mOperParam.setGroupKey(mShoppingStores.get(groupP).getGroupKey());
        return mOperParam;
    }

    /**
     * @param mShoppingStores 所有组数据
     * @param groupP          group位置
     * @param childP          childP的位置
     */
    public static MOperParam delProductOperation(List<MShoppingStore> mShoppingStores, int groupP, int childP) {
        // getProductID yields null for bad positions or missing items, and an empty id is handled
        // the same way, so the method returns null rather than a request.
        String productUnionId = getProductID(mShoppingStores, groupP, childP);
        if (TextUtils.isEmpty(productUnionId)) {
            return null;
        }
        MOperParam mOperParam = new MOperParam();
        List<String> mCodes = new ArrayList<>();
        mCodes.add(productUnionId);
        mOperParam.setGroupPostion(groupP);
        mOperParam.setGroupKey(mShoppingStores.get(groupP).getGroupKey());
        mOperParam.setDelete(mCodes);
        return mOperParam;
    }

    /**
     * 获取unionId
     */
    public static String getProductID(List<MShoppingStore> mShoppingStores, int groupP, int childP) {
        // The checks short-circuit left to right, so a null list, store, product list or product,
        // or a position past the end, gives null. Negative positions are not caught and throw.
        if (mShoppingStores != null && mShoppingStores.size() > groupP && mShoppingStores.get(groupP) != null && mShoppingStores.get(groupP).getmShoppingProducts() != null && mShoppingStores.get(groupP).getmShoppingProducts().size() > childP && mShoppingStores.get(groupP).getmShoppingProducts().get(childP) != null)
            return mShoppingStores.get(groupP).getmShoppingProducts().get(childP).getProductUnionId();
        return null;
    }

    /**
     * Returns true on the first checked store or product. A null list throws here, so
     * getSelectedProductUnionId tests for null first.
     */
    public static boolean hasCheckProduct(List<MShoppingStore> mShoppingStores) {
        for (MShoppingStore mShoppingStore : mShoppingStores) {
            if (mShoppingStore.isChecked()) {
                return true;
            }
            for (MShoppingProduct mShoppingProduct : mShoppingStore.getmShoppingProducts()) {
                if (mShoppingProduct.isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 计算安心购和加固费用及总金额
     *
     * @param mShoppingStores
     * @return 0=产品总数,1=安心购总额,2=加固总额,3=产品总额
     */
    public static String[] getOrderSafeAndTotalPrice(List<MShoppingStore> mShoppingStores) {
        // Slot 0 is the summed count of every product. Slots 1 and 2 add a store's safety or
        // reinforce total only if that store chose it, and slot 3 adds all store totals to slots 1
        // and 2. For example, totals 100 and 50, with safety 5 on the first only and reinforce 3
        // on the second only, give slot 1 = 5, slot 2 = 3 and slot 3 = 158 in value.
        String[] price = new String[4];
        price[0] = getProductCount(mShoppingStores);
        price[1] = "0";
        price[2] = "0";
        String productPrice = "0";
        for (MShoppingStore shoppingStore : mShoppingStores) {
            productPrice = Utils.add(shoppingStore.getTotalPrice(), productPrice);
            if (shoppingStore.isChooseSafety()) {
                price[1] = Utils.add(shoppingStore.getTotalSafety(), price[1]);
            }
            if (shoppingStore.isChooseReinforce()) {
                price[2] = Utils.add(shoppingStore.getTotalReinforce(), price[2]);
            }
        }

        price[3] = Utils.add(productPrice, price[1], price[2]);
        return price;
    }

    /**
     * True when every product in that store has status 2, and also for an empty store;
     * groupPosition is not range-checked.
     */
    public static boolean getGroupProductStatus(int groupPosition, List<MShoppingStore> mShoppingStores) {
        MShoppingStore mShoppingStore = mShoppingStores.get(groupPosition);
        return checkProductStatus(mShoppingStore);
    }

    /**
     * Stops at the first store holding a product not in status 2; a null or empty list returns
     * true.
     */
    public static boolean getAllGroupProductStatus(List<MShoppingStore> mShoppingStores) {
        if (mShoppingStores != null) {
            for (MShoppingStore mShoppingStore : mShoppingStores) {
                if (!checkProductStatus(mShoppingStore)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A null store, a null product list or an empty one all count as true.
     */
    private static boolean checkProductStatus(MShoppingStore mShoppingStore) {
        if (mShoppingStore != null) {
            List<MShoppingProduct> mShoppingProducts = mShoppingStore.getmShoppingProducts();
            if (mShoppingProducts != null) {
                for (MShoppingProduct mShoppingProduct : mShoppingProducts) {
                    if (2 != mShoppingProduct.getProductStatus()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
