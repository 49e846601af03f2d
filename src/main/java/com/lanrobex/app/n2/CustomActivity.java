package com.lanrobex.app.n2;

import android.app.Activity;
import android.media.AudioManager;

public class CustomActivity extends Activity {
	/**
	 * Sets what the game needs of the activity at start: the volume keys drive the music stream.
	 */
	public void setGameMode() {
		// Otherwise the volume keys follow Android's default stream, not the game's music.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
}
