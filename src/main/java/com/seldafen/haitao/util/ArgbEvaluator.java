/*
 * Interpolates two packed ARGB ints channel by channel, alpha included; both values must be
 * Integers, or the casts throw.
 */
package com.seldafen.haitao.util;

import android.animation.TypeEvaluator;

/**
 * 颜色渐变插值(含透明度)
 */
public class ArgbEvaluator implements TypeEvaluator<Object> {

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        int start = (Integer) startValue;
        int end = (Integer) endValue;
        int a = (start >> 24) & 0xff, r = (start >> 16) & 0xff, g = (start >> 8) & 0xff, b = start & 0xff;
        int ea = (end >> 24) & 0xff, er = (end >> 16) & 0xff, eg = (end >> 8) & 0xff, eb = end & 0xff;
        // Each channel truncates toward zero: from 0xFF000000 to 0x80FFFFFF at 0.5, alpha is 255 +
        // (int)(-63.5) = 192 and red 0 + 127, giving 0xC07F7F7F.
        return ((a + (int) (fraction * (ea - a))) << 24)
                | ((r + (int) (fraction * (er - r))) << 16)
                | ((g + (int) (fraction * (eg - g))) << 8)
                | (b + (int) (fraction * (eb - b)));
    }
}
