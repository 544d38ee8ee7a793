/*
 * Turns incoming Firebase Cloud Messaging data messages into a system notification.
 * onMessageReceived reads the "id", "title" and "message" fields of the data map, parses the id
 * and passes title, body and id to sendNotification. sendNotification builds a notification that
 * opens HomeScreen when tapped. The parsed id is kept in a field and used as the pending intent's
 * request code, while the notification itself is always posted under id 0, so each new message
 * replaces the one already shown.
 */
package dial100.amtexsystems.com.dial100.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.amtexsystems.dial100.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import dial100.amtexsystems.com.dial100.HomeScreen.HomeScreen;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FCM Service";
    NotificationManager notificationManager;
    /**
     * Holds the id parsed from the latest message and is overwritten on every message.
     */
    private int notificationId;
    private String notification;

    public MyFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        Log.d(TAG, "Notification Message Body: " + remoteMessage.getData().get("message"));
        // The "id" data field must be present and a decimal integer string; a message without
        // one is skipped and no notification is shown.
        notification = remoteMessage.getData().get("id");
        try {
            notificationId = Integer.parseInt(notification);
        } catch (NumberFormatException e) {
            return;
        }
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            sendNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("message"), notificationId);
        }
    }


    /**
     * requestCode is the id parsed from the message. Any exception while building or posting is
     * only printed, so a failure drops that one notification.
     */
    private void sendNotification(String title, String messageBody, int requestCode) {
        try {
            Intent intent = new Intent(this, HomeScreen.class);
            // Brings an existing HomeScreen to the top and finishes the activities above it,
            // rather than stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_CANCEL_CURRENT first cancels any pending intent with the same request code, so
            // a repeated id gets a fresh intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            // Durations in milliseconds alternate between off and on, starting with a 500 ms wait
            // before the first vibration.
            long[] pattern = {500, 500, 500, 500, 500};
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.applogo);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setSmallIcon(R.drawable.applogo);
            } else {
                notificationBuilder.setSmallIcon(R.drawable.applogo);
            }
            notificationBuilder.setLargeIcon(bm);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(messageBody);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setVibrate(pattern);
            notificationBuilder.setLights(Color.BLUE, 1, 1);
            notificationBuilder.setSound(soundUri);
            notificationBuilder.setContentIntent(pendingIntent);
            // Lets the expanded notification show the whole message body instead of one truncated
            // line.
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 0 means a later notification replaces the earlier one.
            notificationManager.notify(0, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
