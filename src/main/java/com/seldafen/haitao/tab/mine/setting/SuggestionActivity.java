/*
 * Collects feedback text and posts it to IDs.M_SUGGESTION as a single content field, with a
 * progress dialog covering the request. On success a modal dialog confirms the submission, and its
 * button closes both the dialog and this screen. On failure one of two toasts appears, depending
 * on the error code.
 */
package com.seldafen.haitao.tab.mine.setting;

import android.app.Dialog;
import android.view.View;

import androidx.collection.ArrayMap;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomButton;
import com.seldafen.haitao.customview.CustomEditText;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.network.IRequestListener;

import java.util.Map;

/**
 * 意见反馈
 */
public class SuggestionActivity extends BaseActivity<EmptyPresenter>{
	private CustomEditText etSuggestion;
	private CustomButton btnCommit;
	/**
	 * Kept as a field so the close button's listener can dismiss it.
	 */
	private Dialog dialog;
	
	@Override
	protected void initData() {
		super.initData();
		setLeftButtonRes(R.string.STR_SETTING_05, new View.OnClickListener() {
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
	 * 提交意见
	 */
	private void requestCommitSuggest() {
		// Only a zero-length entry is rejected; text made only of spaces is still sent.
		if (etSuggestion.getText().length() == 0) {
			CustomToast.toastShort("请输入内容");
			return;
		}
		
		DialogTools.instance().showProgressDialog();
		Map<String, String> params = new ArrayMap<>();
		params.put("content", etSuggestion.getText().toString());
		// Both callbacks hide the progress dialog first, so it closes whatever the outcome.
		HttpUtil.post(IDs.M_SUGGESTION, params, new IRequestListener() {
			@Override
			public void onSuccess(String s) {
				DialogTools.instance().hideProgressDialog();
				showCommitSuccessDialog();
			}
			
			@Override
			public void onFailure(int i, Throwable ex, String errorMsg) {
				DialogTools.instance().hideProgressDialog();
				// IDs.SERVER_ERR gets a toast saying the server is still processing; any other
				// code asks the user to submit again.
				if(i==IDs.SERVER_ERR){
					CustomToast.toastLong("服务器正在处理中");
				}else {
					CustomToast.toastLong("提交失败，请再次提交");
				}
			}
		});
	}
	
	
	private void showCommitSuccessDialog() {
		dialog = new Dialog(this, R.style.CustomDialog);
		dialog.setContentView(R.layout.setting_suggestion_dialog);
		
		CustomButton btnOK = (CustomButton) dialog.findViewById(R.id.btn_close);
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				ActManager.instance().popActivity();
			}
		});
		
		// Outside touches cannot dismiss it, leaving btn_close as the path that also pops this
		// screen.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.setting_suggestion;
	}
}
