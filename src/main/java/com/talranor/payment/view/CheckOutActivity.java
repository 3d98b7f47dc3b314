/*
 * Checkout screen that shows either a subscription plan summary or a paid-video summary, then
 * offers four payment routes: saved card, new credit/debit card, net banking and online payment.
 * onCreate reads the purchase details from the launching Intent. It sends a logged-out user to
 * login (request 222) first, then asks PaymentPresenter for saved cards. The cards arrive through
 * the ICardView callbacks and make the saved-card row visible. Each payment route starts its
 * screen with request 987 and forwards the purchase details as extras. A reported payment success
 * closes this screen with a result for its caller.
 */
package com.talranor.payment.view;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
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
import com.talranor.login.view.LoginActivity;
import com.talranor.model.CardData;
import com.talranor.model.UserResponse;
import com.talranor.payment.presenter.PaymentPresenter;
import com.talranor.subscription.view.MQPaymentActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class CheckOutActivity extends AppCompatActivity implements ICardView {
  @BindView(R.id.title_bar_back) ImageView backIv;
  @BindView(R.id.toolbar_title) TextView toolbarTitle;
  @BindView(R.id.subscribe_detail) LinearLayout subscribeDetail;
  @BindView(R.id.subscribe_button) Button payNow;
  @Nullable @BindView(R.id.amount) TextView amountTv;
  @BindView(R.id.no_internet_view) View noInternet;
  @Nullable @BindView(R.id.type) TextView typeTv;
  @BindView(R.id.saved_card) RelativeLayout rlSavedCard;
  @BindView(R.id.purchase_video_layout) RelativeLayout mPurchaseVideoLayout;
  @BindView(R.id.purchase_video_image) ImageView mPurchaseVideoImage;
  @BindView(R.id.purchase_video_name) TextView mPurchaseVideoName;
  @BindView(R.id.purchase_video_description) TextView mPurchaseVideoDesc;
  @BindView(R.id.purchase_video_amount) TextView mPurchaseAmountText;
  @BindView(R.id.view_count_text) TextView mPurchaseVideoViewCountText;

  /**
   * Purchase details copied from the launching Intent in onCreate and forwarded unchanged to
   * whichever payment screen is opened.
   */
  private int subscriptionId;
  private int packageId;
  private int itemPosition;
  private boolean isFromSubscribe;
  private String amount;
  private String type;
  private boolean fromDetail, isFromPurchase;
  private boolean isLogged;
  private PaymentPresenter paymentPresenter;
  private String videoId;
  /**
   * Saved cards collected from presenter responses. onSuccessGetCardList appends, so the list is
   * cleared before each re-fetch on retry or delete.
   */
  List<CardData> cardList;
  /**
   * Set by the tapped route just before its intent is built, so the route's label travels with the
   * extras.
   */
  String paymentType;

  /**
   * Complete set of extras, including the purchase flag and video id. Used for non-subscription
   * card flows and always for online payment.
   */
  private void addPaymentIntent(Intent intent) {
    intent.putExtra(getString(R.string.subscription_plan_id), subscriptionId);
    intent.putExtra(getString(R.string.payment_method_id), packageId);
    intent.putExtra("item_position", itemPosition);
    intent.putExtra("isSubscription", isFromSubscribe);
    intent.putExtra("amount", amount);
    intent.putExtra("type", type);
    intent.putExtra("fromDetail", fromDetail);
    intent.putExtra("payment_type", paymentType);
    intent.putExtra("isPurchase", isFromPurchase);
    intent.putExtra(getString(R.string.video_id), videoId);
  }

  /**
   * Subscription variant: the same keys as addPaymentIntent without isPurchase and the video id.
   */
  private void checkIntent(Intent intent) {
    intent.putExtra(getString(R.string.subscription_plan_id), subscriptionId);
    intent.putExtra(getString(R.string.payment_method_id), packageId);
    intent.putExtra("item_position", itemPosition);
    intent.putExtra("isSubscription", isFromSubscribe);
    intent.putExtra("amount", amount);
    intent.putExtra("type", type);
    intent.putExtra("fromDetail", fromDetail);
    intent.putExtra("payment_type", paymentType);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Handles only a successful payment: request 987, RESULT_OK and is_pay_success true in the
    // returned data. Any other result from a payment screen leaves the user on checkout.
    if (requestCode == 987 && resultCode == RESULT_OK && data != null && data.getBooleanExtra(
            getString(R.string.is_pay_success), false)) {
      Intent dataIntent = new Intent();
      boolean isSuccess = data.getBooleanExtra(getString(R.string.is_pay_success), false);
      dataIntent.putExtra(getString(R.string.is_pay_success), isSuccess);
      dataIntent.putExtra("fromDetail", fromDetail);
      // A video purchase reports 182 to the caller, and a subscription reports RESULT_OK.
      setResult(isFromPurchase ? 182 : RESULT_OK);
      onBackPress();
      return;
    }

    // Return from login. Result 121 with is_subscribed equal to 1 passes 121 back and closes.
    // Otherwise it loads saved cards and presets 121 for when this screen later finishes. Any
    // other result code, such as a cancelled login, leaves checkout.
    if (requestCode == 222) {
      isLogged = AppController.getBooleanPreference("logged_in", false);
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
    }
  }

  /**
   * New-card route: opens PaymentActivity with subscription or full extras depending on the flow.
   */
  @OnClick(R.id.creditdebit) void onAddCard() {
    Intent intent = new Intent(CheckOutActivity.this, PaymentActivity.class);
    paymentType = "Credit/Debit Card";
    if (isFromSubscribe) {
      checkIntent(intent);
    } else {
      addPaymentIntent(intent);
    }
    startActivityForResult(intent, 987);
  }

  /**
   * Bound to the toolbar back arrow, and also called by onActivityResult to leave after a
   * successful payment.
   */
  @OnClick(R.id.title_bar_back) void onBackPress() {
    onBackPressed();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // The theme is set before super.onCreate so that the views inflated next use it.
    setAppTheme(Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_checkout);
    ButterKnife.bind(this);
    paymentPresenter = new PaymentPresenter(this);
    cardList = new ArrayList<>();
    Intent intent = getIntent();
    // Missing extras default to 0 for the ids, -1 for the position and false for the flags.
    subscriptionId = intent.getIntExtra(getString(R.string.subscription_plan_id), 0);
    packageId = intent.getIntExtra(getString(R.string.payment_method_id), 0);
    itemPosition = intent.getIntExtra("item_position", -1);
    isFromSubscribe = intent.getBooleanExtra("isSubscription", false);
    fromDetail = intent.getBooleanExtra("fromDetail", false);
    amount = intent.getStringExtra("amount");
    type = intent.getStringExtra("type");
    // The subscription summary needs the optional amount view. If that view is absent, the
    // video-summary branch runs even for a subscription.
    if (isFromSubscribe && amountTv != null) {
      // The amount goes through the niara format string, and the type is prefixed with a slash, so
      // "month" shows as "/month".
      amountTv.setText(getString(R.string.niara, amount));
      typeTv.setText("/" + type);
      mPurchaseVideoLayout.setVisibility(View.GONE);
      subscribeDetail.setVisibility(View.VISIBLE);
    } else {
      mPurchaseVideoLayout.setVisibility(View.VISIBLE);
      subscribeDetail.setVisibility(View.GONE);
      videoId = intent.getStringExtra(getString(R.string.video_id));
      isFromPurchase = intent.getBooleanExtra("isPurchase", false);
      String thumbNailUrl = intent.getStringExtra(getString(R.string.video_thumb_image));
      String videoTitle = intent.getStringExtra(getString(R.string.live_video_title));
      String videoDesc = intent.getStringExtra(getString(R.string.live_video_desc));
      // The view count defaults to 5 when the extra is missing.
      int gloabalViewCount = intent.getIntExtra("global_view_count", 5);
      // With an empty thumbnail URL, a rounded rectangle filled with the theme's thumbnail_color
      // attribute is drawn instead of loading an image.
      if(thumbNailUrl.isEmpty()){
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(15F);
        TypedValue thumbnailColor = new TypedValue();
        getTheme().resolveAttribute(R.attr.thumbnail_color, thumbnailColor, true);
        background.setColor(thumbnailColor.data);
        mPurchaseVideoImage.setBackground(background);
      } else {
        Utils.glideLoadImageWithRoundedCorners(this, thumbNailUrl,
                mPurchaseVideoImage);
      }
      mPurchaseVideoName.setText(videoTitle);
      mPurchaseVideoDesc.setText(videoDesc);
      mPurchaseAmountText.setText(getString(R.string.video_price_amount,amount));
      mPurchaseVideoViewCountText.setText(getString(R.string.video_view_count_text,String.valueOf(gloabalViewCount)));
    }
    toolbarTitle.setText(R.string.checkout);

    // Login gate. Saved cards are fetched here only for a logged-in user, and otherwise after
    // login returns 121.
    isLogged = AppController.getBooleanPreference("logged_in", false);
    if (!isLogged) {
      Intent loginIntent = new Intent(this, LoginActivity.class);
      startActivityForResult(loginIntent, 222);
    } else {
      paymentPresenter.getCardList(this);
    }
  }

  /**
   * Shows the no-internet overlay. The message is not displayed.
   */
  @Override public void onInternetFailure(String message) {
    noInternet.setVisibility(View.VISIBLE);
  }

  /**
   * Unlike the other routes, this one adds extras only for subscriptions.
   */
  @OnClick(R.id.netbank) void onNetBanking() {
    Intent intent = new Intent(CheckOutActivity.this, NetBankingActivity.class);
    paymentType = "Net Banking";
    if (isFromSubscribe) {
      checkIntent(intent);
    }
    startActivityForResult(intent, 987);
  }

  /**
   * Always sends the complete extras, whatever the flow.
   */
  @OnClick(R.id.subscribe_button) void onPayNowClick() {
    Intent intent = new Intent(CheckOutActivity.this, MQPaymentActivity.class);
    paymentType = "Online Payment";
    addPaymentIntent(intent);
    startActivityForResult(intent, 987);
  }

  /**
   * Intentionally empty, since cards are not added from this screen.
   */
  @Override public void onSuccessAddCard(boolean success, Response<UserResponse> responses)
          throws IOException {

  }

  @Override
  public void onSuccessDeleteCard(boolean success, Response<UserResponse> responses)
          throws IOException {
    // Cleared before re-fetching, because the list callback appends to it.
    cardList.clear();
    paymentPresenter.getCardList(this);
    Logger.showShortMessage(this.getApplicationContext(),
            responses.body().getMessage());
  }

  @Override
  public void onSuccessGetCardList(boolean success, Response<UserResponse> responses) throws IOException {
    // A failed response, null card data or an empty list leaves the saved-card row as it was. This
    // method can only make it visible, never hide it.
    if(success) {
      if(responses.body().getUserDetails().getCardData() != null) {
        cardList.addAll(responses.body().getUserDetails().getCardData());
        if (!cardList.isEmpty()) {
          rlSavedCard.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  @OnClick(R.id.saved_card)
  void onViewCards() {
    // Saved-card route: opens CardActivity, sets the route label and chooses extras by flow like
    // onAddCard.
    Intent intent = new Intent(CheckOutActivity.this, CardActivity.class);
    paymentType = "Saved Card";
    if (isFromSubscribe) {
      checkIntent(intent);
    } else {
      addPaymentIntent(intent);
    }
    startActivityForResult(intent, 987);
  }

  /**
   * Hides the overlay, then clears and re-fetches the card list so entries are not duplicated.
   */
  @OnClick(R.id.retry_button) public void retryInternet() {
    noInternet.setVisibility(View.GONE);
    cardList.clear();
    paymentPresenter.getCardList(this);
  }

  /**
   * Thin wrapper over setTheme. It must be called before content is set to take effect.
   */
  public void setAppTheme(@StyleRes int theme) {
    setTheme(theme);
  }
}
