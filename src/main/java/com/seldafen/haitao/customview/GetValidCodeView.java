/*
 * Compound view, a code input plus a get-code button, that requests a verification code for a
 * phone number and then counts down 60 seconds before another request. A click runs request, which
 * logs an analytics event for the code type, checks the number and sends the request through
 * MGetValidateCode with this view as listener. onSuccess disables the button and starts a
 * background scheduler that, every second, posts a refresh message to a main-looper handler. That
 * handler updates the button label and ends the schedule after 60 ticks. setData must be called
 * before any click, because request switches on codeType. The phone comes either from a fixed
 * string or from a ClearEditText in the parent, found by id.
 */
package com.seldafen.haitao.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.usercenter.model.MGetValidateCode;
import com.seldafen.haitao.act.usercenter.model.MGetValidateCode.ValidateCodeType;
import com.seldafen.haitao.act.usercenter.model.MUserParam;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.network.IResponseListener;
import com.seldafen.haitao.util.DataCheckUtil;
import com.seldafen.haitao.util.STEventIDs;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Verification code box
 * 
 */
public class GetValidCodeView extends LinearLayout implements IResponseListener {

	/**
	 * Ticks elapsed in the running countdown, from 0 to 60.
	 */
	private int curTimeIndex = 0;
	private static final int MESSAGE_REFRESH_TIME = 1;
	private CustomEditText etValidateCode = null;
	private CustomTextView btnGetCode = null;
	private String bindKey = null;
	private int phoneResource = 0;
	private String phone;
	private ValidateCodeType codeType;
	private MGetValidateCode mGetValidateCode = null;
	private ScheduledThreadPoolExecutor schedule;
	private OnGetCodeCilckListener mOnGetCodeCilckListener;

	Handler countdownHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_REFRESH_TIME:
				// The first tick moves 0 to 1 and shows "59秒", and the 60th shows "0秒". The 61st
				// resets to 0, restores the label and ends the schedule, about 60 seconds after
				// success, since the first tick fires with no delay.
				if (curTimeIndex < 60) {
					curTimeIndex++;
					btnGetCode.setCustomText((60 - curTimeIndex) + "秒");
					btnGetCode.setTextColor(ContextCompat.getColor(btnGetCode.getContext(), R.color.light_blue));
				} else {
					curTimeIndex = 0;
					btnGetCode.setCustomText("获取验证码");
					btnGetCode.setTextColor(ContextCompat.getColor(btnGetCode.getContext(), R.color.light_blue));
					// endSchedule also re-enables the button that onSuccess disabled.
					endSchedule();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	public GetValidCodeView(Context context) {
		this(context, null);
	}

	public GetValidCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.setOrientation(LinearLayout.HORIZONTAL);
		LayoutInflater.from(context).inflate(R.layout.app_get_validcode_view, this, true);
		etValidateCode = findViewById(R.id.et_validate_code);
		btnGetCode = findViewById(R.id.btn_get_code);

		btnGetCode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				request(getPhone(), bindKey);
			}
		});
		mGetValidateCode = new MGetValidateCode();
		mGetValidateCode.setListener(this);
	}

	/**
	 * 点击获取验证码
	 */
	private void request(String phoneNum, String bindKey) {
		// Switching on a null codeType throws, so one of the setData overloads must run first.
		switch (codeType) {
		case Forget_PWD:
			AppGlobal.getInstance().mobOnEvent(STEventIDs.GetCodeForForgetPwd);
			break;
		case Register:
			AppGlobal.getInstance().mobOnEvent(STEventIDs.GetCodeForRegister);
			break;
		default:
			break;
		}
		MUserParam mUserParam = new MUserParam();
		// The analytics event above is logged even when the number then fails this check.
		if (!mobileCheck(phoneNum))
			return;
		mUserParam.setMobile(phoneNum);
		mUserParam.setBindKey(bindKey);
		mGetValidateCode.request(codeType, mUserParam);
	}

	/**
	 * Verifying mobile number
	 * 
	 * @return boolean
	 */
	private boolean mobileCheck(String str) {
		boolean valid_result = false;
		// A NUMBER_IS_NULL result shows STR_USER_12, and any other failing result shows
		// STR_USER_13.
		switch (DataCheckUtil.checkPhoneNumber(str)) {
		case CHECK_SUCCESS:
			valid_result = true;
			break;
		case NUMBER_IS_NULL:
			CustomToast.toastShort(R.string.STR_USER_12);
			break;
		default:
			CustomToast.toastShort(R.string.STR_USER_13);
			break;
		}
		return valid_result;
	}

	public void startSchedule() {
		// Only one scheduler runs at a time; a second success while counting does not reset
		// curTimeIndex, so the countdown simply goes on.
		if (schedule == null) {
			schedule = new ScheduledThreadPoolExecutor(2, new ThreadFactory() {
				@Override
				public Thread newThread(@NonNull Runnable r) {
					return new Thread(r, "update text every 30 milli second");
				}
			});
			// The task only posts a message, so the label is always changed on the main thread by
			// countdownHandler.
			schedule.scheduleWithFixedDelay(new Runnable() {
				@Override
				public void run() {
					countdownHandler.sendEmptyMessage(MESSAGE_REFRESH_TIME);
				}
			}, 0, 1, TimeUnit.SECONDS);
		}
	}


	public void endSchedule() {
		if(btnGetCode != null){
			btnGetCode.setEnabled(true);
		}

		if (schedule != null) {
			// shutdownNow cancels the repeating task; nulling the field lets startSchedule create
			// a new one next time.
			schedule.shutdownNow();
			schedule = null;
		}

	}

	public String getCodeText() {
        return etValidateCode == null ? "" : etValidateCode.getText().toString();
	}

	public String getPhone() {
		// A phoneResource of 0 means the number was given as a string through setData.
		if (phoneResource == 0){
			return phone;
		}

		// The phone field must be a ClearEditText under the same parent as this view; if the id is
		// not found there, an empty string is returned.
		ClearEditText ceMobile = ((View) getParent()).findViewById(phoneResource);
        return ceMobile == null ? "" : ceMobile.getText().toString();

	}


	@Override
	public void onSuccess(boolean ifGetData, Object data) {
		startSchedule();
		// The button stays disabled until endSchedule runs at the end of the countdown or from
		// freeMemory.
		btnGetCode.setEnabled(false);
		if (mOnGetCodeCilckListener != null) {
			mOnGetCodeCilckListener.onGetClick();
		}
	}

	/**
	 * Free memory
	 */
	public void freeMemory() {
		if (countdownHandler != null) {
			// Pending refresh messages are dropped before the handler reference is cleared.
			countdownHandler.removeCallbacksAndMessages(null);
			countdownHandler = null;
		}

		if (mGetValidateCode != null) {
			mGetValidateCode = null;
		}
		endSchedule();
	}

	@Override
	public void onFailed(String errorMsg) {
		if (!TextUtils.isEmpty(errorMsg)) {
			CustomToast.toastShort(errorMsg);
		}
	}

	/**
	 * Set data
	 * 
	 * @param codeType
	 *            Altered form
	 * @param resourceId
	 *            Phone controller ID
	 */
	public void setData(ValidateCodeType codeType, int resourceId) {
		// Each overload sets what request needs: a type plus either a phone field id or a fixed
		// number, while the bindKey overload always uses BindPhone.
		this.codeType = codeType;
		this.phoneResource = resourceId;
	}

	public void setData(ValidateCodeType codeType, String phone) {
		this.codeType = codeType;
		this.phone = phone;
	}

	/**
	 * Set binding data
	 * 
	 * @param bindKey
	 *            Binding key
	 * @param resourceId
	 *            Phone controller ID
	 */
	public void setData(String bindKey, int resourceId) {
		this.bindKey = bindKey;
		this.codeType = ValidateCodeType.BindPhone;
		this.phoneResource = resourceId;
	}

	public void setOnGetCodeCilckListener(OnGetCodeCilckListener mOnGetCodeCilckListener) {
		this.mOnGetCodeCilckListener = mOnGetCodeCilckListener;
	}

	/**
	 * Obtain verification
	 * 
	 */
	public interface OnGetCodeCilckListener {

		void onGetClick();
	}
}
