// Stand-in for the social service's SDK: nothing leaves the machine.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    /**
     * An empty body here, unlike the real SDK, which initializes itself.
     */
    public static void sdkInitialize(Context context) {
    }
}
