// Stand-in for the ad SDK: logs as VAdShow does, under its own name.
package com.coread.adsdkandroid2019;

import android.app.Activity;

public class PAdShow extends VAdShow {

    public PAdShow(Activity activity) {
        super(activity);
    }
}
