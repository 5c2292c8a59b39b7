/*
 * Lets the user pick a gender on first run and then moves on to MainActivity. Taps on the man or
 * woman icon or label only set the gender field and swap the check drawables. The confirm button
 * hands that value to GenderSelectPresenter, which calls goToNext with a non-null code once the
 * server accepts it. The skip button stores 2 and calls goToNext with null. Both paths end in
 * goToNext, which uses the code argument to tell confirm from skip.
 */
package com.seldafen.haitao.act.welcome;

import android.view.View;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.util.PreferencesService;
import com.seldafen.haitao.util.STEventIDs;

/**
 * 选择性别界面
 */
public class GenderSelectActivity extends BaseActivity<GenderSelectPresenter> {

    private TextView tvMan;
    private TextView tvWoman;
    /**
     * This is 0 until a choice is made, 1 for man and 2 for woman; the presenter rejects 0.
     */
    private int gender;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_gender_select;
    }

    private PreferencesService service;

    @Override
    protected void initData() {
        super.initData();
        hideTitleBar();
        service = new PreferencesService(this);
        // Stores 0 at once. SplashActivity.forwardAct routes here only while the stored gender is
        // below 0, so later launches go to MainActivity even if this screen is left without a
        // choice.
        service.setGender(0);
        View tvJump = findViewById(R.id.tv_jump);
        tvJump.setBackground(AppConfig.getRoundShape(3,0XFF999999,false));
        View tvSure = findViewById(R.id.tv_sure);
        tvSure.setBackground(AppConfig.getRoundShape(3,0XFFFF7171));
        tvMan = findViewById(R.id.tv_man);
        tvWoman = findViewById(R.id.tv_woman);
        bindClickViews(tvJump, tvSure, tvMan, tvWoman);
        bindClickIds(R.id.iv_man, R.id.iv_woman);
    }

    @Override
    public boolean supportSlideBack() {
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_man:
            case R.id.tv_man:
                gender = 1;
                tvMan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check2, 0, 0, 0);
                tvWoman.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check5, 0, 0, 0);
                break;
            case R.id.iv_woman:
            case R.id.tv_woman:
                tvMan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check5, 0, 0, 0);
                tvWoman.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check2, 0, 0, 0);
                gender = 2;
                break;
            case R.id.tv_jump:
                service.setGender(2);
                goToNext(null);
                break;
            case R.id.tv_sure:
                presenter.setGender(gender);
                break;
        }
    }

    public void goToNext(String code) {
        // A null code means skip: the 2 stored in onClick is kept and only the skip event is
        // tracked. Otherwise the chosen gender is saved and its own event is tracked.
        if (null != code) {
            service.setGender(gender);
            if (gender == 1) trackEvent(STEventIDs.P042_01);
            else if (gender == 2) trackEvent(STEventIDs.P042_02);
        } else trackEvent(STEventIDs.P042_04);
        ActManager.instance().forwardActivity(this, MainActivity.class);
        ActManager.instance().popActivity();
    }
}
