/*
 * Callbacks through which a payment presenter delivers outcomes to a screen: a
 * connectivity-failure message, or a success flag with the raw Retrofit response.
 */
package com.talranor.payment.view;

import com.talranor.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public interface ICardView {
    void onInternetFailure(String msg);

    void onSuccessAddCard(boolean success, Response<UserResponse> responses) throws IOException;

    void onSuccessDeleteCard(boolean success, Response<UserResponse> responses) throws IOException;

    void onSuccessGetCardList(boolean success, Response<UserResponse> responses) throws IOException;
}
