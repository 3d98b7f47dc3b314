/*
 * Holds the loading row's progress bar, which HomeVideosAdapter tints, shows, and later hides
 * through setLoading(false).
 */
package com.talranor.home.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.talranor.R;

public class PaginationViewHolder extends RecyclerView.ViewHolder {
    public final ProgressBar progressBar;

    public PaginationViewHolder(View itemView) {
        super(itemView);
        progressBar = itemView.findViewById(R.id.itemProgressbar);
    }
}
