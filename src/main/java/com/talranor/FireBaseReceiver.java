/*
 * Turns Firebase Cloud Messaging data messages into system notifications, but only when the
 * "notification" preference is on, and keeps the push token stored and sent to the server.
 * onMessageReceived reads the payload's fields using keys taken from string resources: "custom"
 * messages carry an id, image, link and title, while other types carry a video id. It hands them
 * to pushNotification, which bumps a stored notification counter, makes sure the channel exists on
 * Android O and later, builds and posts the notification, sends a local broadcast, and records
 * video ids in the local database. onNewToken stores each new token and, for a logged-in user,
 * passes it to TokenRefreshPresenter, whose callbacks here do nothing.
 */
package com.talranor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talranor.app.AppController;
import com.talranor.localdb.AppDatabase;
import com.talranor.localdb.NotificationUpdateCount;
import com.talranor.model.UserResponse;
import com.talranor.navigationdrawer.view.MainActivity;
import com.talranor.tokenrefresh.presenter.TokenRefreshPresenter;
import com.talranor.tokenrefresh.view.ITokenRefreshView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

import retrofit2.Response;

public class FireBaseReceiver extends FirebaseMessagingService implements ITokenRefreshView {

    private static final String TAG = "FireBaseReceiver";
    /**
     * Every notification is posted to this one channel; on Android O and later,
     * createNotificationChannel creates it the first time it is missing.
     */
    private static final String CHANNEL_ID = "com.vplayed.NOTIFICATION_CHANNEL_ID";
    /**
     * Set in pushNotification before createNotificationChannel runs, and that method depends on
     * this field already being set.
     */
    private NotificationManager notificationManager;
    /**
     * A new presenter is created on each token refresh while the user is logged in.
     */
    TokenRefreshPresenter tokenRefreshPresenter;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        //Check if notification option is enabled
        if (AppController.getBooleanPreference("notification", false)) {
            String message = remoteMessage.getData().get(getString(R.string.notification_message));
            String message_type = remoteMessage.getData().get(getString(R.string.notification_message_type));
            String videoId = "";
            String notificationId = "";
            String image = "";
            String link = "";
            String title = "";

            // Only custom messages fill in id, image, link and title; other types leave these as
            // empty strings and supply just a video id.
            if (message_type.equals("custom")) {
                notificationId = remoteMessage.getData().get(getString(R.string.notification_id));
                image = remoteMessage.getData().get(getString(R.string.notification_image_url));
                // A missing image becomes "", so the isEmpty check in pushNotification chooses the
                // big-text style.
                if (image == null) {
                    image = "";
                }
                link = remoteMessage.getData().get(getString(R.string.notification_link));
                title = remoteMessage.getData().get(getString(R.string.notification_title));
                if (title == null) {
                    title = "";
                }
            } else {
                videoId = remoteMessage.getData().get(getString(R.string.notification_video_id));
            }

            pushNotification(message, message_type, videoId, notificationId, image, title, link);
        }
    }

    private void pushNotification(String message, String message_type, String videoId, String notificationId, String image, String title, String link) {
        // Used as the PendingIntent request code so each notification gets its own intent and
        // extras; values span the whole int range, so two notifications rarely share extras.
        int requestID = getRandomNumber();

        // The counter is kept in preferences; a negative value is reset to 0 first, so a stored 3
        // becomes 4, and a stored -2 becomes 0 and then 1.
        int notification_count = AppController.getIntegerPreferences(getString(R.string.notification_count), 0);
        if (notification_count < 0) {
            AppController.storeIntegerPreference(getString(R.string.notification_count), 0);
            notification_count = 0;
        }

        AppController.storeIntegerPreference(getString(R.string.notification_count), ++notification_count);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O; on older versions NotificationCompat
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(CHANNEL_ID);
        }

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        // Lollipop and later use the dedicated notification icon, and older versions use the
        // launcher icon.
        notificationBuilder.setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.ic_notifications : R.mipmap.ic_launcher);
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
        notificationBuilder.setAutoCancel(true);
        // An empty or missing title falls back to the app name.
        notificationBuilder.setContentTitle(title.isEmpty() ? getString(R.string.name) : title);
        notificationBuilder.setColor(ContextCompat.getColor(this, R.color.blue));
        notificationBuilder.setContentText(message);

        // Without an image the message is shown as expandable text; otherwise the image is
        // downloaded on the calling thread, which blocks until the download ends.
        if (image.isEmpty()) {
            notificationBuilder.setStyle(bigTextStyle);
        } else {
            Bitmap bitmap = null;
            try {
                URL url = new URL(image);
                InputStream input = url.openConnection().getInputStream();
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
            } catch (IOException e) {
                // The exception is only printed, and the picture style gets whatever bitmap was
                // decoded, null if the download failed.
                System.out.println(e);
            }

            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
        }

        Intent intent = null;

        // A tap opens one of three targets: a custom message with a link opens that link through
        // ACTION_VIEW; a custom message without a link opens MainActivity with live="custom"; any
        // other type opens MainActivity with live set to the type and the video id as an extra.
        if (message_type.equalsIgnoreCase("custom")) {
            if (!link.equalsIgnoreCase("")) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
            } else {
                intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP brings an existing MainActivity to the front and closes the activities
                // above it, rather than stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("live", "custom");
            }
        } else {
            intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("live", message_type);
            intent.putExtra("video_id", videoId);
        }

        // FLAG_UPDATE_CURRENT replaces the extras of any pending intent that already has the same
        // request code.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        // The notification id is the video id when there is one, and otherwise the parsed
        // notificationId; reusing an id replaces the shown notification, so a second message for
        // video "42" replaces the first.
        notificationManager.notify(!videoId.isEmpty() ? Integer.valueOf(videoId) : Integer.valueOf(notificationId), notificationBuilder.build());

        // Tells in-app listeners registered for this resource-named action that a notification
        // arrived so they can refresh their counts.
        Intent messageCountIntent = new Intent(getString(R.string.get_chat_unread_count));
        LocalBroadcastManager.getInstance(this).sendBroadcast(messageCountIntent);

        //Insert video_id into notification db
        if (!videoId.isEmpty()) {
            NotificationUpdateCount notificationUpdateCount = new NotificationUpdateCount();
            notificationUpdateCount.setVideoId(Integer.parseInt(videoId));
            AppDatabase.getAppDatabase(this).notificationDao().insertAll(notificationUpdateCount);
        }
    }

    /**
     * nextInt covers the whole int range, negative values included.
     */
    private int getRandomNumber() {
        Random random = new Random();
        return random.nextInt();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(String channel_id) {
        // An existing channel is left as it is, so its name, description and importance are fixed
        // after the first creation.
        if (notificationManager.getNotificationChannel(channel_id) == null) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(channel_id, getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(getString(R.string.notification_channel_description));
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        if (AppController.getBooleanPreference("logged_in", false)) {
            tokenRefreshPresenter = new TokenRefreshPresenter(FireBaseReceiver.this);
            tokenRefreshPresenter.onTokenRefresh(s, "Android");
        }
        AppController.storeStringPreferences("mobile_device_id", s);
    }

    @Override
    public void onSuccessPresenter(boolean isAuthorized, Response<UserResponse> response) throws IOException {

    }

    @Override
    public void onFailurePresenter(String errorMessage) throws IOException {

    }
}
