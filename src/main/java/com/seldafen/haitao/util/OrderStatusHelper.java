/*
 * Turns an order's status and type codes into display data: a status label and up to two action
 * buttons, each paired with a type string. getStatusInfo is the public entry; it takes the label
 * from getStatusName and the button labels from getButtonText. getButtonText reads comma-separated
 * lists from the status.json asset into a static map on first use and keeps the map for later
 * calls, and getStatusType maps each button label to its type.
 */
package com.seldafen.haitao.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class OrderStatusHelper {
    /**
     * Filled once from status.json and shared by all calls; it stays null until the first lookup,
     * and again after a load that yields null.
     */
    private static Map<String, String> statusMap;

    /**
     * Slot 0 holds the label, slots 1 and 2 the first button's type and text, and slots 3 and 4
     * the second button's; unset slots stay null. Example: status 435 with type 400 gives a null
     * label, then "6" with "退货退款" and "3" with "退款进度".
     */
    public static String[] getStatusInfo(int orderStatus, int orderType) {
        String[] statusInfo = new String[6];
        statusInfo[0] = getStatusName(orderStatus, orderType);
        String[] buttons = getButtonText(orderStatus, orderType);
        if (buttons != null) {
            if (buttons.length > 0) {
                statusInfo[1] = getStatusType(buttons[0]);
                statusInfo[2] = buttons[0];
            }
            if (buttons.length > 1) {
                statusInfo[3] = getStatusType(buttons[1]);
                statusInfo[4] = buttons[1];
            }
        }
        return statusInfo;
    }

    /**
     * 按钮文案对应的操作类型：
     * 1：申请退款
     * 2：订单跟踪
     * 3：退款进度、查看退款原因
     * 4：确认送达
     * 5：请退货
     * 6：退货退款
     */
    private static String getStatusType(String statusDetail) {
        if (TextUtils.equals("申请退款", statusDetail)) {
            return "1";
        } else if (TextUtils.equals("订单跟踪", statusDetail)) {
            return "2";
        } else if (TextUtils.equals("退款进度", statusDetail) || TextUtils.equals("查看退款原因", statusDetail)) {
            return "3";
        } else if (TextUtils.equals("确认送达", statusDetail)) {
            return "4";
        } else if (TextUtils.equals("请退货", statusDetail)) {
            return "5";
        } else if (TextUtils.equals("退货退款", statusDetail)) {
            return "6";
        }
        return null;
    }

    /**
     * Only types 500 and 600 have labels; any other type, or a status not listed for that type,
     * gives null.
     */
    private static String getStatusName(int orderStatus, int orderType) {
        switch (orderType) {
            case 500:
                return getFinishStatusName(orderStatus);
            case 600:
                return getCloseStatusName(orderStatus);
        }
        return null;
    }

    //按钮文案从上到下
    private static String[] getButtonText(int orderStatus, int orderType) {
        // Type 400 (except status 435) and types 500 and 600 look up buttons by status; every
        // other type looks them up by the type itself.
        int tempKey = orderType;
        switch (orderType) {
            case 400:
                if (435 == orderStatus) {
                    return new String[]{"退货退款", "退款进度"};
                }
                tempKey = orderStatus;
                break;
            case 500:
            case 600:
                tempKey = orderStatus;
                break;
        }
        // A stored value such as "申请退款,订单跟踪" splits into two buttons; a missing key gives null,
        // not an empty array.
        return getButtonText(tempKey) == null ? null : getButtonText(tempKey).split(",");
    }

    private static String getButtonText(int key) {
        // The class lock keeps two threads from parsing the asset at the same time.
        synchronized (OrderStatusHelper.class) {
            if (statusMap == null) {
                String json = AssetsTools.getJson("status.json");
                statusMap = (Map<String, String>) (Map) JSON.parseObject(json);
            }
            if (statusMap == null) {
                return null;
            }
        }
        return statusMap.get(key + "");
    }

    private static String getCloseStatusName(int orderStatus) {
        switch (orderStatus) {
            case 116:
                return "交易关闭";
            case 207:
            case 236:
            case 249:
            case 335:
            case 345:
            case 416:
            case 436:
            case 244:
            case 354:
            case 216:
            case 306:
                return "已退款";
        }
        return null;
    }

    private static String getFinishStatusName(int orderStatus) {
        switch (orderStatus) {
            case 400:
            case 405:
            case 409:
            case 410:
            case 417:
                return "交易成功";
        }
        return null;
    }
}
