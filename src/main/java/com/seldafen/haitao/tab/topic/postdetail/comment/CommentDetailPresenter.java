/*
 * Loads a comment and its replies, shows them in a RecyclerView, and handles replying, deleting or
 * reporting, and liking. setParam stores the endpoint suffix and query value, and requestData then
 * fetches pages with them. On a refresh, the head comment is built from the response's top-level
 * fields and put at position 0. Rendering, taps and postPublish all treat that row as the thread's
 * root. bindRecycler must run first, because it creates the adapter that the other methods and
 * callbacks use. After the server confirms a like toggle, the new state is changed in the local
 * model and posted on EventBus as a PostModule.
 */
package com.seldafen.haitao.tab.topic.postdetail.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.ItemDecoration;
import com.seldafen.haitao.customview.dialog.CustomDialog;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.module.BehaviorModule;
import com.seldafen.haitao.module.UserBehaviorType;
import com.seldafen.haitao.network.BaseRawResponse;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.Result;
import com.seldafen.haitao.tab.topic.bean.BottomBean;
import com.seldafen.haitao.tab.topic.bean.CommentBean;
import com.seldafen.haitao.tab.topic.bean.DeleteBean;
import com.seldafen.haitao.tab.topic.bean.PostModule;
import com.seldafen.haitao.tab.topic.bean.UserForwardModule;
import com.seldafen.haitao.tab.topic.postauthor.BehaviorPresenter;
import com.seldafen.haitao.tab.topic.postdetail.PostCommentBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentDetailPresenter extends BehaviorPresenter<CommentDetailContract.IView>
        implements CommentDetailContract.IPresenter {
    /**
     * Created in bindRecycler and null until then, so postPublish and the requestData callbacks
     * depend on bindRecycler having been called.
     */
    private BaseQuickAdapter<PostCommentBean, BaseViewHolder> quickAdapter;
    /**
     * Set through setParam: forwardWeb is added to the forward endpoint path, and param is sent as
     * the "param" query value on every page request.
     */
    private String forwardWeb, param;
    /**
     * Id of the last row in the most recent page. It is sent as "lastId" only on non-refresh
     * requests, to fetch the page that follows it.
     */
    private String lastId;
    /**
     * Passed to BaseResponse together with the view. It is cleared as soon as the first request
     * has been issued, so later requests pass false.
     */
    private boolean firstShowDialog = true;

    @Override
    public void bindRecycler(RecyclerView recyclerView) {
        final Context context = recyclerView.getContext();
        // The cast requires a SimpleItemAnimator, such as the default animator. Turning off change
        // animations stops rows redrawn by notifyItemChanged after a like or an in-place delete
        // from animating.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        recyclerView.addItemDecoration(new ItemDecoration(context, 1).setDrawables(ContextCompat.getDrawable(context, R.drawable.divider_horizontal)));
        // Each row, whether the head comment or a reply, is inflated from item_post.
        quickAdapter = new BaseQuickAdapter<PostCommentBean, BaseViewHolder>(R.layout.item_post) {
            @Override
            protected void convert(BaseViewHolder helper, PostCommentBean item) {
                fillCommentItem(helper, item);
            }

            protected void fillCommentItem(BaseViewHolder helper, PostCommentBean item) {
                // Both flags start false, so a row with no LIKE behavior shows no count text and
                // the unpressed icon.
                boolean hasPraise = false, isPraise = false;
                // setGone with false hides the view. The child click listeners registered here
                // route taps to onItemChildClick below.
                helper.setGone(R.id.tv_more, false)
                        .setGone(R.id.line1, false)
                        .setText(R.id.tv_name, item.getTitle())
                        .setText(R.id.tv_time, item.getSubTitle())
                        .setText(R.id.tv_content, item.getIntroduction())
                        .addOnClickListener(R.id.iv_icon)
                        .addOnClickListener(R.id.tv_name)
                        .addOnClickListener(R.id.tv_time)
                        .addOnClickListener(R.id.iv_praise)
                        .addOnClickListener(R.id.tv_praise);
                // Position 0 holds the head comment, which gets a white background; replies get
                // light grey.
                helper.itemView.setBackground(new ColorDrawable(helper.getLayoutPosition() == 0 ? Color.WHITE : 0xffF7F7F7));
                helper.itemView.setPadding(0, 0, 0, AppConfig.dp2px(13.0f));
                HttpUtil.getImage(item.getImage(), helper.getView(R.id.iv_icon), 0);
                UserForwardModule module = item.getForward();
                if (module != null) {
                    // The badge follows the author's approved flag; the badge view is left
                    // untouched when the item has no forward data.
                    if (module.getApproved()) {
                        helper.getView(R.id.iv_sign).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.iv_sign).setVisibility(View.GONE);
                    }
                }

                BehaviorModule behaviorModule = item.getLike();
                if (behaviorModule != null) {
                    if (behaviorModule.getBehaviorType() == UserBehaviorType.LIKE) {
                        String praise = behaviorModule.getTitle();
                        // An empty or "-1" count becomes "0" and is written back into the model,
                        // so a later like toggle can parse a number.
                        if (TextUtils.isEmpty(praise) || TextUtils.equals(praise, "-1")) {
                            praise = "0";
                            behaviorModule.setTitle("0");
                        }
                        isPraise = behaviorModule.getDone();
                        // A count of zero stays hidden. For example, title "5" with done true
                        // shows "5" next to the pressed icon.
                        if (!TextUtils.equals(praise, "0")) {
                            helper.setText(R.id.tv_praise, praise);
                            hasPraise = true;
                        }
                    }
                }
                helper.setGone(R.id.tv_praise, hasPraise).setImageResource(R.id.iv_praise, isPraise ? R.drawable.zan_press : R.drawable.zan);
            }
        };
        recyclerView.setAdapter(quickAdapter);
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The tapped row is looked up by adapter position; null means it is no longer in
                // the list.
                final PostCommentBean bean = quickAdapter.getItem(position);
                if (bean == null) {
                    return;
                }
                // Both replying and the action menu require login.
                if (!checkLogin(view.getContext())) {
                    return;
                }
                // Tapping the head comment replies to it straight away, with no menu.
                if (position == 0) {
                    CommentDetailPresenter.this.view.reply(bean.getId(), bean.getTitle());
                    return;
                }
                // Menu index 0 replies, index 1 deletes for the viewer's own comment and reports
                // for anyone else's, and index 2 ("cancel") falls to default and does nothing.
                List<BottomBean> data = Arrays.asList(new BottomBean("回复"),
                        new BottomBean(bean.isOwn() ? "删除" : "举报"), new BottomBean("取消"));
                AppConfig.showBottomDialog(view.getContext(), data, new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, final View view, int index) {
                        switch (index) {
                            case 0:
                                // Re-reads the item at the position captured when the row was
                                // tapped.
                                PostCommentBean item = quickAdapter.getItem(position);
                                if (item != null) {
                                    CommentDetailPresenter.this.view.reply(item.getId(), item.getTitle());
                                }
                                break;
                            case 1:
                                if (bean.isOwn()) {
                                    // Deletion runs only after the user confirms in a two-button
                                    // dialog.
                                    CustomDialog customDialog = DialogTools.getDialogForTwoButtons(view.getContext(), "确定要删除此评论吗", null,
                                            "取消", null, "确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    //删除
                                                    ArrayMap<String, Object> map = new ArrayMap<>();
                                                    // The server is told which comment to delete by its
                                                    // id.
                                                    map.put("id", bean.getId());
                                                    HttpUtil.delete(IDs.U_COMMENTS, map, new BaseResponse<DeleteBean>() {
                                                        @Override
                                                        public void success(DeleteBean deleteBean) {
                                                            // When isRemove is true, the row is removed from the
                                                            // list. Otherwise the comment stays and its text is
                                                            // replaced with the server's replaceContent, then
                                                            // only that row is redrawn.
                                                            if (deleteBean.isRemove()) {
                                                                //删除该评论
                                                                if (bean.getSubItems() == null) {
                                                                    bean.setSubItems(new ArrayList<>());
                                                                }
                                                                // Removes by the position captured at tap time, not
                                                                // by looking the bean up again.
                                                                quickAdapter.remove(position);
                                                            } else {
                                                                //替换成被删除的
                                                                bean.setIntroduction(deleteBean.getReplaceContent());
                                                                quickAdapter.notifyItemChanged(position);
                                                            }
                                                        }

                                                        @Override
                                                        public void failure(int code, String msg, Throwable e) {
                                                            super.failure(code, msg, e);
                                                            CustomToast.toastShort(msg);
                                                        }
                                                    });
                                                }
                                            }
                                    );
                                    // The dialog can be closed only through its buttons.
                                    customDialog.setCanceledOnTouchOutside(false);
                                    customDialog.show();
                                } else {
                                    // Non-owners report the comment under the "COMMENT_REPORT"
                                    // type.
                                    showReportOptions(view.getContext(), bean.getId(), "COMMENT_REPORT");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
        quickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final PostCommentBean bean = quickAdapter.getItem(position);
                if (bean == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.iv_icon:
                    case R.id.tv_name:
                    case R.id.tv_time:
                        // Avatar, name and time all open the author's page through its forward
                        // data; nothing happens when the item has none.
                        UserForwardModule module = bean.getForward();
                        if (module != null) {
                            SecondForwardHelper.forward(view.getContext(), module.getForwardWeb(), module.getForwardUrl(),null);
                        }
                        break;
                    case R.id.iv_praise:
                    case R.id.tv_praise:
                        // A missing like model is created and forced to the LIKE type, so the
                        // render code shows its count and icon after the toggle.
                        BehaviorModule behaviorModule = bean.getLike();
                        if (behaviorModule == null) {
                            behaviorModule = new BehaviorModule();
                            bean.setLike(behaviorModule);
                        }
                        if (behaviorModule.getBehaviorType() != UserBehaviorType.LIKE) {
                            behaviorModule.setBehaviorType(UserBehaviorType.LIKE);
                        }
                        final BehaviorModule behavior = behaviorModule;
                        // Item type 80 marks a comment. The requested state is the opposite of the
                        // current done flag: true asks to like, false asks to unlike.
                        sendOptRequest(view.getContext(), IDs.U_LIKE, bean.getId(), 80, !behaviorModule.getDone(), new BaseRawResponse<Integer>() {
                            @Override
                            public boolean raw(Result<Integer> result) {
                                // Runs on the server's reply. The local done flag flips and the
                                // count moves one step with it. For example, "3" with done false
                                // becomes done true and "4".
                                behavior.setDone(!behavior.getDone());
                                int likeCount = 0;
                                try {
                                    // A count that cannot be parsed is treated as 0.
                                    likeCount = Integer.parseInt(behavior.getTitle());
                                } catch (Exception e) {
                                }
                                likeCount = likeCount + (behavior.getDone() ? 1 : -1);
                                // Clamps at zero: unliking with a count of "0" gives "0", not
                                // "-1".
                                likeCount = likeCount >= 0 ? likeCount : 0;
                                behavior.setTitle(Integer.toString(likeCount));
                                //通知刷新数据
                                PostModule module = new PostModule();
                                module.setId(bean.getId());
                                module.setBehaviors(Collections.singletonList(behavior));
                                EventBus.getDefault().post(module);
                                quickAdapter.notifyItemChanged(position);
                                CustomToast.toastShort(result.getMsg());
                                return super.raw(result);
                            }

                            @Override
                            public void failure(int code, String msg, Throwable e) {
                                super.failure(code, msg, e);
                                CustomToast.toastShort(msg);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void setParam(String forwardWeb, String param) {
        this.forwardWeb = forwardWeb;
        this.param = param;
    }

    @Override
    public void postPublish(String id, String comment) {
        // Position 0 is the head comment, so an empty list means nothing has loaded yet and there
        // is nothing to reply under.
        PostCommentBean bean = quickAdapter.getItem(0);
        if (bean == null) {
            CustomToast.toastShort("请先加载评论内容");
            return;
        }
        // comment must not be null. Input that is only whitespace is rejected.
        if (TextUtils.isEmpty(comment.trim())) {
            CustomToast.toastShort("请输入评论内容");
            return;
        }
        // With no target id, the reply goes to the head comment.
        if (TextUtils.isEmpty(id)) {
            id = bean.getId();
        }
        ArrayMap<String, Object> param = new ArrayMap<>();
        // Uses item type 80, the same value the like request uses for a comment.
        param.put("itemTypeId", 80);
        param.put("parentId", id);
        param.put("replyContent", comment);
        HttpUtil.postJson(IDs.U_COMMENTS, param, new BaseRawResponse<Integer>() {
            @Override
            public boolean raw(Result<Integer> result) {
                // Both the server message toast and publishSuccess happen in the raw callback. The
                // view is checked for null first.
                CustomToast.toastShort(result.getMsg());
                if (view != null) {
                    view.publishSuccess();
                }
                return super.raw(result);
            }

            @Override
            public void success(Integer data) {
                super.success(data);
            }

            @Override
            public void failure(int code, String msg, Throwable e) {
                super.failure(code, msg, e);
                CustomToast.toastShort(msg);
            }
        });
    }

    @Override
    public void requestData(final boolean refresh) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        // A refresh leaves out lastId, so the server returns the first page.
        if (!refresh) {
            param.put("lastId", lastId);
        }
        param.put("param", this.param);
        // The endpoint is the forward path plus forwardWeb, for example M_FORWARD followed by the
        // stored suffix.
        HttpUtil.get(IDs.M_FORWARD + forwardWeb, param, new BaseResponse<CommentBean>(view, firstShowDialog) {
            @Override
            public void success(CommentBean bean) {
                if (view == null) {
                    return;
                }
                final List<PostCommentBean> data = bean.getData();
                // The third argument is true when the page has no rows; it is worked out before
                // the head item is added.
                view.updateRefresh(refresh, true, data == null || data.isEmpty());
                PostCommentBean item = null;
                // Only a refresh whose response carries an id builds a head item, copied from the
                // response's top-level fields.
                if (refresh && !TextUtils.isEmpty(bean.getId())) {
                    item = new PostCommentBean();
                    item.setId(bean.getId());
                    item.setForward(bean.getForward());
                    item.setImage(bean.getImage());
                    item.setIntroduction(bean.getIntroduction());
                    item.setLike(bean.getBehaviorModule());
                    item.setOwn(bean.isOwn());
                    item.setSubTitle(bean.getSubTitle());
                    item.setTitle(bean.getTitle());
                }
                // When data is null, the adapter is left unchanged, even on a refresh, and the
                // head item is not shown.
                if (data != null) {
                    if (item != null) {
                        // Putting the head item first gives it position 0, which the background
                        // colour, the tap handling and postPublish rely on.
                        data.add(0, item);
                    }
                    if (!data.isEmpty()) {
                        // For example, rows with ids a, b and c set lastId to "c" for the next
                        // page.
                        lastId = data.get(data.size() - 1).getId();
                    }
                    // A refresh replaces the list; loading more appends to it.
                    if (refresh) {
                        quickAdapter.setNewData(data);
                    } else {
                        quickAdapter.addData(data);
                    }
                }
            }

            @Override
            public void failure(int code, String msg, Throwable e) {
                super.failure(code, msg, e);
                if (view != null) {
                    // The third argument is true only when the failure code is IDs.NO_DATA.
                    view.updateRefresh(refresh, false, code == IDs.NO_DATA);//没有更多数据
                }
            }
        });
        // Cleared right after the request is issued rather than in its callbacks, so only the
        // first call passes true.
        firstShowDialog = false;
    }
}
