/*
 * Shows a vertical list of rows, each with a title and its own horizontal list of series, and
 * pages more series into a row as the user scrolls it sideways. Row i takes its items from
 * subCategoryVideoList.get(i) and its title and paging state from subCategoryInfos.get(i), so
 * setSubCategoryInfos must supply a list at least as long before any row binds. A scroll listener
 * asks loadMoreListener for the next page, and the owner hands that page back through
 * setLoadMoreData. Each row's scroll position is saved when its holder is recycled and restored on
 * the next bind.
 */
package com.talranor.webseries.presenter;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talranor.R;
import com.talranor.model.WebSeriesCategoryData;
import com.talranor.model.WebSeriesCategoryDetail;
import com.talranor.subcategory.model.SubCategoryInfo;
import com.talranor.views.SubCatHorizontalScrollListener;
import com.talranor.webseries.view.WebSeriesCategoryActivity;

import java.util.ArrayList;
import java.util.List;

public class WebSeriesSubCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final WebSeriesSubCategoryVideoAdapter.LoadMoreListener loadMoreListener;
    private WebSeriesCategoryActivity activity;
    /**
     * One list per row. Each is the same list object that the row's inner adapter shows, so adding
     * to it here changes that row's contents.
     */
    private List<List> subCategoryVideoList;
    List<SubCategoryInfo> subCategoryInfos = new ArrayList<>();
    /**
     * One pool is shared by all inner lists, so item views that scroll out of one row can be
     * reused by another.
     */
    private RecyclerView.RecycledViewPool viewPool;
    private final int isWebSeries;
    /**
     * Maps a row position to the first visible item of its inner list, saved in onViewRecycled;
     * rows not yet saved read 0.
     */
    private SparseIntArray listPosition = new SparseIntArray();
    /**
     * A single flag for the whole adapter: while any row is loading, every row's listener sees
     * isLoading as true.
     */
    boolean loading = false;

    public WebSeriesSubCategoryAdapter(Activity context, WebSeriesSubCategoryVideoAdapter.LoadMoreListener loadMoreListener,
                                       List<List> subCategoryVideoList, int isWebSeries) {
        // Because of this cast, the adapter can only be built with a WebSeriesCategoryActivity;
        // any other activity throws ClassCastException.
        this.activity = (WebSeriesCategoryActivity) context;
        this.loadMoreListener = loadMoreListener;
        this.subCategoryVideoList = subCategoryVideoList;
        this.isWebSeries = isWebSeries;
        viewPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    public int getItemCount() {
        return subCategoryVideoList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
        final List category = this.subCategoryVideoList.get(position);
        final SubCategoryInfo pageInfo = this.subCategoryInfos.get(position);

        categoryHolder.newName.setText(pageInfo.getCategoryTitle());
        categoryHolder.setData(category);

        int state;
        // The >= 0 check skips restoring when the saved value is -1, which
        // findFirstVisibleItemPosition returns when no item is visible.
        if ((state = listPosition.get(position, 0)) >= 0) {
            categoryHolder.layoutManager.scrollToPositionWithOffset(state, 0);
        }

        // Earlier listeners are cleared before a new one is added on every bind, so a reused
        // holder keeps only one.
        categoryHolder.videosRecycler.clearOnScrollListeners();
        categoryHolder.videosRecycler.addOnScrollListener(new SubCatHorizontalScrollListener
                (categoryHolder.layoutManager) {
                    @Override
                    public boolean isLastPage() {
                       // The row is on its last page once the loaded count equals the server's
                       // total, for example 40 items loaded out of a total of 40.
                       return subCategoryInfos.get(holder.getAdapterPosition()).getTotalData()  == subCategoryVideoList.get(holder.getAdapterPosition()).size();
                    }

                    @Override
                    public boolean isLoading() {
                        return loading;
                    }

                    @Override
                    public final void loadMoreItems() {
                        final SubCategoryInfo pageInfo = subCategoryInfos.get(holder.getAdapterPosition());
                        if (pageInfo != null) {
                            categoryHolder.videoAdapter.setLoading(true);
                            loading = true;
                            // Posting moves the notify out of the scroll callback, where
                            // RecyclerView rejects adapter changes, and the request is sent right
                            // after it.
                            categoryHolder.videosRecycler.post(new Runnable() {
                                @Override
                                public void run() {
                                    categoryHolder.videoAdapter.notifyDataSetChanged();
                                    // The row position and the inner adapter travel with the
                                    // request so that the reply can be written back to the same
                                    // row through setLoadMoreData.
                                    loadMoreListener.onLoadMore(pageInfo.getCategoryType(), pageInfo.getCurrentPage(),
                                            holder.getAdapterPosition(),pageInfo.getLastPage(), pageInfo.getSubCategoryType(),
                                            pageInfo.getSubCategoryId(), categoryHolder.videoAdapter);
                                }
                            });
                        }
                    }
                });
    }


    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_movies_category,
                parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        // Saves the index of the first visible item under the row's position, and onBindViewHolder
        // scrolls back to it with zero offset; for example, a row leading with item 7 reopens at
        // item 7.
        int findLastVisibleItemPosition = ((CategoryViewHolder) holder).layoutManager.
                findFirstVisibleItemPosition();
        listPosition.put(position, findLastVisibleItemPosition);
        super.onViewRecycled(holder);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView newName;
        RecyclerView videosRecycler;
        LinearLayoutManager layoutManager;
        WebSeriesSubCategoryVideoAdapter videoAdapter;

        public CategoryViewHolder(View view) {
            super(view);
            newName = view.findViewById(R.id.new_name);
            videosRecycler = view.findViewById(R.id.videos_recycler);
            layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            videoAdapter = new WebSeriesSubCategoryVideoAdapter(activity,isWebSeries);
            videosRecycler.setLayoutManager(layoutManager);
            videosRecycler.setRecycledViewPool(viewPool);
            videosRecycler.setHasFixedSize(true);
            videosRecycler.setNestedScrollingEnabled(false);
            videosRecycler.setAdapter(videoAdapter);
        }

        public void setData(List<WebSeriesCategoryData> webSeriesCategoryData) {
            // Assigns the list itself rather than a copy, so later additions to it reach this row.
            videoAdapter.items = webSeriesCategoryData;
            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called after a page arrives: advances the page counter, then adds the items and clears the
     * loading flag two seconds later.
     */
    public void setLoadMoreData(final WebSeriesCategoryDetail detail, final int position, final WebSeriesSubCategoryVideoAdapter videoAdapter) {
        SubCategoryInfo pageInfo = subCategoryInfos.get(position);
        if (pageInfo != null) {
            // For example, a reply for page 3 sets the counter to 4, so the next load asks for
            // page 4.
            pageInfo.setCurrentPage(detail.getCurrentPage() + 1);
        }
        // Handler() binds to the calling thread's Looper, so this method must run on a thread that
        // has one, such as the main thread. Until the delay ends, loading stays true, so no row
        // starts another request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
                videoAdapter.setLoading(false);
                subCategoryVideoList.get(position).addAll(detail.getData());
                if (!subCategoryVideoList.isEmpty())
                    videoAdapter.notifyDataSetChanged();
            }
        }, 2000);

    }

    /**
     * Replaces the reference. Call this before any row binds, and keep it index-aligned with
     * subCategoryVideoList.
     */
    public void setSubCategoryInfos(List<SubCategoryInfo> subCategoryInfos) {
        this.subCategoryInfos = subCategoryInfos;
    }


}
