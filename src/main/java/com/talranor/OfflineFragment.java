/*
 * An activity that shows the offline message layout. When the retry button is tapped and Utils
 * reports a network connection, it notifies the RefreshClick listener held in refreshClick. The
 * button and text view are wired up by OfflineFragment_ViewBinding.
 */
package com.talranor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talranor.app.Utils;

public class OfflineFragment extends AppCompatActivity {

    @BindView(R.id.offline_text)
    TextView offlineText;

    private RefreshClick refreshClick;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_offline_message);
    }

    @OnClick(R.id.retry_button)
    void onRetry(){
        // If there is still no connection, the tap does nothing.
        if(Utils.checkNetConnection(this)){
            refreshClick.onRefreshClickListener();
        }
    }

    public interface RefreshClick{
        void onRefreshClickListener();
    }

}
