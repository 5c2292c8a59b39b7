/*
 * Selection panel with a title, an embedded website list and a confirm button. setData passes the
 * groups, item listener and keyword straight to the embedded CVSearchWebsiteView, and the confirm
 * button invokes the registered IOnConfrimClickListener. A non-empty content string, given either
 * to the three-argument constructor or to setContont, replaces the title with the multi-site
 * selection prompt.
 */
package com.seldafen.haitao.haowuquanshu.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.search.adapter.SearchAdapter;
import com.seldafen.haitao.act.search.view.CVSearchWebsiteView;
import com.seldafen.haitao.customview.CustomButton;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.tab.category.model.MWebSiteGroupEntity;

import java.util.List;

public class CVGlobalSearchView extends LinearLayout {
    /**
     * Stays null until setOnConfrimClickListener is called; pressing confirm before that throws a
     * NullPointerException in the click handler.
     */
    private IOnConfrimClickListener onConfrimClickListener = null;
    private CustomTextView mTvTitle;
    private String content;

    public CVGlobalSearchView(Context context) {
        super(context);
        initViews();
    }

    public CVGlobalSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private CVSearchWebsiteView mCVSearchWebsiteView;

    public CVGlobalSearchView(Context context,String contont) {
        super(context);
        // Assigned before initViews so the title check there can see it; the other two
        // constructors leave content null, and the layout's own title stays.
        this.content = contont;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.act_global_search_view, this, true);
        mTvTitle=findViewById(R.id.tv_title);
        mCVSearchWebsiteView = findViewById(R.id.itemsRecyclerView);
        if (!TextUtils.isEmpty(content)){
            mTvTitle.setText("请选择海外网站（最多可选8个网站）");
        }
        ((CustomButton) findViewById(R.id.btn_confirm)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfrimClickListener.onConfrimClickListener();
            }
        });

    }

    public void setData(List<MWebSiteGroupEntity> groups, SearchAdapter.IOnItemClickListener listener, String keyword) {
        mCVSearchWebsiteView.setData(groups, listener, keyword);
    }

    public void setOnConfrimClickListener(IOnConfrimClickListener listener) {
        this.onConfrimClickListener = listener;
    }

    /**
     * Only switches the title to the prompt; an empty value does not restore the original title,
     * and the content field is not updated.
     */
    public void setContont(String contont){
        if (!TextUtils.isEmpty(contont)){
           mTvTitle.setText("请选择海外网站（最多可选8个网站）");
        }
    }



    public interface IOnConfrimClickListener {
        void onConfrimClickListener();
    }
}
