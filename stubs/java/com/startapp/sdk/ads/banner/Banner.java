/* Stand-in for the StartApp SDK, which is not rebuilt here: loads report received, shows report displayed; no ads are fetched or drawn. */
package com.startapp.sdk.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** loadAd reports to the listener on the main looper; it fails while a test sets failLoads. */
public class Banner extends FrameLayout {
    public static boolean failLoads = false;
    private BannerListener listener;

    public Banner(Activity activity) {
        super(activity);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failLoads) {
                listener.onFailedToReceiveAd(this);
            } else {
                listener.onReceiveAd(this);
            }
        });
    }
}
