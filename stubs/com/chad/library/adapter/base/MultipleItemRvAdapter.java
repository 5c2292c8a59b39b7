// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): an adapter that hands each
// view type to a registered BaseItemProvider.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.util.List;

/**
 * Serves each view type from the provider registered under it: that provider supplies the layout
 * when the holder is made, then handles binding, clicks and long clicks. finishInitialize must run
 * before any holder is created or bound, since the provider table only exists after it.
 */
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {
    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(List<T> data) {
        super(data);
    }

    protected abstract int getViewType(T t);

    public abstract void registerItemProvider();

    // registers the providers; subclasses call it from their constructor
    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        final BaseItemProvider provider = mProviderDelegate.providers.get(viewType);
        final V holder = createBaseViewHolder(parent, provider.layout());
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition() - getHeaderLayoutCount();
                T item = getItem(position);
                return item != null && provider.onLongClick(holder, item, position);
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    void onItemViewClick(V holder, View view, int position) {
        T item = getItem(position);
        if (item != null) {
            mProviderDelegate.providers.get(holder.getItemViewType()).onClick(holder, item, position);
        }
    }

    @Override
    public void onBindViewHolder(V holder, int position) {
        BaseItemProvider provider = mProviderDelegate.providers.get(holder.getItemViewType());
        if (provider == null) {
            super.onBindViewHolder(holder, position);
            return;
        }
        bind(provider, holder, position - getHeaderLayoutCount());
    }

    @Override
    protected void convert(V helper, T item) {
        bind(mProviderDelegate.providers.get(helper.getItemViewType()), helper,
                helper.getLayoutPosition() - getHeaderLayoutCount());
    }

    @SuppressWarnings("unchecked")
    private void bind(BaseItemProvider provider, V helper, int position) {
        provider.mContext = mContext;
        provider.mData = mData;
        provider.convert(helper, getItem(position), position);
    }

    public static class ProviderDelegate {
        final SparseArray<BaseItemProvider> providers = new SparseArray<>();

        public void registerProvider(BaseItemProvider provider) {
            providers.put(provider.viewType(), provider);
        }
    }
}
