// Stand-in for Play services' ConnectionResult (a device service is not rebuilt here): the two
// states GoogleApiAvailability gives.
package com.google.android.gms.common;

/**
 * Only two codes here; the real class defines many more.
 */
public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
