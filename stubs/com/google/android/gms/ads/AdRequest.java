/*
 * Plain stand-in for Google Mobile Ads, an ad service that no registry here serves: it requests
 * nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
