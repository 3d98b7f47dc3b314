/*
 * Shows a user's playlists in a RecyclerView, one row each with name, video count and a poster
 * image loaded through Utils. Tapping a row opens PlaylistDetailActivity for a result. The
 * overflow icon opens a popup menu: its first entry asks the PlayListEdit listener to remove the
 * playlist, and its second opens a rename dialog. The adapter never changes its list or contacts
 * the server itself. Removal, renaming and dismissing the rename dialog are all left to the
 * PlayListEdit side, so any list update and notify call must come from there too.
 */
package com.talranor.playlist.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talranor.R;
import com.talranor.app.Utils;
import com.talranor.model.PlaylistData;
import com.talranor.playlistdetailpage.view.PlaylistDetailActivity;

import java.util.List;

public class UserPlayListAdapter extends RecyclerView.Adapter<UserPlayListAdapter.UserPlayListHolder> {

    /**
     * Held by reference from the caller; getItemCount and every click read it live, so the caller
     * must notify the adapter after changing it.
     */
    private List<PlaylistData> playlistDetails;
    private Activity context;
    LoadMoreListener loadMoreListener;
    /**
     * Set through setTotalCount but never read by this adapter.
     */
    int totalCount;
    /**
     * Receives remove and rename requests; both popup actions call it without a null check, so it
     * must be set.
     */
    private PlayListEdit playListEdit;


    public UserPlayListAdapter(Activity context, List<PlaylistData> playlistDetails, LoadMoreListener loadMoreListener,PlayListEdit playListEdit) {
        this.context = context;
        this.loadMoreListener = loadMoreListener;
        this.playlistDetails=playlistDetails;
        this.playListEdit=playListEdit;

    }

    /**
     * The rename field starts with the current name and the cursor at its end. Saving an empty
     * title only marks the field with an error. Otherwise the new title, the playlist id and the
     * dialog go to onPlayListRename, which owns dismissing the dialog. Cancel just dismisses it.
     */
    private void editTitlePopup(final int position) {
        final Dialog dialogCreatePopUp = new Dialog(context,R.style.DialogPlaylist);
        dialogCreatePopUp.setContentView(R.layout.playlist_popup);
        TextView cancelTv = (TextView)dialogCreatePopUp.findViewById(R.id.cancel_tv);
        TextView saveTv =(TextView)dialogCreatePopUp.findViewById(R.id.save_tv);
        final EditText titleEdit=(EditText)dialogCreatePopUp.findViewById(R.id.playlist_title);
        titleEdit.setText(playlistDetails.get(position).getName());
        titleEdit.setSelection(titleEdit.getText().length());
        dialogCreatePopUp.show();

        // The id is read once when the dialog opens, so the rename targets that playlist even if
        // the list changes while the dialog is shown.
        final String playlistId=playlistDetails.get(position).getId();
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(titleEdit.getText().toString().isEmpty()){
                    titleEdit.setError(context.getString(R.string.enter_playlist_title));
                }else{
                    playListEdit.onPlayListRename(titleEdit.getText().toString(),playlistId,dialogCreatePopUp);

                }
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogCreatePopUp.dismiss();
            }
        });

    }

    @Override
    public int getItemCount() {
        return playlistDetails.size();
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;

    }


    @Override
    public void onBindViewHolder(final UserPlayListHolder holder, final int position) {


        holder.videoTitle.setText(playlistDetails.get(position).getName());
        holder.videoCount.setText(String.valueOf(playlistDetails.get(position).getVideoCount()));
        Utils.glideLoadImageTopCorners(context,playlistDetails.get(position).getPosterImage(),holder.thumbVideo);
        // Listeners are replaced on every bind, so a recycled holder acts on the position it was
        // last bound to.
        holder.moreOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopUpMenu(holder.moreOptions,position);
            }
        });
        holder.parentLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Request code 121 lets the hosting activity's onActivityResult recognise a return
                // from the detail screen; playlistId and playlistName are the extra keys passed to
                // it.
                Intent intent=new Intent(context,PlaylistDetailActivity.class);
                intent.putExtra("playlistId",playlistDetails.get(position).getId());
                intent.putExtra("playlistName",playlistDetails.get(position).getName());
                context.startActivityForResult(intent,121);
            }
        });
    }

    @Override
    public UserPlayListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_list_items_adapter, parent, false);
        return new UserPlayListHolder(view);
    }

    public class UserPlayListHolder extends RecyclerView.ViewHolder{

        private ImageView thumbVideo;
        private TextView videoTitle;
        private TextView videoCount;
        private ImageView moreOptions;
        private LinearLayout parentLinearLayout;

        public UserPlayListHolder(View itemView) {
            super(itemView);
            thumbVideo=(ImageView) itemView.findViewById(R.id.playlist_recommended_thumb);
            videoTitle=(TextView) itemView.findViewById(R.id.video_title);
            videoCount=(TextView) itemView.findViewById(R.id.video_count);
            moreOptions=(ImageView) itemView.findViewById(R.id.list_more);
            parentLinearLayout=(LinearLayout)itemView.findViewById(R.id.parent_playlist);
        }
    }


    public interface LoadMoreListener {
        void onLoadMoreClick();
    }

    /**
     * Anchors a modal list popup to the row's overflow icon; tag is the adapter position of that
     * row. Entries come from the popup_menu_playlist string array, and Utils.measureContentWidth
     * sizes the popup from those entries.
     */
    public void showPopUpMenu(final ImageView button, final int tag) {
        final String[] tabsList = context.getResources().getStringArray(R.array.popup_menu_playlist);

        final ArrayAdapter adapter = new ArrayAdapter(context,
                R.layout.popup_menu, R.id.details, tabsList);

        final ListPopupWindow popupWindow = new ListPopupWindow(context);
        popupWindow.setContentWidth(Utils.measureContentWidth(adapter, context));
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.res_popup_dialog_background));
        popupWindow.setAdapter(adapter);
        popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        popupWindow.setAnchorView(button);
        popupWindow.setModal(true);

        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postiton, long id) {

                // Menu order matters: index 0 removes, index 1 renames, and any further entries in
                // the array do nothing. Removal passes both the id and the position so the
                // listener can drop the right row.
                if (postiton == 0) {
                    popupWindow.dismiss();
                    playListEdit.onPlaylistRemoved(playlistDetails.get(tag).getId(),tag);
                } else if (postiton == 1) {
                    editTitlePopup(tag);
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow.show();

    }

    /**
     * Implemented by the screen that owns the list; onPlayListRename receives the rename dialog so
     * that side decides when to close it.
     */
    public interface PlayListEdit{
        void onPlayListRename(String title,String playlistId,Dialog dialogCreatePopUp);
        void onPlaylistRemoved(String playlistId,int position);
    }

}
