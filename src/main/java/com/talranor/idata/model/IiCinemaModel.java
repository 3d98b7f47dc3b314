/*
 * Contract for requesting one page of the cinema list on behalf of an activity.
 */
package com.talranor.idata.model;

import android.app.Activity;

public interface IiCinemaModel {
    void onGetIcinema(Activity activity, int page);

}
