/*
 * Lists the user's saved cards in a ViewPager and, when opened for a subscription or a video
 * purchase, lets the user pick a card, enter its CVV and pay. onCreate reads the intent extras and
 * requests the card list. onSuccessGetCardList appends into cardList, the same list the adapter
 * holds, so every reload clears it first. The adapter reports taps through onLayoutClickListener
 * and hands over the current page's CVV field through setView. A successful payment shows the
 * transaction panel, blocks Back, and after a delay either returns a result or restarts
 * MainActivity.
 */
package com.talranor.payment.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.talranor.model.CardData;
import com.talranor.model.TransactionData;
import com.talranor.model.TransactionResponse;
import com.talranor.model.UserResponse;
import com.talranor.navigationdrawer.view.MainActivity;
import com.talranor.payment.presenter.CardPagerAdapter;
import com.talranor.payment.presenter.PaymentPresenter;
import com.talranor.purchasevideo.presenter.PurchaseVideoPresenter;
import com.talranor.purchasevideo.view.IPurchaseVideoView;
import com.talranor.subscription.presenter.SubscriptionPresenter;
import com.talranor.subscription.view.ISubscriptionView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

public class CardActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, CardPagerAdapter.ItemClickInterfaceCardList, ICardView,
        IPurchaseVideoView, ISubscriptionView {
    @BindView(R.id.title_bar_back)
    ImageView backIv;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.ll_cardList)
    LinearLayout cardLayout;

    @BindView(R.id.view_pager)
    ViewPager pager;

    @BindView(R.id.no_internet_view)
    View noInternet;
    @BindView(R.id.error_message)
    View errorMessage;

    @BindView(R.id.success_subscription)
    RelativeLayout successSubscribe;

    @BindView(R.id.button_add_card)
    Button btnAddCard;
    @BindView(R.id.or_layout)
    LinearLayout viewLayout;
    @BindView(R.id.subscribe_detail)
    LinearLayout subscribeDetail;
    @BindView(R.id.confirm_payment)
    Button confirmPayment;

    // success page
    @BindView(R.id.trasaction_id_val)
    TextView transactionIdCard;

    @BindView(R.id.transaction_time_val)
    TextView transactionTimeCard;

    @BindView(R.id.payment_type_val)
    TextView paymentTypeCard;

    @BindView(R.id.subscription_type_val)
    TextView subscribePlanNameCard;
    @BindView(R.id.subscription_type)
    LinearLayout mSubscriptionTypeLayout;

    @Nullable
    @BindView(R.id.amount)
    TextView amountTv;
    @Nullable
    @BindView(R.id.type)
    TextView typeTv;

    private String type;
    private String amount;
    /**
     * Set by the adapter when a card is tapped; CVV validation reads the view field instead.
     */
    EditText cvvEditText;
    /**
     * Index of the page on screen, kept by onPageSelected. It starts at 0, so the first page
     * counts as shown before any swipe.
     */
    private int selectedPosition;
    List<CardData> cardList;
    CardPagerAdapter cardPagerAdapter;
    private int subscriptionId;
    private int packageId;
    private int itemPosition;
    private boolean isFromSubscribe;
    /**
     * Id of the tapped card; it stays -1 until onLayoutClickListener runs.
     */
    private int selectedCardId = -1;
    SubscriptionPresenter subscriptionPresenter;
    private PaymentPresenter paymentPresenter;
    private String videoId;
    private PurchaseVideoPresenter purchaseVideoPresenter;
    private boolean fromDetail;
    String paymentType;
    /**
     * Set once a payment succeeds; from then on Back is ignored.
     */
    private boolean isPaySuccess;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, or the inflated views
        // keep the default theme.
        setAppTheme(Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_listing);
        ButterKnife.bind(this);
        paymentPresenter = new PaymentPresenter(this);
        subscriptionPresenter = new SubscriptionPresenter(this);
        paymentPresenter.getCardList(this);

        // The adapter below gets this exact list, so later addAll and clear calls change what it
        // shows.
        cardList = new ArrayList<>();

        activity = this;

        Intent intent = getIntent();
        subscriptionId = intent.getIntExtra(getString(R.string.subscription_plan_id), 0);
        packageId = intent.getIntExtra(getString(R.string.payment_method_id), 0);
        // Defaults to -1 when the caller passes no position. It is only forwarded to the
        // subscription call and to PaymentActivity.
        itemPosition = intent.getIntExtra("item_position", -1);
        isFromSubscribe = intent.getBooleanExtra("isSubscription", false);
        fromDetail = intent.getBooleanExtra("fromDetail", false);

        amount = intent.getStringExtra("amount");
        type = intent.getStringExtra("type");
        paymentType = intent.getStringExtra("payment_type");
        isFromPurchase = intent.getBooleanExtra("isPurchase", false);

        toolbarTitle.setText(R.string.saved_cards);

        cardPagerAdapter = new CardPagerAdapter(this, cardList, this, this, isFromSubscribe, isFromPurchase);
        pager.setAdapter(cardPagerAdapter);
        pager.addOnPageChangeListener(this);

        // The amount line appears only for subscriptions, and only where the layout has the
        // optional amount view; otherwise the subscription detail block is hidden.
        if (isFromSubscribe && amountTv != null) {
            amountTv.setText(getString(R.string.niara, amount));
            typeTv.setText("/" + type);
        } else {
            subscribeDetail.setVisibility(View.GONE);
        }

        videoId = intent.getStringExtra(getString(R.string.video_id));
        purchaseVideoPresenter = new PurchaseVideoPresenter(this);
    }

    @OnClick(R.id.button_add_card)
    void onAddCard() {
        Intent intent = new Intent(this, PaymentActivity.class);
        if (isFromSubscribe) {
            checkIntent(intent);
        }
        // Request code 987 sends the result to onActivityResult, which decides whether to stay,
        // reload or leave.
        startActivityForResult(intent, 987);
    }

    @OnClick(R.id.title_bar_back)
    void onBackPress() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // After a successful payment Back does nothing, so the user stays on the success panel
        // until the delayed redirect finishes the activity.
        if (!isPaySuccess) {
            super.onBackPressed();
        }
    }

    @Override public void getResponseMessage(Response<UserResponse> response) {

    }

    @OnClick(R.id.confirm_payment)
    void onCardSubmit() {
        // A tapped card is used first. If no card was tapped and there is exactly one card on page
        // 0, that card is used without a tap. In every other case the user is asked to pick a
        // card.
        if (selectedCardId != -1) {
            if (!isCvvValidationSuccess())
                return;
            subscribeOrPurchaseApi(String.valueOf(selectedCardId));
        } else if (selectedPosition == 0 && cardList.size() == 1) {
           if (!isCvvValidationSuccess())
                return;
            subscribeOrPurchaseApi(String.valueOf(cardList.get(selectedPosition).getId()));
        }else {
            Logger.showShortMessage(this, "Please select a card to make payment");
        }
    }

    /**
     * Subscribe or purchase
     * @param cardId id of the selected card
     */

    private void subscribeOrPurchaseApi(String cardId) {
        // Only the subscription request carries the card id. The purchase request sends the video
        // slug and the amount from the intent.
        if (isFromSubscribe) {
            HashMap<String, String> params = new HashMap<>();
            params.put("card_id", cardId);
            subscriptionPresenter.putSubscriptionData(this, subscriptionId, packageId, itemPosition, params);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("slug", videoId);
            params.put("price", amount);
            purchaseVideoPresenter.purchaseVideo(this, params);
        }
    }
    private boolean isFromPurchase;

    @Override
    public void onItemClickListener(Activity activity, int id, int position) {
        // Deletes by server id and ignores position. The list is reloaded when the delete response
        // arrives.
        paymentPresenter.deleteCard(activity, id);
    }

    @Override
    public void onLayoutClickListener(String cardNo, int month, int year, String cardType, boolean isSelected, int cardId, EditText editText) {
        // Stores the choice for onCardSubmit; the EditText passed here is not the one that
        // validation reads.
        this.selectedCardId = cardId;
        this.cvvEditText = editText;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // The adapter also reads this, so only the page at this index hands its CVV field to
        // setView.
        selectedPosition = i;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @OnClick(R.id.retry_api_main)
    public void retryApi() {
        // cardList is cleared before reloading because onSuccessGetCardList appends to it rather
        // than replacing it.
        errorMessage.setVisibility(View.GONE);
        cardList.clear();
        paymentPresenter.getCardList(this);
    }

    @Override
    public void onSubscribeApiFailure(String message) {

        errorMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the subscription extras onto the PaymentActivity intent so the add-card screen
     * carries the same subscription. Purchase extras such as the video id are not copied.
     */
    private void checkIntent(Intent intent) {
        intent.putExtra(getString(R.string.subscription_plan_id), subscriptionId);
        intent.putExtra(getString(R.string.payment_method_id), packageId);
        intent.putExtra("item_position", itemPosition);
        intent.putExtra("isSubscription", isFromSubscribe);
        intent.putExtra("amount", amount);
        intent.putExtra("type", type);
        intent.putExtra("fromDetail", fromDetail);
    }

    @Override
    public void onSuccessAddCard(boolean status, Response<UserResponse> response) throws IOException {

    }

    @Override
    public void onSuccessGetCardList(boolean status, Response<UserResponse> response) throws IOException {
        // A failed request, or a body without card data, leaves the screen unchanged.
        if (status) {
            if (response.body().getUserDetails().getCardData() != null) {
                cardList.addAll(response.body().getUserDetails().getCardData());

                if (!cardList.isEmpty()) {
                    cardLayout.setVisibility(View.VISIBLE);
                    cardPagerAdapter.notifyDataSetChanged();

                    // Without a video id (the saved-card screen) the method returns here, so the
                    // add-card button stays visible and the confirm button stays hidden.
                    if (isFromSubscribe) {
                        subscribeDetail.setVisibility(View.VISIBLE);
                    } else if (TextUtils.isEmpty(videoId)) {
                        return;
                    } else {
                        subscribeDetail.setVisibility(View.GONE);
                    }
                    btnAddCard.setVisibility(View.GONE);
                    viewLayout.setVisibility(View.GONE);
                    confirmPayment.setVisibility(View.VISIBLE);
                } else {
                    cardPagerAdapter.notifyDataSetChanged();
                    // With no saved cards the user goes straight to adding one, under the same
                    // request code as the add-card button.
                    Intent intent = new Intent(this, PaymentActivity.class);
                    if (isFromSubscribe) {
                        checkIntent(intent);
                    }
                    startActivityForResult(intent, 987);
                }
            }
        }

    }

    @Override
    public void purchaseVideoSuccess(Response<UserResponse> response) {
        // Any purchase result with a body shows the transaction panel and locks Back. The result
        // is returned after five seconds only when the screen was opened for a purchase.
        if (response.body() != null) {
            setPaymentResponse(response.body().getUserDetails().getTransactionData());
            isPaySuccess = true;
            if (isFromPurchase) {
                Logger.showShortMessage(getApplicationContext(), response.body().getMessage());
                setVideoDetailActivity();
            }
        }
    }


    private void setPaymentResponse(TransactionData transactionData) {
        successSubscribe.setVisibility(View.VISIBLE);
        cardLayout.setVisibility(View.GONE);
        transactionIdCard.setText(transactionData.getTransactionId());
        String updated_at = transactionData.getUpdatedAt();

        // The server time arrives as yyyy-MM-dd HH:mm:ss and is shown as month name, day, year and
        // 12-hour time with AM/PM. A parse error is only logged.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date = null;
        try {
            date = updated_at == null ? null : inputFormat.parse(updated_at);
        } catch (ParseException e) {
            Logger.logError(e);
        }
        String outputText = date == null ? "" : new SimpleDateFormat("MMM dd yyyy h:mm a").format(date);
        transactionTimeCard.setText(outputText);
        // Without a plan name, as for a video purchase, the plan row is hidden.
        if (!TextUtils.isEmpty(transactionData.getPlanName())) {
            subscribePlanNameCard.setText(transactionData.getPlanName());
        } else {
            mSubscriptionTypeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccessDeleteCard(boolean status, Response<UserResponse> response) throws IOException {
        // The card is not removed locally; the whole list is fetched again instead.
        cardList.clear();
        paymentPresenter.getCardList(this);
        Logger.showShortMessage(this, response.body().getMessage());
    }

    @Override
    public void onPurchaseVideoListPresenterSuccess(boolean status, Response<TransactionResponse> response) {

    }

    /**
     * Validates the cvv field of the shown card
     * @return true if the cvv is valid
     */
    private boolean isCvvValidationSuccess() {
        if (view == null) {
            return false;
        }
        // The checks run in order through &&, so an empty CVV shows only the empty-field error.
        return validateCvv(view.getText().toString(), view) &&
                validateCvvValue(view.getText().toString(), view);
    }

    @Override
    public void onPurchaseApiFailure(String message) {
    }

    /**
     * Checks that the cvv is not empty
     *
     * @param cvv EditText value
     * @return boolean
     */
    private boolean validateCvv(String cvv, EditText view) {
        if (TextUtils.isEmpty(cvv)) {
            view.requestFocus();
            view.setError(getString(R.string.cvv_number_validation));
            return false;
        }
        return true;
    }

    /**
     * Checks that the cvv has three characters
     *
     * @param cvv EditText value
     * @return boolean
     */
    private boolean validateCvvValue(String cvv, EditText view) {
        // Exactly three characters are required: "12" and "1234" both fail. Only the length is
        // checked, not whether the characters are digits.
        if (!(cvv.length() == 3)) {
            view.requestFocus();
            view.setError(getString(R.string.cvv_number_value_validation));
            return false;
        }
        return true;
    }

    @OnClick(R.id.retry_api)
    public void retryInternet() {
        noInternet.setVisibility(View.GONE);
        cardList.clear();
        paymentPresenter.getCardList(this);
    }

    @Override
    public void onInternetFailure(String message) {
        noInternet.setVisibility(View.VISIBLE);
    }

    public void setAppTheme(@StyleRes int theme) {
        setTheme(theme);
    }

    private EditText view;
    private String editTextValue;

    public void setEditTextValue(String editTextValue) {
        this.editTextValue = editTextValue;
    }

    /**
     * The adapter calls this while rebuilding pages. The new field becomes the one that is
     * validated and receives the CVV text saved by setEditTextValue, so typed input survives a
     * rebuild.
     */
    public void setView(EditText view) {
        this.view = view;
        view.setText(editTextValue);
    }

    /**
     * Holds this activity for the delayed Runnable in subscriptionSuccess and for the preference
     * key lookup there.
     */
    private Activity activity;

    @Override
    public void subscriptionSuccess(Response<UserResponse> response, int position) {
        if (response.body() != null) {
            TransactionData transactionData = response.body().getUserDetails().getTransactionData();
            setPaymentResponse(transactionData);

            // These preferences record the subscription. onActivityResult for request 222 reads
            // is_subscribed to decide whether to finish.
            AppController.storeIntegerPreference("is_subscribed", 1);
            AppController.storeStringPreferences(activity.getString(R.string.subscribed_plan), transactionData.getPlanName());

            paymentTypeCard.setText(paymentType);
            isPaySuccess = true;
            if (fromDetail) {
                Logger.showShortMessage(getApplicationContext(), response.body().getMessage());
                setVideoDetailActivity();
            } else {
                // Outside the detail flow, the success panel stays for ten seconds, then
                // MainActivity restarts as the only task with payment_page set.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("payment_page", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        Logger.showShortMessage(getApplicationContext(), response.body().getMessage());
                        finish();
                    }
                }, 10000);
            }
        }
    }

    private void setVideoDetailActivity() {
        // After five seconds, returns is_pay_success and fromDetail to the caller and finishes;
        // the success panel stays on screen until then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra(getString(R.string.is_pay_success), true);
                intent.putExtra("fromDetail", fromDetail);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }, 5000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 222: {
                // Result 121 is passed on to this activity's caller. The activity finishes only if
                // the stored flag shows a subscription; otherwise it asks for the card list again
                // and stays. Any other result leaves through onBackPress.
                if (resultCode == 121) {
                    if (AppController.getIntegerPreferences("is_subscribed", 0) == 1) {
                        setResult(121);
                        finish();
                    } else {
                        paymentPresenter.getCardList(this);
                        setResult(121);
                    }
                } else {
                    onBackPress();
                }
                break;
            }

            // Example: a cancel with cards listed stays. A cancel with no cards leaves. RESULT_OK
            // with is_pay_success forwards that result and leaves. RESULT_OK without it reloads
            // the list and stays. Leaving through onBackPress is ignored once isPaySuccess is set.
            case 987: {
                if (resultCode != Activity.RESULT_OK) {
                    if (!cardList.isEmpty()) {
                        break;
                    }
                } else {
                    if (data != null && data.getBooleanExtra(getString(R.string.is_pay_success), false)) {
                        Intent intent = new Intent();
                        boolean isSuccess = data.getBooleanExtra(getString(R.string.is_pay_success), false);
                        intent.putExtra(getString(R.string.is_pay_success), isSuccess);
                        intent.putExtra("fromDetail", fromDetail);
                        setResult(Activity.RESULT_OK, intent);
                    } else {
                        cardList.clear();
                        paymentPresenter.getCardList(this);
                        break;
                    }
                }
                onBackPress();
                break;
            }
        }
    }

}
