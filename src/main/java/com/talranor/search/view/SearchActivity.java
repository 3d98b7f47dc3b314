/*
 * Runs the search screen: typed text is filtered and debounced, then the presenter fetches results
 * page by page into a list shared with SearchAdapter. Text is accepted only when every character
 * is a letter, digit or whitespace, and each accepted change restarts a 500 ms timer whose
 * runnable searches searchQuery. Further pages are requested when the NestedScrollView reaches its
 * bottom or the adapter binds its last row, both gated by isLoading and by currentPage not passing
 * lastPage. Replies count only when their text equals searchText, and follow or unfollow keeps the
 * video id until the success callback.
 */
package com.talranor.search.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talranor.R;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.interfaces.FavouriteVideo;
import com.talranor.model.Data;
import com.talranor.model.User;
import com.talranor.model.UserResponse;
import com.talranor.search.presenter.SearchAdapter;
import com.talranor.search.presenter.SearchPresenter;
import com.talranor.views.GridSpaceItemDecoration;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;

public class SearchActivity extends AppCompatActivity implements FavouriteVideo,
        SearchAdapter.LoadMoreListener, ISearchView {
    @BindView(R.id.search_recycler)
    RecyclerView searchRecyclerView;
    @BindView(R.id.empty_search_text)
    TextView emptySearch;
    @BindView(R.id.no_video)
    ImageView noSearch;
    @BindView(R.id.empty_message)
    TextView emptyMessage;
    @BindView(R.id.empty_layout)
    View emptyView;
    @BindView(R.id.nest_scrollview)
    NestedScrollView nestedScrollView;
    @BindView(R.id.title_bar_back)
    ImageView backTitle;
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.progress_loader)
    ProgressBar loader;
    /**
     * Text of the latest search sent; replies with other text are dropped, and paging requests
     * reuse it.
     */
    private String searchText;
    private SearchAdapter searchAdapter;
    private List<Data> searchResult = new ArrayList<>();
    /**
     * Next page to request: 1 for a new query, then the server's current page plus one.
     */
    private int currentPage = 1;
    /**
     * Server's last page; it stays 0 until the first reply, so scroll paging can't start before
     * page 1 returns.
     */
    private int lastPage;
    /**
     * True when no page request is in flight; a new search, the scroll listener and onLoadMore
     * clear it before fetching, and onPresenterSuccess sets it again.
     */
    private boolean isLoading = true;
    /**
     * Id of the last video sent to follow or unfollow; the success callbacks get only a message
     * and read the id from here.
     */
    private int isFavouriteVideoId;
    private SearchPresenter searchPresenter;
    private String searchQuery = "";


    @OnClick(R.id.title_bar_back)
    void onBackPress() {
        onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate and setContentView so the inflated layout uses
        // it.
        setAppTheme(Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_fragment);
        // ButterKnife fills the bound view fields from the inflated layout; they are null before
        // this.
        ButterKnife.bind(this);
        searchPresenter = new SearchPresenter(this);
        Utils.setUpUi(findViewById(R.id.parent_layout), this);
        setNestedScrollListener();
        changeSearchViewTextColor(searchView);
        // The inner EditText is reached by its framework id; reflection sets TextView's private
        // cursor drawable resource to 0, and any failure is only logged so setup goes on.
        EditText searchPlate = (EditText) searchView.findViewById(R.id.search_src_text);
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchPlate, 0);
        } catch (Exception e) {
            Logger.logError(e);
        }
        // Runs after changeSearchViewTextColor, so this theme colour replaces the text colour set
        // there while the hint keeps it.
        searchPlate.setTextColor(ContextCompat.getColor(this, Utils.isDarkThemeEnabled() ?
                R.color.dark_white : R.color.black));

        searchView.setBackgroundColor(ContextCompat.getColor(this, Utils.isDarkThemeEnabled() ?
                R.color.toolbar_color_dark : R.color.toolbar_color));
        // Expanded and not iconified, so the field shows open and empty with its hint instead of
        // collapsed to an icon.
        searchView.onActionViewExpanded();
        searchView.setQuery("", false);
        searchView.setQueryHint(getResources().getString(R.string.search_videos));
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        emptySearch.setVisibility(View.GONE);
        removeSearchIcon();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            final StringBuilder queryBuilder = new StringBuilder();
            // Handler and runnable belong to this listener so each change can cancel exactly the
            // runnable posted before it.
            private Handler mHandler = new Handler();
            private Runnable mRunnable = new Runnable() {
                @Override
                public void run() {
                    onSearchResult(searchQuery);
                }
            };

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; searches start
                // only from text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                searchChangeListener(query, queryBuilder, false, mHandler, mRunnable);
                return false;
            }
        });
        searchResultBind();
    }

    /**
     * Walks the view tree depth-first and recolours hint and text of every TextView found; a
     * TextView ends its branch.
     */
    private void changeSearchViewTextColor(View view) {
        if (view != null) {
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                tv.setHintTextColor(getResources().getColor(R.color.tab_unselected));
                tv.setTextColor(getResources().getColor(R.color.tab_unselected));
                return;
            } else if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    changeSearchViewTextColor(viewGroup.getChildAt(i));
                }
            }
        }
    }

    /**
     * Keeps the magnifier in the layout but moves it to the end of its row, caps its width at 0
     * and clears its image, so nothing shows.
     */
    private void removeSearchIcon() {
        ImageView searchIcon = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        ViewGroup linearLayoutSearchView =
                (ViewGroup) searchIcon.getParent();
        linearLayoutSearchView.removeView(searchIcon);
        linearLayoutSearchView.addView(searchIcon);
        searchIcon.setAdjustViewBounds(true);
        searchIcon.setMaxWidth(0);
        searchIcon.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        searchIcon.setImageDrawable(null);
    }

    /**
     * Tests each character against the set of non-letters, non-digits and non-whitespace. Example:
     * "cat 2" passes, so searchQuery becomes "cat 2" and the search is rescheduled 500 ms ahead;
     * "cat!" fails on "!", nothing is rescheduled, and a search already pending still runs with
     * the earlier text.
     */
    private void searchChangeListener(String s, StringBuilder queryBuilder, boolean specialCharacterDetected, Handler mHandler, Runnable mRunnable) {
        for (int i = 0; i < s.length(); i++) {
            String key = Character.toString(s.charAt(i));
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\s]");
            Matcher matcher = pattern.matcher(key);
            boolean contain = matcher.find();
            if (contain) {
                // has special character
                specialCharacterDetected = true;
            } else {
                queryBuilder.append(key);
            }
        }
        if (!specialCharacterDetected) {
            searchQuery = s;
            // Removing before posting makes rapid typing collapse into one search 500 ms after the
            // last accepted change.
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 500);
        }
    }

    /**
     * Empties the shared list, resets paging to page 1 and attaches a fresh adapter to a grid
     * whose column count comes from Utils.setSpanCount.
     */
    private void searchResultBind() {
        if (!searchResult.isEmpty()) {
            searchResult.clear();
        }
        currentPage = 1;
        searchAdapter = new SearchAdapter(this, searchResult, searchText, this);
        int verticalSpaceHeight = getResources().getDimensionPixelSize(R.dimen.grid_layout_margin);
        int columnCount = Utils.setSpanCount(this);
        GridLayoutManager grid = new GridLayoutManager(this, columnCount);
        searchRecyclerView.addItemDecoration(new GridSpaceItemDecoration(columnCount, verticalSpaceHeight, true, 0));
        searchRecyclerView.setLayoutManager(grid);
        searchRecyclerView.setAdapter(searchAdapter);
    }


    private void setNestedScrollListener() {
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child's bottom minus viewport height and scroll offset is 0 only at the
                // very end; example: bottom 2400, height 1800, scrollY 600 gives 0 and fetches
                // currentPage.
                View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
                int difference = (view.getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()));
                if (difference == 0 && currentPage <= lastPage && isLoading) {
                    // Cleared before the request so later scroll events don't send the same page
                    // again.
                    isLoading = false;
                    loader.setVisibility(View.VISIBLE);
                    searchPresenter.onSearchVideoList(SearchActivity.this, searchText, currentPage);
                }
            }
        });
    }

    /**
     * Non-blank text starts a fresh query at page 1 when the network check passes; blank or
     * whitespace-only text clears the list and hides the grid and the empty views.
     */
    public void onSearchResult(String searchText) {
        if (!searchText.trim().isEmpty()) {
            // Stored before the network check, so even an offline attempt makes replies to older
            // text be dropped.
            this.searchText = searchText;
            searchResult.clear();

            if (Utils.checkNetworkAndShowDialog(this)) {
                searchResult.clear();
                currentPage = 1;
                isLoading = false;
                searchPresenter.onSearchVideoList(SearchActivity.this, searchText, currentPage);
                searchAdapter.setSearchText(searchText);
                searchAdapter.notifyDataSetChanged();
            } else {
                Logger.showShortMessage(this, getString(R.string.check_internet));
            }
        } else {
            this.searchText = searchText;
            searchResult.clear();
            if (searchAdapter != null) {
                searchAdapter.notifyDataSetChanged();
            }
            if (searchRecyclerView != null && emptyView != null) {
                searchRecyclerView.setVisibility(View.GONE);
                emptySearch.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Same gate as the scroll listener, so whichever fires first sends the page and the other
     * waits until a reply sets isLoading again.
     */
    @Override
    public void onLoadMore() {
        if (currentPage <= lastPage && isLoading) {
            isLoading = false;
            loader.setVisibility(View.VISIBLE);
            searchPresenter.onSearchVideoList(SearchActivity.this, searchText, currentPage);
        }
    }

    @Override
    public void favouriteOrUnfavouriteVideos(int videoId, boolean add) {
        isFavouriteVideoId = videoId;
        if (add) {
            searchPresenter.followVideo(SearchActivity.this, videoId);
        } else {
            searchPresenter.unFollowVideo(SearchActivity.this, videoId);
        }
    }

    @Override
    public void onPresenterSuccess(Boolean success, Response<UserResponse> response, String queryText) throws IOException {
        // Only a reply for the current text is used, so a slow reply to older text
        // never mixes into the list.
        if (queryText.equals(searchText)) {
            loader.setVisibility(View.GONE);
            if (!success) {
                // The request failed: the user is told, and the page may be asked for again.
                isLoading = true;
                Logger.showShortMessage(this, getString(R.string.check_internet));
                return;
            }
            // The model reports success only with a non-null body, so body() is not null here.
            User user = response.body().getUserDetails();
            int totalCount = user.getTotalValue();
            // Example: the server reports page 2 of last page 4, so currentPage becomes 3; after
            // page 4 arrives it becomes 5, past lastPage, and paging stops.
            currentPage = user.getCurrentPage() + 1;
            lastPage = user.getLastPage();
            searchAdapter.setTotalCount(totalCount);
            searchResult.addAll(user.getData());
            isLoading = true;
            emptySearch.setVisibility(View.GONE);
            // An empty list after appending means the query matched nothing: the no-record image
            // and message replace the grid and paging resets.
            if (searchResult.isEmpty()) {
                noSearch.setImageResource(R.drawable.no_record_found);
                emptyMessage.setText(getString(R.string.no_search_videos));
                searchAdapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
                searchRecyclerView.setVisibility(View.GONE);
                currentPage = 1;
            } else {
                if (searchText.length() > 0) {
                    emptyView.setVisibility(View.GONE);
                    searchRecyclerView.setVisibility(View.VISIBLE);
                    searchAdapter.notifyDataSetChanged();
                } else {
                    // Text that was empty when sent and is still empty: the reply is discarded and
                    // paging reset instead of shown.
                    searchResult.clear();
                    currentPage = 1;
                    searchAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void setAppTheme(@StyleRes int theme) {
        setTheme(theme);
    }

    /**
     * Hands the saved id to the adapter, redraws all rows and shows the server's message.
     */
    @Override
    public void onFollowSuccessPresenter(String message) throws IOException {
        searchAdapter.addToFavourite(isFavouriteVideoId);
        searchAdapter.notifyDataSetChanged();
        Logger.showShortMessage(this, message);
    }

    @Override
    public void onUnfollowSuccessPresenter(String message) throws IOException {
        searchAdapter.removeFromFavourite(isFavouriteVideoId);
        searchAdapter.notifyDataSetChanged();
        Logger.showShortMessage(this, message);
    }
}
