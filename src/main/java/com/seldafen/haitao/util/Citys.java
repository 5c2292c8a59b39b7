/*
 * Holds the region list a server returns: a version string and a flat list of entries that each
 * name their parent by id, so a province, city and district tree is rebuilt by matching parent
 * ids. The version string is sent back on the next request. The field names follow the JSON keys,
 * which is why the parent field keeps an underscore.
 */
package com.seldafen.haitao.util;

import java.util.List;

/**
 * 省市区数据: 按parent_id逐级查找, type为2的是省
 */
public class Citys {

    /** 数据版本, 下次请求时带上 */
    private String version;
    /**
     * Flat list holding every level at once; a level's children are the entries whose parent id
     * equals that entry's id.
     */
    private List<CityInfo> data;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<CityInfo> getData() {
        return data;
    }

    public void setData(List<CityInfo> data) {
        this.data = data;
    }

    /**
     * One region entry; type tells the level, and the class comment names 2 as province.
     */
    public static class CityInfo {
        private String id;
        private String name;
        private String parent_id;
        private int type;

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

        public String getParent_id() {
            return parent_id;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // Returns only the name, so anything that shows the entry through toString shows the
            // plain region name.
            return name;
        }
    }
}
