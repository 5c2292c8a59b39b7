/*
 * Runs the screen that adds a new shipping address or edits one passed in, with name, phone,
 * region, street detail, ID card number and, when required, ID card photos. initData reads the
 * intent extras, creates the region dialog, loads region data from the server (falling back to a
 * bundled asset on a worker thread), then initViews binds views and fills them from any passed-in
 * entity. A photo tap goes through a permission check, the picker (request 10001), a UCrop crop
 * and an upload through MShippingAddr. The onSuccess and onFailed callbacks store the returned
 * image URL or hand the saved entity back to the caller with setResult. cityIDs is the region
 * state shared by the dialog, the prefill code and the add and update paths.
 */
package com.seldafen.haitao.act.address;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.entity.MOrderAddressEntity;
import com.seldafen.haitao.base.ActManager;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.BaseActivity;
import com.seldafen.haitao.base.EmptyPresenter;
import com.seldafen.haitao.customview.ClearEditText;
import com.seldafen.haitao.customview.CustomButton;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.topic.publish.PictureSelectActivity;
import com.seldafen.haitao.util.AssetsTools;
import com.seldafen.haitao.util.Citys;
import com.seldafen.haitao.util.CustomSpannableString;
import com.seldafen.haitao.util.DataCheckUtil;
import com.seldafen.haitao.util.PermissionHelper;
import com.seldafen.haitao.util.PreferencesService;
import com.seldafen.haitao.util.SharedPrefsUtil;
import com.seldafen.haitao.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registers itself as the MShippingAddr listener, so every add, update and upload answer arrives
 * in onSuccess or onFailed. Both callbacks hide the progress dialog that add and update show
 * before sending.
 */
public class EditAddressActivity extends BaseActivity<EmptyPresenter> implements MShippingAddr.IShippingAddrListener {

    /**
     * Title above the photo area; its text and colours are built in initViews depending on
     * needUploadIdcard.
     */
    private CustomTextView tvCardTittle;

    private CustomTextView tvRemindInfo;

    private CustomTextView tvCardBottomTitle;

    private CitySelectDialog citysDialog = null;             //城市列表选择框
    private ClearEditText etName, etPhone;                  //用户名手机号
    private CustomTextView tv_address;                      //省、市、县/区
    private ClearEditText etDetailAddress;                  //地址,门牌号
    private ClearEditText etIdCard;                                   //身份证号
    private CustomButton btnFinish;                                   //完成按钮

    private ImageView ivFrontImage, ivBackImage;                                 //身份证照片
    /**
     * Performs the address and upload requests. It is created in initViews and released in
     * onDestroy.
     */
    private MShippingAddr mShippingAddr = null;
    /**
     * Entity received under the "addrInfo" extra when editing. addAddr replaces it with a fresh
     * entity, and onSuccess returns it to the caller.
     */
    private MOrderAddressEntity mShippingAddrInfo = null;
    /**
     * List index from the "position" extra, or -1 when absent. Only the update result sends it
     * back.
     */
    private int position = -1;
    /**
     * These two values also serve as the slot markers stored in selectType and uploadType. They
     * differ from the picker code 10001 and the permission code 50000.
     */
    private static final int SELECT_IMAGE_FRONT = 40004;
    private static final int SELECT_IMAGE_BACK = 40008;
    /**
     * Holds SELECT_IMAGE_FRONT or SELECT_IMAGE_BACK from the tap that opened the picker. It is
     * read again after cropping, which copies it into uploadType when an upload starts; the
     * upload's answer reads uploadType.
     */
    private int selectType = 0;
    /**
     * Records which slot the running upload belongs to. Tapping the other photo while an upload is
     * pending changes selectType but not this value, so the answer still lands in the right slot.
     */
    private int uploadType = 0;
    /**
     * Server URLs of the two card photos, taken from the passed-in entity or from an upload
     * answer. When needUploadIdcard is set, request refuses to submit until both are non-empty.
     */
    private String frontImageUrl = null;
    private String backImageUrl = null;
    /**
     * Holds the province, city, district and town ids at indexes 0 to 3. The dialog sets only the
     * first three; initExtraData fills all four.
     */
    private String[] cityIDs = new String[4];
    /**
     * Set by whichever region source loads first. showCitysDialog refuses to open until it is
     * true.
     */
    private boolean prepareCityFinish = false;
    /**
     * Read from PreferencesService in initViews. It switches the card texts and makes both photos
     * mandatory on submit.
     */
    private boolean needUploadIdcard;
    /**
     * True when an existing address was passed in, so finish updates it instead of adding one.
     */
    private boolean isEditAddr = false;
    /**
     * Cleared in onDestroy so that a region request failing after the screen has closed does not
     * start the asset load.
     */
    private boolean isStart = true;

    @Override
    protected int getContentLayoutId() {
        return R.layout.shipping_addr_add_or_edit_page;
    }

    /**
     * One listener shared by four views and dispatched by view id. A finish tap is dropped when
     * Utils.isFastDoubleClick reports a fast repeat, which prevents a double submit. A photo tap
     * records its slot first because the cropped image only arrives later in onActivityResult.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_address:
                    // Passes the current ids so the dialog can preselect the last choice.
                    showCitysDialog(cityIDs[0], cityIDs[1], cityIDs[2]);
                    break;
                case R.id.btn_finish:
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    request();
                    break;
                case R.id.iv_front_image:
                    selectType = SELECT_IMAGE_FRONT;
                    selectImage();
                    break;
                case R.id.iv_back_image:
                    selectType = SELECT_IMAGE_BACK;
                    selectImage();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Cleared before the references are dropped, so a late network failure sees the screen as
        // gone.
        isStart = false;
        if (cityIDs != null) {
            cityIDs = null;
        }
        if (mShippingAddr != null) {
            mShippingAddr = null;
        }
        if (mShippingAddrInfo != null) {
            mShippingAddrInfo = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        super.initData();
        position = getIntent().getIntExtra("position", -1);
        mShippingAddrInfo = (MOrderAddressEntity) getIntent().getParcelableExtra("addrInfo");
        isEditAddr = mShippingAddrInfo != null;
        // The left button label differs between adding and editing; tapping it pops this activity
        // through ActManager.
        setLeftButtonRes(mShippingAddrInfo == null ? R.string.STR_SHIPPING_ADDR_MANAGER_03 : R.string.STR_SHIPPING_ADDR_MANAGER_08, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });
        showTitleDivider();
        setRightButton(0, 0, 0, null);
        // Must run before requestCityData, because both of its callbacks call
        // citysDialog.setCitysData.
        initDialog();
        requestCityData();
        initViews();
    }

    /**
     * 远程加载地址数据
     */
    private void requestCityData() {
        Map<String, String> data = new HashMap<>();
        String value = SharedPrefsUtil.getValue("address_version", "");
        // Sends the stored data version, or "1.0.0" when none is stored yet. On success the
        // server's version replaces it, so the next request sends that version.
        data.put("version", Utils.isNull(value) ? "1.0.0" : value);
        HttpUtil.get(IDs.M_ADDRESS_DATA, new BaseResponse<Citys>() {
            @Override
            public void success(Citys entity) {
                SharedPrefsUtil.putValue("address_version", entity.getVersion());
                citysDialog.setCitysData(entity);
                prepareCityFinish = true;
            }

            @Override
            public void failure(int statusCode, String error_msg, Throwable throwable) {
                super.failure(statusCode, error_msg, throwable);
                if (isStart) {
                    // Parses the bundled region file on a new thread rather than on the callback's
                    // thread, and only while the screen is still alive.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            prepareCityData();
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * 本地加载地址数据
     */
    private void prepareCityData() {
        // Reads citys.json from assets and takes the Citys data out of the parsed CityEntity. It
        // runs on the worker thread started by the failure callback.
        String json = AssetsTools.getJson("citys.json");
        Citys mCitys = Utils.parseJson(json, CityEntity.class).getData();
        citysDialog.setCitysData(mCitys);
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
        tvRemindInfo = (CustomTextView) findViewById(R.id.tv_remind_info);
        tvCardBottomTitle = (CustomTextView) findViewById(R.id.tv_card_botomtittle);

        // Read before the title text is built, because the title and bottom text depend on it.
        needUploadIdcard = new PreferencesService(this).needUploadIdCard();

        mShippingAddr = new MShippingAddr();
        mShippingAddr.setListener(this);
        StringBuilder stringBuilder = new StringBuilder(getString(R.string.STR_SHIPPING_ADDR_MANAGER_11));
        // Marks where the base title ends, so the spans can target the base and the appended
        // suffix separately.
        int nameLength = stringBuilder.length();
        CustomSpannableString spannableString = new CustomSpannableString(stringBuilder.append(needUploadIdcard ? getString(R.string.STR_SHIPPING_ADDR_MANAGER_19) : getString(R.string.STR_SHIPPING_ADDR_MANAGER_15)));
        spannableString.setColorAndSizeSpan(this, 0, nameLength, R.color.title_text_color, 14);
        if (needUploadIdcard) {
            // Colours the suffix span from nameLength + 1 to nameLength + 3. For example, with a
            // 5-character base title the span runs from offset 6 to 8.
            spannableString.setColorSpan(this, nameLength + 1, nameLength + 3, R.color.red);
        }
        tvCardTittle.setCustomText(spannableString);
        tvCardBottomTitle.setCustomText(getString(needUploadIdcard ? R.string.STR_SHIPPING_ADDR_MANAGER_20 : R.string.STR_SHIPPING_ADDR_MANAGER_14));
        spannableString = new CustomSpannableString(getString(R.string.STR_SHIPPING_ADDR_MANAGER_04));
        // Colours only the first character of the reminder.
        spannableString.setColorSpan(this, 0, 1, R.color.light_red);
        tvRemindInfo.setCustomText(spannableString);

        // Prefills the form only when editing. It has to follow the findViewById calls above.
        if (mShippingAddrInfo != null) {
            initExtraData();
        }
        tv_address.setOnClickListener(onClickListener);
        btnFinish.setOnClickListener(onClickListener);
        ivFrontImage.setOnClickListener(onClickListener);
        ivBackImage.setOnClickListener(onClickListener);
    }

    private void initDialog() {
        // Creates the dialog once. In onChoose, each array holds the id at index 0 and the display
        // name at index 1.
        if (citysDialog == null) {
            citysDialog = new CitySelectDialog(this);
            citysDialog.setOnChosseListenr(new CitySelectDialog.OnChosseListenr() {
                @Override
                public void onChoose(String[] province, String[] city, String[] district) {
                    // Clears the town id only when the district changes. Re-picking the same
                    // district keeps the old town id; picking a different one sends a null town.
                    if (!TextUtils.equals(cityIDs[2], district[0])) {
                        cityIDs[3] = null;
                    }
                    cityIDs[0] = province[0];
                    cityIDs[1] = city[0];
                    cityIDs[2] = district[0];
                    tv_address.setCustomText(getAddress(province[1], city[1], district[1]));
                }
            });
        }
    }

    /**
     * Takes region ids straight from the entity, but display names by splitting receiveAddress on
     * "-". For "A-B-C-rest" the names are A, B and C; missing parts become "". onSuccess writes
     * receiveAddress as region text + "-" + detail, so the first three parts are the region names.
     */
    private void initExtraData() {
        String provinceId = mShippingAddrInfo.getProvinceId();
        String cityId = mShippingAddrInfo.getCityId();
        String districtId = mShippingAddrInfo.getDistrictId();
        String townId = mShippingAddrInfo.getTownId();
        String receiveAddress = mShippingAddrInfo.getReceiveAddress();
        String[] addressSplit = receiveAddress != null ? receiveAddress.split("-") : null;
        String province = addressSplit != null && addressSplit.length > 0 ? addressSplit[0] : "";
        String city = addressSplit != null && addressSplit.length > 1 ? addressSplit[1] : "";
        String district = addressSplit != null && addressSplit.length > 2 ? addressSplit[2] : "";

        cityIDs[0] = provinceId;
        cityIDs[1] = cityId;
        cityIDs[2] = districtId;
        cityIDs[3] = townId;

        etName.setCustomText(mShippingAddrInfo.getUserName());
        etPhone.setCustomText(mShippingAddrInfo.getMobile());
        etIdCard.setCustomText(mShippingAddrInfo.getIdCard());
        tv_address.setCustomText(getAddress(province, city, district));
        etDetailAddress.setCustomText(mShippingAddrInfo.getDetailAddress());
        frontImageUrl = mShippingAddrInfo.getIdcardFrontImage();
        // Loads each photo only when its URL is non-empty.
        if (!TextUtils.isEmpty(frontImageUrl)) {
            HttpUtil.getImage(frontImageUrl, ivFrontImage, 0);
        }
        backImageUrl = mShippingAddrInfo.getIdcardBackImage();
        if (!TextUtils.isEmpty(backImageUrl)) {
            HttpUtil.getImage(backImageUrl, ivBackImage, 0);
        }
    }

    /**
     * Joins the non-empty parts with "-", adding a separator only before a non-empty city or
     * district. For example, ("P", "", "D") gives "P-D" and ("", "C", "D") gives "-C-D".
     */
    private String getAddress(String province, String city, String district) {
        String separator = "\u002D";
        return new StringBuilder()
                .append(TextUtils.isEmpty(province) ? "" : province)
                .append(TextUtils.isEmpty(city) ? "" : separator)
                .append(TextUtils.isEmpty(city) ? "" : city)
                .append(TextUtils.isEmpty(district) ? "" : separator)
                .append(TextUtils.isEmpty(district) ? "" : district)
                .toString();
    }

    /**
     * 显示省市区选择框
     *
     * @param province 上次选择的省
     * @param city     上次选择的市
     * @param district 上次选择的县/区
     */
    private void showCitysDialog(String province, String city, String district) {
        if (null == citysDialog) {
            return;
        }
        // Refuses to open until one of the two data sources has finished.
        if (!prepareCityFinish) {
            CustomToast.toastLong("资源文件正在加载中，请稍后...");
            return;
        }
        // Avoids re-initialising a dialog that is already on screen.
        if (!citysDialog.isShowing()) {
            citysDialog.setData(province, city, district);
            citysDialog.show();
        }
    }

    /**
     * Needs both storage permissions. When either is missing it requests them with code 50000 and
     * returns; the picker is then opened from onRequestPermissionsResult.
     */
    private void selectImage() {
        PermissionHelper helper = new PermissionHelper(this);
        String[] permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!helper.checkPermisson(permissions)) {
            helper.requestPermissions(50000, permissions);
            return;
        }
        startPhoto();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 50000) {
            // Opens the picker only when both permissions were granted; the length check guards
            // both indexes.
            if (grantResults.length > 1) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    startPhoto();
                }
            }
        }
    }

    private void startPhoto() {
        //打开图片选择
        Intent intent = new Intent(this, PictureSelectActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("select_count_mode", 0);
        // Request code 10001 is matched in onActivityResult, which forwards the first chosen file
        // to the crop step.
        startActivityForResult(intent, 10001);
    }

    /**
     * Starts UCrop with a 1:1 starting ratio, but free-style cropping lets the user change it. The
     * output goes to a new file in the external storage root, and the result size is capped by
     * AppConfig width and height. The result returns under UCrop.REQUEST_CROP.
     */
    private void startPhotoCrop(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setHideBottomControls(true);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.white));
        options.setStatusBarColor(Color.GRAY);
        options.setShowCropGrid(false);
        options.setToolbarWidgetColor(ActivityCompat.getColor(this, R.color.title_text_color));
        options.setFreeStyleCropEnabled(true);
        UCrop.of(uri, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), getPhotoFileName())))
                .withAspectRatio(1, 1)
                .withOptions(options)//自定义选项
                .withMaxResultSize(AppConfig.getWidth(), AppConfig.getHeight())
                .start(this);
    }

    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is a literal prefix followed by date and time to the second, so two
        // crops within the same second produce the same file name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.getDefault());
        return dateFormat.format(date) + ".png";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (10001 == requestCode) {
            if (intent != null && intent.hasExtra("select_result")) {
                List<String> resultImage = intent.getStringArrayListExtra("select_result");
                // Only the first selected path is cropped.
                startPhotoCrop(Uri.fromFile(new File(resultImage.get(0))));
            }
        } else if (UCrop.REQUEST_CROP == requestCode) {
            if (intent == null) {
                return;
            }
            Uri resultUri = UCrop.getOutput(intent);
            if (resultUri == null) {
                return;
            }
            // Copies the slot at upload start; see uploadType.
            uploadType = selectType;
            if (SELECT_IMAGE_FRONT == selectType) {
                mShippingAddr.uploadCardImage("FRONT", new File(resultUri.getPath()));
            } else if (SELECT_IMAGE_BACK == selectType) {
                mShippingAddr.uploadCardImage("BACK", new File(resultUri.getPath()));
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            CustomToast.toastLong("图片上传失败,请重试");
        }
    }

    /**
     * 校验输入并提交收货地址
     */
    private void request() {
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String address_top = tv_address.getText().toString();
        String address_detail = etDetailAddress.getText().toString();
        String id_card = etIdCard.getText().toString();
        // Checks run in order: name, phone, region and detail, ID number, then photos. The first
        // failure shows its toast and stops.
        if (TextUtils.isEmpty(name)) {
            CustomToast.toastLong(R.string.STR_SHIPPING_ADDR_MANAGER_09);
            return;
        }
        if (!mobileCheck(phone)) {
            return;
        }
        if (TextUtils.isEmpty(address_top) || TextUtils.isEmpty(address_detail)) {
            CustomToast.toastLong(R.string.STR_SHIPPING_ADDR_MANAGER_06);
            return;
        }
        if (TextUtils.isEmpty(id_card)) {
            CustomToast.toastLong(R.string.STR_SHIPPING_ADDR_MANAGER_10);
            return;
        }
        // Photos are mandatory only when needUploadIdcard is set.
        if (needUploadIdcard && (TextUtils.isEmpty(frontImageUrl) || TextUtils.isEmpty(backImageUrl))) {
            CustomToast.toastLong(R.string.STR_SHIPPING_ADDR_MANAGER_20);
            return;
        }
        // An address passed in means update. Otherwise a new entity is built and added.
        if (isEditAddr) {
            updateAddr(name, phone, address_detail, id_card);
        } else {
            addAddr(name, phone, address_detail, id_card);
        }

    }

    /**
     * Maps the DataCheckUtil result to a toast. An empty number gets STR_USER_12 and every other
     * failure gets STR_USER_13.
     */
    private boolean mobileCheck(String phone) {
        switch (DataCheckUtil.checkPhoneNumber(phone)) {
            case NUMBER_IS_NULL:
                CustomToast.toastLong(R.string.STR_USER_12);
                return false;
            case CHECK_SUCCESS:
                return true;
            default:
                CustomToast.toastLong(R.string.STR_USER_13);
                return false;
        }
    }

    /**
     * Overwrites the passed-in entity with the form values and the current cityIDs, then sends it
     * together with the photo URLs. receiveAddress is not touched here; onSuccess rebuilds it.
     */
    private void updateAddr(String name, String tel, String addr, String id_card) {
        mShippingAddrInfo.setUserName(name);
        mShippingAddrInfo.setMobile(tel);
        mShippingAddrInfo.setProvinceId(cityIDs[0]);
        mShippingAddrInfo.setCityId(cityIDs[1]);
        mShippingAddrInfo.setDistrictId(cityIDs[2]);
        mShippingAddrInfo.setTownId(cityIDs[3]);
        mShippingAddrInfo.setDetailAddress(addr);
        mShippingAddrInfo.setIdCard(id_card);
        DialogTools.instance().showProgressDialog();
        mShippingAddr.updateShippingAddr(mShippingAddrInfo, frontImageUrl, backImageUrl);
    }

    private void addAddr(String name, String tel, String addr, String id_card) {
        // Replaces the field with the new entity. A later tap on finish still takes the add path,
        // because isEditAddr stays false.
        mShippingAddrInfo = new MOrderAddressEntity();
        mShippingAddrInfo.setUserName(name);
        mShippingAddrInfo.setMobile(tel);
        mShippingAddrInfo.setProvinceId(cityIDs[0]);
        mShippingAddrInfo.setCityId(cityIDs[1]);
        mShippingAddrInfo.setDistrictId(cityIDs[2]);
        mShippingAddrInfo.setTownId(cityIDs[3]);
        mShippingAddrInfo.setDetailAddress(addr);
        mShippingAddrInfo.setIdCard(id_card);
        // New addresses are always sent with isDefault "0".
        mShippingAddrInfo.setIsDefault("0");
        DialogTools.instance().showProgressDialog();
        mShippingAddr.addShippingAddr(mShippingAddrInfo, frontImageUrl, backImageUrl);
    }

    @Override
    public void onSuccess(MShippingAddr.RequestType requestType, Object obj) {
        // Hides the progress dialog for every request type, uploads included.
        DialogTools.instance().hideProgressDialog();
        switch (requestType) {
            case AddShippingAddr:
                Intent intent = new Intent();
                if (mShippingAddrInfo != null) {
                    // For an add, obj is cast to String and stored as the new entity's id.
                    mShippingAddrInfo.setId((String) obj);
                    // Rebuilds receiveAddress from the shown region text plus the detail, in the
                    // format initExtraData splits.
                    mShippingAddrInfo.setReceiveAddress(tv_address.getText().toString() + "-" + etDetailAddress.getText().toString());
                }
                intent.putExtra("addrInfo", mShippingAddrInfo);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case UpdateShippingAddr:
                intent = new Intent();
                if (mShippingAddrInfo != null) {
                    mShippingAddrInfo.setReceiveAddress(tv_address.getText().toString() + "-" + etDetailAddress.getText().toString());
                }
                // Echoes the list index so the caller can tell which item was updated.
                intent.putExtra("position", position);
                intent.putExtra("addrInfo", mShippingAddrInfo);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case UploadCardImage:
                //上传身份证照片结果
                if (obj != null) {
                    if (SELECT_IMAGE_FRONT == uploadType) {
                        frontImageUrl = (String) obj;
                        HttpUtil.getImage(frontImageUrl, ivFrontImage, 0);
                    } else if (SELECT_IMAGE_BACK == uploadType) {
                        backImageUrl = (String) obj;
                        HttpUtil.getImage(backImageUrl, ivBackImage, 0);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailed(String errorMsg) {
        DialogTools.instance().hideProgressDialog();
        CustomToast.toastLong(errorMsg);
    }
}
