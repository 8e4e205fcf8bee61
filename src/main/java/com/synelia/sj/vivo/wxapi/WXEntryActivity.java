/*
 * Relays the result of a WeChat SDK request to AppActivity. onCreate gives the launching intent to
 * the SDK, which calls onResp. onResp maps the error code to a string, posts it to AppActivity's
 * static handler, then closes this screen and reorders AppActivity to the front.
 */
package com.synelia.sj.vivo.wxapi;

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

  private static final String APP_ID = "YOUR_WECHAT_APP_ID";

  private IWXAPI api;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // 通过WXAPIFactory工厂获取IWXAPI的实例
    api = WXAPIFactory.createWXAPI(this, APP_ID, true);

    // The SDK decodes the intent and calls onResp back on this activity.
    api.handleIntent(getIntent(), this);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onReq(BaseReq req) {}

  @Override
  public void onResp(BaseResp resp) {
    String result;
    // Only a successful SendAuth reply changes this to 10708, and all failure cases keep 10700, so
    // the receiver distinguishes them by obj.
    int what =10700;
    switch (resp.errCode) {
      case BaseResp.ErrCode.ERR_OK:
        if(resp instanceof SendAuth.Resp){
          result = ((SendAuth.Resp)resp).code;
          what = 10708;
        }else{
        result = "errcode_success";
        what = 10700;
      }
      break;
      case BaseResp.ErrCode.ERR_USER_CANCEL:
        result = "errcode_cancel";
        break;
      case BaseResp.ErrCode.ERR_AUTH_DENIED:
        result = "errcode_deny";
        break;
      case BaseResp.ErrCode.ERR_BAN:
        result = "errcode_ban";
        break;
      default:
        result = "errcode_unknown";
        break;
    }

    Message msg = new Message();
    msg.what = what;
    msg.obj = result;
    AppActivity.myHandler.sendMessage(msg);

    finish();

    //重新打开APPyouxi
    Intent intent = new Intent(this,AppActivity.class);
    // REORDER_TO_FRONT reuses an existing AppActivity by moving it forward, and SINGLE_TOP
    // prevents a fresh instance when it is already on top.
    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT|Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(intent);
  }
}
