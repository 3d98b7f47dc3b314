/*
 * Shows purchased videos in a RecyclerView, one row per entry of the list given to the
 * constructor. The adapter keeps that list by reference, so the caller's later changes appear
 * after a notify call. Each row holds a thumbnail, a title, the view counts, the formatted update
 * time and a status text that turns red once the view count reaches the global count. Tapping a
 * row opens the detail page for that video.
 */
package com.talranor.purchasevideo.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.model.HomeCategory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Adapter class to set values and click listener to the purchase video layout items.
 */
public class PurchaseVideoAdapter extends RecyclerView.Adapter<PurchaseVideoAdapter.PurchaseVideoViewHolder> {

    /**
     * Backing data; getItemCount and every bind read it directly, so it must not be null.
     */
    private List<HomeCategory> mPurchaseVideoList;

    private Activity mActivity;

    private Context mContext;

    private int mTotalDataCount;

    /**
     * @param activity           - Callback.
     * @param context            - Parameter.
     * @param purchaseVideoGroup - Purchase video list.
     */
    public PurchaseVideoAdapter(Activity activity, Context context, List<HomeCategory> purchaseVideoGroup) {
        this.mActivity = activity;
        this.mContext = context;
        this.mPurchaseVideoList = purchaseVideoGroup;
    }

    /**
     * @param date - Parameter
     * @return - Return the Date and Time with MMM dd yyyy h:mm a format
     */
    private String getTransactedDateTimeFormat(String date) {
        // The input pattern is a 24-hour time with seconds; any other layout throws
        // ParseException, which is logged.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date getDateAndTime = null;
        // Skipping the parse for null or empty input avoids an exception for records without a
        // time.
        if (!TextUtils.isEmpty(date)) {
            try {
                getDateAndTime = simpleDateFormat.parse(date);
            } catch (ParseException e) {
                Logger.logError(e);
            }
        }
        // On a missing or malformed date the date stays null and an empty date is shown.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MMM dd yyyy h:mm a");
        // The output pattern gives an abbreviated month, the day, the year and a 12-hour time with
        // an AM/PM marker; month and marker text follow the default locale.
        return getDateAndTime != null ? simpleDateFormat1.format(getDateAndTime) : "";
    }

    @Override
    public int getItemCount() {
        return mPurchaseVideoList.size();
    }

    /**
     * Bind values to the purchase video layout items.
     *
     * @param purchaseVideoViewHolder - View holder
     * @param position                - Item position
     */
    @Override
    public void onBindViewHolder(@NonNull final PurchaseVideoAdapter.PurchaseVideoViewHolder purchaseVideoViewHolder, int position) {

        HomeCategory purchaseVideoTypeClass = mPurchaseVideoList.get(position);
        Utils.profileUpdate(mActivity, purchaseVideoTypeClass.getVideoData().getThumbnailImage(), purchaseVideoViewHolder.videoImageView);
        purchaseVideoViewHolder.videoText.setText(purchaseVideoTypeClass.getVideoData().getTitle());
        // The string resource takes two arguments, the user's view count and the global count,
        // both converted to text.
        purchaseVideoViewHolder.videoViewCountText.setText(mActivity.getString(R.string.video_view_count_number, String.valueOf(purchaseVideoTypeClass.getViewCount()), String.valueOf(purchaseVideoTypeClass.getGlobalViewCount())));
        // The record's update time is shown as the purchase time.
        String getDateTime = getTransactedDateTimeFormat(purchaseVideoTypeClass.getUpdatedAt());
        purchaseVideoViewHolder.dateTimeText.setText(getDateTime);
        purchaseVideoViewHolder.mPurchaseStatusText.setText(purchaseVideoTypeClass.getStatus());
        // The text is red only when at least one view is counted and that count equals the global
        // count. For example, viewCount 3 with global 3 is red, and 2 with 3 is green. 0 with 0 is
        // green because the first test fails.
        if (purchaseVideoTypeClass.getViewCount() > 0 && (purchaseVideoTypeClass.getGlobalViewCount() == purchaseVideoTypeClass.getViewCount())) {
            purchaseVideoViewHolder.mPurchaseStatusText.setTextColor(mActivity.getResources().getColor(R.color.red));
        } else {
            purchaseVideoViewHolder.mPurchaseStatusText.setTextColor(mActivity.getResources().getColor(R.color.green));
        }
        purchaseVideoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the holder's current adapter position instead of the captured
                // position, because rows can move after binding. NO_POSITION means the row is
                // being removed or the data changed before the next layout, so the click is
                // ignored.
                if (purchaseVideoViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent detailPageIntent = new Intent(mActivity, DetailPageActivity.class);
                // The video id is stored under the key taken from the video_id string resource.
                detailPageIntent.putExtra(mActivity.getResources().getString(R.string.video_id), mPurchaseVideoList.get(purchaseVideoViewHolder.getAdapterPosition()).getVideoData().getId());
                detailPageIntent.putExtra("video_id", mPurchaseVideoList.get(purchaseVideoViewHolder.getAdapterPosition()).getVideoData().getId());
                mActivity.startActivity(detailPageIntent);
            }
        });

    }

    /**
     * @param viewGroup - View group
     * @param i         - View type
     * @return - Return the PurchaseVideoViewHolder
     */
    @NonNull
    @Override
    public PurchaseVideoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view is inflated with the parent so it gets layout params, but it is not attached,
        // because RecyclerView attaches it itself.
        View purchaseVideoListView =
                LayoutInflater.from(mContext).inflate(R.layout.item_purchase_video_layout, viewGroup, false);
        return new PurchaseVideoViewHolder(purchaseVideoListView);
    }

    public void setTotalDataCount(int totalDataCount) {
        mTotalDataCount = totalDataCount;
    }

    /**
     * View holder that binds the purchase video layout items.
     */
    public class PurchaseVideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each field is filled by the view binding class when the holder is built and set back to
         * null on unbind.
         */
        @BindView(R.id.video_image)
        ImageView videoImageView;
        @BindView(R.id.video_name)
        TextView videoText;
        @BindView(R.id.purchase_date_time_text)
        TextView dateTimeText;
        @BindView(R.id.video_view_count)
        TextView videoViewCountText;
        @BindView(R.id.reorder_button)
        Button mPurchaseReorderButton;
        @BindView(R.id.purchase_status_text)
        TextView mPurchaseStatusText;

        /**
         * Constructor
         *
         * @param itemView - Passed view
         */
        PurchaseVideoViewHolder(@NonNull View itemView) {
            super(itemView);

            // Binding has to run in the constructor so that the fields are set before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }

    }
}
