/*
 * Sits between HistoryActivity and HistoryModel: view requests go to a model it creates with
 * itself as the response target, and model results are passed back to the view. The IOException
 * declared by the view's success methods is caught and logged here, so it never reaches the
 * Retrofit callback.
 */
package com.talranor.history.presenter;

import android.app.Activity;
import android.content.Context;

import com.talranor.app.Logger;
import com.talranor.history.model.HistoryModel;
import com.talranor.history.view.IHistoryActivity;
import com.talranor.model.UserResponse;
import com.talranor.model.VideoViewAllResponse;

import java.io.IOException;

import retrofit2.Response;

public class HistoryPresenter implements IHistoryPresenter, IHistoryResponse {
private IHistoryActivity historyActivity;
private HistoryModel historyModel;

    public HistoryPresenter(IHistoryActivity historyActivity){
        this.historyActivity= historyActivity;
        // Passing this makes the presenter the model's IHistoryResponse, which is how asynchronous
        // results come back.
        historyModel= new HistoryModel(this);
    }

    @Override
    public void onApiSuccess(Boolean isSuccess, Response<VideoViewAllResponse> videoViewAllResponseResponse) {
        try {
            historyActivity.onPresenterSuccess(isSuccess,videoViewAllResponseResponse);
        } catch (IOException e) {
            // Logged only; no failure callback reaches the view in this case.
            Logger.logError(e);
        }
    }

    @Override
    public void onApiFailure(String message) {
        historyActivity.onApiFailure(message);
    }

    @Override
    public void onGetVideos(Activity activity,String type, int currentPage) {
        historyModel.onGetVideoType(activity,type, currentPage);
    }

    @Override
    public void onRemoveFromHistoryList(Context context,int position, String videoId, Boolean isAll) {
        historyModel.removeFromHistory(context,position,videoId,isAll);
    }

    @Override
    public void onRemoveFromListSuccess(Boolean isSuccess, int position, Response<UserResponse> response,
                                        String videoId, Boolean isAll) {
        try {
            historyActivity.onRemoveHistorySuccess(isSuccess,position,response,videoId,isAll);

        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onInternetFailure(String message) {
        historyActivity.onInternetFailure(message);

    }
}
