// Stand-in for the ironSource SDK's IronSourceError (an ad service is not rebuilt here): what the
// failure callbacks are given.
package com.ironsource.mediationsdk.logger;

/**
 * Empty, unlike the SDK's class, which carries an error code and message.
 */
public class IronSourceError {
}
