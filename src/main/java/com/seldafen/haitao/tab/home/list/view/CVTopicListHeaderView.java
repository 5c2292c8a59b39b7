/*
 * Header for a topic list: a vertical block with a background image above a line of text. setData
 * makes both views visible and fills only the non-empty values. A null or empty argument leaves
 * whatever was shown before in place.
 */
package com.seldafen.haitao.tab.home.list.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.network.HttpUtil;

public class CVTopicListHeaderView extends LinearLayout {
    public ImageView mTopicBgImageView;
    public CustomTextView mTopicContentTextView;


    public CVTopicListHeaderView(Context context) {
        super(context);
        initViews(context);
    }

    public CVTopicListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Inflated with attachToRoot set to true so the layout's children become children of this
        // view, which the findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.topic_list_header_view, this, true);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        mTopicBgImageView=findViewById(R.id.topic_bg_image);
        mTopicContentTextView=findViewById(R.id.topic_content);
    }

    public void setData(String imageurl,String topicContent){
        // Both views are forced visible on every call, even when the matching value is empty.
        if(mTopicContentTextView.getVisibility()==GONE){
            mTopicContentTextView.setVisibility(VISIBLE);
        }
        if(mTopicBgImageView.getVisibility()==GONE){
            mTopicBgImageView.setVisibility(VISIBLE);
        }
        if(!TextUtils.isEmpty(imageurl)){
            HttpUtil.getImage(imageurl,mTopicBgImageView,0);
        }
        if(!TextUtils.isEmpty(topicContent)){
            mTopicContentTextView.setCustomText(topicContent);
        }
    }
}
