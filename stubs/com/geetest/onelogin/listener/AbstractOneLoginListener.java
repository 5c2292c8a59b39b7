// Stand-in for Geetest OneLogin (com.geetest.onelogin): the answer of a pre-fetch or token request.
package com.geetest.onelogin.listener;

import org.json.JSONObject;

public abstract class AbstractOneLoginListener {
    public abstract void onResult(JSONObject result);

    public abstract void onPrivacyClick(String name, String url);
}
