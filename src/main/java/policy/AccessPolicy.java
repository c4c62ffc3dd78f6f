/*
 * Static helpers over Android services and one private SharedPreferences file. The click limit is
 * held twice: as a static flag for the running process and as a stored boolean that survives
 * restarts. setClickLimitReached writes both, while isBlocked and isAdsDisabled each read only one
 * of them. Ads consent is a second stored boolean. open sends a view intent to one named app, and
 * the two period formatters share one parser, the billing one only dropping a leading count of
 * one.
 */
package policy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * Rules on what the app may do: network access, the ad click limit, the stored ads consent, the
 * apps that content opens in, and the texts of subscription periods.
 */
public final class AccessPolicy {

    /** Package names of the apps that content opens in; index 2 is Minecraft's. */
    public static final String[] targets = {"info.restaurant.fastfood.burguer.mods", "com.roblox.client", "com.mojang.minecraftpe"};

    /**
     * Both stored booleans, clickLimitReached and personalizedAds, live in this one private file.
     */
    private static final String PREFS = "access_policy";
    /**
     * Starts false in every new process even when the stored value is true. So after a restart
     * isBlocked is false while isAdsDisabled is still true.
     */
    private static boolean blocked = false;

    private AccessPolicy() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** True while the device has a connected network. */
    public static boolean isAllowed(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** True once the click limit was reached in this process. */
    public static boolean isBlocked() {
        return blocked;
    }

    public static void setClickLimitReached(Context context, boolean reached) {
        blocked = reached;
        // apply() writes to disk asynchronously, but reads in this process see the new value at
        // once.
        prefs(context).edit().putBoolean("clickLimitReached", reached).apply();
    }

    /** Ads stay off once the click limit was stored. */
    public static boolean isAdsDisabled(Context context) {
        return prefs(context).getBoolean("clickLimitReached", false);
    }

    public static void setPersonalized(Context context, boolean personalized) {
        prefs(context).edit().putBoolean("personalizedAds", personalized).apply();
    }

    /** False until the user gave consent to personalized ads. */
    public static boolean isPersonalizedAdsAllowed(Context context) {
        return prefs(context).getBoolean("personalizedAds", false);
    }

    /** Views the uri in the app of the given package. */
    public static void open(Activity activity, String packageName, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(packageName);
        // The read grant lets the target app open a content uri given as the data. setPackage
        // limits the intent to that one app, and startActivity throws ActivityNotFoundException
        // when no activity of it handles the intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /** An ISO 8601 period such as "P1M" as "month", or "P3M" as "3 months". */
    public static String formatBillingPeriod(String period) {
        String text = formatTrialPeriod(period);
        // Example: "P1M" formats to "1 month", which starts with "1 ", so "month" is returned.
        // "P10M" gives "10 months" unchanged, because the space in "1 " keeps it from matching.
        return text.startsWith("1 ") ? text.substring(2) : text;
    }

    /** An ISO 8601 period such as "P3D" as "3 days", or "P1W" as "1 week". */
    public static String formatTrialPeriod(String period) {
        // Only one number and one unit letter are read: the characters between "P" and the last
        // one become the count, and the last one picks the unit. Example: "P2W" gives count 2 and
        // index 1, so "2 weeks". A letter other than D, W, M or Y gives index -1 and an
        // ArrayIndexOutOfBoundsException, and non-digits in the middle throw
        // NumberFormatException.
        int count = Integer.parseInt(period.substring(1, period.length() - 1));
        String unit = new String[]{"day", "week", "month", "year"}["DWMY".indexOf(period.charAt(period.length() - 1))];
        return count + " " + unit + (count == 1 ? "" : "s");
    }
}
