/*
 * Declares the package's C2D_MESSAGE permission name as a string constant.
 */
package com.mivovio.weda.android;

public final class Manifest {
	public static final class permission {
		 public static final String C2D_MESSAGE = "com.mivovio.weda.android.permission.C2D_MESSAGE";
    }
}
