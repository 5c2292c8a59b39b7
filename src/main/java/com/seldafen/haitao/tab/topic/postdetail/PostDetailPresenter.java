/*
 * Drives a post detail screen: it loads the post and its comments page by page, shows them in an
 * expandable comment list, and sends likes, collections, shares, comments, replies, deletions and
 * a one-time view record to the server. setParam must run before requestData, because the request
 * address and query come from webId and param. bindRecycler must run before any load, because
 * requestData fills the adapter it creates. Server state changes are mirrored on screen and posted
 * as PostModule events on the default EventBus, keyed by post or comment id.
 */
package com.seldafen.haitao.tab.topic.postdetail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.dialog.CustomDialog;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.module.BehaviorModule;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.module.UserBehaviorType;
import com.seldafen.haitao.network.BaseRawResponse;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.BaseVoidResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.Result;
import com.seldafen.haitao.tab.topic.bean.BottomBean;
import com.seldafen.haitao.tab.topic.bean.DeleteBean;
import com.seldafen.haitao.tab.topic.bean.PostDetailModule;
import com.seldafen.haitao.tab.topic.bean.PostModule;
import com.seldafen.haitao.tab.topic.bean.UserForwardModule;
import com.seldafen.haitao.tab.topic.postauthor.BehaviorPresenter;
import com.seldafen.haitao.thirdhelper.sharesdk.ShareModel;
import com.seldafen.haitao.util.MD5;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * @description ：动态详情 Presenter
 */
public class PostDetailPresenter extends BehaviorPresenter<PostDetailContract.IView> implements PostDetailContract.IPresenter {
    /**
     * Passed to the first detail request so only that one shows the loading dialog; cleared once
     * the first request is sent.
     */
    private boolean firstShowDialog = true;
    private PostCommentAdapter commentAdapter;
    private String webId;
    private String param;
    private String itemId;
    /**
     * Paging cursor: the id of the last comment received, sent as lastId when loading more.
     */
    private String lastId;
    /**
     * Set only when the view record succeeds, so a failed record is retried on the next successful
     * load.
     */
    private boolean viewed;

    @Override
    public void bindRecycler(RecyclerView recyclerView) {
        // The cast assumes the list's animator is a SimpleItemAnimator. Turning off change
        // animations stops rows from flashing when notifyItemChanged redraws them after a like or
        // an edit.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);

        commentAdapter = new PostCommentAdapter();
        recyclerView.setAdapter(commentAdapter);

        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores clicks whose position no longer maps to an item.
                final PostCommentBean bean = commentAdapter.getItem(position);
                if (null == bean) {
                    return;
                }

                switch (view.getId()) {
                    case R.id.iv_icon:
                    case R.id.tv_name:
                    case R.id.tv_time:
                        ForwardModule forward = bean.getForward();
                        if (null != forward) {
                            SecondForwardHelper.forward(view.getContext(), forward.getForwardWeb(), forward.getForwardUrl(), null);
                        }
                        break;
                    case R.id.iv_praise:
                    case R.id.tv_praise:
                        // A comment may arrive without like data, so an empty behaviour is
                        // attached and then kept up to date by the response below.
                        BehaviorModule like = bean.getLike();
                        if (null == like) {
                            like = new BehaviorModule();
                            bean.setLike(like);
                        }

                        if (UserBehaviorType.LIKE != like.getBehaviorType()) {
                            like.setBehaviorType(UserBehaviorType.LIKE);
                        }
                        final BehaviorModule likeRef = like;
                        // Sends the opposite of the current done flag, the state the user wants,
                        // with item type 80, the same code postPublish uses for a comment.
                        sendOptRequest(view.getContext(), IDs.U_LIKE, bean.getId(), 80,
                                !likeRef.getDone(), new BaseRawResponse<Integer>() {
                                    @Override
                                    public boolean raw(Result<Integer> info) {
                                        // Flips the local state only after the server answers. The
                                        // title must hold a decimal count: with "12" and done now
                                        // true it becomes "13", and with done now false it becomes
                                        // "11".
                                        likeRef.setDone(!likeRef.getDone());
                                        likeRef.setTitle(Integer.toString(Integer.parseInt(likeRef.getTitle()) + (likeRef.getDone() ? 1 : -1)));
                                        adapter.notifyItemChanged(position);

                                        // Broadcasts the comment id with its updated like so other
                                        // listeners of PostModule can sync their copies.
                                        PostModule msg = new PostModule();
                                        msg.setId(bean.getId());
                                        msg.setBehaviors(Collections.singletonList(likeRef));
                                        EventBus.getDefault().post(msg);

                                        CustomToast.toastShort(info.getMsg());
                                        return super.raw(info);
                                    }
                                });
                        break;
                    case R.id.tv_content:
                    case R.id.tv_reply:
                        // Qualified because the click callback's own view parameter hides the
                        // presenter's view field.
                        PostDetailPresenter.this.view.reply(bean.getId(), bean.getTitle());
                        break;
                    case R.id.tv_more:
                        showBottom(view.getContext(), bean, position);
                        break;
                    default:
                        break;
                }
            }

            private void showBottom(Context context, final PostCommentBean bean, final int position) {
                // The first entry depends on ownership: the author gets delete, anyone else gets
                // reply. Index 0 below branches on the same flag, and index 2 (cancel) only closes
                // the sheet through the default case.
                List<BottomBean> beanList = Arrays.asList(
                        new BottomBean(bean.isOwn() ? "删除" : "回复"),
                        new BottomBean("举报"),
                        new BottomBean("取消"));

                AppConfig.showBottomDialog(context, beanList, new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int index) {
                        switch (index) {
                            case 0:
                                if (bean.isOwn()) {
                                    CustomDialog cd = DialogTools.getDialogForTwoButtons(context,
                                            "确定要删除此评论吗", "", "取消",
                                            null, "确定",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ArrayMap<String, Object> map = new ArrayMap<>();
                                                    map.put("id", bean.getId());

                                                    HttpUtil.delete(IDs.U_COMMENTS, map, new BaseResponse<DeleteBean>() {
                                                        @Override
                                                        public void success(DeleteBean info) {
                                                            // The server either removes the comment, and the row
                                                            // goes, or keeps it with replacement text, which is
                                                            // shown in place of the old introduction.
                                                            if (info.isRemove()) {
                                                                // Gives the comment a non-null sub-item list before
                                                                // the adapter removes its row.
                                                                if (bean.getSubItems() == null) {
                                                                    bean.setSubItems(new ArrayList<>());
                                                                }
                                                                commentAdapter.remove(position);
                                                            } else {
                                                                bean.setIntroduction(info.getReplaceContent());
                                                                commentAdapter.notifyItemChanged(position);
                                                            }
                                                        }

                                                        @Override
                                                        public void failure(int errorCode, String errorMsg, Throwable throwable) {
                                                            super.failure(errorCode, errorMsg, throwable);
                                                            CustomToast.toastShort(errorMsg);
                                                        }
                                                    });
                                                }
                                            });
                                    cd.setCanceledOnTouchOutside(false);
                                    cd.show();
                                } else {
                                    PostDetailPresenter.this.view.reply(bean.getId(), bean.getTitle());
                                }
                                break;

                            case 1:
                                // view here is the clicked sheet entry, not the comment row; its
                                // context opens the report choices for this comment id.
                                showReportOptions(view.getContext(), bean.getId(), "COMMENT_REPORT");
                                break;

                            default:
                                break;
                        }
                    }
                });
            }
        });
    }

    @Override
    public void setParam(String webId, String param) {
        this.webId = webId;
        this.param = param;
    }

    @Override
    public void collectOrLike(Context context, boolean isU, boolean selected) {
        // isU picks like (true) or collection (false) for the post itself, with item type 70.
        // selected is the state being requested, and it is reported to the view and in the event
        // only after the server answers.
        super.sendOptRequest(context, isU ? IDs.U_LIKE : IDs.M_COLLECTION, itemId, 70, selected, new BaseRawResponse<Integer>() {
            @Override
            public boolean raw(Result<Integer> info) {
                if (null != view) {
                    view.collectOrLike(isU, selected);
                }

                PostModule msg = new PostModule();
                msg.setId(itemId);

                BehaviorModule behavior = new BehaviorModule();
                if (isU) {
                    behavior.setBehaviorType(UserBehaviorType.LIKE);
                } else {
                    behavior.setBehaviorType(UserBehaviorType.COLLECTION);
                    // The title names the next action, so a post that has just been collected
                    // shows the cancel-collection text.
                    behavior.setTitle(selected ? "取消收藏" : "收藏");
                }
                behavior.setDone(selected);
                msg.setBehaviors(Collections.singletonList(behavior));
                EventBus.getDefault().post(msg);
                CustomToast.toastShort(info.getMsg());
                return super.raw(info);
            }

            @Override
            public void failure(int errorCode, String errorMsg, Throwable throwable) {
                super.failure(errorCode, errorMsg, throwable);
                CustomToast.toastShort(errorMsg);
            }
        });
    }

    @Override
    public void share(Activity activity, ShareModel shareModel) {
        // Shares under itemId, which is only filled after a detail load whose response carries an
        // id.
        super.showSharePopup(activity, itemId, shareModel, new BaseVoidResponse() {
            @Override
            public void success(Void info) {
                CustomToast.toastShort("分享成功");
            }

            @Override
            public void failure(int errorCode, String errorMsg, Throwable throwable) {
                super.failure(errorCode, errorMsg, throwable);
                CustomToast.toastShort(errorMsg);
            }
        });
    }

    @Override
    public void postPublish(String targetId, String content) {
        // content must be non-null. Text that is blank after trimming raises a toast and sends
        // nothing.
        if (TextUtils.isEmpty(content.trim())) {
            CustomToast.toastShort("请输入内容");
            return;
        }

        // 70: comment on the post itself, 80: reply to a comment
        ArrayMap<String, Object> map = new ArrayMap<>();
        // No target means a comment on the loaded post, which is sent with itemId. A target id
        // makes it a reply, which is sent with only parentId.
        if (TextUtils.isEmpty(targetId)) {
            map.put("itemId", itemId);
            map.put("itemTypeId", 70);
        } else {
            map.put("itemTypeId", 80);
            map.put("parentId", targetId);
        }
        map.put("replyContent", content);

        HttpUtil.postJson(IDs.U_COMMENTS, map, new BaseRawResponse<Integer>() {
            @Override
            public boolean raw(Result<Integer> info) {
                CustomToast.toastShort(info.getMsg());
                if (null != view) {
                    // Tells the view to finish the publish step; the list itself is not changed
                    // here.
                    view.publishSuccess();
                }
                return super.raw(info);
            }

            @Override
            public void failure(int errorCode, String errorMsg, Throwable throwable) {
                super.failure(errorCode, errorMsg, throwable);
                CustomToast.toastShort(errorMsg);
            }
        });
    }

    @Override
    public void requestData(final boolean refresh) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // A refresh leaves out lastId so the first page comes back. Loading more sends the cursor
        // from the previous page.
        if (!refresh)
            map.put("lastId", lastId);
        map.put("param", param);

        // The address is M_FORWARD followed by webId, so both this and param come from setParam.
        HttpUtil.get(IDs.M_FORWARD + webId, map, new BaseResponse<PostDetailModule>(view, firstShowDialog) {
            @Override
            public void success(PostDetailModule info) {
                if (null == view) {
                    return;
                }

                // Records the view on each successful load until a record succeeds.
                if (!viewed) {
                    postView(info.getId());
                }

                List<PostCommentBean> comments = info.getData();
                // true when the page has no comments; passed to the view, probably as a
                // no-more-data signal.
                boolean check = null == comments || comments.isEmpty();
                view.updateRefresh(refresh, true, check);

                // Keeps the previous post id when a response has an empty one.
                if (!TextUtils.isEmpty(info.getId())) {
                    itemId = info.getId();
                }

                if (refresh) {
                    if (null != comments && !comments.isEmpty()) {
                        // The cursor moves to the last comment of this page, so the next load
                        // continues after it.
                        lastId = comments.get(comments.size() - 1).getId();
                        for (PostCommentBean comment : comments) {
                            // Each comment's replies become its expandable children, and item type
                            // 1 marks it as a top-level row.
                            comment.setSubItems(comment.getData());
                            comment.setItemType(1);

                            UserForwardModule subForward = comment.getSubForward();
                            if (null != subForward) {
                                // Only a refresh adds the sub-forward as an extra child row
                                // carrying its title and forward target; loaded-more comments get
                                // no such row.
                                PostCommentBean subNode = new PostCommentBean();
                                subNode.setTitle(subForward.getTitle());
                                subNode.setForward(subForward);
                                comment.addSubItem(subNode);
                            }
                        }
                    }
                    // Replaces the whole list. The empty view is attached only once, on the first
                    // refresh.
                    commentAdapter.setNewData(comments);
                    if (null == commentAdapter.getEmptyView()) {
                        commentAdapter.setEmptyView(view.getEmptyView());
                    }
                } else {
                    if (null != comments && !comments.isEmpty()) {
                        lastId = comments.get(comments.size() - 1).getId();
                        for (PostCommentBean comment : comments) {
                            comment.setSubItems(comment.getData());
                            comment.setItemType(1);
                        }

                        // Appends only when the page is non-empty, so an empty page changes
                        // nothing.
                        commentAdapter.addData(comments);
                    }
                }
                // Expands every comment after each change so replies are shown without a tap.
                commentAdapter.expandAll();
                view.setData(refresh, info);
            }

            @Override
            public void failure(int errorCode, String errorMsg, Throwable throwable) {
                super.failure(errorCode, errorMsg, throwable);
                if (null != view) {
                    // Only IDs.NO_DATA is passed as the true third argument, matching the
                    // empty-page flag used on success.
                    view.updateRefresh(refresh, false, errorCode == IDs.NO_DATA);
                }
            }
        });

        // Runs as soon as the request is sent, not when it returns, so even a failed first load
        // disables the dialog for later loads.
        firstShowDialog = false;
    }

    private void postView(String postId) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("postId", postId);
        // The signature is the MD5 of "postid=<id>&signkey=…" and is sent with the post id so the
        // server can check the request.
        map.put("signature", MD5.md5(String.format(Locale.getDefault(), "postid=%1$s&signkey=YOUR_SIGN_KEY", postId)));

        HttpUtil.postJson(IDs.M_POST_VIEW, map, new BaseVoidResponse() {
            @Override
            public void success(Void info) {
                viewed = true;
            }

            @Override
            public void failure(int errorCode, String errorMsg, Throwable throwable) {
                // A failure leaves viewed false, so the next successful requestData sends the
                // record again.
                super.failure(errorCode, errorMsg, throwable);
            }
        });
    }
}
