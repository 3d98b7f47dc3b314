/*
 * Requests the view makes: load a history page, or remove one entry or all entries.
 */
package com.talranor.history.presenter;

import android.app.Activity;
import android.content.Context;

public interface IHistoryPresenter {
    void onGetVideos(Activity activity,String type, int currentPage);
    void onRemoveFromHistoryList(Context context,int position, String videoId, Boolean isAll);
}
