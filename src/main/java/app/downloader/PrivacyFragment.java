/*
 * Shows the ad-personalization consent screen, records the user's choice and then moves on to the
 * next screen. animateIn starts the enter animation at once. After 1.5 s it attaches the button
 * listeners and makes the content visible, so no tap can register before then. onClick stores the
 * choice through AccessPolicy and shows an interstitial unless the host's adsShown flag is set.
 * After a delay it calls navigateNext, which picks either the subscription screen or the content
 * list.
 */
package app.downloader;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import policy.AccessPolicy;

import info.restaurant.fastfood.burguer.mods.R;
import info.restaurant.fastfood.burguer.mods.ui.activity.MainActivity;

public class PrivacyFragment extends Fragment implements View.OnClickListener {

    public PrivacyFragment() {
        // Required empty public constructor
    }

    private View rootView;
    private MainActivity activity;
    /**
     * This flag belongs to each instance, so a new PrivacyFragment starts with it cleared.
     */
    private boolean consentGiven;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_privacy, container, false);
        activity = (MainActivity) getActivity();
        animateIn();
        return rootView;
    }

    /**
     * Anima el contenido del consentimiento
     */
    private void animateIn() {
        final RelativeLayout content = rootView.findViewById(R.id.privacyContent);
        // The Handler is created during onCreateView, so the delayed runnable runs on the main
        // thread.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                //inicializa los botones
                final Button btPers = rootView.findViewById(R.id.personalizedButton);
                final Button btNonPers = rootView.findViewById(R.id.nonPersonalizedButton);
                btPers.setOnClickListener(PrivacyFragment.this);
                btNonPers.setOnClickListener(PrivacyFragment.this);
                //continue to show
                content.setVisibility(View.VISIBLE);
            }
        }, 1500);
        // The animation starts right away, while visibility and the listeners change only after
        // the 1500 ms post.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.content_enter);
        content.setAnimation(animation);
    }

    /**
     * Continua con el proceso de inicio de la app
     */
    private void navigateNext() {
        // The subscription screen is shown only when subscriptions are enabled and no ad has been
        // shown yet; every other case goes to the content list.
        if(activity.appConfiguration.isSubscriptionEnabled() && !activity.adsShown){
            activity.showFragment(new SubscriptionFragment(), false);
        }else{
            activity.showFragment(new MyContentListFragment(), true);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the first tap counts, so the next screen is shown once.
        if (consentGiven) return;
        consentGiven = true;
        //set the ads consent
        try {
            //if personalized --> personalized ads = true
            if (view.getId() == R.id.personalizedButton)
                AccessPolicy.setPersonalized(activity, true);
                //if non personalized --> personalized ads = false
            else if (view.getId() == R.id.nonPersonalizedButton)
                AccessPolicy.setPersonalized(activity, false);
            else
                AccessPolicy.setPersonalized(activity, true);
        } catch (Exception e) {
            // A failure to store the choice is only logged, and navigation below still goes ahead.
            Log.e("PRIVACY", "error setting the ads personalization... "+e.getMessage());
        }
        //continue
        //espera al consentimiento
        int delay = 0;
        // The 1500 ms delay only applies when an interstitial is shown here; otherwise
        // navigateNext is still posted, with a delay of 0.
        if(!activity.adsShown){
            activity.showInterstitial();
            delay = 1500;
        }
        new Handler().postDelayed(() -> navigateNext(), delay);
    }
}
