/*
 * Pairs a vanguard string with a list of brand entries and reports that same string as its
 * SuspensionHelper tag.
 */
package com.seldafen.haitao.tab.sort.brands.model;

import com.seldafen.haitao.indexbar.SuspensionHelper;

import java.util.List;

/**
 * 类描述：品牌显示列表内容
 */
public class MBrandSortListEntity implements SuspensionHelper {
    private String vanguard;
    private List<MBrandSortEntity> brand;

    public void setVanguard(String vanguard) {
        this.vanguard = vanguard;
    }

    public String getVanguard() {
        return vanguard;
    }

    public void setBrand(List<MBrandSortEntity> brand) {
        this.brand = brand;
    }

    public List<MBrandSortEntity> getBrand() {
        return brand;
    }

    /**
     * getTag returns the same field as getVanguard, so setting vanguard also sets the tag; both
     * are null until setVanguard is called.
     */
    @Override
    public String getTag() {
        return vanguard;
    }
}
