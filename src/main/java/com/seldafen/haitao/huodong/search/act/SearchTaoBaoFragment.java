/*
 * Runs a paged product search and shows the results in a two-column staggered grid. The host calls
 * setEditText to pass the search box and starting keyword, and requestWithReset to start a fresh
 * search. Sort tabs, the coupon toggle, ads and the scroll-to-top button all go through onClick.
 * Every query goes through request: a refresh restarts at page one, and a scroll to the end
 * fetches the next page. When a refresh returns no items, the results area is swapped for an empty
 * view. That view shows an ad and a grid of popular keywords; tapping a keyword searches for it.
 */
package com.seldafen.haitao.huodong.search.act;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.usercenter.login.user.UserBehaviorRequest;
import com.seldafen.haitao.base.AppConfig;
import com.seldafen.haitao.base.AppGlobal;
import com.seldafen.haitao.base.NewLazyFragment;
import com.seldafen.haitao.customview.CoordinatorLayoutFix;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.customview.RecyclerGridLayoutManager;
import com.seldafen.haitao.huodong.search.HotSearchAdapter;
import com.seldafen.haitao.huodong.search.Utils.KeyBoardUtils;
import com.seldafen.haitao.huodong.search.model.HotSearchData;
import com.seldafen.haitao.module.ForwardModule;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.home.model.AdsEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.EventBusEvents;
import com.seldafen.haitao.util.STEventIDs;
import com.seldafen.haitao.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SearchTaoBaoFragment extends NewLazyFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;
    private RecyclerView hotRecyclerView;
    private TaoBaoListAdapter adapter;
    private HotSearchAdapter hotSearchAdapter;
    /**
     * The first three form the sort tabs in textViewList, so their indexes are 0, 1 and 2;
     * tv_coupon is a separate toggle that changeTabState never recolors.
     */
    private TextView tv_multiple, tv_price, tv_sell, tv_coupon;
    private ImageView ivAds, ivScrollTop, ivEmptyAds;
    private LinearLayout emptyView;
    private List<TextView> textViewList;

    private String keyWord;
    private EditText editText;
    /**
     * isPriceUp picks the order of the next price tap. isCoupon true means the coupon filter is
     * off, so request only adds the coupon parameter after an odd number of coupon taps.
     */
    private boolean isPriceUp = true, isCoupon = true;
    private CoordinatorLayoutFix coordinatorLayoutFix;
    /**
     * Next page to request: it is reset to 1 on refresh and only advanced after a successful
     * response.
     */
    private int page = 1;
    private AdsEntity adsEntity;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    /**
     * Query parameters kept between requests. mapKey/mapValue carry the sort, and
     * couponKey/couponValue the coupon filter.
     */
    private String mapKey = "", mapValue = "", couponKey = "", couponValue = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_taobao;
    }

    /**
     * Binds views, draws the default price arrow, selects the first tab and builds the grid
     * adapter. It then calls loadData, which needs the adapter and views already set.
     */
    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        hotRecyclerView = (RecyclerView) findViewById(R.id.hot_recycler);
        tv_multiple = (TextView) findViewById(R.id.tv_multiple);
        ivAds = (ImageView) findViewById(R.id.iv_ad);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_sell = (TextView) findViewById(R.id.tv_sell);
        tv_coupon = (TextView) findViewById(R.id.tv_coupon);
        ivScrollTop = (ImageView) findViewById(R.id.iv_scroll_top);
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        ivEmptyAds = (ImageView) findViewById(R.id.iv_empty_ad);
        coordinatorLayoutFix = (CoordinatorLayoutFix) findViewById(R.id.coordinator);
        textViewList = new ArrayList<>();
        textViewList.add(tv_multiple);
        textViewList.add(tv_price);
        textViewList.add(tv_sell);

        setSpanDefault(tv_price, R.mipmap.icon_normal_price_agb);
        //默认为综合
        changeTabState(0);

        recyclerView.setBackgroundColor(getResources().getColor(R.color.picker_common_primary));
        recyclerView.setPadding(AppConfig.dp2px(5f), 0, AppConfig.dp2px(5f), 0);
        // Two columns stacked vertically; onScrolled reads the first visible item of each column
        // from this manager.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new TaoBaoListAdapter();
        // Item taps open the item's forward target only when it has one; items without a forward
        // do nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                MHomeItemEntity item = (MHomeItemEntity) baseQuickAdapter.getItem(position);
                assert item != null;
                ForwardModule forward = item.getForward();
                if (forward != null) {
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P034_09);
                    SecondForwardHelper.forward(view.getContext(), forward.getForwardWeb(), forward.getForwardUrl(), null);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        loadData();
    }

    /**
     * The first page is requested here with refresh=true, so the page counter and list start
     * fresh.
     */
    @Override
    protected void initData() {
        super.initData();
        request(true);
    }

    /**
     * Wires all click listeners, the load-more callback and the scroll watcher; it does not fetch
     * data itself.
     */
    @Override
    protected void loadData() {
        ivScrollTop.setOnClickListener(this);
        ivAds.setOnClickListener(this);
        ivEmptyAds.setOnClickListener(this);
        tv_multiple.setOnClickListener(this);
        tv_price.setOnClickListener(this);
        tv_sell.setOnClickListener(this);
        tv_coupon.setOnClickListener(this);
        adapter.setOnLoadMoreListener(SearchTaoBaoFragment.this, recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // One slot per column is filled with the first fully visible position. If none is
                // fully visible the slot is -1, so the button stays hidden.
                int[] positions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(positions);
                // The button appears only once item 0 and item 1 of the first column have scrolled
                // out of full view.
                if (positions[0] > 1) {
                    ivScrollTop.setVisibility(View.VISIBLE);
                } else {
                    ivScrollTop.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        request(false);
    }

    @Override
    public void onClick(View view) {
        // The typed text is read before any branch, so every tap that triggers a request searches
        // what is currently in the box.
        if (editText != null) {
            keyWord = editText.getText().toString();
            KeyBoardUtils.closeKeyboard(editText);
        }
        switch (view.getId()) {
            case R.id.iv_scroll_top:
                recyclerView.scrollToPosition(0);
                break;
            // Both ad views open the same ad, from the last successful response; before any
            // response, taps do nothing.
            case R.id.iv_ad:
            case R.id.iv_empty_ad:
                if (adsEntity != null) {
                    SecondForwardHelper.forward(getActivity(), adsEntity.getForwardWeb(), adsEntity.getForwardUrl(), null);
                }
                break;
            case R.id.tv_multiple: //综合
                recyclerView.scrollToPosition(0);
                // An empty mapValue still sends the sort key with a blank value, which is the
                // default order.
                mapKey = "sort";
                mapValue = "";
                changeTabState(0);
                setSpanDefault(tv_price, R.mipmap.icon_normal_price_agb);
                setSpanDefault(tv_sell, R.mipmap.icon_normal_price_agb);
                request(true);
                break;
            case R.id.tv_price: //价格
                recyclerView.scrollToPosition(0);
                mapKey = "sort";
                // The first tap sends price_asc and shows the up arrow, the second price_des with
                // the down arrow, and so on, because the flag flips after use.
                mapValue = isPriceUp ? "price_asc" : "price_des";
                setSpanDefault(tv_price, isPriceUp ? R.mipmap.icon_up_price_agb : R.mipmap.icon_down_price_agb);
                isPriceUp = !isPriceUp;
                changeTabState(1);
                request(true);
                break;
            case R.id.tv_sell: //销量
                recyclerView.scrollToPosition(0);
                mapKey = "sort";
                // Choosing sales resets only the price arrow, not isPriceUp, so the next price tap
                // continues from its last direction.
                mapValue = "total_sales_des";
                setSpanDefault(tv_price, R.mipmap.icon_normal_price_agb);
                changeTabState(2);
                request(true);
                break;
            // Key and value are set on every tap, but request sends them only while isCoupon is
            // false. The first tap turns the filter on and colors the text blue; the second turns
            // it off.
            case R.id.tv_coupon:
                recyclerView.scrollToPosition(0);
                couponKey = "coupon";
                couponValue = "true";
                if (isCoupon) {
                    tv_coupon.setTextColor(getResources().getColor(R.color.light_blue));
                } else {
                    tv_coupon.setTextColor(getResources().getColor(R.color._444444));
                }
                isCoupon = !isCoupon;
                request(true);
                break;
            default:
                break;
        }
    }

    /**
     * Clears the sort and coupon filter, selects the first tab and resets the price arrow. It then
     * refreshes with the given keyword. isPriceUp is left as it was.
     */
    public void requestWithReset(String keyWord) {
        mapKey = "sort";
        mapValue = "";
        couponKey = "";
        couponValue = "";
        isCoupon = true;
        setSpanDefault(tv_price, R.mipmap.icon_normal_price_agb);
        changeTabState(0);
        // The null check lets this run before initViews has bound tv_coupon; changeTabState
        // likewise does nothing while textViewList is null.
        if (tv_coupon != null) {
            tv_coupon.setTextColor(Color.parseColor("#444444"));
        }
        this.keyWord = keyWord;
        request(true);
    }

    /**
     * Builds the query from the current page, keyword, sort and coupon state. A refresh replaces
     * the list, or shows the empty view when there are no items; a non-refresh appends to the list
     * or ends loading.
     */
    public void request(final boolean refresh) {
        if (refresh) {
            // A refresh also logs the keyword as a search under "gn-goods", even when it is empty.
            page = 1;
            UserBehaviorRequest.postSearch("gn-goods", keyWord);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", page);
        map.put("pageSize", 10);
        if (!Utils.isNull(keyWord)) {
            map.put("keyword", keyWord);
        }
        if (!Utils.isNull(mapKey)) {
            map.put(mapKey, mapValue);
        }
        if (!isCoupon) {
            map.put(couponKey, couponValue);
        }
        // Fixed page size of 10. Example: a refresh sends pageNo 1 and page becomes 2, so the next
        // load-more asks for pageNo 2.
        HttpUtil.get(IDs.M_TAO_BAO_SEARCH, map, new BaseResponse<TaoBaoSearchEntity>() {
            @Override
            public void success(TaoBaoSearchEntity entity) {
                if (!Utils.isNull(keyWord)) {
                    // The record-refresh event is posted only when saveKeyword reports true.
                    if (Utils.saveKeyword(keyWord)) {
                        EventBus.getDefault().post(EventBusEvents.REFRESH_SEARCH_RECORD);
                    }
                }
                page++;
                // The ad is replaced on every success, including load-more pages, and may become
                // null.
                adsEntity = entity.getPopAd();
                List<MHomeItemEntity> items = entity.getData();
                if (refresh) {
                    // No items on a refresh swaps the whole results area for the empty view. The
                    // hot-keyword grid gets a new layout manager and adapter each time.
                    if (Utils.isNull(items)) {
                        coordinatorLayoutFix.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        if (adsEntity != null) {
                            Glide.with(AppGlobal.getAppContext()).load(Utils.getString(adsEntity.getImage())).into(ivEmptyAds);
                        }
                        hotRecyclerView.setLayoutManager(
                                new RecyclerGridLayoutManager(getContext(), 2));
                        hotSearchAdapter = new HotSearchAdapter(getContext());
                        hotRecyclerView.setAdapter(hotSearchAdapter);
                        List<HotSearchData> popularVos = entity.getPopularVos();
                        hotSearchAdapter.setNewData(popularVos);
                        // Tapping a non-empty hot keyword puts it in the search box and runs a
                        // fresh search, which restarts at page one.
                        hotSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                HotSearchData item = (HotSearchData) adapter.getItem(position);
                                assert item != null;
                                if (!TextUtils.isEmpty(item.getName())) {
                                    keyWord = item.getName();
                                    if (editText != null) {
                                        editText.setText(keyWord);
                                    }
                                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P034_10);
                                    request(true);
                                }

                            }
                        });
                    } else {
                        AppGlobal.getInstance().mobOnEvent(STEventIDs.P034_08);
                        coordinatorLayoutFix.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        // The ad gets 8dp margins on each side when one exists, and zero margins
                        // when it does not.
                        AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (adsEntity != null) {
                            params.setMargins(AppConfig.dp2px(8f), AppConfig.dp2px(8f),
                                    AppConfig.dp2px(8f), AppConfig.dp2px(8f));
                            Glide.with(AppGlobal.getAppContext()).load(Utils.getString(adsEntity.getImage())).into(ivAds);
                        } else {
                            params.setMargins(0, 0, 0, 0);
                        }
                        ivAds.setLayoutParams(params);
                        adapter.setNewData(items);
                    }
                } else {
                    // An empty or null page marks the end, so the adapter stops asking for more.
                    if (items == null || items.isEmpty()) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.addData(items);
                        adapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void failure(int httpStatus, String errorCode, Throwable error) {
                super.failure(httpStatus, errorCode, error);
                if (!refresh) {
                    adapter.loadMoreEnd();
                }
                CustomToast.toastShort(errorCode);
            }
        });
        map.clear();
    }

    /**
     * Paints all tabs grey, then paints the one at position blue; position must be 0, 1 or 2.
     */
    public void changeTabState(int position) {
        if (textViewList != null && !textViewList.isEmpty()) {
            for (int i = 0; i < textViewList.size(); i++) {
                textViewList.get(i).setTextColor(getResources().getColor(R.color._444444));
            }
            textViewList.get(position).setTextColor(getResources().getColor(R.color.light_blue));
        }
    }

    /**
     * Puts an arrow image after the label. The trimmed text gets three spaces, and the image
     * replaces the last one. Because of the trim, repeated calls do not pile up spaces. Any
     * failure is printed and the text is left unchanged.
     */
    private void setSpanDefault(TextView textView, int drawableId) {
        try {
            Drawable drawable = getResources().getDrawable(drawableId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            String str = textView.getText().toString().trim();
            str += "   ";
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the search box and keyword without requesting; onClick and the hot-keyword taps read
     * the box later.
     */
    public void setEditText(EditText editText, String keyWord) {
        this.editText = editText;
        this.keyWord = keyWord;
    }

}
