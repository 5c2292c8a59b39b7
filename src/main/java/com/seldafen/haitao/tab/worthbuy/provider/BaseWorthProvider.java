/*
 * Fixes the item type of BaseProvider to MHomeItemEntity for the worth providers.
 */
package com.seldafen.haitao.tab.worthbuy.provider;

import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

public abstract class BaseWorthProvider extends BaseProvider<MHomeItemEntity> {
}
