/*
 * Shows a system notification for each Google Cloud Messaging intent that reaches this queued
 * background service. onHandleIntent reads the "message" extra and the GCM message type, then
 * passes a text to sendNotification for only three types: send error, deleted and normal message.
 * sendNotification looks at the base activity of the most recent running task to decide what to
 * post. When the app's own screen is in front, it posts only if the AST status is not LOGGED_IN.
 * Otherwise it always posts a simpler notification that opens SecondLoginWithAstActivity. The wake
 * lock taken by GcmBroadcastReceiver is released at the end of every handled intent.
 */
package com.ralvaza.ziraatmobil;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import java.util.List;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ralvaza.ziraatmobil.activity.login.SecondLoginWithAstActivity;
import com.ralvaza.ziraatmobil.app.App;
import com.ralvaza.ziraatmobil.ast.enums.ASTStatus;

public class GcmIntentService extends IntentService
{
	NotificationCompat.Builder builder;

	public GcmIntentService()
	{
		super("GcmIntentService");
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	private static void sendNotification(Context context, String msg)
	{
	    int icon = R.drawable.notif_icon;
	    long when = System.currentTimeMillis();
	    // getRunningTasks(1) asks for at most one task, the most recent, so tasks.get(0) is the
	    // one in front; an empty list leaves cn null and falls to the else branch.
	    ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
	    List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
	    ComponentName cn = tasks.isEmpty() ? null : tasks.get(0).baseActivity;
	    // Matching uses contains on the package name, so any package whose name includes this
	    // string also counts as the app being in front.
	    if (cn != null && cn.getPackageName().contains("com.ralvaza.ziraatmobil"))
	    {
	    	// A user already logged in gets no notification at all while the app is in front.
	    	if (App.getInstance().getASTManager().getAppAstStatus() != ASTStatus.LOGGED_IN)
	    	{
				// Get a notification manager
			    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	
		    	// Create a new notification
		        Notification notification = new Notification(icon, msg, when);
		        // The pattern alternates wait and vibrate in milliseconds: wait 100, vibrate 200,
		        // wait 100, vibrate 500.
		        notification.vibrate = new long[] { 100, 200, 100, 500 };
	
		        CharSequence contentTitle = context.getString(R.string.app_name);
		        Intent notificationIntent = new Intent(context, SecondLoginWithAstActivity.class);
	            notificationIntent.setAction(Intent.ACTION_MAIN);
	            notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		        // FLAG_UPDATE_CURRENT makes an existing PendingIntent with request code 0 take
		        // this intent's extras instead of keeping the old ones.
		        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	
		        notification.setLatestEventInfo(context, contentTitle, msg, intent);
		        notification.flags |= Notification.FLAG_AUTO_CANCEL;
	
		        // Both branches use id 0, so each new notification replaces the previous one
		        // instead of stacking.
		        mNotificationManager.notify(0, notification);
	    	}
	    } else {
            CharSequence contentTitle = context.getString(R.string.app_name);

    		// Get a notification manager
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

	    	// Create a new notification
	        Notification notification = new Notification(icon, msg, when);
	        
	        Intent notificationIntent = new Intent(context, SecondLoginWithAstActivity.class);
            // fromFirstLogin is set to false only on this path; the foreground path sends
            // ACTION_MAIN with the launcher category instead.
            notificationIntent.putExtra("fromFirstLogin", false);
            
            PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

            notification.setLatestEventInfo(context, contentTitle, msg, intent);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            mNotificationManager.notify(0, notification);
	    }
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        Bundle extras = intent.getExtras();
        String msg = intent.getStringExtra("message");
        
        Context context = getApplicationContext();

        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // Calling isEmpty on the bundle unparcels it. An intent with no extras produces no
        // notification, but the wake lock is still released below.
        if (!extras.isEmpty())
        {  // has effect of unparcelling Bundle
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType))
            {
            	sendNotification(context, "Send error: " + msg);
            }
            else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType))
            {
            	sendNotification(context, "Deleted messages on server: " + msg);
            }
            else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType))
            {
            	// Message types other than these three produce no notification.
            	sendNotification(context, msg);
            }
        }

        // Release the wake lock held for this intent.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
}
