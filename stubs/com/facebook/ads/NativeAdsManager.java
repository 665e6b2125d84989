// Stand-in for the Facebook Audience Network SDK, which is not served: a load requests nothing,
// so the listener is never called.
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public void setListener(Listener listener) {
    }

    public void loadAds(NativeAdBase.MediaCacheFlag flag) {
    }
}
