/*
 * Runs three linked wheels for province, city and district, filled from a Citys tree through
 * CitysHelper. Each wheel lists the children of the row chosen in the wheel to its left:
 * updateProvince feeds updateCities, which feeds updateDistricts, and the cached provinceId and
 * cityId carry the choice down. setCitysData must come before setData or any update, because every
 * list is read from citys. A change event rebuilds the child lists only outside a drag; after a
 * drag, onScrollingFinished rebuilds them once. The finish button hands {id, name} pairs for all
 * three levels to the listener.
 */
package com.seldafen.haitao.act.address;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.shippingAddr.helper.CitysHelper;
import com.seldafen.haitao.customview.CustomButton;
import com.seldafen.haitao.frame.view.wheel.OnWheelChangedListener;
import com.seldafen.haitao.frame.view.wheel.OnWheelScrollListener;
import com.seldafen.haitao.frame.view.wheel.WheelView;
import com.seldafen.haitao.frame.view.wheel.adapters.ArrayWheelAdapter;
import com.seldafen.haitao.util.Citys;

import java.util.List;

/**
 * 类描述：省市区选择dialog
 */
public class CitySelectDialog extends Dialog implements OnWheelChangedListener, OnWheelScrollListener {

    private WheelView cvProvince;
    private WheelView cvCity;
    private WheelView cvDistrict;

    /**
     * Set between scroll start and scroll finish, so onChanged does not rebuild child lists for
     * every row passed during a drag.
     */
    private boolean isProvinceScrolling = false, isCityScrolling = false;
    private Citys citys = null;
    /**
     * These lists back the current wheel adapters, so getCurrentItem() of each wheel indexes its
     * list.
     */
    private List<Citys.CityInfo> provinceCityInfos = null,
            cityCityInfos = null, districtCityInfos = null;
    /**
     * Ids of the selected province and city. The update methods fall back to these when they are
     * given a null id.
     */
    private String provinceId = null, cityId = null;

    private OnChosseListenr onChosseListenr = null;

    public CitySelectDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    public CitySelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.shipping_addr_choose_dialog);
        setCanceledOnTouchOutside(false);
        findViews();
    }

    private void findViews() {
        cvProvince = (WheelView) findViewById(R.id.cv_province);
        cvCity = (WheelView) findViewById(R.id.cv_city);
        cvDistrict = (WheelView) findViewById(R.id.cv_district);

        //取消
        CustomButton btnCancel = (CustomButton) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //完成
        CustomButton btnFinish = (CustomButton) findViewById(R.id.btn_finish);
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onChosseListenr != null) {
                    // Each array stays {null, null} when its list is missing or the wheel row is
                    // out of range, and becomes {"", ""} when the entry is null.
                    String[] provinces = new String[2];//第一个：id,第二个：name
                    String[] cities = new String[2];//第一个：id,第二个：name
                    String[] districts = new String[2];//第一个：id,第二个：name
                    // The size check covers a wheel whose row lies beyond its list; a list of 3
                    // with row 5 leaves provinces as {null, null}.
                    if (provinceCityInfos != null &&
                            provinceCityInfos.size() > cvProvince.getCurrentItem()) {
                        Citys.CityInfo ci = provinceCityInfos.get(cvProvince.getCurrentItem());
                        provinces[0] = ci != null ? ci.getId() : "";
                        provinces[1] = ci != null ? ci.getName() : "";
                    }
                    if (cityCityInfos != null &&
                            cityCityInfos.size() > cvCity.getCurrentItem()) {
                        Citys.CityInfo ci = cityCityInfos.get(cvCity.getCurrentItem());
                        cities[0] = ci != null ? ci.getId() : "";
                        cities[1] = ci != null ? ci.getName() : "";
                    }
                    if (districtCityInfos != null &&
                            districtCityInfos.size() > cvDistrict.getCurrentItem()) {
                        Citys.CityInfo ci = districtCityInfos.get(cvDistrict.getCurrentItem());
                        districts[0] = ci != null ? ci.getId() : "";
                        districts[1] = ci != null ? ci.getName() : "";
                    }
                    onChosseListenr.onChoose(provinces, cities, districts);
                }
            }
        });

        initWheelViews();
    }

    private void initWheelViews() {
        //初始化省Wheel视图
        cvProvince.setCurrentItem(0);
        cvProvince.setVisibleItems(7);
        cvProvince.setCyclic(false);
        cvProvince.setShadowColor(R.color.white, R.color.white, R.color.white);
        cvProvince.setWheelBackground(R.color.white);
        cvProvince.setWheelForeground(R.color.balck20);
        cvProvince.setInterpolator(new AnticipateOvershootInterpolator());
        cvProvince.addChangingListener(this);
        cvProvince.addScrollingListener(this);

        //初始化市Wheel视图
        cvCity.setCurrentItem(0);
        cvCity.setVisibleItems(7);
        cvCity.setCyclic(false);
        cvCity.setShadowColor(R.color.white, R.color.white, R.color.white);
        cvCity.setWheelBackground(R.color.white);
        cvCity.setWheelForeground(R.color.balck20);
        cvCity.setInterpolator(new AnticipateOvershootInterpolator());
        cvCity.addChangingListener(this);
        cvCity.addScrollingListener(this);

        //初始化县区Wheel视图
        cvDistrict.setCurrentItem(0);
        cvDistrict.setVisibleItems(7);
        cvDistrict.setCyclic(false);
        cvDistrict.setShadowColor(R.color.white, R.color.white, R.color.white);
        cvDistrict.setWheelBackground(R.color.white);
        cvDistrict.setWheelForeground(R.color.balck20);
        // The district wheel gets no listeners: no list depends on its row, and finish reads its
        // current item directly.
        cvDistrict.setInterpolator(new AnticipateOvershootInterpolator());
    }

    public void setCitysData(Citys ci) {
        // Only stores the reference; the wheels are not filled until setData or an update call.
        citys = ci;
    }

    /**
     * 根据当前的省id，更新省Wheel视图的信息
     *
     * @param provinceId  省的id
     */
    private void updateProvince(String provinceId) {
        // With no id the middle row is chosen; 34 provinces give row 17.
        provinceCityInfos = CitysHelper.getAllProvinceList(citys);
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(getContext(), provinceCityInfos);
        cvProvince.setViewAdapter(adapter);
        int currentItem;
        if (provinceId == null) {
            currentItem = provinceCityInfos.size() / 2;
        } else {
            currentItem = CitysHelper.getCurrentItemById(provinceCityInfos, provinceId);
        }
        cvProvince.setCurrentItem(currentItem);
        // Cached so that updateCities can fall back to it when it is called with a null province
        // id.
        this.provinceId = provinceCityInfos.get(currentItem).getId();
    }

    /**
     * 根据当前的省，更新市Wheel视图的信息
     *
     * @param provinceId   省的id
     * @param cityId       市的id
     */
    private void updateCities(String provinceId, String cityId) {
        cityCityInfos = CitysHelper.getCitysByParentId(citys,
                provinceId == null ? this.provinceId : provinceId);
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(getContext(), cityCityInfos);
        cvCity.setViewAdapter(adapter);
        int currentItem;
        if (cityId == null) {
            currentItem = cityCityInfos.size() / 2;
        } else {
            currentItem = CitysHelper.getCurrentItemById(cityCityInfos, cityId);
        }
        cvCity.setCurrentItem(currentItem);
        this.cityId = cityCityInfos.get(currentItem).getId();
        // the city wheel may keep its row for the new list and fire no change: refresh the districts here
        updateDistricts(this.cityId, null);
    }

    /**
     * 根据当前的市，更新区县Wheel视图的信息
     *
     * @param cityId      市的id
     * @param districtId  区县的id
     */
    public void updateDistricts(String cityId, String districtId) {
        districtCityInfos = CitysHelper.getCitysByParentId(citys,
                cityId == null ? this.cityId : cityId);
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(getContext(), districtCityInfos);
        cvDistrict.setViewAdapter(adapter);
        int currentItem;
        if (districtId == null) {
            currentItem = districtCityInfos.size() / 2;
        } else {
            currentItem = CitysHelper.getCurrentItemById(districtCityInfos, districtId);
        }
        cvDistrict.setCurrentItem(currentItem);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        switch (wheel.getId()) {
            case R.id.cv_province:
                if (!isProvinceScrolling) {
                    // Outside a drag, a tap or programmatic change rebuilds cities, and
                    // updateCities goes on to rebuild districts.
                    updateCities(provinceCityInfos.get(newValue).getId(), null);
                }
                break;

            case R.id.cv_city:
                if (!isCityScrolling) {
                    // newValue indexes cityCityInfos, the list behind the city wheel.
                    updateDistricts(cityCityInfos.get(newValue).getId(), null);
                }
                break;

            case R.id.cv_district:
                break;

            default:
                break;
        }
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        switch (wheel.getId()) {
            case R.id.cv_province:
                isProvinceScrolling = true;
                break;

            case R.id.cv_city:
                isCityScrolling = true;
                break;

            case R.id.cv_district:
                break;

            default:
                break;
        }
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        switch (wheel.getId()) {
            case R.id.cv_province:
                isProvinceScrolling = false;
                // Once the drag ends, cities are rebuilt a single time from the row the province
                // wheel settled on, and districts follow through updateCities.
                updateCities(provinceCityInfos.get(cvProvince.getCurrentItem()).getId(), null);
                break;

            case R.id.cv_city:
                isCityScrolling = false;
                // The same single rebuild for districts after a city drag ends.
                updateDistricts(cityCityInfos.get(cvCity.getCurrentItem()).getId(), null);
                break;

            case R.id.cv_district:
                break;

            default:
                break;
        }
    }

    /**
     * Receives three arrays, each {id, name}, for province, city and district.
     */
    public interface OnChosseListenr {
        void onChoose(String[] provinces, String[] cities, String[] districts);
    }

    public OnChosseListenr getOnChosseListenr() {
        return this.onChosseListenr;
    }

    public void setOnChosseListenr(OnChosseListenr onChosseListenr) {
        this.onChosseListenr = onChosseListenr;
    }

    /**
     * The order matters. updateProvince caches provinceId and updateCities caches cityId, and the
     * next step lists the children of the row so chosen. An unknown id selects row 0.
     */
    public void setData(String provinceId, String cityId, String region) {
        // Passing this.provinceId rather than the argument means a null province id resolves to
        // the middle row's id before cities are looked up.
        updateProvince(provinceId);
        updateCities(this.provinceId, cityId);
        updateDistricts(this.cityId, region);
    }
}
