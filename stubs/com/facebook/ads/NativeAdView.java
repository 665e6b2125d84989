// Stand-in for the Facebook Audience Network SDK, which is not served.
package com.facebook.ads;

public class NativeAdView {
    public enum Type {
        HEIGHT_300
    }
}
