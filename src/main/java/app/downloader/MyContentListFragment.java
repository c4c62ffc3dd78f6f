/*
 * Shows the user's content list in a RecyclerView grid and sends a tapped item to the screen that
 * matches its format. onCreateView sets up the grid and then calls loadContent. loadContent builds
 * a ContentAdapter over the host's configured list and, when a native ad unit id is configured,
 * wraps that adapter in a NativeAdAdapter. A tap stores the chosen item in the hosting
 * MainActivity's currentContent, where the next fragment reads it, so this fragment must be hosted
 * by a MainActivity.
 */
package app.downloader;

import adapters.ContentAdapter;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.restaurant.fastfood.burguer.mods.R;
import info.restaurant.fastfood.burguer.mods.ui.activity.MainActivity;

import nativeads.NativeAdAdapter;

public class MyContentListFragment extends Fragment {

    private RecyclerView recyclerView;
    private ContentAdapter adapter;
    private MainActivity activity;

    public MyContentListFragment() {
        // Required empty public constructor
    }

    private void loadContent() {
        try {
            // Any exception in the steps below is printed and swallowed, so the list can end up
            // with no adapter or with only the plain one.
            adapter = new ContentAdapter(activity.appConfiguration.getMyContentList(), activity);
            adapter.notifyDataSetChanged();
            adapter.setItemListener(new ContentAdapter.ItemListener() {
                @Override
                public void onItemClick(int position, View v) {

                    try {
                        // The item is stored before the switch so that the fragment opened next
                        // can read it from the activity.
                        activity.currentContent = activity.appConfiguration.getMyContentList().get(position);

                        // A format with no case here causes no navigation, and an exception such
                        // as an out-of-range position is only printed.
                        switch (activity.currentContent.getFormat()) {
                            case SKIN:
                            case MCADDON:
                            case MCWORLD:
                            case MCPACK:
                                activity.showFragment(new TutorialFragment(), true);
                                break;
                            // This is the only format that shows an interstitial before it opens
                            // its screen.
                            case VIDEOCALL:
                                activity.showInterstitial();
                                activity.showFragment(new VideoCallFragment(), false);
                                break;
                            case ROBLOX:
                                activity.showFragment(new RobloxFragment(), true);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onItemLongClick(int position, View v) {

                }
            });

            // The plain adapter is set first, so the content still shows if building the ad
            // wrapper fails below.
            recyclerView.setAdapter(adapter);

            //check if there is a native ad and show it
            try {
                // The native ad is used only when the unit id is non-null and non-empty.
                if (activity.appConfiguration.getAdmobNative() != null && activity.appConfiguration.getAdmobNative().length() > 0) {
                    // The builder gets the unit id, the content adapter to wrap, a "medium" style
                    // and an interval of 2.
                    NativeAdAdapter adLoader = NativeAdAdapter.Builder.create(activity.appConfiguration.getAdmobNative(), adapter, "medium").setInterval(2).build();
                    // This replaces the plain adapter that was set above.
                    recyclerView.setAdapter(adLoader);
                }
            } catch (Exception e) {
                Log.e("NATIVE", "Error loading Admob Native: " + e.getMessage());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_content_list, container, false);
        // The cast throws if the host is not a MainActivity.
        activity = (MainActivity) getActivity();
        recyclerView = v.findViewById(R.id.contentRecycler);
        recyclerView.setHasFixedSize(true);

        //check orientation
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        }

        // This must run after recyclerView and activity are assigned, because loadContent uses
        // both.
        loadContent();

        return v;
    }
}
