/*
 * Stand-in for the AdMob ad request (com.google.android.gms.ads); it carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
