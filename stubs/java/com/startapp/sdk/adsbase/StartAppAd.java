/* Stand-in for the StartApp SDK, which is not rebuilt here: loads report received, shows report displayed; no ads are fetched or drawn. */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/** An interstitial: loadAd makes it ready; showAd logs it shown, reports displayed and uses it up. */
public class StartAppAd extends Ad {
    private boolean ready;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    /**
     * Never fails: the ad is ready once the posted task runs, whereas StartApp may answer
     * onFailedToReceiveAd.
     */
    public void loadAd(AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onReceiveAd(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public boolean showAd(AdDisplayListener listener) {
        ready = false;
        Log.i("StartAppAd", "interstitial shown");
        new Handler(Looper.getMainLooper()).post(() -> listener.adDisplayed(this));
        return true;
    }
}
