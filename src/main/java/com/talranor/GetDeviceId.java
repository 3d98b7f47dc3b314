/*
 * Stores the refreshed Firebase instance ID token under "mobile_device_id", the same preference
 * key that FireBaseReceiver.onNewToken writes.
 */
package com.talranor;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.talranor.app.AppController;

public class GetDeviceId extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        AppController.storeStringPreferences("mobile_device_id", FirebaseInstanceId.getInstance().getToken());
    }
}
