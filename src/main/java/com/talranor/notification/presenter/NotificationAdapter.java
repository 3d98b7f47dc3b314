/*
 * Binds a list of notification Data items to RecyclerView rows and turns row taps into navigation,
 * read reports, deletes and paging requests. The notification type string picks the avatar, the
 * thumbnail and where a tap leads: subscription, reply_comment and custom get their own handling,
 * and other types fall back to the item's video details. Each bind derives the item's isRead flag
 * from readAt, which drives the unread dot and decides whether a tap reports the item through
 * ItemClickNotificationInterface. When the last row binds and fewer items are held than the total
 * from setTotalCount, LoadMoreListener is asked for more. The list is kept by reference, so caller
 * changes appear after a notify call.
 */
package com.talranor.notification.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Utils;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.model.Data;
import com.talranor.subscription.view.SubscriptionActivity;

import java.util.List;

/**
 * The Adapter for the Notification Listing
 *
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationHolder> {
    /**
     * Server-side total from setTotalCount; while it stays 0, load-more never fires because a list
     * size is never below 0.
     */
    private int totalDataCount;
    private Activity activity;
    private List<Data> dataArray;
    String grayColor = "#686868";
    String blackColor = "#000000";
    /**
     * Called from onBindViewHolder when the last row binds and more items remain.
     */
    private LoadMoreListener loadMoreListener;
    private ItemClickNotificationInterface itemClickNotificationInterface;

    public NotificationAdapter(Activity activity, List<Data> dataArray,
                               LoadMoreListener loadMoreListener,
                               ItemClickNotificationInterface itemClickNotificationInterface) {
        this.activity = activity;
        this.dataArray = dataArray;
        this.loadMoreListener = loadMoreListener;
        this.itemClickNotificationInterface = itemClickNotificationInterface;
    }

    @Override
    public int getItemCount() {
        // Counts loaded items only; totalDataCount affects paging, not the number of rows.
        return dataArray.size();
    }

    /**
     * If this total is at or below the loaded size, no further pages are requested.
     */
    public void setTotalCount(int totalDataCount) {
        this.totalDataCount = totalDataCount;
    }

    @Override
    public void onBindViewHolder(final NotificationHolder holder, final int position) {
        // getNotificationType is used without a null check, so every bound item needs a non-null
        // type.
        if (dataArray.get(position).getNotificationType().equals("subscription")) {
            // Subscription rows show the current user's stored profile_picture preference, with an
            // empty string as the default.
            Utils.commentPicture(activity, AppController.getStringPreference("profile_picture",
                    ""), holder.profileImage);
        } else if (dataArray.get(position).getNotificationType().equals("reply_comment")) {
            // Reply rows show the commenting customer's picture, so getCustomer must be non-null
            // for this type.
            Utils.commentPicture(activity, dataArray.get(position).getCustomer().getProfilePicture(), holder.profileImage);
        } else {
            // Other types show the launcher icon, which also replaces any image a recycled holder
            // still held.
            holder.profileImage.setImageResource(R.mipmap.ic_launcher);
        }

        holder.notificationMessage.setText(dataArray.get(position).getNotificationContent());
        holder.time.setText(dataArray.get(position).getDate());

        // isRead is recomputed from readAt on every bind, so a flag set locally lasts only if
        // readAt is set too, as setValueForIsRead does.
        if (dataArray.get(position).getReadAt() == null) {
            dataArray.get(position).setIsRead(false);
        } else {
            dataArray.get(position).setIsRead(true);
        }

        // INVISIBLE keeps the dot's space, so the row layout does not shift between read and
        // unread.
        if (dataArray.get(position).getIsRead()) {
            holder.pointTextView.setVisibility(View.INVISIBLE);
        } else {
            holder.pointTextView.setVisibility(View.VISIBLE);
        }


        if (dataArray.get(position).getNotificationType().equals("subscription")) {
            holder.videoThumb.setVisibility(View.VISIBLE);
            holder.videoThumb.setImageResource(R.mipmap.ic_launcher);
        } else if (dataArray.get(position).getNotificationType().equals("custom")) {
            // Custom rows use their own image URL when one is given.
            if (dataArray.get(position).getCustomImageUrl() == null) {
                // GONE is set here; every path sets the visibility again on bind, so a recycled
                // holder does not keep its earlier visibility.
                holder.videoThumb.setVisibility(View.GONE);
            } else {
                holder.videoThumb.setVisibility(View.VISIBLE);
                Utils.glideLoadImage(activity,
                        dataArray.get(position).getCustomImageUrl(), holder.videoThumb);
            }
        } else {
            // Other types show the video thumbnail only when video details are present.
            if (dataArray.get(position).getVideosDetails() == null) {
                holder.videoThumb.setVisibility(View.GONE);
            } else {
                holder.videoThumb.setVisibility(View.VISIBLE);
                Utils.glideLoadImage(activity,
                        dataArray.get(position).getVideosDetails().getVideoThumbImage(), holder.videoThumb);
            }
        }

        // Listeners are set again on each bind and capture the position of this bind.
        holder.popupImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUpMenu(holder.popupImage, position);
            }
        });

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataArray.get(position).getNotificationType().equals("subscription")) {
                    // Subscription rows open SubscriptionActivity titled with the premium text.
                    Intent intent = new Intent(activity, SubscriptionActivity.class);
                    intent.putExtra("title", activity.getString(R.string.premium_text));
                    activity.startActivity(intent);
                } else if (dataArray.get(position).getNotificationType().equals("custom")) {
                    String notifyLink = dataArray.get(position).getNotifyUrl();

                    if (notifyLink != null) {
                        if (!notifyLink.startsWith("http://") && !notifyLink.startsWith("https://"))
                            notifyLink = "http://" + notifyLink;

                        Uri uri = Uri.parse(notifyLink);
                        Intent overViewLink = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(overViewLink);
                    }
                } else if (dataArray.get(position).getVideosDetails() != null) {
                    // Any other type opens the detail page only when videosDetails is present, as
                    // during binding.
                    Intent intent = new Intent(activity, DetailPageActivity.class);

                    /*putting the video id and putting in the detail page*/
                    intent.putExtra(activity.getString(R.string.video_id),
                            dataArray.get(position).getVideosDetails().getVideoId());

                    /*starting the Detail Page activity*/
                    activity.startActivity(intent);
                }
                /*report the item as read only if it was unread*/
                if (!dataArray.get(position).getIsRead()) {
                    // Passes the comment id, the position and the item itself to the listener; the
                    // local read flag is not changed here.
                    itemClickNotificationInterface.onItemReadListener(dataArray.get(position).getCommentId(), position, dataArray.get(position));
                }
            }
        });

        /*load more when the last item is bound and more items remain*/
        if (position >= dataArray.size() - 1) {
            // With 10 items loaded and a total of 25, binding position 9 asks for more; with 25
            // loaded nothing happens. Binding the last row again, as after a notify, asks again
            // until the list grows.
            if (dataArray.size() < totalDataCount) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public NotificationHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_itemnew,
                parent, false);
        return new NotificationHolder(view);
    }

    /*mark the item as read locally*/
    public void setValueForIsRead(boolean readValue, int position) {
        dataArray.get(position).setIsRead(readValue);
        // readAt gets a non-null placeholder so the next bind, which derives isRead from readAt,
        // keeps the item read.
        dataArray.get(position).setReadAt("isRead");
    }

    /**
     * Looks up the row's views once per inflated layout so each bind reuses them.
     */
    public class NotificationHolder extends RecyclerView.ViewHolder {
        private TextView notificationMessage, time, pointTextView;
        private RelativeLayout parentLayout;
        private ImageView videoThumb, popupImage;
        private ImageView profileImage;

        /*class Holder*/
        public NotificationHolder(View itemView) {
            super(itemView);
            parentLayout = (RelativeLayout) itemView.findViewById(R.id.parent_layout);
            notificationMessage = (TextView) itemView.findViewById(R.id.notification_text);
            popupImage = (ImageView) itemView.findViewById(R.id.popup);
            time = (TextView) itemView.findViewById(R.id.time);
            videoThumb = (ImageView) itemView.findViewById(R.id.video_image);
            profileImage = (ImageView) itemView.findViewById(R.id.profile_image);
            pointTextView = (TextView) itemView.findViewById(R.id.pointTv);
        }
    }

    /**
     * @param imageView
     * @param position
     */
    public void showPopUpMenu(final ImageView imageView, final int position) {
        // Menu entries come from the notify_menu string array, shown in popup_menu rows with the
        // text in the details view.
        String string[] = activity.getResources().getStringArray(R.array.notify_menu);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.popup_menu,
                R.id.details, string);
        final ListPopupWindow popupWindow = new ListPopupWindow(activity);
        // The width is measured from the adapter's items and set as the content width.
        int menu_width = Utils.measureContentWidth(adapter, activity);
        popupWindow.setContentWidth(menu_width);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.res_popup_dialog_background));
        popupWindow.setAdapter(adapter);
        popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        popupWindow.setAnchorView(imageView);
        // Modal, so the popup takes touches until an item is picked or it is dismissed.
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int click_position, long id) {
                // Only index 0 acts, as delete: the listener gets the comment id and position, and
                // the whole list is redrawn right after, whatever the listener did to the data.
                if (click_position == 0) {
                    itemClickNotificationInterface.onItemDeleteListener(dataArray.get(position).getCommentId(), position);
                    notifyDataSetChanged();
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.show();
    }

    /**
     * Implemented by the owner to fetch the next page; can be called again each time the last row
     * is rebound.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    /*Callbacks for delete and read actions on an item*/
    public interface ItemClickNotificationInterface {
        void onItemDeleteListener(String commentId, int position);

        void onItemReadListener(String commentId, int position, Data data);
    }

    public interface NotificationStatus {
        void changeNotificationStatus(Activity activity, int unReadCount);
    }
}
