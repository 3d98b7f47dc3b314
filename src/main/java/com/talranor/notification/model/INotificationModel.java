/*
 * Declares the network operations a notification model runs for an Activity: report a read count,
 * fetch the list, mark one read, delete one, clear all.
 */
package com.talranor.notification.model;

import android.app.Activity;

/**
 * Interface
 * Navigation to Notification related operations
 *
 */
public interface INotificationModel {

    void checkNotificationIsRead(Activity activity, int notificationId);

    void notificationListApiRequest(Activity activity, int totalCount, int limit, String sortBy);

    void readNotification(Activity activity, String commentID);

    void deleteNotification(Activity activity, String commentID);

    void clearAllNotification(Activity activity);
}
