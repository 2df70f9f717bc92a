/*
 * Hosts the Unity player and layers timed ads over it. onCreate asks for any missing storage and
 * location permissions, then starts the ad library. The library's completion callback builds the
 * two ad objects; until then both stay null, and every lifecycle forward and timer tick skips
 * them. Each resume arms one randomized timer on the main thread and each pause cancels it, so ads
 * appear only while the activity is in the foreground. When the timer fires, it re-arms itself and
 * shows one of the two ad types, picked at random.
 */
package com.alsalix.stepmother2019;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.coread.adsdkandroid2019.Constant;
import com.coread.adsdkandroid2019.OnListenerInitData;
import com.coread.adsdkandroid2019.PAdShow;
import com.coread.adsdkandroid2019.VAdShow;
import com.googles.android.gms.ads.DeviceHelper;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StepMother extends UnityPlayerActivity {

    /**
     * Both stay null until ad initialization completes, and remain null if initialization reports
     * an error.
     */
    PAdShow padShow;
    VAdShow vadShow;
    /**
     * Holds the one pending ad timer; countTime replaces it on every call, and onPause clears its
     * callbacks.
     */
    Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermission();
        Constant.initFistAd(this, new OnListenerInitData() {
            @Override
            public void onError() {
            }

            @Override
            public void onComplete() {
                vadShow = new VAdShow(StepMother.this);
                padShow = new PAdShow(StepMother.this);
            }
        });
        // onResume follows and calls countTime again, which cancels this timer and arms a fresh
        // one, so only one timer stays pending.
        countTime();
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (vadShow != null) {
            vadShow.onStartActivity();
        }

        if (padShow != null) {
            padShow.onStartActivity();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (vadShow != null) {
            vadShow.onStopActivity();
        }

        if (padShow != null) {
            padShow.onStopActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        countTime();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (vadShow != null) {
            vadShow.onPauseActivity();
        }

        if (padShow != null) {
            padShow.onPauseActivity();
        }
        // Cancels the pending timer so no ad fires in the background; onResume arms a new one.
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (vadShow != null) {
            vadShow.onDestroyActivity();
        }

        if (padShow != null) {
            padShow.onDestroyActivity();
        }
    }

    /**
     * Keeps only the permissions not yet held and requests them in a single call. Below Android
     * 6.0 nothing is requested. Any exception is printed rather than thrown, so startup continues.
     */
    public void requestPermison(String... permisions) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> request = new ArrayList<>();
                for (String permision : permisions) {
                    if (!DeviceHelper.isExistPermission(this, permision)) {
                        request.add(permision);
                    }
                }
                if (!request.isEmpty()) {
                    int requestCode = 123;
                    DeviceHelper.requestPermission(this, request.toArray(new String[0]), requestCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestPermission() {
        requestPermison(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    // Schedules an ad every 160 to 220 seconds, rescheduling itself each time
    private void countTime() {
        // nextInt(60000) yields 0 to 59999, so the delay runs from 160000 to 219999 ms; for
        // example, a draw of 30000 gives 190000 ms.
        int countShow = new Random().nextInt(60000) + 160000;
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Re-arming first schedules the next tick before this one shows its ad.
                    countTime();
                    showAds();
                }
            }, countShow);
        } catch (Exception ignored) {
        }
    }

    private void showAds() {
        // Skips the ad while initialization is unfinished, but the timer keeps cycling.
        if (vadShow == null || padShow == null) {
            return;
        }
        // Each tick shows exactly one ad, with even odds for each type.
        if (new Random().nextBoolean()) {
            vadShow.showAd();
        } else {
            padShow.showAd();
        }
    }
}
