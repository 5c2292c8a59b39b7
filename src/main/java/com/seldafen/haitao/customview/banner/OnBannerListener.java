/*
 * Callback that receives the position of a clicked banner page.
 */
package com.seldafen.haitao.customview.banner;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
