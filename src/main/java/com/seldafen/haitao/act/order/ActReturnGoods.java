/*
 * Runs the screen where a buyer asks for a refund, or a return of goods, for one order item
 * identified by the goodsUUid extra. A refund/return toggle sets refundType, and that value picks
 * which reason list fills the spinner, which image upload, delete and query calls go to MRefund,
 * and which submit request is sent. Every network call goes through request(type), and MRefund
 * answers through onSuccess or onFailed using the same type constants. Each successful upload or
 * delete is followed by a fresh info query, and that query redraws the image grid and counter.
 * Images are picked, cropped to a file, size-checked and uploaded through a chain of activity
 * results.
 */
package com.seldafen.haitao.act.order;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.yalantis.ucrop.UCrop;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.adapter.ReasonSpinnerAdapter;
import com.seldafen.haitao.act.order.adapter.UploadImageGridAdapter;
import com.seldafen.haitao.act.order.model.MOrderDetailResponse;
import com.seldafen.haitao.act.order.model.MRefund;
import com.seldafen.haitao.act.order.model.entity.MImageEntity;
import com.seldafen.haitao.act.order.model.entity.MResultEntity;
import com.seldafen.haitao.act.order.model.entity.MReturnedEntity;
import com.seldafen.haitao.com3rd.multi_image_selector.MultiImageSelectorActivity;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.frame.view.edittext.CustomEditText;
import com.seldafen.haitao.frame.view.gridview.CVGridView;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.util.PermissionHelper;
import com.seldafen.haitao.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Description: 退款-退货页面.<br/>
 */
public class ActReturnGoods extends BaseActivity<EmptyPresenter> implements UploadImageGridAdapter.IImageClickListener,
        MRefund.IRefundListener {
    //请求标识.
    public static final int REQUEST_TYPE_REFUND = 1;
    public static final int REQUEST_TYPE_RECEIVED_REFUND = 2;
    public static final int REQUEST_TYPE_RETURN_GOODS = 3;
    public static final int REQUEST_TYPE_UPLOAD_IMAGE_RETURN = 4;
    public static final int REQUEST_TYPE_DELETE_IMAGE_RETURN = 5;
    public static final int REQUEST_TYPE_UPLOAD_IMAGE_REFUND = 6;
    public static final int REQUEST_TYPE_DELETE_IMAGE_REFUND = 7;
    public static final int REQUEST_TYPE_QUERY_RETRUN_GOODS = 8;
    public static final int REQUEST_TYPE_QUERY_REFUND_GOODS = 9;
    public static final int REQUEST_TYPE_QUERY_ORDER_GOODS = 10;
    public static final int REQUEST_TYPE_UPLOAD_EXPRESS = 11;

    //退款类型.
    public static final int REFUND_TYPE_REFUND = 11;
    /**
     * The two refund types form their own value space and are compared only against refundType,
     * never against a request type, so sharing the value 11 with a request constant causes no
     * clash.
     */
    public static final int REFUND_TYPE_RETURN_GOODS = 12;

    private ImageView ivRefund;
    private LinearLayout returnGoodsLayout;
    private ImageView ivReturnGoods;
    private LinearLayout refundLayout;

    private Spinner spinnerReason;
    private CustomEditText etRefundDesc;
    private CustomButton btnSubmit;
    private CustomTextView tvImageNum;
    private CustomTextView uploadDescPrompt;//实物描述提示.

    private MRefund refund;
    /**
     * Read once from the intent in initData and passed unchanged to every MRefund call.
     */
    private String goodsUUid = null;
    /**
     * Server code of the chosen reason; null means none is picked yet, which checkValid rejects.
     * It is reset to null whenever the refund type changes.
     */
    private String reasonCode;
    /**
     * Written by onDeleteImage just before the delete request reads it.
     */
    private String deleteImageId;//删除的图片ID.
    /**
     * Return goods is the default, which is why initView's first image query is the return-goods
     * one.
     */
    private int refundType = REFUND_TYPE_RETURN_GOODS;//退款类型.
    private ReasonSpinnerAdapter reasonAdapter;
    private UploadImageGridAdapter imageGridAdapter;
    /**
     * Replaced by the lists from the latest info query; its size drives the image counter and
     * checkValid's image rule.
     */
    private List<String> imageList = new ArrayList<String>();
    private List<String> imageIdList = new ArrayList<String>();

    //选择的图片.
    private File uploadFile = null;

    //退货原因.
    private List<String> returnReasonCodeList = new ArrayList<String>();
    /**
     * Each code list and content list pair is filled side by side from one map. The spinner shows
     * the content list, so the position the user picks is also the index of that reason's code.
     */
    private List<String> returnReasonContentList = new ArrayList<String>();

    //退款原因.
    private List<String> refundReasonCodeList = new ArrayList<String>();
    private List<String> refundReasonContentList = new ArrayList<String>();

    @Override
    protected int getLayoutId() {
        return R.layout.order_return_goods;
    }

    @Override
    protected void initData() {
        super.initData();
        // Read before initView, because the start-up requests made there already need it.
        goodsUUid = getIntent().getStringExtra("goodsUUid");

        setTitleWithBack(R.string.STR_ORDER_31, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });

        initTitleBar();

        // initView must run before initListener, since the listeners are attached to views that
        // initView looks up.
        initView();
        initListener();
    }

    /**
     * 初始化界面控件.
     */
    private void initView() {
        ivRefund = (ImageView) findViewById(R.id.iv_refund);
        returnGoodsLayout = (LinearLayout) findViewById(R.id.return_goods_layout);
        ivReturnGoods = (ImageView) findViewById(R.id.iv_return_goods);
        refundLayout = (LinearLayout) findViewById(R.id.refund_layout);

        spinnerReason = (Spinner) findViewById(R.id.spinner_reason);
        etRefundDesc = (CustomEditText) findViewById(R.id.et_refund_desc);
        btnSubmit = (CustomButton) findViewById(R.id.btn_submit);
        tvImageNum = (CustomTextView) findViewById(R.id.tv_image_num);
        uploadDescPrompt = (CustomTextView) findViewById(R.id.upload_desc_prompt);

        //网络请求.
        refund = new MRefund();
        refund.setRefundListener(this);

        //退款理由.
        reasonAdapter = new ReasonSpinnerAdapter();

        // Runs once the checkbox views exist, so return goods shows as checked from the start.
        updateCheckStatus();

        //图片.
        imageGridAdapter = new UploadImageGridAdapter();
        imageGridAdapter.setClickListener(this);
        ((CVGridView) findViewById(R.id.upload_image_gridview)).setAdapter(imageGridAdapter);

        // Loads the reason maps and the return-goods images at start; the two answers arrive
        // separately through onSuccess, in whatever order they come back.
        request(REQUEST_TYPE_QUERY_ORDER_GOODS);
        request(REQUEST_TYPE_QUERY_RETRUN_GOODS);
    }

    /**
     * 选择图片.
     */
    private void selectImage() {
        PermissionHelper permissionHelper = new PermissionHelper(this);
        // Without storage read permission this only asks for it and returns, so no picker opens on
        // this tap.
        if (!permissionHelper.checkPermisson(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionHelper.requestPermissions(50000, Manifest.permission.READ_EXTERNAL_STORAGE);
            return;
        }
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 选择模式
        intent.putExtra("select_count_mode", 0);
        // Request code 10001 is the one matched in onActivityResult to start the crop step.
        startActivityForResult(intent, 10001);
    }

    /**
     * 裁剪并压缩图片.
     */
    public void startPhotoCrop(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        // 设置手势
        options.setAllowedGestures(
                1, // 缩放
                2, // 旋转
                3 // 同的一起
        );
        // 是否隐藏底部容器，默认显示
        options.setHideBottomControls(true);
        // 设置Toolbar颜色和状态颜色
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.white));
        options.setStatusBarColor(Color.GRAY);
        // 是否显示网格
        options.setShowCropGrid(false);
        // 设置Toolbar字样颜色
        options.setToolbarWidgetColor(ActivityCompat.getColor(this, R.color.title_text_color));

        //是否自由裁剪
        options.setFreeStyleCropEnabled(true);

        // The crop is written to a new timestamp-named file in the external storage root. It
        // starts at a 1:1 ratio, but free-style cropping is enabled, and the output is capped at
        // the width and height from AppConfig.
        UCrop.of(uri, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), getPhotoFileName())))
                .withAspectRatio(1, 1)
                .withOptions(options)
                .withMaxResultSize(AppConfig.getWidth(), AppConfig.getHeight())
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (10001 == requestCode) {
            //选择本地图片完成.
            if (data == null || !data.hasExtra("select_result")) {
                return;
            }
            List<String> path = data.getStringArrayListExtra("select_result");
            // Only the first selected path is cropped; any further picks in the result are
            // ignored.
            startPhotoCrop(Uri.fromFile(new File(path.get(0))));
        } else if (UCrop.REQUEST_CROP == requestCode) {
            //图片裁剪完成.
            if (data == null) {
                return;
            }
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri == null) {
                return;
            }
            final String imagePath = resultUri.getPath();
            if (imagePath == null) {
                return;
            }
            // uploadFile must be set here before request reads it in either upload case.
            uploadFile = new File(imagePath);
            if (!uploadFile.exists()) {
                return;
            }
            // 2 * 1024 * 1024 is 2,097,152 bytes, and the long suffix keeps the comparison in long
            // arithmetic. A 2,100,000-byte crop is rejected with a toast and never uploaded.
            if (uploadFile.length() > 2 * 1024 * 1024l) {
                CustomToast.toastLong("上传图片不超过2MB");
                return;
            }
            //图片裁剪完成请求服务器.
            if (REFUND_TYPE_REFUND == refundType) {
                // The upload target follows the current refundType. Its success handler then
                // re-queries the matching info so the new image appears in the grid.
                request(REQUEST_TYPE_UPLOAD_IMAGE_REFUND);
            } else if (REFUND_TYPE_RETURN_GOODS == refundType) {
                request(REQUEST_TYPE_UPLOAD_IMAGE_RETURN);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                CustomToast.toastLong("图片上传失败,请重试");
            }
        }
    }

    /**
     * 用当前时间给图片命名.
     */
    private String getPhotoFileName() {
        // The pattern yields the literal IMG, an underscore, eight date digits, an underscore and
        // six time digits, and then .png is appended. Its resolution is one second, so two crops
        // in the same second get the same name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".png";
    }

    protected void initListener() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless every check passes; checkValid shows its own toast on
                // failure.
                if (!checkValid()) {
                    return;
                }
                if (REFUND_TYPE_REFUND == refundType) {
                    // Refund submission uses the received-refund request; MRefund reports its
                    // success as REQUEST_TYPE_REFUND, so onSuccess opens the progress page.
                    request(REQUEST_TYPE_RECEIVED_REFUND);
                } else if (REFUND_TYPE_RETURN_GOODS == refundType) {
                    request(REQUEST_TYPE_RETURN_GOODS);
                }
            }
        });

        //退款理由.
        spinnerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // updateReasonList selects the position equal to the item count, one past the last
                // reason. This guard ignores that position, so no code is taken until the user
                // picks a real reason.
                if (position < reasonAdapter.getCount()) {
                    if (REFUND_TYPE_RETURN_GOODS == refundType) {
                        // Every return reason shows the photo prompt, so checkValid then needs at
                        // least one image.
                        reasonCode = returnReasonCodeList.get(position);
                        uploadDescPrompt.setVisibility(View.VISIBLE);
                    } else if (REFUND_TYPE_REFUND == refundType) {
                        reasonCode = refundReasonCodeList.get(position);
                        // Only refund reason code "1" asks for photos; any other refund reason
                        // hides the prompt and lifts the image rule.
                        if (TextUtils.equals("1", reasonCode)) {
                            uploadDescPrompt.setVisibility(View.VISIBLE);
                        } else {
                            uploadDescPrompt.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        refundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type is set first so that updateReasonList and updateCheckStatus read the
                // new value. reasonCode is cleared so a code from the other type's list cannot be
                // submitted, and then the refund images replace the return ones.
                refundType = REFUND_TYPE_REFUND;
                updateReasonList();
                updateCheckStatus();
                reasonCode = null;
                request(REQUEST_TYPE_QUERY_REFUND_GOODS);
            }
        });

        returnGoodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps as the refund toggle, in the same order, for the return-goods side.
                refundType = REFUND_TYPE_RETURN_GOODS;
                updateReasonList();
                updateCheckStatus();
                reasonCode = null;
                request(REQUEST_TYPE_QUERY_RETRUN_GOODS);
            }
        });
    }

    /**
     * @return 检查数据是否合法.
     */
    private boolean checkValid() {
        // Checks run in order and stop at the first failure, so the user sees one toast at a time.
        if (reasonCode == null) {
            CustomToast.toastLong(R.string.STR_ORDER_36);
            return false;
        }
        if (TextUtils.isEmpty(etRefundDesc.getText().toString())) {
            CustomToast.toastLong(R.string.STR_ORDER_37);
            return false;
        }
        // Images are required only while the prompt is visible. For example, a refund with any
        // reason other than "1" and no images passes, but a return with no images fails.
        if (imageList.size() == 0 && uploadDescPrompt.getVisibility() == View.VISIBLE) {
            CustomToast.toastLong(R.string.STR_ORDER_46);
            return false;
        }
        return true;
    }

    /**
     * 更新退换货选择状态.
     */
    private void updateCheckStatus() {
        // Exactly one of the two boxes is shown as checked for either known refund type.
        if (REFUND_TYPE_REFUND == refundType) {
            ivRefund.setBackgroundResource(R.mipmap.checkbox_checked);
            ivReturnGoods.setBackgroundResource(R.mipmap.checkbox_normal);
        } else if (REFUND_TYPE_RETURN_GOODS == refundType) {
            ivRefund.setBackgroundResource(R.mipmap.checkbox_normal);
            ivReturnGoods.setBackgroundResource(R.mipmap.checkbox_checked);
        }
    }

    /**
     * 请求网络.
     */
    private void request(int type) {
        // Only the three submit requests and the order detail query show the progress dialog.
        // Image and info calls run without it, and onSuccess or onFailed hides it in every case.
        switch (type) {
            case REQUEST_TYPE_REFUND:
                DialogTools.instance().showProgressDialog();
                refund.requestRefund(goodsUUid, reasonCode, etRefundDesc.getText().toString());
                break;
            case REQUEST_TYPE_RECEIVED_REFUND:
                DialogTools.instance().showProgressDialog();
                refund.requestReceivedRefund(goodsUUid, reasonCode, etRefundDesc.getText().toString());
                break;
            case REQUEST_TYPE_RETURN_GOODS:
                DialogTools.instance().showProgressDialog();
                refund.requestReturnGoods(goodsUUid, reasonCode, etRefundDesc.getText().toString());
                break;
            case REQUEST_TYPE_UPLOAD_IMAGE_RETURN:
                // Sends the file last stored in uploadFile by onActivityResult.
                refund.uploadReturnGoodsImage(goodsUUid, uploadFile);
                break;
            case REQUEST_TYPE_DELETE_IMAGE_RETURN:
                // Sends the id last stored in deleteImageId by onDeleteImage.
                refund.deleteReturnGoodsImage(goodsUUid, deleteImageId);
                break;
            case REQUEST_TYPE_UPLOAD_IMAGE_REFUND:
                refund.uploadRefundImage(goodsUUid, uploadFile);
                break;
            case REQUEST_TYPE_DELETE_IMAGE_REFUND:
                refund.deleteRefundImage(goodsUUid, deleteImageId);
                break;
            case REQUEST_TYPE_QUERY_RETRUN_GOODS:
                refund.queryReturnGoodsInfo(goodsUUid);
                break;
            case REQUEST_TYPE_QUERY_REFUND_GOODS:
                refund.queryRefundGoodsInfo(goodsUUid);
                break;
            case REQUEST_TYPE_QUERY_ORDER_GOODS:
                DialogTools.instance().showProgressDialog();
                refund.queryOrderGoodsDetail(goodsUUid);
                break;
        }
    }

    @Override
    public void onSuccess(int requestType, Object result) {
        // Hidden on every success, including answers whose request never showed the dialog.
        DialogTools.instance().hideProgressDialog();
        switch (requestType) {
            case REQUEST_TYPE_REFUND:
            case REQUEST_TYPE_RETURN_GOODS:
                // Submit success closes this page and opens the refund progress page for the same
                // goodsUUid.
                Intent intent = new Intent(this, ActRefundProgress.class);
                intent.putExtra("title", getResString(R.string.STR_ORDER_51));
                intent.putExtra("goodsUUid", goodsUUid);
                ActManager.instance().popActivity();
                ActManager.instance().forwardActivity(this, intent);
                break;
            case REQUEST_TYPE_UPLOAD_IMAGE_RETURN:
                MImageEntity uploadEntity = (MImageEntity) result;
                // A non-null entity counts as success; the follow-up query then reloads the grid
                // from the server's image list.
                if (uploadEntity != null) {//上传成功查询退货信息.
                    request(REQUEST_TYPE_QUERY_RETRUN_GOODS);
                }
                break;
            case REQUEST_TYPE_DELETE_IMAGE_RETURN:
                MResultEntity resultEntity = (MResultEntity) result;
                if (resultEntity != null) {//删除成功重新查询退货信息.
                    request(REQUEST_TYPE_QUERY_RETRUN_GOODS);
                }
                break;
            case REQUEST_TYPE_UPLOAD_IMAGE_REFUND:
                uploadEntity = (MImageEntity) result;
                if (uploadEntity != null) {//上传成功查询退款信息.
                    request(REQUEST_TYPE_QUERY_REFUND_GOODS);
                }
                break;
            case REQUEST_TYPE_DELETE_IMAGE_REFUND:
                resultEntity = (MResultEntity) result;
                if (resultEntity != null) {//删除成功重新查询退款信息.
                    request(REQUEST_TYPE_QUERY_REFUND_GOODS);
                }
                break;
            case REQUEST_TYPE_QUERY_RETRUN_GOODS:
                MReturnedEntity returnEntity = (MReturnedEntity) result;
                // If the entity or its return info is missing, the current lists are emptied in
                // place, so the grid and counter show zero images.
                if (returnEntity != null && returnEntity.getReturnInfo() != null) {
                    imageList = returnEntity.getReturnInfo().getImages();
                    imageIdList = returnEntity.getReturnInfo().getImageIds();
                } else {
                    imageList.clear();
                    imageIdList.clear();
                }
                imageGridAdapter.setImageList(imageList, imageIdList);
                updateImageNumber();
                break;
            case REQUEST_TYPE_QUERY_REFUND_GOODS:
                returnEntity = (MReturnedEntity) result;
                // Same handling as the return case, but it reads the refund info instead.
                if (returnEntity != null && returnEntity.getRefundInfo() != null) {
                    imageList = returnEntity.getRefundInfo().getImages();
                    imageIdList = returnEntity.getRefundInfo().getImageIds();
                } else {
                    imageList.clear();
                    imageIdList.clear();
                }
                imageGridAdapter.setImageList(imageList, imageIdList);
                updateImageNumber();
                break;
            case REQUEST_TYPE_QUERY_ORDER_GOODS:
                MOrderDetailResponse response = (MOrderDetailResponse) result;
                if (response != null) {//退换货原因.
                    if (response.getReturnedReason() != null) {
                        // Reasons are appended in the iteration order of the map returned by
                        // Utils.sortMapByKey, so each code stays at the same index as its text.
                        getReturnReasonList(Utils.sortMapByKey(response.getReturnedReason()));
                    }
                    if (response.getRefundReason() != null) {
                        getRefundReasonList(Utils.sortMapByKey(response.getRefundReason()));
                    }
                    // Fills the spinner for the current type once the reason lists are filled.
                    updateReasonList();
                }
                break;
        }
    }

    @Override
    public void onFailed(String msg) {
        DialogTools.instance().hideProgressDialog();
        // A null or empty message gives no toast; only the dialog is hidden.
        if (!TextUtils.isEmpty(msg)) {
            CustomToast.toastShort(msg);
        }
    }

    @Override
    public void onSelectImage() {
        selectImage();
    }

    @Override
    public void onDeleteImage(String id) {
        // The id must be stored before request runs, because the delete cases read it from this
        // field.
        deleteImageId = id;
        if (REFUND_TYPE_REFUND == refundType) {
            request(REQUEST_TYPE_DELETE_IMAGE_REFUND);
        } else if (REFUND_TYPE_RETURN_GOODS == refundType) {
            request(REQUEST_TYPE_DELETE_IMAGE_RETURN);
        }
    }

    /**
     * 更新退款理由.
     */
    private void updateReasonList() {
        if (REFUND_TYPE_RETURN_GOODS == refundType) {
            reasonAdapter.setData(returnReasonContentList);
        } else if (REFUND_TYPE_REFUND == refundType) {
            reasonAdapter.setData(refundReasonContentList);
        }
        // Setting the adapter again makes the spinner show the list that was just swapped in.
        spinnerReason.setAdapter(reasonAdapter);
        spinnerReason.setSelection(reasonAdapter.getCount());
    }

    /**
     * 更新图片数量.
     */
    private void updateImageNumber() {
        // An empty list shows STR_ORDER_47. Otherwise STR_ORDER_48 is formatted with the count
        // over a fixed 8; for example, 3 images gives "3/8".
        int num = imageList.size();
        if (num == 0) {
            tvImageNum.setCustomText(getResString(R.string.STR_ORDER_47));
        } else {
            tvImageNum.setCustomText(getResources().getString(R.string.STR_ORDER_48, Integer.toString(num)
                    + "/" + Integer.toString(8)));
        }
    }

    /***
     * 退货原因.
     */
    private void getReturnReasonList(Map<String, String> map) {
        // Appends without clearing, so each call adds to whatever earlier calls left in the lists.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String mapKey = entry.getKey();
            String mapValue = entry.getValue();
            returnReasonCodeList.add(mapKey);
            returnReasonContentList.add(mapValue);
        }
    }

    /***
     * 退款原因.
     */
    private void getRefundReasonList(Map<String, String> map) {
        // Fills the refund lists the same way, also without clearing them first.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String mapKey = entry.getKey();
            String mapValue = entry.getValue();
            refundReasonCodeList.add(mapKey);
            refundReasonContentList.add(mapValue);
        }
    }
}
