// Stand-in for Google Play services (a device service that no registry serves here): a client that connects at once.
package com.google.android.gms.panorama;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesClient;

public class PanoramaClient implements GooglePlayServicesClient {
	private final ConnectionCallbacks callbacks;

	public PanoramaClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
		this.callbacks = callbacks;
	}

	/**
	 * Calls back before connect() returns, while Play services clients connect asynchronously.
	 */
	public void connect() {
		callbacks.onConnected(null);
	}

	/** Only disconnects: the stand-in holds no connection. */
	public void disconnect() {
	}
}
