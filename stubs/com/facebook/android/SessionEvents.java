// Stand-in for the Facebook sign-in service (not rebuilt): nothing listens to the session here.
package com.facebook.android;

public class SessionEvents {
	public static void onLoginSuccess() {
	}

	public static void onLoginError(String error) {
	}
}
