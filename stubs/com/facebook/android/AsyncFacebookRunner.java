// Stand-in for the Facebook sign-in service (not rebuilt): a request answers the stand-in user's profile.
package com.facebook.android;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {
	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}

	public AsyncFacebookRunner(Facebook facebook) {
	}

	public void request(String graphPath, RequestListener listener) {
		// Fixed profile at once, graphPath ignored; the library answers asynchronously.
		listener.onComplete("{\"name\":\"Stand-in User\",\"email\":\"user@localhost\"}", null);
	}
}
