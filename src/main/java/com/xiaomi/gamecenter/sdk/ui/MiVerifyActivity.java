/*
 * Hosts the verification web page in a WebView with JavaScript on and exposes a
 * VerifyJavascriptInterface to it under the name verify. Results from the page reach a
 * MiVerifyListener made for this activity.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.xiaomi.gamecenter.sdk.web.VerifyJavascriptInterface;

/**
 * 实名认证页面，页面地址由extra "url"给出
 */
public class MiVerifyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // The interface is added before loadUrl, because a WebView exposes a new JavaScript object
        // only to pages loaded after it is added.
        webView.addJavascriptInterface(new VerifyJavascriptInterface(new MiVerifyListener(this)), "verify");
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /** 认证成功：让启动此页面的调用者也得到成功结果 */
    static void reportSuccess(MiVerifyActivity activity) {
        activity.setResult(RESULT_OK);
    }
}
