// Stand-in for the Facebook Audience Network SDK, which is not served.
package com.facebook.ads;

public class NativeAdBase {
    public enum MediaCacheFlag {
        ALL
    }
}
