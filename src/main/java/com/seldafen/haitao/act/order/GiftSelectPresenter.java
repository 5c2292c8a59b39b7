/*
 * Loads the gift groups of an order, shows each as a title row followed by its product rows,
 * enforces each group's selection limit on tap, and submits the chosen product ids. setParam and
 * then bindRecycler must run before loadGiftList and submitGift, which send the stored order key
 * and grouping uuid and use the adapter. Selection lives in each product's productStatus, where 1
 * means chosen, and both the click handler and submitGift read it. A successful submission hands
 * the returned ConfirmOrderEntity to the view.
 */
package com.seldafen.haitao.act.order;

import android.view.View;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seldafen.haitao.act.order.adapter.GiftSelectAdapter;
import com.seldafen.haitao.act.order.model.entity.GiftBean;
import com.seldafen.haitao.act.order.model.entity.GiftTitleEntity;
import com.seldafen.haitao.base.BasePresenter;
import com.seldafen.haitao.customview.CustomToast;
import com.seldafen.haitao.network.BaseResponse;
import com.seldafen.haitao.network.HttpUtil;
import com.seldafen.haitao.network.IDs;
import com.seldafen.haitao.tab.golbalmarket.model.ConfirmOrderEntity;
import com.seldafen.haitao.tab.golbalmarket.model.GiftChildProducts;
import com.seldafen.haitao.tab.golbalmarket.model.GiftProducts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GiftSelectPresenter extends BasePresenter<GiftSelectContract.IView> implements GiftSelectContract.IPresenter {
    private String orderkey;
    /**
     * Rebuilt for each request; onDestroy clears it and sets it to null.
     */
    private Map<String, Object> map = new ArrayMap<>();
    private GiftSelectAdapter giftAdapter;
    private String groupingUuid;

    @Override
    public void setParam(String orderkey, String groupingUuid) {
        this.orderkey = orderkey;
        this.groupingUuid = groupingUuid;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (map != null) {
            map.clear();
            map = null;
        }
    }

    @Override
    public void bindRecycler(RecyclerView recyclerView) {
        giftAdapter = new GiftSelectAdapter();
        // The cast requires the recycler's default item animator. Turning off change animations
        // makes notifyItemChanged redraw toggled rows without the cross-fade.
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setAdapter(giftAdapter);

        giftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // view type 1 is a group title, not a selectable gift
                if (giftAdapter.getItemViewType(position) == 1) {
                    return;
                }
                GiftChildProducts item = (GiftChildProducts) giftAdapter.getItem(position);
                // A negative position means no title row owns the item, so the tap is ignored.
                int parentPosition = giftAdapter.getParentPosition(item);
                if (parentPosition < 0) {
                    return;
                }
                GiftTitleEntity titleEntity = (GiftTitleEntity) giftAdapter.getItem(parentPosition);
                if (titleEntity == null) {
                    return;
                }
                int chooseCount = titleEntity.getChooseCount();
                // A group allowing one gift behaves like radio buttons: choosing a product moves
                // the mark from the previous one.
                if (chooseCount == 1) {
                    // Tapping the chosen product of a single-choice group changes nothing, so a
                    // group cannot be left empty this way.
                    if (item.getProductStatus() == 1) {
                        return;
                    }

                    List<GiftChildProducts> subList = titleEntity.getSubItems();

                    int listSize = subList.size();
                    for (int i = 0; i < listSize; i++) {
                        if (subList.get(i).getProductStatus() == 1) {
                            subList.get(i).setProductStatus(0);
                            item.setProductStatus(1);
                            giftAdapter.notifyItemChanged(position);
                            // Children sit directly after their expanded title, so child i is at
                            // parentPosition + i + 1, e.g. title at 4 and child index 2 gives row
                            // 7.
                            giftAdapter.notifyItemChanged(parentPosition + i + 1);
                            return;
                        }
                    }
                    item.setProductStatus(1);
                    giftAdapter.notifyItemChanged(position);
                } else if (chooseCount > 1) {
                    if (item.getProductStatus() == 1) {
                        item.setProductStatus(0);
                    } else {
                        int choosed = 0;
                        List<GiftChildProducts> subList = titleEntity.getSubItems();
                        for (GiftChildProducts child : subList) {
                            if (child.getProductStatus() == 1) {
                                choosed++;
                                if (choosed >= chooseCount) {
                                    CustomToast.toastShort("最多选" + chooseCount + "件赠品");
                                    return;
                                }
                            }
                        }
                        item.setProductStatus(1);
                    }
                    giftAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void loadGiftList() {
        // Each load uses a new map, replacing any earlier one.
        map = new ArrayMap<>();
        map.put("orderKey", orderkey);
        map.put("groupingUuid", groupingUuid);

        HttpUtil.get(IDs.M_ORDER_GIFT_LIST, map, new BaseResponse<GiftBean>() {
            @Override
            public void success(GiftBean giftBean) {
                if (view == null) {
                    return;
                }
                view.updateRefresh(true);
                List<MultiItemEntity> list = new ArrayList<>();
                List<GiftProducts> challengeBeans = giftBean.getGiftProducts();
                List<GiftChildProducts> productsList;
                GiftTitleEntity titleEntity;
                // Each gift group becomes one title entity, with its products, buttons hidden,
                // added as sub items.
                for (GiftProducts giftProducts : challengeBeans) {
                    titleEntity = new GiftTitleEntity(giftProducts.getChooseCount(), giftProducts.getName())
                            .setShowButton(giftProducts.isShowButton());

                    productsList = giftProducts.getProducts();
                    if (productsList != null && !productsList.isEmpty()) {
                        for (GiftChildProducts item : productsList) {
                            titleEntity.addSubItem(item.setShowButton(false));
                        }
                    }

                    list.add(titleEntity);
                }
                giftAdapter.setNewData(list);
                // Expanding every group puts the children into the adapter data right after their
                // titles, the layout that the click position math and submitGift's stepping rely
                // on.
                giftAdapter.expandAll();
            }

            @Override
            public void failure(int code, String info, Throwable e) {
                if (view == null) {
                    return;
                }
                view.updateRefresh(false);
            }
        });
    }

    @Override
    public void submitGift() {
        List<MultiItemEntity> list = giftAdapter.getData();
        if (list.isEmpty()) {
            return;
        }
        List<String> ids = new ArrayList<>();
        GiftTitleEntity parentEntity;
        int chooseCount, listSize;
        List<GiftChildProducts> subList;
        // titles are followed by their expanded children, so skip past them after each group
        for (int i = 0; i < list.size(); ) {
            // Each index reached here must be a title row; this holds while every group is
            // expanded.
            parentEntity = (GiftTitleEntity) list.get(i);
            subList = parentEntity.getSubItems();

            // A title without children occupies only its own row.
            if (subList == null || subList.isEmpty()) {
                ++i;
                continue;
            }
            chooseCount = parentEntity.getChooseCount();
            listSize = subList.size();
            List<String> child = new ArrayList<>();
            for (GiftChildProducts childEntity : subList) {
                if (childEntity.getProductStatus() == 1) {
                    child.add(childEntity.getProductUnionId());
                }
            }

            // Every group needs at least chooseCount chosen products, e.g. chooseCount 2 with one
            // chosen shows the toast and nothing is sent.
            if (child.size() < chooseCount) {
                CustomToast.toastShort("还有赠品没选");
                return;
            }
            ids.addAll(child);
            // Skips the title and all its children, e.g. a title at 0 with 3 children moves to the
            // next title at 4.
            i += listSize + 1;
        }
        String[] unionIds = ids.toArray(new String[0]);
        map = new ArrayMap<>();
        map.put("orderKey", orderkey);
        map.put("groupingUuid", groupingUuid);
        map.put("unionIds", unionIds);

        HttpUtil.postJson(IDs.M_GIFT_CHANGE, map, new BaseResponse<ConfirmOrderEntity>(view, true) {
            @Override
            public void success(ConfirmOrderEntity confirmOrderEntity) {
                if (view == null) {
                    return;
                }
                view.changed(confirmOrderEntity);
            }

            @Override
            public void failure(int code, String info, Throwable e) {
                // Runs the base failure handling before showing the change-failed toast.
                super.failure(code, info, e);
                if (view == null) {
                    return;
                }
                CustomToast.toastShort("更换失败");
            }
        });
    }
}
