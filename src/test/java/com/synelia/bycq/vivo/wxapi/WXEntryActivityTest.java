/*
 * Runs each app's WeChat entry activity under Robolectric and passes it responses directly through
 * onResp. It checks that a login code, or a status string, reaches AppActivity's static getters
 * and that the entry returns to AppActivity. Results pass through AppActivity's shared static
 * fields, so each check reads the value right after its own answer call.
 */
package com.synelia.bycq.vivo.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.synelia.bycq.vivo.AppActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * Each name is a package segment, and each package must contain its own wxapi.WXEntryActivity;
     * a missing one makes Class.forName throw.
     */
    private static final String[] APPS = {"bycq", "dda", "pdk", "scmj", "sj", "sk", "sky", "wsgdwzcdj", "xzddmj"};

    @SuppressWarnings("unchecked")
    private static Activity answer(String app, BaseResp resp) throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        Class<? extends Activity> entry =
                (Class<? extends Activity>) Class.forName("com.synelia." + app + ".vivo.wxapi.WXEntryActivity");
        Activity activity = Robolectric.buildActivity(entry, new Intent()).setup().get();
        ((IWXAPIEventHandler) activity).onResp(resp);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Sets errCode and returns the same object, so a response can be built inside one argument.
     */
    private static BaseResp resp(BaseResp resp, int errCode) {
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void loginCodeReachesAppActivityFromEveryEntry() throws Exception {
        for (String app : APPS) {
            SendAuth.Resp login = new SendAuth.Resp();
            login.code = "code-" + app;
            Activity activity = answer(app, resp(login, BaseResp.ErrCode.ERR_OK));
            assertEquals(login.code, AppActivity.getWxCodeForGame());
            assertTrue(app, activity.isFinishing());
            Intent back = shadowOf(activity).getNextStartedActivity();
            assertEquals(AppActivity.class.getName(), back.getComponent().getClassName());
            int flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP;
            // Masking lets the intent carry other flags, as long as it has both REORDER_TO_FRONT
            // and SINGLE_TOP.
            assertEquals(flags, back.getFlags() & flags);
        }
    }

    @Test
    public void otherOutcomesGiveStatusInBothForms() throws Exception {
        // Only two of the entries are checked for the status strings.
        for (String app : new String[] {"bycq", "pdk"}) {
            answer(app, resp(new SendAuth.Resp(), BaseResp.ErrCode.ERR_USER_CANCEL));
            assertEquals("errcode_cancel", AppActivity.getWxResultForGame());
            answer(app, resp(new SendAuth.Resp(), BaseResp.ErrCode.ERR_AUTH_DENIED));
            assertEquals("errcode_deny", AppActivity.getWxResultForGame());
            answer(app, resp(new SendAuth.Resp(), BaseResp.ErrCode.ERR_BAN));
            assertEquals("errcode_ban", AppActivity.getWxResultForGame());
            // -99 matches no known code, so it is expected to give "errcode_unknown".
            answer(app, resp(new SendAuth.Resp(), -99));
            assertEquals("errcode_unknown", AppActivity.getWxResultForGame());
            // A successful share response gives the status "errcode_success" rather than a login
            // code.
            answer(app, resp(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_OK));
            assertEquals("errcode_success", AppActivity.getWxResultForGame());
        }
    }
}
