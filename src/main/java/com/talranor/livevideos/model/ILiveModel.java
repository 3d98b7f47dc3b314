/*
 * Contract for fetching the first live page and later pages by number.
 */
package com.talranor.livevideos.model;

import android.app.Activity;
import android.content.Context;

public interface ILiveModel {
    void onGetLivePage(Context context);

    void onLiveLoadMoreData(Activity context, int page);

}
