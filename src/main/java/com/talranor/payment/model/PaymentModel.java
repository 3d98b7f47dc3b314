/*
 * Sends card requests to the server through the app's Retrofit client and passes the answers to
 * the IPaymentResponsePresenter given at construction. Each method follows the same path: build a
 * loading dialog, check the network, show the dialog and enqueue the call. In the callback a
 * non-null body goes to the presenter with true, an empty one goes to Utils.onSuccessError, and
 * the dialog is closed. Results arrive asynchronously, so every method returns before the
 * presenter hears anything.
 */
package com.talranor.payment.model;

import android.app.Activity;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.model.UserResponse;
import com.talranor.payment.presenter.IPaymentResponsePresenter;
import com.talranor.views.LoadingProgressDialog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentModel implements IPaymentModel {

    private IPaymentResponsePresenter iPaymentResponsePresenter;

    public PaymentModel(IPaymentResponsePresenter iPaymentResponsePresenter) {
        this.iPaymentResponsePresenter = iPaymentResponsePresenter;
    }

    @Override
    public void sentPaymentApiRequest(final Activity activity, String name,
                                      String number, String cvv, String expiry) {
        // When no expiry is given, month and year stay empty strings and are sent that way.
        String month = "";
        String year = "";
        // A non-empty expiry must hold a slash with numbers on both sides, or split or parseInt
        // throws before any request is made; a null expiry throws on equals.
        if (!expiry.equals("")) {
            String[] separated = expiry.split("/");
            month = separated[0];
            year = separated[1];
            // Parsing and printing again drops leading zeros: "07/29" becomes month "7" and year
            // "29".
            int intMonth = Integer.parseInt(month);
            int intYear = Integer.parseInt(year);
            month = String.valueOf(intMonth);
            year = String.valueOf(intYear);
        }
        // All whitespace is removed from the number, so "1234 5678" is sent as "12345678".
        number = number.replaceAll("\\s+", "");
        HashMap<String, String> paramObject = new HashMap<>();
        paramObject.put("name", name);
        paramObject.put("card_number", number);
        paramObject.put("cvv", cvv);
        paramObject.put("month", month);
        paramObject.put("year", year);
        // The type is fixed to credit for every card; name and cvv are sent as given.
        paramObject.put("type", "credit");
        final LoadingProgressDialog mLoadingProgressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);

        if (Utils.checkNetworkAndShowDialog(activity)) {
            mLoadingProgressDialog.showProgress();
            Call<UserResponse> call =
                    AppController.getRestClient().getVplayServices().postPaymentRequest(paramObject);
            // enqueue runs the request off the main thread, and Retrofit delivers the callback on
            // the Android main thread, so the presenter and dialog are used from the UI thread.
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    // A null body, for example on a non-2xx status, sends the raw response to
                    // Utils.onSuccessError instead of the presenter.
                    if (null != response.body()) {
                        iPaymentResponsePresenter.addCardListResponse
                                (true, response);
                    } else {
                        Utils.onSuccessError(activity, response);
                    }
                    // The dialog is closed whatever the outcome. onFailure closes it and
                    // reports the failure to the presenter.
                    mLoadingProgressDialog.cancel();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    mLoadingProgressDialog.cancel();
                    iPaymentResponsePresenter.onInternetFailure
                            (activity.getString(R.string.check_internet));
                }
            });
        } else {
            // Without a network no call is made; the presenter gets the check-internet message and
            // the dialog, never shown, is dismissed.
            iPaymentResponsePresenter.onInternetFailure
                    (activity.getString(R.string.check_internet));
            mLoadingProgressDialog.dismiss();
        }
    }

    @Override
    public void getCardListApi(final Activity activity) {
        final LoadingProgressDialog mLoadingProgressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);

        if (Utils.checkNetworkAndShowDialog(activity)) {
            mLoadingProgressDialog.showProgress();
            Call<UserResponse> call =
                    AppController.getRestClient().getVplayServices().getCardList();
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (null != response.body()) {
                        // Exceptions from the presenter are caught and logged so the dismiss below
                        // still runs; without this catch a failing presenter would leave the
                        // dialog on screen.
                        try {
                            iPaymentResponsePresenter.getCardListResponse
                                    (true, response);
                        } catch (RuntimeException e) {
                            Logger.logError(e);
                        }

                    } else {
                        Utils.onSuccessError(activity, response);
                    }
                    mLoadingProgressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    mLoadingProgressDialog.dismiss();
                    iPaymentResponsePresenter.onInternetFailure
                            (activity.getString(R.string.check_internet));
                }
            });
        } else {
            iPaymentResponsePresenter.onInternetFailure
                    (activity.getString(R.string.check_internet));
            mLoadingProgressDialog.dismiss();
        }
    }

    @Override
    public void deleteCardApi(final Activity activity, int id) {
        final LoadingProgressDialog mLoadingProgressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);
        if (Utils.checkNetworkAndShowDialog(activity)) {
            mLoadingProgressDialog.showProgress();
            Call<UserResponse> call =
                    AppController.getRestClient().getVplayServices().deleteCard(id);
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (null != response.body()) {
                        // The same catch as in getCardListApi keeps the dismiss reachable.
                        try {
                            iPaymentResponsePresenter.deleteCardListResponse
                                    (true, response);
                        } catch (RuntimeException e) {
                            Logger.logError(e);
                        }

                    } else {
                        Utils.onSuccessError(activity, response);
                    }
                    mLoadingProgressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    // A failed delete only closes the dialog; unlike the other two calls, the
                    // presenter is not told.
                    mLoadingProgressDialog.dismiss();
                }
            });
        } else {
            // Offline, the user sees a short message instead of a presenter callback, and since
            // the dialog was never shown nothing is dismissed.
            Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
        }

    }
}
