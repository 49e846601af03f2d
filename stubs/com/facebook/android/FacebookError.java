// Stand-in for the Facebook sign-in service (not rebuilt): a service error.
package com.facebook.android;

public class FacebookError extends RuntimeException {
}
