/*
 * A compound input for SMS verification codes: a code field plus a button that sends the phone
 * number through MGetValidateCode and then counts down sixty seconds on its own label. One setData
 * overload must be called before the button is clicked, since request switches on codeType. The
 * phone comes either from a stored string or from a ClearEditText found by id under the parent
 * view. A successful response starts a one-second scheduled tick whose task posts to a main-thread
 * Handler, and that Handler updates the label and ends the schedule when the count runs out.
 */
package com.seldafen.haitao.frame.view.getvalidcode;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.user.model.MGetValidateCode;
import com.seldafen.haitao.act.user.model.MUserParam;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.tools.DataCheckUtil;
import com.seldafen.haitao.frame.view.edittext.ClearEditText;
import com.seldafen.haitao.frame.view.edittext.CustomEditText;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.util.statics.STEventIDs;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class GetValidCodeView extends LinearLayout implements IResponseListener
{
	private static final int MESSAGE_REFRESH_TIME = 1;

	private ScheduledThreadPoolExecutor schedule;

	private int curTimeIndex = 0;

	private CustomEditText etValidateCode = null;
	private CustomTextView btnGetCode = null;
	private String bindKey = null;
	private int phoneResource = 0;
	private String phone;
	private MGetValidateCode.ValidateCodeType codeType;

	private MGetValidateCode mGetValidateCode = null;

	public GetValidCodeView(Context context)
	{
		this(context, null);
	}

	public GetValidCodeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private void init(Context context)
	{
		setOrientation(HORIZONTAL);
		LayoutInflater.from(context).inflate(R.layout.app_get_validcode_view,
				this, true);
		etValidateCode = (CustomEditText) findViewById(R.id.et_validate_code);
		btnGetCode = (CustomTextView) findViewById(R.id.btn_get_code);

		btnGetCode.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				request(getPhone(), bindKey);
			}
		});

		mGetValidateCode = new MGetValidateCode();
		mGetValidateCode.setListener(this);
	}

	private void request(String phone, String bindKey)
	{
		// codeType must already be set, because switching on a null enum throws. Only two types
		// log an analytics event, and they log it before the number is checked.
		switch (codeType)
		{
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

		// An invalid number stops here after mobileCheck has shown its toast, so no request is
		// sent.
		if (!mobileCheck(phone))
		{
			return;
		}

		mUserParam.setMobile(phone);
		mUserParam.setBindKey(bindKey);

		mGetValidateCode.request(codeType, mUserParam);
	}

	private boolean mobileCheck(String phone)
	{
		boolean isMobile = false;

		// An empty number gets one message; every other failed check gets the other.
		switch (DataCheckUtil.checkPhoneNumber(phone))
		{
		case CHECK_SUCCESS:
			isMobile = true;
			break;
		case NUMBER_IS_NULL:
			CustomToast.toastShort(R.string.STR_USER_12);
			break;
		default:
			CustomToast.toastShort(R.string.STR_USER_13);
			break;
		}

		return isMobile;
	}

	public void startSchedule()
	{
		// The null check keeps a second success during a countdown from starting another executor.
		if (schedule == null)
		{
			schedule = new ScheduledThreadPoolExecutor(2, new ThreadFactory()
			{
				@Override
				public Thread newThread(@NonNull Runnable r)
				{
					return new Thread(r, "update text every 30 milli second");
				}
			});

			// The zero initial delay makes the first tick fire at once, so the label shows 59
			// right after success. The worker thread only posts a message, because views must be
			// changed on the main thread.
			schedule.scheduleWithFixedDelay(new Runnable()
			{
				@Override
				public void run()
				{
					timerHandler.sendEmptyMessage(MESSAGE_REFRESH_TIME);
				}
			}, 0, 1, TimeUnit.SECONDS);
		}
	}

	Handler timerHandler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == MESSAGE_REFRESH_TIME)
			{
				// Ticks one to sixty show 59 down to 0 seconds. The next tick finds the index at
				// 60, restores the idle label, resets the index and stops the schedule.
				if (curTimeIndex < 60)
				{
					curTimeIndex++;
					btnGetCode.setCustomText((60 - curTimeIndex) + "秒");
					btnGetCode.setTextColor(ContextCompat.getColor(btnGetCode.getContext(), R.color.light_blue));
				}
				else
				{
					curTimeIndex = 0;
					btnGetCode.setCustomText("获取验证码");
					btnGetCode.setTextColor(ContextCompat.getColor(btnGetCode.getContext(), R.color.light_blue));

					endSchedule();
				}
			}
			super.handleMessage(msg);
		}
	};

	public void endSchedule()
	{
		// Re-enables the button that onSuccess disabled.
		btnGetCode.setEnabled(true);
		if (schedule != null)
		{
			// Clearing the field after shutdownNow lets a later startSchedule build a fresh
			// executor.
			schedule.shutdownNow();
			schedule = null;
		}
	}

	/**
	 * 获取验证码
	 */
	public String getCodeText()
	{
		if (etValidateCode == null)
		{
			return "";
		}
		return etValidateCode.getText().toString();
	}

	public String getPhone()
	{
		// A phoneResource of 0 means the phone string from setData is used, and that may be null
		// if it was never set.
		if (phoneResource == 0)
		{
			return phone;
		}

		// The search covers the parent and its descendants, and the view found must be a
		// ClearEditText for the cast to hold.
		ClearEditText phoneEdit = (ClearEditText) ((View)getParent()).findViewById(phoneResource);
		if (null == phoneEdit)
		{
			return "";
		}
		return phoneEdit.getText().toString();
	}

	@Override
	public void onSuccess(boolean isCannel, Object oResult)
	{
		// The countdown starts and the button stays disabled until endSchedule runs; isCannel is
		// not consulted.
		startSchedule();

		btnGetCode.setEnabled(false);

		if (mOnGetCodeCilckListener != null)
		{
			mOnGetCodeCilckListener.onGetClick();
		}
	}

	@Override
	public void onFailed(String msg)
	{
		// Empty failure messages are dropped silently.
		if (!TextUtils.isEmpty(msg))
		{
			CustomToast.toastShort(msg);
		}
	}

	public void setData(MGetValidateCode.ValidateCodeType codeType, String phone)
	{
		this.codeType = codeType;
		this.phone = phone;
	}

	public void setData(MGetValidateCode.ValidateCodeType codeType, int phoneResource)
	{
		this.codeType = codeType;
		this.phoneResource = phoneResource;
	}

	/**
	 * This overload fixes the type to BindPhone and is the only one that sets bindKey; the others
	 * leave it as it was, null by default.
	 */
	public void setData(String bindKey, int phoneResource)
	{
		this.bindKey = bindKey;
		this.codeType = MGetValidateCode.ValidateCodeType.BindPhone;
		this.phoneResource = phoneResource;
	}

	public interface OnGetCodeCilckListener
	{
		void onGetClick();
	}

	private OnGetCodeCilckListener mOnGetCodeCilckListener;

	public void setOnGetCodeCilckListener(OnGetCodeCilckListener listener)
	{
		this.mOnGetCodeCilckListener = listener;
	}
}
