/*
 * Fixes the item type to MHomeItemEntity for the providers that extend it.
 */
package com.seldafen.haitao.tab.provider;

import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

public abstract class BaseWorthProvider extends BaseProvider<MHomeItemEntity> {
}
