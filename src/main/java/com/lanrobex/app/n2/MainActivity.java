/*
 * Hosts the game. onCreate builds a full-screen cocos2d GL view, hands its context to Global,
 * restores saved settings, and creates the billing manager and Facebook objects that Global
 * shares. The handler mH takes billing updates as message 2, crediting coins for a completed
 * purchase, and also takes requests to show the name dialog or share the coin count. onStart sets
 * up the director and runs the logo scene only when not returning from a pause. onPause saves
 * settings and pauses sound and the director, and onResume resumes both.
 */
package com.lanrobex.app.n2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.panorama.PanoramaClient;

import java.util.Map;

import net.robotmedia.billing.model.Transaction;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;

@SuppressLint("HandlerLeak")
public class MainActivity extends CustomActivity implements GooglePlayServicesClient.ConnectionCallbacks,
GooglePlayServicesClient.OnConnectionFailedListener
{

	/**
	 * Set in onPause and cleared in onResume. Because onStart runs before onResume, it is still
	 * true when the activity restarts after a pause, so the logo scene is not started again.
	 */
	private boolean m_bPaused = false;
	public static final int DLG_INPUTNAME = 0;
	
	public static final int SHOW_INPUT_NAME_DLG = 10;
	public static final int SHOW_FACEBOOK_DLG = 11;

	/**
	 * Points to the most recently created activity; set in onCreate.
	 */
	public static MainActivity m_instance;
	
	/**
	 * Created during construction on the main thread, so its messages run there and may touch the
	 * UI.
	 */
	public Handler mH = new Handler()
	{
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			// Codes 0, 1 and 3 are accepted and ignored.
			case 0:
			case 1:
			case 3:
				break;
			case 2:
			// purchase state update from the billing manager
			Map<String,Object>map = (Map<String,Object>)msg.obj; 
			// The map carries the product id under item_id and a PurchaseState under state. Only
			// PURCHASED credits coins, by the amount in the matching id, so str24000coins adds
			// 24000.
			String pid = (String)map.get("item_id");
			Transaction.PurchaseState state = (Transaction.PurchaseState)map.get("state");
			if(state == Transaction.PurchaseState.PURCHASED)
			{
				if(pid == Global.str10000coins){
					Global.g_fCoin +=10000;
				}
				else if (pid == Global.str24000coins){
					Global.g_fCoin +=24000;
				}
				else if(pid == Global.str300000coins){
					Global.g_fCoin +=300000;
				}
				else if (pid ==Global.str3000coins){
					Global.g_fCoin +=3000;
				}
				else if (pid == Global.str900000coins){
					Global.g_fCoin +=900000;
				}
				else if (pid ==Global.str90000coins)
					Global.g_fCoin += 90000;
			}
			
				break;
			case SHOW_INPUT_NAME_DLG:
				showDialog(DLG_INPUTNAME);
				break;
			case SHOW_FACEBOOK_DLG:
				// Shares the balance truncated to an int, so 1234.75 is sent as 1234.
				Global.submitScoreToFacebook( (int) Global.g_fCoin );
				break;
			}
			
		}
		
		
	};

	private CCGLSurfaceView mGLSurfaceView;

	/**
	 * Stays null when Play services are unavailable at creation time.
	 */
	PanoramaClient mClient;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setContext has to come before loadSettings, which reads preferences through the stored
		// context, and m_facebook has to exist before mAsyncRunner wraps it.
		super.onCreate(savedInstanceState);
		super.setGameMode();
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		mGLSurfaceView = new CCGLSurfaceView(this);
		setContentView(mGLSurfaceView);
		Global.setContext(this);
		Global.loadSettings();
		MainActivity.m_instance = this;
		Global.mBillingMgr = new BillingManager(MainActivity.this,mH);
		Global.mBillingMgr.Init();
		Global.g_Context = this;
		Global.m_facebook = new Facebook(Global.fAPP_ID);
		Global.mAsyncRunner = new AsyncFacebookRunner(Global.m_facebook);
		
		
		if (checkPlayServices()) {
			mClient = new PanoramaClient(this, this, this);
		}
	}

	/**
	 * Returns true only when Play services report SUCCESS; otherwise it shows the services' own
	 * error dialog and returns false.
	 */
	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			GooglePlayServicesUtil.getErrorDialog(resultCode, this,
					1122).show();
			return false;
		}
		return true;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		
		// Skipped after a pause, so the scene that is already running is kept.
		if (!this.m_bPaused) {
			
			if (checkPlayServices()) {
				mClient.connect();
			}
			CCDirector.sharedDirector().attachInView(mGLSurfaceView);

			CCDirector.sharedDirector().setDeviceOrientation(2);
			CCDirector.sharedDirector().setDisplayFPS(false);
			// 1/60 s per frame targets 60 frames a second.
			CCDirector.sharedDirector().setAnimationInterval(1.0f / 60.0f);
			CCScene scene = logo.scene();
			CCDirector.sharedDirector().runWithScene(scene);
		}

	}

	/**
	 * Saves on every pause, so the balance and counts persist even if the process is later killed.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Global.saveSettings();
		SoundEngine.sharedEngine().pauseSound();
		CCDirector.sharedDirector().onPause();
		this.m_bPaused = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		this.m_bPaused = false;
		CCDirector.sharedDirector().onResume();
		SoundEngine.sharedEngine().resumeSound();
	}

	/**
	 * Releases sounds and disconnects the client before the superclass teardown, then ends the
	 * director.
	 */
	@Override
	public void onDestroy() {
		SoundEngine.sharedEngine().realesAllSounds();
		if (mClient != null) {
			mClient.disconnect();
		}
		super.onDestroy();
		CCDirector.sharedDirector().end();
		 mGLSurfaceView.destroyDrawingCache();
	}

	
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		
	}

	@Override
	public void onConnected(Bundle connectionHint) {
	}

	@Override
	public void onDisconnected() {
		if (checkPlayServices()) {
			mClient.disconnect();
		}
	}
	
}
