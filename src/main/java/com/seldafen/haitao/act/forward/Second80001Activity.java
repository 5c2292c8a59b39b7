/*
 * Lets the user write a post with text and images under a topic and publish it through
 * PublishPostPresenter. The topic id comes from the topicId field of the "param" JSON extra or,
 * when that is absent, from TopicSelectActivity. Images are handled by the presenter, which calls
 * jumpImageSelect and jumpImageSign, and their results come back in onActivityResult keyed by
 * request code. Publishing needs a topic id; on success the screen posts "refresh_community" on
 * EventBus and finishes. Backing out while text or images are present asks for confirmation first.
 */
package com.seldafen.haitao.act.forward;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.BaseDelegate;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.dialog.CustomDialog;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.tab.topic.publish.ImageBean;
import com.seldafen.haitao.tab.topic.publish.ImageSignActivity;
import com.seldafen.haitao.tab.topic.publish.PictureSelectActivity;
import com.seldafen.haitao.tab.topic.publish.PublishPostContract;
import com.seldafen.haitao.tab.topic.publish.PublishPostPresenter;
import com.seldafen.haitao.tab.topic.topic.TopicSelectActivity;
import com.seldafen.haitao.util.Utils;
import com.seldafen.haitao.util.rxpermission.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Second80001Activity extends BaseActivity<PublishPostPresenter> implements PublishPostContract.IView {

    TextView publishButton;
    private TextView tvTopic;
    private EditText et;

    /**
     * Topic id sent with the post; it stays null until the intent or the topic picker supplies it,
     * and publishing is refused while it is empty.
     */
    private String id;


    @Override
    protected void initData() {
        // Prepares the publish-type progress dialog before any views are bound.
        initProcessDialog(BaseDelegate.DialogType.EM_DIALOG_PUBLISH);
        hideTitleBar();
        publishButton = findViewById(R.id.tv_publish);
        // Hands the image recycler to the presenter, which later answers hasImage for the back
        // check.
        presenter.bindRecycler(findViewById(R.id.recycler));

        et = findViewById(R.id.et);

        tvTopic = findViewById(R.id.tv_topic);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        if(!TextUtils.isEmpty(title)){
            tvTopic.setText(title);
            // Puts the topic icon on the left and an arrow on the right, the same look that is set
            // after a topic is picked.
            tvTopic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.huati_icon, 0, R.drawable.next1, 0);
        }


        String param = intent.getStringExtra("param");
        if(!TextUtils.isEmpty(param)) {
            // A param without topicId leaves id null, so the topic view stays clickable.
            JSONObject jsonobj = JSON.parseObject(param);
            id = jsonobj.getString("topicId");
        }

        // the topic can only be chosen when none was passed in
        if(TextUtils.isEmpty(id)) bindClickViews(tvTopic);
        bindClickIds(R.id.tv_publish,R.id.title_left);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK ){
            // Consumes the back key and runs onBackPressed 50 ms later through the edit text's
            // message queue, so the confirmation check runs after this key event has been handled.
            et.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            },50);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Leaves at once only when the trimmed text is empty and the presenter holds no image;
        // otherwise a two-button dialog asks before the content is discarded.
        if(TextUtils.isEmpty(et.getText().toString().trim()) && !presenter.hasImage()){
            super.onBackPressed();
        }else{
            CustomDialog dialog = DialogTools.getDialogForTwoButtons(
                    et.getContext(),
                    "",
                    "返回后内容将被清空\n确定要返回吗?",
                    "暂不",
                    null,
                    "确定",
                    (dialog1, which) ->  super.onBackPressed()

            );
            // Touching outside does not dismiss the dialog, so only its buttons close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.tv_topic:
                Intent intent = new Intent(this, TopicSelectActivity.class);
                // Request code 110 identifies the topic picker's result in onActivityResult.
                startActivityForResult(intent, 110);
                break;
            case R.id.tv_publish:
                // Rapid repeat taps are dropped, so one tap sends at most one publish request.
                if (!Utils.isFastDoubleClick()) {
                    if(TextUtils.isEmpty(id)){
                        CustomToast.toastShort("请选择话题");
                        return;
                    }
                    // Sends the trimmed text; an empty text is still passed to the presenter as
                    // long as a topic is set.
                    presenter.publish(id, et.getText().toString().trim());

                }
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or a null intent change nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Code 100 returns picked images as a JSON string for the presenter, 110 returns the
            // chosen topic id and title, and 200 returns the edited image, of which only the first
            // parsed item is used.
            if (requestCode == 100) {
                presenter.setImageData(data.getStringExtra("data"));
            }else if (requestCode == 110) {
                id = data.getStringExtra("id");
                tvTopic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.huati_icon, 0, R.drawable.next1, 0);
                tvTopic.setText(data.getStringExtra("title"));
                tvTopic.setTextColor(Color.parseColor("#4d3c01"));
            }else if (requestCode == 200){
                List list = Utils.parseJsonArray(data.getStringExtra("data"), ImageBean.class);
                if(list==null || list.isEmpty())return;
                presenter.updateImageData((ImageBean) list.get(0));
            }

        }
    }
    @SuppressLint("CheckResult")
    @Override
    public void jumpImageSelect(int count) {

        // Both storage permissions are requested together and the callback gets one combined grant
        // flag; a denial only shows a toast.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            Intent intent = new Intent(Second80001Activity.this, PictureSelectActivity.class);
                            // Opens the picker without a camera option, in mode 1 and limited to
                            // count images; its result returns with code 100.
                            intent.putExtra("show_camera", false);
                            intent.putExtra("select_count_mode", 1);
                            intent.putExtra("count", count);
                            startActivityForResult(intent, 100);
                        } else {
                            CustomToast.toastShort("请允许使用存储权限");
                        }
                    }
                });
    }

    @Override
    public void jumpImageSign(ImageBean imageBean) {
        Intent intent = new Intent(Second80001Activity.this, ImageSignActivity.class);
        // The image goes out as JSON and comes back under "data" with code 200.
        intent.putExtra("data", Utils.json2String(imageBean));
        startActivityForResult(intent, 200);
    }

    @Override
    public void publishSuccess(String msg) {
        DialogTools.instance().hideProgressDialog();
        if (Utils.isNull(msg)) {
            CustomToast.toastShort("发布成功");
        } else {
            CustomToast.toastShort(msg);
        }
        EventBus.getDefault().post("refresh_community");
        finish();
    }

    @Override
    public void failure(String errorMsg) {
        DialogTools.instance().hideProgressDialog();
        CustomToast.toastShort(errorMsg);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_post_publish;
    }



}
