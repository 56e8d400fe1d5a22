// Stand-in for Facebook Audience Network's Ad type (plain stand-in).
package com.facebook.ads;

public interface Ad {
}
