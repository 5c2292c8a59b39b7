/*
 * Video page for the large preview. initData reads videoUrl and coverUrl from the arguments, gives
 * the video URL to the player and shows the cover with Glide; tapping the cover hides it and
 * starts playback. onPause pauses the player and onDestroyView releases it, so the player lives
 * only as long as the fragment's view.
 */
package com.seldafen.haitao.act.forward.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.VideoView;
import com.seldafen.haitao.R;
import com.seldafen.haitao.base.FMBase;

/**
 * 大图预览的视频页：先显示封面图，点击封面开始播放视频
 */
public class ImagePageVideoFragment extends FMBase {
    private VideoView videoView;

    public ImagePageVideoFragment newInstance(String videoUrl, String coverUrl) {
        ImagePageVideoFragment fragment = new ImagePageVideoFragment();
        Bundle args = new Bundle();
        args.putString("videoUrl", videoUrl);
        args.putString("coverUrl", coverUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_page_video;
    }

    @Override
    protected void initData() {
        super.initData();
        // The views are looked up before the null check, so with no arguments the layout still
        // shows, but the cover has no click listener and the player has no URL.
        Bundle args = getArguments();
        videoView = findViewById(R.id.video_player);
        final ImageView ivCover = findViewById(R.id.iv_cover);
        if (args == null) {
            return;
        }
        videoView.setUrl(args.getString("videoUrl"));
        Glide.with(getContext()).load(args.getString("coverUrl")).placeholder(R.mipmap.ic_default)
                .error(R.mipmap.ic_default).dontAnimate().into(ivCover);
        ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCover.setVisibility(View.GONE);
                videoView.start();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onDestroyView() {
        if (videoView != null) {
            videoView.release();
            // Nulled so that a later onPause skips the released player.
            videoView = null;
        }
        super.onDestroyView();
    }
}
