/*
 * Stand-in for the Kaijia ad SDK's ad centre, an ad service that can't be had here. It keeps the
 * app id and the OAID the app hands it, logs the OAID, and serves no ads.
 */
package com.kaijia.adsdk.center;

import android.content.Context;
import android.util.Log;

public class AdCenter {
    private static AdCenter instance;
    public String appId;
    public String oaid;

    public static synchronized AdCenter getInstance(Context context) {
        if (instance == null) {
            instance = new AdCenter();
        }
        return instance;
    }

    public void onCreate() {
    }

    public void setAppID(Context context, String appId) {
        this.appId = appId;
    }

    public void setOaid(boolean limitTracking, String oaid) {
        this.oaid = oaid;
        Log.i("AdCenter", "oaid: " + oaid);
    }

    public void onResume() {
    }
}
