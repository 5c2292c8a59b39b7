/*
 * Lets the user set a missing avatar and/or nickname, chosen by the "isShowIcon" and
 * "isShowUserName" intent extras, which decide both the visible fields and what Save requires. The
 * avatar path runs from a storage-permission request to the multi-image selector (request 10001),
 * then a square UCrop crop, then an upload through MUserEdit; a successful upload stores the
 * returned URL in imageUrl and displays it. Save sends requestUpdateUserInfo with only the
 * required fields. On success the stored edit flags are cleared, the screen finishes and may
 * forward onward. Every request opens the shared progress dialog, and the MUserEdit listener
 * callbacks close it.
 */
package com.seldafen.haitao.act.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.user.model.MUserEdit;
import com.seldafen.haitao.com3rd.multi_image_selector.MultiImageSelectorActivity;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.view.edittext.ClearEditText;
import com.seldafen.haitao.frame.view.image.CircleImageView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.util.SharedPrefsUtil;
import com.seldafen.haitao.util.Utils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * description:  用户认证页面
 */
public class UserInfoVerifyActivity extends BaseActivity<EmptyPresenter> implements MUserEdit.IUserEditListener {
    private TextView tvSet;
    private CircleImageView ivUserPic;
    private ClearEditText tvUserName;
    private TextView tvShowHint;
    private View viewLine;
    private TextView tvSave;
    /**
     * Read from the "forwardType" extra, defaulting to 0; only the value 1 triggers the
     * SecondForwardHelper forward after a successful update.
     */
    private int forwardType;
    /**
     * Trimmed nickname captured from the input each time Save is pressed.
     */
    private String nikeName;
    /**
     * URL returned by a successful avatar upload; null until then and reset to "" when an upload
     * fails, so Save's Utils.isNull checks refuse a missing or stale avatar.
     */
    private String imageUrl;

    //是否需要上传头像
    private boolean isNeedEditAvatar = false;
    //是否需要上传昵称
    private boolean isNeedEditNickName = false;

    /**
     * Created in initView with this activity as listener, so every upload and update result
     * arrives in onSuccess or onFailed.
     */
    private MUserEdit userEdit = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info_verify;
    }

    @Override
    protected void initData() {
        super.initData();

        initView();
    }

    private void initView() {
        tvSet = (TextView) findViewById(R.id.tv_set);
        ivUserPic = (CircleImageView) findViewById(R.id.iv_user_pic);
        tvUserName = (ClearEditText) findViewById(R.id.tv_user_name);
        tvShowHint = (TextView) findViewById(R.id.tv_show_hint);
        viewLine = findViewById(R.id.view_line);
        tvSave = (TextView) findViewById(R.id.tv_save);

        forwardType = getIntent().getIntExtra("forwardType", 0);

        initStatusBar();
        initTitle("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });

        userEdit = new MUserEdit();
        userEdit.setListener(this);

        // Clicks on these two views go to this activity's onClick override.
        setOnClickViews(ivUserPic);
        setOnClickViews(tvSave);


        // When both extras are true, no visibility is changed and both fields are required. When
        // both are false, none of the branches match, the title text stays as laid out and Save
        // falls into the avatar-only branch.
        isNeedEditAvatar = getIntent().getBooleanExtra("isShowIcon", false);
        isNeedEditNickName = getIntent().getBooleanExtra("isShowUserName", false);
        if (isNeedEditAvatar && isNeedEditNickName) {
            tvSet.setText("请先设置头像和昵称哦");
        } else if (isNeedEditAvatar && !isNeedEditNickName) {
            tvSet.setText("请先设置头像哦");
            ivUserPic.setVisibility(View.VISIBLE);
            tvUserName.setVisibility(View.GONE);
            tvShowHint.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else if (isNeedEditNickName && !isNeedEditAvatar) {
            tvSet.setText("请先设置昵称哦");
            ivUserPic.setVisibility(View.GONE);
            tvUserName.setVisibility(View.VISIBLE);
            tvShowHint.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        }


        // On every edit the text is replaced by its Utils.stringFilter result when the two differ,
        // and the cursor is moved to the end. The setText call re-enters this callback, which
        // compares the new text with its filtered form again.
        tvUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String nickName = tvUserName.getText().toString();
                String stringFilter = Utils.stringFilter(nickName);
                if (!nickName.equals(stringFilter)) {
                    tvUserName.setText(stringFilter);
                    tvUserName.setSelection(stringFilter.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * The avatar view starts image selection; Save picks the request from the two mode flags.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_user_pic:
                selectImage();
                break;
            case R.id.tv_save:
                nikeName = tvUserName.getText().toString().trim();
                // Nickname-only mode sends the nickname alone; picture, gender and the last
                // argument stay null.
                if (isNeedEditNickName && !isNeedEditAvatar) {
                    if (!Utils.isNull(nikeName)){
                        updateUserInfo(null, nikeName, null, null);
                    }else {
                        CustomToast.toastShort("请设置昵称");
                    }
                } else if (isNeedEditAvatar && isNeedEditNickName) {
                    if (checkInput()) {
                        updateUserInfo(imageUrl, nikeName, null, null);
                    }
                } else {
                    if (!Utils.isNull(imageUrl)) {
                        updateUserInfo(imageUrl, null, null, null);
                    } else {
                        CustomToast.toastShort("请上传头像");
                    }

                }
                break;
        }
    }

    /**
     * The avatar is checked before the nickname, so when both are missing only the avatar toast
     * appears.
     */
    public boolean checkInput() {
        if (Utils.isNull(imageUrl)) {
            CustomToast.toastShort("请上传头像");
            return false;
        }
        if (Utils.isNull(nikeName)) {
            CustomToast.toastShort("请设置昵称");
            return false;
        }

        return true;
    }

    /**
     * 加载图片
     */
    private void getImage(String img) {
        if (!Utils.isNull(img)) {
            if (!img.startsWith("http:") && !img.startsWith("https:")) {
                img = "http:" + img;
            }
            Glide.with(this).load(img).into(ivUserPic);
        }
    }

    /**
     * 上传头像请求
     */
    private void uploadAvatar(String img) {
        // The dialog opened here is closed in the UploadAvatar branch of onSuccess or at the top
        // of onFailed.
        DialogTools.instance().showProgressDialog();
        userEdit.requestUploadAvatar(img);
    }


    /**
     * 修改资料
     */
    private void updateUserInfo(String pic, String nickName, MUserEdit.UserGender gen, String ptn) {
        // Passes null for each field that should stay unchanged; the callbacks hide the dialog.
        DialogTools.instance().showProgressDialog();
        userEdit.requestUpdateUserInfo(pic, nickName, gen, ptn);
    }

    /**
     * An upload result is cast to String and only stored and shown; the user must still press Save
     * to submit it. After an update, saveUserInfo(false, false) clears the stored edit flags,
     * which the login screen sets from the server response.
     */
    @Override
    public void onSuccess(MUserEdit.UserEditType type, Object data) {
        switch (type) {
            case UploadAvatar:
                DialogTools.instance().hideProgressDialog();
                imageUrl = (String) data;
                getImage(imageUrl);
                break;
            case UpdateUserInfo:
                SharedPrefsUtil.saveUserInfo(false,false);
                DialogTools.instance().hideProgressDialog();
                // finish() only marks this activity as finishing, so the forward below can still
                // start from this context.
                finish();
                if (forwardType == 1) {
                    SecondForwardHelper.forward(this, "80001", null, null);
                }
                break;
            default:

                break;
        }
    }

    /**
     * The dialog is hidden first for every failure type. Status 40052000 clears the stored edit
     * flags whichever request failed.
     */
    @Override
    public void onFailed(MUserEdit.UserEditType type, int statusCode, String msg) {
        DialogTools.instance().hideProgressDialog();
        if (statusCode == 40052000) {
            SharedPrefsUtil.saveUserInfo(false,false);
        }

        switch (type) {
            case UploadAvatar:
                if (!Utils.isNull(msg)) {
                    CustomToast.toastShort(msg);
                }
                // Clearing the URL and restoring the placeholder icon keeps Save from submitting
                // the failed avatar.
                imageUrl = "";
                Glide.with(this).load(R.mipmap.icon_user).into(ivUserPic);
                break;
            case UpdateUserInfo:
                // For status 40050030 the message is shown inline in tvShowHint instead of a
                // toast.
                if (statusCode == 40050030) {
                    if (!Utils.isNull(msg)) {
                        tvShowHint.setText(msg);
                    }
                } else {
                    if (!Utils.isNull(msg)) {
                        CustomToast.toastShort(msg);
                    }
                }
                break;
            default:

                break;
        }
    }


    /**
     * Request 10001 is the selector launched in selectImage. UCrop.REQUEST_CROP is the crop
     * started in startPhotoCrop.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (10001 == requestCode) {
            if (data != null && data.hasExtra("select_result")) {
                List<String> images = data.getStringArrayListExtra("select_result");
                // Only the first selected path is cropped.
                startPhotoCrop(Uri.fromFile(new File(images.get(0))));
            }
        } else if (UCrop.REQUEST_CROP == requestCode) {
            if (data == null) {
                return;
            }
            Uri resultUri = UCrop.getOutput(data);
            if (resultUri == null) {
                return;
            }
            // The local path of the cropped file is what gets uploaded.
            String path = resultUri.getPath();
            uploadAvatar(path);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
            CustomToast.toastLong("图片上传失败,请重试");
        }
    }

    /**
     * RxPermissions emits true only when both storage permissions are granted; otherwise a toast
     * asks for them and nothing opens.
     */
    @SuppressLint("CheckResult")
    private void selectImage() {
        RxPermissions permissions = new RxPermissions(this);
        permissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            Intent intent = new Intent(UserInfoVerifyActivity.this, MultiImageSelectorActivity.class);
                            intent.putExtra("show_camera", true);
                            intent.putExtra("select_count_mode", 0);
                            // Matched by the 10001 branch of onActivityResult.
                            startActivityForResult(intent, 10001);
                        } else {
                            CustomToast.toastShort("请允许使用存储权限");
                        }
                    }
                });
    }


    /**
     * Crops to a 1:1 ratio with the bottom controls hidden and the output capped at AppConfig's
     * width and height. The file is written to the root of external storage under a timestamped
     * name. The result returns with UCrop.REQUEST_CROP.
     */
    public void startPhotoCrop(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setHideBottomControls(true);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.white));
        options.setStatusBarColor(Color.GRAY);
        options.setShowCropGrid(false);
        options.setToolbarWidgetColor(ActivityCompat.getColor(this, R.color.title_text_color));
        options.setFreeStyleCropEnabled(true);

        UCrop.of(uri,
                Uri.fromFile(new File(Environment.getExternalStorageDirectory(), getPhotoFileName())))
                .withAspectRatio(1, 1)
                .withOptions(options)
                .withMaxResultSize(AppConfig.getWidth(), AppConfig.getHeight())
                .start(this);
    }

    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is literal text, followed by the date and the time to the second, e.g.
        // IMG_yyyyMMdd_HHmmss.png with digits in place of the letters.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.getDefault());
        return dateFormat.format(date) + ".png";
    }


}
