// Stand-in for the ad SDK: start-up reports success at once.
package com.coread.adsdkandroid2019;

import android.app.Activity;

public class Constant {

    public static void initFistAd(Activity activity, OnListenerInitData listener) {
        listener.onComplete();
    }
}
