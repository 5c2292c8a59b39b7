/*
 * Contract for a home view that is filled from one module entity, given a refresh flag and a
 * position.
 */
package com.seldafen.haitao.tab.home.view;

import com.seldafen.haitao.tab.home.model.MHomeModelEntity;

public interface HomeModelBase {

    void setData(boolean refresh, int position, MHomeModelEntity entity);

}
