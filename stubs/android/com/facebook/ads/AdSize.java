// Stand-in for Facebook Audience Network's AdSize (plain stand-in).
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
