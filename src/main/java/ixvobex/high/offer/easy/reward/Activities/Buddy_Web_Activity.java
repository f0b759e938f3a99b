/*
 * Shows a web page in a WebView, using the URL and title passed in the "URL" and "Title" extras.
 * The swipe-refresh spinner follows load progress, and pulling to refresh reloads the URL the
 * screen was started with. Link navigation stays inside the same WebView, and both the first load
 * and later links are skipped with a toast when there is no network.
 */
package ixvobex.high.offer.easy.reward.Activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

public class Buddy_Web_Activity extends AppCompatActivity {
    public ImageView backButton;
    public TextView titleView;
    public WebView webView;
    public String title = "", url;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PB_CommonMethods.applyLightWindowStyle(this);
        setContentView(R.layout.activity_pb_web);
        url = this.getIntent().getStringExtra("URL");
        title = this.getIntent().getStringExtra("Title");
        titleView = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.ivBack);
        webView = findViewById(R.id.webView);
        swipeRefresh = findViewById(R.id.swipeRefreshLayout);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);

        backButton.setOnClickListener(view -> {
            onBackPressed();
        });
        // The spinner is switched on before the first load. It turns off when progress reaches 100
        // or when the offline branch runs.
        swipeRefresh.setRefreshing(true);
        loadPage(url);
        // Refresh always reloads the starting URL from the intent, not the page currently shown.
        swipeRefresh.setOnRefreshListener(() -> loadPage(url));
    }

    /**
     * Every call installs fresh clients and turns on JavaScript and image loading before loading
     * anything. With no network it shows a toast and stops the spinner instead.
     */
    public final void loadPage(String url) {
        webView.setWebViewClient(new MyBrowser());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100, and any value below 100 keeps the spinner on.
                if (newProgress == 100) {
                    swipeRefresh.setRefreshing(false);
                } else {
                    swipeRefresh.setRefreshing(true);
                }
            }
        });

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        if (PB_CommonMethods.isNetworkConnected(this)) {
            webView.loadUrl(url);
        } else {
            PB_CommonMethods.showToast(Buddy_Web_Activity.this, "No internet connection");
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Returning true tells the WebView the app has handled the link. Online, it loads the link in
     * this same view. Offline, the navigation is dropped after the toast.
     */
    public class MyBrowser extends WebViewClient {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (PB_CommonMethods.isNetworkConnected(Buddy_Web_Activity.this)) {
                view.loadUrl(url);
            } else {
                PB_CommonMethods.showToast(Buddy_Web_Activity.this, "No internet connection");
                swipeRefresh.setRefreshing(false);
            }
            return true;
        }
    }
}
