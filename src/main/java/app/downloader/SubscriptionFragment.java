/*
 * Shows a subscription screen and drives the Play Billing flow for one subscription product whose
 * id comes from the host activity's configuration. onCreateView reads MainActivity and its
 * configuration, then either goes straight to the content list (subscription disabled) or builds a
 * BillingClient and connects. Once connected, existing subscription purchases are queried to set
 * activity.adsShown and the "subscribe" flag in the "MyPref" preferences, while product details
 * are fetched to fill the price text. Tapping subscribe looks up the SKU and launches the purchase
 * flow; the result arrives in onPurchasesUpdated, which sets adsShown and then returns to the
 * content list.
 */
package app.downloader;

import policy.AccessPolicy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.common.collect.ImmutableList;

import info.restaurant.fastfood.burguer.mods.R;
import info.restaurant.fastfood.burguer.mods.datamodel.MyAppConfiguration;
import info.restaurant.fastfood.burguer.mods.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Both places that build a BillingClient register this fragment as its purchase listener, so
 * results of every purchase flow launched here come back to onPurchasesUpdated.
 */
public class SubscriptionFragment extends Fragment implements PurchasesUpdatedListener {
    // Log tag
    private static final String TAG = "SUBSCRIPTION";

    // BillingClient instance
    private BillingClient billingClient;

    AcknowledgePurchaseResponseListener acknowledgeListener=new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            if(billingResult.getResponseCode()== BillingClient.BillingResponseCode.OK){
                saveSubscribed(true);
                activity.recreate();
            }
        }
    };

    /**
     * Set in onCreateView before any billing work starts; its adsShown flag and showFragment
     * method are where the billing results end up.
     */
    private MainActivity activity;
    /**
     * Supplies the subscription product id, the button text and the switch that decides whether
     * billing is used at all.
     */
    private MyAppConfiguration config;
    private TextView infoText;
    private Button subscribeButton;

    public SubscriptionFragment() {
        // Required empty public constructor
    }
    /**
     * Both preference helpers open the same private "MyPref" file through getContext(), which a
     * Fragment only has while attached, so they must run while the fragment is attached.
     */
    private SharedPreferences.Editor createEditor() {
        return getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
    }

    private SharedPreferences getPrefs() {
        return getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }
    /**
     * Reads the cached subscription flag; it defaults to false when nothing has been saved yet.
     */
    private boolean isSubscribed(){
        return getPrefs().getBoolean("subscribe",false);
    }
    /**
     * Takes a raw List because the purchases query callback passes an untyped one; non-Purchase
     * items are skipped, and null, empty or pending-only lists give false. Example: [PENDING,
     * PURCHASED] returns true at the second element.
     */
    private static boolean hasCompletedPurchase(List<?> purchases) {
        if (purchases == null) {
            return false;
        }
        for (Object item : purchases) {
            if (item instanceof Purchase
                    && ((Purchase) item).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }
    /**
     * Sets adsShown from the cached flag right away so the activity has a value before the
     * asynchronous purchase query replaces it.
     */
    private void startBillingConnection(){
        try {

            billingClient = BillingClient.newBuilder(activity).enablePendingPurchases()
                    .setListener(this)
                    .build();

            startconnection();
            subscribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSubscribeClicked();
                }
            });
            if(isSubscribed()){
                activity.adsShown=true;
            }
            else{
                activity.adsShown=false;
            }
        } catch (Exception e) {
            // Failures are only printed; the screen stays as inflated, with no price text filled
            // in.
            e.printStackTrace();
        }
    }
    /**
     * Both follow-up queries are issued only after setup reports OK, because the client cannot
     * serve requests before then. Any other setup result leaves the price text and adsShown
     * unchanged.
     */
    void startconnection(){
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if(billingResult.getResponseCode()== BillingClient.BillingResponseCode.OK) {
                    // Check for existing subscription purchases

                    billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder()
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build(),
                            new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse( BillingResult billingResult,  List list) {

                                    // An active subscription leaves this screen at once; otherwise
                                    // the cached flag is cleared so a lapsed subscription is no
                                    // longer remembered on the next start.
                                    if (hasCompletedPurchase(list)) {
                                        activity.adsShown = true;
                                        openHomeFragment();
                                    }
                                    else{
                                        saveSubscribed(false);
                                        activity.adsShown=false;
                                    }
                                }

                            });
                    // Issued alongside the purchase query, not after its result, so the price text
                    // may be filled in even when the screen is about to be replaced.
                    loadProductDetails(config.getSubscriptionId());
                }
            }

            // No reconnection is attempted here; onSubscribeClicked builds a fresh client whenever
            // the current one is not ready.
            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }
    /**
     * Launches the purchase through the SKU API by querying details for the configured id. If the
     * device does not support subscriptions, or the response is OK but holds no SKUs, the user
     * goes to the content list instead. A non-OK response does nothing.
     */
    private void querySkuDetails() {
        List<String> skuList = new ArrayList<> ();
        skuList.add(config.getSubscriptionId());
        SkuDetailsParams.Builder builderparams= SkuDetailsParams.newBuilder();
        SkuDetailsParams params = builderparams.setSkusList(skuList).setType(BillingClient.SkuType.SUBS).build();

        // The feature check is synchronous and gates the whole query.
        if(billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode()==BillingClient.BillingResponseCode.OK) {
            billingClient.querySkuDetailsAsync(params,
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse( BillingResult billingResult,
                                                         List<SkuDetails> skuDetailsList) {

                            if(billingResult.getResponseCode()== BillingClient.BillingResponseCode.OK) {
                                if (skuDetailsList != null  && skuDetailsList.size()>0) {

                                    for (SkuDetails skuDetails : skuDetailsList
                                    ) {
                                        if(skuDetails.getSku().equals(config.getSubscriptionId())){
                                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetailsList.get(0))
                                                    .build();
                                            // The outcome of the flow is not returned here; it is
                                            // delivered to onPurchasesUpdated.
                                            billingClient.launchBillingFlow(activity, billingFlowParams);

                                        }
                                    }

                                }
                                else{
                                    //no subscriptions in google play
                                    openHomeFragment();
                                }
                            }

                        }
                    });

        }
        else{
            openHomeFragment();
        }




    }
    /**
     * commit() writes synchronously, so a following isSubscribed() call already sees the new
     * value.
     */
    private void saveSubscribed(boolean subscribed) {

        SharedPreferences.Editor editor = createEditor();
        editor.putBoolean("subscribe", subscribed);
        editor.commit();
    }
    /**
     * Fetches ProductDetails for the subscription only to build the price line in infoText.
     */
    private void loadProductDetails(String productId){

        ImmutableList<QueryProductDetailsParams.Product> productList =
                ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build());

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {

            @Override
            public void onProductDetailsResponse( BillingResult billingResult,  List<ProductDetails> list) {

                try {
                    // A null or empty list anywhere along this chain throws and lands in the outer
                    // catch, which only logs and leaves infoText as it was.
                    final ProductDetails.PricingPhase pricingPhase=      list.get(0).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0);
                    String infoSubs;
                    StringBuffer sb = new StringBuffer ();
                    // Joins every product, offer and phase into one "%%%"-separated debug line
                    // that is only logged.
                    for(ProductDetails productDetails : list) {
                        for (ProductDetails.SubscriptionOfferDetails body : productDetails.getSubscriptionOfferDetails()) {
                            for (ProductDetails.PricingPhase phase : body.getPricingPhases().getPricingPhaseList()) {
                                sb.append(productDetails.getProductId() + " - " + body.getOfferId() + " -- " + phase.getBillingPeriod() + " ** " + phase.getFormattedPrice());
                                sb.append("%%%");
                            }
                        }
                    }
                    Log.d(TAG,sb.toString());
                    try{
                        int freeOfferSelectedIndex;
                        // With two or more offers, offer 0 supplies the trial period and offer 1
                        // the price shown. For example, phases "P3D" and "P1M" give
                        // "<price>/<formatted P1M> after <formatted P3D> FREE trial", both periods
                        // formatted by AccessPolicy.
                        if(list.get(0).getSubscriptionOfferDetails().size()>1){
                            freeOfferSelectedIndex= 0;
                            final ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails = list.get(0).getSubscriptionOfferDetails().get(freeOfferSelectedIndex);
                            final ProductDetails.SubscriptionOfferDetails subscriptionOfferDetailsSelected = list.get(0).getSubscriptionOfferDetails().get(1);

                            final ProductDetails.PricingPhase pricingPhaseAppears=     subscriptionOfferDetailsSelected.getPricingPhases().getPricingPhaseList().get(0);
                            final ProductDetails.PricingPhase pricingPhaseForFree=      subscriptionOfferDetails.getPricingPhases().getPricingPhaseList().get(0);
                            infoSubs =pricingPhaseAppears.getFormattedPrice()+'/'+AccessPolicy.formatBillingPeriod(pricingPhaseAppears.getBillingPeriod())+" after "+AccessPolicy.formatTrialPeriod(pricingPhaseForFree.getBillingPeriod())+" FREE trial";
                        }
                        else{
                            // With a single offer, the price comes from pricingPhase, which is
                            // this same first phase, and is paired with its own billing period.
                            final   ProductDetails.PricingPhase pricingPhaseAppears=     list.get(0).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0);
                            infoSubs =pricingPhase.getFormattedPrice()+'/'+AccessPolicy.formatBillingPeriod(pricingPhaseAppears.getBillingPeriod());
                        }
                    }
                    catch (Exception e){
                        // If building the text throws, for example when an offer has no phases, a
                        // generic prompt is shown so the info text is still set.
                        Log.e(TAG,"Error creating text for info subscription: "+e.getMessage());
                        infoSubs ="Press the button to get more info about the subscription's conditions";
                    }

                    infoText.setText(infoSubs);
                    // postInvalidate may be called from any thread; it only asks for a redraw.
                    infoText.postInvalidate();
                }
                catch (Exception e){

                    Log.e(TAG,"Error getting subscription details: "+e.getMessage());
                }


            }
        });

    }

    /**
     * Every exit from this screen goes through here: close, disabled subscription, an owned
     * subscription and every purchase-flow result.
     */
    private void openHomeFragment(){
        MyContentListFragment contentFragment = new MyContentListFragment();
        activity.showFragment( contentFragment, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_subscription, container, false);

        // Assumes the host is MainActivity, whose appConfiguration must already be loaded, since
        // config is read from it at once.
        activity = (MainActivity) getActivity();
        config = activity.appConfiguration;
        ImageView close =  view.findViewById(R.id.close_image);
        subscribeButton = view.findViewById(R.id.subscribe_button);
        subscribeButton.setText(config.getTextButtonSubscribe());
        infoText = view.findViewById(R.id.info_text);

        // When subscriptions are disabled, no billing client is created; an interstitial is shown
        // and the content list opens.
        if(!config.isSubscriptionEnabled()){
            activity.showInterstitial();
            openHomeFragment();
        }
        else{
            startBillingConnection();
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHomeFragment();
            }
        });
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubscribeClicked();
            }
        });

        return view;
    }



    /**
     * Every result leads to the content list. Only OK with a completed purchase, or
     * ITEM_ALREADY_OWNED, sets adsShown to true, and the subscribed preference is not written
     * here.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult,  List<Purchase> list) {

        if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK && list != null){
            if(hasCompletedPurchase(list)){
                activity.adsShown=true;
            }
            openHomeFragment();

        }
        else if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
            activity.adsShown=true;
            openHomeFragment();
        }
        else if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.USER_CANCELED){
            Log.d("ERROR_BILLING","Purchase canceled");
            //cancel
            openHomeFragment();
        }
        else {
            Log.d("ERROR_BILLING","Purchase error");
            openHomeFragment();
        }
    }
    /**
     * Reuses a connected client; otherwise builds a fresh one with the same listener and
     * reconnects. It only goes on to querySkuDetails after a successful setup; a failed setup is
     * just logged.
     */
    public void onSubscribeClicked() {
        if(billingClient.isReady()) {
            querySkuDetails();
        }
        else{
            billingClient = BillingClient.newBuilder(activity).enablePendingPurchases()
                    .setListener(SubscriptionFragment.this)
                    .build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                        // The billing client is ready.
                        querySkuDetails();

                    } else {
                        Log.e("INAPP", "Error " + billingResult.getDebugMessage());
                    }

                }

                @Override
                public void onBillingServiceDisconnected() {
                    Log.d("INAPP", "Service Desconected");
                }
            });
             }
    }


}
