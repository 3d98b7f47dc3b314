/*
 * Shows a splash screen for one second and then opens MainActivity, while asking HomePresenter for
 * banner and user data and publishing the outcome. onCreate applies the saved language, starts the
 * presenter request and builds the navigation Runnable. onResume posts that Runnable on the
 * Handler with a 1000 ms delay and onPause removes it, so the delay starts over on every resume.
 * Each result callback writes its status into the HomeBannerResponse singleton before sending a
 * local "home_api" broadcast, so listeners find the shared state already set when they are
 * notified.
 */
package com.talranor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.talranor.app.AppController;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.home.model.HomeBannerResponse;
import com.talranor.home.presenter.HomePresenter;
import com.talranor.home.presenter.IHomePresenter;
import com.talranor.home.view.IHomeView;
import com.talranor.model.UserResponse;
import com.talranor.navigationdrawer.view.MainActivity;
import com.talranor.server.rest.RestClient;

import java.lang.annotation.Annotation;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;

public class SplashActivity extends Activity implements IHomeView {
    private Runnable mRunnable;
    private Handler				  threadHandler;
    private String language;
    private IHomePresenter homePresenter;
    private void loadLocale() {
        // Falls back to "en" when no language preference is stored; onCreate passes this value to
        // Utils.changeLocale.
        language = AppController.getStringPreference("language", "en");

    }

    @Override
    public void onApiFailure(String aMsgResponse, Response<UserResponse> model) {
        Intent intent = new Intent("home_api");
        // Set before the broadcast goes out, so a receiver reading the singleton sees
        // "ApiFailure".
        HomeBannerResponse.getInstance().setStatus("ApiFailure");

        if (model != null) {
            // Parses the failed response's error body as a UserResponse using the app's Retrofit
            // converter. Any exception from the conversion or from reading the result is only
            // logged, and the stored status code then keeps its earlier value.
            Converter<ResponseBody, UserResponse> converter =
                    RestClient.getRetrofit(new OkHttpClient.Builder()).responseBodyConverter(UserResponse.class, new Annotation[0]);
            try {
                UserResponse error = converter.convert(model.errorBody());
                HomeBannerResponse.getInstance().setStatusCode(error.getStatusCode());
            } catch (Exception e) {
                Logger.logError(e);
            }
        }

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onInternetFailure(String aMsgResponse) {
        Intent intent = new Intent("home_api");
        HomeBannerResponse.getInstance().setStatus("InternetFailure");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onSendToModel(boolean isWhichType, UserResponse aResponse, String aUrl) {

    }

    @Override
    public void onSuccessLoadBanner(boolean isLoadMore, UserResponse aResponse) {
        // Stores the user details and then the "Success" status before notifying listeners.
        HomeBannerResponse.getInstance().setUser(aResponse.getUserDetails());
        HomeBannerResponse.getInstance().setStatus("Success");
        Intent intent = new Intent("home_api");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        loadLocale();
        Utils.changeLocale(language,getApplicationContext());
        // Cleared to false on every launch of this screen.
        AppController.storeBooleanPreferences(getResources().getString(R.string.backpress_notification),false);
        threadHandler = new Handler();

        homePresenter = new HomePresenter(this);

        // Starts the banner request before the timer exists; its callbacks may arrive after
        // MainActivity has opened, which is why results are shared through the singleton and a
        // broadcast.
        homePresenter.onGetBannerResult(SplashActivity.this);


        mRunnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                SplashActivity.this.startActivity(intent);
                SplashActivity.this.finish();

            }
        };

    }

    @Override
    public void onFollowSuccess(String aMsgResponse, int aPosition) {

    }

    @Override
    public void onUnFollowSuccess(String aMsgResponse, int aPosition) {

    }

    @Override
    public void onFavouriteSuccess(String aMsgResponse, boolean isLoadMore, int aPosition) {

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Leaving before the second has passed cancels the pending jump to MainActivity.
        threadHandler.removeCallbacks(mRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume posts a fresh 1000 ms delay.
        threadHandler.postDelayed(mRunnable, 1000);
    }

}
