/*
 * Shows the version label and turns taps on the version row into a hidden counter: setMode counts
 * taps within five seconds and, on the eighth tap, stores debug mode through PreferencesService.
 */
package com.seldafen.haitao.tab.mine.setting;

import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.util.PreferencesService;

public class AboutActivity extends BaseActivity<EmptyPresenter> {

	LinearLayout layoutVersion;
	CustomTextView tvVersion;

	private long firstTime = 0;
	private int num = 0;

	@Override
	protected void initData() {
		super.initData();
		setLeftButtonRes(R.string.STR_SETTING_07, new View.OnClickListener() {
			public void onClick(View v) {
				ActManager.instance().popActivity();
			}
		});

		layoutVersion = (LinearLayout) findViewById(R.id.layout_version);
		tvVersion = (CustomTextView) findViewById(R.id.tv_version);
		tvVersion.setCustomText("版本号 1.8.3");

		layoutVersion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setMode();
			}
		});
	}

	private void setMode() {
		long nowTime = System.currentTimeMillis();

		// The window is measured from its first tap, and firstTime starting at 0 makes the very
		// first tap open one. Within 5 s of that tap, the fourth tap gives num 3 and the release
		// toast, and the eighth gives num 7 and enables debug. Further taps in the same window do
		// nothing.
		if (nowTime - firstTime > 5000) {
			firstTime = nowTime;
			num = 0;
		} else {
			num++;

			if (num == 7) {
				CustomToast.toastLong("开启Debug模式!请退出后重新进入.");
				new PreferencesService(this).setMode(true);
			} else if (num == 3) {
				CustomToast.toastLong("当前是Release模式!");
			}
		}
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.setting_more_about;
	}
}
