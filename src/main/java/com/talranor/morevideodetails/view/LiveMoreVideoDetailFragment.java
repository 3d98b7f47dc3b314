/*
 * Fragment showing a vertical RecyclerView. Once its view exists, it asks a new MoreVideoPresenter
 * for live videos of the type given to newInstance. The type travels in the arguments Bundle, so
 * it survives fragment recreation. onCreateView inflates and binds the list, and onViewCreated
 * configures it and starts the request, whose result returns through onPresenterSuccess.
 */
package com.talranor.morevideodetails.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talranor.R;
import com.talranor.model.UserResponse;
import com.talranor.morevideodetails.presenter.MoreVideoPresenter;

import java.io.IOException;

import retrofit2.Response;

public class LiveMoreVideoDetailFragment extends Fragment implements ILiveMoreVideoView {

    /**
     * Bundle key shared by newInstance and onViewCreated, so both must use the same string.
     */
    private static final String ARG_VIDEO_TYPE = "video_type";
    @BindView(R.id.favourites_recycler)
    RecyclerView loadMoreView;

    /**
     * Stores the type in arguments rather than a constructor, because the framework recreates
     * fragments through the no-argument constructor.
     */
    public static Fragment newInstance(String videoType) {
        LiveMoreVideoDetailFragment fragment = new LiveMoreVideoDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VIDEO_TYPE, videoType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.fragment_my_favourites, container, false);
        // Binding here fills loadMoreView, which onViewCreated needs before it can set a layout
        // manager.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPresenterSuccess(Boolean aBoolean, Response<UserResponse> response) throws IOException {

    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MoreVideoPresenter moreVideoPresenter = new MoreVideoPresenter(this);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        loadMoreView.setLayoutManager(linearlayoutmanager);

        loadMoreView.setFocusable(false);
        loadMoreView.setHasFixedSize(true);
        loadMoreView.setNestedScrollingEnabled(false);
        // Null when the fragment was created without arguments; the null type is still passed to
        // the presenter.
        String videoType = getArguments() != null ? getArguments().getString(ARG_VIDEO_TYPE) : null;
        moreVideoPresenter.onGetMoreLiveVideos(getActivity(), videoType);
    }
}
