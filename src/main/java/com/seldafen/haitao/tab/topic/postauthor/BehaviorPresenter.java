/*
 * Shared presenter logic for community post and search lists turns taps on a row's child views
 * into navigation, like, share, collect, delete and report actions. Each tap handler reads the
 * row's behavior list and sends a request through HttpUtil. On success it edits that behavior's
 * count and done flag in place, refreshes or removes the adapter row, and posts a trimmed copy of
 * the item on EventBus. Login is checked before like, collect and report. The more button opens a
 * bottom dialog that leads to collect, delete or report, and report reasons are fetched once into
 * reportBeans and then reused.
 */
package com.seldafen.haitao.tab.topic.postauthor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.usercenter.login.OneLoginUtils;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BasePresenter;
import com.seldafen.haitao.base.BaseView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.dialog.CustomDialog;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.module.BehaviorModule;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.module.NewBehaviorModule;
import com.seldafen.haitao.module.UserBehaviorType;
import com.seldafen.haitao.network.BaseRawResponse;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.BaseVoidResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.Result;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.topic.bean.BottomBean;
import com.seldafen.haitao.tab.topic.bean.PostModule;
import com.seldafen.haitao.tab.topic.bean.ReportBean;
import com.seldafen.haitao.tab.topic.search.CommunitySearchModule;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.thirdhelper.sharesdk.SharePopupWindow;
import com.seldafen.haitao.thirdhelper.sharesdk.shareService.SSType;
import com.seldafen.haitao.thirdhelper.sharesdk.shareService.SSUtil;
import com.seldafen.haitao.util.MD5;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses call the protected factories and dialogs below to wire these actions into their own
 * adapters.
 */
@SuppressWarnings("unchecked")
public class BehaviorPresenter<V extends BaseView> extends BasePresenter<V> {

    /**
     * Cache of report reasons listed by report(). It is cleared only just before being refilled
     * with a nonempty server list, so once filled it stays filled for later reports.
     */
    private List<ReportBean> reportBeans = new ArrayList<>();
    /**
     * Holds the praise TextView from the most recent like tap. Both like handlers set it before
     * their request is sent, and it is exposed through getTvPrize.
     */
    private TextView tvPrize;

    /**
     * Shows the share sheet over the activity's decor view. The server is told about a share only
     * when it completes; errors and cancels send nothing. It returns at once for a null or
     * finishing activity, so no popup is shown on a window that is closing.
     */
    protected void showSharePopup(Activity activity, final String itemId, final ShareModel data, final BaseVoidResponse response) {
        if (activity == null || activity.isFinishing()) return;

        SharePopupWindow share = new SharePopupWindow(activity, data);
        share.show(activity.getWindow().getDecorView());
        share.setShareActionListener(new SSUtil.ShareActionListener() {
            @Override
            public void onComplete(SSType t, int i, HashMap<String, Object> hashMap) {
                Map<String, Object> map = new ArrayMap<>();
                map.put("itemId", itemId);
                map.put("itemTypeId", 70);
                // The sign is the MD5 of a fixed-format string that puts itemTypeId before a
                // constant segment and itemId after it; the type here is always 70, matching the
                // map entry above.
                map.put("sign", MD5.md5("itemTypeId=70&YOUR_SIGN_SALT&itemId=" + itemId));
                // The caller's response gets the server answer, so the share count is updated
                // there and not in this listener.
                HttpUtil.postJson(IDs.U_SHARE, map, response);
            }

            @Override
            public void onError(SSType t, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(SSType t, int i) {
            }
        });
    }

    /**
     * Sends a toggle request for one item: optType is 1 when isDo is true and -1 otherwise. A
     * caller passing !done turns an undone item into 1 and a done item into -1. When logged out it
     * starts the login check and returns without calling the response, so no success or failure
     * callback arrives in that case.
     */
    protected void sendOptRequest(Context ctx, String url, String itemId, int itemTypeId,
                                  boolean isDo, final BaseRawResponse<Integer> baseRawResponse) {
        if (!AppGlobal.getInstance().isLogin()) {
            OneLoginUtils.getInstance().checkJiYanLogin(ctx);
            return;
        }
        Map<String, Object> map = new ArrayMap<>();
        map.put("itemId", itemId);
        map.put("itemTypeId", itemTypeId);
        map.put("optType", isDo ? 1 : -1);
        HttpUtil.postJson(url, map, baseRawResponse);
    }

    /**
     * 检查是否登录
     *
     * @param ctx 上下文
     * @return 是否登录了
     */
    protected boolean checkLogin(Context ctx) {
        // This is the same login test sendOptRequest uses. A false result has already started the
        // login flow, so callers only need to stop.
        if (!AppGlobal.getInstance().isLogin()) {
            OneLoginUtils.getInstance().checkJiYanLogin(ctx);
            return false;
        } else return true;
    }


    /**
     * Builds the child-click listener for lists of PostModule rows; every adapter item must be a
     * PostModule or the cast throws. postType is passed on to the collect flow, where it decides
     * between removing and redrawing the row. prize is copied into the like event.
     */
    protected OnItemChildClickListener createPostChildClickListener(final UserBehaviorType postType,
                                                                    final int prize) {
        return new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                // BaseQuickAdapter returns null for a position outside its data, so taps on rows
                // that are gone are dropped.
                Object itemObj = adapter.getItem(position);
                if (itemObj == null) return;
                final PostModule item = (PostModule) itemObj;
                BehaviorModule tempLike = null;
                final List<BehaviorModule> behaviors = item.getBehaviors();
                // The switch runs on the id of the tapped child view; other ids fall through and
                // do nothing.
                switch (view.getId()) {
                    case R.id.tv_title:
                    case R.id.tv_topic:    //当前话题前进
                        ForwardModule forward = item.getTopicForward();
                        if (forward != null)
                            SecondForwardHelper.forward(view.getContext(), forward.getForwardWeb(), forward.getForwardUrl(), null);
                        break;
                    case R.id.tv_praise:    //点赞
                        // Like, comment, share and more return early when the row has no behavior
                        // list. Title, topic and user navigation work without one.
                        if (behaviors == null) return;
                        if (!checkLogin(view.getContext())) break;
                        // Only the first LIKE behavior is used. If there is none, the tap does
                        // nothing beyond the login check.
                        for (BehaviorModule behavior : behaviors)
                            if (behavior.getBehaviorType() == UserBehaviorType.LIKE) {
                                tempLike = behavior;
                                break;
                            }
                        if (tempLike != null) {
                            // The clicked view is the tv_praise view itself, so findViewById
                            // returns that same view.
                            setTvPrize((TextView) view.findViewById(R.id.tv_praise));
                            final BehaviorModule likeBehavior = tempLike;
                            // The direction comes from the current done flag: a liked row sends -1
                            // and an unliked row sends 1.
                            sendOptRequest(view.getContext(), IDs.U_LIKE, item.getId(), 70, !tempLike.getDone(),
                                    new BaseRawResponse<Integer>() {
                                        @Override
                                        public boolean raw(Result<Integer> result) {
                                            // The count is changed before done is flipped, because
                                            // the sign reads the old state. For example, title
                                            // "12" with done false becomes "13" with done true.
                                            // The title must hold a decimal integer or parseInt
                                            // throws.
                                            likeBehavior.setTitle(Integer.toString(Integer.parseInt(likeBehavior.getTitle()) + (likeBehavior.getDone() ? -1 : 1)));
                                            likeBehavior.setDone(!likeBehavior.getDone());

                                            //传递更新的数据
                                            PostModule post = new PostModule();
                                            // Only id, prize and the single updated like behavior
                                            // are set on the event object posted below.
                                            post.setId(item.getId());
                                            post.setPrize(prize);
                                            post.setBehaviors(Collections.singletonList(likeBehavior));
                                            EventBus.getDefault().post(post);
                                            return super.raw(result);
                                        }

                                        @Override
                                        public void failure(int code, String msg, Throwable t) {
                                            super.failure(code, msg, t);
                                        }
                                    });
                        }
                        break;
                    case R.id.tv_comment:   //评论
                        if (behaviors == null) return;
                        // Opens the post's main forward target with extra set to "comment" on the
                        // entity from getForwardUrl. A null entity is still forwarded, just
                        // without the extra.
                        ForwardModule forward1 = item.getForward();
                        if (forward1 != null) {
                            MHomeForwardEntity entity = forward1.getForwardUrl();
                            if (entity != null) entity.setExtra("comment");
                            SecondForwardHelper.forward(view.getContext(), forward1.getForwardWeb(), entity, null);
                        }
                        break;
                    case R.id.tv_share: //分享
                        if (behaviors == null) return;
                        // view.getContext() must be an Activity for this cast. success runs only
                        // after a completed share has been acknowledged by the server.
                        showSharePopup((Activity) view.getContext(), item.getId(), item.getShare(), new BaseVoidResponse() {
                            @Override
                            public void success(Void data) {
                                for (BehaviorModule behavior : behaviors) {
                                    if (behavior.getBehaviorType() == UserBehaviorType.SHARE) {
                                        // Each SHARE behavior's count rises by one, so "5" becomes
                                        // "6", and the row is redrawn.
                                        behavior.setTitle(Integer.toString(Integer.parseInt(behavior.getTitle()) + 1));
                                        adapter.notifyItemChanged(position);
                                    }
                                }
                            }

                            @Override
                            public void failure(int code, String msg, Throwable t) {
                                super.failure(code, msg, t);
                                CustomToast.toastShort(msg);
                            }
                        });
                        break;
                    case R.id.tv_more:
                        if (behaviors == null) return;
                        // tempLike is reused to hold the COLLECTION behavior. Without one, the
                        // bottom dialog is not shown.
                        for (BehaviorModule behavior : behaviors)
                            if (behavior.getBehaviorType() == UserBehaviorType.COLLECTION) {
                                tempLike = behavior;
                                break;
                            }
                        if (tempLike != null) {
                            showPostBottomDialog(view.getContext(), adapter, tempLike, postType, position, item);
                        }
                        break;
                    case R.id.cl_topic:     //用户前进
                        ForwardModule us = item.getUserForward();
                        if (us != null)
                            SecondForwardHelper.forward(view.getContext(), us.getForwardWeb(), us.getForwardUrl(), null);
                        break;
                }
            }
        };
    }

    /**
     * Same dispatch as the post listener, but for CommunitySearchModule rows. Their
     * NewBehaviorModule entries are matched by the action strings "like", "share" and "collection"
     * instead of enum types, so getActType must not be null. It has no tv_title case, and after a
     * like it also toasts the server message.
     */
    protected BaseQuickAdapter.OnItemChildClickListener createSearchChildClickListener() {
        return new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                Object itemObj = adapter.getItem(position);
                if (itemObj == null) return;
                final CommunitySearchModule search = (CommunitySearchModule) itemObj;
                NewBehaviorModule tempLike = null;
                final List<NewBehaviorModule> behaviors = search.getBehaviors();
                switch (view.getId()) {
                    case R.id.tv_topic:    //当前话题前进
                        ForwardModule forward = search.getTopicForward();
                        if (forward != null)
                            SecondForwardHelper.forward(view.getContext(), forward.getForwardWeb(), forward.getForwardUrl(), null);
                        break;
                    case R.id.tv_praise:    //点赞
                        if (behaviors == null) return;
                        if (!checkLogin(view.getContext())) break;
                        for (NewBehaviorModule behavior : behaviors)
                            if (behavior.getActType().equals("like")) {
                                tempLike = behavior;
                                break;
                            }
                        if (tempLike != null) {
                            setTvPrize(((TextView) view.findViewById(R.id.tv_praise)));
                            final NewBehaviorModule likeBehavior = tempLike;
                            sendOptRequest(view.getContext(), IDs.U_LIKE, search.getId(), 70, !tempLike.isDone(),
                                    new BaseRawResponse<Integer>() {
                                        @Override
                                        public boolean raw(Result<Integer> result) {
                                            // Same order as the post like: the plus or minus one
                                            // is computed from isDone before that flag is toggled.
                                            likeBehavior.setTitle(Integer.toString(Integer.parseInt(likeBehavior.getTitle()) + (likeBehavior.isDone() ? -1 : 1)));
                                            likeBehavior.setDone(!likeBehavior.isDone());

                                            //传递更新的数据
                                            CommunitySearchModule searchModule = new CommunitySearchModule();
                                            // This event carries only the id and the updated like
                                            // behavior; there is no prize here.
                                            searchModule.setId(search.getId());
                                            searchModule.setBehaviors(Collections.singletonList(likeBehavior));
                                            EventBus.getDefault().post(searchModule);
                                            CustomToast.toastShort(result.getMsg());
                                            return super.raw(result);
                                        }

                                        @Override
                                        public void failure(int code, String msg, Throwable t) {
                                            super.failure(code, msg, t);
                                            CustomToast.toastShort(msg);
                                        }
                                    });
                        }
                        break;
                    case R.id.tv_comment:   //评论
                        if (behaviors == null) return;
                        ForwardModule forward1 = search.getForward();
                        if (forward1 != null) {
                            MHomeForwardEntity entity = forward1.getForwardUrl();
                            if (entity != null) entity.setExtra("comment");
                            SecondForwardHelper.forward(view.getContext(), forward1.getForwardWeb(), entity, null);
                        }
                        break;
                    case R.id.tv_share: //分享
                        if (behaviors == null) return;
                        showSharePopup((Activity) view.getContext(), search.getId(), search.getShare(), new BaseVoidResponse() {
                            @Override
                            public void success(Void data) {
                                for (NewBehaviorModule behavior : behaviors) {
                                    if (behavior.getActType().equals("share")) {
                                        behavior.setTitle(Integer.toString(Integer.parseInt(behavior.getTitle()) + 1));
                                        adapter.notifyItemChanged(position);
                                    }
                                }
                            }

                            @Override
                            public void failure(int code, String msg, Throwable t) {
                                super.failure(code, msg, t);
                                CustomToast.toastShort(msg);
                            }
                        });
                        break;
                    case R.id.tv_more:
                        if (behaviors == null) return;
                        for (NewBehaviorModule behavior : behaviors)
                            if (behavior.getActType().equals("collection")) {
                                tempLike = behavior;
                                break;
                            }
                        if (tempLike != null) {
                            showSearchBottomDialog(view.getContext(), adapter, tempLike, position, search);
                        }
                        break;
                    case R.id.cl_topic:     //用户前进
                        ForwardModule us = search.getUserForward();
                        if (us != null)
                            SecondForwardHelper.forward(view.getContext(), us.getForwardWeb(), us.getForwardUrl(), null);
                        break;
                }
            }
        };
    }


    public TextView getTvPrize() {
        return tvPrize;
    }

    /**
     * Called by both like handlers before the request goes out, so it holds the latest tapped view
     * even if that request later fails.
     */
    public void setTvPrize(TextView tvPrize) {
        this.tvPrize = tvPrize;
    }

    /**
     * 底部弹框（话题搜索）
     *
     * @param module 是否收藏bean
     */
    protected void showSearchBottomDialog(Context ctx, final BaseQuickAdapter listAdapter,
                                          final NewBehaviorModule module, final int position,
                                          final CommunitySearchModule search) {
        // Rows are index 0 for the collect toggle, index 1 for delete on the user's own item or
        // report on others, and index 2 for cancel. The labels are fixed from the state at the
        // moment the dialog opens.
        AppConfig.showBottomDialog(ctx, Arrays.asList(
                new BottomBean(module.isDone() ? "取消收藏" : "收藏"),
                new BottomBean(search.getOwn() ? "删除" : "举报"),
                new BottomBean("取消")), new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position1) {
                // Index 2, the cancel row, has no case, so tapping it sends nothing. position1 is
                // the dialog row, while position is still the list row to refresh or remove.
                switch (position1) {
                    case 0:
                        if (!checkLogin(view.getContext())) return;
                        sendOptRequest(view.getContext(), IDs.M_COLLECTION, search.getId(),
                                70, !module.isDone(), new BaseRawResponse<Integer>() {
                                    @Override
                                    public boolean raw(Result<Integer> result) {
                                        // Example: a collect count of "3" that is not done sends
                                        // optType 1, then becomes "4" with done true. The row is
                                        // redrawn before the event is posted.
                                        module.setTitle(Integer.toString(Integer.parseInt(module.getTitle()) + (module.isDone() ? -1 : 1)));
                                        module.setDone(!module.isDone());
                                        listAdapter.notifyItemChanged(position);

                                        //传递话题更新的数据
                                        CommunitySearchModule searchModule = new CommunitySearchModule();
                                        searchModule.setId(search.getId());
                                        searchModule.setBehaviors(Collections.singletonList(module));
                                        EventBus.getDefault().post(searchModule);
                                        CustomToast.toastShort(result.getMsg());
                                        return super.raw(result);
                                    }

                                    @Override
                                    public void failure(int code, String msg, Throwable t) {
                                        super.failure(code, msg, t);
                                        CustomToast.toastShort(msg);
                                    }
                                });
                        break;
                    case 1:
                        // Owners get a confirmation dialog whose confirm button calls deletePost.
                        // Touching outside does not dismiss it, so a button must be chosen.
                        // Everyone else goes to the report flow with type POST_REPORT.
                        if (search.getOwn()) {
                            CustomDialog dialog = DialogTools.getDialogForTwoButtons(view.getContext(),
                                    "是否确认删除", null, "取消", null, "确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            deletePost(listAdapter, position, search.getId());
                                        }
                                    });
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        } else {
                            showReportOptions(view.getContext(), search.getId(), "POST_REPORT");
                        }
                        break;
                }
            }
        });
    }
    /**
     * 底部弹框（帖子详情）
     *
     * @param module 是否收藏bean
     */
    protected void showPostBottomDialog(Context ctx, final BaseQuickAdapter listAdapter, final BehaviorModule module,
                                        final UserBehaviorType postType, final int position, final PostModule post) {
        // Post-detail counterpart of showSearchBottomDialog with the same row order and delete or
        // report branch. It differs in the collect success step, where postType and ownership
        // decide between removing the row and redrawing it.
        AppConfig.showBottomDialog(ctx, Arrays.asList(
                new BottomBean(module.getDone() ? "取消收藏" : "收藏"),
                new BottomBean(post.getOwn() ? "删除" : "举报"),
                new BottomBean("取消")), new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position1) {
                switch (position1) {
                    case 0:
                        if (!checkLogin(view.getContext())) return;
                        sendOptRequest(view.getContext(), IDs.M_COLLECTION, post.getId(),
                                70, !module.getDone(), new BaseRawResponse<Integer>() {
                                    @Override
                                    public boolean raw(Result<Integer> result) {
                                        module.setTitle(Integer.toString(Integer.parseInt(module.getTitle()) + (module.getDone() ? -1 : 1)));
                                        module.setDone(!module.getDone());
                                        //如果是收藏，并且是当前用户的帖子，则从列表移除数据
                                        if (postType == UserBehaviorType.COLLECTION && post.getOwn())
                                            listAdapter.remove(position);
                                        else
                                            listAdapter.notifyItemChanged(position);

                                        //传递话题更新的数据
                                        PostModule post1 = new PostModule();
                                        // The event gets the id and the collect behavior but no
                                        // prize, unlike the like event.
                                        post1.setId(post.getId());
                                        post1.setBehaviors(Collections.singletonList(module));
                                        EventBus.getDefault().post(post1);
                                        CustomToast.toastShort(result.getMsg());
                                        return super.raw(result);
                                    }

                                    @Override
                                    public void failure(int code, String msg, Throwable t) {
                                        super.failure(code, msg, t);
                                        CustomToast.toastShort(msg);
                                    }
                                });
                        break;
                    case 1:
                        if (post.getOwn()) {
                            CustomDialog dialog = DialogTools.getDialogForTwoButtons(view.getContext(),
                                    "是否确认删除", null, "取消", null,
                                    "确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            deletePost(listAdapter, position, post.getId());
                                        }
                                    });
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        } else {
                            showReportOptions(view.getContext(), post.getId(), "POST_REPORT");
                        }
                        break;
                }
            }
        });
    }


    /**
     * Deletes a post by id with a GET request. On success it removes the list row at the position
     * captured when the dialog opened. The response is built with the inherited view and true, and
     * failures also toast the server message.
     */
    protected void deletePost(final BaseQuickAdapter listAdapter, final int position, String postId) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("postId", postId);
        HttpUtil.get(IDs.M_POST_DELETE, map, new BaseVoidResponse(view, true) {
            @Override
            public void success(Void data) {
                listAdapter.remove(position);
            }

            @Override
            public void failure(int code, String msg, Throwable t) {
                super.failure(code, msg, t);
                CustomToast.toastShort(msg);
            }
        });
    }


    /**
     * 帖子评论举报
     */
    protected void showReportOptions(final Context context, final String itemId, final String type) {
        // Reporting requires login. Reasons are requested only while the cache is empty; once
        // filled, later calls go straight to report() without a request.
        if (!checkLogin(context)) return;
        //获取帖子举报选项
        if (reportBeans.isEmpty()) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("type", type);
            HttpUtil.get(IDs.REPORT_LIST, map, new BaseResponse<List<ReportBean>>() {
                @Override
                public void success(List<ReportBean> data) {
                    // An empty list leaves the cache empty, so the next call asks the server
                    // again. A nonempty list replaces the cache and opens the reason dialog right
                    // away.
                    if (data.isEmpty()) {
                        CustomToast.toastShort("没有举报选项");
                        return;
                    }
                    reportBeans.clear();
                    reportBeans.addAll(data);
                    report(itemId, context, type);
                }

                @Override
                public void failure(int code, String msg, Throwable t) {
                    super.failure(code, msg, t);
                    // Falls back to the "no options" text when the server sends no message.
                    CustomToast.toastShort(TextUtils.isEmpty(msg) ? "没有举报选项" : msg);
                }
            });
        } else report(itemId, context, type);
    }

    /**
     * Shows the cached reasons as a bottom dialog. The tapped row picks the reason whose id is
     * sent along with the item id and type, and the success toast shows the string the server
     * returns as data.
     */
    private void report(final String itemId, final Context context, final String type) {
        AppConfig.showBottomDialog(context, reportBeans, new OnItemClickListener() {    //举报
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("type", type);
                map.put("itemId", itemId);
                // position indexes reportBeans directly, so the dialog rows follow the cache order
                // one to one.
                map.put("reasonId", reportBeans.get(position).getId());
                HttpUtil.get(IDs.REPORT, map, new BaseResponse<String>() {
                    @Override
                    public void success(String data) {
                        CustomToast.toastShort(data);
                    }

                    @Override
                    public void failure(int code, String msg, Throwable t) {
                        super.failure(code, msg, t);
                        CustomToast.toastShort(msg);
                    }
                });
            }
        });
    }
}
