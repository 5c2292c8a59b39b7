// Stand-in for dkplayer (com.dueeeke.videoplayer): no video is decoded here; a plain view that
// keeps its url and its play state.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VideoView extends FrameLayout {
    private String url;
    private boolean playing;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void start() {
        playing = url != null;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        playing = false;
    }

    // true when the player took the back press (full screen); never here
    public boolean onBackPressed() {
        return false;
    }
}
