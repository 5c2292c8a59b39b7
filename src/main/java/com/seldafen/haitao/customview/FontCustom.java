/*
 * Loads the "fonts/medium.ttf" asset into a static Typeface on the first call and returns that
 * same instance afterwards.
 */
package com.seldafen.haitao.customview;

import android.content.Context;
import android.graphics.Typeface;

public class FontCustom {
	static String fontPath = "fonts/medium.ttf";
	static Typeface typeface = null;

	/**
	 * Set Font
	 * 
	 * @param context
	 *            context
	 * @return Typeface
	 */
	public static Typeface setFont(Context context) {
		if (typeface == null)
			typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
		return typeface;
	}
}
