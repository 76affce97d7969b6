package com.ralvaza.ziraatmobil.ast;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;
import com.ralvaza.ziraatmobil.app.MobileSession;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class ServerUtilities {

	private static final int MAX_ATTEMPTS = 5;
	private static final int BACKOFF_MILLI_SECONDS = 2000;
	private static final Random random = new Random();

	/**
	 * Marks this device as registered on the server and stores the
	 * registration id in the session.
	 * 
	 */
	public static boolean register(final Context context, final String regId) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("regId", regId);

		// The first delay is 2000 ms plus a random 0-999 ms, so devices retrying together spread
		// out. It doubles after each failure, e.g. 2500, 5000, 10000, 20000 ms.
		long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);

		for (int i = 1; i <= MAX_ATTEMPTS; i++) {

			try {
				GCMRegistrar.setRegisteredOnServer(context, true);

			} catch (Exception e) {

				// Here we are simplifying and retrying on any error;
				if (i == MAX_ATTEMPTS) {
					break;
				}
				try {

					Thread.sleep(backoff);

				} catch (InterruptedException e1) {

					// Interrupted while waiting - exit.

					Thread.currentThread().interrupt();
					return false;
				}
				// increase backoff exponentially
				backoff *= 2;
				continue;
			}

			try {
				// Session fields are written only after the registrar call succeeds.
				MobileSession.pushNotification = regId;
				MobileSession.propertyMod = "pushNotification";

				return true;
			} catch (Exception e) {
				return true;
			}
		}

		// Reached only when all five attempts threw.
		return false;
	}

	/**
	 * Marks this device as unregistered on the server.
	 * 
	 */
	public static void unregister(final Context context, final String regId) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("regId", regId);

		GCMRegistrar.setRegisteredOnServer(context, false);
	}

}
