/*
 * Connects CategoriesFragment's @BindView fields and @OnClick methods to views in the inflated
 * layout, and undoes this in unbind. The constructor looks up each required view by id, and
 * ButterKnife throws if one is missing or has the wrong type. The two retry buttons get
 * DebouncingOnClickListeners that call retryInternet and retryApi. Their views are kept in fields
 * so unbind can detach the listeners. unbind nulls every bound field and works once, and a second
 * call throws IllegalStateException.
 */
package com.talranor.categories.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.talranor.R;

public class CategoriesFragment_ViewBinding<T extends CategoriesFragment> implements Unbinder {
    protected T target;

    private View view2131362480;

    private View view2131361938;

    @UiThread
    public CategoriesFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // The String argument names the field or method in the error message when a lookup fails.
        target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'categoryRecyclerView'", RecyclerView.class);
        target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
        target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
        target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
        target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
        target.swipeCategories = Utils.findRequiredViewAsType(source, R.id.swipeCategory, "field 'swipeCategories'", SwipeRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
        view2131362480 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retryInternet();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_retry, "method 'retryApi'");
        view2131361938 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retryApi();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local so the null check can reject a second unbind.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.categoryRecyclerView = null;
        target.noInternet = null;
        target.emptyView = null;
        target.errorMessage = null;
        target.mShimmer = null;
        target.swipeCategories = null;

        // Removing the listeners drops the references to the target that the anonymous listeners
        // hold.
        view2131362480.setOnClickListener(null);
        view2131362480 = null;
        view2131361938.setOnClickListener(null);
        view2131361938 = null;

        this.target = null;
    }
}
