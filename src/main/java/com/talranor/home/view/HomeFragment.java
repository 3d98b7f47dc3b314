/*
 * Runs the home screen as a vertical list of sections rendered by MainRecyclerAdapter, filled in
 * two stages. First the banner result, made of the new, trending and web-series sections plus
 * slider images, comes from the static HomeBannerResponse cache or a fresh HomePresenter request.
 * loadResponse builds the adapter from it and then asks for user data, whose non-empty sections
 * onSendToModel appends. On its "home" path, onSendToModel also passes the notification count and
 * subscription state to the host and to preferences. Per-section paging goes through
 * MoreVideoPresenter and returns to the adapter at the remembered section position.
 * Pull-to-refresh and both retry buttons restart the banner request.
 */
package com.talranor.home.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.home.model.HomeBannerResponse;
import com.talranor.home.presenter.HomePresenter;
import com.talranor.home.presenter.HomeVideosAdapter;
import com.talranor.home.presenter.IHomePresenter;
import com.talranor.home.presenter.MainRecyclerAdapter;
import com.talranor.interfaces.FavouriteVideo;
import com.talranor.model.HomePageData;
import com.talranor.model.HomePageResponse;
import com.talranor.model.User;
import com.talranor.model.UserResponse;
import com.talranor.model.VideoViewAllResponse;
import com.talranor.morevideodetails.presenter.MoreVideoPresenter;
import com.talranor.morevideodetails.view.IMoreVideoView;
import com.talranor.navigationdrawer.view.MainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class HomeFragment extends Fragment implements HomeVideosAdapter.LoadMoreListener,
        IHomeView, FavouriteVideo, IMoreVideoView {
    // Null until a banner result has been loaded; the broadcast receiver checks this to avoid
    // loading a second time.
    private User getUser;
    private IHomePresenter homePresenter;
    @BindView(R.id.main_recycler)
    RecyclerView mainHomeRecycler;
    private Activity activity;
    private MainRecyclerAdapter recyclerViewAdapter;
    private RecyclerView.LayoutManager mainVideoLayout;
    // Shared with MainRecyclerAdapter. addNewTrendingSections rebuilds it and onSendToModel
    // appends to it, and sectionCategoryTypes is kept in the same index order.
    List<HomePageResponse> homeSections;
    private MoreVideoPresenter moreVideoPresenter;
    @BindView(R.id.no_internet_view)
    View noInternetAvailable;
    @BindView(R.id.error_message)
    View apiErrorMessage;
    @BindView(R.id.swipe_home)
    SwipeRefreshLayout swipeHome;
    private HomeFragmentToMainActivity itemClickInterfaces;
    // Section index of the most recent load-more request, so that onPresenterSuccess can send the
    // returned page to that section.
    private int adapterPosition;
    ArrayList<String> sectionCategoryTypes;
    @BindView(R.id.shimmer)
    ShimmerFrameLayout mShimmer;
    @BindView(R.id.shimmered)
    ShimmerFrameLayout mShimmered;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated with a theme chosen by the dark-mode setting, by cloning the
        // inflater onto a themed context.
        ContextThemeWrapper ctw;
        if (Utils.isDarkThemeEnabled()) {
            ctw = new ContextThemeWrapper(getActivity(), R.style.AppThemeDark);
        } else {
            ctw = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        }
        LayoutInflater localInflater = inflater.cloneInContext(ctw);
        @SuppressLint("InflateParams") View view = localInflater.inflate(R.layout.home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives across view
        // recreation. The screen is also locked to portrait.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                new IntentFilter("home_api"));
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both presenters are created before any request, because the refresh listener and the
        // cache check below depend on homePresenter.
        mainVideoLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mainHomeRecycler.setLayoutManager(mainVideoLayout);
        homePresenter = new HomePresenter(this);
        moreVideoPresenter = new MoreVideoPresenter(this);
        swipeHome.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                homePresenter.onGetBannerResult(getActivity());

            }
        });
        mShimmer.startShimmer();
        // A 403 or a previous connection or API failure forces a fresh banner request; otherwise
        // any already-cached result is shown directly.
        if((HomeBannerResponse.getStatusCode() == 403) || ((HomeBannerResponse.getStatus() != null) && (HomeBannerResponse.getStatus().equals("InternetFailure") || HomeBannerResponse.getStatus().equals("ApiFailure")))){
            homePresenter.onGetBannerResult(getActivity());
        }else {
            // For any other cached status, a cached user is shown at once; with no cached user,
            // display waits for a "home_api" broadcast.
            if(HomeBannerResponse.getUser() != null){
                loadResponse(HomeBannerResponse.getUser(), HomeBannerResponse.getStatus());
            }
        }
    }
    // Reads the static cache only while no user is loaded, so a later broadcast does not rebuild a
    // list that is already shown.
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(getUser == null){
                loadResponse(HomeBannerResponse.getUser(), HomeBannerResponse.getStatus());
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        // The adapter is null if no banner was ever loaded.
        if (recyclerViewAdapter != null) {
            recyclerViewAdapter.clearTimer();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is kept for preference and string lookups. If the host is not a
        // MainActivity, the cast failure is only logged and the callbacks stay null.
        if (context instanceof Activity)
            activity = (Activity) context;

        try {
            itemClickInterfaces = (MainActivity) activity;
        }catch (ClassCastException cc){
            Logger.logInfo(String.valueOf(cc));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that the detached activity is no longer referenced.
        itemClickInterfaces = null;
    }

    // Shows the second shimmer for the user-data stage, then builds the list. Any exception on the
    // way, such as missing user details, relaunches MainActivity if the fragment is still
    // attached.
    @Override
    public void onSuccessLoadBanner(boolean isSuccess, UserResponse userResponse) {
        try {
            getUser = userResponse.getUserDetails();
            mShimmered.setVisibility(View.VISIBLE);
            mShimmered.startShimmer();
            loadResponse(getUser, "Success");
        }catch (Exception e){
            if(getActivity() != null) {
                Logger.logError(e);
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
        }
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void onSendToModel(boolean isSuccess, UserResponse userResponse, String fromWhere) {
        // Stops the user-data shimmer. Sections with empty data are skipped, and the rest go after
        // the banner sections with their category types appended alongside.
        mShimmered.stopShimmer();
        mShimmered.setVisibility(View.GONE);
        User getUserS = userResponse.getUserDetails();
        if(getUserS.getHomePageDataVideos() != null) {
            for (int i = 0; i < getUserS.getHomePageDataVideos().size(); i++) {
                if(getUserS.getHomePageDataVideos().get(i).getData().isEmpty()){
                    continue;
                }else {
                    homeSections.add(getUserS.getHomePageDataVideos().get(i));
                    sectionCategoryTypes.add(getUserS.getHomePageDataVideos().get(i).getCategoryType());
                }
            }
        }
        // The match ignores case. A subscribed plan stores its name and sets is_subscribed to 1;
        // no plan sets it to 0. Either way a "subscribed" broadcast follows.
        if(fromWhere.equalsIgnoreCase("home")) {
            itemClickInterfaces.onGetNotificationCount(getUserS.getStatistics().getNotificationCount());
            String plan = null;
            if(getUserS.getStatistics().getSubscribedPlan() != null) {
                plan = getUserS.getStatistics().getSubscribedPlan().getName();
                AppController.storeStringPreferences(activity.getString(R.string.subscribed_plan),
                        plan);
                AppController.storeIntegerPreference("is_subscribed", 1);
            }else {
                AppController.storeIntegerPreference("is_subscribed", 0);
            }
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("subscribed"));
        }else {
            homePresenter.onGetLandingResult(getActivity());
        }
        recyclerViewAdapter.clearData();
        recyclerViewAdapter.notifyDataSetChanged();
        recyclerViewAdapter.clearTimer();
    }

    @Override
    public void onFavouriteSuccess(String message,  boolean toFavourite, int video_id) {
        Logger.showShortMessage(getActivity(), message);
    }

    // Ends both the refresh spinner and the shimmer, then shows the no-internet view with its
    // retry button.
    @Override
    public void onInternetFailure(String message) {
            swipeHome.setRefreshing(false);
            mShimmer.stopShimmer();
            mShimmer.setVisibility(View.GONE);
            noInternetAvailable.setVisibility(View.VISIBLE);
    }
    @Override
    public void onApiFailure(String message, Response<UserResponse>response) {
        swipeHome.setRefreshing(false);
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        apiErrorMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFollowSuccess(String message, int userId) {
    }

    @Override
    public void onUnFollowSuccess(String message, int userId) {

    }
    // page is compared to totalCount, so the request is skipped once it passes that count: for
    // example, page 3 with a total of 2 sends nothing.
    @Override
    public void onLoadMore(String url, int page, int adapterPosition, int totalCount) {
        this.adapterPosition = adapterPosition;
        if(page <= totalCount) {
            moreVideoPresenter.onGetVideos(getActivity(), url, page);
        }
    }
    @Override
    public void favouriteOrUnfavouriteVideos(int videoId, boolean toFavourite) {
        homePresenter.addToFavouriteApiRequest(getActivity(), videoId, toFavourite);
    }
    // The page goes to the section index that onLoadMore saved.
    @Override
    public void onPresenterSuccess(Boolean isSuccess, Response<VideoViewAllResponse> response) throws IOException {
        HomePageResponse page = response.body().getUserDetails();
        recyclerViewAdapter.setLoadMoreData(page, adapterPosition);
    }
    public interface HomeFragmentToMainActivity{
        void onSendMenuSettings(boolean isHideLive, boolean isHideICinema, boolean isHideIData);
        void onGetNotificationCount(int notificationCount);
    }
    @Override
    public void onFollowSuccessPresenter(String message) throws IOException {

    }

    @Override
    public void onUnfollowSuccessPresenter(String message) throws IOException {

    }
    // Shared entry point for cached and freshly fetched banners. The list is built only for a
    // non-null user with status "Success" (any case), and each call makes a new adapter. The
    // user-data request sent at the end is answered in onSendToModel.
    public void loadResponse(User user, String status){
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        swipeHome.setRefreshing(false);
        getUser = user;
        this.status = status;
        if (getUser != null && "Success".equalsIgnoreCase(this.status)) {
            addNewTrendingSections(getUser);
            List<HomePageData> sliderImages = getUser.getBanner().getData();
            // The host receives the live, cinema and data visibility flags from the user's video
            // settings.
            itemClickInterfaces.onSendMenuSettings(
                    getUser.getVideoSettings().getHideLive(),
                    getUser.getVideoSettings().getHideICinema(),
                    getUser.getVideoSettings().getHideIData()
            );
            recyclerViewAdapter = new MainRecyclerAdapter(
                    getActivity(), homeSections, HomeFragment.this,
                    sectionCategoryTypes, HomeFragment.this, sliderImages);

            mainHomeRecycler.setAdapter(recyclerViewAdapter);
            recyclerViewAdapter.notifyDataSetChanged();
            mShimmered.startShimmer();
            homePresenter.onGetUserDataResult(getActivity());

        } else {
            failureCases(this.status);
        }
    }

    // status holds the value from the last loadResponse; statusCode is copied from the cache only
    // on an API failure.
    private String status;
    private int statusCode;

    // A null status shows no error view at all. "InternetFailure" shows the no-internet view; any
    // other value shows the API error, and a cached 403 also logs the user out.
    private void failureCases(String status) {
        if(status != null) {
            if ("InternetFailure".equalsIgnoreCase(status)) {
                onInternetFailure(status);
            } else {
                onApiFailure(status, null);
                statusCode = HomeBannerResponse.getStatusCode();
                if (statusCode == 403) {
                    Utils.logOut(getActivity());
                }
            }
        }
    }

    // Both lists are reset first so a refresh does not duplicate sections. Sections are added in
    // the fixed order new, trending, web series, each only when its data is non-null and
    // non-empty; an empty trending list leaves two sections, at indices 0 and 1.
    private void addNewTrendingSections(User getUser) {
        homeSections = new ArrayList<>();
        sectionCategoryTypes = new ArrayList<>();
        if ((getUser.getNewVideos().getData() != null) && (!getUser.getNewVideos().getData().isEmpty())) {
            homeSections.add(getUser.getNewVideos());
            sectionCategoryTypes.add(getUser.getNewVideos().getCategoryType());
        }
        if((getUser.getTrending().getData() != null) && (!getUser.getTrending().getData().isEmpty())) {
            homeSections.add(getUser.getTrending());
            sectionCategoryTypes.add(getUser.getTrending().getCategoryType());
        }
        if((getUser.getWebseries().getData() != null) && (!getUser.getWebseries().getData().isEmpty())) {
            homeSections.add(getUser.getWebseries());
            sectionCategoryTypes.add(getUser.getWebseries().getCategoryType());
        }
    }

    // Hides the no-internet view, brings back the shimmer and asks for the banner again; retryApi
    // does the same for the API error view.
    @OnClick(R.id.retry_button)
    public void retryInternet(){
        mShimmer.setVisibility(View.VISIBLE);
        mShimmer.startShimmer();
        noInternetAvailable.setVisibility(View.GONE);
            homePresenter.onGetBannerResult(getActivity());
    }


   @OnClick(R.id.button_retry)
    public void retryApi(){
       mShimmer.setVisibility(View.VISIBLE);
       mShimmer.startShimmer();
       apiErrorMessage.setVisibility(View.GONE);
       homePresenter.onGetBannerResult(getActivity());
   }
}
