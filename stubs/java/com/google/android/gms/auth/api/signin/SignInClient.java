/*
 * Stand-in: the sign-in API's client inside a GoogleApiClient. It keeps the GoogleSignInOptions
 * the app asked for and connects on its looper without Play services.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public class SignInClient implements Api.Client {

    public static final Api.ClientKey<SignInClient> KEY = new Api.ClientKey<>();

    final GoogleSignInOptions options;
    private final Handler handler;
    private final GoogleApiClient.ConnectionCallbacks callbacks;
    private volatile boolean connected;

    public SignInClient(GoogleSignInOptions options, Looper looper, GoogleApiClient.ConnectionCallbacks callbacks) {
        this.options = options != null ? options : GoogleSignInOptions.DEFAULT_SIGN_IN;
        this.handler = new Handler(looper);
        this.callbacks = callbacks;
    }

    /**
     * Reports, on the client's looper as a service connection would, that it is bound and connected.
     */
    @Override
    public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                progress.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
                callbacks.onConnected(null);
            }
        });
    }

    @Override
    public void disconnect() {
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isConnecting() {
        // Stays false even while the report posted by connect() is still pending, whereas a
        // GmsClient reports that it is connecting until it is connected.
        return false;
    }

    /**
     * Ignores the accessor and scopes, whereas a GmsClient requests its remote service here.
     */
    @Override
    public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) {
    }

    @Override
    public boolean requiresSignIn() {
        return false;
    }

    @Override
    public void onUserSignOut(BaseGmsClient.SignOutCallbacks signOutCallbacks) {
        signOutCallbacks.onSignOutComplete();
    }

    @Override
    public boolean requiresAccount() {
        return false;
    }

    @Override
    public boolean requiresGooglePlayServices() {
        return false;
    }

    @Override
    public boolean providesSignIn() {
        return false;
    }

    @Override
    public Intent getSignInIntent() {
        return null;
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }

    @Override
    public IBinder getServiceBrokerBinder() {
        return null;
    }

    @Override
    public Feature[] getRequiredFeatures() {
        return new Feature[0];
    }

    @Override
    public String getEndpointPackageName() {
        return null;
    }

    @Override
    public int getMinApkVersion() {
        return 0;
    }

    @Override
    public Feature[] getAvailableFeatures() {
        return new Feature[0];
    }
}
