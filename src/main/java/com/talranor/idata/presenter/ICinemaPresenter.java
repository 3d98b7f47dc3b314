/*
 * Contract the view uses to ask for one page of the cinema list.
 */
package com.talranor.idata.presenter;

import android.app.Activity;

public interface ICinemaPresenter {
    void onGetICinemaList(Activity activity, int page);

}
