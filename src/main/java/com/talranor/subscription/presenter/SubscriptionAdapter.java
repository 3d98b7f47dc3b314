/*
 * RecyclerView adapter that shows one card per subscription plan from a list of PaymentData. Each
 * bind fills the amount, name, period and description, and sets the button label from the plan's
 * subscribed flag. Tapping an unsubscribed plan opens CheckOutActivity for a result and passes the
 * plan's details as extras. The host activity is used for string resources and to launch the
 * checkout.
 */
package com.talranor.subscription.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talranor.R;
import com.talranor.model.PaymentData;
import com.talranor.payment.view.CheckOutActivity;

import java.util.List;

public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.SubscriptionHolder> {

    /**
     * Held by reference and indexed by position, so changes to the list need a notify call before
     * RecyclerView reflects them.
     */
    private List<PaymentData> preferenceSelectedListDetails;
    private Activity activity;
    /**
     * Not used for display; it is only passed on to the checkout screen.
     */
    private final boolean fromDetail;

    public SubscriptionAdapter(Activity activity, List<PaymentData> preferenceSelectedListDetails, boolean fromDetail) {
        this.activity = activity;
        this.preferenceSelectedListDetails = preferenceSelectedListDetails;
        this.fromDetail = fromDetail;
    }


    @Override
    public int getItemCount() {
        return preferenceSelectedListDetails.size();
    }

    @Override
    public void onBindViewHolder(SubscriptionHolder holder, final int position) {

        // The amount fills a placeholder in the niara string resource, so the format comes from
        // the resources.
        holder.amount.setText(activity.getString(R.string.niara, preferenceSelectedListDetails.get(position).getAmount()));
        holder.membership.setText(preferenceSelectedListDetails.get(position).getName());
        // The period label is the plan type with a prefix, for example type "Monthly" shows as "/
        // Monthly".
        holder.period.setText("/ " + preferenceSelectedListDetails.get(position).getType());
        holder.descriptionTv.setText(R.string.subscription_message);

        // Only the value 1 counts as subscribed; any other value shows the subscribe_now label.
        if (preferenceSelectedListDetails.get(position).getIsSubscribe() == 1) {
            holder.subscribeButton.setText(R.string.subscribed);
        } else {
            holder.subscribeButton.setText(R.string.subscribe_now);
        }

        // A new listener replaces the old one on each bind and captures that bind's position,
        // which stays fixed until the row is bound again.
        holder.subscribeButton.setOnClickListener(new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View view) {

                                                          if (preferenceSelectedListDetails.get(position).getIsSubscribe() == 1) {

                                                          } else {
                                                              // The plan is looked up again at click time, so it
                                                              // reflects whatever the list holds at that index
                                                              // when tapped.
                                                              PaymentData plan = preferenceSelectedListDetails.get(position);
                                                              Intent intent = new Intent(activity, CheckOutActivity.class);
                                                              intent.putExtra(activity.getString(R.string.subscription_plan_id), plan.getId());
                                                              // The payment method id is always sent as 1 from
                                                              // this adapter.
                                                              intent.putExtra(activity.getString(R.string.payment_method_id), 1);
                                                              intent.putExtra("item_position", position);
                                                              intent.putExtra("isSubscription", true);
                                                              intent.putExtra("amount", plan.getAmount());
                                                              intent.putExtra("type", plan.getType());
                                                              intent.putExtra("fromDetail", fromDetail);
                                                              // The host activity's onActivityResult must check
                                                              // this same request code to pick up the checkout
                                                              // result.
                                                              activity.startActivityForResult(intent, 986);
                                                          }

                                                      }
                                                  }
        );

    }

    @Override
    public SubscriptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.package_item, parent, false);

        return new SubscriptionHolder(itemView);
    }


    /**
     * Looks up the five views once per inflated row, so binds can reuse them without further
     * findViewById calls.
     */
    public class SubscriptionHolder extends RecyclerView.ViewHolder {

        private TextView amount;
        private TextView membership;
        private TextView period;
        private Button subscribeButton;
        private TextView descriptionTv;

        public SubscriptionHolder(View itemView) {
            super(itemView);

            amount = (TextView) itemView.findViewById(R.id.amount);
            membership = (TextView) itemView.findViewById(R.id.membership);
            period = (TextView) itemView.findViewById(R.id.period);
            subscribeButton = (Button) itemView.findViewById(R.id.subscribe_button);
            descriptionTv = (TextView) itemView.findViewById(R.id.descriptiontv);


        }
    }

    public interface ItemClickInterfaceSubscription {

        void onItemClickListener(Activity activity, Integer subscriptionId, Integer id, int position);
    }

}
