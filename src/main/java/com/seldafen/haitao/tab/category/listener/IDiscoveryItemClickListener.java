/*
 * Callback that reports a clicked item by its position.
 */
package com.seldafen.haitao.tab.category.listener;

public interface IDiscoveryItemClickListener {
    void onItemClick(int position);
}
