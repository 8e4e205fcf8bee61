/*
 * Turns an OrderBean into a signed vivo payment request. getSignature copies the order and role
 * fields into a map under fixed keys. It hands that map, with the app key, to
 * VivoSignUtils.getVivoSign. createPayInfo calls getSignature first, then sets the same values on
 * a VivoPayInfo builder together with the signature and the caller's user id. The signature is
 * computed only from the map, so the map and the builder must stay in step field for field.
 */
package com.synelia.bycq.vivo;

import com.synelia.bycq.vivo.bean.OrderBean;
import com.synelia.bycq.vivo.util.VivoSignUtils;
import com.vivo.unionsdk.open.VivoPayInfo;

import java.util.HashMap;

/*
  开发者将需要传输的参数，构建到一个Map集合里面，用于生成签名。
 */

public class VivoSign {
    /**
     * orderBean.getRoleInfoBean() must be non-null, since it is read seven times here. A field
     * added to the pay info must also be put into this map under its key, or it is left out of
     * what gets signed.
     */
    public static String getSignature(OrderBean orderBean) {
        HashMap<String, String> params = new HashMap<String, String>();

        /******* 订单信息*********/
        params.put("appId", "YOUR_VIVO_APP_ID");//填写vivoAppId
        params.put("cpOrderNumber", orderBean.getCpOrderNumber());//填写订单号
        params.put("extInfo", orderBean.getExtInfo());//填写扩展参数
        params.put("notifyUrl", orderBean.getNotifyUrl());//填写回调地址
        params.put("orderAmount", orderBean.getOrderAmount());//填写订单金额
        params.put("productDesc", orderBean.getProductDesc());//填写商品描述
        params.put("productName", orderBean.getProductName());//填写商品名称
        /********* 玩家角色信息 ****/
        params.put("balance", orderBean.getRoleInfoBean().getBalance());//填写余额
        params.put("vip", orderBean.getRoleInfoBean().getVip());//填写vip等级
        params.put("level", orderBean.getRoleInfoBean().getLevel());//填写角色等级
        params.put("party", orderBean.getRoleInfoBean().getParty());//填写所属帮派
        params.put("roleId", orderBean.getRoleInfoBean().getRoleId());//填写角色id
        params.put("roleName", orderBean.getRoleInfoBean().getRoleName());//填写角色名
        params.put("serverName", orderBean.getRoleInfoBean().getServerName());//填写所属区服
        // The app key is only passed in for signing and is never put into the map itself.
        return VivoSignUtils.getVivoSign(params, "YOUR_VIVO_APP_KEY");
    }

    /**
     * userId is set only through setExtUid and is not part of the signed map.
     */
    public static VivoPayInfo createPayInfo(String userId,OrderBean orderBean) {

        /*  生成签名  */
        String signature =getSignature(orderBean);
        return new VivoPayInfo.Builder()
                /******** 订单信息 *******/
                .setAppId("YOUR_VIVO_APP_ID")//填写vivoAppId
                .setCpOrderNo(orderBean.getCpOrderNumber())//填写订单号
                .setExtInfo(orderBean.getExtInfo())//填写扩展参数
                .setNotifyUrl(orderBean.getNotifyUrl())//填写回调地址
                .setOrderAmount(orderBean.getOrderAmount())//填写订单金额
                .setProductDesc(orderBean.getProductDesc())//填写商品描述
                .setProductName(orderBean.getProductName())//填写商品名称
                /******** 玩家角色信息 ******/
                .setBalance(orderBean.getRoleInfoBean().getBalance())//填写余额
                .setVipLevel(orderBean.getRoleInfoBean().getVip())//填写vip等级
                .setRoleLevel(orderBean.getRoleInfoBean().getLevel())//填写角色等级
                .setParty(orderBean.getRoleInfoBean().getParty())//填写所属帮派
                .setRoleId(orderBean.getRoleInfoBean().getRoleId())//填写角色id
                .setRoleName(orderBean.getRoleInfoBean().getRoleName())//填写角色名
                .setServerName(orderBean.getRoleInfoBean().getServerName())//填写所属区服
                .setVivoSignature(signature)//设置签名结果
                .setExtUid(userId)//设置用户id
                .build();
    }
}
