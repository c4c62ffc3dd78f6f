/*
 * A fragment with no state or logic whose view is the fragment_loading layout, inflated afresh
 * each time the view is created.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import info.restaurant.fastfood.burguer.mods.R;

/**
 * The spinner shown while the configuration downloads.
 */
public class LoadingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_loading, container, false);
    }
}
