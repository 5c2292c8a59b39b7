/*
 * Prompts the user to supply a missing avatar, nickname or both, as flagged by the "isShowIcon"
 * and "isShowUserName" intent extras, and sends them to the server through MUserEdit. Tapping the
 * avatar asks for storage permission, opens PictureSelectActivity, crops the first chosen picture
 * to a square with UCrop and uploads the crop; the URL the upload returns is kept in imageUrl.
 * Saving calls updateUserInfo with only the fields the flags require. MUserEdit answers through
 * onSuccess or onFailed, which hide the progress dialog shown before each request and store the
 * server's remaining-edit flags. After a successful update the screen finishes and, when
 * forwardType is 1, forwards to "80001".
 */
package com.seldafen.haitao.act.usercenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.usercenter.model.MUserEdit;
import com.seldafen.haitao.act.usercenter.model.MUserInfo;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CircleImageView;
import com.seldafen.haitao.customview.ClearEditText;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.tab.topic.publish.PictureSelectActivity;
import com.seldafen.haitao.util.SharedPrefsUtil;
import com.seldafen.haitao.util.Utils;
import com.seldafen.haitao.util.rxpermission.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UserInfoVerifyActivity extends BaseActivity<EmptyPresenter> implements MUserEdit.IUserEditListener {

    private TextView tvSet;
    private CircleImageView ivUserPic;
    private ClearEditText tvUserName;
    private TextView tvShowHint;
    private View viewLine;
    private TextView tvSave;
    /**
     * Read from the "forwardType" extra with a default of 0; only the value 1 triggers the extra
     * forward after a successful save.
     */
    private int forwardType;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_user_info_verify;
    }

    @Override
    protected void initData() {
        super.initData();
        initView();
    }

    /**
     * Both flags stay false unless the intent carries them; initView reads them once, and they
     * decide both which widgets are visible and which fields onClick sends.
     */
    private boolean isNeedEditAvatar = false;//是否需要修改头像
    private boolean isNeedEditNickName = false;//是否需要修改昵称
    /**
     * Created in initView with this activity as its listener, so uploadAvatar and updateUserInfo
     * must not run before initView has.
     */
    private MUserEdit userEdit = null;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_user_pic://用户头像
                selectImage();
                break;
            case R.id.tv_save:
                // The trimmed text is stored in nikeName before any branch, so checkInput and the
                // request see the same value.
                nikeName = tvUserName.getText().toString().trim();
                // Nickname-only case: only the nickname is passed, and the picture, gender and
                // auth-code arguments are null.
                if(isNeedEditNickName && !isNeedEditAvatar ){
                    if(!Utils.isNull(nikeName)) {
                        updateUserInfo(null, nikeName, null, null);
                    }else{
                        CustomToast.toastShort("请设置昵称");
                    }
                }else if(isNeedEditAvatar && isNeedEditNickName ){
                    // checkInput tests the avatar first, so when both fields are empty only the
                    // avatar toast appears.
                    if(checkInput()) {
                        updateUserInfo(imageUrl, nikeName, null, null);
                    }
                } else{
                    //isNeedEditAvatar 只有头像需要更新
                    if(!Utils.isNull(imageUrl)){
                        updateUserInfo(imageUrl, null, null, null);
                    }else{
                        CustomToast.toastShort("请上传头像");
                    }
                }
            break;
            default:
                break;
        }
    }

    /**
     * Stops at the first missing value with a toast and returns true only when both imageUrl and
     * nikeName pass Utils.isNull.
     */
    public boolean checkInput(){
        if(Utils.isNull(imageUrl)){
            CustomToast.toastShort("请上传头像");
            return false;
        }
        if(Utils.isNull(nikeName)){
            CustomToast.toastShort("请设置昵称");
            return false;
        }
        return true;
    }

    //获取昵称的值
    private String nikeName ;
    //获取图像的值
    private String imageUrl ;

    /**
     * When both flags are set, no visibility is changed, so every widget keeps its layout default;
     * when neither is set, no branch runs and the header text also keeps its layout default.
     */
    private void initView() {
        tvSet = (TextView) findViewById(R.id.tv_set);
        ivUserPic = (CircleImageView) findViewById(R.id.iv_user_pic);
        tvUserName = (ClearEditText) findViewById(R.id.tv_user_name);
        tvShowHint = (TextView) findViewById(R.id.tv_show_hint);
        viewLine = findViewById(R.id.view_line);
        tvSave = (TextView) findViewById(R.id.tv_save);

        forwardType = getIntent().getIntExtra("forwardType", 0);

        showTitleDivider();
        setLeftButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button leaves through ActManager's activity stack rather than calling
                // finish directly.
                ActManager.instance().popActivity();
            }
        });

        userEdit = new MUserEdit();
        userEdit.setListener(this);
        bindClickViews(new View[]{ivUserPic});
        bindClickViews(new View[]{tvSave});
        isNeedEditAvatar = getIntent().getBooleanExtra("isShowIcon", false);
        isNeedEditNickName = getIntent().getBooleanExtra("isShowUserName", false);
        if (isNeedEditAvatar && isNeedEditNickName) {
            //咱需要设置头像 昵称，界面全部显示
            tvSet.setText("请先设置头像和昵称哦");
        } else if (isNeedEditAvatar && !isNeedEditNickName) {
            //只显示头像
            tvSet.setText("请先设置头像哦");
            ivUserPic.setVisibility(View.VISIBLE);
            tvUserName.setVisibility(View.GONE);
            tvShowHint.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else if (isNeedEditNickName && !isNeedEditAvatar) {
            //只显示昵称
            tvSet.setText("请先设置昵称哦");
            ivUserPic.setVisibility(View.GONE);
            tvUserName.setVisibility(View.VISIBLE);
            tvShowHint.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        }

        // Each edit runs through Utils.stringFilter; text the filter strips is removed from the
        // field as the user types.
        tvUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String v = tvUserName.getText().toString();
                String v2 = Utils.stringFilter(v);
                // setText re-enters this watcher, so the text is replaced only when filtering
                // changed it, and the cursor is put back at the end of the filtered text.
                if (!v.equals(v2)) {
                    tvUserName.setText(v2);
                    tvUserName.setSelection(v2.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    //显示图片
    private void getImage(String url) {
        if (Utils.isNull(url)) return;
        String uu = "https:";
        if (!url.startsWith(uu) && !url.startsWith("http:")) {
            url = uu + url;
        }

        Glide.with(this).load(url).into(ivUserPic);
    }

    /**
     * 上传头像
     * @param path 上传的图片路径
     */
    private void uploadAvatar(String path) {
        // The progress dialog shown here is hidden in onSuccess or onFailed when MUserEdit
        // answers.
        DialogTools.instance().showProgressDialog();
        userEdit.requestUploadAvatar(path);
    }

    /**
     * 更新用户的信息
     * @param pictureUrl 头像的URL
     * @param nickName   要修改的用户昵称
     * @param userGender 要修改的用户性别
     */
    private void updateUserInfo(String pictureUrl, String nickName, MUserEdit.UserGender userGender, String authCodeText){
        DialogTools.instance().showProgressDialog();
        userEdit.requestUpdateUserInfo(pictureUrl, nickName, userGender, authCodeText);
    }

    @Override
    public void onSuccess(MUserEdit.UserEditType type, String object) {
        // The dialog is hidden first, whichever request type finished.
        DialogTools.instance().hideProgressDialog();
        switch (type) {
            case UploadAvatar:
                // The upload answer string is the avatar URL; keeping it in imageUrl lets a later
                // save send it.
                imageUrl = object;
                getImage(imageUrl);
                break;
            case UpdateUserInfo:
                // The response is parsed as MUserInfo and its need-edit flags are saved, so stored
                // state follows what the server still requires.
                if (object != null) {
                    MUserInfo mUserInfo = Utils.parseJson(object, MUserInfo.class);
                    if (mUserInfo != null) {
                      //更新userInfo的信息
                        SharedPrefsUtil.saveUserInfo(mUserInfo.isNeedEditAvatar(),mUserInfo.isNeedEditNickName());
                        if (!Utils.isNull(mUserInfo.getAvatar())){
                            getImage(mUserInfo.getAvatar());
                        }

                        if (!Utils.isNull(mUserInfo.getNickName())) {
                            tvUserName.setText(mUserInfo.getNickName());
                        }

                    }
                }
                // finish runs whether or not parsing worked; the forward then starts with this
                // finishing activity as the context.
                finish();
                if (forwardType == 1) {
                    SecondForwardHelper.forward(this, "80001", null, null);
                }
                break;
        }
    }

    @Override
    public void onFailed(MUserEdit.UserEditType type, int actionId, String json, String msg) {
        DialogTools.instance().hideProgressDialog();
        switch (type) {
            case UploadAvatar:
                if (!Utils.isNull(msg)) CustomToast.toastShort(msg);
                // A failed upload clears imageUrl, so a later save asks for the avatar again, and
                // the picture falls back to the default icon.
                imageUrl = "";
                Glide.with(this).load(R.mipmap.icon_user).into(ivUserPic);
                break;
            // On an update failure the message goes to both the hint text and a toast, the screen
            // stays open, and flags in the error body are still saved.
            case UpdateUserInfo:
                if (!Utils.isNull(msg)) {
                    tvShowHint.setText(msg);
                    CustomToast.toastShort(msg);
                }

                //更新userInfo的信息
                if (json != null) {
                    MUserInfo mUserInfo = Utils.parseJson(json, MUserInfo.class);
                    if (mUserInfo != null) {
                        SharedPrefsUtil.saveUserInfo(mUserInfo.isNeedEditAvatar(), mUserInfo.isNeedEditNickName());
                    }
                }
                break;
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code selectImage uses when starting the picture picker.
        if (10001 == requestCode) {
            if (data != null && data.hasExtra("select_result")) {
                List<String> paths = data.getStringArrayListExtra("select_result");
                // Only the first returned path is cropped.
                Uri sourceUri = Uri.fromFile(new File(paths.get(0)));
                startPhotoCrop(sourceUri);
            }
        } else if (UCrop.REQUEST_CROP == requestCode) {
            // Without crop data or an output Uri nothing is uploaded, and the current avatar and
            // imageUrl stay as they were.
            if (data == null) return;
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri == null) return;
            // The cropped file's path, not its Uri, is handed to the upload.
            uploadAvatar(resultUri.getPath());
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            CustomToast.toastLong("图片上传失败,请重试");
        }
    }


    /**
     * 选择图片
     */
    @SuppressLint("CheckResult")
    private void selectImage() {
        RxPermissions permissions = new RxPermissions(this);
        // A true result opens the picker with the camera option; otherwise a toast asks the user
        // to allow storage access and nothing opens.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    Intent intent = new Intent(UserInfoVerifyActivity.this, PictureSelectActivity.class);
                    intent.putExtra("show_camera", true);
                    intent.putExtra("select_count_mode", 0);
                    startActivityForResult(intent, 10001);
                } else {
                    CustomToast.toastShort("请允许使用存储权限");
                }
            }
        });

    }

    /**
     * The crop is written to a new file in the external storage root named by getPhotoFileName,
     * fixed to a 1:1 ratio and capped at AppConfig's width and height.
     */
    public void startPhotoCrop(Uri uri) {

        //配置选项
        UCrop.Options cropOptions = new UCrop.Options();
        cropOptions.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        // Bottom controls are hidden, so the allowed gestures are the only way to adjust the crop.
        cropOptions.setHideBottomControls(true);
        int color = ActivityCompat.getColor(this, R.color.white);
        cropOptions.setToolbarColor(color);//改变标题栏的背景颜色
        cropOptions.setStatusBarColor(Color.GRAY);//状态栏的背景颜色
        cropOptions.setShowCropGrid(false);//去掉网格线
        cropOptions.setToolbarWidgetColor(ActivityCompat.getColor(this, R.color.title_text_color));//改变标题栏图标的颜色
        cropOptions.setFreeStyleCropEnabled(true);//开启自由模式

        //启动Crop
        UCrop.of(uri, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), getPhotoFileName())))
                .withAspectRatio(1, 1)//设置比例
                .withOptions(cropOptions)
                .withMaxResultSize(AppConfig.getWidth(), AppConfig.getHeight())
                .start(UserInfoVerifyActivity.this);
    }


    /**
     * The quoted IMG is literal text and the rest is the current date and time to the second in
     * the default locale, followed by ".png".
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss", Locale.getDefault());
        return dateFormat.format(date) + ".png";
    }

}
