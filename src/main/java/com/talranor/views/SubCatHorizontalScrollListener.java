package com.talranor.views;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * For a sideways list that loads page by page: when the user scrolls forward to its last item,
 * asks for the next page unless one is loading or the last page is already shown.
 */
public abstract class SubCatHorizontalScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;

    public SubCatHorizontalScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dx <= 0 || isLoading() || isLastPage()) {
            return;
        }
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        if (firstVisible >= 0 && firstVisible + layoutManager.getChildCount() >= layoutManager.getItemCount()) {
            loadMoreItems();
        }
    }

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    public abstract void loadMoreItems();
}
