// Stand-in for the Facebook sign-in service (not rebuilt): a dialog's error.
package com.facebook.android;

public class DialogError extends Throwable {
}
