/*
 * Robolectric tests that drive MainActivity_Saxindo4 through its views and lifecycle and check
 * what it shows, plays and starts. Each test builds the activity with start(), then idles the main
 * looper so work posted during setup has run before any assertion. The helpers find the grid
 * cells, the video view and the title text, and stand in for the media system: tap clicks a grid
 * position and idles again, and prepare hands a new MediaPlayer to the video view's prepared
 * listener so the flags the activity sets on it can be read. The ad classes come from the stubs,
 * so interstitials close as soon as they are shown and banners expose their request and paused
 * state.
 */
package com.almenia.saxindo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MainActivity_Saxindo4Test {
    /**
     * Expected video URIs are this prefix followed by the integer id of a raw resource.
     */
    private static final String PACKAGE_URI = "android.resource://com.almenia.saxindo4/";

    private static MainActivity_Saxindo4 start() {
        MainActivity_Saxindo4 activity = Robolectric.buildActivity(MainActivity_Saxindo4.class).setup().get();
        // Without this idle, runnables posted while the activity was created would not yet have
        // run when the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ShadowVideoView video(MainActivity_Saxindo4 activity) {
        return shadowOf((VideoView) activity.findViewById(R.id.video_view1));
    }

    private static String title(MainActivity_Saxindo4 activity) {
        return ((TextView) activity.findViewById(R.id.tv_message)).getText().toString();
    }

    /** Prepares the loaded video on a new player and returns it. */
    private static MediaPlayer prepare(MainActivity_Saxindo4 activity) {
        MediaPlayer player = new MediaPlayer();
        // The player is never attached to the video; the test only reads back what the activity's
        // listener set on it.
        video(activity).getOnPreparedListener().onPrepared(player);
        return player;
    }

    private static void assertWholeOnScreen(View view) {
        Rect shown = new Rect();
        // Fails when the view is fully clipped; the height check below also catches a view cut off
        // at the top or bottom, but width is not checked.
        assertTrue(view.getGlobalVisibleRect(shown));
        assertEquals(view.getHeight(), shown.height());
    }

    private static TextView cell(MainActivity_Saxindo4 activity, int index) {
        GridView grid = activity.findViewById(R.id.gridView1);
        // getChildAt counts only views on screen, so the adapter index is shifted by the first
        // visible position: index 7 with first visible 6 gives child 1, and an index out of view
        // gives null.
        return (TextView) grid.getChildAt(index - grid.getFirstVisiblePosition());
    }

    private static void tap(MainActivity_Saxindo4 activity, int index) {
        GridView grid = activity.findViewById(R.id.gridView1);
        // The index is passed as both the position and the row id.
        grid.performItemClick(cell(activity, index), index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertShareChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share STORY OF MY LIFE", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.sampledev.story.of.my.life",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static AlertDialog pressBack(MainActivity_Saxindo4 activity) {
        // Both halves of the key press are sent, so the activity sees the back key whether it
        // reacts on down or on up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // Still running, so the back key was caught and did not close the activity.
        assertFalse(activity.isFinishing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void launchShowsTheGridTheFirstTrackAndRequestsTheAds() {
        MainActivity_Saxindo4 activity = start();

        GridView grid = activity.findViewById(R.id.gridView1);
        // All nine cells have views, so at the default screen size every row fits without
        // scrolling.
        assertEquals(9, grid.getChildCount());
        for (int i = 0; i < 9; i++) {
            TextView cell = (TextView) grid.getChildAt(i);
            assertEquals(MainActivity_Saxindo4.labels[i], cell.getText().toString());
            assertEquals(Color.WHITE, cell.getCurrentTextColor());
            assertEquals(Gravity.CENTER, cell.getGravity());
            assertWholeOnScreen(cell);
        }
        // The title line and both buttons are on screen too.
        for (int id : new int[] {R.id.tv_message, R.id.btn_share, R.id.btn_other_apps}) {
            assertWholeOnScreen(activity.findViewById(id));
        }
        assertEquals("Title : Story of my life - Electric guitar 1", title(activity));
        assertEquals(PACKAGE_URI + R.raw.story_of_my_life, video(activity).getVideoURIString());
        // Play-all mode: once prepared, the track plays and does not loop.
        MediaPlayer player = prepare(activity);
        assertFalse(player.isLooping());
        // START means the activity called start() on the video from its prepared listener.
        assertEquals(ShadowVideoView.START, video(activity).getCurrentVideoState());

        for (int id : new int[] {R.id.ad_view, R.id.ad_view2, R.id.ad_view3, R.id.ad_view4}) {
            // A kept request shows the activity called loadAd on each banner, since the stub only
            // stores what it is given.
            assertNotNull(((AdView) activity.findViewById(id)).getRequest());
        }
        // The keep-screen-on bit is tested by masking the window flags, as other flags may also be
        // set.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void tappingATrackLoopsItAndMovesTheAmberMark() {
        MainActivity_Saxindo4 activity = start();
        int amber = Color.parseColor("#FFC107");

        tap(activity, 3);
        assertEquals(PACKAGE_URI + R.raw.story_of_my_life_saxophone, video(activity).getVideoURIString());
        assertEquals("Title : Story of my life - Saxophone", title(activity));
        assertEquals(amber, cell(activity, 3).getCurrentTextColor());
        assertTrue(prepare(activity).isLooping());
        assertEquals(ShadowVideoView.START, video(activity).getCurrentVideoState());
        // The interstitial shown on a tap closes with no exit dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        tap(activity, 8);
        assertEquals("Title : Story of my life - Harmonica", title(activity));
        assertEquals(amber, cell(activity, 8).getCurrentTextColor());
        // Moving the mark puts the previously marked cell back to white.
        assertEquals(Color.WHITE, cell(activity, 3).getCurrentTextColor());

        // Tapping the marked cell again keeps it marked.
        tap(activity, 8);
        assertEquals(amber, cell(activity, 8).getCurrentTextColor());

        // With only the first row in view, the marked cell has no view; tapping another cell still works.
        GridView grid = activity.findViewById(R.id.gridView1);
        // With the grid only one row high, three children remain (one row of the grid), so the
        // marked cell 8 has no view when cell 1 is tapped.
        grid.getLayoutParams().height = cell(activity, 0).getHeight();
        grid.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, grid.getChildCount());
        tap(activity, 1);
        assertEquals("Title : Story of my life - Electric guitar 1", title(activity));
        assertEquals(amber, cell(activity, 1).getCurrentTextColor());
        // Scrolled to the last row, the cell tapped before is found by its place in view.
        grid.setSelection(6);
        shadowOf(Looper.getMainLooper()).idle();
        tap(activity, 7);
        // Cell 7 must be unmarked through its on-screen child 1, not through child 7, for the
        // check below to pass.
        tap(activity, 6);
        assertEquals(Color.WHITE, cell(activity, 7).getCurrentTextColor());
    }

    @Test
    public void playAllChainsEveryTitleAndWrapsAround() {
        MainActivity_Saxindo4 activity = start();
        tap(activity, 5);
        // Tapping cell 0 restarts play-all rather than looping: the first prepared player below is
        // not looped.
        tap(activity, 0);
        assertEquals(PACKAGE_URI + R.raw.story_of_my_life, video(activity).getVideoURIString());

        // The order in which each finished track leads to the next; after Harmonica it wraps back
        // to Electric guitar 1.
        String[] next = {"Violin", "Saxophone", "Piano midi", "Acoustic guitar", "Electric guitar 2", "Flute",
                "Harmonica", "Electric guitar 1"};
        for (String instrument : next) {
            MediaPlayer player = prepare(activity);
            assertFalse(player.isLooping());
            // Firing completion simulates the end of the track, which makes the activity load the
            // next title.
            shadowOf(player).invokeCompletionListener();
            assertEquals("Title : Story of my life - " + instrument, title(activity));
        }
        assertEquals(PACKAGE_URI + R.raw.story_of_my_life, video(activity).getVideoURIString());

        // A title with no case leaves the loaded video and its title as they are.
        activity.playAll("Music 9");
        assertEquals(PACKAGE_URI + R.raw.story_of_my_life, video(activity).getVideoURIString());
        assertEquals("Title : Story of my life - Electric guitar 1", title(activity));
    }

    @Test
    public void backKeyAsksToExitOrShare() {
        MainActivity_Saxindo4 activity = start();
        AlertDialog dialog = pressBack(activity);
        assertTrue(dialog.isShowing());
        assertEquals("NAKED", shadowOf(dialog).getTitle().toString());
        assertEquals("Do you want to EXIT or SHARE ?", shadowOf(dialog).getMessage().toString());

        // The positive button shares: the dialog closes, the activity stays, and the chooser is
        // started.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertShareChooser(shadowOf(activity).getNextStartedActivity());

        // The negative button exits, so the activity is finishing.
        pressBack(activity).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareButtonOpensTheChooser() {
        MainActivity_Saxindo4 activity = start();
        activity.findViewById(R.id.btn_share).performClick();
        assertShareChooser(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void otherAppsButtonOpensTheStoreSearch() {
        MainActivity_Saxindo4 activity = start();
        activity.findViewById(R.id.btn_other_apps).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://search?q=sampledev"), intent.getData());
    }

    @Test
    public void bannersFollowTheActivity() {
        // The controller is kept so the test can drive pause, resume, stop and destroy itself.
        ActivityController<MainActivity_Saxindo4> controller =
                Robolectric.buildActivity(MainActivity_Saxindo4.class).setup();
        int[] ids = {R.id.ad_view, R.id.ad_view2, R.id.ad_view3, R.id.ad_view4};
        AdView[] banners = new AdView[4];
        for (int i = 0; i < 4; i++) {
            banners[i] = controller.get().findViewById(ids[i]);
        }
        controller.pause();
        for (AdView banner : banners) {
            assertTrue(banner.isPaused());
        }
        controller.resume();
        for (AdView banner : banners) {
            assertFalse(banner.isPaused());
        }
        controller.pause().stop().destroy();
        for (AdView banner : banners) {
            // The stub's destroy drops the request, so null proves the activity destroyed every
            // banner.
            assertNull(banner.getRequest());
        }
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void pixelsFromDpsDropTheFraction() {
        // At hdpi the density is 1.5, so 3 dp is 4.5 pixels, and the result 4 shows the fraction
        // is cut off, not rounded.
        assertEquals(4, MainActivity_Saxindo4.getPixelsFromDPs(start(), 3));
    }
}
