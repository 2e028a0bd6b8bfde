/*
 * Displays a web page whose address is taken from the fragment's arguments under the key "url". A
 * loading layout stays visible while each page loads: onViewCreated shows it first, the
 * WebViewClient shows it again when a page starts and hides it when a page finishes.
 */
package com.cyvotia.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.cyvotia.R;

public class WebViewFragment extends Fragment {

    private WebView webView;
    private LinearLayout loadingLayout;
    private String url;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.web_view_fragment_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView = (WebView) view.findViewById(R.id.web_view);
        loadingLayout = (LinearLayout) view.findViewById(R.id.loading);
        loadingLayout.setVisibility(View.VISIBLE);

        // Precondition: the fragment must be created with an arguments Bundle that holds a "url"
        // string, because getArguments() returns null when none were set.
        url = getArguments().getString("url");

        // Turns zoom off and turns on JavaScript, DOM storage, file access and windows opened by
        // script for the loaded page.
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {

            //page finished loading
            @Override
            public void onPageFinished(WebView view, String url)
            {
                // Clears the WebView cache after each finished page; true also removes the disk
                // files. Then the loading view is hidden.
                view.clearCache(true);
                loadingLayout.setVisibility(View.GONE);
            }

            //load page start
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // Called for every new navigation, such as a followed link, so the loading view
                // reappears for later pages too, not only the first.
                loadingLayout.setVisibility(View.VISIBLE);
            }
        });

    }
}
