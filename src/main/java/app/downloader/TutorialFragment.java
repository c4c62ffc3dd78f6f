/*
 * Shows a short tutorial for the activity's current content before moving on to it. The skip
 * button leads to VideoCallFragment for VIDEOCALL content and to DownloadFragment otherwise. It
 * appears at once when activity.adsShown is true, or after a 2.5 second wait behind a progress
 * bar. The text and image depend on the content format, and SKIN has its own set. If the current
 * content is missing or setup throws, MainActivity is restarted.
 */
package app.downloader;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import info.restaurant.fastfood.burguer.mods.R;
import info.restaurant.fastfood.burguer.mods.datamodel.MyContentFormat;
import info.restaurant.fastfood.burguer.mods.ui.activity.MainActivity;

public class TutorialFragment extends Fragment {


    /**
     * Set in onCreateView and read again later inside the skip button's click handler.
     */
    private MainActivity activity;


    public TutorialFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);

        try {
            final Button skipButton = view.findViewById(R.id.skip_button);
            final ProgressBar progressBar = view.findViewById(R.id.progress_bar);
            activity= (MainActivity) getActivity();
            // When adsShown is true there is no wait: the skip button shows at once and the
            // progress bar is hidden.
            if(activity.adsShown){
                skipButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
            else{
                // The Handler is created on the thread running onCreateView, the main thread, so
                // the delayed view changes run on the UI thread 2500 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        skipButton.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                }, 2500);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1500);



            }
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The format is read when the button is clicked, not when the view is created.
                    // VIDEOCALL passes false to showFragment, while every other format passes
                    // true.
                    if(activity.currentContent.getFormat().equals(MyContentFormat.VIDEOCALL)){
                        activity.showFragment( new VideoCallFragment(), false);
                    }
                    else{
                        activity.showFragment(new DownloadFragment(), true);
                    }
                }
            });

            TextView titleContent = view.findViewById(R.id.title_content);
            TextView textTutorial = view.findViewById(R.id.text_tutorial);
            TextView otherTextTutorial = view.findViewById(R.id.other_text_tutorial);
            TextView otherSpecialTutorial = view.findViewById(R.id.other_special_tutorial);
            ImageView tutorialImage = view.findViewById(R.id.tutorial_image);
            // Without current content there is nothing to show, so a fresh MainActivity is started
            // and this one is finished.
            if(activity == null || activity.currentContent==null){
                startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                return view;
            }
            titleContent.setText(activity.currentContent.getTitle());

            // Only SKIN gets dedicated text and image and hides the special tutorial view; every
            // other format uses the default set and leaves that view as inflated.
            switch (activity.currentContent.getFormat()){
                case SKIN:
                    textTutorial.setText(activity.getString(R.string.skin_tutorial_text));
                    otherSpecialTutorial.setVisibility(View.GONE);
                    otherTextTutorial.setText(activity.getString(R.string.skin_other_tutorial_text));
                    tutorialImage.setImageResource(R.drawable.skin_tutorial_image);
                    break;
                default:
                    textTutorial.setText(activity.getString(R.string.tutorial_text));
                    otherTextTutorial.setText(activity.getString(R.string.other_tutorial_text));
                    tutorialImage.setImageResource(R.drawable.default_tutorial_image);
                    break;

            }
        }
        catch (Exception e){
            // Recovers by restarting MainActivity when the activity was obtained, or else only
            // shows a toast; in both cases the inflated view is still returned.
            Log.e("TUTO_F","Error in Tutorial Fragment");
            if(activity !=null) {
                startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
            else{
                Toast.makeText(getContext(),"RESTART APP PLEASE",Toast.LENGTH_LONG).show();

            }
        }


        return view;
    }


}
