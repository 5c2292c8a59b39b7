/*
 * Binds a post-detail list that mixes two row kinds: post rows using item_post and comment rows
 * using item_comment, picked by the item type each PostCommentBean reports. Post rows show author,
 * time, content, badge and like state, and register child click views for the adapter's listener.
 * Comment rows are one spannable line whose author name and, for a reply, the replied-to name are
 * links to that person's forward target. A shared movement method lets taps that miss those links
 * reach the row.
 */
package com.seldafen.haitao.tab.topic.postdetail;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.module.BehaviorModule;
import com.seldafen.haitao.module.UserBehaviorType;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.tab.topic.bean.UserForwardModule;
import com.seldafen.haitao.util.Utils;

import java.util.List;

public class PostCommentAdapter extends BaseMultiItemQuickAdapter<PostCommentBean, BaseViewHolder> {

    public PostCommentAdapter() {
        super(null);
        addItemType(PostCommentBean.TYPE_POST, R.layout.item_post);
        addItemType(PostCommentBean.TYPE_COMMENT, R.layout.item_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostCommentBean item) {
        this.bindItem(helper, item);
    }

    /**
     * 绑定item。
     *
     * @param helper Helper
     * @param mModule   Module
     */
    protected void bindItem(BaseViewHolder helper, PostCommentBean mModule) {

        // The view type comes from PostCommentBean.getItemType, so a bean whose type is neither
        // constant matches no case and its row is left unbound.
        switch (helper.getItemViewType()) {

            case PostCommentBean.TYPE_POST:

                HttpUtil.getImage(Utils.getString(mModule.getImage()), helper.getView(R.id.iv_icon), 0);
                helper.setText(R.id.tv_name, Utils.getString(mModule.getTitle()))
                        .setText(R.id.tv_time, Utils.getString(mModule.getSubTitle()))
                        .setText(R.id.tv_content, Utils.getString(mModule.getIntroduction()))
                        .addOnClickListener(R.id.tv_content)
                        .addOnClickListener(R.id.iv_praise)//点赞
                        .addOnClickListener(R.id.tv_praise)//点赞数
                        .addOnClickListener(R.id.tv_more)//全部回帖数
                        .addOnClickListener(R.id.iv_icon)//头像
                        .addOnClickListener(R.id.tv_name)//作者
                        .addOnClickListener(R.id.tv_time);//时间

                // The top divider is hidden on the first row only and shown on every other row.
                if (helper.getAdapterPosition() == 0) {
                    helper.getView(R.id.line1).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.line1).setVisibility(View.VISIBLE);
                }

                UserForwardModule mSubForwardModule = mModule.getForward();

                // The badge follows the approved flag; when there is no forward module its
                // visibility is not changed.
                if (mSubForwardModule != null) {
                    if (mSubForwardModule.getApproved()) {
                        helper.getView(R.id.iv_sign).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.iv_sign).setVisibility(View.GONE);
                    }
                }
                //点赞
                BehaviorModule mPraise = mModule.getLike();

                List<PostCommentBean> mSubModule = mModule.getSubItems();
                View mMoreView = helper.getView(R.id.tv_content);
                // Posts with sub items get 4dp of bottom padding under the content; posts without
                // any get none.
                if (mSubModule != null && !mSubModule.isEmpty()) {
                    mMoreView.setPadding(0, AppConfig.dp2px(4), AppConfig.dp2px(10), AppConfig.dp2px(4));
                } else {
                    mMoreView.setPadding(0, AppConfig.dp2px(4), AppConfig.dp2px(10), 0);
                }

                // Stores the post's title as the tag of the more-replies view, where a click
                // handler can read it.
                helper.getView(R.id.tv_more).setTag(mModule.getTitle());

                String praise = "0";
                boolean isPraise = false;
                // The count is read only from a LIKE behaviour; an empty title is also rewritten
                // to "0" in the model, so later binds find a number.
                if (mPraise != null && mPraise.getBehaviorType() == UserBehaviorType.LIKE) {

                    praise = mPraise.getTitle();
                    if (TextUtils.isEmpty(praise)) {
                        praise = "0";
                        mPraise.setTitle(praise);
                    }
                    isPraise = mPraise.getDone();
                }

                // The count view is shown only when the count is not the string "0"; the icon uses
                // the pressed drawable when the like is done.
                boolean visiable = !TextUtils.equals(praise, "0");

                if (visiable) {
                    helper.setText(R.id.tv_praise, praise);
                }

                helper.setGone(R.id.tv_praise, visiable)
                        .setImageResource(R.id.iv_praise, isPraise ? R.drawable.zan_press : R.drawable.zan);

                break;

            case PostCommentBean.TYPE_COMMENT:

                TextView mTvContent = helper.getView(R.id.tv_reply);
                // One shared instance serves every comment row; it makes the spans clickable and
                // passes other taps on to the row.
                mTvContent.setMovementMethod(MyLinkedMovementMethod.getInstance());

                //回复评论：如果没有回复别人的二级评论，只显示自己的数据
                //回复二级评论：显示回复谁
                String mValue = "";

                PostCommentBean mRespBean = mModule.getParentComment();

                // A reply gets a suffix of a space, the two-character reply word, a space and the
                // parent's title, so a parent named Bob gives a seven-character suffix.
                if (mRespBean != null) {
                    mValue = " 回复 " + Utils.getString(mRespBean.getTitle());
                }

                // Without an author name, tv_reply is neither filled nor given a click listener.
                if (!Utils.isNull(mModule.getTitle())) {

                    SpannableString contentSpan;

                    // Example: name Ann, no parent and content hi give Ann:hi; with no content the
                    // text is just Ann.
                    contentSpan = new SpannableString(mModule.getTitle() + mValue + (Utils.isNull(mModule.getIntroduction()) ? "" : (":" + mModule.getIntroduction())));

                    //改变span
                    contentSpan.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            UserForwardModule mForward = mModule.getForward();
                            if (mForward == null) {
                                return;
                            }
                            SecondForwardHelper.forward(widget.getContext(), mForward.getForwardWeb(), mForward.getForwardUrl(), null);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(0xFF5290CC);//设置颜色
                            ds.setUnderlineText(false);//去除下划线
                        }
                    }, 0, mModule.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                    if (!TextUtils.isEmpty(mValue)) {
                        // The second link skips the four prefix characters and ends with the
                        // suffix, covering only the replied-to name: for Ann replying to Bob the
                        // suffix spans 3 to 10 and the link 7 to 10.
                        contentSpan.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                if (mRespBean == null) {
                                    return;
                                }
                                UserForwardModule mForward = mRespBean.getForward();
                                if (mForward == null) {
                                    return;
                                }
                                SecondForwardHelper.forward(widget.getContext(), mForward.getForwardWeb(), mForward.getForwardUrl(), null);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(0xFF5290CC);//设置颜色
                                ds.setUnderlineText(false);//去除下划线
                            }
                        }, mModule.getTitle().length() + 4, mModule.getTitle().length() + mValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }

                    // Registering tv_reply as a child click view lets the adapter's child click
                    // listener receive taps on the comment text.
                    helper.addOnClickListener(R.id.tv_reply)
                            .setText(R.id.tv_reply, contentSpan);

                }
                break;

        }
    }


    /**
     * When no clickable span consumes a touch, the finger lift becomes a click on the TextView's
     * parent, so the whole row still reacts.
     */
    public static class MyLinkedMovementMethod extends LinkMovementMethod {

        private static MyLinkedMovementMethod sInstance;

        public static MyLinkedMovementMethod getInstance() {
            if (sInstance == null)
                sInstance = new MyLinkedMovementMethod();
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            boolean result = super.onTouchEvent(widget, buffer, event);
            if (!result) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((View) widget.getParent()).performClick();
                }
            }
            return result;
        }
    }

}
