/* Stand-in for the Appodeal SDK, which is not rebuilt here: initialize loads the requested ad types, shows report shown; no ads are fetched or drawn. */
package com.appodeal.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    public BannerView(Context context) {
        super(context);
    }
}
