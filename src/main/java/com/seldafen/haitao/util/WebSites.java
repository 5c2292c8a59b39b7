package com.seldafen.haitao.util;

import android.net.Uri;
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
		// Null or empty input returns false. Otherwise the address's host must lie under the base
		// domain (IDs.getScope()); the base URL in its path or query does not count.
		boolean result = false;
		if (!TextUtils.isEmpty(website)) {
			String host = Uri.parse(website).getHost();
			if (host != null && host.endsWith(IDs.getScope())) {//包含大网域名
				result = true;
			}
		}
		return result;
	}

}
