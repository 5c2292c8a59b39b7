/*
 * Builds the pages of the image pager from a list of ImageBean, showing each picture at a fixed
 * height with either an add button or the attached product's image and title. Page views are
 * recycled: destroyItem parks a view in a deque, and instantiateItem reuses a parked view before
 * inflating a new one. updateItem changes one bean and calls notifyDataSetChanged. Because
 * getItemPosition returns POSITION_NONE, every live page is then destroyed and rebuilt with the
 * new data.
 */
package com.seldafen.haitao.tab.topic;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.userbehaviour.collection.model.CollectionListEntity;
import com.seldafen.haitao.net.request.HttpUtil;

import java.util.ArrayDeque;
import java.util.List;

public class ImageSignAdapter extends PagerAdapter {
    /**
     * Detached page views waiting for reuse; they keep the listeners and tags they were given when
     * first used.
     */
    private ArrayDeque<View> deque = new ArrayDeque<>();
    /**
     * The caller's list is used directly, so changes made through updateItem are seen by whoever
     * else holds it.
     */
    private List<ImageBean> data;
    private View.OnClickListener listener;

    public ImageSignAdapter(List<ImageBean> data, View.OnClickListener listener) {
        this.data = data;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Marks every page as changed, so notifyDataSetChanged rebuilds them all and product
        // changes show up.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final View view;
        if (deque.isEmpty()) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.page_image_sign, container, false);
        } else {
            view = deque.pop();
        }
        container.addView(view);
        final ImageBean imageBean = data.get(position);
        final ImageView iv = view.findViewById(R.id.iv);
        // The container's tag must already hold an Integer height; a missing tag fails on
        // unboxing.
        iv.getLayoutParams().height = (int) container.getTag();
        iv.setScaleType(imageBean.getScaleType());
        Glide.with(container.getContext()).load(imageBean.getPath()).into(iv);
        final TextView add = view.findViewById(R.id.tv_add);
        final TextView delete = view.findViewById(R.id.tv_delete);
        // A null tag means this view is fresh from inflation; recycled views already carry the
        // listener, so it is set only once.
        if (add.getTag() == null) {
            add.setOnClickListener(listener);
        }
        if (delete.getTag() == null) {
            delete.setOnClickListener(listener);
        }
        // The tags record the page position and mark the view as wired for its next reuse.
        add.setTag(position);
        delete.setTag(position);
        final View product = view.findViewById(R.id.ll_product);


        final CollectionListEntity.DataBean dataBean = imageBean.getProduct();
        // Each branch sets both visibilities, since a recycled view may still show the state of
        // the page it last held.
        if (dataBean == null) {
            add.setVisibility(View.VISIBLE);
            product.setVisibility(View.GONE);
        } else {
            add.setVisibility(View.GONE);
            product.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(dataBean.getImageUrl())) {
                // The product image is loaded through HttpUtil only when its URL is non-empty.
                HttpUtil.getImage(dataBean.getImageUrl(), view.findViewById(R.id.iv_image), 0);
            }
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText(dataBean.getTitle());
        }

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        final View view = (View) object;
        // The view is queued for reuse before it is detached from the pager.
        deque.add(view);
        container.removeView(view);
    }

    public void updateItem(int currentItem, CollectionListEntity.DataBean dataBean) {
        ImageBean imageBean = data.get(currentItem);
        imageBean.setProduct(dataBean);
        // The select flag tracks whether a product is attached.
        imageBean.setSelect(dataBean != null);
        notifyDataSetChanged();
    }

    public List<ImageBean> getData() {
        return data;
    }
}
