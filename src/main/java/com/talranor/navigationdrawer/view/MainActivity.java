/*
 * Runs the app's main screen: three tab fragments (home, categories, menu) share one container and
 * are switched by hiding and showing them, and screens such as notifications are added over them
 * on the back stack. Back-stack changes, back presses and tab selection all set which toolbar
 * icons show, mostly through visibilityMode. The notification badge is drawn from a count kept in
 * preferences, which is refreshed by a local broadcast, by fragment callbacks and when
 * notifications are opened. The network receiver is registered in onResume and unregistered in
 * onPause, and a reconnect rebuilds the tab fragments. Results from login, profile and other
 * activities update login state, the menu fragment and the light or dark styling.
 */
package com.talranor.navigationdrawer.view;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.StyleRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talranor.ForceUpdateChecker;
import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Constants;
import com.talranor.app.Logger;
import com.talranor.app.NetworkStateReceiver;
import com.talranor.app.Utils;
import com.talranor.categories.view.CategoriesFragment;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.home.view.HomeFragment;
import com.talranor.livevideos.view.LiveVideosFragment;
import com.talranor.login.view.LoginActivity;
import com.talranor.menu.view.MenuFragment;
import com.talranor.notification.view.NotificationFragment;
import com.talranor.profile.view.ProfileEditActivity;
import com.talranor.search.view.SearchActivity;
import com.talranor.subscription.view.SubscriptionActivity;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

import java.util.List;

/**
 * The activity itself is the listener for the back stack, for the forced-update check, for network
 * changes and for callbacks from the home and live-video fragments, so each of those arrives as
 * one of its own methods.
 */
public class MainActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener, ForceUpdateChecker.OnUpdateNeededListener,
        NetworkStateReceiver.NetworkStateReceiverListener, HomeFragment.HomeFragmentToMainActivity, LiveVideosFragment.LiveFragmentToMainActivity {
    Toolbar toolbar;
    private TextView toolbarTitle, notificationCount;
    private ImageView searchImage, toolbarLogo, titleBack, notificationImage, profileImage;
    private Button clearButton;
    private RelativeLayout rootView, notificationLayout, toolbarLayout;
    private SearchView searchView;
    private BottomBar bottomNavigationView;
    /**
     * Tab fragment now on screen. setTabs and onNetworkAvailable hide it before showing the next
     * one, so it must always point at a fragment that is added to the container.
     */
    Fragment currentFragment;
    Fragment homeFragment;
    Fragment categoriesFragment;
    /**
     * Replaced by a fresh instance in several places. Each new instance is added hidden, and
     * setTabs shows it only when the menu tab is chosen.
     */
    private MenuFragment menuFragmnet;
    FragmentManager fragmentManager;
    private String toolbarTitleName, language;
    private RelativeLayout.LayoutParams layoutParamsController;
    private NetworkStateReceiver networkStateReceiver;
    /**
     * Double-press exit guard. The first back press at the root sets it, and a handler clears it
     * 2000 ms later, so only a second press inside that window finishes the activity.
     */
    boolean backPressedOnce = false;
    /**
     * Set through setToolbarDetails. When true, a back press on an empty stack rebuilds the tabs
     * instead of offering to exit, and the back arrow stays visible at the root.
     */
    private Boolean isNavigation = false;
    /**
     * isNotification is true while the notification screen is open; onResume checks it so the bell
     * is not shown over that screen. isFAQ keeps the bell visible in the back-stack toolbar
     * states.
     */
    private boolean isNotification = false, isFAQ = false;
    /**
     * Cached copy of the stored unread count. setNotificationCount refreshes it, and
     * onUpdateBundle decrements the stored count from it.
     */
    private int silentNotificationCount;
    /**
     * Title saved when notifications open. backstackInitial compares it with R.string.notification
     * to pick which toolbar icons return.
     */
    private String backPressToolBarName;
    private boolean isLogged;
    /**
     * Redraws the badge on each matching local broadcast. getNotificationCount registers it from
     * onResume, and onPause unregisters it, so it only runs while the activity is in the
     * foreground.
     */
    private BroadcastReceiver notificationCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setNotificationCount();
        }
    };


    /**
     * Opens search. backstackInitial attaches it again whenever the toolbar returns to its root
     * state.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MainActivity.this, SearchActivity.class);
            startActivity(intent);
        }
    };
    /**
     * Passed to every MenuFragment.newInstance call. onSendMenuSettings overwrites them, so only
     * menu fragments created after that callback use the new values.
     */
    private boolean isHideLive = true, isHideICinema = true, isHideIData = true;
    /**
     * Read from the "payment_page" intent extra in initMethod. When true, onSendMenuSettings moves
     * the bar to the menu tab.
     */
    private boolean paymentPage = false;

    /**
     * Popping with a null name and POP_BACK_STACK_INCLUSIVE clears the whole back stack. replace
     * then removes every fragment in the container, the hidden tabs included, which is why
     * navigateBack adds categories and menu again after calling this.
     */
    public void changeFragment(Fragment nFragment) {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment, nFragment, getResources().getString(R.string.fragment))
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();

    }

    /**
     * Each argument is a View visibility constant. The bell ignores its argument when the user is
     * logged out and stays GONE.
     */
    private void visibilityMode(int searching, int notification, int profileImageView) {
        searchImage.setVisibility(searching);
        profileImage.setVisibility(profileImageView);
        if (isLogged) {
            notificationLayout.setVisibility(notification);
        } else {
            notificationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * onCreate calls this before setContentView and passes the value to Utils.changeLocale.
     * Without a stored value it returns "en".
     */
    private void loadLocale() {
        language = AppController.getStringPreference("language", "en");
    }

    /**
     * Three cases. An empty stack restores the root toolbar. Any stack that is not exactly one
     * entry opened in navigation mode swaps the logo for the back arrow. One entry in navigation
     * mode also hides search and the bell, but keeps the profile icon, and brings the bell back
     * when isFAQ is set.
     */
    @Override
    public void onBackStackChanged() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            backstackInitial();
        } else if (!(isNavigation && getSupportFragmentManager().getBackStackEntryCount() == 1)) {
            toolbarLogo.setVisibility(View.INVISIBLE);
            titleBack.setVisibility(View.VISIBLE);
        } else {
            titleBack.setVisibility(View.VISIBLE);
            toolbarLogo.setVisibility(View.INVISIBLE);
            visibilityMode(View.GONE, View.GONE, View.VISIBLE);
            if (isFAQ) {
                notificationLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void notificationLayoutClick() {
        // Nothing opens offline; the user only gets the no-internet message.
        if (Utils.checkNetConnection(this)) {
            AppController.storeIntegerPreference(getString(R.string.notification_count), 0);
            // The count was just stored as 0, so the badge hides whether or not the notification
            // fragment is attached yet, even though the commit below runs asynchronously.
            setNotificationCount();
            isNotification = true;
            Fragment notificationFragment = new NotificationFragment();
            addFragment(notificationFragment);
            toolbarTitle.setVisibility(View.VISIBLE);
            bottomNavigationView.setVisibility(View.GONE);
            layoutParamsController.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            toolbarTitle.setText(R.string.notification_text);
            toolbarTitleName = isNotification ? toolbarTitleName = getString(R.string.notification_text) : getString(R.string.name);
            // Saved so backstackInitial can tell, once the stack empties, that the user is
            // returning from notifications.
            backPressToolBarName = toolbarTitleName;
            visibilityMode(View.GONE, View.GONE, View.GONE);
            // cancelAll removes every status-bar notification this app has posted, because the
            // user is now viewing them in-app.
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        } else {
            Logger.showShortMessage(this, getString(R.string.check_internet));
        }
    }

    /**
     * Puts the toolbar back in its root state: logo drawable chosen by theme, search listener
     * attached again, back arrow hidden unless in navigation mode. After notifications, search and
     * the bell stay hidden. With isFAQ set, only search is hidden. Otherwise all three icons show.
     */
    private void backstackInitial() {
        searchView.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
        if (Utils.isDarkThemeEnabled()) {
            toolbarLogo.setImageResource(R.drawable.toolbar_logodark);
        } else {
            toolbarLogo.setImageResource(R.drawable.toolbar_logo);
        }
        toolbarLogo.setVisibility(View.VISIBLE);
        searchImage.setOnClickListener(listener);
        if (!isNavigation) {
            titleBack.setVisibility(View.GONE);
        }
        if (backPressToolBarName != null && backPressToolBarName.equals(getString(R.string.notification))) {
            visibilityMode(View.GONE, View.GONE, View.VISIBLE);
        } else if (isFAQ) {
            visibilityMode(View.GONE, View.VISIBLE, View.VISIBLE);
        } else {
            visibilityMode(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registrations in onResume. Unregistering a receiver that was never
        // registered throws, so the two methods must stay balanced.
        unregisterReceiver(networkStateReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationCountReceiver);
    }

    @Override
    public void onItemClickedHomeFragmentListener() {
        visibilityMode(View.GONE, View.GONE, View.GONE);
    }

    @Override
    public void onBackPressed() {
        // System back and the toolbar back arrow (set in onResume) both go through navigateBack,
        // so they behave the same.
        navigateBack();
    }

    /**
     * Called from onResume. Registering again there is balanced by the unregister in onPause.
     */
    public void getNotificationCount() {
        // Registers the local receiver, and each broadcast with this action refreshes the badge.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(notificationCountReceiver, new IntentFilter(getString(R.string.get_chat_unread_count)));
    }

    // Set the notification count
    private void setNotificationCount() {
        // Reads the stored count, which onGetNotificationCount, notificationLayoutClick and
        // onUpdateBundle all write.
        silentNotificationCount = AppController.getIntegerPreferences(getString(R.string.notification_count), 0);
        Fragment fragment1 = getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        // While notifications are the top fragment the badge is hidden. Otherwise 12 shows "9+", 3
        // shows "3", and 0 or a negative value falls through to GONE.
        if (!(fragment1 instanceof NotificationFragment)) {
            if (silentNotificationCount > 9) {
                notificationCount.setVisibility(View.VISIBLE);
                notificationCount.setText("9+");
                return;
            } else if (silentNotificationCount > 0) {
                notificationCount.setVisibility(View.VISIBLE);
                notificationCount.setText(String.valueOf(silentNotificationCount));
                return;
            }
        }
        notificationCount.setVisibility(View.GONE);
    }

    @Override
    public void onGetNotificationCount(int count) {
        AppController.storeIntegerPreference(getString(R.string.notification_count), count);
        setNotificationCount();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so that the inflated
        // views pick it up.
        setAppTheme(Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme);
        // Tabs are rebuilt below; restoring the old ones would stack duplicates.
        super.onCreate(null);
        loadLocale();
        Utils.changeLocale(language, getApplicationContext());
        setContentView(R.layout.activity_home);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        notificationImage = (ImageView) findViewById(R.id.ic_notification);
        // Read before initMethod, which uses it for the bell and for the profile image's click
        // target.
        isLogged = AppController.getBooleanPreference("logged_in", Boolean.FALSE);
        networkStateReceiver = new NetworkStateReceiver(this);

        // The fragments are built before initMethod because createFragments adds them to the
        // container right away.
        homeFragment = new HomeFragment();
        categoriesFragment = new CategoriesFragment();
        menuFragmnet = MenuFragment.newInstance(isHideLive, isHideICinema, isHideIData);

        initMethod();

        // The same params object is given rules when notifications open and close.
        layoutParamsController = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Passes this activity as the listener, so onUpdateNeeded shows the blocking dialog.
        // onResume runs the check again.
        ForceUpdateChecker.with(this).onUpdateNeeded(this).check();

        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)
                != 0) {
            // Launched again from recents: drop the stale extras
            Intent intent = getIntent();
            intent.replaceExtras(new Bundle());
        }

        // Read after any recents-launch reset, so that path hands onUpdateBundle an empty bundle
        // with no "live" key and no redirect happens.
        Bundle bundle = getIntent().getExtras();
        // Cached before onUpdateBundle runs, because it decrements from this value.
        silentNotificationCount = AppController.getIntegerPreferences(getString(R.string.notification_count), 0);
        setNotificationCount();


        // Kept so onResume can move focus to the root layout.
        rootView = (RelativeLayout) findViewById(R.id.main_activity);

        clearButton = (Button) findViewById(R.id.clear_button);

        // From here on, every back-stack change runs onBackStackChanged.
        fragmentManager.addOnBackStackChangedListener(this);//back stack listener

        notificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationLayoutClick();
            }
        });

        // setMinimumHeight takes pixels, not dp.
        bottomNavigationView.setMinimumHeight(200);//view pixel height

        if (Utils.isDarkThemeEnabled()) {
            bottomNavigationView.setBackgroundColor(getResources().getColor(R.color.home_toolbar_color_dark));
            toolbarLogo.setImageResource(R.drawable.toolbar_logodark);
        } else {
            bottomNavigationView.setBackgroundColor(getResources().getColor(R.color.home_toolbar_color));
            toolbarLogo.setImageResource(R.drawable.toolbar_logo);
        }

        for (int i = 0; i < bottomNavigationView.getTabCount(); i++) {
            bottomNavigationView.getTabAtPosition(i).setGravity(Gravity.CENTER_VERTICAL);
        }

        searchImage.setOnClickListener(listener);
        clearButton.setVisibility(View.GONE);
        networkStateReceiver.addListener(this);
        // Runs last: the "custom" path calls notificationLayoutClick, which needs the views, the
        // layout params and the fragments set up above.
        onUpdateBundle(bundle);
    }

    /**
     * Hides the toolbar and adds a fresh menu fragment, hidden and built with the current hide
     * flags. setTabs shows it right after.
     */
    private void checkLoginForMenu() {
        toolbarLayout.setVisibility(View.GONE);
        menuFragmnet = MenuFragment.newInstance(isHideLive, isHideICinema, isHideIData);
        addHideFragment(menuFragmnet);
    }

    /*
     * Show a non-cancelable dialog that leads to the app update
     */
    @Override
    public void onUpdateNeeded(final String updateUrl, String title, String message) {

        // With only a positive button and setCancelable(false), back presses and outside taps
        // cannot close the dialog, so the store redirect is its one way out.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.update),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                redirectStore(updateUrl);
                            }
                        }).create();
        dialog.setCancelable(false);
        dialog.show();
    }

    private void redirectStore(String updateUrl) {

        // ACTION_VIEW on the parsed URL lets the system pick the handler. NEW_TASK starts it in
        // its own task.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * The "live" extra picks the target. The subscription string opens SubscriptionActivity,
     * "custom" opens notifications, and any other value is taken as a video type. For example,
     * live="movie" and video_id="42" open DetailPageActivity with id 42 and type "movie". In that
     * last case video_id must hold a decimal integer, or parseInt throws.
     */
    private void onUpdateBundle(Bundle bundle) {
        if (bundle != null && bundle.containsKey("live")) {
            String value = bundle.getString("live");
            if (value.equals(getResources().getString(R.string.subscription))) {
                startActivity(new Intent(this, SubscriptionActivity.class));
            } else if (value.equals("custom")) {
                notificationLayoutClick();
            } else {
                String video_id = bundle.getString("video_id");
                int videoId = Integer.parseInt(video_id);
                String type = value;
                Intent intent = new Intent(this, DetailPageActivity.class);
                intent.putExtra(getResources().getString(R.string.video_id), videoId);
                intent.putExtra(getResources().getString(R.string.video_type), type);
                startActivity(intent);
            }
            // One opened notification takes one off the stored count: 5 becomes 4. On the "custom"
            // path, an online notificationLayoutClick has already stored 0 and
            // setNotificationCount re-read it, so no decrement happens there.
            if (silentNotificationCount != 0) {
                AppController.storeIntegerPreference(getString(R.string.notification_count), silentNotificationCount - 1);
                setNotificationCount();
            }
            // Clearing both the bundle and the intent extras means a later getIntent() read no
            // longer finds "live", so the redirect does not run again.
            bundle.clear();
            getIntent().replaceExtras(new Bundle());
        }
    }

    /*
     * Method that initiate the views and fragment
     */
    private void initMethod() {
        notificationCount = (TextView) findViewById(R.id.notifyCount);
        searchImage = (ImageView) findViewById(R.id.img_search);
        toolbarLogo = (ImageView) findViewById(R.id.application_name);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        profileImage = (ImageView) findViewById(R.id.img_profile);
        toolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        clearButton = (Button) findViewById(R.id.clear_button);
        paymentPage = getIntent().getBooleanExtra("payment_page", false);
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until onResume enables it again, so a quick double tap cannot start two
                // activities.
                profileImage.setEnabled(false);
                Intent intent;
                // A logged-out user goes to login with extras naming the caller and the home menu.
                // Either result comes back to onActivityResult under MAIN_REQUEST_CODE.
                if (!isLogged) {
                    intent = new Intent(MainActivity.this, LoginActivity.class);
                    intent.putExtra("callingActivity", "mainActivity");
                    intent.putExtra("menuid", getString(R.string.text_home));
                } else {
                    intent = new Intent(MainActivity.this, ProfileEditActivity.class);
                }
                startActivityForResult(intent, Constants.MAIN_REQUEST_CODE);
            }
        });
        searchView = (SearchView) findViewById(R.id.search_view);
        searchView.setQueryHint(getResources().getString(R.string.search_videos));
        titleBack = (ImageView) findViewById(R.id.title_bar_back);
        notificationLayout = (RelativeLayout) findViewById(R.id.notify);
        bottomNavigationView = (BottomBar) findViewById(R.id.navigation);

        fragmentManager = null;
        fragmentManager = getSupportFragmentManager();
        // Needs fragmentManager, assigned just above, and the fragments built in onCreate.
        createFragments();
        bottomNavigationView.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                setTabs(tabId);
            }
        });

        // A logged-in user gets the bell and the stored profile picture; otherwise both keep their
        // layout defaults.
        if (isLogged) {
            notificationLayout.setVisibility(View.VISIBLE);
            Utils.profileUpdate(getApplicationContext(), AppController.getStringPreference("profile_picture", ""), profileImage);
        }
    }

    /**
     * Home is added visible and the other two are added hidden, all in one container. Switching
     * tabs only hides and shows them, so each keeps its view state.
     */
    private void createFragments() {
        // instantiate every fragments here
        fragmentManager.beginTransaction().add(R.id.main_fragment, homeFragment).commit();
        currentFragment = homeFragment;
        addHideFragment(menuFragmnet);
        addHideFragment(categoriesFragment);
    }

    /**
     * Unlike the tab fragments, this goes on the back stack, so back removes it. It shares the
     * R.string.fragment tag with changeFragment.
     */
    public void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_fragment, fragment, getResources().getString(R.string.fragment))
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Adding and hiding in one transaction keeps the fragment from ever showing.
     */
    private void addHideFragment(Fragment fragment) {
        fragmentManager.beginTransaction().add(R.id.main_fragment, fragment).hide(fragment).commit();
    }

    /**
     * Both changes commit together, so no frame shows neither tab or both.
     */
    private void hideShowFragment(Fragment hide, Fragment show) {
        fragmentManager.beginTransaction().hide(hide).show(show).commit();
    }

    /*
     * Navigate from 1 fragment to another
     */
    public void setTabs(int id) {
        toolbarTitle.setVisibility(View.GONE);
        // Only the three tab ids do anything; any other id just hides the toolbar title. Home and
        // categories show the toolbar again, while the menu tab hides it in checkLoginForMenu.
        switch (id) {
            case R.id.home:
                toolbarLayout.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.GONE);
                hideShowFragment(currentFragment, homeFragment);
                currentFragment = homeFragment;
                break;
            case R.id.categories:
                toolbarLayout.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.GONE);
                hideShowFragment(currentFragment, categoriesFragment);
                currentFragment = categoriesFragment;
                break;
            case R.id.menu:
                checkLoginForMenu();
                hideShowFragment(currentFragment, menuFragmnet);
                currentFragment = menuFragmnet;
                break;
        }
    }

    /**
     * With an empty stack, navigation mode rebuilds all tabs through changeFragment, which clears
     * the container, then re-adds hidden categories and menu. Outside navigation mode, a second
     * press within 2000 ms finishes the activity. With a stack size other than 2, the bottom bar
     * and icons come back first. The final pop has nothing to remove when the stack is empty.
     */
    final void navigateBack() {
        // Read before the pop, so this is the fragment about to be removed.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (isNavigation) {
                homeFragment = new HomeFragment();
                changeFragment(homeFragment);
                currentFragment = homeFragment;
                categoriesFragment = new CategoriesFragment();
                addHideFragment(categoriesFragment);
                menuFragmnet = MenuFragment.newInstance(isHideLive, isHideICinema, isHideIData);
                addHideFragment(menuFragmnet);
                isNavigation = false;
                visibilityMode(View.VISIBLE, View.VISIBLE, View.VISIBLE);
            } else {
                if (backPressedOnce) {
                    super.onBackPressed();
                }
                backPressedOnce = true;
                Snackbar.make(findViewById(R.id.main_activity), R.string.back_press_exit_message, Snackbar.LENGTH_LONG).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 2000);
            }
        } else if (getSupportFragmentManager().getBackStackEntryCount() != 2) {

            if (fragment instanceof NotificationFragment) {
                // Reverses what notificationLayoutClick set: clears the flag, hides the title,
                // shows the bar again and puts the content back above it.
                isNotification = false;
                toolbarTitle.setVisibility(View.GONE);
                bottomNavigationView.setVisibility(View.VISIBLE);
                layoutParamsController.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParamsController.addRule(RelativeLayout.ABOVE, R.id.navigation);
                // Makes the system rebuild the options menu for the restored screen.
                invalidateOptionsMenu();
            } else {
                bottomNavigationView.setVisibility(View.VISIBLE);
                visibilityMode(View.GONE, View.VISIBLE, View.VISIBLE);
            }
        }
        getSupportFragmentManager().popBackStack();
    }

    public void setToolbarDetails(String title, boolean isNavigation) {
        // Only the flag is stored. It changes how onBackStackChanged, backstackInitial and
        // navigateBack treat the back stack.
        this.isNavigation = isNavigation;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Matches the disable in the profile click handler.
        profileImage.setEnabled(true);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearButton.setVisibility(View.GONE);
                navigateBack();
            }
        });
        // Read again because login or profile screens may have changed it while this activity was
        // paused.
        isLogged = AppController.getBooleanPreference("logged_in", Boolean.FALSE);
        // The bell stays hidden while the notification screen is open.
        if (isLogged && !isNotification) {
            notificationLayout.setVisibility(View.VISIBLE);
            Utils.profileUpdate(getApplicationContext(), AppController.getStringPreference("profile_picture", ""), profileImage);
        }
        getNotificationCount();
        setNotificationCount();
        rootView.requestFocus();
        ForceUpdateChecker.with(this).onUpdateNeeded(this).check();
        // Pairs with the unregister in onPause. Registration happens here, not in onCreate, so the
        // receiver only runs while the activity is visible.
        registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        invalidateOptionsMenu();
    }

    /**
     * A reconnect makes fresh home, categories and menu fragments, adds them hidden, and moves the
     * visible tab onto the new fragment of the same type before removing the old ones. For
     * example, with old categories showing, new categories are shown and all three old fragments
     * are removed. With the menu showing, neither branch matches, so the old menu stays current,
     * is not removed, and stays visible.
     */
    @Override
    public void onNetworkAvailable() {
        invalidateOptionsMenu();
        Fragment oldHome = homeFragment, oldCategories = categoriesFragment, oldMenu = menuFragmnet;
        homeFragment = new HomeFragment();
        addHideFragment(homeFragment);
        categoriesFragment = new CategoriesFragment();
        addHideFragment(categoriesFragment);
        menuFragmnet = MenuFragment.newInstance(isHideLive, isHideICinema, isHideIData);
        addHideFragment(menuFragmnet);
        if (currentFragment instanceof CategoriesFragment) {
            hideShowFragment(currentFragment, categoriesFragment);
            currentFragment = categoriesFragment;
        } else if (currentFragment instanceof HomeFragment) {
            hideShowFragment(currentFragment, homeFragment);
            currentFragment = homeFragment;
        }
        removeStaleFragment(oldHome);
        removeStaleFragment(oldCategories);
        removeStaleFragment(oldMenu);
    }

    private void removeStaleFragment(Fragment fragment) {
        // Reference comparison. The fragment still on screen is never removed.
        if (fragment != currentFragment) {
            fragmentManager.beginTransaction().remove(fragment).commit();
        }
    }

    @Override
    public void onNetworkUnavailable() {
        // Shows the message and rebuilds the options menu; no fragments change.
        Logger.showLongMessage(this, getString(R.string.check_internet));
        invalidateOptionsMenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the addListener call made in onCreate.
        networkStateReceiver.removeListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Read again for every result, because setMenu below branches on it.
        isLogged = AppController.getBooleanPreference("logged_in", Boolean.FALSE);
        if (requestCode == Constants.MAIN_REQUEST_CODE && resultCode == Constants.LOGIN_SET_RESULT) {
            notificationLayout.setVisibility(View.VISIBLE);
            Utils.profileUpdate(getApplicationContext(), AppController.getStringPreference("profile_picture", ""), profileImage);
            // A login that returns the menu id opens the menu tab on a freshly built menu
            // fragment.
            if (data != null && data.getStringExtra("menuid") != null && data.getStringExtra("menuid").equals(getString(R.string.menu_text))) {
                menuFragmnet = MenuFragment.newInstance(isHideLive, isHideICinema, isHideIData);
                addHideFragment(menuFragmnet);
                setTabs(R.id.menu);
            }
            homeFragment = new HomeFragment();
            addHideFragment(homeFragment);
            Bundle bundle = data != null ? data.getExtras() : null;
            // A login that returns the home id shows the newly added home fragment, because
            // setTabs switches to homeFragment.
            if (bundle != null && bundle.getString("menuid") != null && bundle.getString("menuid").equals(getString(R.string.text_home))) {
                setTabs(R.id.home);
            }
        }
        setMenu(requestCode, resultCode, data);
    }

    private void setMenu(int requestCode, int resultCode, Intent data) {
        // Any of these three result codes under request code 101 brings the menu tab forward.
        if (requestCode == 101 && (resultCode == 102 || resultCode == 921 || resultCode == 933)) {
            setTabs(R.id.menu);
        }
        // The menu fragment is rebuilt in both cases so it reflects the current login state.
        // Logged-out users get the placeholder profile drawable.
        if (isLogged) {
            notificationLayout.setVisibility(View.VISIBLE);
            menuFragmnet = MenuFragment.newInstance(isHideLive, isHideICinema, isHideIData);
            addHideFragment(menuFragmnet);
            profileImage.clearColorFilter();
            Utils.profileUpdate(getApplicationContext(), AppController.getStringPreference("profile_picture", ""), profileImage);
        } else {
            notificationLayout.setVisibility(View.GONE);
            menuFragmnet = MenuFragment.newInstance(isHideLive, isHideICinema, isHideIData);
            addHideFragment(menuFragmnet);
            profileImage.setImageDrawable(getDrawable(R.drawable.profile_toolbar));
        }

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, with translucency cleared, is needed for
        // setStatusBarColor below to take effect. All three tabs are rebuilt and the tab titles
        // reloaded from resources.
        if (resultCode == 786) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            homeFragment = new HomeFragment();
            addHideFragment(homeFragment);
            categoriesFragment = new CategoriesFragment();
            addHideFragment(categoriesFragment);
            menuFragmnet = MenuFragment.newInstance(isHideLive, isHideICinema, isHideIData);
            addHideFragment(menuFragmnet);

            bottomNavigationView.getTabAtPosition(0).setTitle(getResources().getString(R.string.home));
            bottomNavigationView.getTabAtPosition(1).setTitle(getResources().getString(R.string.categories));
            bottomNavigationView.getTabAtPosition(2).setTitle(getResources().getString(R.string.menu));
            if (Utils.isDarkThemeEnabled()) {
                toolbar.setBackgroundColor(getResources().getColor(R.color.home_toolbar_color_dark));
                toolbarLogo.setImageResource(R.drawable.toolbar_logodark);
                searchImage.setColorFilter(getResources().getColor(R.color.icon_color_dark), android.graphics.PorterDuff.Mode.SRC_IN);
                notificationImage.setColorFilter(getResources().getColor(R.color.icon_color_dark), android.graphics.PorterDuff.Mode.SRC_IN);

                invalidateOptionsMenu();
                // status bar dark mode
                window.getDecorView().setSystemUiVisibility(0);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.home_toolbar_color_dark));
                if (isLogged) {
                    Utils.profileUpdate(getApplicationContext(), AppController.getStringPreference("profile_picture", ""), profileImage);
                } else {
                    profileImage.setColorFilter(getResources().getColor(R.color.icon_color_dark), android.graphics.PorterDuff.Mode.SRC_IN);
                }
                bottomNavigationView.setBackgroundColor(getResources().getColor(R.color.home_toolbar_color_dark));
            } else {
                toolbar.setBackgroundColor(getResources().getColor(R.color.home_toolbar_color));
                toolbarLogo.setImageResource(R.drawable.toolbar_logo);
                bottomNavigationView.setBackgroundColor(getResources().getColor(R.color.home_toolbar_color));
                searchImage.setColorFilter(getResources().getColor(R.color.icon_color), android.graphics.PorterDuff.Mode.SRC_IN);
                updateProfileImage();
                invalidateOptionsMenu();
                notificationImage.setColorFilter(getResources().getColor(R.color.icon_color), android.graphics.PorterDuff.Mode.SRC_IN);
                // status bar lite mode
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusBarColor));
            }
            // Ends on the menu tab, showing the menu fragment rebuilt above.
            setTabs(R.id.menu);
        }

        // Forwards RESULT_OK to every fragment the manager holds. Any exception stops the loop and
        // is only logged.
        if (resultCode == RESULT_OK) {
            try {
                FragmentManager fragmentManager = getSupportFragmentManager();
                List<Fragment> frg = fragmentManager.getFragments();
                for (Fragment fr : frg) {
                    fr.onActivityResult(requestCode, resultCode, data);
                }
            } catch (Exception e) {
                Logger.logInfo(e + getString(R.string.error));
            }
        }
    }

    private void setAppTheme(@StyleRes int theme) {
        // Must be called before super.onCreate, as onCreate does.
        setTheme(theme);
    }

    /**
     * A logged-in user gets the stored picture; otherwise the placeholder is tinted with the
     * light-theme icon color.
     */
    private void updateProfileImage() {
        if (isLogged) {
            Utils.profileUpdate(getApplicationContext(), AppController.getStringPreference("profile_picture", ""), profileImage);
        } else {
            profileImage.setColorFilter(getResources().getColor(R.color.icon_color), android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void onSendMenuSettings(boolean isHideLive, boolean isHideICinema, boolean isHideIData) {
        this.isHideLive = isHideLive;
        this.isHideICinema = isHideICinema;
        this.isHideIData = isHideIData;
        // When launched with the "payment_page" extra, this moves the bottom bar to the menu tab.
        if (paymentPage) {
            bottomNavigationView.selectTabWithId(R.id.menu);
        }
    }
}
