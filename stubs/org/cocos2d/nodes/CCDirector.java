// Stand-in for the cocos2d-android engine (no registry serves it): runs one scene, and its frame loop on the main looper
// ticks the schedules and visits the scene with a GL10 that does nothing.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCScene;

public class CCDirector {
	private static final CCDirector sharedDirector = new CCDirector();
	private static final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] {GL10.class}, (proxy, method, args) -> null);

	private final Runnable frame = this::mainLoop;
	private Handler handler;
	private Activity activity;
	private CCScene runningScene;
	private double animationInterval = 1.0 / 60.0;
	private boolean paused;
	private long lastTime;

	public static CCDirector sharedDirector() {
		return sharedDirector;
	}

	public void attachInView(View view) {
		activity = (Activity) view.getContext();
		handler = new Handler(Looper.getMainLooper());
		startAnimation();
	}

	public Activity getActivity() {
		return activity;
	}

	/** The manifest keeps the activity in landscape. */
	public void setDeviceOrientation(int orientation) {
	}

	/** The stand-in shows no frame rate. */
	public void setDisplayFPS(boolean display) {
	}

	public void setAnimationInterval(double interval) {
		animationInterval = interval;
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void runWithScene(CCScene scene) {
		replaceScene(scene);
	}

	/**
	 * Swaps at once; cocos2d only switches to the next scene on the next frame.
	 */
	public void replaceScene(CCScene scene) {
		if (runningScene != null)
			runningScene.onExit();
		runningScene = scene;
		scene.onEnter();
	}

	public void onPause() {
		paused = true;
		handler.removeCallbacks(frame);
	}

	public void onResume() {
		paused = false;
		startAnimation();
	}

	public void end() {
		handler.removeCallbacks(frame);
		if (runningScene != null)
			runningScene.onExit();
		runningScene = null;
	}

	private void startAnimation() {
		handler.removeCallbacks(frame);
		if (!paused) {
			lastTime = SystemClock.uptimeMillis();
			handler.post(frame);
		}
	}

	private void mainLoop() {
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastTime) / 1000.0f;
		lastTime = now;
		handler.postDelayed(frame, (long) (animationInterval * 1000));
		if (runningScene != null) {
			((CCNode) runningScene).tick(dt);
			runningScene.visit(gl);
		}
	}
}
