/*
 * Adds a generic child list to DataModule. Its elements must also be Serializable for the whole
 * object to serialize.
 */
package com.seldafen.haitao.module;

import java.util.List;

/**
 * @Description 带子列表的数据模型
 */
public class DataModuleList<T> extends DataModule {
    private static final long serialVersionUID = 1L;

    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
