/*
 * Shows the page from the extra.url intent extra in a WebView, with a toolbar and a progress bar.
 * The chrome client pushes load progress into the bar, and the page client shows the bar when a
 * page starts and hides it when the page finishes, so the bar comes back for each navigation.
 * JavaScript and DOM storage are enabled, and no URL filtering or JavaScript bridge is set up. The
 * back view calls the superclass back handling and the home item finishes the activity.
 */
package get.lokal.localnews.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.binding3.WebViewActivityBinding;

import get.lokal.localjobs.R;

public class WebViewActivity extends WebViewBaseActivity implements View.OnClickListener {

    private WebViewActivityBinding binding;

    private void hideProgress() {
        binding.progressLoading.setVisibility(View.GONE);
    }

    private void updateProgress(int progress) {
        binding.progressLoading.setProgress(progress);
    }

    private void showProgress() {
        binding.progressLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back){
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WebViewActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getDelegate().requestWindowFeature(8);

        String url = getIntent().getStringExtra("extra.url");

        // Both clients and the settings are applied before loadUrl, so the first page already
        // fires progress and start/finish callbacks.
        binding.webViewContent.setWebViewClient(new PageLoadClient());
        binding.webViewContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 and is written straight into the bar.
                WebViewActivity.this.updateProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        WebSettings webSettings = binding.webViewContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        binding.webViewContent.loadUrl(url);
        setSupportActionBar(binding.toolbar);

        binding.back.setOnClickListener(this);
    }

    private class PageLoadClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            hideProgress();
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Showing on start undoes the hide from the previous page's finish, so each in-page
            // navigation shows the bar again.
            showProgress();
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // After finish() the default handling still runs, and its result is returned for every
        // item.
        return super.onOptionsItemSelected(item);
    }
}
