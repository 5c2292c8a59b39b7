// Stand-in for the CMIC SSO SDK (com.cmic.sso.sdk): a view added to the one-tap sign-in page,
// which is never shown here.
package com.cmic.sso.sdk;

import android.view.View;

import com.cmic.sso.sdk.utils.rglistener.CustomInterface;

public class AuthRegisterViewConfig {

    /**
     * These setters drop their arguments in this stub.
     */
    public static class Builder {
        public Builder setView(View view) {
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            return this;
        }

        public Builder setCustomInterface(CustomInterface customInterface) {
            return this;
        }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig();
        }
    }
}
