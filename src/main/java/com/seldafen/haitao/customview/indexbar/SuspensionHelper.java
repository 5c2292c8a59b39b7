package com.seldafen.haitao.customview.indexbar;

/**
 * 可按索引字母分组的列表项; getTag 为所属分组的字母
 */
public interface SuspensionHelper {
    /**
     * Null or empty means the item belongs to no group: it gets no header and no index letter.
     */
    String getTag();
}
