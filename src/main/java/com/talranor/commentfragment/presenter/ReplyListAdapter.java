/*
 * Binds reply records to RecyclerView rows and reports delete taps through DeleteReply. It applies
 * the same row rules as the comment list: customer rows that carry a customer get a capitalized
 * name, a picture and a delete control only their author sees. Every row gets its text and date.
 * There is no paging and no reply counter.
 */
package com.talranor.commentfragment.presenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Utils;
import com.talranor.model.Data;

import java.util.List;

public class ReplyListAdapter extends RecyclerView.Adapter<ReplyListAdapter.ReplyFragmentHolder> {
    private int layout;
    private Activity mContext;
    /**
     * A final reference to the caller's list, so items added or removed there appear once the
     * adapter is notified.
     */
    private final List<Data> replyData;
    private DeleteReply deleteReply;


    public ReplyListAdapter(int layout, Activity context, List<Data> viewDetails, DeleteReply deleteReply) {
        this.mContext = context;
        this.layout = layout;
        this.replyData = viewDetails;
        this.deleteReply = deleteReply;
    }

    /**
     * Uses the same 200-character threshold as the comment list: 201 characters or more collapse
     * to three lines with a read-more label, and null text leaves the view untouched.
     */
    private void checkNullComment(int position, ReplyFragmentHolder viewHolder) {
        if (replyData.get(position).getComment() != null) {
            viewHolder.reply.setText(replyData.get(position).getComment());
            if (replyData.get(position).getComment().length() > 200) {
                Utils.makeTextViewResizable(mContext, viewHolder.reply, 3, mContext.getString(R.string.read_more_text), true, null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return replyData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders, and the click listeners they carry, are
        // never shared between positions.
        return position;
    }


    @Override
    public void onBindViewHolder(ReplyFragmentHolder viewHolder, final int position) {
        // getUserType must not be null; non-customer rows go straight to the text and date.
        if (replyData.get(position).getUserType().equals(mContext.getString(R.string.customer_type))) {
            if (replyData.get(position).getCustomer() != null) {
                String nameCapitalize = replyData.get(position).getCustomer().getName();
                // An empty or null customer name is shown as it is.
                if (nameCapitalize != null && !nameCapitalize.isEmpty()) {
                    // For example, "lee" becomes "Lee".
                    nameCapitalize = nameCapitalize.substring(0, 1).toUpperCase() + nameCapitalize.substring(1);
                }
                viewHolder.userName.setText(nameCapitalize);
                Utils.commentPicture(mContext, replyData.get(position).getCustomer().getProfilePicture(), viewHolder.replyPic);

                // With no stored id, the preference default of 0 is what gets compared with the
                // customer id.
                int loginUserId = AppController.getIntegerPreferences("user_id", 0);
                if (loginUserId == replyData.get(position).getCustomer().getId()) {
                    viewHolder.deleteComment.setVisibility(View.VISIBLE);

                    viewHolder.deleteComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the reply's comment id together with the position captured
                            // when the row was bound.
                            deleteReply.onReplyDeleted(replyData.get(position).getCommentId(), position);
                        }
                    });
                } else {
                    viewHolder.deleteComment.setVisibility(View.GONE);

                }
            }

        }
        checkNullComment(position, viewHolder);
        viewHolder.date.setText(replyData.get(position).getCreatedAt());
    }

    @Override
    public ReplyFragmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is inflated from the layout id given to the constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ReplyFragmentHolder(view);
    }


    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * The implementer receives the reply's id and its row index at bind time.
     */
    public interface DeleteReply {
        void onReplyDeleted(String parentId, int position);
    }

    public class ReplyFragmentHolder extends RecyclerView.ViewHolder {
        private TextView reply;
        private ImageView replyPic;
        private TextView userName;
        private TextView date;
        private TextView deleteComment;

        public ReplyFragmentHolder(View itemView) {
            super(itemView);
            replyPic = (ImageView) itemView.findViewById(R.id.profile_image);
            reply = (TextView) itemView.findViewById(R.id.raw_comment);
            userName = (TextView) itemView.findViewById(R.id.name);
            date = (TextView) itemView.findViewById(R.id.date);
            deleteComment = itemView.findViewById(R.id.delete);


        }
    }


}
