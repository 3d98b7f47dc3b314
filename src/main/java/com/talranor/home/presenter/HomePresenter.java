/*
 * Connects the home view and HomeModel in both directions. View requests go to a model the
 * presenter creates with itself as the callback target, and each model callback is passed to the
 * view unchanged. Home page and user data results share one view method, told apart by the tags
 * home and userdata.
 */
package com.talranor.home.presenter;

import android.app.Activity;
import android.content.Context;

import com.talranor.home.model.HomeModel;
import com.talranor.home.view.IHomeView;
import com.talranor.model.UserResponse;

import retrofit2.Response;

public class HomePresenter implements IHomePresenter,IHomeResponsePresenter
{
    private HomeModel homeModel;
    private IHomeView homeView;

    public HomePresenter(IHomeView homeView)
    {
        this.homeView=homeView;
        // Passing this lets the model report results back here, and the model stays private to
        // this presenter.
        homeModel=new HomeModel(this);
    }


    @Override
    public void addToFavouriteApiRequest(Activity callingActivity,int videoSlug,boolean isFavourite)
    {
        homeModel.favouriteVideoApi(callingActivity,videoSlug,isFavourite);
    }

    @Override
    public void favouriteSuccess(String message,boolean isFavourite,int videoSlug)
    {
        homeView.onFavouriteSuccess(message,isFavourite,videoSlug);
    }

    @Override
    public void onApiSuccess(boolean isOnSuccess,UserResponse userResponse)
    {
        // isOnSuccess is passed through as given; HomeModel sends true for both fresh and cached
        // results.
        homeView.onSendToModel(isOnSuccess,userResponse,"home");
    }

    @Override
    public void onApiBannerSuccess(boolean isOnSuccess,UserResponse userResponse)
    {
        homeView.onSuccessLoadBanner(isOnSuccess,userResponse);
    }

    @Override
    public void onApiSuccessUserData(boolean isOnSuccess,UserResponse userResponse)
    {
        homeView.onSendToModel(isOnSuccess,userResponse,"userdata");
    }

    @Override
    public void onApiFailure(String errorMessage,Response<UserResponse> response)
    {
        homeView.onApiFailure(errorMessage,response);
    }

    @Override
    public void onFollow(Activity callingActivity,int playlistSlug,int position)
    {
        homeModel.onFollowVideo(callingActivity,playlistSlug,position);
    }

    /**
     * HomeModel passes the playlist slug in position, and it reaches the view unchanged.
     */
    @Override
    public void onFollowSuccess(String message,int position)
    {
        homeView.onFollowSuccess(message,position);
    }

    /**
     * Each onGet method only starts an asynchronous load. Its result arrives later through the
     * matching onApi callback or through onInternetFailure.
     */
    @Override
    public void onGetBannerResult(Context context)
    {
        homeModel.onLoadBanner(context);
    }

    @Override
    public void onGetLandingResult(Context context)
    {
        homeModel.onAccessingApplication(context);
    }

    @Override
    public void onGetUserDataResult(Context context)
    {
        homeModel.onAccessingUserData(context);
    }

    @Override
    public void onInternetFailure(String message)
    {
        homeView.onInternetFailure(message);
    }

    @Override
    public void onUnFollow(Activity callingActivity,int playlistSlug,int position)
    {
        homeModel.onUnFollowVideo(callingActivity,playlistSlug,position);
    }

    @Override
    public void onUnFollowSuccess(String messageString,int position)
    {
        homeView.onUnFollowSuccess(messageString,position);
    }
}
