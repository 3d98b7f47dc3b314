/*
 * Contract the live screen uses to load the first page or a numbered later page.
 */
package com.talranor.livevideos.presenter;

import android.app.Activity;
import android.content.Context;

public interface ILivePresenter {
    void onLiveResult(Context context);

    void onLiveLoadMore(Activity context, int page);

}
