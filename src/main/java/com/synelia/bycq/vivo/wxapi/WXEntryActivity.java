/*
 * Receives the results WeChat returns to the app and forwards them to AppActivity. onCreate builds
 * an IWXAPI for the app id, and handleIntent dispatches the launching intent to onReq or onResp on
 * this activity. onResp maps the response's error code to a result string and posts it to
 * AppActivity.myHandler. It then closes this activity and brings the running AppActivity back to
 * the front.
 */
package com.synelia.bycq.vivo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.synelia.bycq.vivo.AppActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String APP_ID = "YOUR_WX_APP_ID";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The third argument turns on the WeChat SDK's signature check.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.handleIntent(getIntent(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

	    // A success that is not a login keeps these defaults: errcode_success under 10700.
	    String result = "errcode_success";
	    int what = 10700;

	    switch (resp.errCode) {
		    case BaseResp.ErrCode.ERR_BAN:
		        result = "errcode_ban";
		        break;
		    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "errcode_deny";
                break;
	        case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "errcode_cancel";
                break;
		    // Only a successful SendAuth.Resp switches to 10708 and sends the auth code instead of
		    // a status string. Ban, deny, cancel and unknown codes all stay on 10700.
		    case BaseResp.ErrCode.ERR_OK:
			    // a login response carries the auth code
			    if (resp instanceof SendAuth.Resp) {
				    result = ((SendAuth.Resp) resp).code;
					what = 10708;
			    }
			    break;
		    default:
                result = "errcode_unknown";
			    break;
	    }

        // The handler tells an auth code from a status string only by msg.what.
        Message msg = new Message();
        msg.what = what;
        msg.obj = result;
        AppActivity.myHandler.sendMessage(msg);


	    finish();

	    Intent intent = new Intent(this, AppActivity.class);
	    // REORDER_TO_FRONT with SINGLE_TOP reuses the AppActivity already in the task rather than
	    // starting a new one.
	    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT|Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    startActivity(intent);

    }
}
