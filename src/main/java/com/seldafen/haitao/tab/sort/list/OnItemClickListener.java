/*
 * Callback that passes one string from a click to its listener.
 */
package com.seldafen.haitao.tab.sort.list;

public interface OnItemClickListener {
    void onData(String str);
}
