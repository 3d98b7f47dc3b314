/*
 * Runs a net-banking payment screen that shows the amount and period, lets the user pick a bank
 * from a dropdown, and shows a success panel when the user confirms. The fromDetail extra, read in
 * onCreate, decides what confirming does. When it is true, the screen hands a payment-success
 * result back to its caller. When it is false, the screen restarts the main screen after a delay.
 * onActivityResult passes results from child requests 987 and 222 on to this screen's caller.
 */
package com.talranor.payment.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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
import com.talranor.navigationdrawer.view.MainActivity;

public class NetBankingActivity extends AppCompatActivity {

    @BindView(R.id.title_bar_back)
    ImageView backIv;
    @BindView(R.id.select_bank)
    RelativeLayout rlSelectBank;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.subscribe_detail)
    LinearLayout subscribeDetail;
    @Nullable
    @BindView(R.id.amount)
    TextView amountTv;
    @Nullable
    @BindView(R.id.type)
    TextView typeTv;
    @BindView(R.id.no_internet_view)
    View noInternet;
    @BindView(R.id.bank)
    TextView bankName;
    @BindView(R.id.success_subscription)
    RelativeLayout successSubscribe;
    @BindView(R.id.ll_cardList)
    LinearLayout cardLayout;
    /**
     * These three values are read from the launching intent in onCreate. fromDetail picks
     * onSubmit's branch and is echoed back in result intents.
     */
    private String amount;
    private String type;
    private boolean fromDetail;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 987:
                // A cancelled or empty result returns early, so no result is set and the screen
                // stays open.
                if ((resultCode != RESULT_OK) || data == null)
                    return;

                // Only a success flag of true is passed on. A missing or false flag leaves the
                // screen open.
                if (!data.getBooleanExtra(getString(R.string.is_pay_success), false)) {
                    return;
                }

                // Builds a new intent instead of forwarding data, so it carries only the success
                // flag (true by this point) and fromDetail.
                Intent intent = new Intent();
                boolean isPaymentSuccess = data.getBooleanExtra(getString(R.string.is_pay_success), false);
                intent.putExtra(getString(R.string.is_pay_success), isPaymentSuccess);
                intent.putExtra("fromDetail", fromDetail);

                setResult(RESULT_OK, intent);
                break;

            case 222:
                // For request 222, any result code other than 121 breaks out of the switch, and
                // the screen then closes through onBackPress with no result set.
                if (resultCode == 121) {

                    // An unset preference reads as 0, so the screen stays open unless
                    // is_subscribed equals 1.
                    if (AppController.getIntegerPreferences("is_subscribed", 0) != 1) {
                        return;
                    }
                    setResult(121);
                    finish();
                    return;
                }
                break;

            default:
                // Unknown request codes leave the screen open.
                return;
        }

        // Reached after a relayed 987 success or a non-121 result for 222. The back press finishes
        // the screen with whatever result was set.
        onBackPress();
    }

    @OnClick(R.id.title_bar_back)
    void onBackPress() {
        onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netbanking);

        ButterKnife.bind(this);

        Intent intent = getIntent();
        fromDetail = intent.getBooleanExtra("fromDetail", false);
        amount = intent.getStringExtra("amount");
        type = intent.getStringExtra("type");

        // The amount view is optional in the layout. Only amountTv is checked, so the type view
        // must exist whenever the amount view does.
        if (amountTv != null) {
            amountTv.setText(getString(R.string.niara, amount));
            typeTv.setText("/" + type);
        }

        toolbarTitle.setText(R.string.net_banking);
    }

    @OnClick(R.id.select_bank)
    void onShowBanks() {
        Utils.showDropDownBanks(this, rlSelectBank, bankName);
    }

    @OnClick(R.id.confirm_payment)
    void onSubmit() {
        // The success panel replaces the card list before either branch runs.
        successSubscribe.setVisibility(View.VISIBLE);
        cardLayout.setVisibility(View.GONE);

        // From detail, the result goes back to the caller at once. Otherwise the main screen is
        // restarted later.
        if (fromDetail) {
            Logger.showShortMessage(this.getApplicationContext(), getString(R.string.successful_transaction));

            Intent intent = new Intent();
            intent.putExtra(getString(R.string.is_pay_success), true);
            intent.putExtra("fromDetail", fromDetail);

            setResult(RESULT_OK, intent);
            finish();
        } else {
            // keep the success view shown for a moment, then restart at the main screen
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(NetBankingActivity.this, MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK empties the existing back stack, leaving
                    // MainActivity as the root of a fresh task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                    Logger.showShortMessage(NetBankingActivity.this.getApplicationContext(), getString(R.string.successful_transaction));
                    finish();
                }
            }, 5000);
        }
    }
}
