/*
 * Shows a simulated incoming video call: a front-camera preview of the user, a looping ringtone,
 * and then, after a random wait, the selected content's video. onCreateView needs
 * activity.currentContent and asks for the camera permission; a grant leads through setUpCamera
 * and onCameraReady to bindCamera. The start button sets callActive, starts the ringtone and
 * schedules a background thread that later posts playVideo to the UI thread. The stop button
 * clears callActive, so a pending playVideo returns without playing. Audio is put in call mode
 * when the view is created and set back to normal in onDetach.
 */
package app.downloader;

import policy.AccessPolicy;
import signing.UrlSigner;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCaseGroup;
import androidx.camera.core.ViewPort;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.common.util.concurrent.ListenableFuture;
import com.skyfishjy.library.RippleBackground;

import info.restaurant.fastfood.burguer.mods.R;
import info.restaurant.fastfood.burguer.mods.ui.activity.MainActivity;

import java.util.Random;
import java.util.concurrent.ExecutionException;


/**
 * The three SurfaceHolder.Callback methods are empty; the camera preview is drawn through the
 * PreviewView instead.
 */
public class VideoCallFragment extends Fragment implements SurfaceHolder.Callback {

    private TextView baseTitle, baseDescription;
    private ImageView btnStartVideo,btnStopVideo;
    private MainActivity activity;
    private View view;
    private RippleBackground rp;
    private MediaPlayer ring;
    private AudioManager am;

    /**
     * Set from the permission check or its result; it is the only gate startCameraIfGranted checks
     * before building the camera preview.
     */
    private boolean cameraPermission = false;
    /**
     * Written and read on the UI thread: set by the start button and cleared by hang-up, so a
     * delayed playVideo can tell whether the call still exists.
     */
    private boolean callActive = false;

    private PreviewView previewView;
    /**
     * Binds a front-lens preview to this fragment's lifecycle, cropped to the PreviewView's
     * viewport so the frame matches what the view shows.
     */
    private void bindCamera(ProcessCameraProvider cameraProvider) {
        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_FRONT)
                .build();

        Preview previewUseCase = new Preview.Builder()
                .build();

        previewUseCase.setSurfaceProvider(previewView.getSurfaceProvider());

        // Use the ViewPort of the PreviewView
        ViewPort viewPort = previewView.getViewPort();
        // The viewport is null until the PreviewView has been laid out; in that case nothing is
        // bound and no preview appears.
        if (viewPort != null) {
            UseCaseGroup useCaseGroup = new UseCaseGroup.Builder()
                    .addUseCase(previewUseCase)
                    .setViewPort(viewPort)
                    .build();

            // Clearing earlier bindings keeps a repeated setup from binding a second use case
            // group to the same provider.
            cameraProvider.unbindAll(); // Unbind previous use cases
            // Linear zoom runs from 0 (widest) to 1 (closest), so 0.3 is slightly zoomed in.
            cameraProvider.bindToLifecycle(this, cameraSelector, useCaseGroup).getCameraControl().setLinearZoom(0.3f); // Zoom level
        }
    }

    /**
     * Runs from the future's listener, so get() returns at once; a failure is only printed and the
     * fragment carries on without a preview.
     */
    private void onCameraReady(ListenableFuture<ProcessCameraProvider> cameraProviderFuture) {
        try {
            ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
            bindCamera(cameraProvider);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }




    private VideoView videoView;
    /**
     * Must run on the UI thread because it touches views. It silently does nothing when no content
     * is selected, the call was hung up or the access policy refuses playback.
     */
    private void playVideo() {
        // The call may have been hung up while it was still ringing.
        if (activity.currentContent == null || !callActive) return;

        // Both policy checks must pass; otherwise the call keeps ringing with no video.
        if (!AccessPolicy.isAllowed(activity) || AccessPolicy.isBlocked()) {
            return;
        }

        // The content URL is signed with a key from string resources before it is parsed, so the
        // player only ever sees the signed form.
        String signed = new UrlSigner(getString(R.string.url_key)).sign(activity.currentContent.getUrl());
        Uri videoUri = Uri.parse(signed);

        // A null controller leaves the video without on-screen playback controls, as a call would
        // look.
        videoView.setMediaController(null);
        videoView.setVideoURI(videoUri);

        videoView.setVisibility(View.VISIBLE);
        baseDescription.setText(activity.currentContent.getDescription());

        // Stop the ringtone before the video starts
        stopRingtone();

        // Playback only starts once the source is prepared; the ripple keeps running until then,
        // which shows the call as still connecting.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                videoView.start();
                rp.stopRippleAnimation();
            }
        });

        // Puts the description back to its default text and hides it, then shows an interstitial
        // through the activity.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.setVisibility(View.INVISIBLE);
                baseDescription.setText(getString(R.string.default_description));
                baseDescription.setVisibility(View.INVISIBLE);
                activity.showInterstitial();
            }
        });
    }

   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A previous player is released before being replaced. Errors are only printed, so a missing
     * sound never blocks the call from starting.
     */
    private void startRingtone() {
        try {
            if (ring != null) {
                ring.release();
            }
            // MediaPlayer.create returns null when it cannot build the player; the following call
            // then throws and the catch absorbs it.
            ring = MediaPlayer.create(activity, R.raw.ringtone);
            // On the music stream the ring follows the media volume rather than the in-call volume
            // set in onCreateView.
            ring.setAudioStreamType(AudioManager.STREAM_MUSIC);
            ring.setLooping(true);
            ring.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video_call, container, false);

        // The host is expected to be MainActivity, because the fragment reads currentContent,
        // adsShown and its ad and navigation helpers.
        activity = (MainActivity) getActivity();

        // Restart the main activity when no content is selected
        if (activity == null || activity.currentContent == null) {
            startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
            return view;
        }

        baseTitle = view.findViewById(R.id.tx_title);
        baseDescription = view.findViewById(R.id.tx_description);
        btnStartVideo = view.findViewById(R.id.ic_startcall);
        btnStopVideo = view.findViewById(R.id.ic_stopcall);
        videoView = view.findViewById(R.id.videoView);

        // Both fonts are loaded from assets each time the view is created.
        Typeface thin = Typeface.createFromAsset(activity.getAssets(), "fonts/thin.ttf");
        Typeface light = Typeface.createFromAsset(activity.getAssets(), "fonts/light.ttf");

        baseTitle.setTypeface(light);
        baseDescription.setTypeface(thin);

        // Ask for the camera permission
        requestCameraPermission();

        try {
            am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            // MODE_IN_CALL with the speakerphone off directs audio as for a phone call; any
            // failure is only printed, and am may stay null, which onDetach checks.
            am.setMode(AudioManager.MODE_IN_CALL);
            am.setSpeakerphoneOn(false); // Default to earpiece for calls
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            rp = view.findViewById(R.id.ripple);
            ImageView v = view.findViewById(R.id.imageView5);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        btnStartVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Premium content rings only when activity.adsShown is true; otherwise it opens
                // SubscriptionFragment and shows a notice instead of ringing.
                if (activity.currentContent.isPremium()) {
                    if (activity.adsShown) {
                        rp.startRippleAnimation();
                        baseDescription.setVisibility(View.VISIBLE);

                        // callActive must be true before scheduleCall, because playVideo checks it
                        // when the delay ends.
                        callActive = true;
                        startRingtone(); // Start ringing
                        scheduleCall();  // Wait then start video
                    }else{
                        activity.showFragment(new SubscriptionFragment(),false);
                        Toast.makeText(activity, "This is a premium content. You can try the premium subscription for FREE", Toast.LENGTH_LONG).show();
                    }
                }else {
                    rp.startRippleAnimation();
                    baseDescription.setVisibility(View.VISIBLE);

                    callActive = true;
                    startRingtone();
                    scheduleCall();
                }
            }
        });

        btnStopVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hang up call
                if (!callActive) return;

                // The hang-up runs only while a call is active, so an interstitial is shown at
                // most once per started call.
                activity.showInterstitial();
                callActive = false;

                rp.stopRippleAnimation();
                baseDescription.setVisibility(View.INVISIBLE);
                baseDescription.setText(getString(R.string.default_description));

                stopRingtone();
                videoView.setVisibility(View.INVISIBLE);
                videoView.stopPlayback(); // Stop video if playing
            }
        });

        return view;
    }

    private int delay;
    /**
     * Each call starts its own thread, so pressing start again schedules a further playVideo.
     */
    private void scheduleCall() {
        Random r = new Random();
        // nextInt(5000) gives 0 to 4999, so the wait is 6000 to 10999 ms; for example, a draw of
        // 2500 gives 8500 ms.
        delay = r.nextInt(5000)+6000;

        // The sleep runs off the UI thread so that the ringtone and the buttons keep responding
        // while the call rings.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(delay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // playVideo touches views, so it is posted back to the UI thread through the
                // activity captured in onCreateView.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            playVideo();
                        } catch (IllegalStateException e) {
                            Log.e("VIDEOCALL", "Error loading video call: "+e.getMessage());
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onDetach() {
        // Releasing here keeps the ringtone player from outliving the fragment.
        super.onDetach();
        // Ensure ringtone is stopped and released, and audio leaves call mode, when the fragment
        // is detached
        stopRingtone();
        // The player is stopped first and then released, which frees its resources.
        if (ring != null) {
            ring.release();
        }
        // am is null when getting the audio service failed in onCreateView.
        if (am != null) {
            am.setMode(AudioManager.MODE_NORMAL);
        }
    }

    /**
     * The player is stopped but kept; startRingtone releases it before creating the next one.
     */
    private void stopRingtone() {
        try {
            if (ring != null && ring.isPlaying()) {
                ring.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs the inflated view.
     */
    private void setUpCamera() {
        // The preview view is looked up only here, after inflation; the field stays null until the
        // camera permission is granted.
        previewView = view.findViewById(R.id.activity_main_previewView);
        // COMPATIBLE mode draws the preview on a TextureView, so it can be transformed and layered
        // like other views.
        previewView.setImplementationMode(PreviewView.ImplementationMode.COMPATIBLE);

        // Initialize Camera Preview
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext());

        // Running the listener on the main executor keeps binding on the main thread, which
        // lifecycle binding needs.
        cameraProviderFuture.addListener(() -> {
            onCameraReady(cameraProviderFuture);
        }, ContextCompat.getMainExecutor(requireContext()));
    }

    /**
     * Empty: no SurfaceHolder is used by this fragment.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 2909) {
            cameraPermission = true;
            startCameraIfGranted();
            return;
        }
        // An empty result array, which happens when the request is interrupted, counts as a
        // denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.e("Permission", "Granted");
            cameraPermission = true;
            startCameraIfGranted();
        } else {
            cameraPermission = false;
            startCameraIfGranted();
        }
    }

    private void startCameraIfGranted() {
        if (cameraPermission) setUpCamera();
    }

    /**
     * An existing grant starts the camera at once; otherwise the answer arrives later in
     * onRequestPermissionsResult under request code 2909.
     */
    public void requestCameraPermission() {
        // Check if the permission is already granted
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Request the permission
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 2909);
        } else {
            // Permission has already been granted
            cameraPermission = true;
            startCameraIfGranted();
        }
    }

}
