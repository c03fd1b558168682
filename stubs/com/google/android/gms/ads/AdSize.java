package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads banner sizes; only the two sizes the screens ask for.
 */
public class AdSize {
    public static final AdSize a = new AdSize();
    public static final AdSize c = new AdSize();
}
