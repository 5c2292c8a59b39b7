/*
 * Collects feedback text and posts it to the server. The commit button rejects empty input, shows
 * a progress dialog and sends the text as the "content" parameter. Both response callbacks hide
 * the progress dialog first. Success opens a dialog whose close button also pops this activity,
 * and failure shows a toast.
 */
package com.seldafen.haitao.tab.mine.setting;

import android.app.Dialog;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.frame.view.edittext.CustomEditText;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;

import java.util.Map;

/**
 * 意见反馈
 */

public class ActSuggestion extends BaseActivity<EmptyPresenter> {
    private CustomEditText etSuggestion;
    private CustomButton btnCommit;
    /**
     * Success dialog, kept in a field so its close listener can dismiss it.
     */
    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_suggestion;
    }

    @Override
    protected void initData() {
        super.initData();
        initTitleBar(R.string.STR_SETTING_05, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });
        etSuggestion = (CustomEditText) findViewById(R.id.et_suggestion);
        btnCommit = (CustomButton) findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCommitSuggest();
            }
        });
    }

    /**
     * description:请求提交意见.
     *
     */
    private void requestCommitSuggest() {
        // Only length zero is rejected, so whitespace-only text still gets sent.
        if (etSuggestion.getText().length() == 0) {
            CustomToast.toastShort("请输入内容");
            return;
        }
        DialogTools.instance().showProgressDialog();
        // One-entry map, and the text goes to the server as typed, without trimming.
        Map<String, String> params = new ArrayMap<>();
        params.put("content", etSuggestion.getText().toString());
        HttpUtil.post(IDs.M_SUGGESTION, params, new IRequestListener() {

            @Override
            public void onSuccess(String response) {
                DialogTools.instance().hideProgressDialog();
                showCommitSuccessDialog();
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String message) {
                DialogTools.instance().hideProgressDialog();
                // This exact status code gets its own message. Any other failure asks the user to
                // resubmit, and the typed text stays in the field for that.
                if (statusCode == 50000000) {
                    CustomToast.toastLong("服务器正在处理中");
                } else {
                    CustomToast.toastLong("提交失败，请再次提交");
                }
            }

        });
    }

    /**
     * description:提交成功弹出提示dialog.
     *
     */
    private void showCommitSuccessDialog() {
        // A new dialog is built on each success, replacing the reference held in the field.
        dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.setting_suggestion_dialog);
        ((CustomButton) dialog.findViewById(R.id.btn_close)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing dismisses the dialog and then pops the whole feedback screen. Touching
                // outside is disabled, so leaving by touch goes through this button.
                dialog.dismiss();
                ActManager.instance().popActivity();
            }
        });
        dialog.setCanceledOnTouchOutside(false); // 点击预览其他地方不消失
        dialog.show();
    }
}
