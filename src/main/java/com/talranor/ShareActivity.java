package com.talranor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.webseries.view.WebSeriesActivity;

/**
 * Routes an incoming dynamic link or plain deep link to the detail page for the video named by its
 * "videoId" query parameter, or to the web series of a web-series link.
 */
public class ShareActivity extends AppCompatActivity {



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)
                        Uri deepLink = null;
                        // A null result means no dynamic link was resolved, so the raw intent data
                        // is tried instead.
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                            // Only a numeric "videoId" opens the detail page; otherwise this
                            // activity stays open showing its layout.
                            String videoId = deepLink.getQueryParameter("videoId");
                            if (videoId != null && !videoId.isEmpty() && !openWebSeries(deepLink, videoId)
                                    && videoId.matches("\\d+")) {
                                Intent i = new Intent(ShareActivity.this, DetailPageActivity.class);
                                i.putExtra(getResources().getString(R.string.video_id), Integer.parseInt(videoId));
                                i.putExtra(getResources().getString(R.string.reference), Integer.parseInt(videoId));
                                // The result for request code 202 is never received here because
                                // finish() follows at once.
                                startActivityForResult(i, 202);
                                finish();
                            }
                        } else {
                            // Fall back to the link the activity was opened with
                            if(getIntent().getData()!=null) {
                                // Same handling as the dynamic-link branch, applied to a link that
                                // opened the activity directly.
                                deepLink = getIntent().getData();
                                String videoId = deepLink.getQueryParameter("videoId");
                                if (videoId != null && !videoId.isEmpty() && !openWebSeries(deepLink, videoId)
                                        && videoId.matches("\\d+")) {
                                    Intent i = new Intent(ShareActivity.this, DetailPageActivity.class);
                                    i.putExtra(getResources().getString(R.string.video_id), Integer.parseInt(videoId));
                                    i.putExtra(getResources().getString(R.string.reference), Integer.parseInt(videoId));
                                    startActivityForResult(i, 202);
                                    finish();
                                }
                            }
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    // A failed lookup is ignored, leaving this activity open with no navigation.
                    @Override
                    public void onFailure(@NonNull Exception e) {
                    }
                });
    }

    /**
     * A web-series link (Utils.createWebSeriesShareUri) carries the series id in "videoId" and
     * opens that series; returns false for any other link.
     */
    private boolean openWebSeries(Uri link, String id) {
        if (link.getPathSegments().indexOf(getString(R.string.webseries)) != 0) {
            return false;
        }
        startActivity(new Intent(this, WebSeriesActivity.class).putExtra("type", id));
        finish();
        return true;
    }
}
