/*
 * Shows the title of the selected item and a button that opens that item in an external app, found
 * by its package name. A press shows an interstitial and waits 1.5 s if no ad has been shown yet.
 * It then checks that the package is installed. If it is, the item's URL is signed with a
 * UrlSigner keyed by a string resource and an ACTION_VIEW intent carries the signed value on a
 * custom scheme; if not, a toast is shown. It relies on MainActivity.currentContent having been
 * set by the screen that opened it.
 */
package app.downloader;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import info.restaurant.fastfood.burguer.mods.R;
import info.restaurant.fastfood.burguer.mods.ui.activity.MainActivity;

import signing.UrlSigner;

/**
 * Proceso para los roblox
 */
public class RobloxFragment extends Fragment {


    public RobloxFragment() {
    }


    private MainActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_roblox, container, false);
        //inicializa el boton
        //boton surprise
        Button btnSurprise = v.findViewById(R.id.surpriseButton);
        //main activity
        activity = (MainActivity) getActivity();
        btnSurprise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delay stays 0 when an ad was already shown, so the launch runs on the next
                // pass of the main loop.
                int delay = 0;
                if (!activity.adsShown) {
                    activity.showInterstitial();
                    //espera 1.5 segundos
                    delay = 1500;
                }
                //espera un tiempo...
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //chequea si el RBX esta instalado
                        try {
                            // The activity and currentContent are read when the delayed runnable
                            // runs, not when the button is pressed.
                            PackageManager pm = activity.getPackageManager();
                            // The app is launched only if the package lookup succeeds; otherwise
                            // the user gets a toast.
                            if (checkPackageInstalled("com.roblox.client", pm)) {
                                try {
                                    //crea el signer para el place id
                                    String salt = getString(R.string.signerKey);
                                    UrlSigner signer = new UrlSigner(salt);
                                    // The URL of the selected item is what gets signed and placed
                                    // after the placeID= prefix below.
                                    String signedURI = signer.sign(activity.currentContent.getUrl());

                                    //crea el intent para el rbx
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setType("file/*");
                                    intent.setData(Uri.parse("robloxmobile://placeID=" + signedURI));
                                    // FLAG_ACTIVITY_NEW_TASK starts the target app in its own
                                    // task.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    // A failure to sign or to launch, for example when no app
                                    // handles the URI, is printed and nothing else happens.
                                    e.printStackTrace();
                                }
                            } else {
                                //Si no hay rbx instalado
                                Toast.makeText(activity, "You don't have RBX installed.", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            //error ejecutando el fragmento rbx
                            Log.e("RBXFRAG", "Fatal error executing RBX Fragment: " + e.getMessage());
                        }
                    }
                }, delay);
            }
        });
        //Inicializa el titulo
        TextView tv = v.findViewById(R.id.titleText);
        //check current content
        if (activity == null || activity.currentContent == null) {
            // With no selected item, the main activity is restarted and this one is finished, and
            // the view is returned without a title.
            startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
            return v;
        }
        // The title is shown only after currentContent has been checked above.
        tv.setText(activity.currentContent.getTitle());

        return v;
    }

    /**
     * Chequea si el paquete indicado se encuentra instalado
     */
    private boolean checkPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            // Flags of 0 ask only for basic package info; NameNotFoundException means the package
            // is not installed.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
