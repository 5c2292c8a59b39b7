/*
 * Hosts PictureSelectorFragment in the image_grid container and collects the paths it reports
 * through its Callback methods. Options come from the intent, with defaults of nine images, multi
 * mode and camera shown, and go to the fragment in a Bundle together with any preselected list.
 * onSingleImageSelected and onCameraShot end the screen at once with the path list under
 * EXTRA_RESULT. In multi mode the commit button, enabled only while the list is non-empty, sends
 * the paths to ImageSignActivity and relays its successful reply to the caller.
 */
package com.seldafen.haitao.tab.topic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.util.Utils;

import java.io.File;
import java.util.ArrayList;

public class PictureSelectActivity extends BaseActivity<EmptyPresenter> implements PictureSelectorFragment.Callback {

    /**
     * Keys used both for reading the intent and for the Bundle handed to the fragment.
     */
    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";

    /**
     * Values for EXTRA_SELECT_MODE; single mode hides the commit button.
     */
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    /**
     * Paths picked so far, in pick order; in multi mode it starts as the caller's default list
     * when one is given.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    private TextView mSubmitButton;
    /**
     * Maximum selection read from EXTRA_SELECT_COUNT, 9 when absent, and passed on to the
     * fragment.
     */
    private int mDefaultCount;

    @Override
    protected void initData() {
        super.initData();
        setupWindow();
        // Images already taken elsewhere; forwarded to the fragment under "count".
        final int count = getIntent().getIntExtra("count", 0);
        mDefaultCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        int mode = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        boolean isShow = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        // A preselected list is used only in multi mode, and it is handed to the fragment as
        // "default_result".
        if (mode == MODE_MULTI && getIntent().hasExtra(EXTRA_DEFAULT_SELECTED_LIST)) {
            resultList = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        }

        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_SELECT_COUNT, mDefaultCount);
        bundle.putInt("count", count);
        bundle.putInt(EXTRA_SELECT_MODE, mode);
        bundle.putBoolean(EXTRA_SHOW_CAMERA, isShow);
        bundle.putStringArrayList("default_result", resultList);

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.image_grid, Fragment.instantiate(this, PictureSelectorFragment.class.getName(), bundle))
                .commit();

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns RESULT_CANCELED with no data, unlike a completed pick.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        mSubmitButton = (TextView) findViewById(R.id.commit);
        if (mode == MODE_SINGLE) {
            mSubmitButton.setVisibility(View.GONE);
        } else {
            mSubmitButton.setVisibility(View.VISIBLE);
        }
        // Commit starts enabled only when a preselected list has entries.
        if (resultList != null && resultList.size() > 0) {
            mSubmitButton.setEnabled(true);
        } else {
            mSubmitButton.setEnabled(false);
        }
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultList != null && resultList.size() > 0) {
                    // Ignores a rapid second tap so that ImageSignActivity is not started twice.
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    if (resultList.isEmpty()) {
                        CustomToast.toastShort("请选择图片");
                        return;
                    }
                    startActivityForResult(new Intent(PictureSelectActivity.this, ImageSignActivity.class).putStringArrayListExtra("image", resultList), 100);

                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply from ImageSignActivity is forwarded; a cancel leaves the current
        // selection on screen.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onSingleImageSelected(String path) {
        Intent data = new Intent();
        resultList.add(path);
        data.putStringArrayListExtra(EXTRA_RESULT, resultList);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onImageSelected(String path) {

        // The contains check keeps a path from being listed twice if the fragment reports it
        // again.
        if (!resultList.contains(path)) {
            resultList.add(path);
        }

        if (resultList.size() > 0) {
            if (!mSubmitButton.isEnabled()) {
                mSubmitButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onImageUnselected(String path) {
        if (resultList.contains(path)) {
            resultList.remove(path);
        }

        // Commit is disabled once the last path is removed, matching the state set on start for an
        // empty list.
        if (resultList.size() == 0) {
            mSubmitButton.setEnabled(false);
        }
    }

    @Override
    public void onCameraShot(File imageFile) {
        // A null file means nothing was captured and the screen stays open; otherwise the photo's
        // absolute path is appended and returned like a single pick.
        if (imageFile != null) {
            Intent data = new Intent();
            resultList.add(imageFile.getAbsolutePath());
            data.putStringArrayListExtra(EXTRA_RESULT, resultList);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_select;
    }
}
