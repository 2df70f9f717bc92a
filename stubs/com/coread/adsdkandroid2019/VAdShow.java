// Stand-in for the ad SDK: each call logs one line and shows nothing.
package com.coread.adsdkandroid2019;

import android.app.Activity;
import android.util.Log;

public class VAdShow {

    public VAdShow(Activity activity) {
    }

    public void onStartActivity() {
        Log.i(getClass().getSimpleName(), "onStartActivity");
    }

    public void onStopActivity() {
        Log.i(getClass().getSimpleName(), "onStopActivity");
    }

    public void onPauseActivity() {
        Log.i(getClass().getSimpleName(), "onPauseActivity");
    }

    public void onDestroyActivity() {
        Log.i(getClass().getSimpleName(), "onDestroyActivity");
    }

    public void showAd() {
        Log.i(getClass().getSimpleName(), "showAd");
    }
}
