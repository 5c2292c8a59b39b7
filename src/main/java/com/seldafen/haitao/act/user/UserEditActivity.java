/*
 * Lets the user view and edit a profile: avatar, nickname, gender and password state. On start it
 * asks MUser for the profile, and the callback fills the rows and stores userInfo, setPsw and
 * isChangePsw for later taps. Row taps open a nickname or gender dialog, the password screens, or
 * a chain that picks, crops and uploads an image, whose steps come back through onActivityResult.
 * Edits go to MUserEdit, whose success and failure callbacks hide the shared progress dialog and
 * refresh the rows. Leaving by the title action or the back key hands userInfo, with its local
 * edits, back to the caller.
 */
package com.seldafen.haitao.act.user;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.user.model.MUserEdit;
import com.seldafen.haitao.act.user.model.MUserInfo;
import com.seldafen.haitao.com3rd.multi_image_selector.MultiImageSelectorActivity;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.frame.view.edittext.CustomEditText;
import com.seldafen.haitao.frame.view.image.CircleImageView;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.tab.mine.model.MUser;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Two callback sets meet here: the ones carrying a MUserEdit.UserEditType answer edits, while the
 * boolean and String pair handles the profile load.
 */
public class UserEditActivity extends BaseActivity<EmptyPresenter>
        implements MUserEdit.IUserEditListener, IResponseListener {

    private CircleImageView cvCircleView;
    private CustomTextView tvUserNickName;//用户昵称
    CustomTextView tvUserPhone;//用户手机号
    private CustomTextView tvUserGender;//用户性别
    private RelativeLayout layoutHeader, layoutPhone, layoutUserGender;
    private LinearLayout layoutNickName;
    private RelativeLayout layoutPsw;
    private CustomTextView tvSetPsw;
    /**
     * Each nickname or gender dialog replaces this field, so onDestroy can only dismiss the one
     * opened last.
     */
    private Dialog dialog;
    /**
     * Stays null until the profile callback succeeds; the password row, the returned result and
     * the local updates all read it.
     */
    private MUserInfo userInfo = null;
    private MUserEdit userEdit = null;
    /**
     * Set once the password is known to exist, either from the profile flag or after ActSetPsw
     * returns; it sends a tap on the password row to ActChangePsw instead of ActSetPsw.
     */
    private boolean isChangePsw = false;

    /**
     * Holds the password flag as text, empty when the profile gave none, and is copied into
     * userInfo before the activity returns.
     */
    private String setPsw = "";

    private MUser user = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_edit;
    }

    @Override
    protected void initData() {
        super.initData();
        // The title action and the back key run the same exit: copy gender and password flag into
        // userInfo, return it under "userInfo" with result -1 (RESULT_OK), and finish; if the
        // profile never loaded, the extra is null.
        initTitle(R.string.STR_USER_01,new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                updateLocalUserInfo();
                intent.putExtra("userInfo" , userInfo);
                UserEditActivity.this.setResult(-1 , intent);
                UserEditActivity.this.finish();
            }
        });
        showBackArrow();
        // Views and the MUserEdit listener are created before the profile request because its
        // callback writes straight into those views.
        initView();
        user = new MUser();
        user.setListener(this);
        user.requestGetUserInfo();
        bindClickListeners();
    }
    /**
     * Only the gender tag and the password flag are copied here; avatar and nickname reach
     * userInfo in the update callback. The tag is set in the same profile callback that assigns
     * userInfo, so a non-null userInfo comes with a gender tag.
     */
    private void updateLocalUserInfo() {
        if(userInfo!=null){
            userInfo.setGender((Integer)tvUserGender.getTag());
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
        userEdit = new MUserEdit();
        userEdit.setListener(this);
    }

    /**
     * All five rows share clickListener, which picks the action by view id.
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
        // Dismissing the last dialog keeps its window from staying attached after the activity is
        // destroyed.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * The nickname dialog fills the full width, starts with the current name and puts the cursor
     * at its end.
     */
    private void showEditNameDialog() {
        dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_edit_view);
        Window window = dialog.getWindow();
        if (window != null) {
            if (null != window.getAttributes()) {
                WindowManager.LayoutParams p = window.getAttributes();
                p.width = WindowManager.LayoutParams.MATCH_PARENT;
                p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
        }
        CustomTextView titleView = (CustomTextView) dialog.findViewById(R.id.title_view);
        titleView.setCustomText("请输入昵称");

        final CustomEditText editName = (CustomEditText) dialog.findViewById(R.id.id_edit_name);
        String nickName = tvUserNickName.getText().toString();
        editName.setCustomText(nickName);
        editName.setSelection(nickName.length());

        CustomButton btnContinue = (CustomButton) dialog.findViewById(R.id.btn_continue);
        CustomButton btnClose = (CustomButton) dialog.findViewById(R.id.btn_close);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = editName.getText().toString();
                // TextUtils.isEmpty only rejects null or zero length, so a name made only of
                // spaces is still sent; the label changes later, in the update callback.
                if (TextUtils.isEmpty(content)) {
                    CustomToast.toastLong("请输入昵称后保存");
                } else {
                    dialog.dismiss();
                    updateUserInfo(null, content, null, null);
                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The current gender is highlighted when the dialog opens: girl only when the tag equals the
     * Women type, boy in every other case, including a missing tag.
     */
    private void showSelectGenderDialog() {
        dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_select_gender_view);
        Window window = dialog.getWindow();
        if (window != null) {
            if (null != window.getAttributes()) {
                WindowManager.LayoutParams p = window.getAttributes();
                p.width = WindowManager.LayoutParams.MATCH_PARENT;
                p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
        }

        final CustomButton btnBoy = (CustomButton) dialog.findViewById(R.id.btn_boy);
        final CustomButton btnGirl = (CustomButton) dialog.findViewById(R.id.btn_girl);
        Object tagGender = tvUserGender.getTag();
        if (tagGender != null && MUserEdit.UserGender.Women.getType() == (Integer)tagGender) {
            btnBoy.setBackground(new ColorDrawable(Color.TRANSPARENT));
            btnBoy.setTextColor(ContextCompat.getColor(this, R.color.text_color));

            btnGirl.setBackground(AppConfig.getCircleShape(Color.RED));
            btnGirl.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            btnBoy.setBackground(AppConfig.getCircleShape(0XFF27C3DC));
            btnBoy.setTextColor(ContextCompat.getColor(this, R.color.white));

            btnGirl.setBackground(new ColorDrawable(Color.TRANSPARENT));
            btnGirl.setTextColor(ContextCompat.getColor(this, R.color.text_color));
        }
        // Each choice restyles both buttons, closes the dialog, then sets the label's tag and text
        // before sending the gender, so the label shows the choice before the request completes.
        btnBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                btnBoy.setBackground(AppConfig.getCircleShape(0XFF27C3DC));
                btnBoy.setTextColor(ContextCompat.getColor(UserEditActivity.this, R.color.white));

                btnGirl.setBackground(new ColorDrawable(Color.TRANSPARENT));
                btnGirl.setTextColor(ContextCompat.getColor(UserEditActivity.this, R.color.text_color));

                dialog.dismiss();

                tvUserGender.setTag(MUserEdit.UserGender.Man.getType());
                tvUserGender.setCustomText(MUserEdit.UserGender.Man.getName());
                updateUserInfo(null, null, MUserEdit.UserGender.Man, null);
            }
        });
        btnGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                btnBoy.setBackground(new ColorDrawable(Color.TRANSPARENT));
                btnBoy.setTextColor(ContextCompat.getColor(UserEditActivity.this, R.color.text_color));

                btnGirl.setBackground(AppConfig.getCircleShape(Color.RED));
                btnGirl.setTextColor(ContextCompat.getColor(UserEditActivity.this, R.color.white));
                dialog.dismiss();

                tvUserGender.setTag(MUserEdit.UserGender.Women.getType());
                tvUserGender.setCustomText(MUserEdit.UserGender.Women.getName());
                updateUserInfo(null, null, MUserEdit.UserGender.Women, null);
            }
        });
        CustomButton btnClose = (CustomButton) dialog.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The password branch reads the mobile from userInfo, so it expects the profile to have loaded
     * first.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layout_header:
                    selectImage();
                    break;
                case R.id.layout_nick_name:
                    showEditNameDialog();
                    break;
                case R.id.layout_psw:
                    if (isChangePsw) {
                        Intent intent = new Intent(UserEditActivity.this, ActChangePsw.class);
                        intent.putExtra("mobile", userInfo.getMobile());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(UserEditActivity.this, ActSetPsw.class);
                        // Request code 10007 is matched in onActivityResult to read the "setPsw"
                        // extra.
                        startActivityForResult(intent, 10007);
                    }
                    break;
                case R.id.layout_user_gender:
                    showSelectGenderDialog();
                    break;
            }
        }
    };

    private void selectImage() {
        // RxPermissions emits true only when both storage permissions are granted; then the picker
        // opens with a camera option under request code 10001, otherwise a toast asks for storage
        // access.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        if (result) {
                            Intent intent = new Intent(UserEditActivity.this, MultiImageSelectorActivity.class);
                            intent.putExtra("show_camera", true);
                            // single selection mode
                            intent.putExtra("select_count_mode", 0);
                            startActivityForResult(intent, 10001);
                        } else {
                            CustomToast.toastShort("请允许使用存储权限");
                        }
                    }
                });
    }

    /**
     * 剪切图片
     */
    public void startPhotoCrop(Uri sourceUri) {
        // Crops the picked image to a 1:1 frame, capped at AppConfig's width and height, and
        // writes it to a timestamped .png in the external storage root; UCrop reports back with
        // UCrop.REQUEST_CROP.
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(1, 2, 3);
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
     * 用当前时间给取得的图片命名
     */
    private String getPhotoFileName() {
        // The quotes keep IMG literal, so names read IMG_, eight date digits, an underscore, six
        // time digits, then .png.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.getDefault());
        return dateFormat.format(date) + ".png";
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected path is used, matching single-selection mode, and it goes
        // straight to cropping.
        if (10001 == requestCode) {
            if (data != null && data.hasExtra("select_result")) {
                List<String> selectArray = data.getStringArrayListExtra("select_result");
                startPhotoCrop(Uri.fromFile(new File(selectArray.get(0))));
            }
        } else if (UCrop.REQUEST_CROP == requestCode) {
            // A missing intent or output Uri ends the chain without a message; otherwise the
            // cropped file's path is uploaded.
            if (null == data) {
                return;
            }
            Uri outUri = UCrop.getOutput(data);
            if (null == outUri) {
                return;
            }
            uploadAvatar(outUri.getPath());
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
            CustomToast.toastLong("图片上传失败,请重试");
        } else if (10007 == requestCode && RESULT_OK == resultCode) {
            // The set-password screen returns its flag as "setPsw"; storing it switches the row to
            // change mode, but only when the profile had loaded.
            if (data != null && userInfo != null) {
                setPsw = data.getStringExtra("setPsw");
                userInfo.setSetPasswd(setPsw);
                isChangePsw = true;
                tvSetPsw.setText("修改");
            }
        }
    }

    private void getImage(String avatar) {
        Glide.with(this).load(avatar).into(cvCircleView);
    }

    private void uploadAvatar(String path) {
        // The progress dialog shown here stays up through the follow-up update, because the upload
        // callback calls updateUserInfo, which shows it again; only the update callback or
        // onFailed hides it.
        DialogTools.instance().showProgressDialog();
        userEdit.requestUploadAvatar(path);
    }

    /**
     * 用户信息更新
     */
    private void updateUserInfo(String avatarJson, String userName, MUserEdit.UserGender gender, String userIdentify) {
        // Each caller passes exactly one of avatar, name or gender, with the other arguments null.
        DialogTools.instance().showProgressDialog();
        userEdit.requestUpdateUserInfo(avatarJson, userName, gender, userIdentify);
    }

    @Override
    public void onSuccess(MUserEdit.UserEditType type, Object object) {
        switch (type) {
            case UploadAvatar:
                // The upload answers with the avatar string, which is kept as the view's tag and
                // then saved to the profile as a second request.
                String avatar = (String) object;
                cvCircleView.setTag(R.id.user_header, avatar);
                updateUserInfo(avatar, null, null, null);
                break;
            case UpdateUserInfo:
                DialogTools.instance().hideProgressDialog();
                // The update answers only the changed avatar or nickname; the one given replaces
                // the profile's and is shown.
                MUserInfo info = (MUserInfo) object;
                if (!TextUtils.isEmpty(info.getAvatar())) {
                    if (null != userInfo) {
                        userInfo.setAvatar(info.getAvatar());
                    }
                    String avatarUrl = info.getAvatar();
                    // A value without an http: or https: scheme gets "http:" put in front, so a
                    // scheme-relative value starting with // becomes an http URL for Glide.
                    getImage(avatarUrl.startsWith("http:") || avatarUrl.startsWith("https:") ? avatarUrl : "http:" + avatarUrl);
                }
                if (!TextUtils.isEmpty(info.getNickName())) {
                    if (null != userInfo) {
                        userInfo.setNickName(info.getNickName());
                    }
                    tvUserNickName.setCustomText(info.getNickName());
                }
                // A non-empty user name in the answer becomes the title of a message dialog whose
                // only button dismisses it.
                if (!TextUtils.isEmpty(info.getUserName())) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(this).setView(R.layout.dialog_msg).create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                    TextView title = (TextView) alertDialog.findViewById(R.id.tv_title);
                    title.setText(info.getUserName());
                    alertDialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onFailed(MUserEdit.UserEditType type, int errorCode, String failMsg) {
        // Any failed upload or update hides the progress dialog and shows the server message as a
        // toast when one is given.
        DialogTools.instance().hideProgressDialog();
        if (!TextUtils.isEmpty(failMsg)) {
            CustomToast.toastShort(failMsg);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the same result as the title action.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            updateLocalUserInfo();
            intent.putExtra("userInfo" , userInfo);
            UserEditActivity.this.setResult(-1 , intent);
            UserEditActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 用户信息成功返回
     */
    @Override
    public void onSuccess(boolean ret, Object object) {
        // Fills every row from the loaded profile, keeps the raw avatar as the view's tag, and
        // loads the image with the same http: prefix rule as the update callback.
        DialogTools.instance().hideProgressDialog();
        if (null != object && object instanceof MUserInfo) {
            userInfo = (MUserInfo) object;
            if (null != userInfo) {
                String avatar = null;
                cvCircleView.setTag(R.id.user_header, userInfo.getAvatar());
                avatar =  userInfo.getAvatar();
                if (!TextUtils.isEmpty(avatar)) {
                    if (!avatar.startsWith("http:") && !avatar.startsWith("https:")) {
                        avatar = "http:" + avatar;
                    }
                    getImage(avatar);
                }
                tvUserNickName.setCustomText(userInfo.getNickName());
                tvUserPhone.setCustomText(userInfo.getMobile());
                tvUserGender.setTag(userInfo.getGender());
                // Only the Man type shows the Man name; any other gender value shows the Women
                // name.
                String gender = userInfo.getGender() == MUserEdit.UserGender.Man.getType()
                        ? MUserEdit.UserGender.Man.getName() : MUserEdit.UserGender.Women.getName();

                tvUserGender.setCustomText(gender);
                // The flag is a string: only exactly "true" marks the password as set and labels
                // the row "修改"; anything else, empty included, gives "去设置".
                setPsw = TextUtils.isEmpty(userInfo.isSetPasswd())?"":userInfo.isSetPasswd();
                if (TextUtils.equals(setPsw , "true")) {
                    tvSetPsw.setText("修改");
                    isChangePsw = true;
                } else {
                    tvSetPsw.setText("去设置");
                    isChangePsw = false;
                }
            }
        }
    }

    @Override
    public void onFailed(String failMsg) {

    }
}
