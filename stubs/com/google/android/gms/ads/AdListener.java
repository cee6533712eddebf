// Stand-in for the ad service's AdListener, which no registry here serves: the app overrides
// the callbacks it wants.
package com.google.android.gms.ads;

/**
 * The real AdListener also has load and open callbacks.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
