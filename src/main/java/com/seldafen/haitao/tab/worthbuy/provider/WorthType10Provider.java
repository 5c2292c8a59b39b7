/*
 * Binds the view-type-10 card: it sets the title and description text, then fills an inner
 * three-column grid with the item's child images. Taps on any grid image, on tv_next or on the
 * description all open the community screen through ActManager, so nothing in the item decides
 * where the tap leads.
 */
package com.seldafen.haitao.tab.worthbuy.provider;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.customview.RecyclerGridLayoutManager;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.Utils;

public class WorthType10Provider extends BaseWorthProvider {

    /**
     * Reassigned on every convert, so it only refers to the adapter of the card bound last.
     */
    ImageListAdapter imageAdapter;

    @Override
    public void convert(BaseViewHolder help, MHomeItemEntity data, int position) {
        help.setText(R.id.tv_title, Utils.getString(data.getTitle()))
                .setText(R.id.tv_desc, Utils.getString(data.getSubtitle()));
        RecyclerView recyclerView = help.getView(R.id.recycler);
        // A new adapter for each bind keeps a reused row from showing the previous item's
        // children.
        imageAdapter = new ImageListAdapter();
        imageAdapter.setNewData(data.getChildList());
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActManager.instance().goCommunity();
            }
        });

        // The inner grid does not scroll vertically, which leaves vertical scrolling to the outer
        // list.
        recyclerView.setLayoutManager(new RecyclerGridLayoutManager(help.itemView.getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(imageAdapter);
        // The provider itself listens for both views; onClick(View) handles them the same way.
        help.getView(R.id.tv_next).setOnClickListener(this);
        help.getView(R.id.tv_desc).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Runs BaseProvider's empty handler first, then opens the community screen whichever view
        // was tapped.
        super.onClick(v);
        ActManager.instance().goCommunity();
    }

    @Override
    public int layout() {
        return R.layout.home_worth_buy_type_9;
    }

    @Override
    public int viewType() {
        return 10;
    }

    /**
     * Inner adapter that only shows each child's image in the worth_type_10_child layout.
     */
    static class ImageListAdapter extends BaseQuickAdapter<MHomeItemEntity, BaseViewHolder> {

        public ImageListAdapter() {
            super(R.layout.worth_type_10_child);
        }

        @Override
        protected void convert(BaseViewHolder holder, MHomeItemEntity item) {
            loadImage(holder, item);
        }

        /**
         * Glide applies Utils.getString to the child's image URL, loads it with disk caching
         * turned off, and shows ic_default while loading and on error.
         */
        protected void loadImage(BaseViewHolder helper, MHomeItemEntity data) {
            Glide.with(mContext)
                    .load(Utils.getString(data.getImageUrl()))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.ic_default)
                    .error(R.mipmap.ic_default)
                    .into((ImageView) helper.getView(R.id.image));
        }
    }
}
