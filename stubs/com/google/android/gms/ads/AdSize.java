package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads banner sizes; only the two sizes the screens ask for.
 */
public class AdSize {
    /**
     * These sizes carry no width or height, unlike the real ones.
     */
    public static final AdSize BANNER = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();
}
