/*
 * Hosts a payment page in a WebView and closes itself once the page is done or hands off. onCreate
 * reads the url and a cache style from the launching intent's extras and configures the WebView.
 * It installs a client that sends weixin:, alipayqr: and alipays: links to an outside app and
 * treats close: links as a close request, then loads the url. Page script reaches the activity
 * through the object registered as "apay". Its callbacks either finish the activity or return ids
 * read from AppActivity statics. Every exit path ends in finish(), and onDestroy then releases the
 * WebView.
 */
package com.synelia.bycq.vivo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

public class MyBrowserViewHFPay extends Activity {
    private WebView webView;

    private ImageButton closeButton;

    public static Context context;

    @JavascriptInterface
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The launching intent must carry extras; without them b is null and the getString call
        // below throws.
        Bundle b = getIntent().getExtras();
        String url = b.getString("url");
        b.getInt("mytag");

        setContentView(R.layout.webviewdhfpay);
        webView = findViewById(R.id.webViewHFPay);
        // mystyle picks the cache mode: 1 reads only from cache, 2 never uses it, and 3 prefers
        // cache and falls back to network. Any other value, including the 0 returned when the key
        // is absent, keeps the WebView default.
        int style = b.getInt("mystyle");
        webView.getSettings().setJavaScriptEnabled(true);
        if (style == 1) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        if (style == 2) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        if (style == 3) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Payment app schemes are handed to the installed client
                if (url.startsWith("weixin:")||url.startsWith("alipayqr:")||url.startsWith("alipays:"))
                {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        MyBrowserViewHFPay.this.finish();
                    } catch (ActivityNotFoundException e) {
                        MyBrowserViewHFPay.this.finish();
                        // The toast uses AppActivity.that as its context rather than this
                        // activity, which has just called finish().
                        Toast.makeText(AppActivity.that, "请检查是否安装客户端", Toast.LENGTH_SHORT).show();
                    }
                } else if (url.startsWith("close:")) {
                    MyBrowserViewHFPay.this.finish();
                    return true;

                } else {
                    // All other URLs get the default WebViewClient handling, so the WebView loads
                    // them itself.
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return false;
            }

        });
        webView.loadUrl(url);
//		support all of the javascript functions
        webView.addJavascriptInterface(new JavaScriptInterface(), "apay");
        webView.setBackgroundColor(Color.TRANSPARENT);

//		close button
        closeButton = findViewById(R.id.widget92);
        // The layout may lack widget92, so the listener is attached only when the button is found.
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MyBrowserViewHFPay.this.finish();
                }
            });
        }

        // The static field points at this instance only after setup has completed.
        MyBrowserViewHFPay.context = this;

    }

    @Override
    protected void onDestroy() {
        // Frees the WebView before the activity itself is torn down.
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Measures the default display on every call and returns its width in pixels; getFrameSize_y
     * does the same for height.
     */
    public int getFrameSize_x() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public int getFrameSize_y() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Page script calls these methods through the apay object. The close and buy-result callbacks
     * all just finish the activity and ignore the transaction number passed in. The getters hand
     * back the values AppActivity prepares for the web page.
     */
    private class JavaScriptInterface {
        @JavascriptInterface
        public void onMyClose() {
            MyBrowserViewHFPay.this.finish();
        }

        @JavascriptInterface
        public void onBuySuccess(String cpTransNo) {
            MyBrowserViewHFPay.this.finish();
        }

        @JavascriptInterface
        public void onBuyCancel(String cpTransNo) {
            MyBrowserViewHFPay.this.finish();
        }

        @JavascriptInterface
        public void onBuyFailed(String cpTransNo) {
            MyBrowserViewHFPay.this.finish();
        }

        @JavascriptInterface
        public String onGetUserId() {
            return AppActivity.getUserIdForWeb();
        }

        @JavascriptInterface
        public String onGetChannelId() {
            return AppActivity.getChannelForWeb();
        }

        @JavascriptInterface
        public String onGetProductId() {
            return AppActivity.getProductIdForWeb();
        }

    }

}
