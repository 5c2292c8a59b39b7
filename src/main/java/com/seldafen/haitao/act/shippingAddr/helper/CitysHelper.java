/*
 * Filters the flat Citys data list into picker levels: top-level provinces, the children of a
 * given id, and the list position of a selected id. Each call scans every entry, so results keep
 * the order of the data list.
 */
package com.seldafen.haitao.act.shippingAddr.helper;

import android.text.TextUtils;

import com.seldafen.haitao.util.Citys;

import java.util.ArrayList;
import java.util.List;

public class CitysHelper {

    // 根据1取得所有的省列表
    public static List<Citys.CityInfo> getAllProvinceList(Citys citys) {
        // Keeps only entries whose type is 2 and whose parent id is the string "1"; for example, a
        // type-2 entry under parent "5" is skipped.
        List<Citys.CityInfo> allProList = new ArrayList<>();
        for (Citys.CityInfo ci : citys.getData()) {
            if (ci.getType() == 2 && TextUtils.equals("1", ci.getParent_id())) {
                allProList.add(ci);
            }
        }
        return allProList;
    }

    // 根据parentId查询所有的城市，没有下级时返回该id自身
    public static List<Citys.CityInfo> getCitysByParentId(Citys citys, String parentId) {
        List<Citys.CityInfo> allcities = new ArrayList<>();
        if (parentId == null) {
            return allcities;
        }
        for (Citys.CityInfo ci : citys.getData()) {
            if (TextUtils.equals(parentId, ci.getParent_id())) {
                allcities.add(ci);
            }
        }
        // When nothing lists parentId as its parent, falls back to the entry whose own id matches,
        // so a leaf id yields a one-item list instead of an empty one.
        if (allcities.isEmpty()) {
            for (Citys.CityInfo ci : citys.getData()) {
                if (TextUtils.equals(parentId, ci.getId())) {
                    allcities.add(ci);
                }
            }
        }
        return allcities;
    }

    public static int getCurrentItemById(List<Citys.CityInfo> cityInfoList, String id) {
        if (id != null) {
            for (int i = 0; i < cityInfoList.size(); i++) {
                if (TextUtils.equals(id, cityInfoList.get(i).getId())) {
                    return i;
                }
            }
        }
        // Returns 0 both when id is null and when nothing matches, so callers cannot tell a miss
        // from a match at the first position.
        return 0;
    }
}
