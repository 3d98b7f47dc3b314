/*
 * Binds a list of comment records to RecyclerView rows and reports row actions back through two
 * callback interfaces. Rows whose user type matches the customer type string and that carry a
 * customer get a capitalized name, a profile picture, a reply counter and a delete control that
 * only the signed-in author sees. Every row gets its text and date. When the last row is bound and
 * the list holds fewer items than the total set through setTotalCount, the adapter asks
 * LoadMoreListener for the page kept in currentPage, which the caller updates with setCurrentPage.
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

public class CommentsFragmentAdapter extends RecyclerView.Adapter<CommentsFragmentAdapter.CommentsFragmentHolder> {
    ReplyComment replyComment;
    private int layout;
    private Activity mContext;
    /**
     * Starts at 1 and changes only through setCurrentPage; the adapter never advances it itself.
     */
    private int currentPage = 1;
    private int lastPage = 1;
    /**
     * The constructor keeps the caller's list reference, so the caller's changes show up on the
     * next bind once the adapter is notified.
     */
    private List<Data> dataArrayList;
    /**
     * Stays zero until setTotalCount is called, so no load-more request can fire before then,
     * because the list size is never below zero.
     */
    int totalCount;

    private boolean loading;
    private final LoadMoreListener loadMoreListener;

    public CommentsFragmentAdapter(int layout, Activity context, List<Data> dataArrayList, ReplyComment replyComment, LoadMoreListener onLoadMoreListener) {
        this.dataArrayList = dataArrayList;
        this.mContext = context;
        this.layout = layout;
        this.replyComment = replyComment;
        loadMoreListener = onLoadMoreListener;
    }

    /**
     * Sets the text only when the comment is non-null. A 250-character comment goes to
     * Utils.makeTextViewResizable with 3 lines and the read-more label, while one of exactly 200
     * characters is shown in full.
     */
    private void checkNullComment(int position, CommentsFragmentHolder viewHolder) {
        if (dataArrayList.get(position).getComment() != null) {
            viewHolder.comment.setText(dataArrayList.get(position).getComment());
            if (dataArrayList.get(position).getComment().length() > 200) {
                Utils.makeTextViewResizable(mContext, viewHolder.comment, 3, mContext.getString(R.string.read_more_text), true, null);
            }
        }

    }

    @Override
    public int getItemCount() {
        return dataArrayList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so a comment's id changes whenever rows before it are removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView never reuses a
        // holder from one position at another, and each holder keeps the listeners set for its own
        // row.
        return position;
    }

    /**
     * Stores the server-side total that the load-more check compares against.
     */
    public void setTotalCount(int totalItemCount) {
        this.totalCount = totalItemCount;
    }


    public boolean isLoading() {
        return loading;
    }


    @Override
    public void onBindViewHolder(CommentsFragmentHolder viewHolder, final int position) {

        // getUserType must not be null here; rows of any other user type skip straight to the text
        // and date below.
        if (dataArrayList.get(position).getUserType().equals(mContext.getString(R.string.customer_type))) {
            if (dataArrayList.get(position).getCustomer() != null) {
                String nameCapitalize = dataArrayList.get(position).getCustomer().getName();
                // An empty name is left as it is, because substring(0, 1) needs at least one
                // character. This still throws on a null name.
                if (!nameCapitalize.isEmpty()) {
                    // Only the first character is uppercased: "maya" becomes "Maya" and "mAYA"
                    // becomes "MAYA".
                    nameCapitalize = nameCapitalize.substring(0, 1).toUpperCase() + nameCapitalize.substring(1);
                }
                viewHolder.userNameComment.setText(nameCapitalize);
                Utils.commentPicture(mContext, dataArrayList.get(position).getCustomer().getProfilePicture(), viewHolder.commentPic);
                // getReplyComment is read without a null check, so rows that reach this point must
                // carry a reply summary. A total of 3 shows the view label, 3 and the plural
                // label; 1 uses the singular label; 0 or less hides the link.
                int length = dataArrayList.get(position).getReplyComment().getTotal();
                if (length > 1) {
                    viewHolder.viewAllReplies.setVisibility(View.VISIBLE);
                    viewHolder.viewAllReplies.setText(mContext.getString(R.string.view) + " " + length + " " + mContext.getString(R.string.replies));
                } else if (length == 1) {
                    viewHolder.viewAllReplies.setVisibility(View.VISIBLE);
                    viewHolder.viewAllReplies.setText(mContext.getString(R.string.view) + " " + length + " " + mContext.getString(R.string.reply_text));
                } else {
                    viewHolder.viewAllReplies.setVisibility(View.GONE);
                }
                // Both click handlers use the position captured at bind time. The first argument
                // is true for the view-all link and false for the reply button.
                viewHolder.viewAllReplies.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replyComment.onReplyClicked(true, dataArrayList.get(position).getCommentId(), dataArrayList.get(position));
                    }
                });

                viewHolder.replyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replyComment.onReplyClicked(false, dataArrayList.get(position).getCommentId(), dataArrayList.get(position));
                    }
                });

                // The signed-in id comes from preferences with a default of 0, so with no stored
                // id the control shows only for a customer whose id is 0.
                int loginUserId = AppController.getIntegerPreferences("user_id", 0);
                if (loginUserId == dataArrayList.get(position).getCustomer().getId()) {
                    viewHolder.deleteComment.setVisibility(View.VISIBLE);

                    viewHolder.deleteComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // After rows are removed, the position captured at bind time can be
                            // past the end of the list, so the callback is skipped rather than
                            // reading a missing index.
                            if (position < dataArrayList.size()) {
                                replyComment.onCommentDeleted(dataArrayList.get(position).getCommentId(), position);
                            }

                        }
                    });
                } else {
                    viewHolder.deleteComment.setVisibility(View.GONE);

                }
            }

        }
        // Text and date are set for every row, including non-customer rows that skip the block
        // above.
        checkNullComment(position, viewHolder);
        viewHolder.dateComment.setText(dataArrayList.get(position).getCreatedAt());

        // This fires when the last row is bound. With 10 items and a total of 25, binding position
        // 9 calls onLoadMore(currentPage); at 25 of 25 nothing happens.
        if (position >= dataArrayList.size() - 1) {
            int dataSize = dataArrayList.size();
            if (dataSize < totalCount) {
                loadMoreListener.onLoadMore(currentPage);
            }
        }


    }

    @Override
    public CommentsFragmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is inflated from the layout id given to the constructor, whatever the view
        // type.
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new CommentsFragmentHolder(view);
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * In both methods parentId receives the comment's id, and position is the row index at bind
     * time.
     */
    public interface ReplyComment {
        void onReplyClicked(boolean viewReply, String parentId, Data data);

        void onCommentDeleted(String parentId, int position);
    }

    public class CommentsFragmentHolder extends RecyclerView.ViewHolder {
        private TextView comment;
        private ImageView commentPic;
        private TextView userNameComment;
        private TextView dateComment;
        private final TextView viewAllReplies;
        private final TextView replyBtn;
        private TextView deleteComment;

        public CommentsFragmentHolder(View itemView) {
            super(itemView);
            commentPic = (ImageView) itemView.findViewById(R.id.profile_image);
            comment = (TextView) itemView.findViewById(R.id.raw_comment);
            userNameComment = (TextView) itemView.findViewById(R.id.name);
            dateComment = (TextView) itemView.findViewById(R.id.date);
            viewAllReplies = itemView.findViewById(R.id.reply_view_all);
            replyBtn = itemView.findViewById(R.id.replay_to_comment);
            deleteComment = itemView.findViewById(R.id.delete);
        }
    }

    /**
     * Receives the value last passed to setCurrentPage, or 1 if none was set.
     */
    public interface LoadMoreListener {
        void onLoadMore(int currentPage);
    }


}
