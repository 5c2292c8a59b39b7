/*
 * Callback that receives the integer sort id of a tapped discovery item.
 */
package com.seldafen.haitao.tab.sort.listener;

public interface IDiscoveryItemClickListener {
    void onItemClick(int sortId);
}
