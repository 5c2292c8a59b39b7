/*
 * Groups a list of brands under one vanguard string and returns that string from getTag, so
 * SuspensionHelper users group and label these entries by vanguard.
 */
package com.seldafen.haitao.tab.category.model;

import com.seldafen.haitao.customview.indexbar.SuspensionHelper;

import java.util.List;

public class MBrandSortListEntity implements SuspensionHelper {

    /**
     * Group label for this list; getTag returns it unchanged.
     */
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

    @Override
    public String getTag() {
        return vanguard;
    }
}
