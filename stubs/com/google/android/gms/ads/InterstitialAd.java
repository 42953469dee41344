// Stand-in for the ads library's InterstitialAd: there is no ad server, so no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public boolean isLoaded() {
        // Always false here; the library's turns true once an ad loads.
        return false;
    }

    public void show() {
    }
}
