// Stand-in for the ad service's SDK, which is not to be had here: only what the app calls.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
