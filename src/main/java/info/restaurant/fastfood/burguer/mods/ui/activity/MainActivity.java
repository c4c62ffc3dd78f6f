/*
 * Runs the app's single screen. It shows a loading fragment, downloads the configuration JSON from
 * a signed URL on a background task and, once it is parsed, sets up ad handlers for each
 * configured banner and interstitial, then shows the privacy fragment five seconds later. Download
 * failures and setup exceptions feed a static retry counter, and once it passes 2 a dialog starts
 * one more attempt. The configuration, the ad handlers and the handler lists are shared state,
 * reached through public fields, getBannerView, showInterstitial and showFragment.
 */
package info.restaurant.fastfood.burguer.mods.ui.activity;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import info.restaurant.fastfood.burguer.mods.R;
import info.restaurant.fastfood.burguer.mods.datamodel.MyAds;
import info.restaurant.fastfood.burguer.mods.datamodel.MyAppConfiguration;
import info.restaurant.fastfood.burguer.mods.datamodel.MyContent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;

import ads.AdMobAds;
import ads.AdNetwork;
import ads.AdProvider;
import ads.AppodealAds;
import ads.StartAppAds;
import fragments.LoadingFragment;
import app.downloader.MyContentListFragment;
import app.downloader.PrivacyFragment;
import policy.AccessPolicy;
import listeners.ConfigListener;
import signing.UrlSigner;

public class MainActivity extends AppCompatActivity implements ConfigListener {
    /**
     * Assigned by ConfigLoadTask on its background thread and read by setupAds after onPostExecute
     * reports success.
     */
    public MyAppConfiguration appConfiguration;
    public RelativeLayout bannerContainer;
    /**
     * Created lazily, one per network, and shared by the banner and interstitial loops, so the
     * same instance can sit in both handler lists.
     */
    public AdProvider admobAdHandler, appodealAdHandler, startAppAdHandler;
    public MyContent currentContent;
    public UrlSigner urlSigner;
    /**
     * Static, so the count survives a new MainActivity in the same process; it is reset only when
     * the retry dialog is shown.
     */
    private static int retryCount = 0;
    /**
     * Filled in configuration order; a network listed twice is added twice, and the first ready
     * handler wins in getBannerView and showInterstitial.
     */
    private List<AdProvider> bannerHandlers, interstitialHandlers;
    public boolean adsShown = false;

    /**
     * With retryCount at most 2 it starts a download if AccessPolicy allows one, and otherwise
     * raises the count and calls itself, so a refusing policy walks 0, 1, 2, 3 and reaches the
     * dialog without any network call. Failed downloads raise the count in onPostExecute and come
     * back here, so from 0 the first attempt plus two retries run before the dialog.
     */
    private void downloadConfiguration() {
        if(retryCount > 2) {
            // Reset first so that a failure after the dialog's attempt starts a fresh round of
            // automatic retries.
            retryCount = 0;
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setTitle(getString(R.string.retryTitle));
            alertBuilder.setMessage(getString(R.string.retryMessage));
            alertBuilder.setCancelable(false);
            alertBuilder.setPositiveButton(getString(R.string.retryButton),  new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    try {
                        if(AccessPolicy.isAllowed(MainActivity.this) && !AccessPolicy.isBlocked()) {
                            String configUri = urlSigner.sign(getString(R.string.configUrl));
                            Log.d("SPLASH", "Intentando REACCEDER a " + configUri);
                            ConfigLoadTask task = new ConfigLoadTask();
                            task.setListener(MainActivity.this);
                            task.execute(configUri);
                        } else {
                            restartDownload(MainActivity.this);
                        }
                    } catch (Exception e) { e.printStackTrace(); }

                }
            });
            alertBuilder.create().show();
        } else {
            // The count is not raised when a download starts here; onPostExecute raises it if that
            // download fails.
            Log.i("MAIN", "Automatic download json number: " + retryCount);

            if(AccessPolicy.isAllowed(MainActivity.this) && !AccessPolicy.isBlocked()) {
                String configUri = urlSigner.sign(getString(R.string.configUrl));
                Log.d("SPLASH", "Intentando TRI ACCEDER a " + configUri);
                ConfigLoadTask task = new ConfigLoadTask();
                task.setListener(MainActivity.this);
                task.execute(configUri);
            } else {
                retryCount++;
                downloadConfiguration();
            }
        }

    }

    static void restartDownload(MainActivity activity) {
        activity.downloadConfiguration();
    }

    static int getRetryCount() {
        return retryCount;
    }

    static void setRetryCount(int count) {
        retryCount = count;
    }

    /**
     * Called from ConfigLoadTask.onPostExecute on the UI thread once a configuration was parsed.
     * It loads ads, schedules the privacy screen, then numbers the content list, which runs even
     * when ad setup failed.
     */
    @Override
    public void setupAds() {
        try {
            //  Cargando banners
            for(MyAds ad: this.appConfiguration.getBanners()){
                AdNetwork aNetwork;
                try {
                    // valueOf is case sensitive, so the name must equal the constant, e.g. ADMOB
                    // rather than admob. An unknown name falls to DEFAULT, which no case handles.
                    // A null name throws NullPointerException, which only the outer catch handles.
                    aNetwork = AdNetwork.valueOf(ad.getNetworkName());
                } catch (IllegalArgumentException e){
                    aNetwork = AdNetwork.DEFAULT;
                }
                switch (aNetwork){
                    case ADMOB:     //  Soporte para AdMob
                        if(this.admobAdHandler == null) {
                            this.admobAdHandler = new AdMobAds(this, this.appConfiguration.getMaxAdsClicksForBan());
                        }
                        // The placement comes from the lookup, not from ad, so duplicate entries
                        // for one network all receive the first matching placement.
                        this.admobAdHandler.setBannerPlacement(this.appConfiguration.getBannerByNetwork(AdNetwork.ADMOB));
                        this.admobAdHandler.loadBanner();
                        this.bannerHandlers.add(this.admobAdHandler);
                        break;
                    case APPODEAL:  //  Soporte para Appodeal
                        if(this.appodealAdHandler == null) {
                            this.appodealAdHandler = new AppodealAds(this);
                        }
                        this.appodealAdHandler.setBannerPlacement(this.appConfiguration.getBannerByNetwork(AdNetwork.APPODEAL));
                        this.appodealAdHandler.loadBanner();
                        this.bannerHandlers.add(this.appodealAdHandler);
                        break;
                    case STARTAPP:  //  Soporte para StartApp
                        if(this.startAppAdHandler == null) {
                            // StartAppAds takes a placement in its constructor; if the banner loop
                            // created it, it holds the banner placement until the interstitial
                            // loop sets its own.
                            this.startAppAdHandler = new StartAppAds(this, this.appConfiguration.getBannerByNetwork(AdNetwork.STARTAPP));
                        }
                        this.startAppAdHandler.setBannerPlacement(this.appConfiguration.getBannerByNetwork(AdNetwork.STARTAPP));
                        this.startAppAdHandler.loadBanner();
                        this.bannerHandlers.add(this.startAppAdHandler);
                        break;
                }
            }

            //  Cargando Intersticiales
            for(MyAds ad: this.appConfiguration.getInterstitials()){
                AdNetwork aNetwork;
                try {
                    aNetwork = AdNetwork.valueOf(ad.getNetworkName());
                } catch (IllegalArgumentException e){
                    aNetwork = AdNetwork.DEFAULT;
                }
                switch (aNetwork){
                    case ADMOB:     //  Soporte para AdMob
                        if(this.admobAdHandler == null) {
                            this.admobAdHandler = new AdMobAds(this, this.appConfiguration.getMaxAdsClicksForBan());
                        }
                        this.admobAdHandler.setInterstitialPlacement(this.appConfiguration.getInterstitialByNetwork(AdNetwork.ADMOB));
                        this.admobAdHandler.loadInterstitial();
                        this.interstitialHandlers.add(this.admobAdHandler);
                        break;
                    case APPODEAL:  //  Soporte para Appodeal
                        if(this.appodealAdHandler == null) {
                            this.appodealAdHandler = new AppodealAds(this);
                        }
                        this.appodealAdHandler.setInterstitialPlacement(this.appConfiguration.getInterstitialByNetwork(AdNetwork.APPODEAL));
                        this.appodealAdHandler.loadInterstitial();
                        this.interstitialHandlers.add(this.appodealAdHandler);
                        break;
                    case STARTAPP:  //  Soporte para StartApp
                        if(this.startAppAdHandler == null) {
                            this.startAppAdHandler = new StartAppAds(this, this.appConfiguration.getInterstitialByNetwork(AdNetwork.STARTAPP));
                        }
                        this.startAppAdHandler.setInterstitialPlacement(this.appConfiguration.getInterstitialByNetwork(AdNetwork.STARTAPP));
                        this.startAppAdHandler.loadInterstitial();
                        this.interstitialHandlers.add(this.startAppAdHandler);
                        break;
                }
            }

            //  Espera de 5 segundos y muestra PrivacyFragment
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try { Thread.sleep(5000); } catch (Exception e) { e.printStackTrace(); }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showFragment(new PrivacyFragment(), false);
                        }
                    });
                }
            }).start();

        } catch (Exception e) {
            try {
                // Counted like a failed download, so a configuration that keeps failing here ends
                // at the retry dialog.
                if(++retryCount <= 2 && AccessPolicy.isAllowed(MainActivity.this) && !AccessPolicy.isBlocked()) {
                    String configUri = urlSigner.sign(getString(R.string.configUrl));
                    Log.d("SPLASH", "Intentando acceder a " + configUri);
                    ConfigLoadTask task = new ConfigLoadTask();
                    task.setListener(MainActivity.this);
                    task.execute(configUri);
                } else {
                    // Reached when the count is past 2, which shows the dialog, or when the policy
                    // refuses access, which keeps counting up to it.
                    downloadConfiguration();
                }
            } catch (Exception e2) { e2.printStackTrace(); }
        }

        //  Colocando index a los items
        try {
            // Overwrites each item's index with its position, e.g. the third item gets 2; a null
            // list throws, and the exception is only logged.
            for (int i = 0; i < this.appConfiguration.getMyContentList().size(); i++) {
                MyContent item = this.appConfiguration.getMyContentList().get(i);
                item.setIndex(i);
            }
        }catch (Exception e) { Log.e("INDEXING", "Error adding index to the content list: " + e.getMessage()); }
    }


    /**
     * Order matters: bannerContainer is looked up before showFragment hides it, and urlSigner and
     * both handler lists exist before the first download, because the fallback fetch signs a URL
     * and setupAds adds to the lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.bannerContainer = findViewById(R.id.bannerContainer);
        this.showFragment(new LoadingFragment(), false);

        this.urlSigner = new UrlSigner(getString(R.string.urlKey));
        this.bannerHandlers = new ArrayList<>();
        this.interstitialHandlers = new ArrayList<>();

        try {

            if(AccessPolicy.isAllowed(MainActivity.this) && !AccessPolicy.isBlocked()){
                String configUri = this.urlSigner.sign(getString(R.string.configUrl));
                ConfigLoadTask task = new ConfigLoadTask();
                task.setListener(MainActivity.this);
                task.execute(configUri);
            } else {
                downloadConfiguration();
            }

        } catch (Exception e) { e.printStackTrace(); }

        // Back presses are consumed here: each one replaces the current screen with the content
        // list and shows the banner.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */ ) {
            @Override
            public void handleOnBackPressed() {
                showFragment(new MyContentListFragment(), true);
            }
        };

        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public void onResume(){
        super.onResume();
        Log.d("MAINACTIVITY","on resume....");
    }


    /**
     * Returns the view of the first banner handler, in configuration order, that reports ready, or
     * null when none is ready or the list is empty.
     */
    public View getBannerView(){
        for(AdProvider handler: this.bannerHandlers){
            if(handler.isBannerReady()) {
                return handler.getView();
            }
        }
        return null;
    }


    public void showInterstitial() {
        for(AdProvider handler: this.interstitialHandlers){
            if(handler.isInterstitialReady()) {
                handler.showInterstitial();
                break;
            }
        }
    }


    /**
     * Replaces whatever is in fragmentContainer. commitAllowingStateLoss lets this run after the
     * activity state was saved, as can happen with the delayed privacy screen, at the cost of
     * losing the change on restore.
     */
    public void showFragment(Fragment fragment, boolean showBanner)  {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            // If the transaction throws, the activity is finished and started again with the same
            // intent, which reruns onCreate and the download.
            finish();
            startActivity(getIntent());
        }

        try {
            // Showing or hiding the banner
            if (showBanner) {
                this.bannerContainer.setVisibility(View.VISIBLE);
                this.bannerContainer.removeAllViews();
                // getBannerView can return null, and ViewGroup.addView rejects a null child with
                // an exception that the catch below only logs, leaving an empty but visible
                // container.
                this.bannerContainer.addView(getBannerView());
            } else {
                this.bannerContainer.setVisibility(View.GONE);
            }
        } catch (Exception e){Log.e("MAINACTIVITY", "Error showing banner: " + e.getMessage());}
    }


    /**
     * Downloads and parses the configuration off the UI thread; the listener must be set before
     * execute, since onPostExecute calls it on success.
     */
    class ConfigLoadTask extends AsyncTask<String, Void, MyAppConfiguration> {
        private ConfigListener listener;

        void setListener(ConfigListener listener) {
            this.listener = listener;
        }


        @Override
        protected MyAppConfiguration doInBackground(String... strings) {
            try {
                // strings[0] is the already signed primary URL. ignoreContentType lets Jsoup
                // accept a non-HTML response, the timeout is 10000 ms, and text() returns the
                // document's text with whitespace collapsed.
                String json = Jsoup
                        .connect(strings[0]).ignoreContentType(true).timeout(10000).get().text();

                Type type = new TypeToken<MyAppConfiguration>(){}.getType();
                Gson gson = new Gson();
                appConfiguration = gson.fromJson(json, type);
                return appConfiguration;
            }catch (Exception e) {Log.e("ALAMIERDA","Error parsean el JSON... " + e.getMessage());}

            try {
                //obteniendo el JSON de config de la URL alternativa
                String json = Jsoup
                            .connect(urlSigner.sign(getString(R.string.fallbackConfigUrl)))
                                .ignoreContentType(true).timeout(10000).get().text();
                // Keeps the part between the first and second #JSON# markers, e.g.
                // x#JSON#{...}#JSON#y gives {...}. Text without a marker throws
                // ArrayIndexOutOfBoundsException, which the catch below swallows, so the task
                // returns null.
                json = json.split("#JSON#")[1];

                //Asignando datos a la clase a travez del parser generico
                Type type = new TypeToken<MyAppConfiguration>(){}.getType();
                Gson gson = new Gson();
                appConfiguration = gson.fromJson(json, type);
                return appConfiguration;
            } catch (Exception e){}
            return null;
        }

        @Override
        protected void onPostExecute(MyAppConfiguration result) {
            // A null result counts as one failed attempt and goes back through
            // downloadConfiguration, which either starts the next download or shows the dialog.
            if(result == null){
                setRetryCount(getRetryCount()+1);
                restartDownload(MainActivity.this);
            } else {
                super.onPostExecute(result);
                listener.setupAds();
            }
        }
    }
}
