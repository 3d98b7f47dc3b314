/*
 * Contract the presenter uses to load a page of history videos, or to remove one entry or the
 * whole history.
 */
package com.talranor.history.model;

import android.app.Activity;
import android.content.Context;

public interface IHistoryModel {
    void onGetVideoType(Activity activity, String type, int currentPage);
    void removeFromHistory(Context context, int position, String videoId, Boolean isAll);
}
