// Stand-in for Google Mobile Ads' MobileAds (plain stand-in: no network, nothing starts).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
