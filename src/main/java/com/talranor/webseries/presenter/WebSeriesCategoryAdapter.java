/*
 * Shows web series categories as cards, each with a title and a thumbnail rounded at its top
 * corners. When a card is tapped and the network check passes, it opens WebSeriesActivity for that
 * category. The list given to the constructor is held as is and only read here, so changes to it
 * appear only after the owner notifies this adapter.
 */
package com.talranor.webseries.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talranor.R;
import com.talranor.app.Utils;
import com.talranor.model.WebSeriesCategoryData;
import com.talranor.webseries.view.WebSeriesActivity;

import java.util.List;

public class WebSeriesCategoryAdapter extends RecyclerView.Adapter<WebSeriesCategoryAdapter.WebSeriesCategoryViewHolder> {

    private final List<WebSeriesCategoryData> mWebSeriesCategoryDataList;
    private final Activity mActivity;


    public WebSeriesCategoryAdapter(Activity activity, List<WebSeriesCategoryData>
            webSeriesCategoryDataList) {
        this.mActivity = activity;
        this.mWebSeriesCategoryDataList = webSeriesCategoryDataList;
    }

    @Override
    public int getItemCount() {
        return mWebSeriesCategoryDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final WebSeriesCategoryViewHolder holder, final int position) {
        // The item layout has a view-more icon; it is hidden on every bind so that no reused
        // holder shows it.
        holder.viewMoreImageView.setVisibility(View.GONE);
        holder.title.setText(mWebSeriesCategoryDataList.get(position).getTitle());
        Utils.glideLoadImageTopCorners(mActivity, mWebSeriesCategoryDataList.get(position).
                getThumbnailImageVideoHome(), holder.thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.checkNetworkAndShowDialog(mActivity)) {
                    WebSeriesCategoryData webSeriesCategoryData = mWebSeriesCategoryDataList.get(position);
                    Intent intent = new Intent(mActivity, WebSeriesActivity.class);
                    // The id is sent as a string under "type" and isWebSeries is the literal true,
                    // so the next screen receives this category along with the web series flag.
                    intent.putExtra("type", String.valueOf(webSeriesCategoryData.getId()));
                    intent.putExtra("title", webSeriesCategoryData.getTitle());
                    intent.putExtra("isWebSeries", true);
                    mActivity.startActivity(intent);

                }
            }
        });
    }

    @NonNull
    @Override
    public WebSeriesCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the parent's context with attachToRoot false, because RecyclerView adds
        // the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewall_item_list, parent, false);
        return new WebSeriesCategoryViewHolder(itemView);
    }


    public class WebSeriesCategoryViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumb;
        private TextView title;
        private ImageView viewMoreImageView;

        public WebSeriesCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.recommend_thumb);
            title = itemView.findViewById(R.id.video_title);
            viewMoreImageView=(ImageView)itemView.findViewById(R.id.view_more);
        }
    }
}
