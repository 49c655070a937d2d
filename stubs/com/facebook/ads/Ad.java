// Stand-in for the Facebook Audience Network SDK's Ad (an ad service is not rebuilt here): what
// the listener's callbacks are given.
package com.facebook.ads;

/**
 * Empty here, unlike the SDK's Ad, which declares methods such as loadAd and destroy.
 */
public interface Ad {
}
