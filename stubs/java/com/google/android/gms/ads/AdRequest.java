/* Stand-in for the Google Mobile Ads SDK (AdMob), which is not rebuilt here: loads report loaded, shows report shown; no ads are fetched or drawn. */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {
        /**
         * The extras are dropped in this stub; the Mobile Ads SDK passes them to that network's
         * adapter.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
