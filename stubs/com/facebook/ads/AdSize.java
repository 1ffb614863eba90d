// Stand-in for the ad service's SDK: there is no ad service here. Only what the app calls.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
