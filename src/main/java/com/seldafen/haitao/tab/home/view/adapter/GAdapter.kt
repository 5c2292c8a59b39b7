/*
 * Binds a list of MHomeItemEntity in the G card styles by mapping each item to a view type and
 * letting the provider registered for that type draw it. getViewType passes through only the ten
 * type codes in G_TYPES, taken from AppStyleType, and sends anything else to 0.
 * registerItemProvider adds one provider per G style, so G_TYPES and the registrations must name
 * the same styles: a provider whose type is missing from G_TYPES is never chosen.
 */
package com.seldafen.haitao.tab.home.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.seldafen.haitao.tab.home.model.MHomeItemEntity
import com.seldafen.haitao.tab.home.provider.TypeG101Provider
import com.seldafen.haitao.tab.home.provider.TypeG103Provider
import com.seldafen.haitao.tab.home.provider.TypeG104Provider
import com.seldafen.haitao.tab.home.provider.TypeG201Provider
import com.seldafen.haitao.tab.home.provider.TypeG202Provider
import com.seldafen.haitao.tab.home.provider.TypeG203Provider
import com.seldafen.haitao.tab.home.provider.TypeG301Provider
import com.seldafen.haitao.tab.home.provider.TypeG302Provider
import com.seldafen.haitao.tab.home.view.AppStyleType
import com.seldafen.haitao.tab.home.view.adapter.provider.TypeG105Provider
import com.seldafen.haitao.tab.home.view.adapter.provider.TypeG106Provider

/**
 * Goods list in any of the G card styles; each item is bound by the provider of its type.
 */
class GAdapter(data: List<MHomeItemEntity>?) : MultipleItemRvAdapter<MHomeItemEntity, BaseViewHolder>(data) {
    /**
     * finishInitialize sets up mProviderDelegate and calls registerItemProvider; until it runs no
     * type has a provider, so it has to stay in init.
     */
    init {
        finishInitialize()
    }

    //只识别已注册的G类布局，其余返回0
    override fun getViewType(o: MHomeItemEntity?): Int {
        // A null item goes to type 0, the same as an unknown type.
        val type = o?.type ?: return 0
        // For example 71105 (G105) returns 71105, while 65201 (A201) is not a G style and returns
        // 0.
        return if (G_TYPES.contains(type)) type else 0
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(TypeG101Provider())
        mProviderDelegate.registerProvider(TypeG103Provider())
        mProviderDelegate.registerProvider(TypeG104Provider())
        mProviderDelegate.registerProvider(TypeG105Provider())
        mProviderDelegate.registerProvider(TypeG106Provider())
        mProviderDelegate.registerProvider(TypeG201Provider())
        mProviderDelegate.registerProvider(TypeG202Provider())
        mProviderDelegate.registerProvider(TypeG203Provider(false))
        mProviderDelegate.registerProvider(TypeG301Provider())
        mProviderDelegate.registerProvider(TypeG302Provider())
    }

    companion object {
        /**
         * Built once from the enum codes; contains scans these ten ints on each call.
         */
        private val G_TYPES = listOf(AppStyleType.G101, AppStyleType.G103, AppStyleType.G104,
                AppStyleType.G105, AppStyleType.G106, AppStyleType.G201, AppStyleType.G202,
                AppStyleType.G203, AppStyleType.G301, AppStyleType.G302).map { it.type() }
    }
}
