/*
 * Top-level container for a home-page payload: edition settings, the others block (whose
 * getFilterJs turns filter entries into a map from source to a set of URLs), the header ads and
 * the module list. Fields are only stored and returned; nothing here copies the lists or checks
 * them for null.
 */
package com.seldafen.haitao.tab.home.model;

import java.util.List;

public class HomeModelEntity {

    /**版本可以，标签，背景色*/
    private MEditionEntity edition;

    /**过滤JS配置*/
    private MOtherEntity others;

    /**头部的广告或标题等*/
    private List<AdsEntity> ads;

    /**module*/
    private List<MHomeModelEntity> modules;

    /**
     * A list of HomeHeadEntity items that, like the other lists here, stays null until it is set.
     */
    private List<HomeHeadEntity> subWebList;

    public List<HomeHeadEntity> getSubWebList() {
        return subWebList;
    }

    public void setSubWebList(List<HomeHeadEntity> subWebList) {
        this.subWebList = subWebList;
    }

    public List<AdsEntity> getAds() {
        return ads;
    }

    public void setAds(List<AdsEntity> ads) {
        this.ads = ads;
    }

    public List<MHomeModelEntity> getModules() {
        return modules;
    }

    public void setModules(List<MHomeModelEntity> modules) {
        this.modules = modules;
    }

    public MEditionEntity getEdition() {
        return edition;
    }

    public void setEdition(MEditionEntity edition) {
        this.edition = edition;
    }

    public MOtherEntity getOthers() {
        return others;
    }

    public void setOthers(MOtherEntity others) {
        this.others = others;
    }
}
