package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdRequest (ad service, not reachable here): an empty request.
 */
public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
