// Stand-in for Facebook Audience Network's AdError (plain stand-in: the stand-ins never report one).
package com.facebook.ads;

public class AdError {
    public String getErrorMessage() {
        return null;
    }
}
