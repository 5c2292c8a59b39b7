/*
 * Pager adapter that builds one page per ImageBean from a shared list and reuses page views that
 * were destroyed earlier. Each page shows the image at the height stored in the container's tag,
 * and either an add button or the linked product's image and title. Because getItemPosition
 * returns POSITION_NONE, notifyDataSetChanged after updateItem makes the pager rebuild every live
 * page, which is how a product change becomes visible.
 */
package com.seldafen.haitao.tab.topic.publish;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.collection.CollectionListEntity;
import com.seldafen.haitao.network.HttpUtil;

import java.util.ArrayDeque;
import java.util.List;

public class ImageSignAdapter extends PagerAdapter {

    private List<ImageBean> data;
    /**
     * Recycled page views: destroyItem adds them at the tail, and instantiateItem pops them from
     * the head.
     */
    private ArrayDeque<View> deque = new ArrayDeque<>();
    private View.OnClickListener listener;

    public ImageSignAdapter(List<ImageBean> beans, View.OnClickListener listener) {
        this.data = beans;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View pageView;
        if (deque.isEmpty()) {
            pageView = LayoutInflater.from(container.getContext()).inflate(R.layout.page_image_sign, container, false);
        } else {
            pageView = deque.pop();
        }
        container.addView(pageView);
        ImageBean bean = data.get(position);
        ImageView imageView = pageView.findViewById(R.id.iv);
        // The container's tag must already hold an Integer; a null tag would fail when it is
        // unboxed.
        imageView.getLayoutParams().height = (Integer) container.getTag();
        imageView.setScaleType(bean.getScaleType());
        Glide.with(container.getContext()).load(bean.getPath()).into(imageView);

        TextView tvAdd = pageView.findViewById(R.id.tv_add);
        TextView tvDelete = pageView.findViewById(R.id.tv_delete);
        // The tag is null only on a newly inflated view, so the listener is set once per view and
        // recycled views keep it.
        if (tvAdd.getTag() == null) {
            tvAdd.setOnClickListener(listener);
        }
        if (tvDelete.getTag() == null) {
            tvDelete.setOnClickListener(listener);
        }
        // Marks the view as already wired; the activity uses the pager's current item, not this
        // tag, to find the page.
        tvAdd.setTag(position);
        tvDelete.setTag(position);
        View llProduct = pageView.findViewById(R.id.ll_product);
        CollectionListEntity.DataBean product = bean.getProduct();
        // Both visibilities are set on every bind, so a recycled view does not keep the add or
        // product state of its previous page.
        if (product == null) {
            tvAdd.setVisibility(View.VISIBLE);
            llProduct.setVisibility(View.GONE);
        } else {
            tvAdd.setVisibility(View.GONE);
            llProduct.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(product.getImageUrl())) {
                HttpUtil.getImage(product.getImageUrl(), pageView.findViewById(R.id.iv_image), 0);
            }
            TextView textView = pageView.findViewById(R.id.tv_title);
            textView.setText(product.getTitle());
        }
        return pageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        // The view is kept for reuse before it is detached from the container.
        deque.add(view);
        container.removeView(view);
    }

    /**
     * Changes the bean in place; select becomes true exactly when a product is given. The position
     * must be within the list.
     */
    public void updateItem(int position, CollectionListEntity.DataBean product) {
        ImageBean imageBean = data.get(position);
        imageBean.setProduct(product);
        imageBean.setSelect(product != null);
        this.notifyDataSetChanged();
    }

    public List<ImageBean> getData() {
        return data;
    }

}
