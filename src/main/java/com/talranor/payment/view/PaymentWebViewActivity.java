/*
 * Hosts a payment page in a WebView whose address comes from the launching intent's "url" extra,
 * showing a progress dialog while each page loads. The page ends the screen through an object
 * exposed to its JavaScript as "Android": its CloseWindow call picks RESULT_OK or RESULT_CANCELED
 * and returns the data string to the caller under "MESSAGE". The hardware back key does nothing
 * here, and the title-bar back button is hidden and routes to that same empty handler.
 */
package com.talranor.payment.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talranor.R;
import com.talranor.app.Utils;
import com.talranor.views.ProgressDialogDarkBackground;

public class PaymentWebViewActivity extends AppCompatActivity {

    @BindView(R.id.payment_webview)
    WebView paymentWebView;
    @BindView(R.id.title_bar_back)
    ImageView btnBack;

    // Back navigation is disabled while the payment page is open
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be applied before setContentView so the layout is inflated with the
        // chosen light or dark style.
        setAppTheme(Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme);
        setContentView(R.layout.activity_payment_webview);
        // Binding needs the inflated layout, so it must follow setContentView, or the bound fields
        // would not be found.
        ButterKnife.bind(this);
        final ProgressDialogDarkBackground progressDialog = new ProgressDialogDarkBackground(this);
        // Hidden because back navigation is disabled, so the button would have no effect.
        btnBack.setVisibility(View.GONE);
        // JavaScript must be on, or the page could not call the interface registered below.
        paymentWebView.getSettings().setJavaScriptEnabled(true);
        paymentWebView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The dialog is shown again in onPageStarted for every navigation, so this
                // dismisses only when it is still visible.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                progressDialog.showProgress();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Only the methods marked @JavascriptInterface on this object can be called from the page
        // as window.Android.
        paymentWebView.addJavascriptInterface(new WebAppInterface(this), "Android");
        paymentWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick(R.id.title_bar_back)
    void onPaymentBackPressed() {
        // This delegates to the empty override, so a click changes nothing.
        onBackPressed();
    }

    public void setAppTheme(@StyleRes int appTheme){
        setTheme(appTheme);
    }

    public class WebAppInterface {
        Context context;
        boolean enabled = true;
        WebAppInterface(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void CloseWindow(String message,String data){
            Intent intent = new Intent();
            if(message.equalsIgnoreCase("SUCCESS")){
                intent.putExtra("MESSAGE", data);
                setResult(RESULT_OK, intent);
            }
            else {

                intent.putExtra("MESSAGE", data);
                setResult(RESULT_CANCELED, intent);
            }
            // Finishing delivers the result set above to the activity that started this one.
            finish();
        }
    }
}
