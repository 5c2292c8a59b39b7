/*
 * Turns a list of banner entities into one ImageView each and pages through them so the banner
 * appears to loop. setData must run first: it fills data and listViews together, so index i of one
 * matches index i of the other, and instantiateItem relies on that when a click reads data by the
 * view's index. A click may open a full-screen image list, trigger an ActManager pop, and forward
 * using tags the view carries.
 */
package com.seldafen.haitao.act.common.banner.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.forward.helper.SecondForwardHelper;
import com.seldafen.haitao.act.common.model.MBannerEntity;
import com.seldafen.haitao.act.product.BigImageActivity;
import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;
import com.seldafen.haitao.util.statics.STEventIDs;

import java.util.ArrayList;
import java.util.List;

/**
 * A looping banner pager. getCount reports many virtual pages that map onto a small set of reused
 * views with position % size. Current pages are not removed in destroyItem; instead each view is
 * detached from its old parent when it is reused.
 */
public class AutoScroolBannerAdapter extends PagerAdapter {


    private final List<View> listViews = new ArrayList<>();

    private List<MBannerEntity> data = new ArrayList<>();

    @Override
    public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
        return arg0 == arg1;
    }

    /**
     * Only views no longer in listViews are removed: current views are shared across virtual
     * positions and detached in instantiateItem instead.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup arg0, int arg1, @NonNull Object arg2) {
        if (arg2 instanceof View && !listViews.contains(arg2)) {
            arg0.removeView((View) arg2);
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and re-instantiate every page after
        // notifyDataSetChanged, so views rebuilt by setData replace the old ones.
        return POSITION_NONE;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull final ViewGroup container, int position) {
        // Before setData or with an empty list there is no view to show, so a blank placeholder
        // fills the single page getCount reports.
        if(listViews.isEmpty()) {
            return new View(container.getContext());
        }
        // Example: virtual position 502 with 5 banners gives index 2.
        int index = position % listViews.size();
        // Java's % keeps the sign of the left operand, so -1 % 5 is -1 and is shifted to 4.
        if(index <0) {
            index += listViews.size();
        }
        final int clickIndex = index;
        View view = listViews.get(index);
        // addView throws if the child already has a parent, and the same view can still sit under
        // another virtual position.
        ViewParent parent = view.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view, 0);
        // A view holds one click listener, so this replaces the one set in setData while the page
        // is shown.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Product banners open BigImageActivity with every banner's image URL under
                // "list", not only the tapped one.
                if (data.get(clickIndex).isProduct()) {

                    Intent intent = new Intent(container.getContext(), BigImageActivity.class);
                    String[] imageUrls = new String[data.size()];
                    for (int j = 0; j < data.size(); j++) {
                        imageUrls[j] = data.get(j).getImgUrl();
                    }
                    intent.putExtra("list", imageUrls);
                    intent.putExtra("isFinish", true);
                    container.getContext().startActivity(intent);

                }

                // Checked independently of isProduct, so one entry can both open the image list
                // and trigger the ActManager pop.
                if (data.get(clickIndex).isFinish()) {
                    ActManager.instance().popActivity();
                }

                // Entries without a URL tag stop here, after the product and finish steps have
                // already run.
                if(view.getTag(R.id.banner_image) == null) {
                    return;
                }

                AppGlobal.getInstance().mobOnEvent(STEventIDs.Banner);
                String web = "4";
                if (view.getTag(R.id.banner_web) instanceof String) {
                    web = (String) (view.getTag(R.id.banner_web));
                }
                AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_01);
                SecondForwardHelper.forward(container.getContext(), web,
                        (MHomeForwardEntity) view.getTag(R.id.banner_image), (ShareModel) view.getTag(R.id.banner_shareInfo));
            }
        });
        return listViews.get(index % listViews.size());
    }
    @Override
    public int getCount() {

        int count = 0;
        if(data != null) {
            count = 1;
            if(data.size() > 1) {
                // Example: 3 banners give max(300, 500) = 500 pages and 8 give 800; one banner
                // gives a single non-looping page and a null list gives none.
                count = Math.max(data.size() * 100, 500);
            }
        }
        return count;
    }

    /**
     * The list is held by reference and the views are rebuilt from it. A null list throws in the
     * loop below. An empty list clears the views and notifies the pager too.
     */
    public void setData(Context context, List<MBannerEntity> data, ImageView.ScaleType scaleType) {
        this.data = data;
        listViews.clear();
        for (MBannerEntity entity : this.data) {
            ImageView imageView = new ImageView(context);
            // An entity's own scale type wins; the argument is only the fallback.
            if (entity.getScaleType() == null)
                imageView.setScaleType(scaleType);
            else
                imageView.setScaleType(entity.getScaleType());
            // Loading through the application context ties the request to the app rather than the
            // calling screen; on failure the default mipmap image is shown.
            Glide.with(AppGlobal.getInstance())
                    .load(entity.getImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.mipmap.ic_default)
                    .into(imageView);

            // These tags hold the entity's url, web code and share model, which both click
            // handlers read back and pass to SecondForwardHelper.
            imageView.setTag(R.id.banner_image, entity.getUrl());
            imageView.setTag(R.id.banner_web, entity.getWeb());
            imageView.setTag(R.id.banner_shareInfo, entity.getShareModel());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(view.getTag(R.id.banner_image) == null) {
                        return;
                    }

                    AppGlobal.getInstance().mobOnEvent(STEventIDs.Banner);
                    String web = "4";
                    if (view.getTag(R.id.banner_web) instanceof String) {
                        web = (String) (view.getTag(R.id.banner_web));
                    }
                    AppGlobal.getInstance().mobOnEvent(STEventIDs.P001_01);
                    SecondForwardHelper.forward(view.getContext(), web,
                            (MHomeForwardEntity) view.getTag(R.id.banner_image), (ShareModel) view.getTag(R.id.banner_shareInfo));
                }
            });
            listViews.add(imageView);
        }
        this.notifyDataSetChanged();
    }


}
