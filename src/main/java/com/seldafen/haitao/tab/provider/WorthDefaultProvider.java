/*
 * Supplies view type 0 with the item_home_empty layout and inherits from BaseProvider empty
 * binding and click handlers.
 */
package com.seldafen.haitao.tab.provider;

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
