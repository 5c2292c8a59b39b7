/*
 * Shows keyword search results in a CVNewDiscovery view. A keyword passed in the "content" extra
 * is requested immediately, and the keyboard's search action requests the field's current text.
 * The view's custom button forwards the text to GlobalSearchActivity for a search across overseas
 * websites. The results view stays invisible until a first request is made, and it is destroyed
 * together with the activity.
 */
package com.seldafen.haitao.haowuquanshu.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.customview.CustomEditText;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.huodong.search.Utils.KeyBoardUtils;
import com.seldafen.haitao.huodong.search.Utils.NewSearchHelp;
import com.seldafen.haitao.huodong.view.CVNewDiscovery;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.util.STEventIDs;

public class HaiTaoSearchActivity extends BaseActivity<EmptyPresenter> {

    private CVNewDiscovery cvView;

    private CustomEditText etSearchText;

    @Override
    protected int getContentLayoutId() {
        return R.layout.act_haitao_search;
    }

    @Override
    protected void initData() {
        super.initData();
        hideTitleBar();
        cvView = findViewById(R.id.cv_view);
        etSearchText = findViewById(R.id.et_search_text);
        etSearchText.setBackground(AppConfig.getRoundShape(20, 0xFFF1F1F1));
        String s = getIntent().getStringExtra("content");
        // If the extra is missing, the field stays empty and the results view stays invisible
        // until the first search from the keyboard. INVISIBLE, unlike GONE, keeps the view's
        // layout space.
        etSearchText.setText(s);
        if (!TextUtils.isEmpty(s)) {
            cvView.setVisibility(View.VISIBLE);
            cvView.request(s);
            etSearchText.setCursorVisible(false);
        }else {
            cvView.setVisibility(View.INVISIBLE);
        }
        etSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Returning true consumes it even for an empty
                // field, in which case only a toast is shown.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(etSearchText.getText().toString())) {
                        cvView.request(etSearchText.getText().toString());
                        cvView.setVisibility(View.VISIBLE);
                        KeyBoardUtils.closeKeyboard(etSearchText);
                    } else
                        CustomToast.toastShort("请输入关键词");
                    return true;
                }
                return false;
            }
        });

        cvView.getCustomButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is forwarded even when it is empty; GlobalSearchActivity then skips its
                // prefill and opens the keyboard in onResume.
                ActManager.instance().forwardActivity(HaiTaoSearchActivity.this, GlobalSearchActivity.class, "content", etSearchText.getText().toString());
            }
        });
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_back:
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P036_04);
                        ActManager.instance().popActivity();
                        break;
                    case R.id.btn_goto_global:
                        if (!TextUtils.isEmpty(etSearchText.getText().toString()))
                            ActManager.instance().forwardActivity(v.getContext(), GlobalSearchActivity.class, "content", etSearchText.getText().toString());
                        else CustomToast.toastShort("请输入关键词");
                        break;
                    case R.id.et_search_text:
                        etSearchText.setCursorVisible(true);
                        break;
                }
            }
        };
        etSearchText.setOnClickListener(onClickListener);
        findViewById(R.id.tv_back).setOnClickListener(onClickListener);
        // The global-search button is hidden, leaving the results view's custom button as the
        // route into GlobalSearchActivity on this screen.
        findViewById(R.id.btn_goto_global).setVisibility(View.GONE);
    }

    /**
     * 有内容时隐藏软键盘，否则弹出软键盘
     */

    @Override
    protected void onResume() {
        super.onResume();
        // Follows the same rule as GlobalSearchActivity: the keyboard is hidden when the field has
        // text and opened when it is empty.
        if(!TextUtils.isEmpty(etSearchText.getText().toString())){
            NewSearchHelp.hideSoftInput(etSearchText.getWindowToken(), this);
        } else{
            KeyBoardUtils.openKeyboard(etSearchText);
        }
    }

    /**
     * 按下时根据需要隐藏软键盘
     */

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the press that starts each gesture is checked, and super still dispatches the event
        // so the touched view gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (NewSearchHelp.isShouldHideInput(v, ev)) {

                NewSearchHelp.hideSoftInput(v.getWindowToken(), this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        if (cvView != null) {
            // The results view is released before the base class tears the activity down.
            cvView.destroy();
        }
        super.onDestroy();
    }
}
