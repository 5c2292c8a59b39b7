/*
 * Turns home item entities into list rows, giving each of seven known type codes its own
 * registered provider and every other code view type 0. Before a list is shown, it drops items
 * whose id is marked as a hidden ad. It also removes a single ad row when asked. The event IDs
 * handed to the choice and brand providers are chosen from mobClickEventType when
 * registerItemProvider runs, not when a row is drawn.
 */
package com.seldafen.haitao.tab.worth2buy;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.provider.Article3Provider;
import com.seldafen.haitao.tab.provider.ArticleProvider;
import com.seldafen.haitao.tab.provider.ChoiceProvider1;
import com.seldafen.haitao.tab.provider.ChoiceProvider2;
import com.seldafen.haitao.tab.provider.ProductProvider;
import com.seldafen.haitao.tab.provider.RecommendProvider;
import com.seldafen.haitao.tab.provider.WorthBrandProvider;
import com.seldafen.haitao.tab.provider.WorthDefaultProvider;
import com.seldafen.haitao.util.Utils;
import com.seldafen.haitao.util.statics.STEventIDs;

import java.util.List;

public class WorthAdapter extends MultipleItemRvAdapter<MHomeItemEntity, BaseViewHolder> {
    public static final int RECOMMEND = 1;
    public static final int PRODUCT = 2;
    public static final int ARTICLE = 3;
    public static final int ARTICLE3 = 4;
    public static final int CHOICE1 = 5;
    public static final int CHOICE2 = 6;
    public static final int BRANDS = 7;

    /**
     * Analytics selector: 1 picks the P001 event IDs, and any other value, including the default
     * 0, picks the P003 ones.
     */
    private int mobClickEventType;

    @Override
    protected int getViewType(MHomeItemEntity entity) {
        return resolveViewType(entity);
    }


    public WorthAdapter() {
        this(null);
    }

    public WorthAdapter(List<MHomeItemEntity> data) {
        super(data);
        finishInitialize();
    }

    public WorthAdapter setMobClickEventType(int mobClickEventType) {
        this.mobClickEventType = mobClickEventType;
        return this;
    }

    /**
     * Passes the entity's own type through when it is one of the seven constants, so type 3 gives
     * view type 3, while an unknown code such as 9 gives 0.
     */
    protected int resolveViewType(MHomeItemEntity entity) {
        int type = entity.getType();
        switch (type) {
            case RECOMMEND:
            case PRODUCT:
            case ARTICLE:
            case ARTICLE3:
            case CHOICE1:
            case CHOICE2:
            case BRANDS:
                return type;
        }
        return 0;
    }

    @Override
    public void registerItemProvider() {
        // Registration order does not decide matching; each provider is looked up by the view type
        // it reports.
        mProviderDelegate.registerProvider(new RecommendProvider());
        mProviderDelegate.registerProvider(new ProductProvider());
        mProviderDelegate.registerProvider(new ArticleProvider());
        mProviderDelegate.registerProvider(new Article3Provider());
        mProviderDelegate.registerProvider(new ChoiceProvider1(mobClickEventType == 1 ? STEventIDs.P001_78 : STEventIDs.P003_06));
        mProviderDelegate.registerProvider(new ChoiceProvider2(mobClickEventType == 1 ? STEventIDs.P001_78 : STEventIDs.P003_06));
        mProviderDelegate.registerProvider(new WorthBrandProvider(mobClickEventType == 1 ? STEventIDs.P001_79 : STEventIDs.P003_07));
        mProviderDelegate.registerProvider(new WorthDefaultProvider());
    }

    public void setData(List<MHomeItemEntity> data) {
        if (null != data && !data.isEmpty()) {
            //过滤掉不要的广告
            for (int i = data.size() - 1; i >= 0; i--) {
                MHomeItemEntity itemEntity = data.get(i);
                if (Utils.isAdHide(itemEntity.getId())) {
                    data.remove(i);
                }
            }
        }
        setNewData(data);
    }

    public void removeItem(AdBean adBean) {
        List<MHomeItemEntity> data = getData();
        // Only the first item whose id equals the ad id is removed. The break is needed because
        // the indices shift after the removal, and only that one position is animated with
        // notifyItemRemoved.
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i).getId(), adBean.getAdId())) {
                data.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }
}
