/*
 * Screen for writing a community post: the user enters text, attaches images through the
 * presenter, and picks a topic unless one arrives with the launch intent. The presenter drives
 * image picking and tagging through jumpImageSelect and jumpImageSign. Their results come back in
 * onActivityResult under request codes 100 and 200, and topic selection comes back under 110.
 * Publishing hands the topic id and trimmed text to the presenter, which answers with
 * publishSuccess or failure. The id field must be set before publishing is allowed.
 */
package com.seldafen.haitao.tab.topic.publish;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.dialog.CustomDialog;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.tab.topic.ImageBean;
import com.seldafen.haitao.tab.topic.ImageSignActivity;
import com.seldafen.haitao.tab.topic.PictureSelectActivity;
import com.seldafen.haitao.tab.topic.topic.TopicSelectActivity;
import com.seldafen.haitao.util.Utils;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishPostActivity extends BaseActivity<PublishPostPresenter> implements PublishPostContract.IView {

    /**
     * Publish button; its clickability blocks repeated submits while an image post is being sent.
     */
    TextView tvPublish;

    private EditText et;
    private TextView tvTopic;
    /**
     * Topic id the post is filed under, taken from the param extra's topicId or from the topic
     * picker result; the publish click requires it.
     */
    private String id;

    @Override
    protected void initData() {
        initStatusBar();
        tvPublish = (TextView) findViewById(R.id.tv_publish);
        tvPublish.setBackground(AppConfig.getRoundShape(3, 0xFFFF7171));
        // The presenter takes over the image grid from here, and hasImage is later asked of it to
        // judge whether images are attached.
        presenter.bindRecycler((RecyclerView) findViewById(R.id.recycler));

        et = (EditText) findViewById(R.id.et);
        tvTopic = (TextView) findViewById(R.id.tv_topic);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTopic.setText(title);
            tvTopic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.huati_icon, 0, R.drawable.next1, 0);
        }

        // param is a JSON object string and only its topicId key is read, so a launch with
        // {"topicId":"7"} fixes the topic to 7.
        String param = intent.getStringExtra("param");
        if (!TextUtils.isEmpty(param)) {
            JSONObject jsonObject = JSON.parseObject(param);
            id = jsonObject.getString("topicId");
        }

        // With a preset topic the topic row gets no click listener, so the user cannot change it;
        // without one, tapping it opens the topic picker under request code 110.
        if (TextUtils.isEmpty(id)) {
            setClickListeners(tvTopic);
        }
        setClickListeners(R.id.tv_publish, R.id.title_left);

    }

    //点击返回事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and replaced by an onBackPressed posted 50 ms later on the text
        // field, so hardware back goes through the same discard confirmation as the title back
        // button; returning true keeps the default handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            et.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            }, 50);

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Leaves at once only when the trimmed text is empty and no image is attached; any text or
        // image brings up a confirmation whose positive button is the only path to the superclass
        // back handling.
        if (TextUtils.isEmpty(et.getText().toString().trim()) && !presenter.hasImage()) {
            super.onBackPressed();
        } else {
            CustomDialog dialogForTwoButtons = DialogTools.getDialogForTwoButtons(et.getContext(), "", "返回后内容将被清空\n确定要返回吗?", "暂不", null, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PublishPostActivity.super.onBackPressed();
                }
            });
            // Touches outside the dialog do not dismiss it.
            dialogForTwoButtons.setCanceledOnTouchOutside(false);
            dialogForTwoButtons.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.tv_topic:
                startActivityForResult(new Intent(this, TopicSelectActivity.class), 110);
                break;
            case R.id.tv_publish:
                // Without a topic id the click only shows a choose-topic toast and returns, so
                // nothing is sent to the presenter.
                if (TextUtils.isEmpty(id)) {
                    CustomToast.toastShort("请选择话题");
                    return;
                }

                presenter.publish(id, et.getText().toString().trim());
                // Only image posts disable the button; failure re-enables it, and publishSuccess
                // leaves it disabled before the screen closes.
                if (presenter.hasImage()) {
                    tvPublish.setClickable(false);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored, so a cancelled topic pick keeps
        // the previous id.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 100) {
            presenter.setImageData(data.getStringExtra("data"));
        } else if (requestCode == 110) {
            // id is replaced unconditionally, so a result without an id extra clears it and the
            // next publish click shows the choose-topic toast.
            id = data.getStringExtra("id");
            tvTopic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.huati_icon, 0, R.drawable.next1, 0);
            tvTopic.setText(data.getStringExtra("title"));
        } else if (requestCode == 200) {
            String value = data.getStringExtra("data");
            // The tagging screen returns a JSON array; only its first ImageBean is used, and null
            // or empty parses are skipped.
            List<ImageBean> beans = Utils.parseJsonArray(value, ImageBean.class);
            if (beans != null && !beans.isEmpty()) {
                presenter.updateImageData(beans.get(0));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_publish;
    }

    @Override
    @SuppressLint("CheckResult")
    public void jumpImageSelect(final int count) {
        // RxPermissions emits one Boolean that is true only when both storage permissions are
        // granted; on true the picker opens without a camera and reports back under request code
        // 100.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    Intent intent = new Intent(PublishPostActivity.this, PictureSelectActivity.class);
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
    public void jumpImageSign(ImageBean bean) {
        // The bean travels as a JSON string and returns edited under request code 200.
        startActivityForResult(new Intent(this, ImageSignActivity.class).putExtra("data", Utils.json2String(bean)), 200);
    }

    @Override
    public void publishSuccess(String msg) {
        DialogTools.instance().hideProgressDialog();
        tvPublish.setClickable(false);
        // When Utils.isNull reports msg as missing, a default success text is shown instead.
        if (Utils.isNull(msg)) {
            CustomToast.toastShort("发布成功");
        } else {
            CustomToast.toastShort(msg);
        }
        // The plain string refresh_community goes to the default EventBus before this screen
        // finishes.
        EventBus.getDefault().post("refresh_community");
        finish();
    }

    @Override
    public void failure(String msg) {
        // Re-enabling the button lets the user retry after an image post had blocked resubmission.
        tvPublish.setClickable(true);
        CustomToast.toastShort(msg);
    }
}
