/*
 * Shows a paged list of notifications in a RecyclerView and lets the user clear all of them,
 * delete one or mark one read. Each user action goes to the presenter. The matching
 * INotificationView callback then updates the shared dataArray and the adapter when its success
 * flag is true. Delete and read taps record the tapped row index in a field that the later
 * response callback reads. Paging relies on currentPage and lastPage, which every list response
 * overwrites and onLoadMore reads.
 */
package com.talranor.notification.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talranor.R;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.model.Data;
import com.talranor.model.User;
import com.talranor.model.UserResponse;
import com.talranor.notification.presenter.INotificationPresenter;
import com.talranor.notification.presenter.NotificationAdapter;
import com.talranor.notification.presenter.NotificationPresenter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class NotificationFragment extends Fragment implements INotificationView, NotificationAdapter.LoadMoreListener, View.OnKeyListener, NotificationAdapter.ItemClickNotificationInterface {

    @BindView(R.id.notification_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.no_video)
    ImageView noNotification;
    @BindView(R.id.empty_message)
    TextView emptyMessage;
    @BindView(R.id.empty_txt)
    TextView emptyText;
    @BindView(R.id.empty_layout)
    View emptyView;
    /**
     * Next page number to request; it starts at 1 for the first load and afterwards becomes the
     * server's current page plus one.
     */
    private int currentPage = 1;
    private List<Data> dataArray;
    String filterType;
    private NotificationAdapter notificationAdapter;
    private INotificationPresenter notificationPresenter;
    /**
     * Row index of the last notification tapped for reading; readNotifyResponse updates that row.
     */
    private int readSelectedIndex;
    /**
     * Row index of the last delete tap; onDeleteNotification removes that row, so only the latest
     * tap's index is kept.
     */
    private int selectedDelPos;
    private Button clearButton;
    private Data selectedReadContent;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The theme follows the app's dark-mode setting rather than the host activity's theme, and
        // the cloned inflater applies it to the whole layout.
        ContextThemeWrapper context = Utils.isDarkThemeEnabled()
                ? new ContextThemeWrapper(getActivity(), R.style.AppThemeDark)
                : new ContextThemeWrapper(getActivity(), R.style.AppTheme);

        LayoutInflater localInflater = inflater.cloneInContext(context);

        View view = localInflater.inflate(R.layout.notification_fragmentnew, container, false);
        // Binding fills the @BindView fields; they are null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // dataArray is the same list object the adapter renders, so the callbacks change it in
        // place and then notify the adapter.
        dataArray = new ArrayList<>();
        notificationAdapter = new NotificationAdapter(getActivity(), dataArray, this, this);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(notificationAdapter);
        notificationPresenter = new NotificationPresenter(this);
        // The first request asks for page 1 with the all-filter string and 1 as the second
        // argument; later pages pass 0 and filterType instead.
        notificationPresenter.getNotificationList(getActivity(), currentPage, 1, getString(R.string.all_text));
        // The clear button and toolbar belong to the host activity's layout, not to this
        // fragment's view.
        clearButton = (Button) getActivity().findViewById(R.id.clear_button);
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

        if (Utils.isDarkThemeEnabled()) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color_dark));
        } else {
            toolbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        }
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notificationPresenter.clearAllNotification(getActivity());
            }
        });

        if (getView() == null) {
            return;
        }
        // Taking focus lets this view receive key events, so onKey sees the back press.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(this);
    }

    private int lastPage;
    Toolbar toolbar;
    @Override
    public void onSuccess(boolean isSuccess, Response<UserResponse> responseString) {
        // The list is emptied only when currentPage is 0 at response time; other responses append
        // to the rows already shown.
        if (currentPage == 0) {
            dataArray.clear();
        }
        User user = responseString.body().getUserDetails();
        int count = user.getTotalValue();
        // Example: a response with current page 2 and last page 3 sets currentPage to 3, so
        // onLoadMore fetches page 3; after that response currentPage is 4 and loading stops.
        currentPage = user.getCurrentPage() + 1;
        lastPage = user.getLastPage();
        notificationAdapter.setTotalCount(count);

        if (isSuccess) {
            dataArray.addAll(user.getData());
            // Emptiness is checked after appending, so the empty view shows only when no rows have
            // been loaded at all.
            if (dataArray.isEmpty()) {
                noNotification.setImageResource(R.drawable.notification_empty);
                emptyMessage.setText(R.string.no_notifications_available);
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                clearButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                notificationAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void clearAllNotification(boolean isSuccess, Response<UserResponse> responseString) {
        if (isSuccess) {
            dataArray.clear();
            Logger.showShortMessage(getActivity(), responseString.body().getMessage());
            noNotification.setImageResource(R.drawable.notification_empty);
            emptyMessage.setText(R.string.no_notifications_available);
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            notificationAdapter.notifyDataSetChanged();
            clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeleteNotification(boolean isSuccess, Response<UserResponse> responseString) {
        if (isSuccess) {
            Logger.showShortMessage(getActivity(), responseString.body().getMessage());
            // Uses the index saved by onItemDeleteListener; the range notify rebinds the rows
            // below it so their positions match the shortened list.
            dataArray.remove(selectedDelPos);
            notificationAdapter.notifyItemRemoved(selectedDelPos);
            notificationAdapter.notifyItemRangeChanged(selectedDelPos, dataArray.size());
            if (dataArray.isEmpty()) {
                noNotification.setImageResource(R.drawable.notification_empty);
                emptyMessage.setText(R.string.no_notifications_available);
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                clearButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void readNotifyResponse(boolean isSuccess, Response<UserResponse> responseString) {
        if (isSuccess) {
            // Only the adapter's read flag for the stored row changes; that row is rebound, not
            // reloaded.
            notificationAdapter.setValueForIsRead(true, readSelectedIndex);
            notificationAdapter.notifyItemChanged(readSelectedIndex);
        }
    }

    @Override
    public void onItemDeleteListener(String notifyId, int selectedIndex) {
        // The position is saved after the request is sent; onDeleteNotification later removes the
        // row at whatever index is stored at that time.
        notificationPresenter.deleteNotification(getActivity(), notifyId);
        selectedDelPos = selectedIndex;
    }

    @Override
    public void onItemReadListener(String notifyId, int selectedIndex, Data responseData) {
        readSelectedIndex = selectedIndex;
        selectedReadContent = responseData;
        notificationPresenter.readNotification(getActivity(), notifyId);
    }

    @Override
    public void onLoadMore() {
        // Stops requesting once currentPage has passed the last page the server reported.
        if(currentPage <= lastPage){
            notificationPresenter.getNotificationList(getActivity(), currentPage, 0, filterType);
        }

    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Returning false leaves the back press unconsumed, so normal back handling still runs
        // after the activity's clear button is hidden.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearButton.setVisibility(View.GONE);
        }
        return false;
    }
}
