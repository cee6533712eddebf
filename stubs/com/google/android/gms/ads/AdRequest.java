// Stand-in for the ad service's AdRequest, which no registry here serves: a request carries
// nothing, and its Builder only builds one.
package com.google.android.gms.ads;

public class AdRequest {

    /**
     * The real Builder also takes keywords; this one takes nothing.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
