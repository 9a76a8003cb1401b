// Stand-in for the advertising id service of Google Play services, which no machine here has:
// the device's advertising id is a random UUID made once and kept; limit-ad-tracking is off unless
// a caller sets it; a caller can make Play services unavailable, and the lookup then throws.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
	private static final String deviceAdId = UUID.randomUUID().toString();
	private static boolean limitAdTracking = false;
	private static boolean playServicesAvailable = true;

	public static void setLimitAdTrackingEnabled(boolean enabled) {
		limitAdTracking = enabled;
	}

	public static void setPlayServicesAvailable(boolean available) {
		playServicesAvailable = available;
	}

	public static Info getAdvertisingIdInfo(Context context) throws IOException, IllegalStateException,
			GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
		// No main-thread check here; Play services throws IllegalStateException when called on the
		// main thread.
		if (!playServicesAvailable) {
			throw new GooglePlayServicesNotAvailableException(1);
		}
		return new Info(deviceAdId, limitAdTracking);
	}

	public static final class Info {
		private final String id;
		private final boolean limitAdTrackingEnabled;

		public Info(String id, boolean limitAdTrackingEnabled) {
			this.id = id;
			this.limitAdTrackingEnabled = limitAdTrackingEnabled;
		}

		public String getId() {
			return id;
		}

		public boolean isLimitAdTrackingEnabled() {
			return limitAdTrackingEnabled;
		}
	}
}
