/*
 * Lists playlists as checkboxes, checked when a playlist's isAdded is 1. Toggling a box reports
 * the add or the removal through UpdatePlaylist. Binding the last loaded item, while fewer than
 * totalDataCount are loaded, calls LoadMoreListener.onLoadMore. totalDataCount starts at 0, so no
 * further page is requested until setTotalCount is called.
 */
package com.talranor.home.presenter;

import android.app.Activity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.talranor.R;
import com.talranor.model.PlaylistData;

import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistHolder> {

    Activity activity;
    List<PlaylistData> playlistData;
    LoadMoreListener loadMoreListener;
    private final UpdatePlaylist updatePlaylist;
    private int totalDataCount;


    public PlaylistAdapter(Activity activity, List<PlaylistData> playlistData,
                           UpdatePlaylist updatePlaylist, LoadMoreListener loadMoreListener) {
        this.activity = activity;
        this.playlistData = playlistData;
        this.updatePlaylist = updatePlaylist;
        this.loadMoreListener = loadMoreListener;
    }


    @Override
    public PlaylistHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_listing_playlist, viewGroup, false);
        return new PlaylistHolder(view);
    }

    @Override
    public void onBindViewHolder(final PlaylistHolder holder, final int position) {
        holder.checkBox.setText(playlistData.get(position).getName());

        // Detach the recycled row's listener so restoring the state does not report a change
        holder.checkBox.setOnCheckedChangeListener(null);
        if (playlistData.get(position).getIsAdded() == 1) {
            holder.checkBox.setChecked(true);
        } else
            holder.checkBox.setChecked(false);

        // Captures the bind-time position and only reports the user's change. isAdded in the list
        // is not updated here, so a later rebind restores the box from the list's stored value.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    updatePlaylist.videoAdded(playlistData.get(position).getId(),
                            playlistData.get(position).getName());

                } else
                    updatePlaylist.videoRemoved(playlistData.get(position).getId());
            }
        });
        // Example: 20 playlists loaded, total 45. Binding position 19 gives 19 >= 19 and 20 < 45,
        // so onLoadMore is called.
        if (position >= playlistData.size() - 1 && playlistData.size() < totalDataCount) {
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return playlistData.size();
    }

    public class PlaylistHolder extends RecyclerView.ViewHolder {
        AppCompatCheckBox checkBox;

        public PlaylistHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.playlist_text);
        }
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Receives the playlist id as a string; adding also passes the playlist's name.
     */
    public interface UpdatePlaylist {
        void videoAdded(String playId,String playlistName);

        void videoRemoved(String playId);

    }

    /**
     * The server's total playlist count, compared against the loaded size to decide whether to
     * request another page.
     */
    public void setTotalCount(int totalCount) {
        totalDataCount = totalCount;
    }


}
