/*
 * Drives DownloadFragment for several content items inside a started MainActivity. It covers how
 * the description is shown, the premium and no-network dialogs, and writing a downloaded file into
 * a folder picked through the document picker. Documents is registered under the test.documents
 * authority that pickFolder's result points into. The app's document creation and writing
 * therefore land in one temp file, whose bytes and recorded name the test then checks.
 */
package app.downloader;

import static app.downloader.ScreensTest.text;
import static info.restaurant.fastfood.burguer.mods.ui.activity.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import info.restaurant.fastfood.burguer.mods.R;
import info.restaurant.fastfood.burguer.mods.ui.activity.MainActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadFragmentTest {

    /** Plays the system's document provider: every document created is this one file, under the name asked for. */
    public static class Documents extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself. The test sets document
         * before registering the provider and reads name afterwards.
         */
        static File document;
        static String name;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // DocumentsContract.createDocument reaches the provider through call and reads the new
            // document's uri from the "uri" key of the returned bundle. The display name it passes
            // is recorded here.
            name = extras.getString(DocumentsContract.Document.COLUMN_DISPLAY_NAME);
            Bundle created = new Bundle();
            // Every document gets the same uri, so every later openFile goes to the same file.
            created.putParcelable("uri", Uri.parse("content://test.documents/document/1"));
            return created;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the temp file in whatever mode the app asks for, such as "w", so the app's
            // output ends up in document.
            return ParcelFileDescriptor.open(document, ParcelFileDescriptor.parseMode(mode));
        }

        /**
         * onCreate returns true so the provider counts as loaded. The remaining methods only
         * satisfy the abstract class.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void showsTheDescriptionAsTextOrAsThePage() throws Exception {
        MainActivity activity = start(true);
        // Item 0 has a plain-text description, which is shown in manager_description.
        View text = open(activity, 0, new DownloadFragment()).getView();
        assertEquals("Burger Chef Skin", text(text, R.id.manager_name));
        assertTrue(text.findViewById(R.id.manager_description).isShown());
        assertEquals("A chef skin with an apron and a burger hat.", text(text, R.id.manager_description));

        WebView page = open(activity, 1, new DownloadFragment()).getView().findViewById(R.id.webViewContainerDwn);
        // Item 1's description is a page that reaches the WebView through loadDataWithBaseURL, so
        // the test polls until a load has happened.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("burger bars"));
    }

    @Test
    public void asksToUnlockPremiumAndToConnect() throws Exception {
        MainActivity activity = start(true);
        // Tapping get on item 1 opens a dialog, and confirming it switches the screen to
        // SubscriptionFragment.
        tap(open(activity, 1, new DownloadFragment()).getView(), R.id.get);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(screen(activity) instanceof SubscriptionFragment);

        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // With no active network, AccessPolicy.isAllowed returns false. Item 3's get then shows a
        // dialog whose message has to be select_app.
        shadowOf(network).setActiveNetworkInfo(null);
        tap(open(activity, 3, new DownloadFragment()).getView(), R.id.get);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.select_app), message.getText().toString());
        // Puts the saved network info back so the activity sees a connection again.
        shadowOf(network).setActiveNetworkInfo(connected);
    }

    /**
     * Taps get, checks that a folder picker was started for a result, and answers it with a tree
     * uri under test.documents so that document calls reach Documents.
     */
    private static void pickFolder(MainActivity activity, View screen) {
        tap(screen, R.id.get);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.documents/tree/home")));
    }

    @Test
    public void writesTheFileIntoThePickedFolderOrToastsTheError() throws Exception {
        // The temp file has to exist before the provider is registered and the activity starts,
        // because the download writes into it.
        Documents.document = File.createTempFile("picked", ".mcpack");
        Robolectric.setupContentProvider(Documents.class, "test.documents");
        MainActivity activity = start(true);
        View screen = open(activity, 3, new DownloadFragment()).getView();
        pickFolder(activity, screen);
        waitFor(() -> activity.getString(R.string.downloaded).equals(ShadowToast.getTextOfLatestToast()));
        // The written bytes must equal stubs/content/files/kitchen.mcpack, read relative to the
        // working directory, and the created document must be named kitchen.mcpack.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/content/files/kitchen.mcpack")), Files.readAllBytes(Documents.document.toPath()));
        assertEquals("kitchen.mcpack", Documents.name);
        // After a successful download get is hidden, and check_premium leads to the content list.
        assertFalse(screen.findViewById(R.id.get).isShown());
        tap(screen, R.id.check_premium);
        assertTrue(screen(activity) instanceof MyContentListFragment);

        View missing = open(activity, 2, new DownloadFragment()).getView();
        // Item 2's URL is pointed at a file the content server does not have, so the download
        // fails and the test waits for the error toast instead.
        activity.currentContent.setUrl("http://127.0.0.1:8765/files/missing.mcaddon");
        pickFolder(activity, missing);
        waitFor(() -> activity.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
    }
}
