/*
 * Shows the about screen with a back action that pops this activity and a fixed version label.
 * Taps on the version row feed a timed counter, which can store debug mode through
 * PreferencesService.
 */
package com.seldafen.haitao.tab.mine.setting;

import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;

/**
 * 说明：关于我们界面
 *
 */
public class ActAbout extends BaseActivity<EmptyPresenter> {
    LinearLayout layoutVersion;
    CustomTextView versionText;
    /**
     * Start of the current tap window in epoch milliseconds. Because it starts at 0, the first tap
     * always opens a new window.
     */
    private long firstTime = 0;
    private int num = 0;

    @Override
    protected void initData() {
        super.initData();
        initTitleBar(R.string.STR_SETTING_07, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });
        layoutVersion = (LinearLayout) findViewById(R.id.layout_version);
        versionText = (CustomTextView) findViewById(R.id.tv_version);
        versionText.setCustomText("版本号 1.2.1");
        layoutVersion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setMode();
            }
        });
    }

    // 5 秒内连续点击版本号：第 3 次提示当前模式，第 7 次开启 Debug 模式
    private void setMode() {
        long secondsTime = System.currentTimeMillis();
        // The window is measured from its opening tap, not from the previous tap. For example,
        // taps at 0 s, 1 s, 2 s and 3 s set num to 0, 1, 2 and 3, and the last one shows the
        // Release toast. Four more taps within 5000 ms reach 7 and save debug mode, while any tap
        // after 5000 ms reopens the window with num back to 0.
        if (secondsTime - firstTime > 5000) {
            firstTime = secondsTime;
            num = 0;
        } else {
            num += 1;
            if(num == 7){
                CustomToast.toastLong("开启Debug模式!请退出后重新进入.");
                new PreferencesService(this).setMode(true);
            }else if(num == 3){
                CustomToast.toastLong("当前是Release模式!");
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.setting_more_about;
    }

}
