package com.google.android.gms.ads;

/**
 * Stand-in for a Google Mobile Ads request; no ad is ever fetched with it.
 */
public class AdRequest {
    public static class Builder {
        /** Adds a test device; the stand-in has no devices to tell apart. */
        public Builder b(String deviceId) {
            return this;
        }

        public AdRequest a() {
            return new AdRequest();
        }
    }
}
