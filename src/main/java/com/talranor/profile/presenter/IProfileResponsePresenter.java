/*
 * Callbacks the model uses to hand finished network results back to the presenter, which passes
 * them on to the view. Each callback runs inside a Retrofit callback after the call completes.
 */
package com.talranor.profile.presenter;

import com.talranor.model.UserResponse;

import retrofit2.Response;

public interface IProfileResponsePresenter {

     /**
      * Receives the loaded profile; in the model shown, success is always true and the response
      * body is non-null.
      */
     void getProfileApiResponse(boolean success, Response<UserResponse> response);

     /**
      *profile response from presenter
      * @param success  The boolean
      * @param response The response
      */
     void getProfileUpdateApiResponse(boolean success, Response<UserResponse> response);

     /**
      * Show Api Message when a video is Successfully favourite
      * @param message The Api Message
      * @param videoId Video Id
      */
     void getSuccessFavourite(String message,int videoId);

     /**
      * Show Api Message when a video is Successfully unFavourite
      * @param message The Api Message
      * @param videoId Video Id
      */
     void getSuccessUnFavourite(String message,int videoId);
}
