/*
 * One home page module: a typed block with a title, icon, splitter, an optional more link and
 * extra, its entries in data, a second payload in dataNew, and nested modules of the same type, so
 * modules can form a tree. getMore never returns null: a missing more becomes a stored placeholder
 * with defaultInit set, so callers test that flag instead of null.
 */
package com.seldafen.haitao.tab.home.model;

import java.util.List;

/**
 * 首页模块: 类型、标题、更多、数据列表
 */
public class MHomeModelEntity {

    private int id;
    private String title;
    private String icon;
    private String splitter;
    /**
     * An int, so a module sent without a type reads as 0.
     */
    private int type;
    private MMoreEntity more;
    private MExtraEntity extra;
    private MHomeGoodsItemEntity dataNew;
    private List<MHomeItemEntity> data;
    /**
     * Nested modules of the same type; null when the module has none, never an empty list created
     * here.
     */
    private List<MHomeModelEntity> modules;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSplitter() {
        return splitter;
    }

    public void setSplitter(String splitter) {
        this.splitter = splitter;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** 没有返回时补一个defaultInit的空对象 */
    public MMoreEntity getMore() {
        // The placeholder is stored on the first call, so every later call returns the same
        // instance until setMore replaces it. Reading getters for serialization therefore stores
        // it too.
        if (more == null) {
            more = new MMoreEntity();
            more.defaultInit = true;
        }
        return more;
    }

    public void setMore(MMoreEntity more) {
        this.more = more;
    }

    public MExtraEntity getExtra() {
        return extra;
    }

    public void setExtra(MExtraEntity extra) {
        this.extra = extra;
    }

    public MHomeGoodsItemEntity getDataNew() {
        return dataNew;
    }

    public void setDataNew(MHomeGoodsItemEntity dataNew) {
        this.dataNew = dataNew;
    }

    public List<MHomeItemEntity> getData() {
        return data;
    }

    public void setData(List<MHomeItemEntity> data) {
        this.data = data;
    }

    public List<MHomeModelEntity> getModules() {
        return modules;
    }

    public void setModules(List<MHomeModelEntity> modules) {
        this.modules = modules;
    }
}
