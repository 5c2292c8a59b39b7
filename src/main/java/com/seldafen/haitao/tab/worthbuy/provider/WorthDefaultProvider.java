/*
 * Fallback provider for view type 0: it inflates item_home_empty and binds nothing, relying on
 * BaseProvider's empty convert.
 */
package com.seldafen.haitao.tab.worthbuy.provider;

import com.seldafen.haitao.R;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

public class WorthDefaultProvider extends BaseProvider<MHomeItemEntity> {

    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.item_home_empty;
    }

}
