package com.seldafen.haitao.act.forward.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.FMBase;

/**
 * 大图预览的一页：一张可缩放的图片，点击关闭预览
 */
public class ImagePageFragment extends FMBase {

    /**
     * 图片地址放在 arguments 的 "url" 里，页面重建后仍在
     */
    public ImagePageFragment newInstance(String url) {
        ImagePageFragment fragment = new ImagePageFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_grid;
    }

    @Override
    protected void initData() {
        super.initData();
        String url = getArguments() != null ? getArguments().getString("url") : null;
        ImageView imageView = findViewById(R.id.image);
        Glide.with(getContext()).load(url).placeholder(R.mipmap.ic_default).error(R.mipmap.ic_default)
                .dontAnimate().into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
}
