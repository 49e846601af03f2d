// Stand-in for the cocos2d-android engine's sound (no registry serves it): opens each sound's raw resource and keeps
// the music and effect volumes; it plays nothing.
package org.cocos2d.sound;

import android.content.Context;

import java.io.IOException;

public class SoundEngine {
	private static final SoundEngine sharedEngine = new SoundEngine();
	private float soundsVolume = 1.0f;
	private float effectsVolume = 1.0f;

	public static SoundEngine sharedEngine() {
		return sharedEngine;
	}

	public void preloadSound(Context context, int resId) {
		open(context, resId);
	}

	public void playSound(Context context, int resId, boolean loop) {
		open(context, resId);
	}

	public void playEffect(Context context, int resId) {
		open(context, resId);
	}

	public void setSoundVolume(float volume) {
		soundsVolume = volume;
	}

	public float getSoundsVolume() {
		return soundsVolume;
	}

	public void setEffectsVolume(float volume) {
		effectsVolume = volume;
	}

	public float getEffectsVolume() {
		return effectsVolume;
	}

	/** Nothing plays, so there is nothing to pause, resume or release. */
	public void pauseSound() {
	}

	public void resumeSound() {
	}

	public void realesAllSounds() {
	}

	private static void open(Context context, int resId) {
		try {
			context.getResources().openRawResource(resId).close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
