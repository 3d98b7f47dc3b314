/*
 * Builds the home screen's vertical list. Position 0 is a banner pager advanced by a timer, and
 * each later position is a category row with a horizontal RecyclerView backed by
 * HomeVideosAdapter. Each row's child adapter and its item list are cached under key position - 1
 * in childAdapters and dataChild. A rebound row therefore reuses them, and pages appended by
 * setLoadMoreData persist. Each child reports load-more requests through the shared listener with
 * its row key, and the caller returns the response through setLoadMoreData with that key.
 * clearData drops the caches and clearTimer stops the banner timer.
 */
package com.talranor.home.presenter;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talranor.R;
import com.talranor.interfaces.FavouriteVideo;
import com.talranor.model.HomePageData;
import com.talranor.model.HomePageResponse;
import com.talranor.views.FadePageTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class MainRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Scratch references reassigned on every category bind; they hold whichever row was bound
     * last.
     */
    List<HomePageData> currentVideos;
    private HomeVideosAdapter childRecyclerAdapter;
    Map<Integer, HomeVideosAdapter> childAdapters = new HashMap<>();
    private final HomeVideosAdapter.LoadMoreListener loadMoreListener;
    /**
     * Each value is the same list instance given to that row's child adapter, so appending here
     * changes what the child shows.
     */
    private Map<Integer, List> dataChild = new HashMap<>();
    private static final int TYPE_BANNER = 0;
    private final List<HomePageData> bannerData;
    private final FavouriteVideo favouriteVideo;
    /**
     * Indexed by row key like pageResponses; each entry becomes the child's categoryType.
     */
    private final ArrayList<String> typeApiValues;
    /**
     * currentpage is the next banner page index the timer shows. totalpage is the wrap limit, 6
     * until a non-empty banner binds.
     */
    private int currentpage = 0;
    private int totalpage = 6;
    private Activity context;
    /**
     * Set when the timer is scheduled, so only one timer is scheduled until clearTimer resets it.
     */
    private boolean timerStarted;
    private Timer timer;

    private static final int TYPE_CATEGORY = 1;
    List<HomePageResponse> pageResponses;

    public MainRecyclerAdapter(Activity context, List<HomePageResponse> pageResponses, FavouriteVideo favouriteVideo, ArrayList<String> typeApiValues, HomeVideosAdapter.LoadMoreListener loadMoreListener, List<HomePageData> bannerData) {
        this.context = context;
        this.pageResponses = pageResponses;
        this.favouriteVideo = favouriteVideo;
        this.typeApiValues = typeApiValues;
        this.loadMoreListener = loadMoreListener;
        this.bannerData = bannerData;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_BANNER;
        } else {
            return TYPE_CATEGORY;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_BANNER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false);
            return new BannerViewHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parent_home, parent, false);
            return new RecentVideosHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BannerViewHolder) {
            // With no banners, the pager, indicator and empty text are all hidden. With banners,
            // the empty text stays hidden and a new BannerAdapter is attached on every bind.
            if (bannerData.isEmpty()) {
                ((BannerViewHolder) holder).emptyText.setVisibility(View.GONE);
                ((BannerViewHolder) holder).viewPager.setVisibility(View.GONE);
                ((BannerViewHolder) holder).indicator.setVisibility(View.GONE);
            } else {
                ((BannerViewHolder) holder).emptyText.setVisibility(View.GONE);
                ((BannerViewHolder) holder).viewPager.setVisibility(View.VISIBLE);
                BannerAdapter bannerAdapter = new BannerAdapter(context, bannerData,
                        ((BannerViewHolder) holder).viewPager, "");
                ((BannerViewHolder) holder).viewPager.setAdapter(bannerAdapter);
                ((BannerViewHolder) holder).viewPager.setPageTransformer(false,
                        new FadePageTransformer());
                // The wrap limit follows the banner count, and the offscreen limit equal to that
                // count keeps every page in memory.
                totalpage = bannerData.size();
                ((BannerViewHolder) holder).viewPager.setOffscreenPageLimit(totalpage);
                // The indicator is shown and attached only for two or more pages; with one page
                // its visibility is left as it was.
                if (bannerData.size() > 1) {
                    ((BannerViewHolder) holder).indicator.setVisibility(View.VISIBLE);
                    ((BannerViewHolder) holder).indicator.setViewPager(((BannerViewHolder) holder).viewPager);
                }
                setAutoSwipe(((BannerViewHolder) holder));
            }
        } else {
            // Position 0 is the banner, so category rows are offset by one
            HomeVideosAdapter existingAdapter = childAdapters.get(position - 1);
            // A cached row reuses its list. Otherwise the response data is copied into a new
            // ArrayList, so appended pages go into that copy instead of the response's list.
            if (existingAdapter != null) {
                currentVideos = dataChild.get(position - 1);
            } else {
                currentVideos = new ArrayList<>();
                currentVideos.addAll(pageResponses.get(position - 1).getData());
                // Keyed by row, so a rebound row finds its own entry.
                dataChild.put(position - 1, currentVideos);
            }
            // A row with no videos drops its adapter and hides its header.
            if (!currentVideos.isEmpty()) {

                if (existingAdapter != null) {
                    childRecyclerAdapter = existingAdapter;
                } else {
                    // A new child is seeded from the row's response. For example, page 1 of 3 with
                    // total 30 gives currentPage 2, so the first load-more asks for page 2.
                    childRecyclerAdapter = new HomeVideosAdapter(context, currentVideos, favouriteVideo,
                            typeApiValues.get(position - 1), loadMoreListener, (position - 1));
                    childRecyclerAdapter.setTotalCount(pageResponses.get(position - 1).getTotal());
                    childRecyclerAdapter.setCurrentPage(pageResponses.get(position - 1).getCurrentPage() + 1);
                    childRecyclerAdapter.setLastPage(pageResponses.get(position - 1).getLastPage());
                    childAdapters.put(position - 1, childRecyclerAdapter);
                }
                // A new horizontal layout manager is set on every bind, and the row scrolls back
                // to its start.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                ((RecentVideosHolder) holder).childRecyclerView.setLayoutManager(layoutManager);
                ((RecentVideosHolder) holder).childRecyclerView.setAdapter(childRecyclerAdapter);
                ((RecentVideosHolder) holder).childRecyclerView.setHasFixedSize(true);
                ((RecentVideosHolder) holder).childRecyclerView.setNestedScrollingEnabled(false);
                ((RecentVideosHolder) holder).childRecyclerView.setFocusable(false);
                ((RecentVideosHolder) holder).childRecyclerView.scrollTo(0, 0);
                ((RecentVideosHolder) holder).header.setText(pageResponses.get(position - 1).getCategoryName());
                ((RecentVideosHolder) holder).header.setVisibility(View.VISIBLE);
            } else {
                ((RecentVideosHolder) holder).childRecyclerView.setAdapter(null);
                ((RecentVideosHolder) holder).header.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // One row per category response plus the banner at position 0.
        return pageResponses.size() + 1;
    }

    // Advances the banner pager every 7 seconds, wrapping back to the first page
    private void setAutoSwipe(BannerViewHolder holder) {
        // The flag is set when the timer is scheduled, so a rebind keeps the running timer.
        if (!timerStarted) {
            // Handler() binds to the looper of the thread running the bind, so pageRunnable runs
            // there. The Timer thread only posts to it, 500 ms after scheduling and then every
            // 7000 ms.
            final Handler handler = new Handler();
            final Runnable pageRunnable = new Runnable() {
                public void run() {
                    // With 3 pages, successive ticks show pages 0, 1 and 2; the next tick finds 3
                    // and resets to page 0.
                    if (currentpage >= totalpage) {
                        currentpage = 0;
                    }
                    holder.viewPager.setCurrentItem(currentpage, false);
                    currentpage++;
                }
            };
            timer = new Timer();
            timerStarted = true;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(pageRunnable);
                }
            }, 500, 7000);
        }
    }

    public class RecentVideosHolder extends RecyclerView.ViewHolder {
        private RecyclerView childRecyclerView;
        private TextView header;

        public RecentVideosHolder(View viewVideo) {
            super(viewVideo);
            header = viewVideo.findViewById(R.id.new_name);
            childRecyclerView = viewVideo.findViewById(R.id.new_videos_recycler);
        }
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        ViewPager viewPager;
        CircleIndicator indicator;
        TextView emptyText;

        public BannerViewHolder(View view) {
            super(view);
            viewPager = view.findViewById(R.id.view_pager);
            indicator = view.findViewById(R.id.indicator);
            emptyText = view.findViewById(R.id.banner_empty_text);
        }
    }

    /**
     * position is the parentPosition a child reported, the key of its row in childAdapters and
     * dataChild.
     */
    public void setLoadMoreData(HomePageResponse pageResponse, int position) {
        // The key must belong to a row bound since the last clearData. Otherwise the map lookups
        // return null and these calls throw. The child's paging is updated and the page appended
        // before setLoading(false) hides the loader. The row is refreshed only when its list is
        // non-empty.
        childAdapters.get(position).setCurrentPage(pageResponse.getCurrentPage() + 1);
        childAdapters.get(position).setLastPage(pageResponse.getLastPage());
        childAdapters.get(position).setTotalCount(pageResponse.getTotal());
        dataChild.get(position).addAll(pageResponse.getData());
        childAdapters.get(position).setLoading(false);
        if (!dataChild.get(position).isEmpty()) {
            childAdapters.get(position).notifyDataSetChanged();
        }
    }

    /**
     * Must be called whenever the rows change, or rebound rows keep their old child adapters.
     */
    public void clearData() {
        dataChild.clear();
        childAdapters.clear();
    }

    /**
     * Cancels and purges the timer and resets the flag so the next banner bind schedules a new
     * one. currentpage is kept, so the new timer resumes from where the old one stopped.
     */
    public void clearTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timerStarted = false;
        }
    }
}
