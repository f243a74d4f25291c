/* Stand-in for the unserved Google Mobile Ads SDK (com.google.android.gms.ads): no ad is ever
 * served here; every load ends in onAdFailedToLoad, posted on the main looper. */
package com.google.android.gms.ads;

public final class AdSize {

    private final int mWidth;
    private final int mHeight;

    /**
     * Width and height in dp.
     */
    public AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
