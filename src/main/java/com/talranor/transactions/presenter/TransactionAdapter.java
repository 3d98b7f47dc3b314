/*
 * Binds a list of transaction records into RecyclerView rows and opens a full-screen detail dialog
 * when a row is tapped. The list is held by reference from the caller, so the caller changes it
 * and then calls notifyDataSetChanged. Each bind picks a title from the plan name or the video
 * title, colours the status and reformats the update timestamp. Binding the last row asks the
 * LoadMoreListener for more, but only when fewer items are held than the total given through
 * setTotalCount.
 */
package com.talranor.transactions.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talranor.R;
import com.talranor.app.Logger;
import com.talranor.model.HomeCategory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

    /**
     * The context is only used to inflate rows, while the activity supplies strings, colours and
     * the dialog's owner.
     */
    Context context;
    Activity activity;
    /**
     * Zero until setTotalCount is called, so no load-more request fires before the first page
     * arrives.
     */
    private int totalDataCount;
    /**
     * The host is called from onBindViewHolder when the last row binds and more items remain.
     */
    LoadMoreListener loadMoreListener;
    List<HomeCategory> categories;

    public TransactionAdapter(Activity activity, Context context, List<HomeCategory> transactionList, LoadMoreListener loadMoreListener) {
        this.activity = activity;
        this.context = context;
        categories = transactionList;
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Builds a translucent full-screen dialog for the item at position and shows the date string
     * the row already formatted. The views are looked up after show(), on the content just set.
     * Tapping the outer layout or the download button only dismisses the dialog.
     */
    private void showPopup(int position, String date) {
        final Dialog dialog = new Dialog(activity,android.R.style.Theme_Translucent_NoTitleBar);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setTitle(null);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_transaction);
        dialog.show();

        final TextView planTextView = (TextView) dialog.findViewById(R.id.plan_tv);
        final TextView trasactionIdTextView =  dialog.findViewById(R.id.transaction_id_tv);
        final TextView transactionTimeText = (TextView) dialog.findViewById(R.id.transaction_time_text);
        final TextView tvVideoName = (TextView)dialog.findViewById(R.id.video_name);
        final LinearLayout llVideoView = (LinearLayout)dialog.findViewById(R.id.video_layout);
        final RelativeLayout rlPlanRlay = (RelativeLayout)dialog.findViewById(R.id.plan_type_layout);

        final RelativeLayout exitLayout = dialog.findViewById(R.id.main_dialog);
        exitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        final Button downloadBtn = dialog.findViewById(R.id.download_button);
        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // A record with a subscription plan shows the plan name and hides the video section. Any
        // other record shows the video title and hides the plan section.
        if (categories.get(position).getGetSubscriptionPlan() != null) {
            planTextView.setText(categories.get(position).getGetSubscriptionPlan().getName());
            llVideoView.setVisibility(View.GONE);
        } else {
            tvVideoName.setText(categories.get(position).getVideoData().getTitle());
            rlPlanRlay.setVisibility(View.GONE);
            llVideoView.setVisibility(View.VISIBLE);
        }
        trasactionIdTextView.setText(categories.get(position).getTransactionId());
        transactionTimeText.setText(date);

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void setTotalCount(int dataCount) {
        totalDataCount = dataCount;
    }

    @Override
    public void onBindViewHolder(@NonNull final TransactionViewHolder holder, final int position) {
        // The amount is turned into text and inserted into the niara string resource.
        String amount = String.valueOf(categories.get(position).getAmount());
        // The plan logo view is hidden on every bind, so a recycled row never shows it.
        holder.planLogoTextView.setVisibility(View.GONE);
        
        // The row prefers the plan name and falls back to the video title when the name is null or
        // empty. The dialog makes a different check: whether the subscription plan object exists.
        if (!TextUtils.isEmpty(categories.get(position).getPlanName())) {
            String planType = categories.get(position).getPlanName();
            holder.planTextView.setText(planType);
        } else {
            String plan = categories.get(position).getVideoData().getTitle();
            holder.planTextView.setText(plan);
        }
        holder.amountTextView.setText(activity.getString(R.string.niara, amount));
        holder.responseTextView.setText(categories.get(position).getStatus());

        // Only the exact status "Paid" is shown in green, and any other value, null included, is
        // shown in red.
        if ("Paid".equals(categories.get(position).getStatus())) {
            holder.responseTextView.setTextColor(activity.getResources().getColor(R.color.green));

        } else {
            holder.responseTextView.setTextColor(activity.getResources().getColor(R.color.red));
        }
        // The timestamp is read as year-month-day with 24-hour time. It is shown again as
        // abbreviated month, day, year and 12-hour time with AM/PM.
        String strCurrentDate = categories.get(position).getUpdatedAt();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date newDate = null;
        // A null or empty timestamp skips parsing, which leaves newDate null.
        if (!TextUtils.isEmpty(strCurrentDate)) {
            try {
                newDate = format.parse(strCurrentDate);
            } catch (ParseException e) {
                Logger.logError(e);
            }
        }
        // If parsing failed, newDate stays null and an empty date is shown.
        format = new SimpleDateFormat("MMM dd yyyy h:mm a");
        // The value is final because the click listener below captures it for the popup.
        final String date = newDate != null ? format.format(newDate) : "";
        holder.dateTextView.setText(date);
        // The bind-time position is captured, and the popup reads the list at that index when the
        // row is clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopup(position, date);
            }
        });

        // Only binding the last row can trigger a load. Example: with 10 items held and a total of
        // 25, binding index 9 calls onLoadMore. With 25 of 25 held, nothing fires.
        if (position >= categories.size() - 1) {
            if(categories.size() < totalDataCount)
                loadMoreListener.onLoadMore();
        }
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.transaction_item_new, viewGroup, false);
        return new TransactionViewHolder(view);
    }

    /**
     * The host implements this to fetch the next page when the last row binds.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Looks up the row's five text views once per inflated row, so later binds reuse them.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {

        private TextView planTextView, amountTextView, responseTextView, dateTextView,planLogoTextView;

        public TransactionViewHolder(View view) {
            super(view);
            planTextView = view.findViewById(R.id.plan_tv);
            amountTextView = view.findViewById(R.id.amount_tv);
            responseTextView = view.findViewById(R.id.response_tv);
            dateTextView = view.findViewById(R.id.date_tv);
            planLogoTextView = view.findViewById(R.id.plan_logo);
        }
    }
}
