/* Stand-in for the StartApp SDK, which is not rebuilt here: loads report received, shows report displayed; no ads are fetched or drawn. */
package com.startapp.sdk.ads.banner;

import android.view.View;

public interface BannerListener {
    void onReceiveAd(View view);

    void onFailedToReceiveAd(View view);

    void onImpression(View view);

    void onClick(View view);
}
