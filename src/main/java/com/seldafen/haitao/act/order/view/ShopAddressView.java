/*
 * A white vertical card that loads the user's shipping addresses through MShippingAddr and shows
 * one of them, or a "no address" message when there is none. request() opens a progress dialog and
 * asks for the list. onSuccess picks an entry and hands it to updateData, which fills the texts,
 * records whether both ID images exist and asks MShippingAddr to verify the address. The verify
 * callbacks show or hide a hint line and keep the VerifyAddressEntity. The ID number starts
 * masked, and tv_id_show toggles between the masked and real values stored as a Pair tag on
 * tvIdCard.
 */
package com.seldafen.haitao.act.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.address.MShippingAddr;
import com.seldafen.haitao.act.order.model.entity.MOrderAddressEntity;
import com.seldafen.haitao.act.order.model.entity.VerifyAddressEntity;
import com.seldafen.haitao.customview.CustomTextView;
import com.seldafen.haitao.customview.dialog.DialogTools;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ShopAddressView extends LinearLayout
    implements View.OnClickListener, MShippingAddr.IShippingAddrListener, MShippingAddr.VerifyAddressListener {
  private CustomTextView tvUserInfo;
  private CustomTextView tvIdCard;
  private CustomTextView tvIdShow;
  private CustomTextView tvShippingAddress;
  private MShippingAddr mShippingAddr;
  private View ivIcon;
  /**
   * Read from the first attribute of ShippingAddrView; when true, showDataView hides the arrow
   * icon.
   */
  private boolean isDetail = false;
  private String addressId;
  private ImageView ivJiantou;
  private LinearLayout layoutAddress;
  private LinearLayout llId;
  private CustomTextView tvNoAddress;
  private LinearLayout llAddress;
  /**
   * Read only inside updateData, so setShowLocationIcon must be called before the data arrives to
   * take effect.
   */
  private boolean showLocationIcon;

  public LinearLayout getLlAddress() {
    return llAddress;
  }

  public void setLlAddress(LinearLayout llAddress) {
    this.llAddress = llAddress;
  }

  public CustomTextView getTvNoAddress() {
    return tvNoAddress;
  }

  public void setTvNoAddress(CustomTextView tvNoAddress) {
    this.tvNoAddress = tvNoAddress;
  }

  /**
   * Call only when the view is finished with: request and updateData dereference mShippingAddr and
   * would throw NullPointerException afterwards.
   */
  public void freeMemory(){
    if (verifyAddressEntity != null){
      verifyAddressEntity=null;
    }

    if (mShippingAddr != null){
      mShippingAddr=null;
    }
  }

  private TextView tvShowHint;
  private  VerifyAddressEntity verifyAddressEntity;

  public VerifyAddressEntity getVerifyAddressEntity() {
    return verifyAddressEntity;
  }

  public void setVerifyAddressEntity(VerifyAddressEntity verifyAddressEntity) {
    this.verifyAddressEntity = verifyAddressEntity;
  }

  public ShopAddressView(Context context) {
    this(context, null);
  }

  public ShopAddressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.initViews(context, attrs);
  }

  private void initViews(Context context, AttributeSet attrs) {
    // Index 0 is the first attribute declared in the ShippingAddrView styleable. The array is
    // recycled right after because TypedArray instances are pooled.
    TypedArray array = this.getContext().obtainStyledAttributes(attrs, R.styleable.ShippingAddrView);
    this.isDetail = array.getBoolean(0, false);
    array.recycle();
    this.mShippingAddr = new MShippingAddr();
    this.mShippingAddr.setListener(this);
    this.mShippingAddr.setVerifyAddressListener(this);
    this.setGravity(Gravity.CENTER);
    this.setBackgroundColor(Color.RED);
    this.setOrientation(VERTICAL);
    this.setBackgroundResource(R.color.white);
    // attachToRoot is true, so the layout's children become children of this view, and the
    // findViewById calls below depend on that.
    LayoutInflater.from(context).inflate(R.layout.shoping_shipping_addr_view, this, true);
    this.layoutAddress = (LinearLayout)this.findViewById(R.id.layout_address);
    this.llAddress = (LinearLayout)this.findViewById(R.id.ll_address);
    this.tvUserInfo = (CustomTextView)this.findViewById(R.id.tv_user_info);
    this.tvIdCard = (CustomTextView)this.findViewById(R.id.tv_id_card);
    this.tvIdShow = this.findViewById(R.id.tv_id_show);
    this.llId = this.findViewById(R.id.ll_id);
    this.tvShippingAddress = (CustomTextView)this.findViewById(R.id.tv_shipping_address);
    this.ivIcon = this.findViewById(R.id.iv_icon);

    this.tvNoAddress = (CustomTextView)this.findViewById(R.id.tv_no_address);
    this.ivJiantou = (ImageView)this.findViewById(R.id.iv_jiantou);
    this.tvShowHint=findViewById(R.id.tv_show_hint);
    tvIdShow.setOnClickListener(this);

    setTvNoAddress(tvNoAddress);
    setLlAddress(llAddress);
  }

  /**
   * The dialog opened here is closed in onSuccess, onFailed or onVerifyFailed.
   */
  public void request(String selectAddressID) {
    DialogTools.instance().showProgressDialog();
    this.mShippingAddr.requestFindShippingAddr(selectAddressID);
  }

  private void showDataView(boolean isShow) {
    if(isShow) {
      this.layoutAddress.setVisibility(VISIBLE);
      this.tvNoAddress.setVisibility(GONE);
      this.showRightIcon(this.isDetail);
    } else {
      this.layoutAddress.setVisibility(GONE);
      this.tvNoAddress.setVisibility(VISIBLE);
    }

  }

  /**
   * The flag is inverted: true hides the arrow and false shows it, so detail mode has no arrow.
   */
  public void showRightIcon(boolean isShow) {
    if(isShow) {
      this.ivJiantou.setVisibility(GONE);
    } else {
      this.ivJiantou.setVisibility(VISIBLE);
    }

  }

  /**
   * entity must not be null. The verify request is sent before the texts are filled, and its
   * result arrives later in onVerifySuccess or onVerifyFailed.
   */
  public void updateData(MOrderAddressEntity entity) {
    this.addressId = entity.getId();
    mShippingAddr.verifyAddressValid(addressId);
    this.tvUserInfo.setCustomText(this.getContext().getString(R.string.STR_SHOPING_CART_15,
        entity.getUserName(), entity.getMobile()));
    String idCard= entity.getIdCard();
    // With an empty ID number the ID views keep their old text and tag. onClick then does nothing
    // if the tv_id_show button was never set up.
    if(!TextUtils.isEmpty(idCard)) {
      tvIdShow.setText("查看");
      // The mask has the same length as the number. For example, an 18-character ID gives 18
      // asterisks.
      StringBuilder startStr = new StringBuilder();
      for (int i = 0; i < idCard.length(); i++) {
        startStr.append("*");
      }
      //设置真身份证号和处理后的身份证号
      this.tvIdCard.setTag(new Pair<>(idCard, startStr.toString()));
      this.tvIdCard.setCustomText(
          this.getContext().getString(R.string.STR_SHOPING_CART_16, startStr.toString()));
    }

    this.ivIcon.setVisibility(showLocationIcon ? VISIBLE : GONE);
    this.tvShippingAddress.setCustomText(
        this.getContext().getString(R.string.STR_SHOPING_CART_17, entity.getReceiveAddress()));
    // Both the front and back image fields must be non-empty. One image alone leaves the flag
    // false.
    this.hasUploadIdcard = !TextUtils.isEmpty(entity.getIdcardFrontImage()) && !TextUtils.isEmpty(entity.getIdcardBackImage());
    this.showDataView(true);
  }

  @Override
  public void onSuccess(MShippingAddr.RequestType what, Object object) {
    DialogTools.instance().hideProgressDialog();
    switch(what) {
      case FindShippingAddr:
        // A null result or any non-ArrayList object shows the empty state instead of being cast.
        if(!(object instanceof ArrayList)) {
          this.showDataView(false);
          return;
        }

        List<MOrderAddressEntity> list = (List)object;
        if(list.size() < 1) {
          this.showDataView(false);
          return;
        }

        // The first entry whose isDefault is not "0" wins, and a null isDefault also counts. For
        // example, [A:"0", B:"1", C:"1"] picks B.
        for (MOrderAddressEntity addressEntity : list) {
          if (TextUtils.equals("0", addressEntity.getIsDefault()))  continue;
          this.addressId = addressEntity.getId();
          this.updateData(addressEntity);
          return;
        }

        // Reached only when every entry is marked "0", so the first address is used.
        this.addressId = list.get(0).getId();
        this.updateData(list.get(0));
        break;
      default:
        break;
    }
  }

  @Override
  public void onVerifySuccess(VerifyAddressEntity verifyAddressEntity) {
    this.verifyAddressEntity=verifyAddressEntity;
    // When the verification carries prompt copy, it is shown as a hint under the address.
    // Otherwise the hint is hidden.
    if (!Utils.isNull(verifyAddressEntity.getPromptCopy())) {
      tvShowHint.setVisibility(VISIBLE);
      tvShowHint.setText(verifyAddressEntity.getPromptCopy());
    } else {
      tvShowHint.setVisibility(GONE);
    }
  }

  @Override
  public void onVerifyFailed(VerifyAddressEntity verifyAddressEntity) {
    DialogTools.instance().hideProgressDialog();
    tvShowHint.setVisibility(GONE);
    this.setVerifyAddressEntity(verifyAddressEntity);

  }

  @Override
  public void onFailed(String str) {
    DialogTools.instance().hideProgressDialog();
  }

  public String getAddressId() {
    return this.addressId;
  }

  /**
   * Stays false until updateData has run at least once.
   */
  private boolean hasUploadIdcard = false;

  public boolean isHasUploadIdcard() {
    return hasUploadIdcard;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.tv_id_show) {
      // Until updateData has stored the real/masked Pair there is nothing to toggle.
      if (!(tvIdCard.getTag() instanceof Pair)) {
        return;
      }
      // The button's own label acts as the state: "查看" means the masked number is shown now, so
      // the tap reveals Pair.first, the real number. The other label masks it again with
      // Pair.second.
      if (TextUtils.equals(tvIdShow.getText(), "查看")) {
        tvIdShow.setCustomText("隐藏");
        tvIdCard.setCustomText(
            v.getContext().getString(R.string.STR_SHOPING_CART_16, ((Pair) tvIdCard.getTag()).first));
      } else {
        tvIdShow.setCustomText("查看");
        tvIdCard.setCustomText(
            v.getContext().getString(R.string.STR_SHOPING_CART_16, ((Pair) tvIdCard.getTag()).second));
      }
    }
  }

  /**
   * Hides or shows the whole ID row, both the number and its toggle button.
   */
  public void setHideId(boolean hideId){
    llId.setVisibility(hideId?GONE:VISIBLE);
  }

  public void setShowLocationIcon(boolean showLocationIcon) {
    this.showLocationIcon = showLocationIcon;
  }
}
