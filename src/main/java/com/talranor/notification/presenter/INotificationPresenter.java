/*
 * Declares the calls a notification screen makes on its presenter; each takes the Activity used
 * for connectivity checks, dialogs and messages, plus the id or paging values.
 */
package com.talranor.notification.presenter;

import android.app.Activity;

/**
 * Interface
 */
public interface INotificationPresenter {

    void setNotificationStatus(Activity activity, int unReadCount);        //notification request

    void getNotificationList(Activity activity, int totalCount, int limit,
                             String sortBy);  //get notification data

    void readNotification(Activity activity, String commentID);

    void deleteNotification(Activity activity, String commentID);

    void clearAllNotification(Activity activity);
}
