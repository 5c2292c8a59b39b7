/*
 * One option of a filter popup that an index bar can group: getTag fulfils SuspensionHelper with
 * the grouping tag given at construction. id, name, desc and tag come from the constructor;
 * selected starts false and changes only through setSelected.
 */
package com.seldafen.haitao.tab.category.model;

import com.seldafen.haitao.customview.indexbar.SuspensionHelper;

/**
 * 筛选弹层的一个可选项: id、名称、说明, tag为索引分组(如品牌首字母)
 */
public class ItemBean implements SuspensionHelper {

    /**
     * The arguments are stored without checks, so a null tag is returned as is by getTag.
     */
    public ItemBean(String id, String name, String desc, String tag) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.tag = tag;
    }

    private String id;
    private String name;
    private String desc;
    private String tag;
    /**
     * The only field the constructor does not set; every new item begins unselected.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
