/*
 * Loads a comment thread, shows it in a RecyclerView and handles reply, delete, report, like and
 * publish actions on it. setParam stores the route and query value, bindRecycler builds the
 * adapter and its click handlers, and requestData pages through the server, keeping lastId as the
 * cursor for the next page. On a refresh the commented post is turned into a head row at position
 * 0. That row is styled differently, can be replied to without a menu, and gives postPublish its
 * default parent id. Results reach the view through reply, publishSuccess and updateRefresh.
 */
package com.seldafen.haitao.tab.topic.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.common.BehaviorModule;
import com.seldafen.haitao.common.UserBehaviorType;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.BottomBean;
import com.seldafen.haitao.frame.dialog.CustomDialog;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.impl.ItemDecoration;
import com.seldafen.haitao.mvp.BaseRawResponse;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.Result;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.topic.BehaviorPresenter;
import com.seldafen.haitao.tab.topic.bean.CommentBean;
import com.seldafen.haitao.tab.topic.bean.DeleteBean;
import com.seldafen.haitao.tab.topic.bean.PostModule;
import com.seldafen.haitao.tab.topic.bean.UserForwardModule;
import com.seldafen.haitao.tab.topic.postdetail.PostCommentBean;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentDetailPresenter extends BehaviorPresenter<CommentDetailContract.IView> implements CommentDetailContract.IPresenter {
    /**
     * Path suffix appended to IDs.M_FORWARD when the thread is loaded; set by setParam.
     */
    private String forwardWeb;
    /**
     * Sent as the param query field on every load, whether refresh or load-more.
     */
    private String param;
    private BaseQuickAdapter<PostCommentBean, BaseViewHolder> quickAdapter;
    /**
     * Id of the last row received, sent when loading more; a refresh does not send it but still
     * overwrites it.
     */
    private String lastId;
    /**
     * Passed to BaseResponse on each load and cleared at the end of requestData, so only the first
     * call passes true.
     */
    private boolean firstShowDialog = true;

    /**
     * Must run before requestData or postPublish, since both use quickAdapter, which is created
     * here.
     */
    @Override
    public void bindRecycler(RecyclerView view) {
        Context context = view.getContext();
        ((SimpleItemAnimator) view.getItemAnimator()).setSupportsChangeAnimations(false);
        view.addItemDecoration(new ItemDecoration(context, 1).setDrawables(ContextCompat.getDrawable(context, R.drawable.divider_horizontal)));
        quickAdapter = new BaseQuickAdapter<PostCommentBean, BaseViewHolder>(R.layout.item_post) {
            @Override
            protected void convert(BaseViewHolder helper, PostCommentBean item) {
                convertPostItem(helper, item);
            }

            protected void convertPostItem(BaseViewHolder helper, PostCommentBean item) {
                // The more button and line1 divider are always hidden in this list; the listed
                // children are registered so their taps reach the item-child listener further
                // down.
                helper.setGone(R.id.tv_more, false)
                        .setGone(R.id.line1, false)
                        .setText(R.id.tv_name, item.getTitle())
                        .setText(R.id.tv_time, item.getSubTitle())
                        .setText(R.id.tv_content, item.getIntroduction())
                        .addOnClickListener(R.id.iv_icon)
                        .addOnClickListener(R.id.tv_name)
                        .addOnClickListener(R.id.tv_time)
                        .addOnClickListener(R.id.iv_praise)
                        .addOnClickListener(R.id.tv_praise)
                ;
                // The first item (the commented post itself) gets a white background
                helper.itemView.setBackground(new ColorDrawable(helper.getLayoutPosition() == 0 ? Color.WHITE : 0xfff7f7f7));
                helper.itemView.setPadding(0, 0, 0, AppConfig.dp2px(13));
                HttpUtil.getImage(item.getImage(), helper.getView(R.id.iv_icon), 0);

                UserForwardModule forward = item.getForward();
                // Without forward data, the sign view keeps the visibility it already had.
                if (forward != null) {
                    if (forward.getApproved()) {
                        helper.getView(R.id.iv_sign).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.iv_sign).setVisibility(View.GONE);
                    }
                }

                // The praise count shows only for a LIKE module whose title is a non-zero count.
                // An empty title or -1 becomes 0 and is written back to the model, so a later
                // toggle counts from 0. Example: a title of -1 shows no count, and the icon is
                // pressed only if done is true.
                String behaviorCount = null;
                boolean done = false;
                boolean showCount = false;
                BehaviorModule behaviorModule = item.getLike();
                if (behaviorModule != null && behaviorModule.getBehaviorType() == UserBehaviorType.LIKE) {
                    behaviorCount = behaviorModule.getTitle();
                    if (TextUtils.isEmpty(behaviorCount) || TextUtils.equals(behaviorCount, "-1")) {
                        behaviorCount = "0";
                        behaviorModule.setTitle(behaviorCount);
                    }
                    done = behaviorModule.getDone();
                    if (!TextUtils.equals(behaviorCount, "0")) {
                        showCount = true;
                        helper.setText(R.id.tv_praise, behaviorCount);
                    }
                }

                // With no LIKE module, the count stays hidden and the unpressed icon is shown.
                helper.setGone(R.id.tv_praise, showCount)
                        .setImageResource(R.id.iv_praise, done ? R.drawable.zan_press : R.drawable.zan);
            }
        };
        view.setAdapter(quickAdapter);
        // A row tap requires login. The head row at position 0 targets a reply directly, while any
        // other row opens a bottom menu of reply, delete-or-report and cancel.
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final PostCommentBean item = quickAdapter.getItem(position);
                if (item == null) {
                    return;
                }

                if (!ensureLogin(view.getContext())) {
                    return;
                }

                if (position == 0) {
                    CommentDetailContract.IView iView = CommentDetailPresenter.this.view;
                    iView.reply(item.getId(), item.getTitle());
                } else {
                    // The middle entry reads delete for the user's own comment and report
                    // otherwise; index 1 below checks isOwn again to choose the action.
                    List<BottomBean> beanList = Arrays.asList(new BottomBean("回复"), new BottomBean(item.isOwn() ? "删除" : "举报"), new BottomBean("取消"));
                    AppConfig.showBottomDialog(view.getContext(), beanList, new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int index) {
                            switch (index) {
                                case 0: {
                                    // Re-reads the item at the captured position and skips the
                                    // reply if there is none now.
                                    PostCommentBean item = quickAdapter.getItem(position);
                                    if (item != null) {
                                        CommentDetailContract.IView iView = CommentDetailPresenter.this.view;
                                        iView.reply(item.getId(), item.getTitle());
                                    }
                                    break;
                                }

                                case 1:
                                    if (item.isOwn()) {
                                        Context context = view.getContext();
                                        // Delete asks for confirmation first; only the confirm
                                        // button has a listener, and that listener sends the
                                        // request.
                                        CustomDialog dialog = DialogTools.getDialogForTwoButtons(context, "确定要删除此评论吗", null,
                                                "取消", null, "确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        ArrayMap<String, Object> param = new ArrayMap<>();
                                                        param.put("id", item.getId());
                                                        // The server either removes the comment outright or
                                                        // keeps it with replacement text, as isRemove
                                                        // reports.
                                                        HttpUtil.delete(IDs.U_COMMENTS, param, new BaseResponse<DeleteBean>() {
                                                            @Override
                                                            public void success(DeleteBean deleteBean) {
                                                                if (deleteBean.isRemove()) {
                                                                    // A missing sub item list is set to an empty one
                                                                    // before the row is removed.
                                                                    if (item.getSubItems() == null) {
                                                                        item.setSubItems(new ArrayList<>());
                                                                    }
                                                                    // Removal uses the position captured when the row
                                                                    // was tapped.
                                                                    quickAdapter.remove(position);
                                                                } else {
                                                                    // Soft delete: the row stays and shows
                                                                    // replaceContent in place of the old text.
                                                                    item.setIntroduction(deleteBean.getReplaceContent());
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
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.show();
                                    } else {
                                        showReport(view.getContext(), item.getId(), "COMMENT_REPORT");
                                    }
                                    break;

                                default:
                                    break;
                            }
                        }
                    });
                }
            }
        });

        // Avatar, name and time open the author through the forward route, while the praise icon
        // or count toggles the like.
        quickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final PostCommentBean item = quickAdapter.getItem(position);
                if (item == null) {
                    return;
                }

                switch (view.getId()) {
                    case R.id.iv_icon:
                    case R.id.tv_name:
                    case R.id.tv_time:
                        UserForwardModule forward = item.getForward();
                        if (forward != null) {
                            SecondForwardHelper.forward(view.getContext(), forward.getForwardWeb(), forward.getForwardUrl(), null);
                        }
                        break;

                    case R.id.iv_praise:
                    case R.id.tv_praise:
                        BehaviorModule behaviorModule = item.getLike();
                        // A missing module is created and a non-LIKE one is retagged, both on the
                        // item itself, so the response can update it in place.
                        if (behaviorModule == null) {
                            behaviorModule = new BehaviorModule();
                            item.setLike(behaviorModule);
                        }

                        if (behaviorModule.getBehaviorType() != UserBehaviorType.LIKE) {
                            behaviorModule.setBehaviorType(UserBehaviorType.LIKE);
                        }

                        final BehaviorModule finalBehaviorModule = behaviorModule;
                        // Sends the opposite of the current done state, so a liked comment gets
                        // unliked; 80 is the same item type id that postPublish sends.
                        sendBehavior(view.getContext(), IDs.U_LIKE, item.getId(), 80, !behaviorModule.getDone(), new BaseRawResponse<Integer>() {
                            @Override
                            public boolean raw(Result<Integer> result) {
                                // Flips done locally and moves the count by one, clamped at zero,
                                // with an unparsable title read as 0. Example: title 3 with done
                                // false becomes done true with title 4, and title abc with done
                                // turning false gives 0.
                                finalBehaviorModule.setDone(!finalBehaviorModule.getDone());

                                int count;
                                try {
                                    count = Integer.parseInt(finalBehaviorModule.getTitle());
                                } catch (Exception e) {
                                    count = 0;
                                }
                                count += finalBehaviorModule.getDone() ? 1 : -1;
                                count = count >= 0 ? count : 0;
                                finalBehaviorModule.setTitle(Integer.toString(count));

                                // A PostModule carrying this id and the updated like is posted on
                                // the default EventBus for any subscribers that hold the same
                                // item.
                                PostModule module = new PostModule();
                                module.setId(item.getId());
                                module.setBehaviors(Collections.singletonList(finalBehaviorModule));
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

    /**
     * Stores the values requestData reads; call it before the first load.
     */
    @Override
    public void setParam(String web, String param) {
        this.forwardWeb = web;
        this.param = param;
    }

    /**
     * Needs a loaded head row, since it supplies the default parent id; with an empty list it only
     * shows a toast. Text that is blank after trimming is rejected, and content must not be null
     * because it is trimmed.
     */
    @Override
    public void postPublish(String id, String content) {
        PostCommentBean head = quickAdapter.getItem(0);
        if (head == null) {
            CustomToast.toastShort("请先加载评论内容");
            return;
        }

        if (TextUtils.isEmpty(content.trim())) {
            CustomToast.toastShort("请输入评论内容");
            return;
        }

        // Without a reply target the comment goes to the head item
        String parentId = TextUtils.isEmpty(id) ? head.getId() : id;
        // The JSON body carries item type 80, the parent id and the text as typed, untrimmed.
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("itemTypeId", 80);
        param.put("parentId", parentId);
        param.put("replyContent", content);
        HttpUtil.post(IDs.U_COMMENTS, Utils.json2String(param), new BaseRawResponse<Integer>() {
            @Override
            public void success(Integer integer) {
                super.success(integer);
            }

            @Override
            public void failure(int code, String msg, Throwable e) {
                super.failure(code, msg, e);
                CustomToast.toastShort(msg);
            }

            // The server message is shown and the view's input reset here in raw; the list is not
            // reloaded after a publish.
            @Override
            public boolean raw(Result<Integer> result) {
                CustomToast.toastShort(result.getMsg());
                if (CommentDetailPresenter.this.view != null) {
                    CommentDetailPresenter.this.view.publishSuccess();
                }
                return super.raw(result);
            }
        });
    }

    /**
     * Loads one page. A refresh leaves lastId out to start over, and load-more sends the last id
     * seen.
     */
    @Override
    public void requestData(final boolean refresh) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        if (!refresh) {
            param.put("lastId", lastId);
        }
        param.put("param", this.param);

        HttpUtil.get(IDs.M_FORWARD + forwardWeb, param, new BaseResponse<CommentBean>(view, firstShowDialog) {
            @Override
            public void success(CommentBean commentBean) {
                if (CommentDetailPresenter.this.view == null) return;

                List<PostCommentBean> list = commentBean.getData();
                CommentDetailContract.IView iView = CommentDetailPresenter.this.view;
                // updateRefresh gets the refresh flag, success, and whether the page was empty; a
                // null or empty list counts as empty even if a head row is added after it.
                iView.updateRefresh(refresh, true, list == null || list.isEmpty());

                // On refresh the commented post itself is put in front of the replies
                PostCommentBean head = null;
                // The head row is built only on refresh and only when the response has an id, by
                // copying the post's own fields into a PostCommentBean.
                if (refresh && !TextUtils.isEmpty(commentBean.getId())) {
                    head = new PostCommentBean();
                    head.setId(commentBean.getId());
                    head.setForward(commentBean.getForward());
                    head.setImage(commentBean.getImage());
                    head.setIntroduction(commentBean.getIntroduction());
                    head.setLike(commentBean.getBehaviorModule());
                    head.setOwn(commentBean.isOwn());
                    head.setSubTitle(commentBean.getSubTitle());
                    head.setTitle(commentBean.getTitle());
                }

                // A null list leaves the adapter untouched, so no head row is shown in that case.
                if (list != null) {
                    if (head != null) {
                        list.add(0, head);
                    }
                    if (!list.isEmpty()) {
                        // Example: rows with ids 11, 12, 13 set lastId to 13, and a refresh that
                        // returns only the head row sets it to the head's id.
                        lastId = list.get(list.size() - 1).getId();
                    }
                    if (refresh) {
                        // A refresh replaces all rows, while load-more appends after the existing
                        // ones.
                        quickAdapter.setNewData(list);
                    } else {
                        quickAdapter.addData(list);
                    }
                }
            }

            @Override
            public void failure(int code, String msg, Throwable e) {
                super.failure(code, msg, e);
                if (CommentDetailPresenter.this.view != null) {
                    CommentDetailContract.IView iView = CommentDetailPresenter.this.view;
                    // Code 50000005 is passed where success passes the empty-page flag; every
                    // other code passes false.
                    iView.updateRefresh(refresh, false, code == 50000005);
                }
            }
        });

        firstShowDialog = false;
    }
}
