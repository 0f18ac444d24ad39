/*
 * Screen that shows one web page. start packs a title and a URL into the intent, onCreate loads
 * that URL into the layout's WebView, and the toolbar hooks supply an up button and the title from
 * the intent.
 */
package com.dorrivik.talrirel.basicres.widget.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrivik.talrirel.basicres.R;
import com.dorrivik.talrirel.basicres.base.activity.MActionBarFragmentActivity;
import com.dorrivik.talrirel.basicres.widget.toolbar.ToolBarOption;

/**
 * 网页页面:Toolbar显示标题和返回,下面的WebView打开url
 */
public class BrowserActivity extends MActionBarFragmentActivity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    WebView webView;

    /**
     * The extras set here are read back by onCreate and getToobarCustomTitle.
     */
    public static void start(String title, String url, Context context) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_activity_browser);
        webView = (WebView) findViewById(R.id.basic_browser_webview);
        // 页面内的链接留在本页打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public ToolBarOption getToolBarOption(ToolBarOption old) {
        // The passed default is ignored; this page always uses the up-plus-title option.
        return ToolBarOption.showHomeAsUpAndTitle;
    }

    @Override
    public String getToobarCustomTitle() {
        // Read from the intent on each call, so the title always matches what start passed.
        return getIntent().getStringExtra(EXTRA_TITLE);
    }
}
