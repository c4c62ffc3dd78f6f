/* Stand-in for the Google Mobile Ads SDK (AdMob), which is not rebuilt here: loads report loaded, shows report shown; no ads are fetched or drawn. */
package com.google.ads.mediation.admob;

/** Names the AdMob network for request extras. */
public class AdMobAdapter {
}
