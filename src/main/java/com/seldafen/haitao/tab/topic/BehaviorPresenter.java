/*
 * Handles the shared post actions of list screens: like, collect, share, comment, opening the
 * author or topic, delete and report, with like, collect and share all sent for item type 70.
 * createItemChildClickListener is the entry point; it reads the tapped PostModule and routes to
 * sendBehavior, shareModule, showItemMenu or the forward helper, and showItemMenu leads on to
 * deletePost and showReport. Counts live in each BehaviorModule's title as a decimal string and
 * are changed locally once the server answers; the changed behavior is then posted on EventBus
 * with the post id. Report reasons are fetched while reportBeans is empty and reused after that.
 */
package com.seldafen.haitao.tab.topic;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.common.helper.ThirdShareHelper;
import com.seldafen.haitao.act.user.login.ActLogin;
import com.seldafen.haitao.act.user.login.ActMobileLogin;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.common.BehaviorModule;
import com.seldafen.haitao.common.ForwardModule;
import com.seldafen.haitao.common.ShareModule;
import com.seldafen.haitao.common.UserBehaviorType;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.app.BottomBean;
import com.seldafen.haitao.frame.dialog.CustomDialog;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.tools.MD5;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BasePresenter;
import com.seldafen.haitao.mvp.BaseRawResponse;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.BaseView;
import com.seldafen.haitao.mvp.BaseVoidResponse;
import com.seldafen.haitao.mvp.Result;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.tab.topic.bean.PostModule;
import com.seldafen.haitao.tab.topic.bean.ReportBean;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BehaviorPresenter<V extends BaseView> extends BasePresenter<V> {

    /**
     * Cached report reasons. This list stays empty until showReport gets a non-empty reply, and
     * report indexes into it by dialog position.
     */
    private List<ReportBean> reportBeans = new ArrayList<>();

    /**
     * Opens the third-party share sheet and posts the share to U_SHARE only when the platform
     * reports completion. On error or cancel it just logs, so response is not called in those
     * cases and the caller's share count stays as it was.
     */
    protected void shareItem(Activity activity, String itemId, ShareModel shareModel, BaseVoidResponse response) {
        ThirdShareHelper.share(activity, shareModel, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Map<String, Object> map = new ArrayMap<>();
                map.put("itemId", itemId);
                map.put("itemTypeId", 70);
                // The signed string repeats itemTypeId 70 and the itemId placed in the map, so
                // those two must stay in step with the map values.
                map.put("sign", MD5.md5("itemTypeId=70&SIGN_KEY_PLACEHOLDER&itemId=" + itemId));
                HttpUtil.post(IDs.U_SHARE, Utils.json2String(map), response);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("aloe", "onError", throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("aloe", "onCancel");
            }
        });
    }

    /**
     * Copies each share field from the server's ShareModule onto a ShareModel, then delegates to
     * shareItem; a null shareModule throws on the first getter.
     */
    protected void shareModule(Activity activity, String itemId, ShareModule shareModule, BaseVoidResponse response) {
        ShareModel shareModel = new ShareModel();
        shareModel.setTitle(shareModule.getTitle());
        shareModel.setSubtitle(shareModule.getSubTitle());
        shareModel.setImage(shareModule.getImage());
        shareModel.setMiniImage(shareModule.getMiniImage());
        shareModel.setMiniPath(shareModule.getMiniPath());
        shareModel.setPopContent(shareModule.getPopContent());
        shareModel.setUrl(shareModule.getUrl());
        shareItem(activity, itemId, shareModel, response);
    }

    /**
     * Toggles a behavior on the server, with optType 1 when select is true and -1 when it is
     * false. A user who is not logged in is sent to the password or mobile login screen, chosen by
     * Utils.isPswLogin, and nothing is sent, so rawResponse is not called.
     */
    protected void sendBehavior(Context context, String path, String id, int type, boolean select, BaseRawResponse<Integer> rawResponse) {
        if (!AppGlobal.getInstance().isLogin()) {
            context.startActivity(new Intent(context, Utils.isPswLogin(context) ? ActLogin.class : ActMobileLogin.class));
            return;
        }
        Map<String, Object> map = new ArrayMap<>();
        map.put("itemId", id);
        map.put("itemTypeId", type);
        map.put("optType", select ? 1 : -1);
        HttpUtil.post(path, Utils.json2String(map), rawResponse);
    }

    /**
     * Same login redirect as sendBehavior, but it reports the outcome: false after starting the
     * login screen and true when already logged in, so callers can stop before building a request.
     */
    protected boolean ensureLogin(Context context) {
        if (!AppGlobal.getInstance().isLogin()) {
            context.startActivity(new Intent(context, Utils.isPswLogin(context) ? ActLogin.class : ActMobileLogin.class));
            return false;
        }
        return true;
    }

    /**
     * Shows reportBeans in a bottom dialog and sends the chosen reason. Position is used directly
     * as an index into reportBeans, so the dialog must be built from this same list and the list
     * must not change while the dialog is open.
     */
    private void report(final String id, final Context context, final String type) {
        AppConfig.showBottomDialog(context, reportBeans, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("type", type);
                map.put("itemId", id);
                map.put("reasonId", reportBeans.get(position).getId());
                // On success the server's reply string becomes the toast; on failure its message
                // is shown after the base failure handling.
                HttpUtil.get(IDs.REPORT, map, new BaseResponse<String>() {
                    @Override
                    public void success(String s) {
                        CustomToast.toastShort(s);
                    }

                    @Override
                    public void failure(int code, String message, Throwable error) {
                        super.failure(code, message, error);
                        CustomToast.toastShort(message);
                    }
                });
            }
        });
    }

    /**
     * Builds one child-click listener for every row of an adapter whose items are PostModule.
     * userBehaviorType is only passed through to showItemMenu, where it decides whether a
     * collection change removes the row.
     */
    protected BaseQuickAdapter.OnItemChildClickListener createItemChildClickListener(final UserBehaviorType userBehaviorType) {
        return new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                // The cast assumes each adapter item is a PostModule, and a null item ends the
                // click.
                final PostModule postModule = (PostModule) adapter.getItem(position);
                if (postModule == null) {
                    return;
                }
                final List<BehaviorModule> behaviors = postModule.getBehaviors();
                switch (view.getId()) {
                    // Author and topic navigation do not use behaviors, so these branches run even
                    // when the post has none.
                    case R.id.cl_topic:
                    case R.id.tv_author:
                        if (postModule.getUserForward() != null) {
                            ForwardModule user = postModule.getUserForward();
                            SecondForwardHelper.forward(view.getContext(), user.getForwardWeb(), user.getForwardUrl(), null);
                        }
                        break;
                    case R.id.tv_title:
                    case R.id.tv_topic:
                        if (postModule.getTopicForward() != null) {
                            ForwardModule topic = postModule.getTopicForward();
                            SecondForwardHelper.forward(view.getContext(), topic.getForwardWeb(), topic.getForwardUrl(), null);
                        }
                        break;
                    // The comment, praise, share and more buttons do nothing when the post has no
                    // behaviors list.
                    case R.id.tv_comment:
                        if (behaviors == null) {
                            return;
                        }
                        if (postModule.getForward() != null) {
                            ForwardModule forward = postModule.getForward();
                            MHomeForwardEntity forwordEntity = forward.getForwardUrl();
                            if(null != forwordEntity){
                                // The extra "comment" is set on the post's own forward entity
                                // before forwarding, so it remains set for later forwards of the
                                // same post.
                                forwordEntity.setExtra("comment");
                            }
                            SecondForwardHelper.forward(view.getContext(), forward.getForwardWeb(), forwordEntity, null);
                        }
                        break;
                    case R.id.tv_praise:
                        if (behaviors == null) {
                            return;
                        }
                        // ensureLogin runs before the search for the LIKE behavior, and without a
                        // LIKE entry nothing is sent.
                        if (ensureLogin(view.getContext())) {
                            BehaviorModule behavior = null;
                            for (BehaviorModule behaviorModule : behaviors) {
                                if (behaviorModule.getBehaviorType() == UserBehaviorType.LIKE) {
                                    behavior = behaviorModule;
                                    break;
                                }
                            }
                            if (behavior != null) {
                                final BehaviorModule finalBehavior = behavior;
                                sendBehavior(view.getContext(), IDs.U_LIKE, postModule.getId(), 70, !behavior.getDone(), new BaseRawResponse<Integer>() {
                                    @Override
                                    public boolean raw(Result<Integer> result) {
                                        // When raw receives the result, the title count moves by
                                        // -1 if the behavior was done and by +1 if not, and only
                                        // then is done flipped. For example, title "12" with done
                                        // false becomes "13" with done true. A title that is not
                                        // an integer throws NumberFormatException.
                                        finalBehavior.setTitle(Integer.toString(Integer.parseInt(finalBehavior.getTitle()) + (finalBehavior.getDone() ? -1 : 1)));
                                        finalBehavior.setDone(!finalBehavior.getDone());
                                        // A fresh PostModule carrying only the id and this one
                                        // behavior is posted on EventBus, so subscribers get the
                                        // new state without the whole post.
                                        PostModule eventModule = new PostModule();
                                        eventModule.setId(postModule.getId());
                                        eventModule.setBehaviors(Collections.singletonList(finalBehavior));
                                        EventBus.getDefault().post(eventModule);
                                        CustomToast.toastShort(result.getMsg());
                                        return super.raw(result);
                                    }

                                    @Override
                                    public void failure(int code, String message, Throwable error) {
                                        super.failure(code, message, error);
                                        CustomToast.toastShort(message);
                                    }
                                });
                            }
                        }
                        break;
                    case R.id.tv_share:
                        if (behaviors == null) {
                            return;
                        }
                        // The view's context is cast to Activity, so a context that is not an
                        // Activity throws ClassCastException.
                        shareModule((Activity) view.getContext(), postModule.getId(), postModule.getShare(), new BaseVoidResponse() {
                            @Override
                            public void success(Void aVoid) {
                                // After the server accepts the share, every SHARE behavior in the
                                // list gets its count raised by one, and the row is redrawn once
                                // per match, because the loop does not stop at the first one.
                                for (BehaviorModule behaviorModule : behaviors) {
                                    if (behaviorModule.getBehaviorType() == UserBehaviorType.SHARE) {
                                        behaviorModule.setTitle(Integer.toString(Integer.parseInt(behaviorModule.getTitle()) + 1));
                                        adapter.notifyItemChanged(position);
                                    }
                                }
                            }

                            @Override
                            public void failure(int code, String message, Throwable error) {
                                super.failure(code, message, error);
                                CustomToast.toastShort(message);
                            }
                        });
                        break;
                    case R.id.tv_more:
                        if (behaviors == null) {
                            return;
                        }
                        // The menu opens only when the post has a COLLECTION behavior, since the
                        // first entry's label and toggle depend on it.
                        BehaviorModule behavior = null;
                        for (BehaviorModule behaviorModule : behaviors) {
                            if (behaviorModule.getBehaviorType() == UserBehaviorType.COLLECTION) {
                                behavior = behaviorModule;
                                break;
                            }
                        }
                        if (behavior != null) {
                            showItemMenu(view.getContext(), adapter, behavior, userBehaviorType, position, postModule);
                        }
                        break;
                }
            }
        };
    }

    /**
     * Shows a three-entry bottom menu. Index 0 collects or uncollects, depending on
     * behavior.getDone(). Index 1 deletes the user's own post after a confirm dialog, or reports
     * another user's post. Index 2, the cancel entry, matches no case and does nothing here.
     */
    protected void showItemMenu(Context context, final BaseQuickAdapter adapter, final BehaviorModule behavior, final UserBehaviorType type, final int position, final PostModule postModule) {
        AppConfig.showBottomDialog(context, Arrays.asList(new BottomBean(behavior.getDone() ? "取消收藏" : "收藏"), new BottomBean(postModule.getOwn() ? "删除" : "举报"), new BottomBean("取消")), new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, final View view, int index) {
                switch (index) {
                    case 0:
                        if (!ensureLogin(view.getContext())) {
                            return;
                        }
                        sendBehavior(view.getContext(), IDs.M_COLLECTION, postModule.getId(), 70, !behavior.getDone(), new BaseRawResponse<Integer>() {
                            @Override
                            public boolean raw(Result<Integer> result) {
                                // Same count rule as the like toggle: the title moves by one,
                                // opposite to the old done state, and then done flips.
                                behavior.setTitle(Integer.toString(Integer.parseInt(behavior.getTitle()) + (behavior.getDone() ? -1 : 1)));
                                behavior.setDone(!behavior.getDone());
                                // When the list type is COLLECTION and the post is the user's own,
                                // the row is removed; otherwise only that row is redrawn.
                                if (type == UserBehaviorType.COLLECTION && postModule.getOwn()) {
                                    adapter.remove(position);
                                } else {
                                    adapter.notifyItemChanged(position);
                                }
                                PostModule postModule1 = new PostModule();
                                postModule1.setId(postModule.getId());
                                postModule1.setBehaviors(Collections.singletonList(behavior));
                                EventBus.getDefault().post(postModule1);
                                CustomToast.toastShort(result.getMsg());
                                return super.raw(result);
                            }

                            @Override
                            public void failure(int code, String message, Throwable error) {
                                super.failure(code, message, error);
                                CustomToast.toastShort(message);
                            }
                        });
                        break;
                    case 1:
                        if (postModule.getOwn()) {
                            CustomDialog dialog = DialogTools.getDialogForTwoButtons(view.getContext(), "是否确认删除", null,
                                    "取消", null, "确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            deletePost(adapter, position, postModule.getId());
                                        }
                                    });
                            // Tapping outside does not close the confirm dialog, and deletePost
                            // runs only from its confirm button.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        } else {
                            showReport(view.getContext(), postModule.getId(), "POST_REPORT");
                        }
                        break;

                }
            }
        });
    }

    /**
     * Asks the server to delete the post, and on success removes the row at the position captured
     * when the menu was opened.
     */
    protected void deletePost(final BaseQuickAdapter adapter, final int position, String id) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("postId", id);
        HttpUtil.get(IDs.M_POST_DELETE, map, new BaseVoidResponse(view, true) {
            @Override
            public void success(Void aVoid) {
                adapter.remove(position);
            }

            @Override
            public void failure(int code, String message, Throwable error) {
                super.failure(code, message, error);
                CustomToast.toastShort(message);
            }
        });
    }

    /**
     * Requires login, then uses the cached reasons when there are any. Otherwise it fetches
     * REPORT_LIST for the given type: an empty reply gives a toast, and a non-empty one replaces
     * the cache and opens the report dialog. The cache is not keyed by type, so once it is filled
     * it is reused for any later type.
     */
    protected void showReport(final Context context, final String id, final String type) {
        if (!ensureLogin(context)) {
            return;
        }
        if (reportBeans.isEmpty()) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("type", type);
            HttpUtil.get(IDs.REPORT_LIST, map, new BaseResponse<List<ReportBean>>() {

                @Override
                public void success(List<ReportBean> reportBeans) {
                    if (reportBeans.isEmpty()) {
                        CustomToast.toastShort("没有举报选项");
                    } else {
                        BehaviorPresenter.this.reportBeans.clear();
                        BehaviorPresenter.this.reportBeans.addAll(reportBeans);
                        report(id, context, type);
                    }
                }

                @Override
                public void failure(int code, String message, Throwable error) {
                    super.failure(code, message, error);
                    // An empty server message falls back to the "no report options" text.
                    CustomToast.toastShort(TextUtils.isEmpty(message) ? "没有举报选项" : message);
                }
            });
        } else {
            report(id, context, type);
        }
    }
}
