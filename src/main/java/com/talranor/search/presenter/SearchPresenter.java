/*
 * Connects the search screen to the network model in both directions. It builds its own
 * SearchModel with itself as the response receiver, forwards each screen request unchanged, and
 * passes each model result back to the ISearchView. The view callbacks declare IOException, so
 * each forward is wrapped and that exception logged; runtime exceptions fall through to the
 * model's own catch blocks.
 */
package com.talranor.search.presenter;

import android.app.Activity;

import com.talranor.app.Logger;
import com.talranor.model.UserResponse;
import com.talranor.search.model.SearchModel;
import com.talranor.search.view.ISearchView;

import java.io.IOException;

import retrofit2.Response;

public class SearchPresenter implements ISearchPresenter, ISearchResponsePresenter {
    private SearchModel searchModel;
    private ISearchView searchView;

    public SearchPresenter(ISearchView iSearchView) {
        searchModel = new SearchModel(this);
        searchView = iSearchView;
    }

    @Override
    public void onSearchVideoList(Activity activity, String searchText, int page) {
        searchModel.onGetSearchResult(activity, searchText, page);
    }

    @Override
    public void followVideo(Activity activity, int videoId) {
        searchModel.followVideoApi(activity, videoId);
    }

    @Override
    public void unFollowVideo(Activity activity, int videoId) {
        searchModel.unfollowVideoApi(activity, videoId);
    }

    @Override
    public void onPresenterSuccess(Boolean success, Response<UserResponse> response, String searchText) {
        try {
            // The query text passes through untouched so the screen can drop replies for text it
            // no longer shows.
            searchView.onPresenterSuccess(success, response, searchText);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onFollowApiSuccess(String message) {
        try {
            searchView.onFollowSuccessPresenter(message);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onUnFollowApiSuccess(String message) {
        try {
            searchView.onUnfollowSuccessPresenter(message);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }
}
