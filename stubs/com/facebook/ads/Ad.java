// Stand-in for the ad service's SDK: there is no ad service here. Only what the app calls.
package com.facebook.ads;

/** Stand-in: an ad that a listener is told about. */
public interface Ad {
}
