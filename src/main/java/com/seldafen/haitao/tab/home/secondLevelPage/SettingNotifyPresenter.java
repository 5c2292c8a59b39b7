/*
 * Pages through notification entries and renders them as cards. bindRecyclerView installs a
 * divider and SettingNotifyAdapter, whose tv_click link opens an entry's forward target.
 * requestData fetches ten entries per page, replacing the list on refresh and appending otherwise.
 * The page counter is state shared between calls: a refresh resets it to 1, and each successful
 * response advances it by one.
 */
package com.seldafen.haitao.tab.home.secondLevelPage;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.BasePresenter;
import com.seldafen.haitao.customview.ItemDecoration;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.home.model.SetNotifyEntity;
import com.seldafen.haitao.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingNotifyPresenter extends BasePresenter<SettingNotifyContract.IView> implements SettingNotifyContract.IPresenter {

    /**
     * Next page to request, starting at 1; it only advances after a successful response, so a
     * failed load retries the same page.
     */
    private int page = 1;

    private SettingNotifyAdapter quickAdapter;

    @Override
    public void bindRecyclerView(RecyclerView recycler) {
        recycler.addItemDecoration(new ItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL).setDrawables());
        quickAdapter = new SettingNotifyAdapter();
        quickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks come only from the view registered in bindEntity, but the id is
                // still checked before forwarding.
                SetNotifyEntity entity = (SetNotifyEntity) adapter.getItem(position);
                if (view.getId() == R.id.tv_click) {//点击
                    assert entity != null;
                    ForwardModule module = entity.getForward();
                    // Entries without a forward module do nothing here; bindEntity also hides the
                    // link for them.
                    if (module != null) {
                        SecondForwardHelper.forward(view.getContext(), module.getForwardWeb(),
                                module.getForwardUrl(), null);
                    }
                }
            }
        });
        recycler.setAdapter(quickAdapter);
    }

    @Override
    public void requestData(final boolean refresh) {
        // Example: a refresh sends page 1 and on success leaves page at 2; the next load-more
        // sends page 2, appends its results and leaves page at 3.
        if (refresh) {
            page = 1;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // Fixed page size of 10 entries.
        params.put("pageSize", 10);
        HttpUtil.get(IDs.M_SETTING_NOTIFY, params,
                new BaseResponse<List<SetNotifyEntity>>() {
                    @Override
                    public void success(List<SetNotifyEntity> value) {
                        // A response that arrives after the view is gone is dropped without
                        // touching page or the adapter data.
                        if (null == view) return;
                        view.updateRefresh(refresh, true, value.isEmpty());
                        page++;
                        // A refresh replaces the adapter contents; otherwise new entries are
                        // appended after the pages already loaded.
                        if (refresh) {
                            quickAdapter.setNewData(value);
                        } else {
                            quickAdapter.addData(value);
                        }
                    }

                    @Override
                    public void failure(int code, String msg, Throwable e) {
                        super.failure(code, msg, e);
                        if (null == view) {
                            return;
                        }
                        // The third argument is true only for a NO_DATA code, matching the empty
                        // flag that success derives from an empty list.
                        view.updateRefresh(refresh, true, code == IDs.NO_DATA);
                    }
                }
        );

    }

    /**
     * Adapter for set_notify_layout rows; convert delegates to bindEntity.
     */
    static class SettingNotifyAdapter extends BaseQuickAdapter<SetNotifyEntity, BaseViewHolder> {
        @Override
        protected void convert(@NonNull BaseViewHolder helper, SetNotifyEntity item) {
            bindEntity(helper, item);
        }

        SettingNotifyAdapter() {
            super(R.layout.set_notify_layout);
        }

        /**
         * Each visibility is set in both branches because rows are recycled; without this, a row
         * would keep a previous entry's image, text or link.
         */
        protected void bindEntity(@NonNull BaseViewHolder helper, SetNotifyEntity item) {
            helper.setText(R.id.tv_title, Utils.getString(item.getTitle()));
            helper.setText(R.id.tv_date, Utils.getString(item.getSubTitle()));
            helper.setText(R.id.tv_desc, Utils.getString(item.getIntroduction()));
            // 话题图片
            if (Utils.isNull(item.getImage())) {
                // With no image, the topic text takes the picture's place and is shown only when
                // content is present.
                helper.getView(R.id.iv_pic).setVisibility(View.GONE);
                // 话题内容
                if (Utils.isNull(item.getContent())) {
                    helper.getView(R.id.tv_topic_content).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_topic_content).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_topic_content, Utils.getString(item.getContent()));
                }
            } else {
                // The image wins over the content: when both exist only the picture is shown, with
                // ic_launcher as the fallback if loading fails.
                helper.getView(R.id.iv_pic).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_topic_content).setVisibility(View.GONE);
                Glide.with(helper.itemView.getContext()).load(Utils.getString(item.getImage())).error(R.mipmap.ic_launcher).into((ImageView) helper.getView(R.id.iv_pic));
            }
            // The link is shown, with underlined text, only when the entry has a forward target.
            if (item.getForward() != null) {
                helper.getView(R.id.tv_click).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_click)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            } else {
                helper.getView(R.id.tv_click).setVisibility(View.GONE);
            }
            // Registers tv_click for the OnItemChildClickListener; without this, the listener set
            // in bindRecyclerView never fires.
            helper.addOnClickListener(R.id.tv_click);
        }
    }
}
