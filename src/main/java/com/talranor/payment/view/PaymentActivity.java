/*
 * Card entry screen that serves three flows chosen by intent extras: paying for a subscription,
 * buying a single video, or saving a new card. onCreate reads the extras, creates the three
 * presenters and attaches two text watchers, one that reformats the card number and one that
 * checks the expiry. The confirm button runs the field validators in order and hands a payload to
 * the presenter for the active flow. Presenter callbacks fill the success panel from the returned
 * transaction, set isPaySuccess to lock the back button, and after a delay either return RESULT_OK
 * to the caller or restart MainActivity. A card passed in from another screen is shown read-only.
 */
package com.talranor.payment.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.model.TransactionData;
import com.talranor.model.TransactionResponse;
import com.talranor.model.UserResponse;
import com.talranor.navigationdrawer.view.MainActivity;
import com.talranor.payment.presenter.PaymentPresenter;
import com.talranor.purchasevideo.presenter.PurchaseVideoPresenter;
import com.talranor.purchasevideo.view.IPurchaseVideoView;
import com.talranor.subscription.presenter.SubscriptionPresenter;
import com.talranor.subscription.view.ISubscriptionView;
import com.talranor.views.CreditCardUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Response;

/**
 * Views are injected by ButterKnife.bind in onCreate, so none of the bound fields may be used
 * before that call. The ErrorListener interface lets the expiry watcher report its verdict through
 * hasError.
 */
public class PaymentActivity extends AppCompatActivity implements CardExpiryTextWatcher.ErrorListener, ICardView,
        IPurchaseVideoView, ISubscriptionView {
    @BindView(R.id.card_number_et)
    EditText cardNumber;
    @BindView(R.id.card_holder_name)
    EditText cardHolderName;
    @BindView(R.id.expire_et)
    EditText expireEditText;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.cvv_et)
    EditText cvvEditText;
    @BindView(R.id.title_bar_back)
    ImageView backIv;
    @BindView(R.id.confirm_payment)
    Button confirmPayment;
    /**
     * Latest text produced by the card number watcher, with its grouping spaces; reset to empty
     * before the watcher is attached.
     */
    private String mRawCardNumber;
    @BindView(R.id.filter_text)
    CheckBox save;
    @BindView(R.id.subscribe_detail)
    LinearLayout subscribeDetail;
    @Nullable
    @BindView(R.id.amount)
    TextView amountTv;
    @Nullable
    @BindView(R.id.type)
    TextView typeTv;
    @BindView(R.id.success_subscription)
    RelativeLayout successSubscribe;
    @BindView(R.id.subscription_type_val)
    TextView subscribePlanName;
    @BindView(R.id.transaction_time_val)
    TextView transactionTime;
    @BindView(R.id.payment_type_val)
    TextView paymentType;
    @BindView(R.id.trasaction_id_val)
    TextView transactionId;
    @BindView(R.id.textInput)
    TextInputLayout cvvTextInput;
    @BindView(R.id.subscription_type)
    LinearLayout subscriptionTypeLayout;
    private String type;
    private String paymentMethod;
    private Activity activity;
    /**
     * Plan, package and list position are only forwarded to the subscription presenter; missing
     * extras give 0, 0 and -1.
     */
    private int subscriptionId;
    private int packageId;
    private int itemPosition;
    PaymentPresenter paymentPresenter;
    SubscriptionPresenter subscriptionPresenter;
    private boolean isFromSubscribe;
    private boolean isFromCardActivity;
    /**
     * Set once a payment succeeds; from then on onBackPressed ignores the back key so the delayed
     * close or restart can run.
     */
    private boolean isPaySuccess;
    private String cardNumberText;
    private String cardNameText;
    private int monthNumberText;
    private int yearNumberText;
    private int cvvText;
    private String cvvTextString;
    /**
     * Written by the expiry watcher through hasError; a true value blocks
     * confirmPaymentButtonClick even when every other field passes.
     */
    private boolean isValidationFailure;
    private boolean mIsFromPurchase;
    private String amount;
    private boolean isFromDetail;
    private String mVideoId;
    private PurchaseVideoPresenter mPurchaseVideoPresenter;
    /**
     * A non-zero id makes the subscription payload reference a saved card instead of carrying the
     * typed card fields.
     */
    private int cardId;

    /**
     * Builds the subscription payload and sends it. It expects the expiry to have passed
     * validation in "MM/YY" form.
     */
    private void fromSubscribePage() {
        HashMap<String, String> payLoad = new HashMap<>();

        String monthYear = "";
        String monthVal = "";
        String yearVal = "";
        String dateVal = "";
        String type = "type";
        String typeNumber = "credit";

        String expireDate = expireEditText.getText().toString();
        if (!expireDate.equals("")) {
            // Splitting on "/" and reparsing drops leading zeros, so "07/26" sends month "7" and
            // year "26".
            String[] bits = expireDate.split("/");
            monthYear = bits[0];
            dateVal = bits[1];
            monthVal = String.valueOf(Integer.parseInt(monthYear));
            yearVal = String.valueOf(Integer.parseInt(dateVal));
        }
        // Spaces added by the formatting watcher are stripped, so "4111 1111 1111 1111" is sent as
        // sixteen digits.
        String cardNo = cardNumber.getText().toString().replaceAll("\\s+", "");
        // With a saved card only the pair "card_id" and its id is added; otherwise the pair "type"
        // and "credit" goes with name, number, CVV, expiry and the save-card flag.
        if (cardId != 0) {
            type = "card_id";
            typeNumber = String.valueOf(cardId);
        } else {
            payLoad.put("is_save", save.isChecked() ? "1" : "0");
            payLoad.put("name", cardHolderName.getText().toString());
            payLoad.put("card_number", cardNo);
            payLoad.put("cvv", cvvEditText.getText().toString());
            payLoad.put("month", monthVal);
            payLoad.put("year", yearVal);
        }
        payLoad.put(type, typeNumber);
        subscriptionPresenter.putSubscriptionData(activity, subscriptionId, packageId, itemPosition, payLoad);
    }

    /**
     * Despite starting nothing, this returns to the caller: after five seconds it sets RESULT_OK
     * with the success flag and fromDetail, then finishes.
     */
    private void launchVideoDetailActivity() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                data.putExtra(getString(R.string.is_pay_success), true);
                data.putExtra("fromDetail", isFromDetail);
                setResult(RESULT_OK, data);
                finish();
            }
        }, 5000);
    }

    /**
     * Fills the success panel. A missing or unparsable timestamp is logged and shown empty.
     */
    private void setPaymentResponseForCard(TransactionData transactionResponse) {
        transactionId.setText(transactionResponse.getTransactionId());
        String dateString = transactionResponse.getUpdatedAt();
        // The parsers use the default locale. Hour 14 in the 24-hour input is shown as 2 with a PM
        // marker in the output.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date = null;
        try {
            date = dateString == null ? null : format.parse(dateString);
        } catch (ParseException e) {
            Logger.logError(e);
        }
        SimpleDateFormat output = new SimpleDateFormat("MMM dd yyyy h:mm a");
        String formattedTime = date == null ? "" : output.format(date);
        transactionTime.setText(formattedTime);

        // With no plan name the whole plan row is hidden rather than left blank.
        if (!TextUtils.isEmpty(transactionResponse.getPlanName())) {
            subscribePlanName.setText(transactionResponse.getPlanName());
        } else {
            subscriptionTypeLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.title_bar_back)
    void onBackPress() {
        onBackPressed();
    }

    @Override
    public void getResponseMessage(Response<UserResponse> response) {
    }

    /**
     * Called by the expiry watcher registered in onCreate; the flag is only read at confirm time.
     */
    @Override
    public void hasError(boolean isFailure) {
        isValidationFailure = isFailure;
    }

    /**
     * Each validator below returns true on success; on failure it focuses its field, shows the
     * error on it and returns false.
     */
    private boolean validateCvvValue(String cvv) {
        if (cvv.length() == 3) {
            return true;
        }
        cvvEditText.requestFocus();
        cvvEditText.setError(getString(R.string.cvv_number_value_validation));
        return false;
    }

    private boolean validateNumber(String number) {
        if (!TextUtils.isEmpty(number)) {
            return true;
        }
        cardNumber.requestFocus();
        cardNumber.setError(getString(R.string.card_number_validation));
        return false;
    }

    private boolean validateMonth(String month) {
        if (!TextUtils.isEmpty(month)) {
            return true;
        }
        expireEditText.requestFocus();
        expireEditText.setError(getString(R.string.expiry_validation));
        return false;
    }

    private boolean validateMonthValue(String month) {
        // The expiry filter caps the text at five characters, so passing this means exactly the
        // five of "MM/YY".
        if (month.length() >= 5) {
            return true;
        }
        expireEditText.requestFocus();
        expireEditText.setError(getString(R.string.invalid_month));
        return false;
    }

    /**
     * The && chain stops at the first failure, so only one field shows an error at a time; CVV and
     * name are checked last through validation().
     */
    private boolean validateMonthYear(String monthYear) {
        return validateMonth(monthYear) && validateMonthValue(monthYear) && validation();
    }

    private boolean validateCvv(String cvv) {
        if (!TextUtils.isEmpty(cvv)) {
            return true;
        }
        cvvEditText.requestFocus();
        cvvEditText.setError(getString(R.string.cvv_number_validation));
        return false;
    }

    /**
     * Nineteen characters is sixteen digits in four groups plus three spaces, the text the
     * formatting watcher produces for that layout.
     */
    private boolean validateNumberValue(String number) {
        if (number.length() == 19) {
            return true;
        }
        cardNumber.requestFocus();
        cardNumber.setError(getString(R.string.card_number_value_validation));
        return false;
    }

    private boolean validateName(String name) {
        if (!TextUtils.isEmpty(name)) {
            return true;
        }
        cardHolderName.requestFocus();
        cardHolderName.setError(getString(R.string.card_name_validation));
        return false;
    }

    /**
     * Order is CVV present, CVV exactly three characters, then holder name present.
     */
    private boolean validation() {
        return validateCvv(cvvEditText.getText().toString()) &&
                validateCvvValue(cvvEditText.getText().toString())
                && validateName(cardHolderName.getText().toString());
    }

    @OnClick(R.id.confirm_payment)
    void confirmPaymentButtonClick() {
        // Without a network the form is not validated at all; only the toast is shown.
        if (Utils.checkNetworkAndShowDialog(getApplicationContext())) {
            // Checks run card number, its length, expiry, CVV, name, then the watcher's flag; the
            // first failure returns with nothing sent.
            if (!validateNumber(cardNumber.getText().toString()) ||
                    !validateNumberValue(cardNumber.getText().toString())
                    || !validateMonthYear(expireEditText.getText().toString())
                    || isValidationFailure) {
                return;
            }
            if (isFromSubscribe) {
                fromSubscribePage();
            } else if (mIsFromPurchase) {
                // The purchase payload carries only the video slug and the amount from the intent;
                // the typed card fields are not included.
                HashMap<String, String> payLoad = new HashMap<>();
                payLoad.put("slug", mVideoId);
                payLoad.put("price", amount);
                mPurchaseVideoPresenter.purchaseVideo(this, payLoad);
            } else {
                // The add-card path passes the card number with its grouping spaces and the expiry
                // as the raw "MM/YY" text.
                paymentPresenter.sendPaymentDatas(this, cardHolderName.getText().toString(),
                        cardNumber.getText().toString(), cvvEditText.getText().toString(),
                        expireEditText.getText().toString());
            }
        }else {
            Logger.showShortMessage(getApplicationContext(),getString(R.string.check_internet));
        }
    }

    /**
     * Android requires a theme to be set before views are inflated, so this is called ahead of
     * super.onCreate and setContentView.
     */
    public void setAppTheme(@StyleRes int theme) {
        setTheme(theme);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        int theme = Utils.isDarkThemeEnabled()
                ? R.style.AppThemeDark
                : R.style.AppTheme;

        setAppTheme(theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscriptionsnew);
        ButterKnife.bind(this);
        // Stored so that anonymous handlers and presenter calls can reach the activity.
        activity = this;
        final Intent intent = getIntent();
        Utils.setUpUi(findViewById(R.id.parent_layout), this);
        subscriptionId = intent.getIntExtra(activity.getString(R.string.subscription_plan_id), 0);
        packageId = intent.
                getIntExtra(activity.getString(R.string.payment_method_id), 0);
        itemPosition = intent.
                getIntExtra(activity.getString(R.string.item_position), -1);
        isFromSubscribe = intent.
                getBooleanExtra(activity.getString(R.string.isSubscription), false);
        isFromCardActivity = intent.
                getBooleanExtra(activity.getString(R.string.card_activity), false);

        cardId = intent.
                getIntExtra("card_id", 0);

        cardNumberText = intent.
                getStringExtra(activity.getString(R.string.card_number));

        cardNameText = intent.
                getStringExtra(activity.getString(R.string.card_name));

        monthNumberText = intent.
                getIntExtra(activity.getString(R.string.month), 0);

        yearNumberText = intent.
                getIntExtra(activity.getString(R.string.year), 0);

        cvvText = intent.
                getIntExtra(activity.getString(R.string.cvv), 0);

        isFromDetail = intent.
                getBooleanExtra("fromDetail", false);

        paymentMethod = intent.
                getStringExtra("payment_type");

        mIsFromPurchase = intent.getBooleanExtra("isPurchase", false);
        mVideoId = intent.getStringExtra(getString(R.string.video_id));

        // CVV input is limited to three characters, matching validateCvvValue.
        cvvEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        cvvTextInput.setHintEnabled(false);
        // A missing CVV extra stays "0" and fails validation; a passed one is padded back to 3
        // digits, so 12 shows as "012".
        cvvTextString = intent.hasExtra(activity.getString(R.string.cvv))
                ? String.format(Locale.US, "%03d", cvvText) : String.valueOf(cvvText);

        paymentPresenter = new PaymentPresenter(this);
        subscriptionPresenter = new SubscriptionPresenter(this);
        mPurchaseVideoPresenter = new PurchaseVideoPresenter(this);

        // Cleared before the watcher is attached, since the watcher overwrites it on each change.
        mRawCardNumber = "";
        cardNumber.addTextChangedListener(new CreditCardNumberFormattingTextWatcher());
        CardExpiryTextWatcher fwatcher = new CardExpiryTextWatcher(activity, expireEditText);
        fwatcher.setErrorListener(this);
        expireEditText.addTextChangedListener(fwatcher);
        // Five characters fit exactly "MM/YY".
        expireEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});

        // Configure the screen for subscription, purchase or adding a card
        if (isFromSubscribe) {
            save.setVisibility(View.VISIBLE);
            subscribeDetail.setVisibility(View.VISIBLE);
            confirmPayment.setText(R.string.pay_securely);
            toolbarTitle.setText(activity.getString(R.string.credit_debit));
        } else {
            if (mIsFromPurchase) {
                save.setVisibility(View.VISIBLE);
                subscribeDetail.setVisibility(View.GONE);
                confirmPayment.setText(R.string.pay_securely);
                toolbarTitle.setText(activity.getString(R.string.credit_debit));
            } else {
                save.setVisibility(View.GONE);
                subscribeDetail.setVisibility(View.GONE);
                confirmPayment.setText(R.string.save_card);
                toolbarTitle.setText(activity.getString(R.string.credit_debit_add));
            }
        }
        // A prefilled card is shown read-only. Month and year are joined from ints, with the month
        // padded, so month 7 appears as "07/26".
        if (isFromCardActivity) {
            // This block runs after the flow setup above, so its visibility and button text
            // override it for a passed-in card.
            cardNumber.setText(cardNumberText);
            cardHolderName.setText(cardNameText);
            expireEditText.setText(String.format(Locale.US, "%02d", monthNumberText) + "/" + yearNumberText);
            cvvEditText.setText(cvvTextString);

            save.setVisibility(View.GONE);
            subscribeDetail.setVisibility(View.VISIBLE);
            cardNumber.setEnabled(false);
            cvvEditText.setEnabled(false);
            cardHolderName.setEnabled(false);
            expireEditText.setEnabled(false);
            confirmPayment.setText(R.string.pay_securely);
        }
        // The amount also feeds the purchase payload; the type text is shown after a "/" prefix.
        amount = intent.getStringExtra(activity.getString(R.string.amount));
        type = intent.getStringExtra(activity.getString(R.string.type));

        amountTv.setText(getString(R.string.niara, amount));
        typeTv.setText("/" + type);
    }

    @Override
    public void onBackPressed() {
        // After a successful payment the back key is swallowed so the pending delayed runnable
        // finishes the flow.
        if (!isPaySuccess) {
            super.onBackPressed();
        }
    }

    /**
     * Rewrites the card number after each edit using CreditCardUtils and keeps the cursor in a
     * sensible place.
     */
    public class CreditCardNumberFormattingTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Do Nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Do Nothing
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Cursor position and length are captured before the text is replaced, since setText
            // moves the cursor.
            final int inputStart = cardNumber.getSelectionEnd();

            final int inputEnd = cardNumber.getText().length();

            mRawCardNumber = CreditCardUtils.handleCardNumber(s.toString());
            final int outputEnd = mRawCardNumber.length();

            // Set the new text to the TextView and reposition the cursor
            cardNumber.removeTextChangedListener(this);
            cardNumber.setText(mRawCardNumber);

            // The card type is found from digits only; the AMEX layout is 17 characters long and
            // the other is 19.
            CreditCardUtils.CardType type = CreditCardUtils.selectCardType(
                    mRawCardNumber.replace(" ", ""));

            String outputFormat = type == CreditCardUtils.CardType.AMEX_CARD ?
                    "XXXX XXXXXX XXXXX" : "XXXX XXXX XXXX XXXX";

            int maxSize = outputFormat.length();
            // The cursor goes to the end of the new text, capped at the layout length.
            int position = cardNumber.length() <= maxSize
                    ? cardNumber.length() : maxSize;
            cardNumber.setSelection(position);
            cardNumber.addTextChangedListener(this);
            // If the text did not grow, keep the cursor where the user left it
            if (outputEnd <= inputEnd && inputStart < outputEnd) {
                cardNumber.setSelection(inputStart);
            }
        }
    }

    @Override
    public void onSuccessDeleteCard(boolean isDeleted, Response<UserResponse> response) throws IOException {

    }

    @Override
    public void onSuccessGetCardList(boolean isSuccess, Response<UserResponse> response) throws IOException {

    }

    @Override
    public void onSubscribeApiFailure(String apiFailureMessage) {

    }

    /**
     * A null body is ignored. Otherwise the success panel is filled and the subscription state is
     * saved in preferences before any navigation.
     */
    @Override
    public void subscriptionSuccess(Response<UserResponse> response, int position) {
        if (response.body() != null) {
            successSubscribe.setVisibility(View.VISIBLE);
            TransactionData transactionResponse = response.body()
                    .getUserDetails().getTransactionData();
            setPaymentResponseForCard(transactionResponse);
            AppController.storeIntegerPreference("is_subscribed", 1);
            AppController.storeStringPreferences(activity.getString(R.string.subscribed_plan),
                    transactionResponse.getPlanName());

            paymentType.setText(paymentMethod);
            // From here the back key is ignored until the delayed step below finishes the
            // activity.
            isPaySuccess = true;
            if (isFromDetail) {
                launchVideoDetailActivity();
            } else {
                // After ten seconds MainActivity is started in a fresh task with the payment_page
                // extra, clearing this screen and any others below it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("payment_page", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        Logger.showShortMessage(getApplicationContext(), response.body().getMessage());
                        finish();
                    }
                }, 10000);
            }
        }
    }

    @Override
    public void onInternetFailure(String internetFailureMessage) {

    }

    @Override
    public void onPurchaseApiFailure(String apiFailureMessage) {

    }

    @Override
    public void onPurchaseVideoListPresenterSuccess(boolean isSuccess, Response<TransactionResponse> response) {

    }

    /**
     * In the subscription flow only the result is set and the screen stays open; otherwise the
     * server message is shown and the activity finishes.
     */
    @Override
    public void onSuccessAddCard(boolean isAdded, Response<UserResponse> response) throws IOException {
        if (isFromSubscribe) {
            setResult(RESULT_OK);
        } else {
            Logger.showShortMessage(getApplicationContext(), response.body().getMessage());
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Unlike subscriptionSuccess, no subscription preferences are written; the result is returned
     * only when the screen was opened for a purchase.
     */
    @Override
    public void purchaseVideoSuccess(Response<UserResponse> response) {
        if (response.body() != null) {

            successSubscribe.setVisibility(View.VISIBLE);

            TransactionData transactionResponse = response.body().getUserDetails().getTransactionData();
            setPaymentResponseForCard(transactionResponse);
            isPaySuccess = true;
            if (mIsFromPurchase) {
                Logger.showShortMessage(getApplicationContext(), response.body().getMessage());
                launchVideoDetailActivity();
            }
        }
    }
}
