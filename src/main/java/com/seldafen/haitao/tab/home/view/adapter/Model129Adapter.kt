/*
 * Adapter for a vertical list of mixed home items that chooses a row provider for each item from
 * its numeric type. resolveViewType turns an item's type into a view type. Each row is then bound
 * by the registered provider that reports that view type.
 */
package com.seldafen.haitao.tab.home.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.seldafen.haitao.tab.home.model.MHomeItemEntity
import com.seldafen.haitao.tab.home.provider.TypeG101Provider
import com.seldafen.haitao.tab.home.provider.TypeG103Provider
import com.seldafen.haitao.tab.home.provider.TypeG104Provider
import com.seldafen.haitao.tab.home.provider.TypeG203Provider
import com.seldafen.haitao.tab.home.provider.TypeS101Provider
import com.seldafen.haitao.tab.home.provider.TypeS102Provider
import com.seldafen.haitao.tab.home.provider.TypeS103Provider

/**
 *  tab 129
 */
class Model129Adapter(data: List<Any>?) : MultipleItemRvAdapter<Any, BaseViewHolder>(data) {

    /**
     * finishInitialize builds the provider delegate and calls registerItemProvider, so it has to
     * run during construction before any row is bound.
     */
    init {
        finishInitialize()
    }

    // Known item types map to their own view type, anything else to 0
    protected fun resolveViewType(entity: MHomeItemEntity?): Int {
        return when(entity?.type) {
            71101,
            71103,
            71104,
            71203,
            83101,
            83102,
            83103 -> entity!!.type
            else -> 0
        }
    }
    /**
     * Every item must be an MHomeItemEntity; any other object fails on this cast.
     */
    override fun getViewType(t: Any): Int {
        return resolveViewType(t as MHomeItemEntity)
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(TypeG101Provider())
        mProviderDelegate.registerProvider(TypeG103Provider())
        mProviderDelegate.registerProvider(TypeG104Provider())
        mProviderDelegate.registerProvider(TypeG203Provider(true))
        mProviderDelegate.registerProvider(TypeS101Provider())
        mProviderDelegate.registerProvider(TypeS102Provider())
        mProviderDelegate.registerProvider(TypeS103Provider())
    }
}
