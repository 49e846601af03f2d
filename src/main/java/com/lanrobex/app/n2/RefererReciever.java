/*
 * Saves the referrer string from a received broadcast under clickId in the postBackInfo
 * preferences, replacing any earlier value.
 */
package com.lanrobex.app.n2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class RefererReciever  extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String rawTrackingData = intent.getExtras().getString("referrer");
		SharedPreferences sp = context.getSharedPreferences("postBackInfo",0);
		SharedPreferences.Editor se = sp.edit();
		se.putString("clickId", rawTrackingData);
		// commit writes synchronously, before onReceive returns.
		se.commit();
	}

}
