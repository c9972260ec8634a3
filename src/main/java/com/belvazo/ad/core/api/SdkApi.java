/*
 * Builds signed POST requests for device activation, registration, login, automatic account
 * assignment, role entry and remote config and control, and forwards each HttpUtil outcome to the
 * caller's ResponseCallback. Game, partner, referer and key values come from the SdkConfig
 * singleton, and the device id from PrefStore. A successful activate stores the server-issued dev
 * and clears devPending; only after that does addSignature include dev in its signature source.
 * There are two signing schemes: addSignature hashes a fixed concatenation plus a per-call
 * addition, while sign hashes key=value pairs in map insertion order.
 */
package com.belvazo.ad.core.api;

import android.content.Context;
import android.os.Build;

import com.sdk.sq.net.HttpRequestCallBack;
import com.sdk.sq.net.HttpUtil;
import com.belvazo.ad.core.util.DeviceUtils;
import com.belvazo.ad.core.util.Logger;
import com.belvazo.ad.core.util.PrefStore;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求接口 已下是目前已有的接口
 */
public class SdkApi {


    /**
     * Starts true and is set back to true by every activate call, and only a successful activate
     * clears it. While it is true, addSignature signs with an empty dev, though the request's dev
     * parameter still carries the stored value.
     */
    private static boolean devPending = true;

    /**
     * onSuccess gets the raw response body. onFailure gets an error or timeout message, or, for
     * activation with a state other than 1, the raw body.
     */
    public interface ResponseCallback{
        void onSuccess(String response);
        void onFailure(String msg);

    }

    /**
     * 按插入顺序拼接 key=value 后追加密钥, 取摘要的小写形式
     */
    private static String sign(LinkedHashMap<String,String> params){
        String secretKey = SdkConfig.getInstance().secretKey;
        StringBuilder stringBuilder = new StringBuilder();
        // Pairs are joined with no separators, so {dev=a, gid=1} yields "dev=agid=1" before the
        // secret key is appended. The map's insertion order therefore decides the signature.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            stringBuilder.append(entry.getKey());
            stringBuilder.append("=");
            stringBuilder.append(entry.getValue());
        }
        Logger.info("before sign: "+stringBuilder.toString());
        stringBuilder.append(secretKey);
        // getControl and getConfig store this lowercased result under "sign" after calling it.
        return DeviceUtils.digest(stringBuilder.toString()).toLowerCase();
    }

    /**
     * 激活接口
     */
    public static void activate(final Context context, final ResponseCallback callback){
        // Reset before the request is built, so the signature below uses an empty dev even if one
        // is already stored.
        devPending = true;

        Map<String, String> params = new HashMap<String, String>();
        params.put("imei", DeviceUtils.getImei(context));
        params.put("mac", DeviceUtils.getMac(context));
        params.put("wpi", DeviceUtils.getWpi(context) + "");
        params.put("hpi", DeviceUtils.getHpi(context) + "");
        params.put("mode", Build.MODEL);
        params.put("os", "android");
        params.put("over", "android+" + Build.VERSION.RELEASE); // 操作系统版本
        params.put("brand", Build.BRAND);
        params.put("phone", DeviceUtils.getPhone(context) + "");
        params.put("dpgn", context.getPackageName());
        params.put("nwk", DeviceUtils.getNetworkType(context));
        params.put("sua", "1");
        params.put("versionCode", DeviceUtils.getVersionCode(context)+"");
        // The addition is empty, so the signature covers only the common fields.
        addSignature(params,"",context);
        Logger.info("requestUrl->" + ApiUrls.activeUrlMobile + " " + params.toString());
        HttpUtil.getInstance(context).post(ApiUrls.activeUrlMobile, params, new HttpRequestCallBack() {


            @Override
            public void onRequestSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt and getJSONObject throw if state or data is missing, and that lands
                    // in the catch as a failure. A data object must be present even when state is
                    // not 1.
                    int state = jsonObject.getInt("state");
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (state == 1) {
                        // The server-issued device id is stored before devPending is cleared, so
                        // later addSignature calls can read it. The callback runs last, after both
                        // are done.
                        String dev = data.getString("dev");
                        PrefStore.setDev(context,dev);
                        devPending = false;
                        callback.onSuccess(result);
                    } else {
                        // A state other than 1 passes the whole raw body to onFailure for the
                        // caller to inspect.
                        callback.onFailure(result);
                    }
                } catch (JSONException e) {
                    Logger.info("m 激活接口返回数据解析失败 ");
                    callback.onFailure("m 激活接口返回数据解析失败 ");
                    e.printStackTrace();
                }

            }

            @Override
            public void onRequestError(String msg) {
                Logger.info("m 激活接口请求失败msg: " + msg);
                callback.onFailure("m 激活接口请求失败msg: " + msg);
            }


            @Override
            public void onNetTimeOut(String msg) {

                // The timeout message is forwarded as is, without the logging the error path does.
                callback.onFailure(msg);
            }
        });
    }

    /**
     * 注册接口
     */
    public static void register(final Context context,String userName,String psw,final ResponseCallback callback ){
        Map<String, String> params = new HashMap<String, String>();
        params.put("uname",userName);
        params.put("upwd",psw);
        // The addition is the username and password joined directly, so the signature also covers
        // the credentials; for example "bob" and "pw1" add "bobpw1".
        addSignature(params,userName+psw,context);
        HttpUtil.getInstance(context).post(ApiUrls.regUrl,params,new HttpRequestCallBack(){

            @Override
            public void onRequestSuccess(String response) {
                // The response is passed through unparsed, and the caller interprets the body.
                callback.onSuccess(response);
            }

            @Override
            public void onRequestError(String msg) {
                callback.onFailure(msg);

            }

            @Override
            public void onNetTimeOut(String msg) {
                callback.onFailure(msg);

            }
        });

    }

    /**
     * 角色接口
     */
    public static void enterGame(final Context context,HashMap<String,String> gameInfo,final ResponseCallback callback){
        HashMap<String,String> params = new HashMap<String, String>();
        // Each value is prefixed with "", so a missing key becomes the text "null" rather than a
        // null entry. When gameInfo is null, none of these fields are sent.
        if(gameInfo!=null){
            params.put("dsid", "" + gameInfo.get("serverId"));
            params.put("dsname", "" + gameInfo.get("serverName"));
            params.put("drid", "" + gameInfo.get("roleId"));
            params.put("drname", "" + gameInfo.get("roleName"));
            params.put("drlevel", "" + gameInfo.get("roleLevel"));
            params.put("drbalance", "" + gameInfo.get("balance"));
            params.put("dpname", "" + gameInfo.get("partyName"));
            params.put("dviplevel", "" + gameInfo.get("vipLevel"));
            params.put("drctime", "" + gameInfo.get("roleCTime"));
            params.put("drlevelmtime", "" + gameInfo.get("roleLevelMTime"));
        }

        params.put("uid", PrefStore.getUserid(context));
        params.put("uname",PrefStore.getUname(context));
        // This dereferences the stored session, so a null session throws NullPointerException
        // before any request is sent.
        params.put("token",SessionStore.getSession(context).token);

        params.put("sversion", "1.2.0");

        // Only the server id and SDK version feed the addition, joined by
        // DeviceUtils.toQueryString in this insertion order. With a null gameInfo, the server id
        // part is the text "null".
        LinkedHashMap<String,String> signParams = new LinkedHashMap<String, String>();
        signParams.put("dsid", "" + (gameInfo != null ? gameInfo.get("serverId") : null));
        signParams.put("sversion", "1.2.0");
        // addSignature puts sversion again with the same value.
        addSignature(params, DeviceUtils.toQueryString(signParams),context);
        HttpUtil.getInstance(context).post(ApiUrls.enterUrl,params,new HttpRequestCallBack() {
            @Override
            public void onNetTimeOut(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void onRequestError(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void onRequestSuccess(String response) {
                callback.onSuccess(response);
            }

        });
    }


    /**
     * Adds gid, pid, refer, version, dev, time, sign and sversion to params, overwriting any keys
     * with the same names. The signature is the lowercased digest of
     * pid+gid+referer+dev+version+time+secretKey+addition with no separators. For example, pid 1,
     * gid 1000001, empty referer and dev, version 2, time 1000 and key K give "1100000121000K"
     * before the addition.
     */
    private static void addSignature(Map<String, String> params , String addition ,Context context){
        String gid = SdkConfig.getInstance().gameId ;
        String pid = SdkConfig.getInstance().partnerId  ;
        String referer = SdkConfig.getInstance().referer  ;
        String secretKey = SdkConfig.getInstance().secretKey  ;
        String version = DeviceUtils.getVersion(context) ;
        String dev = "";
        if(!devPending){
            dev = PrefStore.getDev(context);
        }
        // The time is in seconds since the epoch; this one string is both signed and sent, so the
        // two always match.
        String time = System.currentTimeMillis()/1000+"";
        String signString = pid + gid + referer + dev + version +time+ secretKey;


        // The print is for debugging only, and the middle half of the key is replaced with dots.
        // For a 16-character key, substring(4, 12) is swapped out, which is characters 4 to 11.
        if (secretKey != null){
            StringBuilder sb=new StringBuilder();
            sb.append("GameSDK DEBUG: ")
                    .append("<-pid->").append(pid).append("<-gid->").append(gid)
                    .append("<-refer->").append(referer).append("<-dev->").append(dev)
                    .append("<-version->").append(version).append("<-time->").append(time)
                    .append("<-key->")
                    .append(secretKey.replace(secretKey.substring(secretKey.length()/4,secretKey.length()/4*3),"···"));
            System.out.print("签名串:"+sb.toString() +"\n");
        }



        String sign = DeviceUtils.digest(signString+addition).toLowerCase() ;


        params.put("gid", gid);
        params.put("pid", pid);
        params.put("refer",referer);
        params.put("version", version);
        // Unlike the signature source, this always reads the stored dev, whatever devPending
        // holds.
        params.put("dev", PrefStore.getDev(context));
        params.put("time", time);
        params.put("sign", sign);
        params.put("sversion", "1.2.0");
    }

    /**
     * 自动分配用户id接口
     */
    public static void autoAssign(final Context context,final ResponseCallback callback){
        // Builds its own signature instead of using addSignature: the digest of
        // pid+gid+refer+dev+time, with no secret key, no version and no lowercasing. Only these
        // six fields are sent.
        String gid = SdkConfig.getInstance().gameId;
        String pid = SdkConfig.getInstance().partnerId;
        String refer = SdkConfig.getInstance().referer;
        // Reads the stored dev directly and ignores devPending.
        String dev = PrefStore.getDev(context);
        String time = System.currentTimeMillis()/1000+"";
        String signSrc = pid + gid + refer + dev + time;
        Logger.info(signSrc);
        String sign = DeviceUtils.digest(signSrc);
        Map<String,String> params = new HashMap<String, String>();
        params.put("pid",pid);
        params.put("gid",gid);
        params.put("refer",refer);
        params.put("dev",dev);
        params.put("time",time);
        params.put("sign",sign);
        HttpUtil.getInstance(context).post(ApiUrls.autoAssignUrl,params,new HttpRequestCallBack(){

            @Override
            public void onNetTimeOut(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void onRequestError(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void onRequestSuccess(String response) {
                callback.onSuccess(response);
            }
        });

    }

    /**
     * 普通登录接口
     */
    public static void  login(final Context context,String uname,String upwd,final ResponseCallback callback ){
        Map<String, String> params = new HashMap<String, String>();
        params.put("uname", uname);
        params.put("upwd", upwd);
        // Signed the same way as register, with the username and password joined as the addition.
        addSignature(params, uname + upwd,context);
        HttpUtil.getInstance(context).post(ApiUrls.loginUrl,params,new HttpRequestCallBack(){

            @Override
            public void onNetTimeOut(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void onRequestError(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void onRequestSuccess(String response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * http api开启闭关接口
     */
    public static void getControl(final Context context,final ResponseCallback callback){
        String gid = SdkConfig.getInstance().gameId;
        String pid = SdkConfig.getInstance().partnerId;
        String time = System.currentTimeMillis() / 1000 + "";
        String dev = PrefStore.getDev(context);
        // imei and idfa are sent as empty strings but still take part in the signature.
        String imei = "";
        String idfa = "";
        // The LinkedHashMap keeps these keys in the order they are put, which here is
        // alphabetical, and sign concatenates them in that order. Reordering these puts changes
        // the signature.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("dev", dev);
        params.put("gid", gid);
        params.put("idfa", idfa);
        params.put("imei", imei);
        params.put("pid", pid);
        params.put("time", time);
        params.put("version", "1.2.0");
        String sign = sign(params);
        // sign and versionCode are added after signing, so neither is covered by the signature.
        params.put("sign", sign);
        params.put("versionCode", DeviceUtils.getVersionCode(context)+"");
        Logger.info("requestUrl->" + ApiUrls.controlUrl + " " + params.toString());
        HttpUtil.getInstance(context).post(ApiUrls.controlUrl, params, new HttpRequestCallBack() {
            @Override
            public void onNetTimeOut(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void onRequestError(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void onRequestSuccess(String response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * http api获取sdk配置
     */
    public static void getConfig(final Context context,final ResponseCallback callback){
        // Same request shape and signing as getControl; only the target URL differs.
        String gid = SdkConfig.getInstance().gameId;
        String pid = SdkConfig.getInstance().partnerId;
        String time = System.currentTimeMillis() / 1000 + "";
        String dev = PrefStore.getDev(context);
        String imei = "";
        String idfa = "";
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("dev", dev);
        params.put("gid", gid);
        params.put("idfa", idfa);
        params.put("imei", imei);
        params.put("pid", pid);
        params.put("time", time);
        params.put("version", "1.2.0");
        String sign = sign(params);
        params.put("sign", sign);
        params.put("versionCode", DeviceUtils.getVersionCode(context)+"");
        Logger.info("requestUrl->" + ApiUrls.configUrl + " " + params.toString());
        HttpUtil.getInstance(context).post(ApiUrls.configUrl, params, new HttpRequestCallBack() {
            @Override
            public void onNetTimeOut(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void onRequestError(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void onRequestSuccess(String response) {
                callback.onSuccess(response);
            }
        });
    }

}
