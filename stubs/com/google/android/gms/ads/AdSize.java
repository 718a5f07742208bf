/*
 * Plain stand-in for Google Mobile Ads, an ad service that no registry here serves: an ad's size,
 * which nothing reads.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final int FULL_WIDTH = -1;

    public AdSize(int width, int height) {
    }
}
