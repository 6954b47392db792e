/*
 * Reacts to a keyboard-event broadcast by storing its message in the private "video" preferences,
 * then opening MainActivity with that message as an extra.
 */
package com.zalneno.smw.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zalneno.smw.ui.main.activity.MainActivity;

/**
 * 接收视频无线调度
 */
public class VideoReceiver extends BroadcastReceiver {
	private static final String TAG = "123abc";
	private static final String KEYBOARD_EVENT = "android.intent.action.zjge.ACTION_KEYBOARD_EVENT";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// Other actions are ignored; calling equals on the constant also tolerates a null action.
		if(KEYBOARD_EVENT.equals(action)){
			String message = intent.getExtras().getString("message");
			setSession(message, context);
			Intent i = new Intent(context,MainActivity.class);
			i.putExtra("message",message);
			// Starting an activity from a receiver context needs NEW_TASK, since no activity task
			// exists there.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}

	private void setSession(String message, Context ctx) {
		try {
			SharedPreferences settings = ctx.getSharedPreferences("video",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor PE = settings.edit();
			PE.putString("message", message);
			// commit writes synchronously; exceptions are swallowed so the activity launch still
			// follows.
			PE.commit();
		} catch (Exception ex) {

		}
	}
}
