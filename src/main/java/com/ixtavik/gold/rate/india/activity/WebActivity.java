/*
 * Loads the URL passed in the "url" extra into the layout's WebView.
 */
package com.ixtavik.gold.rate.india.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtavik.gold.rate.india.R;

/**
 * Shows the page given in the "url" extra.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView webView = findViewById(R.id.webview);
        // With a plain WebViewClient set, links the page follows open in this WebView rather than
        // in another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
