/*
 * Lets the user file a return-goods or refund request for one order item, chosen by the goodsUUid
 * extra, by picking a reason, writing a description and attaching cropped images. Every network
 * call goes through request(), which maps a REQUEST_TYPE code to an MRefund method. MRefund
 * reports back through onSuccess or onFailed, and onSuccess receives that code. The refundType
 * field, which starts as return goods, decides which reason list, image endpoints and submit call
 * are used. After each image upload or delete, the info for that type is queried again, and the
 * answer reloads imageList and the grid.
 */
package com.seldafen.haitao.act.order;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.core.app.ActivityCompat;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.adapter.ReasonSpinnerAdapter;
import com.seldafen.haitao.act.order.adapter.UploadImageGridAdapter;
import com.seldafen.haitao.act.order.model.MRefund;
import com.seldafen.haitao.act.order.model.OrderDetailEntity;
import com.seldafen.haitao.act.order.model.entity.MImageEntity;
import com.seldafen.haitao.act.order.model.entity.MResultEntity;
import com.seldafen.haitao.act.order.model.entity.MReturnedEntity;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.CVGridView;
import com.seldafen.haitao.customview.CustomButton;
import com.seldafen.haitao.customview.CustomEditText;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.tab.topic.publish.PictureSelectActivity;
import com.seldafen.haitao.util.PermissionHelper;
import com.seldafen.haitao.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * @Description 退货/退款选择
 */

public class ReturnGoodsActivity extends BaseActivity<EmptyPresenter> implements UploadImageGridAdapter
        .IImageClickListener, MRefund.IRefundListener {
    /**
     * The two REFUND_TYPE values are the only states of refundType. They are a separate set of
     * codes from the REQUEST_TYPE values passed to request() and onSuccess.
     */
    public final static int REFUND_TYPE_REFUND = 11;       // 退款类型
    public final static int REFUND_TYPE_RETURN_GOODS = 12; // 退货类型

    /**
     * Each REQUEST_TYPE code selects one branch in request(), and MRefund hands it back as the
     * requestType argument of onSuccess.
     */
    public final static int REQUEST_TYPE_REFUND = 1;                   // 发起退款申请
    public final static int REQUEST_TYPE_RECEIVED_REFUND = 2;         // 收货之后发起退款申请
    public final static int REQUEST_TYPE_RETURN_GOODS = 3;             // 发起退货申请
    public final static int REQUEST_TYPE_UPLOAD_IMAGE_RETURN = 4;      // 上传退货图片
    public final static int REQUEST_TYPE_DELETE_IMAGE_RETURN = 5;      // 删除退货图片
    public final static int REQUEST_TYPE_UPLOAD_IMAGE_REFUND = 6;      // 上传退款图片
    public final static int REQUEST_TYPE_DELETE_IMAGE_REFUND = 7;      // 删除退款图片
    public final static int REQUEST_TYPE_QUERY_RETRUN_GOODS = 8;       // 查询退货信息
    public final static int REQUEST_TYPE_QUERY_REFUND_GOODS = 9;       // 查询退款信息
    public final static int REQUEST_TYPE_QUERY_ORDER_GOODS = 10;       // 查询该商品的原因原因
    public final static int REQUEST_TYPE_UPLOAD_EXPRESS = 11;          // 上传快递信息

    /**
     * Read from the intent in initData and passed to every MRefund call; it stays null if the
     * extra is absent.
     */
    private String goodsUUid = null;        // 商品UUID
    /**
     * Holds the code at the spinner position in returnReasonCodeList or refundReasonCodeList. Null
     * means no reason has been picked, and checkValid rejects that.
     */
    private String reasonCode;              // 退货或退款的原因
    /**
     * Set by onDeleteImage just before request() reads it for the delete call.
     */
    private String deleteImageId;
    private int refundType = REFUND_TYPE_RETURN_GOODS; // 默认退货申请
    private MRefund refund;
    private UploadImageGridAdapter imageGridAdapter;
    private ReasonSpinnerAdapter reasonAdapter;
    /**
     * Image URLs and their ids for the current refundType, kept index-aligned. The query handlers
     * in onSuccess replace both lists with the ones from the latest response.
     */
    private List<String> imageList = new ArrayList<>();
    private List<String> imageIdList = new ArrayList<>();
    /**
     * Each code list and its content list are filled together in the same key-sorted order. A
     * spinner position in the content list is therefore also the index of its code.
     */
    private List<String> returnReasonCodeList = new ArrayList<>();  // 退货原因代码
    private List<String> returnReasonContentList = new ArrayList<>();  // 退货原因内容
    private List<String> refundReasonCodeList = new ArrayList<>(); // 退款原因代码
    private List<String> refundReasonContentList = new ArrayList<>(); // 退款原因内容

    private ImageView ivRefund;
    private LinearLayout returnGoodsLayout;
    private ImageView ivReturnGoods;
    private LinearLayout refundLayout;
    private Spinner spinnerReason;
    private CustomEditText etRefundDesc;
    private CustomTextView tvImageNum;
    private CustomTextView uploadDescPrompt; // 上传凭证的提示
    private CustomButton btnSubmit;
    /**
     * The cropped image, set in onActivityResult and read by request() for the upload call.
     */
    private File uploadFile = null; // 上传的图片

    /**
     * Order matters here. goodsUUid must be set before initView, whose first queries send it, and
     * initView must find the views before bindListeners attaches listeners to them.
     */
    @Override
    protected void initData() {
        super.initData();

        goodsUUid = getIntent().getStringExtra("goodsUUid");
        initTitle();

        initView();

        bindListeners();
    }

    private void initTitle() {
        // 设置标题
        setLeftButtonRes(R.string.STR_ORDER_31, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });

        // 设置底部分割线
        showTitleDivider();
    }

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

        // MRefund must exist before the request() calls at the end of this method, since every
        // request goes through it.
        refund = new MRefund();
        refund.setRefundListener(this);
        // 原因
        reasonAdapter = new ReasonSpinnerAdapter();
        // 初始化按钮的状态
        updateCheckStatus();

        imageGridAdapter = new UploadImageGridAdapter();
        imageGridAdapter.setClickListener(this);
        CVGridView gridView = (CVGridView) findViewById(R.id.upload_image_gridview);
        gridView.setAdapter(imageGridAdapter);

        // The order detail query fills both reason lists, and the return info query loads the
        // images for the default return-goods type. Only the first query shows the progress
        // dialog.
        request(REQUEST_TYPE_QUERY_ORDER_GOODS);
        request(REQUEST_TYPE_QUERY_RETRUN_GOODS);
    }

    /**
     * If read storage permission is missing, this only asks for it with request code 50000 and
     * returns. The picker opens on a later call, once the permission is held.
     */
    private void selectImage() {
        PermissionHelper permissionManager = new PermissionHelper(ReturnGoodsActivity.this);
        if (!permissionManager.checkPermisson(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
            permissionManager.requestPermissions(50000, STORAGE);
            return;
        }

        Intent intent = new Intent(this, PictureSelectActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 选择模式
        intent.putExtra("select_count_mode", 0);
        // Result code 10001 is matched in onActivityResult, which passes the first selected path
        // to the cropper.
        startActivityForResult(intent, 10001);
    }

    /**
     * Starts a square (1.0 by 1.0) free-style crop, capped at the AppConfig width and height. The
     * output is a new timestamped PNG at the external storage root, and the result comes back with
     * UCrop.REQUEST_CROP.
     */
    public void startPhotoCrop(Uri sourceUri) {

        UCrop.Options options = new UCrop.Options();

        options.setAllowedGestures(UCropActivity.SCALE,
                UCropActivity.ROTATE,
                UCropActivity.ALL);
        options.setHideBottomControls(true);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.white));
        options.setStatusBarColor(Color.GRAY);
        options.setShowCropGrid(false);
        options.setToolbarWidgetColor(ActivityCompat.getColor(this, R.color.title_text_color));
        options.setFreeStyleCropEnabled(true);

        UCrop.of(sourceUri, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), getPhotoFileName())))
                .withAspectRatio(1.0f, 1.0f)
                .withOptions(options)
                .withMaxResultSize(AppConfig.getWidth(), AppConfig.getHeight())
                .start(ReturnGoodsActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected path is used, so a multi-selection still crops one image.
        if (10001 == requestCode) {
            if (data != null && data.hasExtra("select_result")) {
                List<String> selectedList = data.getStringArrayListExtra("select_result");
                Uri uri = Uri.fromFile(new File(selectedList.get(0)));
                startPhotoCrop(uri);
            }
        } else if (UCrop.REQUEST_CROP == requestCode) {
            // Each missing piece of the crop result (data, output URI, path, file on disk) ends
            // handling silently, with no upload.
            if (data == null) return;

            Uri resultUri = UCrop.getOutput(data);
            if (resultUri == null) return;

            final String fileName = resultUri.getPath();
            if (fileName == null) return;

            uploadFile = new File(fileName);
            if (!uploadFile.exists()) {
                return;
            }

            // 2M检查
            if ((uploadFile.length()) > 2 * 1024 * 1024) {
                // The limit is 2 * 1024 * 1024 = 2,097,152 bytes. A file of 2,097,153 bytes shows
                // this toast and is not uploaded; a file of exactly 2,097,152 bytes passes.
                CustomToast.toastLong("\u4e0a\u4f20\u56fe\u7247\u4e0d\u8d85\u8fc72MB");
                return;
            }

            // Uploads to the endpoint of the current type; onSuccess then queries that type's info
            // again to refresh the grid.
            if (REFUND_TYPE_REFUND == refundType) {
                request(REQUEST_TYPE_UPLOAD_IMAGE_REFUND);
            } else if (REFUND_TYPE_RETURN_GOODS == refundType) {
                request(REQUEST_TYPE_UPLOAD_IMAGE_RETURN);
            }

        } else if (resultCode == UCrop.RESULT_ERROR) {
            // Reached only when requestCode is neither 10001 nor UCrop.REQUEST_CROP, and the toast
            // shows only if UCrop reports an error.
            Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                CustomToast.toastLong("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25,\u8bf7\u91cd\u8bd5");
            }
        }
    }

    /**
     * IMG is a quoted literal in the pattern, giving IMG_, the date digits, an underscore, the
     * time down to the second, and .png. Two crops in the same second get the same name.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".png";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.order_return_goods;
    }

    protected void bindListeners() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkValid shows its own toast when it fails, so nothing is sent then. A refund
                // submit uses REQUEST_TYPE_RECEIVED_REFUND rather than REQUEST_TYPE_REFUND.
                if (checkValid()) {
                    if (REFUND_TYPE_REFUND == refundType) {
                        request(REQUEST_TYPE_RECEIVED_REFUND);
                    } else if (REFUND_TYPE_RETURN_GOODS == refundType) {
                        request(REQUEST_TYPE_RETURN_GOODS);
                    }
                }
            }
        });

        spinnerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long orderId) {
                // Positions at or past getCount() are ignored. That includes the index
                // updateReasonList selects, so that selection leaves reasonCode unchanged.
                if (position < reasonAdapter.getCount()) {

                    // For returns the image prompt is always shown, which makes at least one image
                    // required in checkValid.
                    if (REFUND_TYPE_RETURN_GOODS == refundType) {
                        reasonCode = returnReasonCodeList.get(position);
                        uploadDescPrompt.setVisibility(View.VISIBLE);

                    } else if (REFUND_TYPE_REFUND == refundType) {
                        reasonCode = refundReasonCodeList.get(position);
                        // For refunds only reason code "1" shows the prompt. Any other code hides
                        // it, and checkValid then accepts zero images.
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

        // Switching type rebinds the reason spinner and moves the checkmark. It also drops the old
        // reasonCode so the user must choose again, and reloads the images stored for the new
        // type.
        refundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refundType = REFUND_TYPE_REFUND;
                updateReasonList();
                updateCheckStatus();
                reasonCode = null;
                request(REQUEST_TYPE_QUERY_REFUND_GOODS);
            }
        });

        // Same steps as the refund handler, for return goods.
        returnGoodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refundType = REFUND_TYPE_RETURN_GOODS;
                updateReasonList();
                updateCheckStatus();
                reasonCode = null;
                request(REQUEST_TYPE_QUERY_RETRUN_GOODS);
            }
        });
    }

    /**
     * 判断进行提交的数据信息是否有效
     *
     * @return true：表示信息有效，false：表示信息无效
     */
    private boolean checkValid() {
        // Checks run in order and only the first failure is toasted: a picked reason, a non-empty
        // description, then at least one image when the upload prompt is visible.
        if (reasonCode == null) {
            CustomToast.toastLong(R.string.STR_ORDER_36);
            return false;

        } else if (TextUtils.isEmpty(etRefundDesc.getText().toString())) {
            CustomToast.toastLong(R.string.STR_ORDER_37);
            return false;

        } else if (imageList.size() == 0 && uploadDescPrompt.getVisibility() == View.VISIBLE) {
            CustomToast.toastLong(R.string.STR_ORDER_46);
            return false;
        }

        return true;
    }

    /**
     * 根据选择更新按钮状态
     */
    private void updateCheckStatus() {
        // Any refundType other than the two constants leaves both icons unchanged.
        if (REFUND_TYPE_REFUND == refundType) {
            ivRefund.setBackgroundResource(R.mipmap.checkbox_checked);
            ivReturnGoods.setBackgroundResource(R.mipmap.checkbox_normal);

        } else if (REFUND_TYPE_RETURN_GOODS == refundType) {
            ivRefund.setBackgroundResource(R.mipmap.checkbox_normal);
            ivReturnGoods.setBackgroundResource(R.mipmap.checkbox_checked);
        }
    }

    @Override
    public void onSuccess(int requestType, Object data) {
        // Hides the progress dialog on every response, including responses to requests that never
        // showed it.
        DialogTools.instance().hideProgressDialog();

        switch (requestType) {
            // Upload and delete results are only checked for null. A non-null result triggers a
            // fresh info query, and that query's response replaces the image lists.
            case REQUEST_TYPE_UPLOAD_IMAGE_RETURN: { // 上传退货图片
                MImageEntity returnGoods = (MImageEntity) data;
                if (returnGoods != null) {
                    request(REQUEST_TYPE_QUERY_RETRUN_GOODS);
                }
                break;
            }
            case REQUEST_TYPE_DELETE_IMAGE_RETURN: { // 删除退货图片
                MResultEntity resultEntity = (MResultEntity) data;
                if (resultEntity != null) {
                    request(REQUEST_TYPE_QUERY_RETRUN_GOODS);
                }
                break;
            }
            case REQUEST_TYPE_UPLOAD_IMAGE_REFUND: { // 上传申请图片
                MImageEntity returnGoods = (MImageEntity) data;
                if (returnGoods != null) {
                    request(REQUEST_TYPE_QUERY_REFUND_GOODS);
                }
                break;
            }
            case REQUEST_TYPE_DELETE_IMAGE_REFUND: { // 删除申请图片
                MResultEntity resultEntity = (MResultEntity) data;
                if (resultEntity != null) {
                    request(REQUEST_TYPE_QUERY_REFUND_GOODS);
                }
                break;
            }
            case REQUEST_TYPE_QUERY_ORDER_GOODS: { // 获取退货原因
                OrderDetailEntity goods = (OrderDetailEntity) data;
                if (goods != null) {
                    if (goods.getReturnedReason() != null) {
                        // Each map is sorted by key before it is split, so spinner order follows
                        // the reason codes. The lists are appended to and never cleared, so a
                        // second response would add the entries again.
                        getReturnReasonList(Utils.sortMapByKey(goods.getReturnedReason()));
                    }
                    if (goods.getRefundReason() != null) {
                        getRefundReasonList(Utils.sortMapByKey(goods.getRefundReason()));
                    }
                    // Runs even when a map is null, so the spinner is still bound to whatever the
                    // current type's list holds.
                    updateReasonList();
                }
                break;
            }
            case REQUEST_TYPE_QUERY_RETRUN_GOODS: { // 查询退货信息
                MReturnedEntity returnedEntity = (MReturnedEntity) data;
                if (returnedEntity != null && returnedEntity.getReturnInfo() != null) {
                    // The fields now point at the entity's own lists, so later clear() calls act
                    // on those objects.
                    imageList = returnedEntity.getReturnInfo().getImages();
                    imageIdList = returnedEntity.getReturnInfo().getImageIds();
                } else {
                    // No stored info leaves an empty grid and the zero-image label.
                    imageList.clear();
                    imageIdList.clear();
                }
                imageGridAdapter.setImageList(imageList, imageIdList);
                updateImageNumber();
                break;
            }
            case REQUEST_TYPE_QUERY_REFUND_GOODS: { // 查询退款信息
                MReturnedEntity returnedEntity = (MReturnedEntity) data;
                if (returnedEntity != null && returnedEntity.getRefundInfo() != null) {
                    imageList = returnedEntity.getRefundInfo().getImages();
                    imageIdList = returnedEntity.getRefundInfo().getImageIds();
                } else {
                    imageList.clear();
                    imageIdList.clear();
                }
                imageGridAdapter.setImageList(imageList, imageIdList);
                updateImageNumber();
                break;
            }
            // A successful submission closes this screen and then opens RefundProgressActivity
            // with the same goodsUUid; the pop happens before the forward.
            case REQUEST_TYPE_RETURN_GOODS:
            case REQUEST_TYPE_REFUND: {
                Intent intent = new Intent(this, RefundProgressActivity.class);
                intent.putExtra("title", getResourceString(R.string.STR_ORDER_51));
                intent.putExtra("goodsUUid", goodsUUid);
                ActManager.instance().popActivity();
                ActManager.instance().forwardActivity(this, intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onFailed(String message) {
        DialogTools.instance().hideProgressDialog();
        // Null or empty messages produce no toast.
        if (!TextUtils.isEmpty(message)) {
            CustomToast.toastShort(message);
        }
    }

    @Override
    public void onSelectImage() {
        selectImage();
    }

    @Override
    public void onDeleteImage(String deleteImageId) {
        this.deleteImageId = deleteImageId;
        if (REFUND_TYPE_REFUND == refundType) {
            request(REQUEST_TYPE_DELETE_IMAGE_REFUND);
        } else if (REFUND_TYPE_RETURN_GOODS == refundType) {
            request(REQUEST_TYPE_DELETE_IMAGE_RETURN);
        }
    }

    /**
     * 根据申请类型更新原因列表
     */
    private void updateReasonList() {
        if (REFUND_TYPE_RETURN_GOODS == refundType) {
            reasonAdapter.setData(returnReasonContentList);

        } else if (REFUND_TYPE_REFUND == refundType) {
            reasonAdapter.setData(refundReasonContentList);
        }

        // 适配器
        spinnerReason.setAdapter(reasonAdapter);
        // Selects index getCount(), one past the last adapter position. The listener's guard skips
        // that position, so this call does not set reasonCode.
        spinnerReason.setSelection(reasonAdapter.getCount());
    }


    /**
     * 发送请求
     */
    private void request(int requestType) {
        // Only the order detail query and the submit requests show the progress dialog; the other
        // queries, uploads and deletes run without it. Codes with no case here, such as
        // REQUEST_TYPE_UPLOAD_EXPRESS, send nothing.
        switch (requestType) {
            case REQUEST_TYPE_QUERY_RETRUN_GOODS: {
                refund.queryReturnGoodsInfo(goodsUUid);
                break;
            }

            case REQUEST_TYPE_QUERY_REFUND_GOODS: {
                refund.queryRefundGoodsInfo(goodsUUid);
                break;
            }

            case REQUEST_TYPE_QUERY_ORDER_GOODS: {
                DialogTools.instance().showProgressDialog();
                refund.queryOrderGoodsDetail(goodsUUid);
                break;
            }
            case REQUEST_TYPE_REFUND: {
                DialogTools.instance().showProgressDialog();
                refund.requestRefund(goodsUUid, reasonCode, etRefundDesc.getText().toString());
                break;
            }
            case REQUEST_TYPE_RECEIVED_REFUND: {
                DialogTools.instance().showProgressDialog();
                refund.requestReceivedRefund(goodsUUid, reasonCode, etRefundDesc.getText().toString());
                break;
            }
            case REQUEST_TYPE_RETURN_GOODS: {
                DialogTools.instance().showProgressDialog();
                refund.requestReturnGoods(goodsUUid, reasonCode, etRefundDesc.getText().toString());
                break;
            }
            // Both uploads send uploadFile as last set by the crop result.
            case REQUEST_TYPE_UPLOAD_IMAGE_RETURN: {
                refund.uploadReturnGoodsImage(goodsUUid, uploadFile);
                break;
            }
            case REQUEST_TYPE_DELETE_IMAGE_RETURN: {
                refund.deleteReturnGoodsImage(goodsUUid, deleteImageId);
                break;
            }

            case REQUEST_TYPE_UPLOAD_IMAGE_REFUND: {
                refund.uploadRefundImage(goodsUUid, uploadFile);
                break;
            }
            case REQUEST_TYPE_DELETE_IMAGE_REFUND: {
                refund.deleteRefundImage(goodsUUid, deleteImageId);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Zero images shows a fixed empty label. Otherwise the count over 8 is formatted into
     * STR_ORDER_48, so three images give "3/8". The 8 is only shown, and nothing in this method
     * limits the number of uploads.
     */
    private void updateImageNumber() {
        final int UPLOAD_IMAGE_MAX_NUMBER = 8;
        int imageNumber = imageList.size();
        if (imageNumber == 0) {
            tvImageNum.setCustomText(getResourceString(R.string.STR_ORDER_47));
        } else {
            String str = Integer.toString(imageNumber) + "/" + UPLOAD_IMAGE_MAX_NUMBER;
            tvImageNum.setCustomText(getResources().getString(R.string.STR_ORDER_48, str));
        }
    }

    /**
     * Appends each entry's key to the code list and its value to the content list at the same
     * index, keeping the two lists parallel. The order is the iteration order of the map passed
     * in.
     */
    private void getReturnReasonList(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            returnReasonCodeList.add(key);
            returnReasonContentList.add(value);
        }
    }

    private void getRefundReasonList(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            refundReasonCodeList.add(key);
            refundReasonContentList.add(value);
        }
    }
}
