/*
 * Builds the Menu tab: onCreateView inflates a light or dark themed layout, onViewCreated attaches
 * the adapter, registers the refresh receiver and calls loadMenu. loadMenu rebuilds the header and
 * the visible rows from stored preferences and the argument flags, and writes them into menuItems,
 * the list that MenuAdapter reads. A tap on a row passes that row's title to onMenuClick, which
 * maps the title to a screen and starts it through the host activity. The receiver is registered
 * only while the view exists, so every loadMenu call finds its views bound.
 */
package com.talranor.menu.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talranor.R;
import com.talranor.aboutus.ContactUsActivity;
import com.talranor.app.AppController;
import com.talranor.app.Constants;
import com.talranor.app.Utils;
import com.talranor.history.view.HistoryActivity;
import com.talranor.idata.ICinemaActivity;
import com.talranor.livevideos.view.LiveVideosFragment;
import com.talranor.login.view.LoginActivity;
import com.talranor.model.MenuData;
import com.talranor.myfavourites.view.MyFavouritesActivity;
import com.talranor.offlinevideo.view.OfflineVideoFragment;
import com.talranor.payment.view.CardActivity;
import com.talranor.playlist.view.PlaylistItemActivity;
import com.talranor.purchasevideo.view.PurchaseVideoActivity;
import com.talranor.settings.view.SettingsActivity;
import com.talranor.subscription.view.SubscriptionActivity;
import com.talranor.transactions.view.TransactionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu tab: a header with the signed-in user and the list of screens. Items that need an account
 * are only visible while logged in; Live and iCinema follow the flags from the server's video
 * settings.
 */
public class MenuFragment extends Fragment {
    /**
     * Bundle keys written by newInstance and read in loadMenu; a key missing from the arguments
     * reads as true there, which hides the item.
     */
    private static final String HIDE_LIVE = "hide_live";
    private static final String HIDE_ICINEMA = "hide_icinema";
    /**
     * Request code that MainActivity matches against its result codes 102, 921 and 933.
     */
    private static final int MENU_REQUEST_CODE = 101;
    /**
     * Bound in onCreateView and used by loadMenu, so loadMenu must not run before the view is
     * created.
     */
    private View menuHeader;
    private ImageView profileImage;
    private TextView userName, userPlan;
    private RecyclerView menuList;
    /**
     * Holds only the visible rows; it is cleared and refilled in place, so MenuAdapter keeps
     * reading the same list object.
     */
    private List<MenuData> menuItems = new ArrayList<>();

    /**
     * The profile screen sends "update_profile" and the home screen "subscribed"; both redraw the
     * header and the items.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // LocalBroadcastManager delivers on the main thread, so the views can be changed here
            // directly.
            loadMenu();
        }
    };

    /**
     * The iData flag is kept by MainActivity for the same call, but the menu has no iData screen.
     */
    public static MenuFragment newInstance(boolean isHideLive, boolean isHideICinema, boolean isHideIData) {
        MenuFragment fragment = new MenuFragment();
        // Arguments are kept when the system recreates the fragment, so the flags survive without
        // extra saving.
        Bundle bundle = new Bundle();
        bundle.putBoolean(HIDE_LIVE, isHideLive);
        bundle.putBoolean(HIDE_ICINEMA, isHideICinema);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ContextThemeWrapper ctw;
        // Cloning the inflater with this wrapper themes only the fragment's views, whatever theme
        // the activity uses.
        if (Utils.isDarkThemeEnabled()) {
            ctw = new ContextThemeWrapper(getActivity(), R.style.AppThemeDark);
        } else {
            ctw = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.cloneInContext(ctw).inflate(R.layout.fragment_menu, container, false);
        menuHeader = view.findViewById(R.id.menu_header);
        profileImage = view.findViewById(R.id.menu_profile_image);
        userName = view.findViewById(R.id.menu_user_name);
        userPlan = view.findViewById(R.id.menu_user_plan);
        menuList = view.findViewById(R.id.menu_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        menuList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter must be set before loadMenu, because loadMenu calls
        // getAdapter().notifyDataSetChanged() and a list without an adapter would return null
        // there.
        menuList.setAdapter(new MenuAdapter());
        IntentFilter filter = new IntentFilter(Constants.UPDATE_PROFILE);
        filter.addAction("subscribed");
        // Paired with the unregister in onDestroyView, so no broadcast reaches loadMenu after the
        // views are gone.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, filter);
        loadMenu();
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super so no refresh runs during teardown.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }

    /**
     * Reads the login state again, so a refresh after sign in or a profile change shows it.
     */
    private void loadMenu() {
        boolean isLogged = AppController.getBooleanPreference(Constants.LOGGED_IN, Boolean.FALSE);
        if (isLogged) {
            menuHeader.setVisibility(View.VISIBLE);
            userName.setText(AppController.getStringPreference(Constants.USER_NAME, ""));
            Utils.profileUpdate(getActivity(), AppController.getStringPreference(Constants.PROFILE_PICTURE, ""), profileImage);
            // Only the stored value 1 counts as subscribed; a missing preference reads as 0 and
            // hides the plan line.
            if (AppController.getIntegerPreferences(Constants.IS_SUBSCRIBED_USER, 0) == 1) {
                userPlan.setVisibility(View.VISIBLE);
                // The preference key is the text of the subscribed_plan string resource, not a
                // Constants value.
                userPlan.setText(AppController.getStringPreference(getString(R.string.subscribed_plan), ""));
            } else {
                userPlan.setVisibility(View.GONE);
            }
        } else {
            // Logged out, the whole header is hidden and its name and picture are left unchanged.
            menuHeader.setVisibility(View.GONE);
        }
        // Every possible row is listed here in display order with its visibility, and the filter
        // below keeps that order. Example: logged out with neither flag set, the rows are Go
        // Premium, Live, iCinema, Settings, Contact and Sign in (6). Logged in with both flags
        // set, they are Go Premium, the eight account rows, Settings, Contact and Sign out (12).
        List<MenuData> allItems = new ArrayList<>();
        allItems.add(new MenuData(Constants.GO_PREMIUM, android.R.drawable.btn_star_big_on, true));
        // The flag is negated: true in the arguments hides the row.
        allItems.add(new MenuData(getString(R.string.live), android.R.drawable.presence_video_online, !getArguments().getBoolean(HIDE_LIVE, true)));
        allItems.add(new MenuData(getString(R.string.menu_icinema), android.R.drawable.ic_menu_slideshow, !getArguments().getBoolean(HIDE_ICINEMA, true)));
        allItems.add(new MenuData(Constants.HISTORY, android.R.drawable.ic_menu_recent_history, isLogged));
        allItems.add(new MenuData(Constants.MY_PLAYLIST, android.R.drawable.ic_menu_agenda, isLogged));
        allItems.add(new MenuData(Constants.OFFLINE_VIDEO, android.R.drawable.ic_menu_save, isLogged));
        allItems.add(new MenuData(Constants.MY_FAVORITE, android.R.drawable.btn_star_big_off, isLogged));
        allItems.add(new MenuData(getString(R.string.my_purchase_video), android.R.drawable.ic_media_play, isLogged));
        allItems.add(new MenuData(Constants.TRANSACTIONS, android.R.drawable.ic_menu_info_details, isLogged));
        allItems.add(new MenuData(Constants.SAVED_CARD, android.R.drawable.ic_menu_edit, isLogged));
        allItems.add(new MenuData(Constants.SETTINGS, android.R.drawable.ic_menu_preferences, true));
        allItems.add(new MenuData(Constants.CONTACT, android.R.drawable.ic_menu_call, true));
        // Sign in and Sign out take opposite flags, so exactly one of them is shown.
        allItems.add(new MenuData(Constants.SIGN_IN, android.R.drawable.ic_lock_lock, !isLogged));
        allItems.add(new MenuData(Constants.SIGN_OUT, android.R.drawable.ic_lock_power_off, isLogged));
        // Cleared first so that repeated refreshes do not add duplicate rows.
        menuItems.clear();
        for (MenuData item : allItems) {
            if (item.isMenuVisibility()) {
                menuItems.add(item);
            }
        }
        // A full refresh, because the number of rows can change between calls.
        menuList.getAdapter().notifyDataSetChanged();
    }

    /**
     * Started from the activity, not the fragment: a support fragment rewrites the request code,
     * and MainActivity compares it with 101 and 222.
     */
    private void onMenuClick(String title) {
        // The screen is chosen by comparing the row's text with the same constants and string
        // resources that loadMenu uses, so a row and its branch must keep matching text. If two
        // rows ever shared a text, both would open the first matching branch.
        Class<?> screen;
        if (Constants.GO_PREMIUM.equals(title)) {
            screen = SubscriptionActivity.class;
            // Go Premium sends the premium_text string as the screen title, not its own row label.
            title = getString(R.string.premium_text);
        } else if (getString(R.string.live).equals(title)) {
            screen = LiveVideosFragment.class;
        } else if (getString(R.string.menu_icinema).equals(title)) {
            screen = ICinemaActivity.class;
        } else if (Constants.HISTORY.equals(title)) {
            screen = HistoryActivity.class;
        } else if (Constants.MY_PLAYLIST.equals(title)) {
            screen = PlaylistItemActivity.class;
        } else if (Constants.OFFLINE_VIDEO.equals(title)) {
            screen = OfflineVideoFragment.class;
        } else if (Constants.MY_FAVORITE.equals(title)) {
            screen = MyFavouritesActivity.class;
        } else if (getString(R.string.my_purchase_video).equals(title)) {
            screen = PurchaseVideoActivity.class;
        } else if (Constants.TRANSACTIONS.equals(title)) {
            screen = TransactionActivity.class;
        } else if (Constants.SAVED_CARD.equals(title)) {
            screen = CardActivity.class;
        } else if (Constants.SETTINGS.equals(title)) {
            screen = SettingsActivity.class;
        } else if (Constants.CONTACT.equals(title)) {
            screen = ContactUsActivity.class;
        } else if (Constants.SIGN_IN.equals(title)) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // The extras tell the login screen it was opened from the main activity's menu. It
            // uses MAIN_REQUEST_CODE, not MENU_REQUEST_CODE.
            intent.putExtra(Constants.CALLING_ACTIVITY, Constants.MAIN_ACTIVITY);
            intent.putExtra(Constants.MENU, getString(R.string.menu_text));
            getActivity().startActivityForResult(intent, Constants.MAIN_REQUEST_CODE);
            return;
        } else {
            // Every title that matches no branch above, which in practice is Sign out, logs the
            // user out and starts no screen.
            Utils.logOut(getActivity());
            return;
        }
        Intent intent = new Intent(getActivity(), screen);
        // Each screen reached through this path gets its row title and MENU_REQUEST_CODE.
        intent.putExtra(Constants.MENU_TITLE, title);
        getActivity().startActivityForResult(intent, MENU_REQUEST_CODE);
    }

    private class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuHolder> {

        @Override
        public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row view itself.
            return new MenuHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false));
        }

        @Override
        public void onBindViewHolder(final MenuHolder holder, int position) {
            holder.menuTitle.setText(menuItems.get(position).getMenuTitle());
            holder.menuIcon.setImageResource(menuItems.get(position).getMenuImage());
            // The listener is set again on each bind, so a recycled holder replaces the one from
            // its previous row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is tapped, not when it was bound, so the
                    // title comes from the row as it is now after menuItems has changed.
                    onMenuClick(menuItems.get(holder.getAdapterPosition()).getMenuTitle());
                }
            });
        }

        @Override
        public int getItemCount() {
            return menuItems.size();
        }

        class MenuHolder extends RecyclerView.ViewHolder {
            private ImageView menuIcon;
            private TextView menuTitle;

            MenuHolder(View itemView) {
                super(itemView);
                menuIcon = itemView.findViewById(R.id.menu_icon);
                menuTitle = itemView.findViewById(R.id.menu_title);
            }
        }
    }
}
