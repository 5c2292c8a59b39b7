/*
 * Static helpers for a shopping cart held as a list of groups, each with its own product list. The
 * query methods read each product's status code (0, 1 or 2) and its checked flag to work out group
 * selection, select-all state, selected counts and comma-joined id strings. The operation methods
 * build a ShopCartStatusParam holding a numeric type code, the affected product union ids, the
 * group position and the group key, which they return to the caller. The class has no fields, and
 * only selectGroupOperation and updateAllGroupStatus change the passed-in data, by setting group
 * checked flags.
 */
package com.seldafen.haitao.tab.shopcart;

import android.text.TextUtils;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.tab.golbalmarket.model.ShopCartEntity;
import com.seldafen.haitao.tab.golbalmarket.model.ShopCartListEntity;
import com.seldafen.haitao.tab.golbalmarket.model.ShopCartStatusParam;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ShopCartDataHelper {

    /**
     * Only the flag is used: type 3 when checking all, type 4 otherwise, and no product ids or
     * group fields are filled.
     */
    public static ShopCartStatusParam selectAllOperation(List<ShopCartEntity.OrderListBean> data, boolean isToCheckAll) {
        ShopCartStatusParam shopCartStatusParam = new ShopCartStatusParam();
        if (isToCheckAll) {
            shopCartStatusParam.setType(3);
        } else {
            shopCartStatusParam.setType(4);
        }
        return shopCartStatusParam;
    }

    /**
     * Returns false for a null or empty list, if any product has status 0, or if every product has
     * status 2. For example, statuses [1, 2] give count 2, countDis 1 and true, while [2, 2] give
     * false.
     */
    public static boolean isSelectAll(List<ShopCartEntity.OrderListBean> data) {
        if (data == null || data.isEmpty()) {
            return false;
        }
        int count = 0;
        int countDis = 0;
        boolean isAll = true;
        for (ShopCartEntity.OrderListBean itemGroup : data) {
            List<ShopCartListEntity> list = itemGroup.getProductList();
            for (ShopCartListEntity itemChild : list) {
                count++;
                if (itemChild.getProductStatus() == 0)
                    isAll = false;
                if (2 == itemChild.getProductStatus()) {
                    countDis++;
                }
            }
        }
        // A cart whose products all have status 2 never counts as all selected, even though no
        // product has status 0.
        return count == countDis ? false : isAll;


    }

    /**
     * The list and each group's product list must be non-null. Each group's checked flag is
     * recomputed from its products' status codes.
     */
    public static void updateAllGroupStatus(List<ShopCartEntity.OrderListBean> data) {
        for (ShopCartEntity.OrderListBean itemGroup : data) {
            List<ShopCartListEntity> list = itemGroup.getProductList();
            boolean isAll = true;
            int count = 0;
            int countDis = 0;
            for (ShopCartListEntity itemChild : list) {
                if (itemChild.getProductStatus() == 0)
                    isAll = false;
                else if (2 == itemChild.getProductStatus())
                    countDis += 1;
                else if (1 == itemChild.getProductStatus())
                    count += 1;
            }
            // Catches status codes other than 0, 1 and 2. For [1, 3], count 1 plus countDis 0 is
            // less than size 2, so the group is unchecked.
            if (count + countDis < itemGroup.getProductList().size()) {
                isAll = false;
            }
            // A group made only of status-2 products is left unchecked, and so is an empty group,
            // because 0 equals its size.
            if (countDis == itemGroup.getProductList().size()) {
                isAll = false;
            }
            itemGroup.setChecked(isAll);
        }
    }

    /**
     * Toggles the group's checked flag in place before building the request; the children's flags
     * are not changed here. groupPosition must be a valid index once data is non-empty.
     */
    public static ShopCartStatusParam selectGroupOperation(List<ShopCartEntity.OrderListBean> data, int groupPosition) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        boolean isChecked = !data.get(groupPosition).isChecked();
        data.get(groupPosition).setChecked(isChecked);
        ShopCartStatusParam shopCartStatusParam = new ShopCartStatusParam();
        List<String> productUnionIds = new ArrayList<>();
        for (int j = 0; j < data.get(groupPosition).getProductList().size(); j++) {
            // Status-2 products are left out of the id list, so the request covers only the other
            // products of the group.
            if (2 != data.get(groupPosition).getProductList().get(j).getProductStatus()) {
                productUnionIds.add(data.get(groupPosition).getProductList().get(j).getProductUnionId());
            }
        }
        // The type reflects the new group state: 1 when the group became checked, 2 when it became
        // unchecked.
        if (isChecked) {
            shopCartStatusParam.setType(1);
        } else {
            shopCartStatusParam.setType(2);
        }
        shopCartStatusParam.setGroupPosition(groupPosition);
        shopCartStatusParam.setProductUnionId(productUnionIds);
        shopCartStatusParam.setGroupKey(data.get(groupPosition).getGroupKey());
        return shopCartStatusParam;
    }

    /**
     * The data is not changed. The type is 1 when the product is currently unchecked and 2 when it
     * is checked. data.get(groupPosition) runs before any range check, so groupPosition must be
     * valid.
     */
    public static ShopCartStatusParam selectProductOperation(List<ShopCartEntity.OrderListBean> data, int groupPosition, int childPosition) {
        ShopCartStatusParam shopCartStatusParam = new ShopCartStatusParam();
        if (Utils.isNull(data)) {
            return null;
        }
        List<ShopCartListEntity> list = data.get(groupPosition).getProductList();

        // When childPosition is out of range, type, group key and position stay unset, and
        // getProductID then returns null, so the returned param carries no ids either.
        if (childPosition > -1 && list.size() > childPosition) {
            boolean isChecked = data.get(groupPosition).getProductList().get(childPosition).isChecked();
            if (!isChecked) {
                shopCartStatusParam.setType(1);
            } else {
                shopCartStatusParam.setType(2);
            }
            shopCartStatusParam.setGroupKey(data.get(groupPosition).getGroupKey());
            shopCartStatusParam.setGroupPosition(groupPosition);
        }

        String productUnionId = getProductID(data, groupPosition, childPosition);

        if (!TextUtils.isEmpty(productUnionId)) {
            List<String> productUnionIds = new ArrayList<>();
            productUnionIds.add(productUnionId);
            shopCartStatusParam.setProductUnionId(productUnionIds);
        }
        return shopCartStatusParam;
    }

    /**
     * Returns the flag it was given, so a caller can set the icon and use the state in one
     * expression.
     */
    public static boolean checkItem(boolean isChecked, ImageView iv) {
        if (isChecked) {
            iv.setImageResource(R.mipmap.icon_cart_select);
        } else {
            iv.setImageResource(R.mipmap.icon_cart_unselect);
        }
        return isChecked;
    }

    /**
     * 返回计算后已选择商品数量
     */
    public static String getSelectProductCount(List<ShopCartEntity.OrderListBean> groupData) {
        // The total stays a string and grows through Utils.add. Only products with status 1 are
        // counted, whatever their checked flag.
        String count = "0";
        if (groupData == null || groupData.isEmpty()) {
            return count;
        }
        for (ShopCartEntity.OrderListBean itemGroup : groupData) {
            List<ShopCartListEntity> list = itemGroup.getProductList();
            for (ShopCartListEntity itemChild : list) {
                if (1 == itemChild.getProductStatus()) {
                    count = Utils.add(count, itemChild.getProductCount());
                }
            }
        }
        return count;
    }

    /**
     * 返回全部商品的unionId和数量，各以逗号分隔
     */
    public static String[] getProductCountAndUnionId(List<ShopCartEntity.OrderListBean> groupData) {
        // A null list gives {"", ""}. Otherwise index 0 holds every union id and index 1 the
        // matching counts, in the same order.
        String[] s = {"", ""};
        StringBuilder unionIdsBuilder = new StringBuilder();
        StringBuilder countsBuilder = new StringBuilder();
        if (groupData == null) {
            return s;
        }
        for (ShopCartEntity.OrderListBean itemGroup : groupData) {
            List<ShopCartListEntity> list = itemGroup.getProductList();
            for (ShopCartListEntity itemChild : list) {
                unionIdsBuilder.append(",").append(itemChild.getProductUnionId());
                countsBuilder.append(",").append(itemChild.getProductCount());
            }
        }
        // Each entry was written with a leading comma, so the first character is dropped. For ids
        // a and b this turns ",a,b" into "a,b", and no products gives "".
        String unionIds = unionIdsBuilder.toString().length() == 0 ? "" : unionIdsBuilder.toString().substring(1);
        String counts = countsBuilder.toString().length() == 0 ? "" : countsBuilder.toString().substring(1);
        s[0] = unionIds;
        s[1] = counts;
        return s;
    }

    /**
     * 返回已选择商品的unionId，以逗号分隔
     */
    public static String getSelectedProductUnionId(List<ShopCartEntity.OrderListBean> groupData) {
        // Unlike getSelectProductCount, selection here comes from each product's checked flag, not
        // from its status code.
        StringBuilder selectedProductBuilder = new StringBuilder();
        if (groupData == null) {
            return null;
        }
        // hasCheckProduct also accepts a checked group flag. If a group is checked but none of its
        // products is, the builder stays empty and null is still returned below.
        if (!hasCheckProduct(groupData)) {
            return null;
        }
        for (ShopCartEntity.OrderListBean itemGroup : groupData) {
            List<ShopCartListEntity> list = itemGroup.getProductList();
            for (ShopCartListEntity itemChild : list) {
                if (itemChild.isChecked()) {
                    selectedProductBuilder.append(",").append(itemChild.getProductUnionId());
                }
            }
        }
        String unionIds = selectedProductBuilder.toString().length() == 0 ? null : selectedProductBuilder.toString().substring(1);

        return unionIds;
    }

    /**
     * The item's own count is not changed; the new count travels in the param, with type 5 for add
     * and type 6 for reduce.
     */
    public static ShopCartStatusParam addOrReduceProductNumOperation(boolean isAdd, List<ShopCartEntity.OrderListBean> allData, int groupPosition, int childPosition) {
        if (Utils.isNull(allData)) {
            return null;
        }
        ShopCartListEntity item = allData.get(groupPosition).getProductList().get(childPosition);
        ShopCartStatusParam shopCartStatusParam = new ShopCartStatusParam();
        String currentCount = item.getProductCount();
        String resultCount;
        if (isAdd) {
            // The limit of five is tested by string equality, so adding stops with a toast and a
            // null result only when the count is exactly "5".
            if (currentCount.equals("5")) {
                CustomToast.toastShort("最多选5件");
                return null;
            }
            resultCount = Utils.add(currentCount, "1");
            shopCartStatusParam.setType(5);
        } else {
            resultCount = Utils.subtract(currentCount, "1");
            shopCartStatusParam.setType(6);
        }
        List<String> productUnionIds = new ArrayList<>();
        productUnionIds.add(item.getProductUnionId());
        // Assumes Utils returns an integer string. Reducing from "1" gives "0", which is raised
        // back to "1", and a type-6 request is still returned.
        if (Integer.parseInt(resultCount) < 1) {
            resultCount = "1";
        }
        shopCartStatusParam.setCount(resultCount);
        shopCartStatusParam.setProductUnionId(productUnionIds);
        shopCartStatusParam.setGroupPosition(groupPosition);
        shopCartStatusParam.setGroupKey(allData.get(groupPosition).getGroupKey());
        return shopCartStatusParam;
    }

    /**
     * Resolves the id first, so an out-of-range group or child position returns null before
     * getGroupKey is read. Type 7 marks the request.
     */
    public static ShopCartStatusParam delProductOperation(List<ShopCartEntity.OrderListBean> allData, int groupPosition, int childPosition) {
        String productID = getProductID(allData, groupPosition, childPosition);
        if (TextUtils.isEmpty(productID)) {
            return null;
        }
        ShopCartStatusParam shopCartStatusParam = new ShopCartStatusParam();
        shopCartStatusParam.setType(7);
        List<String> productUnionIds = new ArrayList<>();

        productUnionIds.add(productID);
        shopCartStatusParam.setProductUnionId(productUnionIds);
        shopCartStatusParam.setGroupKey(allData.get(groupPosition).getGroupKey());
        shopCartStatusParam.setGroupPosition(groupPosition);
        return shopCartStatusParam;
    }

    /**
     * Returns null for a null list, a groupPosition at or past the list size, a null group or
     * product list, a childPosition below 0 or at or past the list size, or a null product.
     */
    public static String getProductID(List<ShopCartEntity.OrderListBean> data, int groupPosition, int childPosition) {
        if (data == null || data.size() <= groupPosition) {
            return null;
        }
        ShopCartEntity.OrderListBean listBean = data.get(groupPosition);
        if (listBean == null || listBean.getProductList() == null
                || childPosition < 0 || listBean.getProductList().size() <= childPosition) {
            return null;
        }
        ShopCartListEntity shopCartListEntity = listBean.getProductList().get(childPosition);
        if (shopCartListEntity == null)
            return null;
        return shopCartListEntity.getProductUnionId();
    }

    /**
     * Returns true on the first checked group or checked product. The list must be non-null, and
     * an empty list gives false.
     */
    public static boolean hasCheckProduct(List<ShopCartEntity.OrderListBean> groupData) {
        for (ShopCartEntity.OrderListBean itemGroup : groupData) {
            if (itemGroup.isChecked()) {
                return true;
            }
            List<ShopCartListEntity> list = itemGroup.getProductList();
            for (ShopCartListEntity itemChild : list) {
                if (itemChild.isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when every product in the group has status 2, and also for an empty product list.
     * groupPosition must be a valid index.
     */
    public static boolean getGroupProductStatus(int groupPosition, List<ShopCartEntity.OrderListBean> groupData) {
        ShopCartEntity.OrderListBean item = groupData.get(groupPosition);
        return checkProductStatus(item);
    }

    /**
     * A null list, an empty list, or a list where every group passes checkProductStatus gives
     * true. Any group holding a product with a status other than 2 gives false.
     */
    public static boolean getAllGroupProductStatus(List<ShopCartEntity.OrderListBean> itemGroups) {
        if (itemGroups != null) {
            for (ShopCartEntity.OrderListBean itemGroup : itemGroups) {
                if (!checkProductStatus(itemGroup)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A null group or a null product list counts as passing, just like an empty list.
     */
    private static boolean checkProductStatus(ShopCartEntity.OrderListBean item) {
        if (item == null) {
            return true;
        }
        List<ShopCartListEntity> shopCartListEntities = item.getProductList();
        if (shopCartListEntities == null) {
            return true;
        }
        for (ShopCartListEntity shopCartListEntity : shopCartListEntities) {
            if ((2 != shopCartListEntity.getProductStatus())) {
                return false;
            }
        }
        return true;
    }
}
