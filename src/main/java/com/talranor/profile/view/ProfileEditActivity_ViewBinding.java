/*
 * Looks up each view ProfileEditActivity uses in a source view, casts it and assigns it to the
 * activity's field. It also attaches debouncing click listeners that call the activity's handlers.
 * The five clicked views are kept so unbind can remove their listeners and clear every reference.
 * unbind may run only once.
 */
package com.talranor.profile.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.talranor.R;

/**
 * Generic on T so a subclass of ProfileEditActivity can be bound through the same code.
 */
public class ProfileEditActivity_ViewBinding<T extends ProfileEditActivity> implements Unbinder {
    protected T target;

    private View view2131361942;
    private View view2131362082;
    private View view2131362417;
    private View view2131362543;
    private View view2131362636;

    /**
     * Each required lookup throws if the layout lacks the view, so a missing id fails at bind time
     * and not on first use.
     */
    @UiThread
    public ProfileEditActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.etUserName = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'etUserName'", EditText.class);
        target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.edit_mobile_no, "field 'etMobileNumber'", EditText.class);
        // edit_age is both a field and a click target, so it is looked up once, cast for the
        // field, and kept for its listener.
        view = Utils.findRequiredView(source, R.id.edit_age, "field 'etAge' and method 'onEditAge'");
        target.etAge = Utils.castView(view, R.id.edit_age, "field 'etAge'", EditText.class);
        view2131362082 = view;
        // ButterKnife's debouncing listener drops repeated clicks arriving in quick succession, so
        // one tap opens a single date dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditAge();
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_image, "field 'ivProfilePicture' and method 'chooseImage'");
        target.ivProfilePicture = Utils.castView(view, R.id.profile_image, "field 'ivProfilePicture'", ImageView.class);
        view2131362417 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseImage();
            }
        });
        target.parentLinear = Utils.findRequiredViewAsType(source, R.id.linear_parent, "field 'parentLinear'", LinearLayout.class);
        target.etEmailId = Utils.findRequiredViewAsType(source, R.id.edit_email_id, "field 'etEmailId'", EditText.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.ccp = Utils.findRequiredViewAsType(source, R.id.cpp, "field 'ccp'", CountryCodePicker.class);
        // This view and the two below only receive click listeners and are not assigned to
        // activity fields.
        view = Utils.findRequiredView(source, R.id.button_update_profile, "method 'updateProfile'");
        view2131361942 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateProfile();
            }
        });
        view = Utils.findRequiredView(source, R.id.select_picture, "method 'selectImage'");
        view2131362543 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectImage();
            }
        });
        view = Utils.findRequiredView(source, R.id.title_bar_back, "method 'onBackPress'");
        view2131362636 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields keeps the activity from holding the views after unbinding.
        target.etUserName = null;
        target.etMobileNumber = null;
        target.etAge = null;
        target.ivProfilePicture = null;
        target.parentLinear = null;
        target.etEmailId = null;
        target.toolbarTitle = null;
        target.ccp = null;

        // Removing the listeners drops each view's reference to the target through its anonymous
        // listener.
        view2131362082.setOnClickListener(null);
        view2131362082 = null;
        view2131362417.setOnClickListener(null);
        view2131362417 = null;
        view2131361942.setOnClickListener(null);
        view2131361942 = null;
        view2131362543.setOnClickListener(null);
        view2131362543 = null;
        view2131362636.setOnClickListener(null);
        view2131362636 = null;

        // A null target marks the binding as cleared for the check at the start of this method.
        this.target = null;
    }
}
