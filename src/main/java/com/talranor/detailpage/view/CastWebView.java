/*
 * Shows a web page inside the app and restores a caller-chosen screen orientation when the user
 * leaves. onCreate reads the page address and an orientation value from the launching intent,
 * applies the light or dark theme, inflates the layout and loads the address into the WebView.
 * onBackPressed puts the stored orientation back before the activity finishes, and the title bar's
 * back arrow goes through the same path.
 */
package com.talranor.detailpage.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.talranor.R;
import com.talranor.app.Logger;
import com.talranor.app.Utils;

public class CastWebView extends AppCompatActivity {

    WebView webView;
    ImageView titleBarBack;

    private String url;
    /**
     * Orientation to restore on exit, read from the "orientation" extra.
     */
    int orientation;


    @Override
    public void onBackPressed() {
        // Requested before finishing, so the screen returned to uses this orientation.
        setRequestedOrientation(orientation);
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Defaults to 1 when the launching intent carries no "orientation" extra.
        orientation = getIntent().getIntExtra("orientation",1);
        Logger.logInfo("web orientation :: "+orientation);
        // The theme has to be set before super.onCreate and setContentView so the inflated views
        // pick it up.
        setAppTheme(Utils.isDarkThemeEnabled()?R.style.AppThemeDark:R.style.AppTheme);
        getRequestedOrientation();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast_web);
        url = getIntent().getStringExtra("url");
        webView = (WebView) findViewById(R.id.webView);
        titleBarBack = (ImageView) findViewById(R.id.title_bar_back);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link followed from the page loads in this same WebView; returning true
                // tells the WebView the app has handled the navigation.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);

        titleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onBackPressed means the arrow also restores the stored
                // orientation.
                onBackPressed();
            }
        });

    }

    public void setAppTheme(@StyleRes int resId) {
        setTheme(resId);
    }

}
