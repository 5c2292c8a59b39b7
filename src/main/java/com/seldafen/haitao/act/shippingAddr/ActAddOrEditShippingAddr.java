/*
 * Screen for adding a new shipping address or editing one passed in the intent extra "addrInfo",
 * with its list index in "position". A background thread loads region data from a cache or an
 * asset file into the region picker, and tapping the address label opens that picker, which fills
 * cityIDs. Tapping either ID-card image runs a permission check, an image picker, a UCrop square
 * crop and then an upload through MShippingAddr, whose returned URL is stored for that side. The
 * finish button validates the form and calls add or update. The MShippingAddr callbacks then hide
 * the progress dialog and either return the entity to the caller or show the error.
 */
package com.seldafen.haitao.act.shippingAddr;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.yalantis.ucrop.UCrop;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.entity.MOrderAddressEntity;
import com.seldafen.haitao.act.shippingAddr.model.MShippingAddr;
import com.seldafen.haitao.act.shippingAddr.view.CVCitysDialog;
import com.seldafen.haitao.com3rd.multi_image_selector.MultiImageSelectorActivity;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.tools.AssetsTools;
import com.seldafen.haitao.frame.tools.CustomSpannableString;
import com.seldafen.haitao.frame.tools.DataCheckUtil;
import com.seldafen.haitao.frame.tools.PreferencesService;
import com.seldafen.haitao.frame.tools.acache.ACache;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.frame.view.edittext.ClearEditText;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.util.Citys;
import com.seldafen.haitao.util.PermissionHelper;
import com.seldafen.haitao.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Receives the results of add, update and image upload requests through onSuccess and onFailed,
 * which are set up by mShippingAddr.setListener(this) in initViews.
 */
public class ActAddOrEditShippingAddr extends BaseActivity<EmptyPresenter> implements MShippingAddr.IShippingAddrListener {

    /**
     * Created in initDialog before the loader thread starts, so prepareCityData can hand it the
     * parsed data.
     */
    private CVCitysDialog citysDialog = null;
    private MShippingAddr mShippingAddr = null;
    /**
     * Non-null from the intent in edit mode; in add mode it stays null until addAddr creates it,
     * and onSuccess reads it to build the result.
     */
    private MOrderAddressEntity mShippingAddrInfo = null;
    private ClearEditText etName;
    private ClearEditText etPhone;
    private CustomTextView tv_address;
    private ClearEditText etDetailAddress;
    private ClearEditText etIdCard;

    private CustomButton btnFinish;
    private ImageView ivFrontImage;
    private ImageView ivBackImage;

    /**
     * Passed back unchanged in the update result; -1 when the caller gave none.
     */
    private int position = -1;

    /**
     * Request codes for the two ID-card sides. They must differ from each other and from
     * NONE_SELECT, because selectType is compared against them after the picker and after the
     * crop, and uploadType is compared against them when the upload answers.
     */
    private static final int SELECT_IMAGE_FRONT = 0x9C44;
    private static final int SELECT_IMAGE_BACK = 0x9C48;
    private static final int NONE_SELECT = 0;
    /**
     * This value is set on each image tap and read later in onActivityResult, which copies it
     * into uploadType when an upload starts. The UploadCardImage callback reads uploadType.
     */
    private int selectType = NONE_SELECT;
    /**
     * Kept apart from selectType so that tapping the other image while an upload runs does not
     * change which side receives the returned URL.
     */
    private int uploadType = NONE_SELECT;   //正在上传的图片类型
    /**
     * Filled from the entity in edit mode or by an upload callback; request requires both URLs to
     * be non-empty when needUploadIdcard is set.
     */
    private String frontImageUrl = null;  //正面照 url
    private String backImageUrl = null;   //反面照 url
    private CustomTextView tvCardTittle;
    private CustomTextView tvRemindInfo;
    private CustomTextView tvCardBottomTitle;
    /**
     * Read once from preferences in initViews; it picks the title texts and decides whether
     * request demands both ID-card image URLs.
     */
    private boolean needUploadIdcard;

    /**
     * Index 0 holds the province ID, 1 the city, 2 the district and 3 the town, filled from the
     * entity or the picker and copied into the entity on save.
     */
    private String[] cityIDs = new String[4];   //四级地址ID

    /**
     * Set by the loader thread only after the dialog has its data; showCitysDialog refuses to open
     * until then.
     */
    private boolean prepareCityFinish = false;  //城市信息资源文件是否加载完成

    @Override
    protected int getLayoutId() {
        return R.layout.shipping_addr_add_or_edit_page;
    }

    @Override
    protected void initData() {
        super.initData();
        position = getIntent().getIntExtra("position", -1);
        mShippingAddrInfo = getIntent().getParcelableExtra("addrInfo");

        // Having no entity means add mode, so the add title is shown; otherwise the edit title is
        // shown.
        int title = null == mShippingAddrInfo ? R.string.STR_SHIPPING_ADDR_MANAGER_03 : R.string.STR_SHIPPING_ADDR_MANAGER_08;
        initTitle(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });

        initTitleBar();
        setRightButton(0, 0, 0, null);
        // Must come before the thread start, because prepareCityData calls
        // citysDialog.setCitysData and would find a null dialog otherwise.
        initDialog();
        // Parsing runs off the main thread so initViews continues without waiting;
        // prepareCityFinish gates the picker until the thread is done.
        new Thread(new Runnable() {
            @Override
            public void run() {
                prepareCityData();
            }
        }).start();

        initViews();
    }

    /**
     * 准备城市资源文件，耗时，在线程中进行
     */
    private void prepareCityData() {
        ACache aCache = ACache.get(ActAddOrEditShippingAddr.this);
        // A cache hit skips reading and parsing the asset file.
        Object obj = aCache.getAsObject("citysData");
        Citys citys;
        if (obj == null) {
            String json = AssetsTools.getJson("citys.json");
            citys = Utils.parseJson(json, Citys.class);
            // On a miss the parsed object is cached under the same key with a save time of 60 * 10
            // = 600 seconds, so later opens within ten minutes reuse it.
            aCache.put("citysData", citys, 60 * 10);
        } else {
            citys = (Citys) obj;
        }
        citysDialog.setCitysData(citys);
        // Set last, so the flag never reports ready before the dialog holds the data.
        prepareCityFinish = true;
    }

    protected void initViews() {
        etName = (ClearEditText) findViewById(R.id.et_name);
        etPhone = (ClearEditText) findViewById(R.id.et_phone);
        tv_address = (CustomTextView) findViewById(R.id.tv_address);
        etDetailAddress = (ClearEditText) findViewById(R.id.et_detail_address);
        etIdCard = (ClearEditText) findViewById(R.id.et_id_card);
        btnFinish = (CustomButton) findViewById(R.id.btn_finish);
        ivFrontImage = (ImageView) findViewById(R.id.iv_front_image);
        ivBackImage = (ImageView) findViewById(R.id.iv_back_image);
        tvCardTittle = (CustomTextView) findViewById(R.id.tv_card_tittle);
        tvRemindInfo = (CustomTextView)findViewById(R.id.tv_remind_info);
        tvCardBottomTitle = (CustomTextView)findViewById(R.id.tv_card_botomtittle);

        // Read only here, so a preference change is not seen until the activity is created again.
        needUploadIdcard = (new PreferencesService(this)).needUploadIdcard();
        mShippingAddr = new MShippingAddr();
        mShippingAddr.setListener(this);

        StringBuilder builder = new StringBuilder(getString(R.string.STR_SHIPPING_ADDR_MANAGER_11));
        // Marks where the second string starts. For example, a first string of 6 characters gives
        // startIndex 6, so the red span below uses offsets 7 and 9 of the combined text.
        int startIndex = builder.length();
        builder.append(needUploadIdcard?
                getString(R.string.STR_SHIPPING_ADDR_MANAGER_19): getString(R.string.STR_SHIPPING_ADDR_MANAGER_15));

        CustomSpannableString customSpannableString = new CustomSpannableString(builder);
        // Only the leading part gets the title colour and size 14; the appended part keeps the
        // view's default style.
        customSpannableString.setColorAndSizeSpan(this, 0, startIndex, R.color.title_text_color, 14);

        if(needUploadIdcard) {
            customSpannableString.setColorSpan(this, startIndex + 1, startIndex + 3, R.color.red);
        }
        tvCardTittle.setCustomText(customSpannableString);
        tvCardBottomTitle.setCustomText(getString(needUploadIdcard?
                R.string.STR_SHIPPING_ADDR_MANAGER_20 : R.string.STR_SHIPPING_ADDR_MANAGER_14));


        CustomSpannableString stringBuilder = new CustomSpannableString(getString(R.string.STR_SHIPPING_ADDR_MANAGER_04));
        // Colours just the first character of the reminder text.
        stringBuilder.setColorSpan(this, 0, 1, R.color.light_red);
        tvRemindInfo.setCustomText(stringBuilder);


        // Runs after every view is found, because initExtraData writes into those views.
        if (null != mShippingAddrInfo) initExtraData();

        tv_address.setOnClickListener(onClickListener);
        btnFinish.setOnClickListener(onClickListener);
        ivFrontImage.setOnClickListener(onClickListener);
        ivBackImage.setOnClickListener(onClickListener);
    }

    private void initDialog() {
        // Guard so repeated calls keep a single dialog and listener.
        if (null == citysDialog) {
            citysDialog = new CVCitysDialog(this);
            citysDialog.setOnChosseListenr(new CVCitysDialog.OnChosseListenr() {   //设置监听
                @Override
                public void onChoose(String[] arr, String[] ids, String[] codes) {
                    // A town ID belongs to its district, so it is dropped when the district changes.
                    if (!TextUtils.equals(cityIDs[2], codes[0])) {
                        cityIDs[3] = null;
                    }
                    cityIDs[0] = arr[0];    //区域ID
                    cityIDs[1] = ids[0];
                    cityIDs[2] = codes[0];

                    // The label is built from the second element of each array, passed as
                    // province, city and district.
                    tv_address.setCustomText(getAddress(arr[1], ids[1], codes[1]));
                }
            });
        }
    }

    /**
     * 初始化已有收件人信息
     */
    private void initExtraData() {
        String provinceID = mShippingAddrInfo.getProvinceId(); //省ID
        String cityID = mShippingAddrInfo.getCityId(); //市ID
        String districtID = mShippingAddrInfo.getDistrictId(); //县/区ID
        String townId = mShippingAddrInfo.getTownId(); //县级市的镇ID

        String receiveAddress = mShippingAddrInfo.getReceiveAddress();

        // The text is split on "-" and only the first three parts are used. For example,
        // "P-C-D-Street" gives P, C and D, while a null or shorter text leaves the missing parts
        // as "".
        String[] strArr = null != receiveAddress? receiveAddress.split("-"): null;
        String province = null != strArr && strArr.length > 0 ? strArr[0] : "";
        String city = null != strArr && strArr.length > 1 ? strArr[1] : "";
        String district = null != strArr && strArr.length > 2 ? strArr[2] : "";

        // The IDs come from the entity's own fields, not from the split text, so the label and the
        // IDs are read from separate sources.
        cityIDs[0] = provinceID;
        cityIDs[1] = cityID;
        cityIDs[2] = districtID;
        cityIDs[3] = townId;

        etName.setCustomText(mShippingAddrInfo.getUserName());
        etPhone.setCustomText(mShippingAddrInfo.getMobile());
        etIdCard.setCustomText(mShippingAddrInfo.getIdCard()); //身份证
        tv_address.setCustomText(getAddress(province, city, district));
        etDetailAddress.setCustomText(mShippingAddrInfo.getDetailAddress());

        frontImageUrl = mShippingAddrInfo.getIdcardFrontImage(); //正面照url
        // An image is fetched only when a URL is present; otherwise the view keeps its layout
        // image.
        if(!TextUtils.isEmpty(frontImageUrl)){
            HttpUtil.getImage(frontImageUrl, ivFrontImage, 0);
        }

        backImageUrl = mShippingAddrInfo.getIdcardBackImage(); //反面照url
        if(!TextUtils.isEmpty(backImageUrl)){
            HttpUtil.getImage(backImageUrl, ivBackImage, 0);
        }
    }

    /**
     * Each empty part is dropped together with its leading dash. For example, ("P", "", "D") gives
     * "P-D", and ("", "C", "D") gives "-C-D" because the province carries no dash of its own.
     */
    private String getAddress(String province, String city, String district) {
        return  (TextUtils.isEmpty(province) ? "" : province) +
                (TextUtils.isEmpty(city) ? "" : "-") +
                (TextUtils.isEmpty(city) ? "" : city) +
                (TextUtils.isEmpty(district) ? "" : "-") +
                (TextUtils.isEmpty(district) ? "" : district);
    }

    /**
     * 显示省-市-县三级选择器
     *
     * @param provinceID 省 ID
     * @param cityID     市 ID
     * @param districtID 县 ID
     */
    private void showCitysDialog(String provinceID, String cityID, String districtID) {
        if (null == citysDialog) {
            return;
        }

        // Tapping before the loader thread finishes only shows a wait message.
        if (!prepareCityFinish) {
            CustomToast.toastLong("资源文件正在加载中，请稍后...");
            return;
        }

        // The isShowing check stops repeated taps from re-seeding a dialog that is already open.
        if (!citysDialog.isShowing()) {
            citysDialog.setData(provinceID, cityID, districtID);
            citysDialog.show();
        }
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_address:
                    // Passes the current province, city and district IDs so the picker opens at
                    // the saved selection.
                    showCitysDialog(cityIDs[0], cityIDs[1], cityIDs[2]);
                    break;
                case R.id.iv_front_image:
                    // The side is recorded before the picker starts, because onActivityResult only
                    // learns about it from this field.
                    selectType = SELECT_IMAGE_FRONT;
                    selectImage();
                    break;
                case R.id.iv_back_image:
                    selectType = SELECT_IMAGE_BACK;
                    selectImage();
                    break;
                case R.id.btn_finish:
                    request();
                    break;
            }
        }
    };

    private void selectImage() {
        final PermissionHelper ps = new PermissionHelper(this);
		String[] permissions = {permission.WRITE_EXTERNAL_STORAGE,permission.READ_EXTERNAL_STORAGE};
		// 50000 must match the code checked in onRequestPermissionsResult, or a grant would not
		// continue to the picker.
		if (!ps.checkPermisson(permissions)){
			ps.requestPermissions(50000, permissions);
		} else {
			startPhoto();
		}
    }
	
	/*** 请求权限结果回调
     * @param requestCode 请求code
     * @param permissions 请求权限集合
     * @param grantResults 授权结果集合
     */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The flow resumes only when both permissions are granted; the length check guards the two
		// index reads, and a denial simply ends the flow.
		if (requestCode == 50000 && grantResults.length > 1
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED
				&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
			startPhoto();
		}
	}

    /**
     * 启动拍照或相册
     */
    private void startPhoto() {
        Intent intent = new Intent(ActAddOrEditShippingAddr.this, MultiImageSelectorActivity.class);
        // 是否显示相机
        intent.putExtra("show_camera", true);
        // 选择模式：单选
        intent.putExtra("select_count_mode", 0);
        // 10001 is matched in onActivityResult to route the picked path into cropping.
        startActivityForResult(intent, 10001);
    }

    /**
     * 裁切头像 使用 UCrop 裁切图片
     *
     * @param uri 要裁切图片的Uri
     */
    private void startPhotoCrop(@NonNull Uri uri) {
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(1, 2, 3); //裁切时支持的手势

        options.setHideBottomControls(true);    //隐藏底部工具
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.white));  //标题栏颜色
        options.setStatusBarColor(Color.GRAY);
        options.setShowCropGrid(false); //隐藏裁切框的网格

        options.setToolbarWidgetColor(ActivityCompat.getColor(this, R.color.title_text_color)); //设置标题栏文字（标题和左右按钮文字）的颜色

        options.setFreeStyleCropEnabled(true);  //方形选择框自由缩放
        // The file goes in the external storage root, named by getPhotoFileName, so two crops
        // within the same second share a name.
        Uri destinationUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), getPhotoFileName()));

        // The crop is locked to a 1:1 ratio and capped at the size reported by AppConfig; UCrop
        // answers with UCrop.REQUEST_CROP.
        UCrop.of(uri, destinationUri)
                .withAspectRatio(1, 1)
                .withOptions(options)
                .withMaxResultSize(AppConfig.getWidth(), AppConfig.getHeight())
                .start(this);
    }

    /**
     * 以当前系统时间为格式设置图片名
     *
     * @return 命名规则（IMG_日期_时间.png）
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is a literal, so a time of 14:05:09 yields IMG_ followed by the
        // eight-digit date, then _140509.png.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.getDefault());
        return dateFormat.format(date) + ".png";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (10001 == requestCode) {
            // A cancelled picker returns no data, so nothing happens; otherwise only the first
            // selected path is cropped.
            if (null != data && data.hasExtra("select_result")) {
                List<String> list = data.getStringArrayListExtra("select_result");
                Uri uri = Uri.fromFile(new File(list.get(0)));
                startPhotoCrop(uri);
            }
        } else if (UCrop.REQUEST_CROP == requestCode) {
            // A cancelled crop returns before uploadType changes, so a pending upload still maps
            // to its own side.
            if (null == data) return;
            Uri uri = UCrop.getOutput(data);
            if (null == uri) return;
            // Snapshot of the side being uploaded, read later by the UploadCardImage callback.
            uploadType = selectType;
            if (SELECT_IMAGE_FRONT == selectType) {
                mShippingAddr.uploadCardImage("FRONT", new File(uri.getPath()));
            } else if (SELECT_IMAGE_BACK == selectType) {
                mShippingAddr.uploadCardImage("BACK", new File(uri.getPath()));
            }
        } else if (resultCode == UCrop.RESULT_ERROR) { //裁切失败
            CustomToast.toastLong("图片上传失败,请重试");
        }
    }

    private void request() {
        // Checks run in order: name, phone, address label and detail, ID number, then the images
        // only when needed. The first failure shows one toast and stops.
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String address = tv_address.getText().toString();
        String detailAddress = etDetailAddress.getText().toString();
        String idCard = etIdCard.getText().toString(); //身份证

        if (TextUtils.isEmpty(name)) {
            CustomToast.toastLong(R.string.STR_SHIPPING_ADDR_MANAGER_09);
            return;
        }
        // mobileCheck shows its own message, so this line just returns.
        if (!mobileCheck(phone)) return;

        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(detailAddress)) {
            CustomToast.toastLong(R.string.STR_SHIPPING_ADDR_MANAGER_06);
            return;
        }

        if (TextUtils.isEmpty(idCard)) {
            CustomToast.toastLong(R.string.STR_SHIPPING_ADDR_MANAGER_10);
            return;
        }

        if(needUploadIdcard && (TextUtils.isEmpty(frontImageUrl) || TextUtils.isEmpty(backImageUrl))){
            CustomToast.toastLong(R.string.STR_SHIPPING_ADDR_MANAGER_20);
            return;
        }

        // The form is in edit mode exactly when an address entity arrived in the intent. addAddr
        // replaces this field, so the intent is checked instead of the field.
        if (null != getIntent().getParcelableExtra("addrInfo")) {    //编辑地址

            updateAddr(name, phone, detailAddress, idCard);
        } else {    //新增地址
            addAddr(name, phone, detailAddress, idCard);
        }
    }

    private boolean mobileCheck(String number) {
        boolean isSuccess = false;
        // A null-number result and any other non-success result each get their own message; only
        // CHECK_SUCCESS returns true.
        switch (DataCheckUtil.checkPhoneNumber(number)) {
            case NUMBER_IS_NULL:
                CustomToast.toastLong(R.string.STR_USER_12);
                break;
            case CHECK_SUCCESS:
                isSuccess = true;
                break;
            default:
                CustomToast.toastLong(R.string.STR_USER_13);
                break;
        }
        return isSuccess;
    }


    /**
     * 编辑地址
     */
    private void updateAddr(String name, String phone, String detailAddress, String idCard) {
        // Changes the entity from the intent in place; its receiveAddress is rebuilt in onSuccess
        // after the server accepts the change.
        mShippingAddrInfo.setUserName(name);
        mShippingAddrInfo.setMobile(phone);

        mShippingAddrInfo.setProvinceId(cityIDs[0]); //省ID
        mShippingAddrInfo.setCityId(cityIDs[1]); //市ID
        mShippingAddrInfo.setDistrictId(cityIDs[2]); //县/区ID
        mShippingAddrInfo.setTownId(cityIDs[3]); //县级市的镇ID

        mShippingAddrInfo.setDetailAddress(detailAddress);
        mShippingAddrInfo.setIdCard(idCard);

        // The progress dialog stays up until onSuccess or onFailed hides it.
        DialogTools.instance().showProgressDialog();
        mShippingAddr.updateShippingAddr(mShippingAddrInfo, frontImageUrl, backImageUrl);
    }

    /**
     * 新增地址
     */
    private void addAddr(String name, String phone, String detailAddress, String idCard) {
        // A new entity is built on each call, so a retry after a failure starts fresh.
        mShippingAddrInfo = new MOrderAddressEntity();
        mShippingAddrInfo.setUserName(name);
        mShippingAddrInfo.setMobile(phone);

        mShippingAddrInfo.setProvinceId(cityIDs[0]); //省ID
        mShippingAddrInfo.setCityId(cityIDs[1]); //市ID
        mShippingAddrInfo.setDistrictId(cityIDs[2]); //县/区ID
        mShippingAddrInfo.setTownId(cityIDs[3]); //县级市的镇ID

        mShippingAddrInfo.setDetailAddress(detailAddress);
        mShippingAddrInfo.setIdCard(idCard);
        mShippingAddrInfo.setIsDefault("0");  // 是否默认地址

        DialogTools.instance().showProgressDialog();

        mShippingAddr.addShippingAddr(mShippingAddrInfo, frontImageUrl, backImageUrl);
    }

    @Override
    public void onSuccess(MShippingAddr.RequestType type, Object obj) {
        // Hidden for every result type, uploads included.
        DialogTools.instance().hideProgressDialog();
        switch (type) {
            case AddShippingAddr:
                Intent intent = new Intent();
                // The result object is cast to String and used as the new address ID.
                mShippingAddrInfo.setId((String) obj); //保存新增地址 ID
                // Rebuilt as label plus "-" plus detail. For example, "P-C-D" and "No. 5" give
                // "P-C-D-No. 5", whose first three dash parts are the ones initExtraData reads on
                // a later edit.
                mShippingAddrInfo.setReceiveAddress(tv_address.getText().toString() + "-" + etDetailAddress.getText().toString());
                intent.putExtra("addrInfo", mShippingAddrInfo);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case UpdateShippingAddr:
                intent = new Intent();
                mShippingAddrInfo.setReceiveAddress(tv_address.getText().toString() + "-" + etDetailAddress.getText().toString());
                // Returns the index received at start so the caller can find the edited entry.
                intent.putExtra("position", position);
                intent.putExtra("addrInfo", mShippingAddrInfo);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case UploadCardImage:
                // A null URL leaves the previous URL and image for that side unchanged.
                if(null == obj) break;

                // uploadType picks the side; NONE_SELECT matches neither branch, so the URL is
                // then ignored.
                if(SELECT_IMAGE_FRONT == uploadType){
                    frontImageUrl = (String)obj;
                    HttpUtil.getImage(frontImageUrl, ivFrontImage, 0);
                }else if(SELECT_IMAGE_BACK == uploadType){
                    backImageUrl = (String)obj;
                    HttpUtil.getImage(backImageUrl, ivBackImage, 0);
                }
                break;
        }
    }

    @Override
    public void onFailed(String msg) {
        // The form stays open with its fields, entity and image URLs unchanged, so the user can
        // retry.
        DialogTools.instance().hideProgressDialog();
        CustomToast.toastLong(msg);
    }
}
