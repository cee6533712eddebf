package com.almenia.saxindo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Gravity;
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
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MainActivity_Saxindo4Test {
    private static final String PACKAGE_URI = "android.resource://com.almenia.saxindo4/";

    private MainActivity_Saxindo4 start() {
        MainActivity_Saxindo4 activity = Robolectric.buildActivity(MainActivity_Saxindo4.class).setup().get();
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
        video(activity).getOnPreparedListener().onPrepared(player);
        return player;
    }

    private static void assertWholeOnScreen(View view) {
        Rect shown = new Rect();
        assertTrue(view.getGlobalVisibleRect(shown));
        assertEquals(view.getHeight(), shown.height());
    }

    @Test
    public void launchShowsTheGridTheFirstTrackAndRequestsTheAds() {
        MainActivity_Saxindo4 activity = start();

        GridView grid = activity.findViewById(R.id.gridView1);
        assertEquals(9, grid.getChildCount());
        for (int i = 0; i < 9; i++) {
            TextView cell = (TextView) grid.getChildAt(i);
            assertEquals(MainActivity_Saxindo4.numbers[i], cell.getText().toString());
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
        assertEquals(ShadowVideoView.START, video(activity).getCurrentVideoState());

        for (int id : new int[] {R.id.ad_view, R.id.ad_view2, R.id.ad_view3, R.id.ad_view4}) {
            assertNotNull(((AdView) activity.findViewById(id)).getRequest());
        }
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }
}
