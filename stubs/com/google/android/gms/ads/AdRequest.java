package com.google.android.gms.ads;

/**
 * Stand-in for a Google Mobile Ads request; no ad is ever fetched with it.
 */
public class AdRequest {
    public static class Builder {
        /** The stand-in has no devices to tell apart. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
