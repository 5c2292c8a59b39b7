/*
 * Hosts the picture grid fragment and tracks the chosen paths through the fragment's callbacks. It
 * reads the count limits, mode, camera flag and preselected paths from its Intent, passes them to
 * the fragment in a Bundle, and keeps the selection in resultList. In multi mode the commit button
 * opens ImageSignActivity with that list, and an OK result from it is forwarded as this activity's
 * result. After a single pick or a camera shot, it returns the paths directly under EXTRA_RESULT.
 */
package com.seldafen.haitao.tab.topic.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seldafen.haitao.R;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.util.Utils;

import java.io.File;
import java.util.ArrayList;

public class PictureSelectActivity extends BaseActivity<EmptyPresenter> implements PictureSelectorFragment.Callback {

    public static final int MODE_SINGLE = 0;// 单选
    public static final int MODE_MULTI = 1;// 多选


    /**
     * Max image size，int，by default 9
     */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /**
     * Select mode，{@link #MODE_MULTI} by default
     */
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    /**
     * Whether show camera，true by default
     */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    /**
     * Result data set，ArrayList&lt;String&gt;
     */
    public static final String EXTRA_RESULT = "select_result";
    /**
     * Original data set，ArrayList&lt;String&gt;
     */
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";

    /**
     * Holds the selected paths. In multi mode it is replaced by the caller's preselected list, and
     * it is passed to the fragment as "default_result".
     */
    private ArrayList<String> resultList = new ArrayList<>();
    private TextView mSubmitButton;
    private int mDefaultCount;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_picture_select;
    }

    @Override
    protected void initData() {
        super.initData();
        hideTitleBar();

        Intent intent = getIntent();
        // The "count" extra defaults to 0 and is passed on to the fragment under the same key; the
        // fragment decides what it means.
        int defaultCount = intent.getIntExtra("count", 0);
        mDefaultCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        int mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        // Preselected paths are used only in multi mode. If the extra is present but holds no
        // list, resultList may become null, and the null checks below allow for that.
        if (mode == MODE_MULTI && intent.hasExtra(EXTRA_DEFAULT_SELECTED_LIST)) {
            resultList = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        }
        boolean isShow = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_SELECT_COUNT, mDefaultCount);
        bundle.putInt("count", defaultCount);
        bundle.putInt(EXTRA_SELECT_MODE, mode);
        bundle.putBoolean(EXTRA_SHOW_CAMERA, isShow);
        bundle.putStringArrayList("default_result", resultList);
        getSupportFragmentManager().beginTransaction().add(R.id.image_grid, Fragment.instantiate(this, PictureSelectorFragment.class.getName(), bundle)).commit();
        //返回按钮
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        //图片预览按钮
        mSubmitButton = findViewById(R.id.commit);
        // In single mode a pick finishes at once through onSingleImageSelected, so the commit
        // button is not needed.
        if (mode == MODE_SINGLE) {
            mSubmitButton.setVisibility(View.GONE);
        } else {
            mSubmitButton.setVisibility(View.VISIBLE);
        }
        // The button starts enabled only when the preselection is not empty; the select and
        // unselect callbacks update it afterwards.
        if (resultList != null && resultList.size() > 0) {
            mSubmitButton.setEnabled(true);
        } else {
            mSubmitButton.setEnabled(false);
        }
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastDoubleClick stops a quick second tap from launching the tagging screen
                // twice.
                if (resultList != null && resultList.size() > 0 && !Utils.isFastDoubleClick()) {
                    if (resultList.isEmpty()) {
                        CustomToast.toastShort("请选择图片");
                    } else {
                        startActivityForResult(new Intent(PictureSelectActivity.this, ImageSignActivity.class)
                                .putStringArrayListExtra("image", resultList), 100);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // The Intent is forwarded unchanged, so on this route the caller gets the tagged beans
            // as JSON under "data", not EXTRA_RESULT.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onImageSelected(String path) {
        if (resultList != null) {
            // The contains check keeps paths unique: selecting "a.jpg" twice adds it only once.
            if (!resultList.contains(path)) {
                resultList.add(path);
            }
            if (resultList.size() > 0) {
                if (!mSubmitButton.isEnabled()) {
                    mSubmitButton.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void onImageUnselected(String path) {
        if (resultList != null) {
            if (resultList.contains(path)) {
                resultList.remove(path);
            }
            // Disables commit once the last path is removed, so an empty list cannot be submitted.
            if (resultList.size() == 0) {
                mSubmitButton.setEnabled(false);
            }
        }
    }

    @Override
    public void onSingleImageSelected(String path) {
        Intent data = new Intent();
        if (resultList != null) {
            // In single mode no preselection is loaded, so picking "a.jpg" returns the list
            // ["a.jpg"].
            resultList.add(path);
        }
        data.putStringArrayListExtra(EXTRA_RESULT, resultList);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onCameraShot(File imageFile) {
        // A null file is ignored. Otherwise the absolute path is appended and the whole list,
        // including earlier picks, is returned.
        if (imageFile != null) {
            Intent data = new Intent();
            if (resultList != null) {
                resultList.add(imageFile.getAbsolutePath());
            }
            data.putStringArrayListExtra(EXTRA_RESULT, resultList);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (resultList != null) {
            resultList.clear();
            resultList = null;
        }
    }
}
