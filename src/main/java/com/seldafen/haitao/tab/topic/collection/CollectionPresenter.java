/*
 * Loads collected products page by page into a single-choice list and reports the chosen row on
 * request. bindRecycler must run first, because it creates the adapter that requestData,
 * getSelectItem and the click listener all use. Selection lives in two places that are kept in
 * step: the row's select flag, which drives the check icon, and selectIndex, which points at that
 * row.
 */
package com.seldafen.haitao.tab.topic.collection;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.collection.CollectionListEntity;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.BasePresenter;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.util.Utils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionPresenter extends BasePresenter<CollectionContract.IView> implements CollectionContract.IPresenter {

    private CollectionAdapter quickAdapter;
    /**
     * Adapter position of the selected row, or -1 for none. It stays valid across load-more
     * because rows are only appended, and it is reset when a refresh replaces the data.
     */
    private int selectIndex = -1;

    @Override
    public void bindRecycler(RecyclerView recyclerView) {
        // The cast assumes the default item animator. Change animations are turned off so that
        // notifyItemChanged on a selection toggle redraws the row without a crossfade.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        quickAdapter = new CollectionAdapter();
        recyclerView.setAdapter(quickAdapter);
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CollectionListEntity.DataBean item = quickAdapter.getItem(position);
                if (item != null) {
                    // Tapping the row that is already selected does nothing, so a selection can be
                    // moved but not cleared by the user.
                    if (item.isSelect()) return;
                    item.setSelect(true);
                    quickAdapter.notifyItemChanged(position);
                    // The new row is marked before the old one is cleared. For example, with row 2
                    // selected and row 5 tapped, row 5 is flagged and redrawn, row 2 is unflagged
                    // and redrawn, and selectIndex becomes 5.
                    if (selectIndex > -1) {
                        CollectionListEntity.DataBean selectItem = quickAdapter.getItem(selectIndex);
                        if (selectItem != null) {
                            selectItem.setSelect(false);
                            quickAdapter.notifyItemChanged(selectIndex);
                        }
                    }
                    selectIndex = position;
                }
            }
        });
    }

    @Override
    public void getSelectItem() {
        // With nothing selected, selectIndex is -1. BaseQuickAdapter.getItem returns null for an
        // out-of-range position, so the view receives null.
        view.setSelectItem(quickAdapter.getItem(selectIndex));
    }

    @Override
    public void requestData(final boolean refresh) {
        if (refresh) {
            // A refresh restarts at page 1. pageIndex is advanced only on success, so a refresh
            // fetches page 1 and leaves pageIndex at 2 for the next load-more, while a failed call
            // retries the same page.
            pageIndex = 1;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("pageNo", pageIndex);
        params.put("pageSize", pageSize);
        HttpUtil.get(IDs.M_COLLECTION_LIST_PRODUCT, params, new BaseResponse<List<CollectionListEntity.DataBean>>() {
            @Override
            public void success(List<CollectionListEntity.DataBean> list) {
                if (view != null)
                    view.updateRefresh(refresh, true, list.isEmpty());
                pageIndex++;
                // A refresh replaces the list while a load-more appends to it. selectIndex is
                // reset on refresh because the old position no longer matches the new rows.
                if (refresh) {
                    selectIndex = -1;
                    quickAdapter.setNewData(list);
                } else
                    quickAdapter.addData(list);
            }

            @Override
            public void failure(int status, String msg, Throwable e) {
                // The third argument is true when the server reports IDs.NO_DATA, just as an empty
                // list sets it on success.
                super.failure(status, msg, e);
                if (view != null)
                    view.updateRefresh(refresh, false, status == IDs.NO_DATA);
            }
        });
    }

    static class CollectionAdapter extends BaseQuickAdapter<CollectionListEntity.DataBean, BaseViewHolder> {

        public CollectionAdapter() {
            super(R.layout.collection_production_view);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, CollectionListEntity.DataBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(@NonNull BaseViewHolder helper, CollectionListEntity.DataBean item) {
            String tag = null;
            String promotion = item.getPromotion();
            // The promotion field holds a JSON object whose "title" becomes the tag text. Any
            // parse error leaves the tag null, which hides the tag view below.
            if (!TextUtils.isEmpty(promotion)) {
                try {
                    JSONObject jsonObject = new JSONObject(promotion);
                    tag = jsonObject.getString("title");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // BaseViewHolder.setGone(id, visible) shows the view when the flag is true. So the
            // check area is always shown and the tag shows only when text exists. A price of
            // "12.5" displays as "¥12.5".
            helper.setImageResource(R.id.check_img, item.isSelect() ? R.mipmap.elected : R.mipmap.no_elected)
                    .setGone(R.id.layout_check, true)
                    .setGone(R.id.tv_tag, !TextUtils.isEmpty(tag))
                    .setText(R.id.tv_tag, tag)
                    .setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle())
                    .setText(R.id.tv_price, TextUtils.isEmpty(item.getRmbPrice()) ? "" : TextUtils.concat("¥", item.getRmbPrice()));
            TextView tvLose = helper.getView(R.id.tv_lose);
            tvLose.setBackground(AppConfig.getCircleShape(0x50000000));
            TextView tvTag = helper.getView(R.id.tv_tag);
            tvTag.setBackground(Utils.getShapeDrawable(AppConfig.dp2px(3.0F), 0xFFFF7171));
            // An empty status leaves the tv_lose visibility untouched. Status "1" shows it.
            if (!TextUtils.isEmpty(item.getStatus())) {
                //判断商品是否失效
                helper.setGone(R.id.tv_lose, TextUtils.equals(item.getStatus(), "1"));
            }
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                HttpUtil.getImage(item.getImageUrl(), helper.getView(R.id.img_product), 0);
            }

            TextView tvPlatform = helper.getView(R.id.tv_platform);
            if (TextUtils.isEmpty(item.getPlatformName())) {
                tvPlatform.setText("");
            } else {
                tvPlatform.setText(TextUtils.concat(" ", item.getPlatformName()));
            }
            // Without a logo, the compound drawables are cleared so that a recycled row does not
            // keep a previous logo.
            if (TextUtils.isEmpty(item.getPlatformLogo())) {
                tvPlatform.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                HttpUtil.getImage(item.getPlatformLogo(), tvPlatform, 0, true, false, false, false);
            }
        }
    }
}
