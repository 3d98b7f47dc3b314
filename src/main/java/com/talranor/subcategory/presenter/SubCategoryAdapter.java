/*
 * Builds a vertical list of rows, one per subcategory, each holding its own horizontal
 * RecyclerView of videos. Row data sits in two lists matched by position: subCategoryVideoList
 * holds the videos, and categoryInfos, supplied through setSubCategoryInfos, holds the title,
 * total count and paging state. When a row's scroll listener asks for more items, the adapter sets
 * the shared loading flag and calls the LoadMoreListener. The caller later passes the fetched page
 * to setLoadMoreData, which appends it to that row. All inner lists share one view pool, and each
 * row's first visible item is saved on recycle and restored on bind.
 */
package com.talranor.subcategory.presenter;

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
import com.talranor.model.HomePageData;
import com.talranor.model.HomePageResponse;
import com.talranor.subcategory.model.SubCategoryInfo;
import com.talranor.subcategory.view.SubCategoryActivity;
import com.talranor.views.SubCatHorizontalScrollListener;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final SubCategoryVideoAdapter.LoadMoreListener loadMoreListener;
    /**
     * Passed to every inner video adapter; a value of 1 makes its cards show the web series name
     * instead of the title.
     */
    private final int isWebSeries;
    private SubCategoryActivity activity;
    /**
     * One flag shared by all rows, so while any row is loading, isLoading reports true for every
     * row and none starts another request.
     */
    boolean loadingMore = false;
    /**
     * The outer index is the row. Each inner list is handed by reference to that row's video
     * adapter and appended in place by setLoadMoreData.
     */
    private List<List> subCategoryVideoList;
    /**
     * Maps a row position to its first visible inner item, saved in onViewRecycled. A missing
     * entry reads as 0.
     */
    private SparseIntArray listPosition = new SparseIntArray();
    private RecyclerView.RecycledViewPool viewPool;
    /**
     * onBindViewHolder and the scroll listener index this by row position, so it must hold as many
     * entries as subCategoryVideoList before rows are bound.
     */
    List<SubCategoryInfo> categoryInfos = new ArrayList<>();


    public SubCategoryAdapter(Activity activity, SubCategoryVideoAdapter.LoadMoreListener loadMoreListener, List<List> dataList, int isWebSeries) {
        // The cast requires a SubCategoryActivity; any other Activity throws ClassCastException
        // here.
        this.activity = (SubCategoryActivity) activity;
        this.loadMoreListener = loadMoreListener;
        this.subCategoryVideoList = dataList;
        this.isWebSeries = isWebSeries;
        viewPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    public int getItemCount() {
        // The row count comes from the video lists, not from categoryInfos.
        return subCategoryVideoList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
        final List videoModelArrayList = subCategoryVideoList.get(position);
        final SubCategoryInfo subCategoryInfo = categoryInfos.get(position);

        categoryHolder.titleText.setText(subCategoryInfo.getCategoryTitle());
        // The inner adapter receives this same list object, so later appends to it show up there
        // after a notify.
        categoryHolder.setData(videoModelArrayList);
        // A row that was never recycled starts at item 0. findFirstVisibleItemPosition can store
        // NO_POSITION (-1), and the check below skips restoring in that case.
        int scrollPosition = listPosition.get(position, 0);

        if (scrollPosition >= 0) {
            categoryHolder.layoutManager.scrollToPositionWithOffset(scrollPosition, 0);
        }

        // Earlier listeners are cleared before a new one is added on every bind, so a reused
        // holder keeps only one.
        categoryHolder.videosRecycler.clearOnScrollListeners();
        categoryHolder.videosRecycler.addOnScrollListener(new SubCatHorizontalScrollListener(categoryHolder.layoutManager) {
            @Override
            public boolean isLastPage() {
                // Reads the holder's current adapter position instead of the bound one, because
                // the row may have moved since binding. The row counts as complete only when the
                // loaded count equals the server total exactly, for example total 40 with 40 items
                // loaded.
                return categoryInfos.get(holder.getAdapterPosition()).getTotalData() == subCategoryVideoList.get(holder.getAdapterPosition()).size();
            }

            @Override
            public boolean isLoading() {
                return loadingMore;
            }

            @Override
            public final void loadMoreItems() {
                final SubCategoryInfo subCategoryInfo1 = categoryInfos.get(holder.getAdapterPosition());
                if (subCategoryInfo1 != null) {
                    // With loading on, the inner adapter turns its last position into a loader
                    // view. The notify is posted because RecyclerView does not allow adapter
                    // changes from inside a scroll callback.
                    categoryHolder.videoAdapter.setLoading(true);
                    loadingMore = true;
                    categoryHolder.videosRecycler.post(new Runnable() {
                        @Override
                        public void run() {
                            categoryHolder.videoAdapter.notifyDataSetChanged();
                            // The category type goes into the listener's loadMoreURL parameter.
                            // The inner adapter is passed as well, matching the last argument that
                            // setLoadMoreData expects.
                            loadMoreListener.onLoadMore(subCategoryInfo1.getCategoryType(),
                                    subCategoryInfo1.getCurrentPage(), holder.getAdapterPosition(),
                                    subCategoryInfo1.getLastPage(), subCategoryInfo1.getSubCategoryType(), subCategoryInfo1.getSubCategoryId(),categoryHolder.videoAdapter);
                        }
                    });
                }
            }

        });
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.activity_movies_category, parent, false);
        return new CategoryViewHolder(view);

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The row's scroll offset is saved under its adapter position, so the same row restores it
        // when bound again.
        int position = holder.getAdapterPosition();
        LinearLayoutManager layoutManager = ((CategoryViewHolder) holder).layoutManager;
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        listPosition.put(position, firstVisibleItemPosition);
        super.onViewRecycled(holder);
    }

    /**
     * Advances the row's page counter. The new items are appended and the loading flag cleared
     * after a 2000 ms delay, so the loader stays visible until then.
     */
    public void setLoadMoreData(final HomePageResponse homePageResponse, final int position, final SubCategoryVideoAdapter videoAdapter) {

        // Only the page counter moves now; it becomes the response's page plus one, so a response
        // for page 2 makes the next request ask for page 3.
        final SubCategoryInfo subCategoryInfo = categoryInfos.get(position);
        if (subCategoryInfo != null) {
            subCategoryInfo.setCurrentPage((homePageResponse.getCurrentPage() + 1));
        }
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingMore = false;
                videoAdapter.setLoading(false);
                // Appends to the list the inner adapter already shows. Because setLoading(false)
                // ran first, the notify redraws the last position as a normal card instead of the
                // loader.
                subCategoryVideoList.get(position).addAll(homePageResponse.getData());
                if (!subCategoryVideoList.isEmpty()) {
                    videoAdapter.notifyDataSetChanged();
                }

            }
        }, 2000);
    }

    public void setSubCategoryInfos(List<SubCategoryInfo> subCategoryInfos) {
        // Keeps the caller's list itself, not a copy, so page counters updated here are visible to
        // whoever holds that list.
        this.categoryInfos = subCategoryInfos;
    }

    /**
     * Each row holder creates its own horizontal layout manager and inner adapter once; later
     * binds only swap the data.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        RecyclerView videosRecycler;
        TextView titleText;
        LinearLayoutManager layoutManager;
        SubCategoryVideoAdapter videoAdapter;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.new_name);
            videosRecycler = itemView.findViewById(R.id.videos_recycler);
            layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            videoAdapter = new SubCategoryVideoAdapter(activity, isWebSeries);
            videosRecycler.setLayoutManager(layoutManager);
            videosRecycler.setRecycledViewPool(viewPool);
            videosRecycler.setHasFixedSize(true);
            videosRecycler.setNestedScrollingEnabled(false);
            videosRecycler.setAdapter(videoAdapter);

        }

        public void setData(List<HomePageData> homePageResponseModel) {
            // Replaces the inner adapter's list reference directly and redraws the whole row.
            videoAdapter.videos = homePageResponseModel;
            videoAdapter.notifyDataSetChanged();
        }
    }
}
