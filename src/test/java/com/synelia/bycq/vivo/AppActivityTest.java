/*
 * Drives AppActivity the way the game would, under Robolectric: it opens the pay page and checks
 * that the page gets the stored ids. It then tries a WeChat login and feeds handler messages to
 * confirm that the getters return them.
 */
package com.synelia.bycq.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * Finds a public method whose parameters are all Strings, one per argument, and calls it by
     * reflection. It suits only such methods; any other signature throws NoSuchMethodException.
     */
    static Object call(Object target, String name, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method method = target.getClass().getMethod(name, types);
        method.setAccessible(true);
        return method.invoke(target, (Object[]) args);
    }

    @Test
    public void gameOpensPayPageLogsInAndReadsWeChatOutcome() throws Exception {
        AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Confirms that onCreate stored the instance, which openPayWeb below depends on.
        assertEquals(app, AppActivity.that);

        AppActivity.openPayWeb("https://pay.example/order", 2, "user1", "chan1", "prod1");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MyBrowserViewHFPay.class.getName(), started.getComponent().getClassName());
        assertEquals("https://pay.example/order", started.getStringExtra("url"));
        assertEquals(2, started.getIntExtra("mystyle", 0));
        MyBrowserViewHFPay page = Robolectric.buildActivity(MyBrowserViewHFPay.class, started).setup().get();
        // The page registers its JavaScript interface under the name "apay", and the ids must come
        // back exactly as openPayWeb received them.
        Object apay = shadowOf((WebView) page.findViewById(R.id.webViewHFPay)).getJavascriptInterface("apay");
        assertEquals("user1", call(apay, "onGetUserId"));
        assertEquals("chan1", call(apay, "onGetChannelId"));
        assertEquals("prod1", call(apay, "onGetProductId"));

        // WeChat is not installed here, so the request is not sent
        assertFalse(AppActivity.wxLogin());

        AppActivity.myHandler.sendMessage(Message.obtain(null, 10708, "code1"));
        AppActivity.myHandler.sendMessage(Message.obtain(null, 10700, "errcode_cancel"));
        // sendMessage only queues the messages. Without idling the main looper, the getters would
        // still return their earlier values.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("code1", AppActivity.getWxCodeForGame());
        assertEquals("errcode_cancel", AppActivity.getWxResultForGame());
    }
}
