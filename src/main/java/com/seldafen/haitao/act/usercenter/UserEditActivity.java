/*
 * Shows the user's profile (avatar, nickname, phone, gender, password state) and lets the user
 * edit it. On start, MUser loads the current profile, and onSuccess(boolean, Object) fills the
 * views. Row taps open the nickname or gender dialogs, the avatar flow, or a password screen.
 * Edits are sent through MUserEdit, whose onSuccess/onFailed with an edit type refresh the views.
 * The avatar flow runs in this order: storage permission, picture picker (10001), UCrop square
 * crop, upload, then a profile update that carries the returned URL. Leaving by the back key or
 * the title button returns the edited MUserInfo as the result.
 */
package com.seldafen.haitao.act.usercenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.usercenter.model.MUserEdit;
import com.seldafen.haitao.act.usercenter.model.MUserInfo;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CircleImageView;
import com.seldafen.haitao.customview.CustomButton;
import com.seldafen.haitao.customview.CustomEditText;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.network.IResponseListener;
import com.seldafen.haitao.tab.mine.model.MUser;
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

/**
 * Implements two callback interfaces. MUserEdit.IUserEditListener receives the typed results of
 * avatar uploads and profile updates. IResponseListener receives MUser's profile load through
 * onSuccess(boolean, Object) and onFailed(String).
 */
public class UserEditActivity extends BaseActivity<EmptyPresenter> implements MUserEdit.IUserEditListener, IResponseListener {
    private CircleImageView cvCircleView;
    private CustomTextView tvUserNickName;
    private CustomTextView tvUserPhone;
    private CustomTextView tvUserGender;
    private RelativeLayout layoutHeader;
    private LinearLayout layoutNickName;
    private RelativeLayout layoutPhone;
    private RelativeLayout layoutUserGender;
    private CustomTextView tvSetPsw;
    private RelativeLayout layoutPsw;

    /**
     * Stays null until MUser's callback delivers an MUserInfo. updateLocalUserInfo and the
     * returned intent both depend on it.
     */
    private MUserInfo userInfo = null;
    private MUserEdit userEdit = null;
    /**
     * True when the account already has a password. Password row taps then open
     * ChangePasswordActivity instead of SetPasswordActivity.
     */
    private boolean isChangePsw = false;
    /**
     * String flag compared against "true" when the profile loads. It is copied back into userInfo
     * before the result is returned.
     */
    private String setPsw = "";
    private MUser user = null;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_user_edit;
    }

    @Override
    protected void initData() {
        super.initData();
        // The title's left button returns the same RESULT_OK intent that the back key builds in
        // onKeyDown.
        setLeftButtonRes(R.string.STR_USER_01, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Must run before putExtra so that the gender tag and password flag are already
                // written into userInfo when it is placed in the intent.
                updateLocalUserInfo();
                intent.putExtra("userInfo", userInfo);
                setResult(Activity.RESULT_OK, intent);
                UserEditActivity.this.finish();
            }
        });
        showTitleDivider();
        // Views are found before the profile request is sent, because the request's callback
        // writes into them.
        initView();
        // The profile loads asynchronously. The MUserInfo arrives in onSuccess(boolean, Object)
        // below.
        user = new MUser();
        user.setListener(this);
        user.requestGetUserInfo();
        bindClickListeners();
    }

    /**
     * Reads gender from tvUserGender's tag, which the profile load or the gender dialog sets,
     * rather than from the label text. Does nothing when the profile never loaded.
     */
    private void updateLocalUserInfo() {
        if (null != userInfo) {
            userInfo.setGender((Integer) tvUserGender.getTag());
            userInfo.setSetPasswd(setPsw);
        }
    }

    private void initView() {
        cvCircleView = (CircleImageView) findViewById(R.id.cv_circle_view);
        tvUserNickName = (CustomTextView) findViewById(R.id.tv_user_nick_name);
        tvUserPhone = (CustomTextView) findViewById(R.id.tv_user_phone);
        layoutHeader = (RelativeLayout) findViewById(R.id.layout_header);
        layoutNickName = (LinearLayout) findViewById(R.id.layout_nick_name);
        layoutPhone = (RelativeLayout) findViewById(R.id.layout_phone);
        tvUserGender = (CustomTextView) findViewById(R.id.tv_user_gender);
        layoutUserGender = (RelativeLayout) findViewById(R.id.layout_user_gender);
        tvSetPsw = (CustomTextView) findViewById(R.id.tv_set_psw);
        layoutPsw = (RelativeLayout) findViewById(R.id.layout_psw);
        // Every nickname, gender and avatar request goes through this one MUserEdit instance,
        // which reports back to this activity.
        userEdit = new MUserEdit();
        userEdit.setListener(this);
    }

    /**
     * All five rows share clickListener, which switches on the view id. The phone row has no case
     * there, so tapping it does nothing.
     */
    protected void bindClickListeners() {
        layoutHeader.setOnClickListener(clickListener);
        layoutNickName.setOnClickListener(clickListener);
        layoutPhone.setOnClickListener(clickListener);
        layoutUserGender.setOnClickListener(clickListener);
        layoutPsw.setOnClickListener(clickListener);
    }

    @Override
    protected void onDestroy() {
        // Dismisses whichever nickname or gender dialog was shown last, so it does not outlive the
        // activity window.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (userInfo != null) {
            userInfo = null;
        }
        if (userEdit != null) {
            userEdit = null;
        }
        if (user != null) {
            user = null;
        }
        super.onDestroy();
    }

    /**
     * Shared by both dialog builders; each new dialog replaces the previous reference.
     */
    private Dialog dialog;

    /**
     * 这是弹出 编辑昵称的 dialog
     */
    private void showEditNameDialog() {
        dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_edit_view);
        Window window = dialog.getWindow();
        if (window != null && window.getAttributes() != null) {
            // 设置宽,高
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        // The dialog layout is reused with its title text set here.
        CustomTextView customTextView = (CustomTextView) dialog.findViewById(R.id.title_view);
        customTextView.setCustomText("请输入昵称");
        final CustomEditText editName = (CustomEditText) dialog.findViewById(R.id.id_edit_name);
        String oldText = tvUserNickName.getText().toString();
        // Prefills the current nickname and puts the cursor after its last character; for "Tom",
        // the selection goes to index 3.
        editName.setCustomText(oldText);
        editName.setSelection(oldText.length());
        CustomButton continueBtn = (CustomButton) dialog.findViewById(R.id.btn_continue);
        CustomButton closeBtn = (CustomButton) dialog.findViewById(R.id.btn_close);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickName = editName.getText().toString();
                // An empty nickname keeps the dialog open with a toast. Otherwise only the
                // nickname is sent, with null for the other fields.
                if (TextUtils.isEmpty(nickName)){
                    CustomToast.toastLong("请输入昵称后保存");
                }else {
                    dialog.dismiss();
                    // The nickname label is not changed here. It is refreshed from the server's
                    // reply in onSuccess (UpdateUserInfo), or from the error body in onFailed.
                    updateUserInfo(null, nickName, null, null);
                }
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 这是弹出 选择性别的 dialog
     */
    private void showSelectGenderDialog() {
        dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_select_gender_view);
        Window window = dialog.getWindow();
        if (window != null && window.getAttributes() != null) {
            // 设置宽,高
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        final CustomButton maleButton = (CustomButton) dialog.findViewById(R.id.btn_boy);
        final CustomButton femaleButton = (CustomButton) dialog.findViewById(R.id.btn_girl);
        // Highlights the stored gender. A Women tag marks the female button with a red circle,
        // while a null or any other tag marks the male button.
        Object tag = tvUserGender.getTag();
        if (tag != null && MUserEdit.UserGender.Women.getType() == (Integer) tag) {
            maleButton.setBackground(new ColorDrawable(Color.TRANSPARENT));
            maleButton.setTextColor(ContextCompat.getColor(UserEditActivity.this, R.color.text_color));
            femaleButton.setBackground(AppConfig.getCircleShape(Color.RED));
            femaleButton.setTextColor(ContextCompat.getColor(UserEditActivity.this, R.color.white));
        }else{
            maleButton.setBackground(AppConfig.getCircleShape(0xff27c3dc));
            maleButton.setTextColor(ContextCompat.getColor(UserEditActivity.this, R.color.white));
            femaleButton.setBackground(new ColorDrawable(Color.TRANSPARENT));
            femaleButton.setTextColor(ContextCompat.getColor(UserEditActivity.this, R.color.text_color));
        }
        maleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maleButton.setBackground(AppConfig.getCircleShape(0xff27c3dc));
                maleButton.setTextColor(ContextCompat.getColor(UserEditActivity.this, R.color.white));
                femaleButton.setBackground(new ColorDrawable(Color.TRANSPARENT));
                femaleButton.setTextColor(ContextCompat.getColor(UserEditActivity.this, R.color.text_color));

                dialog.dismiss();
                // The tag and label change at once, before the server answers, and onFailed does
                // not restore them.
                tvUserGender.setTag(MUserEdit.UserGender.Man.getType());
                tvUserGender.setCustomText(MUserEdit.UserGender.Man.getName());
                updateUserInfo(null, null, MUserEdit.UserGender.Man, null);
            }
        });
        femaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maleButton.setBackground(new ColorDrawable(Color.TRANSPARENT));
                maleButton.setTextColor(ContextCompat.getColor(UserEditActivity.this, R.color.text_color));
                femaleButton.setBackground(AppConfig.getCircleShape(Color.RED));
                femaleButton.setTextColor(ContextCompat.getColor(UserEditActivity.this, R.color.white));

                dialog.dismiss();
                tvUserGender.setTag(MUserEdit.UserGender.Women.getType());
                tvUserGender.setCustomText(MUserEdit.UserGender.Women.getName());
                updateUserInfo(null, null, MUserEdit.UserGender.Women, null);
            }
        });
        CustomButton closeBtn = (CustomButton) dialog.findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dispatches the shared row listener by view id.
            switch (view.getId()) {
                case R.id.layout_header:
                    selectImage();
                    break;
                case R.id.layout_nick_name:
                    showEditNameDialog();
                    break;
                case R.id.layout_user_gender:
                    showSelectGenderDialog();
                    break;
                case R.id.layout_psw: {
                    // With a password already set, ChangePasswordActivity is started with the
                    // mobile number and no result is expected. Otherwise SetPasswordActivity is
                    // started for request 10007, which onActivityResult handles.
                    if (isChangePsw) {
                        Intent intent = new Intent(UserEditActivity.this, ChangePasswordActivity.class);
                        intent.putExtra("mobile", userInfo.getMobile());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(UserEditActivity.this, SetPasswordActivity.class);
                        startActivityForResult(intent, 10007);
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("CheckResult")
    private void selectImage() {
        // Asks for storage access before opening the picker. A denial shows a toast and opens
        // nothing.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            Intent intent = new Intent(UserEditActivity.this, PictureSelectActivity.class);
                            intent.putExtra("show_camera", true);
                            intent.putExtra("select_count_mode", 0);
                            // The chosen picture returns under request 10001 in onActivityResult.
                            startActivityForResult(intent, 10001);
                        }else{
                            CustomToast.toastShort("请允许使用存储权限");
                        }
                    }
                });
    }

    /**
     * Crops the picked image to a 1:1 ratio, capped at AppConfig's width and height, with
     * free-style cropping enabled. The output is written to a timestamped file at the external
     * storage root, and the result returns with UCrop.REQUEST_CROP.
     */
    public void startPhotoCrop(Uri sourceUri) {
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setHideBottomControls(true);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.white));
        options.setStatusBarColor(Color.GRAY);
        options.setShowCropGrid(false);
        options.setToolbarWidgetColor(ActivityCompat.getColor(this, R.color.title_text_color));
        options.setFreeStyleCropEnabled(true);

        UCrop.of(sourceUri, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), getPhotoFileName())))
            .withAspectRatio(1, 1)
            .withOptions(options)
            .withMaxResultSize(AppConfig.getWidth(), AppConfig.getHeight())
            .start(this);
    }

    /**
     * The quoted 'IMG' is literal text, so the name is IMG_, eight date digits, an underscore, six
     * time digits and .png. Two crops within the same second would produce the same name.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.getDefault());
        return dateFormat.format(date) + ".png";
    }

    /**
     * Handles three flows by request code: the picked image, the cropped image, and the new
     * password.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (10001 == requestCode) {
            // A cancelled picker returns no data or no select_result, so nothing is cropped.
            if (null == data || !data.hasExtra("select_result")) {
                return;
            }
            List<String> resultList = data.getStringArrayListExtra("select_result");
            // Only the first selected path is used; it is turned into a file Uri for the cropper.
            Uri uri = Uri.fromFile(new File(resultList.get(0)));
            startPhotoCrop(uri);
        } else if (UCrop.REQUEST_CROP == requestCode) {
            if (null == data) {
                return;
            }
            // Uploads the local path of the cropped file. The server's answer arrives in onSuccess
            // as UploadAvatar.
            Uri resultUri = UCrop.getOutput(data);
            if (null == resultUri) {
                return;
            }
            uploadAvatar(resultUri.getPath());
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            CustomToast.toastLong("图片上传失败,请重试");
        } else if (10007 == requestCode && -1 == resultCode) {
            if (null != data) {
                if (null != userInfo) {
                    setPsw = data.getStringExtra("setPsw");
                    userInfo.setSetPasswd(setPsw);
                    isChangePsw = true;
                    tvSetPsw.setText("修改");
                }
            }
        }
    }

    private void getImage(String url) {
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            url = "https:" + url;
        }
        Glide.with(AppGlobal.getAppContext()).load(url).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                if (cvCircleView != null) {
                    cvCircleView.setImageDrawable(resource.getCurrent());
                }
            }

            // A failed load is ignored, and the avatar view keeps whatever it showed before.
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {

            }

        });

    }

    /**
     * Shows the progress dialog, which both MUserEdit callbacks hide.
     */
    private void uploadAvatar(String path) {
        DialogTools.instance().showProgressDialog();
        userEdit.requestUploadAvatar(path);
    }

    /**
     * Callers fill only the field being changed and pass null for the others.
     */
    private void updateUserInfo(String avatar, String nickName, MUserEdit.UserGender gender, String isSetPsw) {
        DialogTools.instance().showProgressDialog();
        userEdit.requestUpdateUserInfo(avatar, nickName, gender, isSetPsw);
    }

    @Override
    public void onSuccess(MUserEdit.UserEditType type, String msg) {
        // Hidden first, because the UploadAvatar branch immediately starts a second request that
        // shows it again.
        DialogTools.instance().hideProgressDialog();
        switch (type) {
            case UploadAvatar:
                // For an upload, msg holds the server's avatar address. It is kept in the view's
                // tag and then saved to the profile through a follow-up update.
                cvCircleView.setTag(R.id.user_header, msg);
                updateUserInfo(msg, null, null, null);
                break;
            case UpdateUserInfo:
                if (null != msg) {
                    // For an update, msg is JSON for an MUserInfo. Its two need-edit flags are
                    // saved, and the avatar and nickname are redrawn only when present.
                    MUserInfo info = Utils.parseJson(msg, MUserInfo.class);
                    if (null != info) {
                        SharedPrefsUtil.saveUserInfo(info.isNeedEditAvatar(), info.isNeedEditNickName());
                        if (!Utils.isNull(info.getAvatar())) {
                            getImage(info.getAvatar());
                        }
                        if (!Utils.isNull(info.getNickName())) {
                            tvUserNickName.setText(info.getNickName());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailed(MUserEdit.UserEditType type, int errorCode, String errorMsg, String msg) {
        // On failure, both request types toast the non-empty message.
        DialogTools.instance().hideProgressDialog();
        switch (type) {
            case UploadAvatar:
                if (!TextUtils.isEmpty(msg)) {
                    CustomToast.toastShort(msg);
                }
                break;
            case UpdateUserInfo:
                if (!TextUtils.isEmpty(msg)) {
                    CustomToast.toastShort(msg);
                }
                if (null != errorMsg) {
                    // For a failed update, errorMsg is parsed as MUserInfo JSON and applied just
                    // like a successful reply.
                    MUserInfo info = Utils.parseJson(errorMsg, MUserInfo.class);
                    if (null != info) {
                        SharedPrefsUtil.saveUserInfo(info.isNeedEditAvatar(), info.isNeedEditNickName());
                        if (!Utils.isNull(info.getAvatar())) {
                            getImage(info.getAvatar());
                        }
                        if (!Utils.isNull(info.getNickName())) {
                            tvUserNickName.setText(info.getNickName());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns the edited profile as the result, the same way as the title button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            updateLocalUserInfo();
            intent.putExtra("userInfo", userInfo);
            setResult(Activity.RESULT_OK, intent);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccess(boolean success, Object o) {
        // Receives MUser's profile load. Any object that is not an MUserInfo is ignored.
        DialogTools.instance().hideProgressDialog();
        if (null != o && o instanceof MUserInfo) {
            userInfo = (MUserInfo) o;
            if (null != userInfo) {
                // Stores the avatar address in the view's tag under user_header, the same key the
                // upload flow uses.
                cvCircleView.setTag(R.id.user_header, userInfo.getAvatar());
                String url = userInfo.getAvatar();
                if (!TextUtils.isEmpty(url)) {
                    if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        url = "https:" + url;
                    }
                    getImage(url);
                }
                tvUserNickName.setCustomText(userInfo.getNickName());
                tvUserPhone.setCustomText(userInfo.getMobile());
                tvUserGender.setTag(userInfo.getGender());
                // Only the Man type shows the male label; every other gender value shows the
                // female label.
                if ((MUserEdit.UserGender.Man.getType() == userInfo.getGender())) {
                    tvUserGender.setCustomText(MUserEdit.UserGender.Man.getName());
                } else {
                    tvUserGender.setCustomText(MUserEdit.UserGender.Women.getName());
                }

                // A null or empty flag becomes "". Only the exact string "true" puts the password
                // row in change mode, labelled "修改"; anything else shows "去设置".
                setPsw = TextUtils.isEmpty(userInfo.isSetPasswd()) ? "" : userInfo.isSetPasswd();
                if (TextUtils.equals(setPsw, "true")) {
                    tvSetPsw.setText("修改");
                    isChangePsw = true;
                } else {
                    tvSetPsw.setText("去设置");
                    isChangePsw = false;
                }

            }
        }
    }

    /**
     * A failed profile load leaves the views as laid out and userInfo null.
     */
    @Override
    public void onFailed(String msg) {

    }
}
