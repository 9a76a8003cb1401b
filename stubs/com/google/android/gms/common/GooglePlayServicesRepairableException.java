// Stand-in for Play services' exception, named by the callers of AdvertisingIdClient.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
