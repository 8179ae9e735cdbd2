// Stand-in for an unnamed third-party SDK that MyApplication starts: it sets nothing up.
package com.thirdparty.sdk.startup;

import android.content.Context;

public class SdkInitializer {
    public static void initialize(Context context) {
    }
}
