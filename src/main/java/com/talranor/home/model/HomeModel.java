/*
 * Makes the home screen's network calls through the shared REST client and reports each outcome to
 * the presenter passed in at construction. The home page, user data and banner loads each cache a
 * successful body as JSON in string preferences under their own key. When no connection is found,
 * they replay that cached JSON instead of calling the network. Follow, unfollow and favourite
 * requests show a loading dialog while in flight. Each sends a non-null body to the matching
 * presenter success callback and hands a null body to Utils error handling, so results reach the
 * view only through the presenter.
 */
package com.talranor.home.model;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.home.presenter.IHomeResponsePresenter;
import com.talranor.model.UserResponse;
import com.talranor.views.LoadingProgressDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeModel implements IHomeModel
{
    /**
     * Receives every success and failure callback. It is set once in the constructor, so the model
     * must be built with the presenter that owns it, as HomePresenter does with itself.
     */
    private IHomeResponsePresenter homeResponsePresenter;

    public HomeModel(IHomeResponsePresenter homeResponsePresenter)
    {
        this.homeResponsePresenter = homeResponsePresenter;
    }

    /**
     * Shared by follow and unfollow: isFollow picks the service call, and one callback handles
     * both. The dialog is shown before the call is queued and is dismissed in both onResponse and
     * onFailure, so either outcome closes it. Unlike callApiRequest, there is no connection check
     * before enqueueing.
     */
    private void apiRequest(final Activity activity,final int playlistSlug,final boolean isFollow)
    {
        Map<String,Integer> stringIntegerMap=new HashMap<>();
        final Call<UserResponse>userResponseCall;

        LoadingProgressDialog progressDialog=new LoadingProgressDialog(activity);
        progressDialog.showProgress();
        // A single form entry keyed playlist_slug, and the same map shape is sent to both the
        // follow and unfollow endpoints.
        stringIntegerMap.put("playlist_slug",playlistSlug);

        if(isFollow)
        {
            userResponseCall= AppController.getRestClient().getVplayServices().followPlaylist(stringIntegerMap);
        }
        else
        {
            userResponseCall=AppController.getRestClient().getVplayServices().unFollowPlaylist(stringIntegerMap);
        }

        userResponseCall.enqueue(new Callback<UserResponse>()
        {
            @Override
            public void onResponse(Call<UserResponse>call,Response<UserResponse>response)
            {
                // Retrofit gives a null body for non-2xx replies, so only successful replies reach
                // successResponse and the rest go to Utils.onSuccessError.
                if(response.body()!=null)
                {
                   successResponse(isFollow,response,playlistSlug);
                }
                else
                {
                    Utils.onSuccessError(activity,response);
                }
                progressDialog.dismiss();
            }
            @Override
            public void onFailure(Call<UserResponse>call,Throwable t)
            {
                progressDialog.dismiss();
                // A transport failure shows the generic something-went-wrong message, not the
                // check-internet message the favourite call uses.
                Logger.showShortMessage(activity,activity.getString(R.string.something_went_wrong));
            }
        });
    }


    /**
     * Adds or removes a favourite for videoSlug depending on isFavourite. The Call is built before
     * the network check but is enqueued only when Utils.checkNetworkAndShowDialog returns true.
     * Otherwise nothing is sent and a check-internet message is shown.
     */
    private void callApiRequest(final Activity callingActivity, final int videoSlug, final boolean isFavourite)
    {
        HashMap<String,Integer> integerHashMap=new HashMap<>();
        integerHashMap.put("video_slug",videoSlug);
        final Call<UserResponse>userResponseCall;

        if(isFavourite)
        {
            userResponseCall= AppController.getRestClient().getVplayServices().addFavourite(integerHashMap);
        }
        else
        {
            userResponseCall=AppController.getRestClient().getVplayServices().removeFavourite(integerHashMap);
        }

        // Local to the call, so overlapping favourite requests each cancel their own dialog.
        final LoadingProgressDialog loadingProgressDialog=new LoadingProgressDialog(callingActivity);

        if(Utils.checkNetworkAndShowDialog(callingActivity))
        {
            loadingProgressDialog.showProgress();
            userResponseCall.enqueue(new Callback<UserResponse>()
            {
                @Override
                public void onResponse(Call<UserResponse>call,Response<UserResponse>response)
                {
                    // A non-2xx reply has a null body; Utils.onSuccessError handles it.
                    try
                    {
                        if(response.body()!=null)
                        {
                            // The flag and slug are echoed back unchanged, so the view can tell
                            // which video changed and in which direction.
                            homeResponsePresenter.favouriteSuccess(response.body().getMessage(),isFavourite,videoSlug);
                        }
                        else
                        {
                            Utils.onSuccessError(callingActivity,response);
                        }
                        loadingProgressDialog.cancel();
                    }
                    catch(Exception e)
                    {
                        Logger.logError(e);
                        loadingProgressDialog.cancel();
                    }
                }
                @Override
                public void onFailure(Call<UserResponse>call,Throwable t)
                {
                    loadingProgressDialog.cancel();
                    Logger.showShortMessage(callingActivity, callingActivity.getString(R.string.check_internet));
                }
            });
        }
        else
            {
            Logger.showShortMessage(callingActivity,callingActivity.getString(R.string.check_internet));
        }
    }

    /**
     * Public entry point, which delegates straight to callApiRequest.
     */
    @Override
    public void favouriteVideoApi(Activity callingActivity,int videoSlug,boolean isFavourite)
    {
        callApiRequest(callingActivity,videoSlug,isFavourite);
    }


    /**
     * Replays the cached banner JSON when offline. An empty string means nothing was cached,
     * because the lookup defaults to empty, and it becomes an internet-failure message. A
     * non-empty string is parsed by Gson into UserResponse and passed on with true, the same flag
     * live results use. If parsing gives null, no callback runs.
     */
    private void setOfflineResponseBanner(String userResponseString,Context context)
    {
        if(!userResponseString.isEmpty())
        {
            Gson gson=new Gson();
            UserResponse userResponse=gson.fromJson(userResponseString,UserResponse.class);

            if(userResponse!=null)
            {
                try
                {
                    homeResponsePresenter.onApiBannerSuccess(true,userResponse);
                }
                catch(Exception e)
                {
                    Logger.logError(e);
                }
            }
        }
        else
            {
                homeResponsePresenter.onInternetFailure(context.getString(R.string.check_internet));
        }
    }

    /**
     * The same replay for the JSON cached under homePageResponse, delivered through onApiSuccess.
     */
    private void setOfflineResponseHome(String userResponseString, Context context)
    {
        if(!userResponseString.isEmpty())
        {
            Gson gson=new Gson();
            UserResponse userResponse=gson.fromJson(userResponseString,UserResponse.class);

            if(userResponse!=null)
            {
                try
                {
                    homeResponsePresenter.onApiSuccess(true,userResponse);
                }
                catch(Exception e)
                {
                    Logger.logError(e);
                }
            }
        }
        else
        {
            homeResponsePresenter.onInternetFailure(context.getString(R.string.check_internet));
        }
    }

    /**
     * The same replay for homePageResponseUserData, delivered through onApiSuccessUserData.
     */
    private void setOfflineResponseHomeUserData(String userResponseString, Context context)
    {
        if(!userResponseString.isEmpty())
        {
            Gson gson=new Gson();
            UserResponse userResponse=gson.fromJson(userResponseString,UserResponse.class);

            if(userResponse!=null)
            {
                try
                {
                    homeResponsePresenter.onApiSuccessUserData(true,userResponse);
                }
                catch(Exception e)
                {
                    Logger.logError(e);
                }
            }
        }
        else
        {
            homeResponsePresenter.onInternetFailure(context.getString(R.string.check_internet));
        }
    }


    /**
     * Sends a follow or unfollow reply to the matching presenter callback with the server message
     * and the playlist slug. Exceptions, including ones thrown further down in the view, are
     * caught here, so the caller's dismiss step still runs.
     */
    private void successResponse(boolean isFollow,Response<UserResponse>response,int playlistSlug)
    {
        try
        {
            if(isFollow)
            {
                homeResponsePresenter.onFollowSuccess(response.body().getMessage(),playlistSlug);
            }
            else
            {
                homeResponsePresenter.onUnFollowSuccess(response.body().getMessage(),playlistSlug);
            }
        }
        catch(Exception e)
        {
            Logger.logError(e);
        }
    }



    /**
     * Loads the home page from the network when online. Offline, it falls back to the JSON stored
     * by the last successful fetch.
     */
    @Override
    public void onAccessingApplication(final Context context)
    {
        if(Utils.checkNetConnection(context))
        {
            AppController.getRestClient().getVplayServices().getHomePage().enqueue(new Callback<UserResponse>()
            {
                @Override
                public void onResponse(Call<UserResponse>call,Response<UserResponse>response)
                {

                    if(response.body()!=null)
                    {
                        try
                        {
                            Gson gson=new Gson();
                            // The body is cached before the presenter is called, so the cache is
                            // updated even if the callback throws. The key matches the one
                            // setOfflineResponseHome reads back.
                            AppController.storeStringPreferences("homePageResponse",gson.toJson(response.body()));

                            homeResponsePresenter.onApiSuccess(true,response.body());
                        }
                         catch(Exception e)
                        {
                            Logger.logError(e);
                        }
                    }
                    else
                    {
                        // Non-2xx replies go only to Utils.onSuccessErrorHome. The presenter gets
                        // no failure callback here, unlike in the banner load.
                        Utils.onSuccessErrorHome(context,response);
                    }
                }
                @Override
                public void onFailure(Call<UserResponse>call,Throwable t)
                {
                    // A transport failure reports a generic message with a null response, so the
                    // view has no HTTP status to read.
                    homeResponsePresenter.onApiFailure(context.getString(R.string.something_went_wrong),null);
                }
            });
        }
        else
        {
            setOfflineResponseHome(AppController.getStringPreference("homePageResponse",""),context);
        }
    }


    /**
     * Follows the same online/offline pattern as onAccessingApplication, with cache key
     * homePageResponseUserData and results through onApiSuccessUserData.
     */
    @Override
            public void onAccessingUserData(final Context context)
            {
            if(Utils.checkNetConnection(context))
            {
                AppController.getRestClient().getVplayServices().getHomePageUserData().enqueue(new Callback<UserResponse>()
                {
                    @Override
                    public void onResponse(Call<UserResponse>call,Response<UserResponse>response)
                    {
    
                        if(response.body()!=null)
                        {
                            try
                            {
                                Gson gson=new Gson();
                                AppController.storeStringPreferences("homePageResponseUserData",gson.toJson(response.body()));
    
                                homeResponsePresenter.onApiSuccessUserData(true,response.body());
                            }
                            catch(Exception e)
                            {
                                Logger.logError(e);
                            }
                        }
                        else
                        {
                            Utils.onSuccessErrorHome(context,response);
                        }
                    }
    
                    @Override
                    public void onFailure(Call<UserResponse>call,Throwable t)
                    {
                        homeResponsePresenter.onApiFailure(context.getString(R.string.something_went_wrong),null);
                    }
                });
            }
            else
            {
                setOfflineResponseHomeUserData(AppController.getStringPreference("homePageResponseUserData",""),context);
            }
    }


    /**
     * Follows the same pattern for the banner, cached under homePageResponseBanner.
     */
    @Override
            public void onLoadBanner(final Context context)
            {
            if(Utils.checkNetConnection(context))
            {
                AppController.getRestClient().getVplayServices().getHomePageBanner().enqueue(new Callback<UserResponse>()
                {
                    @Override
                    public void onResponse(Call<UserResponse>call,Response<UserResponse>response)
                    {
                        if(response.body()!=null)
                        {
                            try
                            {
                                Gson gson=new Gson();
                                AppController.storeStringPreferences("homePageResponseBanner",gson.toJson(response.body()));

                                homeResponsePresenter.onApiBannerSuccess(true,response.body());
                            }
                            catch(Exception e)
                            {
                                Logger.logError(e);
                            }
                        }
                        else
                        {
                            // For a null body, the presenter first gets the failed response so the
                            // view can inspect it, and then Utils.onSuccessErrorHome handles it as
                            // well.
                            homeResponsePresenter.onApiFailure(context.getString(R.string.something_went_wrong),response);
                            Utils.onSuccessErrorHome(context,response);
                        }
                    }

                    @Override
                    public void onFailure(Call<UserResponse>call,Throwable t)
                    {
                        homeResponsePresenter.onApiFailure(context.getString(R.string.something_went_wrong),null);
                    }
                });
            }
            else
            {
                setOfflineResponseBanner(AppController.getStringPreference("homePageResponseBanner",""),context);
            }
    }


    /**
     * position is not forwarded; the request and its callbacks carry only playlistSlug.
     */
    @Override
    public void onFollowVideo(final Activity activity,final int playlistSlug,int position)
    {
        apiRequest(activity,playlistSlug,true);
    }

    @Override
    public void onUnFollowVideo(final Activity activity,final int playlistSlug,int position)
    {
        apiRequest(activity,playlistSlug,false);
    }
}
