/*
 * One test walks the video call screen through three cases. Item 4 is premium, so starting the
 * call sends the user to the subscription screen with a toast. Item 5 rings on a shadow media
 * player, then swaps the ring for a video from the local content server; hanging up hides the
 * video, but the audio stays in call mode until the screen is left. With the camera denied the
 * call still plays, and a call hung up at once never shows its video later.
 */
package app.downloader;

import static info.restaurant.fastfood.burguer.mods.ui.activity.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.skyfishjy.library.RippleBackground;

import info.restaurant.fastfood.burguer.mods.R;
import info.restaurant.fastfood.burguer.mods.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoCallFragmentTest {

    @Test
    public void premiumCallAsksToSubscribeElseRingsThenPlaysUntilHungUp() throws Exception {
        MainActivity activity = start(true);
        waitFor(() -> screen(activity) instanceof PrivacyFragment);
        tap(open(activity, 4, new VideoCallFragment()).getView(), R.id.ic_startcall);
        assertTrue(screen(activity) instanceof SubscriptionFragment);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("This is a premium content."));

        String ringtone = "android.resource://" + activity.getPackageName() + "/" + R.raw.ringtone;
        // Robolectric's media player accepts only data sources registered like this; the ringtone
        // gets a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ringtone), new ShadowMediaPlayer.MediaInfo(3000, 0));
        MediaPlayer[] ring = new MediaPlayer[1];
        // Captures the player the fragment creates so its playing state can be read; the array is
        // there because the lambda cannot assign a local variable.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> ring[0] = player);
        View call = open(activity, 5, new VideoCallFragment()).getView();
        RippleBackground ripple = call.findViewById(R.id.ripple);
        VideoView video = call.findViewById(R.id.videoView);
        tap(call, R.id.ic_startcall);
        assertTrue(ring[0].isPlaying());
        assertTrue(ripple.isRippleAnimationRunning());
        waitFor(video::isShown);
        assertFalse(ring[0].isPlaying());
        assertTrue(shadowOf(video).getVideoURIString().startsWith("http://127.0.0.1:8765/files/chef_call.mp4?expires="));

        tap(call, R.id.ic_stopcall);
        assertFalse(video.isShown());
        assertFalse(ripple.isRippleAnimationRunning());
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Hanging up leaves the audio in call mode; only leaving the screen, below, sets it back
        // to normal.
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(screen(activity) instanceof MyContentListFragment);
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());

        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        View noCamera = open(activity, 5, new VideoCallFragment()).getView();
        VideoView played = noCamera.findViewById(R.id.videoView);
        tap(noCamera, R.id.ic_startcall);
        tap(noCamera, R.id.ic_stopcall);
        // Lets 11.5 s of real time pass and then runs what was posted, so whatever the cancelled
        // call started has had its time; the video must still stay hidden.
        Thread.sleep(11500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(played.isShown());
        tap(noCamera, R.id.ic_startcall);
        waitFor(played::isShown);
    }
}
