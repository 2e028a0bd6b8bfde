/*
 * Shows the page whose address comes from the "url" argument in a WebView, with a loading overlay
 * visible while each page loads. JavaScript, DOM storage and file access are turned on, and zoom
 * is turned off.
 */
package com.cyvotia.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.cyvotia.R;

public class WebViewFragment extends Fragment {

    private LinearLayout loadingView;
    private WebView webView;
    private String url;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.web_view_fragment_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView = (WebView) view.findViewById(R.id.web_view);
        loadingView = (LinearLayout) view.findViewById(R.id.loading);
        // Shown before the first load starts, so the page never sits blank without the indicator.
        loadingView.setVisibility(View.VISIBLE);

        // The fragment must be created with arguments; a missing "url" key yields null here.
        url = getArguments().getString("url");

        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);

        webView.loadUrl(url);
        // With this client set, links open inside the WebView and each navigation fires
        // onPageStarted, so the overlay returns on every new page.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Clears the cache, including disk files, after every finished page, so each later
                // visit fetches the content again.
                view.clearCache(true);
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadingView.setVisibility(View.VISIBLE);
            }
        });

    }
}
