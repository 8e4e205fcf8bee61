/*
 * Android launcher activity whose static methods let the game, which holds no reference to it,
 * start the pay page and a WeChat login and later read what came back. onCreate must run first,
 * because openPayWeb and wxLogin both use the instance stored in that. openPayWeb keeps the user,
 * channel and product ids in static fields for the pay page to read back, then starts
 * MyBrowserViewHFPay with the url and mystyle extras. The WeChat answer arrives later through
 * myHandler on the main thread, which stores a code or a status for the getters to return.
 */
package com.synelia.bycq.vivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The launcher. The game on its screen calls its static methods to open the pay page and start a
 * WeChat login, and reads what WeChat answered.
 */
public class AppActivity extends Activity {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Null until onCreate runs, and it then points to the most recently created instance.
     */
    public static AppActivity that;

    /**
     * These values stay set until the next openPayWeb call; nothing clears them.
     */
    private static String userIdForWeb;
    private static String channelForWeb;
    private static String productIdForWeb;
    private static String wxCodeForGame;
    private static String wxResultForGame;

    // WXEntryActivity sends 10708 with the auth code, or 10700 with a status string
    public static Handler myHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Other message codes are ignored. A stored value is never cleared, so a getter can
            // return the result of an earlier login until a new message replaces it.
            if (msg.what == 10708) {
                wxCodeForGame = (String) msg.obj;
            } else if (msg.what == 10700) {
                wxResultForGame = (String) msg.obj;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        that = this;
    }

    public static void openPayWeb(String url, int mystyle, String userId, String channelId, String productId) {
        userIdForWeb = userId;
        channelForWeb = channelId;
        productIdForWeb = productId;
        Intent intent = new Intent(that, MyBrowserViewHFPay.class);
        intent.putExtra("url", url);
        intent.putExtra("mystyle", mystyle);
        that.startActivity(intent);
    }

    public static boolean wxLogin() {
        IWXAPI api = WXAPIFactory.createWXAPI(that, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Gives false when the request was not sent, for example when WeChat is not installed; the
        // code itself arrives later through myHandler.
        return api.sendReq(req);
    }

    public static String getUserIdForWeb() {
        return userIdForWeb;
    }

    public static String getChannelForWeb() {
        return channelForWeb;
    }

    public static String getProductIdForWeb() {
        return productIdForWeb;
    }

    public static String getWxCodeForGame() {
        return wxCodeForGame;
    }

    public static String getWxResultForGame() {
        return wxResultForGame;
    }
}
