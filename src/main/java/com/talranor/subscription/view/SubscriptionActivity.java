/*
 * Shows the user's subscription packages in a horizontal list and acts as the view for a presenter
 * that fetches them. onCreate applies the theme, inflates and binds the layout, and reads the
 * title and fromDetail extras. It then attaches an adapter to a shared list and requests data.
 * Presenter callbacks fill that list or show the empty, no-internet or error panels, and the retry
 * buttons hide their panel and request again. Back presses and child results set result codes for
 * the caller.
 */
package com.talranor.subscription.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Utils;
import com.talranor.model.PaymentData;
import com.talranor.model.User;
import com.talranor.model.UserResponse;
import com.talranor.subscription.presenter.SubscriptionAdapter;
import com.talranor.subscription.presenter.SubscriptionPresenter;

import java.util.ArrayList;

import retrofit2.Response;

public class SubscriptionActivity extends AppCompatActivity implements ISubscriptionView {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.title_bar_back)
    ImageView backImageView;
    
    @BindView(R.id.empty_layout)
    View emptyView;

    @BindView(R.id.parent_layout)
    RelativeLayout parentLayout;

    @BindView(R.id.no_internet_view)
    View noInternet;
    
    @BindView(R.id.package_list)
    RecyclerView subscriptionList;
    
    @BindView(R.id.no_video)
    ImageView noSubscription;

    @BindView(R.id.empty_message)
    TextView emptyMessage;

    @BindView(R.id.error_message)
    View errorMessage;

    SubscriptionPresenter presenter;
    SubscriptionAdapter adapter;
    private boolean fromDetail;

    private ArrayList<PaymentData> getListSubscription;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // Check the current theme settings and set the activity theme accordingly.
        boolean darkTheme = Utils.isDarkThemeEnabled();
        // The theme has to be set before super.onCreate and setContentView so that the inflated
        // views pick up its attributes.
        setAppTheme(darkTheme ? R.style.AppThemeDark : R.style.AppTheme);

        super.onCreate(bundle);
        setContentView(R.layout.fragment_subscription_new);
        presenter = new SubscriptionPresenter(this);
        // Binding must follow setContentView because the fields are looked up in the inflated
        // layout; every bound field is null until this runs.
        ButterKnife.bind(this);

        Intent cData = getIntent();
        String screenTitle = cData.getStringExtra("title");
        // fromDetail defaults to false when the extra is absent; it is passed to the adapter and
        // also decides in onActivityResult whether to finish or reload.
        fromDetail = cData.getBooleanExtra("fromDetail", false);

        toolbarTitle.setText(screenTitle);

        getListSubscription = new ArrayList<>();

        // The adapter is given this same list object, so later addAll and clear calls on
        // getListSubscription change what it shows once notifyDataSetChanged runs.
        adapter = new SubscriptionAdapter(this, getListSubscription, fromDetail);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        subscriptionList.setLayoutManager(layoutManager);
        subscriptionList.setHasFixedSize(false);
        subscriptionList.setNestedScrollingEnabled(false);
        subscriptionList.setAdapter(adapter);

        presenter.getSubscriptionList(this);

    }

    public void setAppTheme(@StyleRes int resId) {
        setTheme(resId);
    }

    @Override
    public void getResponseMessage(Response<UserResponse> stationResponse) {
        // Set User Details
        final User userDetails = stationResponse.body().getUserDetails();
        // Only a non-null user with at least one subscription fills the list; otherwise the whole
        // content layout is hidden and the empty panel shows a no-plans image and message.
        if (userDetails != null && !userDetails.getAllSubscriptions().isEmpty()) {

            getListSubscription.addAll(userDetails.getAllSubscriptions());
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);

        } else {
            noSubscription.setImageResource(R.drawable.no_record_found);
            emptyMessage.setText(R.string.no_plans_found);
            parentLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void subscriptionSuccess(Response<UserResponse> stationResponse, int resultCode) {
    }

    @Override
    public void onInternetFailure(String message) {
        noInternet.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSubscribeApiFailure(String message) {
        errorMessage.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.retry_button)
    public void retryInternet() {
        noInternet.setVisibility(View.GONE);
        // Clearing first matters because getResponseMessage appends with addAll, so without it the
        // fresh results would follow the old entries.
        getListSubscription.clear();
        presenter.getSubscriptionList(this);
    }

    @OnClick(R.id.button_retry)
    public void retryApi() {
        errorMessage.setVisibility(View.GONE);
        presenter.getSubscriptionList(this);
    }

    @OnClick(R.id.title_bar_back)
    void onBackPress() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // Result codes are set only for logged-in users: 921 when the stored is_subscribed value
        // equals 1, otherwise 121, and a missing value reads as 0 and so gives 121.
        if (AppController.getBooleanPreference("logged_in", Boolean.FALSE)) {
            int isSubscribed = AppController.getIntegerPreferences("is_subscribed", 0);
            setResult( (isSubscribed == 1) ? 921 : 121);
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 986 returning OK either finishes with 921 when opened from a detail screen or
        // reloads the list in place; any request returning 121 reloads, sets 921 and finishes.
        if (requestCode == 986 && resultCode == RESULT_OK) {
            if (fromDetail) {
                setResult(921);
                finish();
            } else {
                getListSubscription.clear();
                presenter.getSubscriptionList(this);
            }
        } else if (resultCode == 121) {
            getListSubscription.clear();
            presenter.getSubscriptionList(this);
            setResult(921);
            finish();
        }
    }
}
