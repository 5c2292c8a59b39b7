/*
 * Names page-transformer classes that Banner.setBannerAnimation creates by reflection.
 */
package com.seldafen.haitao.customview.banner;

import androidx.viewpager.widget.ViewPager;

/**
 * Banner 的翻页动画, 传给 Banner.setBannerAnimation
 */
public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> Accordion = AccordionTransformer.class;
}
