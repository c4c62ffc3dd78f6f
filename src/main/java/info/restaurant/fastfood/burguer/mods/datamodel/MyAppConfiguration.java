/*
 * Mirrors the configuration JSON that MainActivity downloads and hands to Gson, which fills these
 * fields by name, so a key such as banners or isSubscriptionEnabled must match the field name
 * exactly. It carries the ad placements per network, ad limits, subscription settings and the
 * content list. The two lookup methods scan the banner and interstitial lists for one network's
 * placement, and setupAds calls them once for each configured entry.
 */
package info.restaurant.fastfood.burguer.mods.datamodel;

import java.util.List;

import ads.AdNetwork;

public class MyAppConfiguration {

    private String admobNative;
    private List<MyAds> banners;
    private int interstitialCount;
    private List<MyAds> interstitials;
    private boolean isSubscriptionEnabled;
    /**
     * Passed to the AdMob handler when MainActivity creates it.
     */
    private int maxAdsClicksForBan;
    private List<MyContent> myContentList;
    private String subscriptionId;
    private String textButtonSubscribe;

    // <editor-fold defaultstate="collapsed" desc="getters">

    public String getAdmobNative() {
        return admobNative;
    }

    /**
     * Returns the first banner whose network name equals the network's label, ignoring case, or
     * null when none matches. A null banner list, or a banner without a network name, throws
     * NullPointerException instead. With two ADMOB banners, only the first is ever returned.
     */
    public MyAds getBannerByNetwork(AdNetwork adNetwork) {
        for (MyAds banner: this.banners) {
            if(banner.getNetworkName().equalsIgnoreCase(adNetwork.getLabel())) {
                return banner;
            }
        }
        return null;
    }

    public List<MyAds> getBanners() {
        return banners;
    }

    /**
     * Same scan as getBannerByNetwork, over the interstitial list, with the same null and
     * duplicate behaviour.
     */
    public MyAds getInterstitialByNetwork(AdNetwork adNetwork) {
        for (MyAds interstitial: this.interstitials) {
            if(interstitial.getNetworkName().equalsIgnoreCase(adNetwork.getLabel())) {
                return interstitial;
            }
        }
        return null;
    }

    public int getInterstitialCount() {
        return interstitialCount;
    }

    public List<MyAds> getInterstitials() {
        return interstitials;
    }

    public int getMaxAdsClicksForBan()  {
        return maxAdsClicksForBan;
    }

    public List<MyContent> getMyContentList() {
        return myContentList;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getTextButtonSubscribe() {
        return textButtonSubscribe;
    }

    public boolean isSubscriptionEnabled() {
        return isSubscriptionEnabled;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="setters">

    public void setAdmobNative(String admobNative) {
        this.admobNative = admobNative;
    }

    public void setBanners(List<MyAds> banners) {
        this.banners = banners;
    }

    public void setInterstitialCount(int interstitialCount) {
        this.interstitialCount = interstitialCount;
    }

    public void setInterstitials(List<MyAds> interstitials) {
        this.interstitials = interstitials;
    }

    public void setMaxAdsClicksForBan(int maxAdsClicksForBan) {
        this.maxAdsClicksForBan = maxAdsClicksForBan;
    }

    public void setMyContentList(List<MyContent> myContentList) {
        this.myContentList = myContentList;
    }

    public void setSubscriptionEnabled(boolean subscriptionEnabled) {
        isSubscriptionEnabled = subscriptionEnabled;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setTextButtonSubscribe(String textButtonSubscribe) {
        this.textButtonSubscribe = textButtonSubscribe;
    }

    // </editor-fold>
}
