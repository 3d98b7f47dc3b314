/*
 * Connects SubscriptionActivity's bound fields and click handlers to views under a given layout
 * root, and undoes that on unbind. The constructor looks up each required view by id, casting
 * where a typed field needs it. It also installs debouncing click listeners that call the
 * activity's back, retry-internet and retry-API methods. It keeps the target and the three
 * clickable views so that unbind can null every field, detach the listeners and drop the target.
 */
package com.talranor.subscription.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talranor.R;

public class SubscriptionActivity_ViewBinding<T extends SubscriptionActivity> implements Unbinder {
    protected T target;

    private View backButtonView;
    private View retryInternetButtonView;
    private View retryApiButtonView;

    @UiThread
    public SubscriptionActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A required lookup throws, naming the given field or method text, when the id is not
        // found under source, so a mismatched layout fails at bind time rather than later.
        target.subscriptionList = Utils.findRequiredViewAsType(source, R.id.package_list, "field 'subscriptionList'", RecyclerView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // The back view is both the backImageView field and a click source, so it is found once
        // untyped, cast for the field, and kept for its listener.
        View view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backImageView' and method 'onBackPress'");
        target.backImageView = Utils.castView(view, R.id.title_bar_back, "field 'backImageView'", ImageView.class);
        backButtonView = view;
        // A DebouncingOnClickListener ignores clicks that come right after one it has just
        // handled, so a quick double tap runs onBackPress once.
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackPress();
            }
        });
        target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", RelativeLayout.class);
        target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
        target.noSubscription = Utils.findRequiredViewAsType(source, R.id.no_video, "field 'noSubscription'", ImageView.class);
        target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
        target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
        // The retry buttons back only a method, not a field, so just the view is kept, for
        // removing its listener in unbind.
        view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
        retryInternetButtonView = view;
        retryInternetButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.retryInternet();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_retry, "method 'retryApi'");
        retryApiButtonView = view;
        retryApiButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.retryApi();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.subscriptionList = null;
        target.toolbarTitle = null;
        target.backImageView = null;
        target.emptyView = null;
        target.parentLayout = null;
        target.noInternet = null;
        target.noSubscription = null;
        target.emptyMessage = null;
        target.errorMessage = null;

        // Listeners are cleared before the references are dropped so the views no longer hold
        // anonymous listeners that point at the activity.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        retryInternetButtonView.setOnClickListener(null);
        retryInternetButtonView = null;
        retryApiButtonView.setOnClickListener(null);
        retryApiButtonView = null;

        this.target = null;
    }
}
