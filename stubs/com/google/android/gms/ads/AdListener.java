// Stand-in for the ads SDK's ad listener (an ad service, not rebuilt here). Since no ad is ever
// served, nothing calls it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
