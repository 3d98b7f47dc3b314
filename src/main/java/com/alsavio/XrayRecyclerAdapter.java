/*
 * Binds a list of XRay entries to rows showing the artist's name, description and image. Tapping a
 * row opens CastWebView with that entry's link and the host activity's requested orientation. The
 * list is held by reference and its size is the item count.
 */
package com.alsavio;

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
import com.talranor.detailpage.view.CastWebView;
import com.talranor.model.XRay;

import java.util.List;

public class XrayRecyclerAdapter extends RecyclerView.Adapter<XrayRecyclerAdapter.XrayRecyclerViewHolder> {
    private List<XRay> xRayList;
    Activity activity;

    public XrayRecyclerAdapter(Activity activity, List<XRay> xRayList) {
        this.activity = activity;
        this.xRayList = xRayList;
    }

    @Override
    public int getItemCount() {
        return xRayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull XrayRecyclerViewHolder viewHolder, final int position) {
        viewHolder.artistName.setText(xRayList.get(position).getArtistName());
        viewHolder.artistDesc.setText(xRayList.get(position).getDescription());
        // Image loading is handed to Utils.profileUpdate, using the host activity as context.
        Utils.profileUpdate(activity, xRayList.get(position).getArtistImage(), viewHolder.artistImage);

        // Each bind sets a new listener that captures this position and reads the entry's link
        // only when the row is clicked.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CastWebView.class);
                intent.putExtra("url", xRayList.get(position).getUrlLink());
                // The host activity's requested orientation is sent as an int extra under
                // "orientation".
                intent.putExtra("orientation",activity.getRequestedOrientation());
                activity.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public XrayRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches rows itself; the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_xray, viewGroup, false);
        return new XrayRecyclerViewHolder(view);
    }

    /**
     * Looks up the three views once per inflated row so binding does not search the row again.
     */
    public class XrayRecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView artistName, artistDesc;
        private ImageView artistImage;

        public XrayRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            artistName = (TextView) itemView.findViewById(R.id.artist_name);
            artistDesc = (TextView) itemView.findViewById(R.id.artist_description);
            artistImage = (ImageView) itemView.findViewById(R.id.artist_image);
        }
    }
}
