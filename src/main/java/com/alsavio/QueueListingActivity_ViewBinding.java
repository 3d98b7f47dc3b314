/*
 * Wires QueueListingActivity's annotated fields to views under the given root and routes
 * back-arrow clicks to onBackPress. unbind reverses every assignment so the activity's views can
 * be released.
 */
package com.alsavio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talranor.R;

public class QueueListingActivity_ViewBinding<T extends QueueListingActivity> implements Unbinder {

    protected T target;
    private View backView;

    @UiThread
    public QueueListingActivity_ViewBinding(final T target, View view) {
        this.target = target;
        // Each required lookup throws when the id is missing or of the wrong type, naming the
        // field in the message.
        target.queueRecyclerView = Utils.findRequiredViewAsType(view, R.id.queue_list, "field 'queueRecyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredView(view, R.id.empty_layout, "field 'emptyView'");
        // One lookup serves both the backIv field and the click handler, hence the combined
        // description.
        View view1 = Utils.findRequiredView(view, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
        target.backIv = Utils.castView(view1, R.id.title_bar_back, "field 'backIv'", ImageView.class);
        backView = view1;
        // The debouncing listener suppresses rapid repeat taps.
        view1.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onBackPress();
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.emptyMessage = Utils.findRequiredViewAsType(view, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind is rejected, since the first one cleared target.
        if ( target == null ) throw new IllegalStateException("Bindings already cleared.");


        target.queueRecyclerView = null;
        target.emptyView = null;
        target.backIv = null;
        target.toolbarTitle = null;
        target.emptyMessage = null;

        // Detaching the listener drops its reference to the activity.
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }

}
