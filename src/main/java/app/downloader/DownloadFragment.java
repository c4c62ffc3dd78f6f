/*
 * Shows the content item held in the host MainActivity's currentContent and downloads its file.
 * The picture is loaded with Picasso, and the title and description fill the layout; a description
 * that starts with "http" is fetched with Volley and rendered in a WebView. A download click
 * passes the AccessPolicy checks and an optional premium dialog, then opens a folder picker. The
 * picked tree URI is persisted, and DocumentDownloadTask streams the signed URL into a new file in
 * that tree. DownloadTask instead saves into the public Download folder, through DownloadManager
 * on API 30+ or a manual stream below that. Both tasks share the fragment's progress dialog and
 * buttons, and both finish by updating the buttons and possibly showing an interstitial.
 */
package app.downloader;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import policy.AccessPolicy;
import signing.UrlSigner;

import info.restaurant.fastfood.burguer.mods.R;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import info.restaurant.fastfood.burguer.mods.datamodel.MyContentFormat;
import info.restaurant.fastfood.burguer.mods.ui.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Objects;

public class DownloadFragment extends Fragment {

    /**
     * Visible only when the description is a URL; it receives the styled HTML built in
     * loadDescription.
     */
    private WebView webView;

    private View rootView;
    /**
     * Created once per view in onCreateView and shared by both download tasks, so it must exist
     * before either task's onPreExecute runs.
     */
    private ProgressDialog progressDialog;
    /**
     * Set in onAttach and again in onCreateView. Every callback reads currentContent, urlSigner
     * and adsShown from it.
     */
    private MainActivity activity;
    private Button downloadButton;
    private Button premiumButton;
    /**
     * Tree URI chosen in the folder picker. DocumentDownloadTask reads it, so it has to be set
     * before that task starts, which the picker callback guarantees.
     */
    private Uri storageUri;

    /**
     * Assigned in onCreateView. Until then openFolderPicker would hit null, and
     * tryOpenFolderPicker catches that.
     */
    private ActivityResultLauncher<Intent> folderPickerLauncher;
    /**
     * Registered at field initialisation. A grant goes straight to startDownload, while a denial
     * only logs and shows the perm string as a toast.
     */
    private ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean isGranted) {
            if (isGranted) {
                android.util.Log.e("TAG", "onActivityResult: PERMISSION GRANTED");
                // continue with the task
                startDownload();
            } else {
                android.util.Log.e("TAG", "onActivityResult: PERMISSION DENIED");
                Toast.makeText(activity, activity.getString(R.string.perm), Toast.LENGTH_SHORT).show();

            }
        }
    });

    /**
     * Runs DownloadTask with the signed content URL only when isAllowed is true and isBlocked is
     * false. Any exception, including one from signing, is printed and swallowed, so a failure
     * gives no visible feedback.
     */
    private void startDownload() {
        try {
            if (AccessPolicy.isAllowed(activity) && !AccessPolicy.isBlocked()) {
                new DownloadTask().execute(activity.urlSigner.sign(activity.currentContent.getUrl()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Premium content seen before any ad has been shown gets a dialog whose unlock button opens
     * SubscriptionFragment, and no download starts. Every other case, free content or premium
     * after ads, opens the folder picker.
     */
    private void handleDownloadClick() {
        if (activity.currentContent.isPremium() && !activity.adsShown) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.not_premium));
            builder.setMessage(activity.getString(R.string.not_premium_desc));
            builder.setPositiveButton(activity.getString(R.string.unlock), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    activity.showFragment(new SubscriptionFragment(), false);
                }
            });
            AlertDialog infoAlert = builder.create();
            infoAlert.show();


        } else if (activity.currentContent.isPremium() && activity.adsShown)
            tryOpenFolderPicker();
        else
            tryOpenFolderPicker();
    }

    /**
     * desc is used as a URL for a GET request. The response body is treated as an HTML fragment
     * and placed after a style block. A new request queue is created on every call, and errors are
     * only logged, which leaves the WebView blank.
     */
    private void loadDescription(String desc) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, desc,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showDescription(response);
                    }

                    public void showDescription(String desc) {
                        String summary = "<style type=\"text/css\">@font-face {font-family: FontView;src: url(\"file:///android_res/font/mollen_regular" + ".otf\")}body,* {font-family: FontView;font-size: 15px;text-align: left;}img {max-width: 100%;height: auto;border-radius: 3px;}p {line-height: 20px;margin: 8px;margin-bottom: 1.2em;}.spoilertag {padding-left: 10px;padding-right: 10px;padding-bottom: 2px;}.accordion > input[type=\"checkbox\"] {position: absolute;left: -100vw;}.accordion .content {overflow-y: hidden;height: 0;transition: height 0.3s ease;}.accordion > input[type=\"checkbox\"]:checked ~ .content {height: auto;overflow: visible;}.accordion label {display: block;}.accordion {margin-bottom: 0.5em;border: 3px solid #000000;}.accordion > input[type=\"checkbox\"]:checked ~ .content {padding: 1px;background: #ffffff;border-top: 0;}.accordion .handle {margin: 0;}.accordion label {color: #333;padding: 10px;font-size: 1.1em;background: #FF9F66;}.accordion label:hover, .accordion label:focus {background: #FF9F66;}.accordion .handle label:before {content: \"\u25b6\";display: inline-block;margin-right: 10px;vertical-align: middle;}.accordion > input[type=\"checkbox\"]:checked ~ .handle label:before {transform: rotate(90deg);}</style>" + desc;
                        // With a null base URL, relative links in the fetched HTML have no host to
                        // resolve against. The page is declared as UTF-8 HTML.
                        webView.loadDataWithBaseURL(null, summary, "text/html", "UTF-8", null);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                android.util.Log.i("TAG1234", "Error :" + error.toString());
            }
        });
        // requireActivity throws IllegalStateException if the fragment is not attached. The
        // callers here run during onCreateView, when it is attached.
        Volley.newRequestQueue(requireActivity()).add(stringRequest);

    }

    @Override
    public void onAttach(@NonNull Activity requireActivity) {
        super.onAttach(requireActivity);
        activity = (MainActivity) requireActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated first so the same root can be returned from the early-exit path and the error
        // path.
        rootView = inflater.inflate(R.layout.my_downloader, container, false);
        try {
            activity = (MainActivity) getActivity();
            // With no content to show, a fresh MainActivity is started and the current one
            // finished, and the bare layout is returned without any wiring.
            if (activity == null || activity.currentContent == null) {

                Intent intent = new Intent(activity, MainActivity.class);
                startActivity(intent);
                activity.finish();
                return rootView;

            }
            ImageView managerImage = rootView.findViewById(R.id.manager_image);
            TextView nameTV = rootView.findViewById(R.id.manager_name);
            TextView descriptionTV = rootView.findViewById(R.id.manager_description);

            webView = rootView.findViewById(R.id.webViewContainerDwn);
            WebSettings webSettings = webView.getSettings();
            webSettings.setLoadWithOverviewMode(true);
            downloadButton = rootView.findViewById(R.id.get);
            premiumButton = rootView.findViewById(R.id.check_premium);

            if (activity.currentContent.getDescription() != null && activity.currentContent.getDescription().startsWith("http")) {
                webView.setVisibility(View.VISIBLE);
                descriptionTV.setVisibility(View.INVISIBLE);
                loadDescription(activity.currentContent.getDescription());
            } else {
                webView.setVisibility(View.INVISIBLE);
                descriptionTV.setVisibility(View.VISIBLE);
            }

            // A separate signer is built from the policy_key string resource just for the picture
            // URL. The download paths use activity.urlSigner instead.
            UrlSigner urlSigner = new UrlSigner(activity.getString(R.string.policy_key));
            String url = urlSigner.sign(activity.currentContent.getPicture());
            Picasso.get().load(url).into(managerImage);

            // Skin pictures are scaled to fit whole inside the view. Other formats keep the scale
            // type from the layout.
            if (activity.currentContent.getFormat().equals(MyContentFormat.SKIN))
                managerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            nameTV.setText(activity.currentContent.getTitle());
            descriptionTV.setText(activity.currentContent.getDescription());

            // Non-cancelable and indeterminate, so the spinner stays on screen until a task's
            // finish path or downloadReceiver dismisses it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.downloading));
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);

            // The premium button, made visible after a download finishes, navigates to the content
            // list.
            premiumButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.showFragment(new MyContentListFragment(), true);
                }
            });

            // When access is denied, the blocking info dialog is shown instead of starting the
            // download flow.
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AccessPolicy.isAllowed(activity) && !AccessPolicy.isBlocked())
                        handleDownloadClick();
                    else
                        showNoAccessDialog();
                }
            });

            // Create a launcher to receive the user's storage directory selection
            folderPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                // Receives the ACTION_OPEN_DOCUMENT_TREE result. A cancelled picker returns a
                // result other than RESULT_OK and does nothing.
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // requireNonNull throws if the result carries no data Intent; that
                        // exception escapes this callback.
                        storageUri = Objects.requireNonNull(result.getData()).getData();
                        // Taking a persistable read/write grant keeps the tree writable after the
                        // app restarts.
                        activity
                                .getContentResolver()
                                .takePersistableUriPermission(
                                        result.getData().getData(),
                                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        // The URI string is stored under "filestorageuri" in preferences named
                        // after the package.
                        activity
                                .getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                                .edit()
                                .putString("filestorageuri", result.getData().getData().toString())
                                .apply();

                        // The access checks run again at result time, so a change while the picker
                        // was open stops the download.
                        if (AccessPolicy.isAllowed(activity) && !AccessPolicy.isBlocked())
                            new DocumentDownloadTask().execute(activity.urlSigner.sign(activity.currentContent.getUrl()));
                    }
                }
            });

        } catch (Exception e) {
            // Any failure during setup, such as a missing view or a null format, restarts
            // MainActivity. If there is no host, only a long toast is shown.
            Log.e("DOWN_F", "Error in Download Fragment");
            if (activity != null) {
                Intent intent = new Intent(activity, MainActivity.class);
                startActivity(intent);
                activity.finish();
            } else {
                Toast.makeText(getContext(), "RESTART APP PLEASE", Toast.LENGTH_LONG).show();
            }
        }
        return rootView;
    }

    /**
     * Catches failures such as an unassigned launcher or no app handling the tree intent; these
     * are printed and no picker opens.
     */
    private void tryOpenFolderPicker() {
        try {
            openFolderPicker();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The dialog cannot be cancelled, and its single button re-runs the checks. While access stays
     * denied, pressing it shows the same dialog again.
     */
    private void showNoAccessDialog() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.info))
                .setMessage(activity.getString(R.string.select_app)).setCancelable(false).setPositiveButton(activity.getString(R.string.start), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            if (AccessPolicy.isAllowed(activity) && !AccessPolicy.isBlocked()) {
                                handleDownloadClick();
                            } else
                                showNoAccessDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Relies on folderPickerLauncher having been assigned in onCreateView.
     */
    public void openFolderPicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        folderPickerLauncher.launch(intent);
    }

    /**
     * An inner class, so it reads the fragment's activity, dialog and buttons directly. It must
     * only run while the view exists.
     */
    class DownloadTask extends AsyncTask<String, Integer, String> {


        /**
         * Holds just the file name on API 30+ until downloadReceiver prefixes the Download path,
         * and the full path below API 30 once streaming completes.
         */
        private String fileName;
        /**
         * A partial wake lock with no timeout. It is acquired in onPreExecute and released only in
         * onDownloadFinished.
         */
        private PowerManager.WakeLock wakeLock;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            wakeLock.acquire();

            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Published percentages are ignored; the dialog stays indeterminate.
            progressDialog.setIndeterminate(true);

        }

        @Override
        protected void onPostExecute(String string) {
            onDownloadFinished(string);
        }

        /**
         * Joins the two strings into a path, and mkdirs creates every missing parent. For example,
         * "/storage/emulated/0" plus "/Download/" gives the folder the legacy path writes into.
         */
        private void createDirectory(String str, String sdCardPath) {
            File dir = new File(sdCardPath + str);
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // Returns null on success or cancellation and an error string otherwise;
            // onDownloadFinished treats any non-null value as an error.
            HttpURLConnection connection = null;
            InputStream input = null;
            OutputStream output = null;
            try {

                // On API 30+ the work is handed to DownloadManager and the method returns null at
                // once. Completion is reported through downloadReceiver, not onPostExecute.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(strings[0]));
                    request.addRequestHeader("Accept", "application/*");
                    fileName = strings[0].split("/")[strings[0].split("/").length - 1];
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

                    // The receiver is registered before enqueue so that the completion broadcast
                    // is not missed.
                    activity.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                    DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                    manager.enqueue(request);

                }
                else {
                    // Below API 30 the file is streamed by hand with HttpURLConnection.
                    connection = (HttpURLConnection) new URL(strings[0]).openConnection();
                    connection.connect();

                    // A non-200 status produces a message such as "Server returned HTTP 404 Not
                    // Found", shown later in the error toast.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                        return "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
                    // this will be useful to display download percentage
                    // might be -1: server did not report the length
                    int fileLength = connection.getContentLength();

                    // download the file
                    input = connection.getInputStream();

                    String name = strings[0].split("/")[strings[0].split("/").length - 1];
                    String dirname = "/Download/";
                    File file;

                    String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                    // Builds the target path, for example "/storage/emulated/0/Download/pack.zip".
                    path = path + dirname + name;


                    // The folder must exist before FileOutputStream opens the file, which would
                    // otherwise throw FileNotFoundException.
                    createDirectory(dirname, Environment.getExternalStorageDirectory().getAbsolutePath());
                    file = new File(path);

                    // FileOutputStream truncates an existing file with the same name.
                    output = new FileOutputStream(file);


                    byte[] data = new byte[4096];

                    long total = 0;
                    int count;
                    // Copies in 4096-byte chunks. Progress uses long arithmetic so total*100
                    // cannot overflow int: 2048 of 8192 bytes gives 25.
                    while ((count = input.read(data)) != -1) {
                        // allow canceling
                        if (isCancelled()) {
                            // A cancelled task returns null, the same result as a success. The
                            // output stream is still closed in finally.
                            input.close();
                            return null;
                        }
                        total += count;
                        // publishing the progress....
                        if (fileLength > 0) // only if total length is known
                            publishProgress((int) (total * 100 / fileLength));
                        output.write(data, 0, count);

                    }
                    // Set only after the whole body is written, so openDownloadedFile gets the
                    // full path.
                    fileName = path;
                }

            } catch (Exception e) {

                // Any exception, including an unparsable URL, becomes its toString as the error
                // result.
                return e.toString();
            } finally {
                // Output is closed before input, and close failures are ignored. The connection is
                // dropped afterwards whether or not they failed.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException ignored) {

                }

                if (connection != null)
                    connection.disconnect();
            }

            return null;
        }

        /**
         * Below API 30 this shows the result toast, turns the download button into an open button
         * and dismisses the dialog. On API 30+ downloadReceiver does those steps, so here only the
         * wake lock is released, the interstitial shown if no ad has been shown yet, and the
         * premium button revealed.
         */
        protected void onDownloadFinished(String string) {

            wakeLock.release();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                if (string != null) {
                    // The error string from doInBackground is appended to the error resource text.
                    Toast.makeText(activity, activity.getString(R.string.error) + string, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.downloaded), Toast.LENGTH_SHORT).show();
                }
                // The click listener is replaced, so the button now opens the file instead of
                // starting a download.
                downloadButton.setText(activity.getString(R.string.mod_open));
                downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            openDownloadedFile();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                progressDialog.dismiss();
            }

            if (!activity.adsShown)
                activity.showInterstitial();
            premiumButton.setVisibility(View.VISIBLE);
        }

        /**
         * Skins only get a toast telling the user to open them in the app. Below API 30 it fires
         * ACTION_VIEW with a custom-scheme URI whose import query is the full file path. On API
         * 30+ it calls AccessPolicy.open with targets[2] and the path parsed as a Uri.
         */
        public void openDownloadedFile() {
            try {
                if (!activity.currentContent.getFormat().equals(MyContentFormat.SKIN)) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // setData on the next line clears the type set here, so the Intent carries
                        // only the data URI.
                        intent.setType("file/*");
                        intent.setData(Uri.parse("minecraft://?import=" + fileName));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    } else {
                        AccessPolicy.open(activity, AccessPolicy.targets[2], Uri.parse(fileName));
                    }
                } else {
                    Toast.makeText(activity, activity.getString(R.string.open_in_app), Toast.LENGTH_LONG).show();
                }
            } catch (ActivityNotFoundException anf) {
                // When no app can handle the intent, a toast is shown and the user is sent to the
                // content list.
                Toast.makeText(activity, activity.getString(R.string.app_not_installed), Toast.LENGTH_LONG).show();
                activity.showFragment(new MyContentListFragment(), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Turns the bare name into the full Download path, matching
         * setDestinationInExternalPublicDir(DIRECTORY_DOWNLOADS). It then switches the button to
         * open mode and dismisses the dialog.
         */
        BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                fileName = path + "/Download/" + fileName;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Toast.makeText(activity, activity.getString(R.string.downloaded), Toast.LENGTH_SHORT).show();
                    downloadButton.setText(activity.getString(R.string.mod_open));
                    downloadButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                openDownloadedFile();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    progressDialog.dismiss();
                }
            }
        };
    }

    /**
     * Writes into the tree the user picked, so storageUri must already hold a granted tree URI.
     */
    class DocumentDownloadTask extends AsyncTask<String, Integer, String> {

        /**
         * The file created inside the picked tree; its URI is opened for writing.
         */
        private DocumentFile documentFile;

        private PowerManager.WakeLock wakeLock;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            wakeLock.acquire();

            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            progressDialog.setIndeterminate(true);
        }

        @Override
        protected void onPostExecute(String string) {
            onDownloadFinished(string);
        }
        @Override
        protected String doInBackground(String... strings) {
            int count;
            HttpURLConnection connection = null;
            InputStream input = null;
            OutputStream output = null;
            try {

                // The name is the last URL path segment, without the signature's query.
                String fileName = Uri.parse(strings[0]).getLastPathSegment();
                // The full signed URL, query included, is still used for the request.
                URL url = new URL(strings[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                documentFile = DocumentFile.fromTreeUri(activity, storageUri).createFile("file/*", fileName);
                // The descriptor is opened in "rw" mode, and AutoCloseOutputStream closes it when
                // the stream is closed in finally.
                ParcelFileDescriptor fileDescriptor = activity
                        .getContentResolver()
                        .openFileDescriptor(documentFile.getUri(), "rw");
                output = new ParcelFileDescriptor.AutoCloseOutputStream(fileDescriptor);

                byte[] data = new byte[4096];
                long total = 0;
                // A ProtocolException during the copy returns its text directly, the same result
                // the outer catch would give.
                try {
                    while ((count = input.read(data)) != -1) {
                        // allow canceling
                        if (isCancelled()) {
                            input.close();
                            return null;
                        }
                        total += count;
                        // publishing the progress....
                        if (fileLength > 0) // only if total length is known
                            publishProgress((int) (total * 100 / fileLength));
                        output.write(data, 0, count);
                    }
                } catch (ProtocolException e) {
                    return e.toString();
                }

            } catch (Exception e) {
                return e.toString();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {}
                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        /**
         * The error toast shows only the generic error text, without the returned details. The
         * download button is hidden after either outcome, and the dialog is dismissed.
         */
        protected void onDownloadFinished(String string) {
            wakeLock.release();
            if (string != null) {
                Toast.makeText(activity, activity.getString(R.string.error), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, activity.getString(R.string.downloaded), Toast.LENGTH_SHORT).show();
            }
            downloadButton.setVisibility(View.GONE);
            progressDialog.dismiss();

            if (!activity.adsShown)
                activity.showInterstitial();
            premiumButton.setVisibility(View.VISIBLE);
        }
    }
}
