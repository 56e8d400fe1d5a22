// Stand-in for Facebook Audience Network's AudienceNetworkAds (plain stand-in: nothing starts).
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
