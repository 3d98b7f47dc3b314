/*
 * Runs a card payment through an online gateway and then records the result as either a video
 * purchase or a subscription. If the user is logged in, onCreate shows a spinner and asks
 * MQPaymentPresenter for the gateway. Each presenter callback starts the next request: gateway id,
 * then gateway details, then the payment request, then a web view built from the returned track
 * id. When the web view returns, the payment request details are fetched, and on "Success" a field
 * map goes to PurchaseVideoPresenter or SubscriptionPresenter. Fields such as serverLocationUrl,
 * trackId, transactionNo and failedReason carry data between these callbacks, so the callbacks
 * must arrive in this order.
 */
package com.talranor.subscription.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Logger;
import com.talranor.login.view.LoginActivity;
import com.talranor.model.PaymentGateways;
import com.talranor.model.PaymentStatus;
import com.talranor.model.TransactionData;
import com.talranor.model.TransactionResponse;
import com.talranor.model.User;
import com.talranor.model.UserResponse;
import com.talranor.navigationdrawer.view.MainActivity;
import com.talranor.payment.view.PaymentWebViewActivity;
import com.talranor.purchasevideo.presenter.PurchaseVideoPresenter;
import com.talranor.purchasevideo.view.IPurchaseVideoView;
import com.talranor.subscription.presenter.MQPaymentPresenter;
import com.talranor.subscription.presenter.SubscriptionPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Response;

/**
 * Implements three view interfaces so that the MQ payment, purchase and subscription presenters
 * can all report back to this one screen, which then shows either the success card or the failure
 * card.
 */
public class MQPaymentActivity extends AppCompatActivity implements IPurchaseVideoView, IMQPaymentView, ISubscriptionView {

    private ProgressDialog progressDialog;
    private MQPaymentPresenter mqPaymentPresenter;
    private PurchaseVideoPresenter purchaseVideoPresenter;
    /**
     * Request code for PaymentWebViewActivity. onActivityResult uses it to tell the web view's
     * result apart from the login result (222) and the 987 result.
     */
    private static final int OPEN_WEBVIEW = 10;

    private String amount;
    /**
     * Set from the gateway details and used as the base of the redirect URL. It stays null until
     * onSuccessPaymentGatewayDetails runs.
     */
    private String serverLocationUrl;
    /**
     * Set when the payment request is posted. onActivityResult later sends it back to look up the
     * outcome of this payment.
     */
    private String trackId;
    private String videoId;


    @BindView(R.id.ll_cardList)
    LinearLayout paymentLayout;
    @BindView(R.id.text_success)
    TextView paymentMessageTextView;
    @BindView(R.id.subscribe_text)
    TextView paymentStatusTextView;
    @BindView(R.id.trasaction_id)
    LinearLayout transactionIdLayout;
    @BindView(R.id.payment_type)
    LinearLayout paymentTypeLayout;
    @BindView(R.id.payment_type_text)
    TextView paymentTypeText;
    @BindView(R.id.transaction_time)
    LinearLayout transactionTimeLayout;
    @BindView(R.id.subscription_type)
    LinearLayout mSubscriptionTypeLayout;

    @BindView(R.id.success_subscription)
    RelativeLayout successSubscriptionLayout;
    @BindView(R.id.subscription_type_val)
    TextView subscribePlanNameCard;

    @BindView(R.id.transaction_time_val)
    TextView transactionTimeCard;
    @BindView(R.id.payment_type_val)
    TextView paymentTypeCard;
    @BindView(R.id.trasaction_id_val)
    TextView transactionIdCard;

    SubscriptionPresenter subscriptionPresenter;


    private boolean isFromSubscribe;
    private boolean isFromPurchase;
    private boolean fromDetail;
    /**
     * Becomes true only after a purchase or subscription succeeds. From then on onBackPressed
     * ignores the back key.
     */
    private boolean isPaySuccess;
    private boolean isLogged;
    /**
     * The empty default is overwritten in onCreate. getStringExtra returns null when the extra is
     * absent, which is why onSucessPostMQPayment checks these two fields for null.
     */
    private String planCode ="";
    private String planDuration ="";
    /**
     * Filled from the payment status response so that a later failure screen can show the
     * transaction number and reason. Before that response arrives, the failure card shows null and
     * the empty string.
     */
    private String transactionNo;
    private String failedReason ="";


    private int subscriptionId;
    private int itemPosition;
    private int packageId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the views it
        // just inflated.
        setContentView(R.layout.activity_payment);

        ButterKnife.bind(this);

        Intent intent = getIntent();
        amount = intent.getStringExtra(getString(R.string.amount));
        planCode = intent.getStringExtra("plancode");
        planDuration = intent.getStringExtra("duration");
        subscriptionId = intent.getIntExtra(getString(R.string.subscription_plan_id), 0);
        packageId = intent.getIntExtra(getString(R.string.payment_method_id), 0);
        // A missing position defaults to -1, and missing plan and method ids default to 0. These
        // values go unchanged to SubscriptionPresenter.putSubscriptionData.
        itemPosition = intent.getIntExtra("item_position", -1);
        isFromSubscribe = intent.getBooleanExtra("isSubscription", false);
        fromDetail  = intent.getBooleanExtra("fromDetail", false);
        isFromPurchase  = intent.getBooleanExtra("isPurchase", false);
        videoId = intent.getStringExtra(getString(R.string.video_id));
        isLogged = AppController.getBooleanPreference("logged_in", Boolean.FALSE);

        // A logged-out user is sent to LoginActivity under request code 222. The payment flow then
        // restarts from onActivityResult only if login returns result code 121 and the user is not
        // already subscribed.
        if(isLogged) {
            showPaymentStatusLoadingProgress("Please wait while we redirect you to payment gateway");
            mqPaymentPresenter = new MQPaymentPresenter(this);
            mqPaymentPresenter.getMQPaymentGateWay(this);

        } else {
            Intent intent1 = new Intent(this, LoginActivity.class);
            startActivityForResult(intent1, 222);
        }

    }


    /**
     *
     * @param response Response Object from the Payment Gateway
     * From this , We get the gatewayId and request its details
     */
    @Override
    public void onSuccessPaymentGateway(Response<UserResponse> response) {
        // Only the gateway id is taken here. The second call then fetches that gateway's server
        // location and merchant id.
        String gatewayId = response.body().getUserDetails().getPaymentGateways().getGatewayid();
        mqPaymentPresenter.getPaymentGateWayDetails(this, gatewayId);

    }

    /**
     *
     * @param response Response Object which contains details of the gatewayDetails
     *                 1. So parse that response object and save the server location locally
     *                 2. And then call sendPaymentReq() to send the payment details.
     */
    @Override
    public void onSuccessPaymentGatewayDetails(Response<UserResponse> response) {
        // Kept in a field because the redirect URL is built from it in a later callback.
        serverLocationUrl =  response.body().getUserDetails().getPaymentGateways().getOnlineserverlocation();
        String merchantId = response.body().getUserDetails().getPaymentGateways().getMerchantid();
        String gatewayId = response.body().getUserDetails().getPaymentGateways().getGatewayid();
        String successUrl = "https://demo.streaming.example/payment/16gb_";
        // Posts the payment request for the amount taken from the intent, using the merchant and
        // gateway ids from this response. The reply arrives in onSucessPostMQPayment.
        mqPaymentPresenter.sendPaymentReq(this, amount, merchantId, gatewayId, successUrl);

    }

    /**
     *
     * @param response Response Object from the MQPayment Request which contains
     *        trackId. From this track Id , we form the Url and we will open the WebView
     */

    @Override
    public void onSucessPostMQPayment(Response<UserResponse> response) {
        try {
            String url;
            trackId = response.body().getUserDetails().getPaymentResponse().getTrackId();
            // Plan code and validity are appended only when both extras were passed. For example,
            // with track id T, plan code P1 and duration 12, the URL ends
            // "?trackid=T&Android=Y&plancode=P1&contractvalidity=12". Otherwise it ends at
            // "&Android=Y".
            if (planCode != null && planDuration != null) {
                url = serverLocationUrl + "/OnlineRedirection/OnlineRedirection?trackid=" + trackId
                        + "&Android=Y" + "&plancode=" + planCode + "&contractvalidity=" + planDuration;
            } else
                url = serverLocationUrl + "/OnlineRedirection/OnlineRedirection?trackid=" + trackId
                        + "&Android=Y";

            Intent intent = new Intent(this, PaymentWebViewActivity.class);
            intent.putExtra("url", url);
            startActivityForResult(intent, OPEN_WEBVIEW);

            // The spinner closes only after the web view has been started. Any exception above,
            // such as a missing track id, skips this line and goes to the failure screen instead.
            progressDialog.dismiss();
        } catch (Exception e) {
            Logger.logError(e);
            // A failure while building the URL shows the same failure card as a failed payment.
            onApiFailureOfPaymentRequestDetails(getString(R.string.something_went_wrong));
        }
    }

    /**
     *
     * @param response
     *
     * This will have the details about whether video is purchased or Subscribed
     */
    @Override
    public void onSuccessGetPaymentRequestDetails(Response<UserResponse> response) {
        // The returned user details hold two parts: the gateway's request response, which supplies
        // the remarks, ids and result fields, and the payment status, which supplies the
        // transaction number.
        User userResponse = response.body().getUserDetails();
        PaymentGateways paymentRequestResponse = userResponse.getPaymentRequestResponse();
        PaymentStatus paymentStatus = userResponse.getPaymentStatus();

        // Only the exact message "Success" records the payment. Any other message is passed as
        // text to the failure screen.
        if (response.body().getMessage().equals("Success")) {

            HashMap<String, String> hashmap = new HashMap<>();
            hashmap.put("status", "Paid");
            hashmap.put("remarks", paymentRequestResponse.getRemarks());
            hashmap.put("transaction_type", paymentRequestResponse.getTransactionType());
            hashmap.put("payment_id", paymentRequestResponse.getPaymentId());
            hashmap.put("payment_gateway_id", paymentRequestResponse.getGatewayid());
            hashmap.put("payment_gateway_name", paymentRequestResponse.getGatewayname());
            hashmap.put("merchant_id", paymentRequestResponse.getMerchantid());
            hashmap.put("party_id", paymentRequestResponse.getPartyId());
            hashmap.put("created_by", paymentRequestResponse.getCreatedBy());
            hashmap.put("transaction_no", paymentStatus.getTransactionNumber());
            hashmap.put("opr_status", paymentRequestResponse.getOprStatus());
            hashmap.put("transaction_result_reason", paymentRequestResponse.getExtReason());
            // Saved before the branch below, so that a later purchase or subscription failure can
            // still show this transaction number and reason.
            transactionNo = paymentStatus.getTransactionNumber();
            failedReason = paymentRequestResponse.getExtReason();
            hashmap.put("payment_result", paymentRequestResponse.getExtResult());
            // Both branches send the same map. They differ in the payment_method_id value: the
            // purchase path also adds the video slug and price, and the subscription path also
            // passes the plan id, package id and item position.
            if (isFromPurchase) {
                hashmap.put("payment_method_id", "3");
                hashmap.put("slug", videoId);
                hashmap.put("price", amount);
                purchaseVideoPresenter = new PurchaseVideoPresenter(this);
                purchaseVideoPresenter.purchaseVideo(this, hashmap);

            } else {
                hashmap.put("payment_method_id", "2");
                subscriptionPresenter = new SubscriptionPresenter(this);
                subscriptionPresenter.putSubscriptionData(this, subscriptionId, packageId, itemPosition, hashmap);
            }
        } else {
            onApiFailureOfPaymentRequestDetails(response.body().getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing MESSAGE extra, as when the web view is closed without a result, ends this
        // screen with no status check.
        if (requestCode == OPEN_WEBVIEW) {
            if(data != null && data.getStringExtra("MESSAGE") != null) {
                // Message of SUCCESS or FAILURE returned from the web-view
                String message = data.getStringExtra("MESSAGE");
                showPaymentStatusLoadingProgress(getString(R.string.payment_status_check_message));
                // -1 is Activity.RESULT_OK. The prefix only changes what is logged, because the
                // payment status is fetched from the server in both cases.
                if (resultCode == -1) {
                    message = "Payment success : " + message;
                }
                else {
                    message = "Payment failure : " + message;
                }
                Logger.logInfo(message);
                // Uses the trackId saved in onSucessPostMQPayment. The server's answer, not the
                // web view's message, decides success or failure.
                mqPaymentPresenter.getMQPaymentRequestDetails(this, trackId);

            } else {
                finish();
            }
        } else if(requestCode == 222) {
            this.isLogged = AppController.getBooleanPreference("logged_in", Boolean.FALSE);

            if(resultCode == 121) {
                // Reads the flag that subscriptionSuccess stores as 1. An already subscribed user
                // is sent back with result 121 instead of paying again.
                boolean isSubscribed = (AppController.getIntegerPreferences("is_subscribed", 0) == 1);

            /* If the user is subscribed finish the page. If the user is not subscribe show the payment page */

                if(isSubscribed) {
                    setResult(121);
                    MQPaymentActivity.this.finish();
                } else {
                    showPaymentStatusLoadingProgress("Please wait while we redirect you to payment gateway");
                    mqPaymentPresenter = new MQPaymentPresenter(this);
                    mqPaymentPresenter.getMQPaymentGateWay(this);
                    // Result 121 is set before the new payment flow starts, so the caller receives
                    // it even if this screen is later closed with back.
                    setResult(121);
                }
            } else {
                onBackPressed();
            }

        } else if(requestCode == 987 ) {
            // Acts only when the returned intent carries is_pay_success set to true. The screen
            // then closes through onBackPressed.
            if(resultCode == RESULT_OK && data != null
                    && data.getBooleanExtra(getString(R.string.is_pay_success), false)) {
                Intent responseInentData = new Intent();
                boolean isSuccess = data.getBooleanExtra(getString(R.string.is_pay_success), false);
                responseInentData.putExtra(getString(R.string.is_pay_success), isSuccess);
                responseInentData .putExtra("fromDetail", fromDetail);
                onBackPressed();
            }
        }
    }

    @Override
    public void onApiFailure(String serverErrorMessage) {
        // Unlike onApiFailureOfPaymentRequestDetails, this only closes the spinner and shows the
        // message. It does not switch to the failure card.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        Logger.showShortMessage(this, serverErrorMessage);
    }

    @Override
    public void onInternetFailure(String message) {
        // A network failure at any step leads to the full failure screen and the delayed
        // navigation that goes with it.
        onApiFailureOfPaymentRequestDetails(message);
    }

    @Override
    public void onApiFailureOfPaymentRequestDetails(String message) {
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        Logger.showShortMessage(this, message);

        // Reuses the success card as a failure card. The payment type row is relabelled "Reason"
        // to show failedReason, and the time and plan rows are hidden.
        successSubscriptionLayout.setVisibility(View.VISIBLE);
        paymentLayout.setVisibility(View.GONE);
        transactionIdLayout.setVisibility(View.VISIBLE);
        transactionIdCard.setText(transactionNo);
        paymentTypeLayout.setVisibility(View.VISIBLE);
        paymentTypeText.setText("Reason");
        paymentTypeCard.setText(failedReason);
        transactionTimeLayout.setVisibility(View.GONE);
        mSubscriptionTypeLayout.setVisibility(View.GONE);

        paymentStatusTextView.setText("Payment Failure");
        paymentStatusTextView.setTextColor(getResources().getColor(R.color.red));
        paymentMessageTextView.setText("Your transaction was not successful");

        // Plain subscriptions from the main flow restart MainActivity in a new cleared task after
        // 10000 ms. Purchases, and payments opened from a detail screen, return RESULT_OK with
        // is_pay_success set to false after 5000 ms.
        if (!isFromPurchase && !fromDetail) {
            // Here I am launching main activity after 10 seconds so that it displays the message completely
            // if activity is launched immediately then it won't display user message correctly
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent paymentReturnIntent = new Intent(MQPaymentActivity.this, MainActivity.class);
                    paymentReturnIntent.putExtra("payment_page", true);
                    paymentReturnIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(paymentReturnIntent);
                    MQPaymentActivity.this.finish();
                }
            },10000);
        } else {
            // Return the failure result to the caller after 5 seconds so that the message is displayed
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.putExtra(getString(R.string.is_pay_success), false);
                    intent .putExtra("fromDetail", fromDetail);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }, 5000);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is blocked once the payment has succeeded
        if(!isPaySuccess) {
            // Back works only until a payment succeeds. After that, the delayed tasks scheduled by
            // the success callbacks are what close the screen.
            super.onBackPressed();
        }
    }

    @Override
    public void subscriptionSuccess(Response<UserResponse> subscriptionApiResponse, int position) {
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }

        // With a null body, only the spinner is closed. Nothing is stored, and no navigation is
        // scheduled.
        if(subscriptionApiResponse.body() != null) {

            TransactionData transactionData = subscriptionApiResponse.body().getUserDetails().getTransactionData();
            setPaymentResponse(transactionData);
            // These preferences are what the login branch of onActivityResult later reads to tell
            // whether the user is already subscribed.
            AppController.storeIntegerPreference("is_subscribed", 1);
            AppController.storeStringPreferences(getString(R.string.subscribed_plan), transactionData.getPlanName());
            paymentTypeCard.setText("Card");
            isPaySuccess = true;
            if(fromDetail) {
                Logger.showShortMessage(getApplicationContext(), subscriptionApiResponse.body().getMessage());
                // Callers from a detail screen get the success result after 5000 ms. Other callers
                // see the success card for 10000 ms before MainActivity is restarted in a cleared
                // task.
                setVideoDetailActivity();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent paymentReturnIntent = new Intent(MQPaymentActivity.this, MainActivity.class);
                        paymentReturnIntent.putExtra("payment_page", true);
                        paymentReturnIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(paymentReturnIntent);
                        Logger.showShortMessage(getApplicationContext(), subscriptionApiResponse.body().getMessage());
                        MQPaymentActivity.this.finish();
                    }
                }, 10000);
        }
    }
    }

    @Override
    public void onPurchaseApiFailure(String message) {
        // For Purchase failure we will also display the same failure screen
        onApiFailureOfPaymentRequestDetails(message);
    }

    @Override
    public void purchaseVideoSuccess(Response<UserResponse> purchaseVideoApiResponse) {
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        if(purchaseVideoApiResponse.body() != null) {
            // Shows the transaction card. A return to the caller is scheduled only when the screen
            // was opened as a purchase.
            setPaymentResponse(purchaseVideoApiResponse.body().getUserDetails().getTransactionData());
            isPaySuccess = true;
            if(isFromPurchase)  {
                Logger.showShortMessage(getApplicationContext(), purchaseVideoApiResponse.body().getMessage());
                launchVideoDetailActivity();
            }
        }
    }

    @Override
    public void onPurchaseVideoListPresenterSuccess(boolean b, Response<TransactionResponse> purchaseVideoApiResponse) {

    }

    @Override
    public void getResponseMessage(Response<UserResponse> userResponse) {

    }

    @Override
    public void onSubscribeApiFailure(String serverErrorMessage) {
        // Failure for subscription error
        onApiFailureOfPaymentRequestDetails(serverErrorMessage);
    }

    private void showPaymentStatusLoadingProgress(String message) {
        // The single dialog is created once and then reused, with a new message each time, for
        // both the initial redirect and the later status check.
        if(progressDialog  == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMax(100);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }


    /**
     * Fills the success card from the transaction. An empty plan name hides the plan row, which is
     * what happens for video purchases.
     */
    private void setPaymentResponse(TransactionData transactionData) {
        successSubscriptionLayout.setVisibility(View.VISIBLE);
        paymentLayout.setVisibility(View.GONE);
        transactionIdCard.setText(transactionData.getTransactionId());
        String updatedAt = transactionData.getUpdatedAt();
        // A date in another format is logged and not shown
        SimpleDateFormat msgFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date originalDate = null;
        try {
            originalDate = updatedAt == null ? null : msgFormat.parse(updatedAt);
        } catch (ParseException e) {
            Logger.logError(e);
        }
        // The time is reformatted only when parsing worked. For example, a time of 14:05:00 is
        // shown as 2:05 PM, after the month, day and year.
        if (originalDate != null) {
            SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy h:mm a");
            String parsedDate =  format.format(originalDate);
            transactionTimeCard.setText(parsedDate);
        }
        if(!TextUtils.isEmpty(transactionData.getPlanName())) {
            subscribePlanNameCard.setText(transactionData.getPlanName());
        } else {
            mSubscriptionTypeLayout.setVisibility(View.GONE);
        }
    }

    private void launchVideoDetailActivity() {
        // Returns is_pay_success set to true, together with fromDetail, to the caller after 5000
        // ms, so that the success card stays visible first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra(getString(R.string.is_pay_success), true);
                intent .putExtra("fromDetail", fromDetail);
                setResult(RESULT_OK, intent);
                MQPaymentActivity.this.finish();
            }
        }, 5000);
    }

    /**
     * Returns a successful payment result to the caller after 5 seconds
     */
    private void setVideoDetailActivity() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra(getString(R.string.is_pay_success), true);
                intent .putExtra("fromDetail", fromDetail);
                setResult(RESULT_OK, intent);
                MQPaymentActivity.this.finish();
            }
        }, 5000);
    }

    /**
     * Sets the activity's theme. Views that are already inflated keep the style they had.
     */
    public void setAppTheme(@StyleRes int theme) {
        this.setTheme(theme);
    }

}
