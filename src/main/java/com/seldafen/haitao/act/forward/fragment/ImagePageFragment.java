/*
 * Shows one image at full size. newInstance puts the URL into the arguments under "url", and
 * initData reads it back and loads it with Glide into a PhotoView. Any tap on the image finishes
 * the host activity.
 */
package com.seldafen.haitao.act.forward.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.photoView.PhotoView;
import com.seldafen.haitao.base.BaseFragment;
import com.seldafen.haitao.base.EmptyPresenter;

/**
 * 图片查看
 */
public class ImagePageFragment extends BaseFragment<EmptyPresenter> {

    private String mImageUrl;
    private PhotoView mImageView;

    public ImagePageFragment() {
    }

    public static ImagePageFragment newInstance(String imageUrl) {
        final ImagePageFragment f = new ImagePageFragment();

        final Bundle args = new Bundle();
        // The key must match the one read in initData; with a different key, mImageUrl stays null.
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach((Context) getActivity());
    }

    @Override
    protected void initData() {
        super.initData();
        // With no arguments the URL is null, and Glide shows the default drawable set below
        // instead of an image.
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;

        mImageView = findViewById(R.id.image);

        Glide.with(getContext()).load(mImageUrl).placeholder(R.mipmap.ic_default).error(R.mipmap.ic_default)
                .dontAnimate().dontTransform().centerCrop().into(mImageView);

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_grid;
    }
}
