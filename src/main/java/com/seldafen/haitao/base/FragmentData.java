/*
 * Immutable holder of a sub-page index and a parameter string, both set once in the constructor
 * and read back through two getters.
 */
package com.seldafen.haitao.base;

/**
 * 切换到某个tab时带给其Fragment的数据: 子页序号与参数(JSON文本)
 */
public class FragmentData {

    private final long index;
    private final String param;

    public FragmentData(long index, String param) {
        this.index = index;
        this.param = param;
    }

    public long getIndex() {
        return index;
    }

    public String getParam() {
        return param;
    }
}
