/*
 * Supplies ViewPager pages for a list of banner items. Each page is inflated from item_bannerimage
 * and filled with a poster, title, description and premium and live badges. instantiateItem adds
 * the page to the container and returns the view itself as the page key, which isViewFromObject
 * compares and destroyItem removes. Tapping a page opens DetailPageActivity for the pager's
 * current item.
 */
package com.talranor.home.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talranor.R;
import com.talranor.app.Utils;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.model.HomePageData;

import java.util.List;

public class BannerAdapter extends PagerAdapter
{

    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * The adapter holds the caller's list by reference, and getCount reads its size on each call,
     * so changes to the list need notifyDataSetChanged on the adapter.
     */
    private List<HomePageData> bannerList;
    /**
     * The click listener needs this to look up the item by the pager's current index.
     */
    private final ViewPager viewPager;
    private boolean isLive;

    public BannerAdapter(Context context,List<HomePageData> bannerList,ViewPager viewPager,String page)
    {
        this.mLayoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context=context;
        this.bannerList=bannerList;
        this.viewPager=viewPager;
    }

    @Override
    public void destroyItem(ViewGroup container,int position,Object object)
    {
        // The cast requires the inflated layout's root to be a RelativeLayout, since that root
        // view is the object instantiateItem returned.
        container.removeView((RelativeLayout)object);
    }

    @Override
    public int getCount()
    {
        return bannerList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container,final int position)
    {
        View itemView=mLayoutInflater.inflate(R.layout.item_bannerimage,container,false);

        if(itemView!=null)
        {
            RelativeLayout relativeLayout=(RelativeLayout)itemView.findViewById(R.id.root_banner);
            ImageView bannerImage=(ImageView)itemView.findViewById(R.id.banner_thumb);
            TextView title=(TextView)itemView.findViewById(R.id.title);
            TextView titleDescription=(TextView)itemView.findViewById(R.id.title_description);
            TextView live=(TextView)itemView.findViewById(R.id.live);
            TextView premiumText=(TextView)itemView.findViewById(R.id.premium_text);

            Utils.glideLoadPosterImage(context,bannerList.get(position).getPosterImage(),bannerImage);

            // Because inflate was called with attachToRoot false, the pager container holds the
            // page only after this call.
            container.addView(itemView);

            title.setText(bannerList.get(position).getTitle());
            titleDescription.setText(bannerList.get(position).getDescription());

            // Badges follow integer flags. Exactly 1 shows the badge, and any other value hides it
            // with GONE, so it takes no space.
            if(bannerList.get(position).getIsPremium()==1)
            {
                premiumText.setVisibility(View.VISIBLE);
            }
            else
            {
                premiumText.setVisibility(View.GONE);
            }

            if(bannerList.get(position).getIsLiveVideo()==1)
            {
                live.setVisibility(View.VISIBLE);
                isLive=true;
            }
            else
            {
                live.setVisibility(View.GONE);
                isLive=false;
            }

            // Every page gets its own listener, but each looks up its item by
            // viewPager.getCurrentItem() rather than by position. The intent carries the id, HLS
            // playlist url, poster image and the live flag under two keys.
            relativeLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // live state of the banner currently shown, not of the last page instantiated
                    boolean currentLive=bannerList.get(viewPager.getCurrentItem()).getIsLiveVideo()==1;
                    Intent intent=new Intent(context,DetailPageActivity.class);
                    intent.putExtra(context.getResources().getString(R.string.video_id),bannerList.get(viewPager.getCurrentItem()).getId());
                    intent.putExtra("url",bannerList.get(viewPager.getCurrentItem()).getHlsPlaylistUrl());
                    intent.putExtra(context.getResources().getString(R.string.bitmap_images),bannerList.get(viewPager.getCurrentItem()).getPosterImage());
                    intent.putExtra(context.getString(R.string.livemodule),currentLive);
                    intent.putExtra("isCurrentLive",currentLive);
                    context.startActivity(intent);
                }
            });
        }
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view,Object object)
    {
        // Works because instantiateItem returns the view itself as the page key.
        return view==object;
    }
}
