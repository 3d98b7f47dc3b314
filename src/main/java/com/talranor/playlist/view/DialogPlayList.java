/*
 * Add-to-playlist dialog for one video. On creation it builds a CreatePlaylistPresenter for the
 * user's own playlists and requests the first page of saved playlists. Each page that arrives is
 * appended to a list shown through PlaylistAdapter, and onLoadMore requests the next page until
 * lastPage is passed. The adapter's videoAdded and videoRemoved callbacks add or remove this video
 * for a chosen playlist, and the new-playlist button opens a naming popup. Creating from that
 * popup closes it, re-shows this dialog and reloads from page 1. If the list is still empty after
 * a load, this dialog is hidden and the create popup opens instead.
 */
package com.talranor.playlist.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talranor.R;
import com.talranor.app.Logger;
import com.talranor.home.presenter.PlaylistAdapter;
import com.talranor.model.PlaylistData;
import com.talranor.model.UserResponse;
import com.talranor.playlist.presenter.CreatePlaylistPresenter;
import com.talranor.views.LoadingProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class DialogPlayList extends Dialog implements View.OnClickListener, PlaylistAdapter.LoadMoreListener, PlaylistAdapter.UpdatePlaylist,ICreatePlaylistView {

    RelativeLayout mainLayout;
    WindowManager windowManager;
    List<PlaylistData> playlists;
    private PlaylistAdapter adapter;
    /**
     * Set each time showCreatePopUp runs; onSuccessCreatePlayList dismisses it when
     * closeCreatePopup is true, which only the popup's own save passes.
     */
    private Dialog dialogCreatePopUp;
    /**
     * currentPage is the next page to request and starts at 1. lastPage stays 0 until the first
     * page arrives, so onLoadMore does nothing before then (1 <= 0 is false).
     */
    private int currentPage = 1, lastPage;
    private CreatePlaylistPresenter createPlaylistPresenter;
    private final String videoId;
    Activity activity;
    /**
     * Replaced by a new progress dialog before each further fetch; the failure callbacks and
     * onSuccessGetPlayList dismiss whichever one is current.
     */
    private LoadingProgressDialog loadingProgressDialog;

    public DialogPlayList(@NonNull Context context, Activity activity, String videoId, LoadingProgressDialog loadingProgressDialog) {
        super(context);
        this.activity = activity;
        this.videoId = videoId;
        this.loadingProgressDialog = loadingProgressDialog;
    }

    /**
     * Opens the naming popup and raises the soft keyboard on its title field. An empty title only
     * sets an error. Otherwise the presenter is asked to create a playlist with this name and
     * video, an empty playlistId and closeCreatePopup true, so onSuccessCreatePlayList closes the
     * popup and reloads.
     */
    private void showCreatePopUp() {
        dialogCreatePopUp = new Dialog(this.activity, R.style.DialogPlaylist);
        dialogCreatePopUp.setContentView(R.layout.dialog_create_playlist);
        dialogCreatePopUp.show();
        TextView cancelTv = (TextView) dialogCreatePopUp.findViewById(R.id.cancel_tv);
        TextView saveTv = (TextView) dialogCreatePopUp.findViewById(R.id.save_tv);
        final EditText titleEdit = (EditText) dialogCreatePopUp.findViewById(R.id.playlist_title);
        // The field takes focus first because showSoftInput targets that view.
        titleEdit.setFocusableInTouchMode(true);
        titleEdit.requestFocus();
        InputMethodManager inputMethodManager =
                (InputMethodManager) this.activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(titleEdit, InputMethodManager.SHOW_IMPLICIT);


        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (titleEdit.getText().toString().isEmpty()) {
                    titleEdit.setError(activity.getString(R.string.enter_playlist_title));
                } else {
                    createPlaylistPresenter.onCreatePlayList(activity, titleEdit.getText().toString(), videoId, "",true);
                }
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogCreatePopUp.dismiss();
            }
        });

    }


    @Override
    public void onApiFailure(String message) {
        // All three failure callbacks only stop the progress indicator; the message is not shown.
        loadingProgressDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_new_playlist:
                showCreatePopUp();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.add_to_playlist);
        // true selects the user's own playlists for every call this presenter makes.
        createPlaylistPresenter = new CreatePlaylistPresenter(this,true);
        RecyclerView playListRecycler = (RecyclerView) findViewById(R.id.recycler_list_playlist);
        Button btnNewPlaylist = (Button) findViewById(R.id.btn_new_playlist);
        ImageView btnClose = (ImageView) findViewById(R.id.close);
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogPlayList.this.dismiss();
            }
        });
        btnNewPlaylist.setOnClickListener(this);
        playlists = new ArrayList<>();
        // The adapter holds this same list, so appending to it and calling notifyDataSetChanged is
        // how rows appear.
        adapter = new PlaylistAdapter(activity, playlists, this, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        playListRecycler.setHasFixedSize(true);
        playListRecycler.setLayoutManager(mLayoutManager);
        playListRecycler.setAdapter(adapter);
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // currentPage goes in the presenter's limit argument; the result arrives in
        // onSuccessGetPlayList.
        createPlaylistPresenter.getSavedPlayList(activity, currentPage, videoId);
    }


    @Override
    public void onFailureResponse(String message) {
        loadingProgressDialog.dismiss();
    }

    @Override
    public void onInternetFailure(String message) {
        loadingProgressDialog.dismiss();
    }

    @Override
    public void onLoadMore() {
        // Example: a response with current page 2 and last page 3 sets currentPage to 3, so this
        // call fetches page 3. That response sets currentPage to 4, and 4 <= 3 stops further
        // loads.
        if (currentPage <= lastPage) {
            loadingProgressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, false);
            loadingProgressDialog.setDimDialog(false);
            loadingProgressDialog.showProgress();
            createPlaylistPresenter.getSavedPlayList(activity, currentPage, videoId);
        }
    }

    @Override
    public void onSuccessCreatePlayList(boolean isUnstableConnection, Response<UserResponse> response,boolean closeCreatePopup) throws IOException {
        // Acts only when isUnstableConnection is true. It shows the server message; for a create
        // from the popup it also resets to an empty list and page 1 and reloads. From videoAdded,
        // closeCreatePopup is false, so only the message is shown.
        if (isUnstableConnection) {
            Logger.showShortMessage(activity,response.body().getMessage());
            if (closeCreatePopup){
                dialogCreatePopUp.dismiss();
                // Re-shows this dialog, which onSuccessGetPlayList dismisses when the list came
                // back empty.
                show();
                loadingProgressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, false);
                loadingProgressDialog.setDimDialog(false);
                loadingProgressDialog.showProgress();
                // Clearing before the reload keeps page 1 from being appended after the old rows.
                playlists.clear();
                adapter.notifyDataSetChanged();
                currentPage=1;
                createPlaylistPresenter.getSavedPlayList(activity, currentPage, videoId);
            }

        }

    }

    @Override
    public void onSuccessGetPlayList(boolean isUnstableConnection, Response<UserResponse> response) throws IOException {
        // Advances currentPage past the returned page, records lastPage and appends the rows. A
        // null myPlaylist leaves the list unchanged. The progress dialog is dismissed in every
        // case, including when the flag is false.
        if (isUnstableConnection) {
            if (response.body().getUserDetails().getMyPlaylist() != null) {
                int totalCount = response.body().getUserDetails().getMyPlaylist().getTotal();
                currentPage = response.body().getUserDetails().getMyPlaylist().getCurrentPage() + 1;
                lastPage = response.body().getUserDetails().getMyPlaylist().getLastPage();
                adapter.setTotalCount(totalCount);
                playlists.addAll(response.body().getUserDetails().getMyPlaylist().getData());
                // An empty list after appending leaves nothing to pick, so this dialog closes and
                // the create popup takes its place.
                if (!playlists.isEmpty()) {
                    mainLayout.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }else{
                    dismiss();
                    showCreatePopUp();
                }
            }
        }
        loadingProgressDialog.dismiss();

    }

    @Override
    public void onSuccessGetVideosPlayList(boolean isUnstableConnection, Response<UserResponse> response) throws IOException {

    }

    @Override
    public void onSuccessRemovePlaylist(boolean isUnstableConnection, Response<UserResponse> response) throws IOException {

    }

    @Override
    public void onSuccessRemoveVideo(boolean isUnstableConnection, Response<UserResponse> response) throws IOException {
        // Only the server message is shown; the list is not reloaded after a video is removed.
        if (isUnstableConnection) {
            Logger.showShortMessage(activity,response.body().getMessage());
        }
    }


    @Override
    public void videoAdded(String playlistId, String playlistName) {
        // Adds this video to an existing playlist through the create call; closeCreatePopup false
        // leaves the list and page state as they are.
        createPlaylistPresenter.onCreatePlayList(activity,playlistName,videoId,playlistId,false);
    }

    @Override
    public void videoRemoved(String playlistId) {
        // The result arrives in onSuccessRemoveVideo.
        createPlaylistPresenter.removeVideosPlaylist(activity,videoId,playlistId);
    }
}
