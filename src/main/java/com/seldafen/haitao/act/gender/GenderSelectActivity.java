/*
 * A gender picker shown on the way into MainActivity. Tapping either the text or the image for man
 * or woman stores the choice in gender and swaps the check icons. Confirm hands the choice to the
 * presenter, which calls goToNext after the server call. Skip stores 2 in preferences and calls
 * goToNext(null) directly. goToNext records an analytics event, opens MainActivity and pops this
 * screen through ActManager.
 */
package com.seldafen.haitao.act.gender;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.MainActivity;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.util.statics.STEventIDs;

/**
 * 性别选择
 */

public class GenderSelectActivity extends BaseActivity<GenderSelectPresenter> {

    private TextView tvMan;
    private TextView tvWoman;

    private PreferencesService service;

    /**
     * 0 until a choice is made, then 1 for man and 2 for woman. The presenter rejects any value
     * below 1.
     */
    private int gender;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gender_select;
    }

    @Override
    protected void initData() {
        super.initData();
        initWindowStyle();

        service = new PreferencesService(this);
        // The stored gender is reset to 0 each time the screen is set up, before the user chooses.
        service.setGender(0);

        //跳过
        View tvJump = findViewById(R.id.tv_jump);
        tvJump.setBackground(AppConfig.getRoundShape(3.0F, 0xFF999999, false));
        //确定
        View tvSure = findViewById(R.id.tv_sure);
        tvSure.setBackground(AppConfig.getRoundShape(3.0F, 0xFFFF7171));

        tvMan = findViewById(R.id.tv_man);
        tvWoman = findViewById(R.id.tv_woman);

        // onClick below has a case for each of these views and ids, so each gender can be picked
        // from either its text or its image.
        setClickViews(new View[]{tvJump, tvSure, tvMan, tvWoman});
        setClickIds(new int[]{R.id.iv_man, R.id.iv_woman});
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //男
            case R.id.iv_man:
            case R.id.tv_man:
                // The chosen text gets ic_check2 and the other gets ic_check5; the woman case
                // mirrors this.
                gender = 1;
                tvMan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check2, 0, 0, 0);
                tvWoman.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check5, 0, 0, 0);
                break;
            //女
            case R.id.iv_woman:
            case R.id.tv_woman:
                tvMan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check5, 0, 0, 0);
                tvWoman.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check2, 0, 0, 0);
                gender = 2;
                break;
            //跳过
            case R.id.tv_jump:
                // Skip writes 2 to preferences but leaves the gender field untouched. Passing null
                // makes goToNext skip its own preference write.
                service.setGender(2);
                goToNext(null);
                break;
            //确定
            case R.id.tv_sure:
                // With no selection this sends 0, and the presenter only shows a toast.
                presenter.setGender(gender);
                break;
            default:
                break;
        }
    }

    public void goToNext(String from) {
        // A null value marks the skip path and tracks P042_04. Any other value comes from the
        // presenter: goToNext saves gender, then tracks P042_01 for 1 or P042_02 for 2, and
        // nothing for other values.
        if (from == null) {
            trackEvent(STEventIDs.P042_04);
        } else {
            service.setGender(gender);

            if (gender == 1) {
                trackEvent(STEventIDs.P042_01);
            } else if (gender == 2) {
                trackEvent(STEventIDs.P042_02);
            }
        }
        startActivity(new Intent(this, MainActivity.class));
        ActManager.instance().popActivity();
    }
}
