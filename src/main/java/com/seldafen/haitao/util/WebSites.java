package com.seldafen.haitao.util;

import android.text.TextUtils;

import com.seldafen.haitao.network.IDs;

/**
 * 网站工具类
 */
public class WebSites {
	
	/**
	 * 判断是否是HT WEB
	 */
	public boolean isHaitaoWeb(String website) {
		// Null or empty input returns false. Otherwise the base URL may appear anywhere in the
		// string.
		boolean result = false;
		if (!TextUtils.isEmpty(website)) {
			if (website.contains(IDs.getBaseUrl())) {//包含大网域名
				result = true;
			}
		}
		return result;
	}

}
