/*
 * Tests the pay page under Robolectric. Each page is opened through AppActivity.openPayWeb, and
 * navigation is simulated by calling the page's WebViewClient directly. The tests cover cache
 * modes per style, handing payment links to their client apps, closing links and buttons, and the
 * JavaScript interface callbacks.
 */
package com.synelia.bycq.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyBrowserViewHFPayTest {

    private static final String URL = "https://pay.example/order";

    /**
     * Goes through openPayWeb so that the ids are stored and the page starts from the real intent.
     */
    private MyBrowserViewHFPay open(int style) {
        AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        AppActivity.openPayWeb(URL, style, "user1", "chan1", "prod1");
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(MyBrowserViewHFPay.class, started).setup().get();
    }

    private static WebView webView(MyBrowserViewHFPay page) {
        return page.findViewById(R.id.webViewHFPay);
    }

    /**
     * A true result means the page handled the URL itself, and false lets the WebView load it.
     */
    private static boolean follow(MyBrowserViewHFPay page, String url) {
        WebViewClient client = shadowOf(webView(page)).getWebViewClient();
        return client.shouldOverrideUrlLoading(webView(page), url);
    }

    @Test
    public void opensUrlWithCacheStyleAndGivesScreenSize() {
        // Indexed by style - 1: style 1 expects LOAD_CACHE_ONLY, 2 LOAD_NO_CACHE and 3
        // LOAD_CACHE_ELSE_NETWORK.
        int[] modes = {WebSettings.LOAD_CACHE_ONLY, WebSettings.LOAD_NO_CACHE, WebSettings.LOAD_CACHE_ELSE_NETWORK};
        for (int style = 1; style <= 3; style++) {
            MyBrowserViewHFPay page = open(style);
            assertEquals(URL, shadowOf(webView(page)).getLastLoadedUrl());
            assertEquals(modes[style - 1], webView(page).getSettings().getCacheMode());
            assertTrue(webView(page).getSettings().getJavaScriptEnabled());
            assertEquals(page.getResources().getDisplayMetrics().widthPixels, page.getFrameSize_x());
            assertEquals(page.getResources().getDisplayMetrics().heightPixels, page.getFrameSize_y());
        }
    }

    @Test
    public void paymentLinksGoToTheClientOthersStayCloseCloses() {
        // For each payment scheme the page returns false, starts an ACTION_VIEW intent carrying
        // exactly that URI, and finishes itself.
        for (String link : new String[] {"weixin://wap/pay?x=1", "alipays://platformapi/startapp", "alipayqr://platformapi"}) {
            MyBrowserViewHFPay page = open(1);
            assertFalse(follow(page, link));
            Intent view = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.parse(link), view.getData());
            assertTrue(page.isFinishing());
        }

        // An ordinary https link stays in the page. A close: link is handled (true) and finishes
        // the page without starting any activity.
        MyBrowserViewHFPay page = open(1);
        assertFalse(follow(page, "https://pay.example/next"));
        assertFalse(page.isFinishing());
        assertTrue(follow(page, "close://now"));
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void paymentLinkWithNoClientClosesAndTellsTheUser() {
        MyBrowserViewHFPay page = open(1);
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, which stands for a missing client app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(follow(page, "weixin://wap/pay?x=1"));
        assertTrue(page.isFinishing());
        // The toast asks the user to check that the client app is installed, and the page still
        // finishes.
        assertEquals("请检查是否安装客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageInterfaceAndCloseButtonClose() throws Exception {
        // Each row is a method name followed by its String arguments; every one of these callbacks
        // must finish the page.
        for (String[] call : new String[][] {{"onMyClose"}, {"onBuySuccess", "t1"}, {"onBuyCancel", "t1"}, {"onBuyFailed", "t1"}}) {
            MyBrowserViewHFPay page = open(1);
            Object apay = shadowOf(webView(page)).getJavascriptInterface("apay");
            AppActivityTest.call(apay, call[0], Arrays.copyOfRange(call, 1, call.length));
            assertTrue(call[0], page.isFinishing());
        }

        MyBrowserViewHFPay page = open(1);
        // The close button must finish the page as well.
        page.findViewById(R.id.widget92).performClick();
        assertTrue(page.isFinishing());
    }
}
