/*
 * Multi-type list adapter that routes entities to one of two item providers by the numeric type
 * each entity carries.
 */
package com.seldafen.haitao.tab.home.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.seldafen.haitao.tab.home.model.MHomeItemEntity
import com.seldafen.haitao.tab.home.provider.TypeG301Provider
import com.seldafen.haitao.tab.home.provider.TypeG302Provider

class Model1181Adapter(data: List<MHomeItemEntity>?) : MultipleItemRvAdapter<MHomeItemEntity, BaseViewHolder>(data) {
    init {
        // BRVAH's finishInitialize builds mProviderDelegate and calls registerItemProvider, so it
        // must run before any item is bound.
        finishInitialize()
    }

    override fun getViewType(o: MHomeItemEntity?): Int = resolveViewType(o)

    //只识别已注册的布局类型，其余返回0
    protected open fun resolveViewType(entity: MHomeItemEntity?): Int {
        // A null entity or null type falls to the else branch and yields 0.
        when (entity?.type) {
            71301 -> return 71301
            71302 -> return 71302
            else -> return 0
        }
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(TypeG301Provider())
        mProviderDelegate.registerProvider(TypeG302Provider())
    }
}
