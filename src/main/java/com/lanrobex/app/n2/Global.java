/*
 * Holds the game's process-wide state as static fields: coin balance, bet and theme unlock counts,
 * finished-game count, bonus timer, screen scaling factors, and the billing and social-sharing
 * objects. setContext must run before any preference or sound helper, since every one of them goes
 * through the application context it stores. loadSettings copies saved values from the "myPrefs"
 * store into the fields and applies the two audio switches to the sound engine. saveSettings
 * writes the same six values back. Score sharing either posts at once or first authorizes, and the
 * login listener posts once login succeeds.
 */
package com.lanrobex.app.n2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.SessionEvents;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.json.JSONException;
import org.json.JSONObject;

public class Global
{
	/**
	 * Short sounds for playSystemEffect; each constant maps to one raw resource.
	 */
	enum _EFFECT_ID
	{
		E_CLICK,
		E_SLOTTING,
	}
	
	/**
	 * Looping tracks for playBackground; B_TITLE is the only one.
	 */
	enum _BGM_ID
	{
		B_TITLE
	}
	
	
	public static final float	NINJA_MOVING_TIME = 1.0f;
	/**
	 * Set by MainActivity.onCreate to the activity itself, unlike mContext, which holds the
	 * application context.
	 */
	public static Activity g_Context;
	
	/**
	 * Preference keys; COIN_LABEL and BONUS_TIME_LABEL are read by loadSettings and written by
	 * saveSettings.
	 */
	public final static String OUT_TIME = "out_time";
	public final static String COIN_LABEL = "coin_label";
	public final static String BONUS_TIME_LABEL = "bonus_time_label";
	
	/**
	 * Keys for the music and effect switches; OptionsLayer writes them, and loadSettings reads
	 * them with a default of on.
	 */
	public final static String BGM_KEY = "bgm";
	public final static String EFFECT_KEY = "effect";

	
	/**
	 * Design resolution; layers take half of each value as the screen centre.
	 */
	public static float SCREEN_WIDTH = 480;
	public static float SCREEN_HEIGHT = 320;

	/**
	 * Factors applied by iDevPixelX/Y and MyCCP to turn design coordinates into device pixels; 1.0
	 * leaves them unchanged, and with 2.0 a design x of 312 lands at 624.
	 */
	public static float convertX = 1.0f;
	public static float convertY = 1.0f;


	public static float iDevPixelX(float flo) {
		return flo * convertX;
	}

	public static float iDevPixelY(float flo) {
		return flo * convertY;
	}

	/**
	 * Scale that the layers apply to every sprite and button they build.
	 */
	public static float scaleX = 1.0f;
	public static float scaleY = 1.0f;

	public final static int BASE_WIDTH = 1024;
	public final static int BASE_HEIGHT = 768;
	/**
	 * Created in MainActivity.onCreate around m_facebook; getProfileInformation sends its request
	 * through it.
	 */
	public static AsyncFacebookRunner mAsyncRunner;
	/**
	 * Keys for the values that loadSettings and saveSettings exchange with the store.
	 */
	public final static String END_GAME_COUNT = "end_game_count";
	public final static String AVAILABLE_BET_COUNT = "availablebetcount";
	public final static String AVAILABLE_THEME_COUNT = "available_theme_count";
	public final static String BETTED_COIN = "bettedcoin";
	
	/**
	 * Null until setContext runs, so calling a preference or sound helper before then throws a
	 * NullPointerException.
	 */
	static Context mContext;
	
	/**
	 * Keeps the application context rather than the one passed in, so this static field does not
	 * hold on to an activity.
	 */
	public static void setContext(Context context) {
		mContext = context.getApplicationContext();
	}
	
	/**
	 * Each save overload opens the private "myPrefs" store and commits one value with commit,
	 * which writes synchronously before returning.
	 */
	public static void saveSharedPrefers(String name, boolean value) {
		SharedPreferences pre = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pre.edit();
		ed.putBoolean(name, value);
		ed.commit();
	}
	
	public static void saveSharedPrefers(String name, long value) {
		SharedPreferences pre = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pre.edit();
		ed.putLong(name, value);
		ed.commit();
	}
	
	public static void saveSharedPrefers(String name, int value) {
		SharedPreferences pre = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pre.edit();
		ed.putInt(name, value);
		ed.commit();
	}
	
	public static void saveSharedPrefers(String name, float value) {
		SharedPreferences pre = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pre.edit();
		ed.putFloat(name, value);
		ed.commit();
	}
	
	/**
	 * Each read overload returns defValue when the key is absent. The overload is picked by the
	 * default's type, which must match the type the key was saved with, or the store throws
	 * ClassCastException.
	 */
	public static boolean getSharedPrefers(String name, boolean defValue) {
		SharedPreferences pre = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		return pre.getBoolean(name, defValue);
	}
	
	public static long getSharedPrefers(String name, long defValue){
		SharedPreferences pre = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		return pre.getLong(name, defValue);
	}
	
	public static int getSharedPrefers(String name, int defValue){
		SharedPreferences pre = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		return pre.getInt(name, defValue);
	}
	
	public static float getSharedPrefers(String name, float defValue){
		SharedPreferences pre = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		return pre.getFloat(name, defValue);
	}
	
	

	/**
	 * Created and initialised in MainActivity.onCreate with that activity's handler, which
	 * receives purchase updates as message 2.
	 */
	public static BillingManager mBillingMgr;
	
	public static boolean isPaused = false;
	

	

	/**
	 * Computed once at class load from the initial 480x320, so later changes to SCREEN_WIDTH or
	 * SCREEN_HEIGHT do not update them: 1024/480 is about 2.13 and 768/320 is 2.4.
	 */
	static float IPHONE_X = Global.BASE_WIDTH / Global.SCREEN_WIDTH;
	static float IPHONE_Y = Global.BASE_HEIGHT / Global.SCREEN_HEIGHT;

	/**
	 * Builds a point scaled the same way as iDevPixelX/Y; with factors 2 and 1.5, (100, 50)
	 * becomes (200, 75).
	 */
	public static CGPoint MyCCP(float a, float b) {
		return (CGPoint.ccp(a * convertX, b * convertY));
	}

	/**
	 * Preloads the track, then plays it looping; a constant without a case plays nothing.
	 */
	public static void playBackground(_BGM_ID id){
		switch (id) {
		case B_TITLE:
			SoundEngine.sharedEngine().preloadSound(mContext, R.raw.bgm);
			SoundEngine.sharedEngine().playSound(mContext,  R.raw.bgm, true);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Plays a one-shot sound. Whether it is heard depends on the effects volume set by
	 * loadSettings or OptionsLayer.
	 */
	public static void playSystemEffect(_EFFECT_ID id){
		switch (id) {
		case E_CLICK:
			SoundEngine.sharedEngine().playEffect(mContext, R.raw.click);
			break;
		case E_SLOTTING:
			SoundEngine.sharedEngine().playEffect(mContext,  R.raw.slotting);
			break;
		default:
			break;
		}
	}
	
	
	public static String FIRST_RUN = "first_run";
	
	public static int THEME_COUNT = 3;
	
	public static int STORE_LAYER_TAG = 529;
	public static int OPTION_LAYER_TAG = 530;
	
	/**
	 * Grows with the finished-game count n as n^2.2 + 110n + 122, so n = 0 gives 122 and n = 1
	 * gives 1 + 110 + 122 = 233.
	 */
	public static double calculateTargetBettedCoin()
	{
		return Math.pow(g_nEndGameCount ,  2.2) + 110 * g_nEndGameCount + 122;
	}
	
	/**
	 * n^2.5 + 41n + 111, which gives 111 at n = 0 and 153 at n = 1.
	 */
	public static double calculateTargetGameCoin()
	{
		return Math.pow(g_nEndGameCount, 2.5) + 41 * g_nEndGameCount + 111;
	}
	
	/**
	 * Store product ids; MainActivity's handler compares a purchased id against these to decide
	 * how many coins to credit.
	 */
	public static final String str3000coins = "com.lanrobex.app.n2.coins3000";
	public static final String str24000coins = "com.lanrobex.app.n2.coins24000";
	public static final String str300000coins = "com.lanrobex.app.n2.coins300000";

	public static final String str10000coins = "com.lanrobex.app.n2.coins10000";
	public static final String str90000coins = "com.lanrobex.app.n2.coins90000";
	public static final String str900000coins = "com.lanrobex.app.n2.coins900000";
	
	public static int g_nSelectedTheme = 0;
	/**
	 * Starting balance before loadSettings runs; loadSettings replaces it with the saved value, or
	 * with 10000 when nothing is saved.
	 */
	public static float g_fCoin = 500.0f;
	public static float g_fBettedCoin = 0.0f;
	/**
	 * Finished-game count n used by both target formulas above.
	 */
	public static int g_nEndGameCount = 0;

	/**
	 * Number of bet levels available, saved under AVAILABLE_BET_COUNT; it starts at 4 of the
	 * BET_COUNT levels.
	 */
	public static int g_nAvailableBetCount = 4;
	public static final int BET_COUNT = 7;
	/**
	 * Bet sizes in ascending order; BET_COUNT matches the array's length of 7.
	 */
	public static float fBets[] = { 0.10f, 0.25f, 0.5f, 1.0f, 2.0f, 5.0f, 7.5f};
	public static boolean g_bGameEnd = false;

	public static String IAP_BUY900000 = "";
	public static String IAP_BUY300000 = "";
	public static String IAP_BUY90000 = "";
	public static String IAP_BUY24000 = "";
	public static String IAP_BUY10000 = "";
	public static String IAP_BUY3000 = "";
	/**
	 * Unlocked theme count, restored under AVAILABLE_THEME_COUNT with a default of 1.
	 */
	public static int g_nAvailalbeThemeCount = 1;
	
	/**
	 * BONUS_TIME is a compile-time constant, so this forward reference is inlined and yields
	 * 14400, not 0.
	 */
	public static int g_nBonusTime = Global.BONUS_TIME;
	/**
	 * 60 * 60 * 4 = 14400; it is also the default that loadSettings uses when no bonus time is
	 * saved.
	 */
	public final static int BONUS_TIME = 60 * 60 * 4;
	
	/**
	 * Passed to the Facebook constructor in MainActivity.onCreate.
	 */
	public static String fAPP_ID = "YOUR_FACEBOOK_APP_ID";
	
	/**
	 * Requires setContext first. Each default applies only when the key was never saved, so the
	 * coin default of 10000 replaces the field's 500 initialiser on a first run. The audio
	 * switches become engine volumes of 1 or 0 and are not kept in fields.
	 */
	public static void loadSettings() {
		g_nAvailableBetCount = getSharedPrefers(AVAILABLE_BET_COUNT, 4);
		g_fBettedCoin = getSharedPrefers(BETTED_COIN, 0f);
		g_fCoin = getSharedPrefers(COIN_LABEL, 10000.0f);
		g_nEndGameCount = getSharedPrefers(END_GAME_COUNT, 0);
		g_nAvailalbeThemeCount = getSharedPrefers(AVAILABLE_THEME_COUNT, 1);
		g_nBonusTime = getSharedPrefers(BONUS_TIME_LABEL,BONUS_TIME);
		SoundEngine.sharedEngine().setSoundVolume(getSharedPrefers(BGM_KEY, true) ? 1.0f : 0.0f);
		SoundEngine.sharedEngine().setEffectsVolume(getSharedPrefers(EFFECT_KEY, true) ? 1.0f : 0.0f);
		
	}
	
	/**
	 * Writes the six values loadSettings reads, each with its own commit; MainActivity calls this
	 * from onPause. The audio switches are left out because OptionsLayer saves them when they are
	 * toggled.
	 */
	public static void saveSettings() {
		saveSharedPrefers(AVAILABLE_BET_COUNT, g_nAvailableBetCount);
		saveSharedPrefers(BETTED_COIN, g_fBettedCoin);
		saveSharedPrefers(COIN_LABEL, g_fCoin);
		saveSharedPrefers(END_GAME_COUNT, g_nEndGameCount);
		saveSharedPrefers(AVAILABLE_THEME_COUNT, g_nAvailalbeThemeCount);
		saveSharedPrefers(BONUS_TIME_LABEL,g_nBonusTime);
		
	}
	
	
	/**
	 * Created in MainActivity.onCreate; submitScoreToFacebook dereferences it, so it must exist
	 * before a score is shared.
	 */
	public static Facebook m_facebook;
	/**
	 * Carries the score from submitScoreToFacebook to postToWall, which may run later from the
	 * login listener.
	 */
	private static int m_nScore;

	/**
	 * With a valid session, it posts right away. Otherwise it starts authorization for the email
	 * and publish_stream permissions, and LoginDialogListener.onComplete posts the stored score
	 * afterwards.
	 */
	public static void submitScoreToFacebook(int score) {
		m_nScore = score;
		if (m_facebook.isSessionValid())
		{
			postToWall();
		}
		else
		{
			String[] permissions = {"email", "publish_stream"};
			m_facebook.authorize(CCDirector.sharedDirector().getActivity(), permissions, new Global.LoginDialogListener());
		}	
	}

	/**
	 * Opens the feed dialog with "Score: N" as its description. It shows a toast for completion, a
	 * Facebook error or a dialog error, and nothing when the user cancels.
	 */
	private static void postToWall() {
		{
			Bundle params = new Bundle();
			params.putString("description", "Score: " + m_nScore);
			m_facebook.dialog(CCDirector.sharedDirector().getActivity(), "feed", params, new Facebook.DialogListener() {
				
				@Override
				public void onFacebookError(FacebookError error) {
					Toast.makeText(CCDirector.sharedDirector().getActivity(), "FacebookError", Toast.LENGTH_LONG).show();
				}
				
				@Override
				public void onError(DialogError error) {
					Toast.makeText(CCDirector.sharedDirector().getActivity(), "Error", Toast.LENGTH_LONG).show();
				}
				
				@Override
				public void onComplete(Bundle values) {
					Toast.makeText(CCDirector.sharedDirector().getActivity(), "Complete", Toast.LENGTH_LONG).show();
					
				}
				
				@Override
				public void onCancel() {
					
				}
			});
		}
	} 
	
	/**
	 * An instance method, unlike the rest of the class, so it needs a Global object to be called.
	 * It requests the current user's profile through mAsyncRunner, and every failure callback
	 * below does nothing.
	 */
	public void getProfileInformation() {
		
		
		mAsyncRunner.request("me", new AsyncFacebookRunner.RequestListener() {
			
			@Override
			public void onMalformedURLException(MalformedURLException e, Object state) {
				
			}
			
			@Override
			public void onIOException(IOException e, Object state) {
				
			}
			
			@Override
			public void onFileNotFoundException(FileNotFoundException e, Object state) {
				
			}
			
			@Override
			public void onFacebookError(FacebookError e, Object state) {
				
			}
			
			@Override
			public void onComplete(String response, Object state)
			{
				Log.d("Profile", response);
                // getString throws JSONException when name or email is missing from the response,
                // so no toast appears and only the stack trace is printed.
                try {
                    JSONObject profile = new JSONObject(response);
                    // getting name of the user
                    final String name = profile.getString("name");
                    // getting email of the user
                    final String email = profile.getString("email");
					// AsyncFacebookRunner delivers results on a background thread, so the toast is
					// posted to the activity's UI thread.
					CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Toast.makeText(CCDirector.sharedDirector().getActivity(), "Name: " + name + "\nEmail: " + email, Toast.LENGTH_LONG).show();
						}
					});
 
                } catch (JSONException e) {
                    e.printStackTrace();
                }
			}
		}); 

	}

	/**
	 * Finishes the login started by submitScoreToFacebook. On success it notifies SessionEvents,
	 * shows a toast and posts the stored score. On a Facebook error, a dialog error or a cancel it
	 * reports a login error and shows a toast without posting.
	 */
	public static class LoginDialogListener implements Facebook.DialogListener {
		public void onComplete(Bundle values) {
			SessionEvents.onLoginSuccess();
			Toast.makeText(CCDirector.sharedDirector().getActivity(), "Facebook Login Success", Toast.LENGTH_SHORT).show();
			postToWall();
		}

		public void onFacebookError(FacebookError error) {
			SessionEvents.onLoginError(error.getMessage());
			Toast.makeText(CCDirector.sharedDirector().getActivity(), "Facebook Login Fail", Toast.LENGTH_SHORT).show();
		}

		public void onError(DialogError error) {
			SessionEvents.onLoginError(error.getMessage());
			Toast.makeText(CCDirector.sharedDirector().getActivity(), "Facebook Login Fail", Toast.LENGTH_SHORT).show();
		}

		public void onCancel() {
			SessionEvents.onLoginError("Action Canceled");
			Toast.makeText(CCDirector.sharedDirector().getActivity(), "Facebook Login Cancel", Toast.LENGTH_SHORT).show();
		}
	}
}
