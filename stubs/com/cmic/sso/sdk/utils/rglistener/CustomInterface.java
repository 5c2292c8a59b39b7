// Stand-in for the CMIC SSO SDK (com.cmic.sso.sdk): a click on a view added to the sign-in page.
package com.cmic.sso.sdk.utils.rglistener;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
