/*
 * Loads the message list and renders it. bindRecycler adds a divider and creates the adapter that
 * binds each MsgBean's title, introduction, icon and unread badge; tapping a row opens that
 * message's forward target. requestData fetches M_MESSAGE_NUM1 in one call, replaces the adapter
 * data and reports the outcome to the view's refresh state. bindRecycler must run before
 * requestData, because the success callback uses quickAdapter.
 */
package com.seldafen.haitao.tab.home.secondLevelPage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.BasePresenter;
import com.seldafen.haitao.base.BaseView;
import com.seldafen.haitao.customview.BadgeView;
import com.seldafen.haitao.customview.ItemDecoration;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.home.model.MsgBean;
import com.seldafen.haitao.util.Utils;

import java.util.List;

public class MyChatPresenter extends BasePresenter<BaseView> implements MyChatContract.IPresenter {

    /**
     * Created in bindRecycler and null until then.
     */
    private BaseQuickAdapter<MsgBean, BaseViewHolder> quickAdapter;

    @Override
    public void bindRecycler(RecyclerView view) {
        Context context = view.getContext();
        view.addItemDecoration(new ItemDecoration(context, DividerItemDecoration.VERTICAL).
                setDrawables(ContextCompat.getDrawable(context, R.drawable.divider_horizontal)));
        quickAdapter = new BaseQuickAdapter<MsgBean, BaseViewHolder>(R.layout.item_my_chat) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, MsgBean msgBean) {
                bindItem(baseViewHolder, msgBean);
            }

            protected void bindItem(BaseViewHolder helper, MsgBean item) {
                // The introduction text is set even when empty, but the sub-title view is visible
                // only when the introduction is non-empty.
                helper.setText(R.id.tv_title, Utils.getString(item.getTitle()))
                        .setText(R.id.tv_sub_title, Utils.getString(item.getIntroduction()))
                        .setGone(R.id.tv_sub_title, !TextUtils.isEmpty(item.getIntroduction()));
                HttpUtil.getImage(item.getIcon(), helper.getView(R.id.iv_icon), 0);
                ImageView imageView = helper.getView(R.id.iv_icon);
                // A BadgeView is attached to the icon once and cached in the icon's tag under
                // item_tag, so recycled rows reuse it instead of stacking new badges.
                Object obj = imageView.getTag(R.id.item_tag);
                BadgeView view;
                if (obj == null) {
                    view = new BadgeView(imageView.getContext(), imageView, 2);
                    imageView.setTag(R.id.item_tag, view);
                } else {
                    view = (BadgeView) obj;
                }
                showOrHide(view, item.getMark());
            }

            // mark holds the unread count as text. An empty value or a count of 0 or less hides
            // the badge, 1 to 99 is shown as given, and anything above 99 shows "...". For
            // example, "5" shows 5, "0" hides the badge and "150" shows "...". The hide calls
            // matter because the badge is reused across rows.
            private void showOrHide(BadgeView view, String mark) {
                if (TextUtils.isEmpty(mark)) {
                    view.hide();
                    return;
                }
                int count = Integer.parseInt(mark);
                if (count <= 0) {
                    view.hide();
                    return;
                }
                view.setText(count > 99 ? "..." : mark);
                view.show();
            }
        };
        view.setAdapter(quickAdapter);
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Messages without a forward module ignore the tap, and no share data is passed
                // on.
                MsgBean msgBean = quickAdapter.getItem(position);
                if (msgBean != null) {
                    ForwardModule module = msgBean.getForward();
                    if (module != null) {
                        SecondForwardHelper.forward(view.getContext(), module.getForwardWeb(),
                                module.getForwardUrl(), null);
                    }
                }
            }
        });

    }

    @Override
    public void requestData(final boolean refresh) {
        HttpUtil.get(IDs.M_MESSAGE_NUM1, new BaseResponse<List<MsgBean>>() {
            @Override
            public void success(List<MsgBean> value) {
                // Skips UI work when no view is attached by the time the response arrives.
                if (view != null) {
                    // An empty list raises the empty flag, and the new data replaces the old list
                    // wholesale.
                    view.updateRefresh(true, true, value.isEmpty());
                    quickAdapter.setNewData(value);
                }
            }

            @Override
            public void failure(int code, String msg, Throwable e) {
                super.failure(code, msg, e);
                if (view != null) {
                    // Passes the same third flag that success sets for an empty list, so a NO_DATA
                    // code is treated like an empty result.
                    view.updateRefresh(true, false, code == IDs.NO_DATA);
                }
            }
        });
    }

}
