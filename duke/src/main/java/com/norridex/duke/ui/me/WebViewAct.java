package com.norridex.duke.ui.me;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norridex.duke.base.BaseActivity;
import com.norridex.lfduke.R;

/**
 * A web page: the "title" extra in the title bar, the "url" extra loaded in the WebView.
 */
public class WebViewAct extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        initTitle();
        titleTv.setText(getIntent().getStringExtra("title"));
        titleRightTv.setVisibility(View.GONE);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        pageName = getIntent().getStringExtra("title");
    }
}
