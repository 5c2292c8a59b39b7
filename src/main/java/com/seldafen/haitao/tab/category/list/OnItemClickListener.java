/*
 * Callback that passes one type string to its listener.
 */
package com.seldafen.haitao.tab.category.list;

public interface OnItemClickListener {
    void onData(String type);
}
