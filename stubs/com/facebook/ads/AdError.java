// Stand-in for the ad service's SDK: there is no ad service here. Only what the app calls.
package com.facebook.ads;

/** Stand-in: the error that every load reports. */
public class AdError {
}
