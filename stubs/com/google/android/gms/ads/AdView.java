// Stand-in for the ad service's banner view, which no registry here serves: it shows no ad and
// takes no room, and keeps only the request it was given and whether it is paused.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdRequest request;
    private boolean paused;

    /**
     * Only the inflation constructor exists; the real AdView can also be built from a Context
     * alone.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        request = adRequest;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** A destroyed banner drops its request. */
    public void destroy() {
        request = null;
    }

    public AdRequest getRequest() {
        return request;
    }

    public boolean isPaused() {
        return paused;
    }
}
