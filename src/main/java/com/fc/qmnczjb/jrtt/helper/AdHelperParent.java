/*
 * Base class for ad helpers. It holds the activity, the native bridge and a handler, records the
 * ad id from initAd and the position extra from showAd, and leaves close and lifecycle hooks empty
 * for subclasses to override. It also builds the JSON strings passed back as ad info. postServer
 * sends an encrypted reward report on a background thread and hands the decrypted returnCode to an
 * AdPostListener.
 */
package com.fc.qmnczjb.jrtt.helper;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.bytedance.applog.WhalerGameHelper;
import com.fc.qmnczjb.jrtt.AdConstants;
import com.fc.qmnczjb.jrtt.DesUtil;
import com.fc.qmnczjb.jrtt.MainActivity;
import com.fc.qmnczjb.jrtt.PostUtils;

import java.nio.charset.StandardCharsets;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONException;
import org.json.JSONObject;

public class AdHelperParent implements AdHelperInterface {

    public String TAG = "AdHelper";

    /**
     * Written into the "type" key by both getInfo overloads. getInfo_addType takes the type as an
     * argument instead.
     */
    public int _AdType;
    protected Activity _activity;
    protected EgretNativeAndroid _nativeAndroid;
    /**
     * Not set by the constructor, so it stays null until setHandler is called.
     */
    protected Handler _handler;
    protected String _adId = "";
    protected String _extra;
    private boolean _fast = false;

    public AdHelperParent(Activity activity, EgretNativeAndroid nativeAndroid) {
        _activity = activity;
        _nativeAndroid = nativeAndroid;

    }


    /**
     * Event names for ad callbacks plus string codes for unlock kinds. The protected constructor
     * means only this package and subclasses can create one.
     */
    public static class AdAction {
        public static String onAdLoaded = "onAdLoaded";
        public static String onAdLoadFail = "onAdLoadFail";
        public static String onAdShow = "onAdShow";
        public static String onAdClicked = "onAdClicked";
        public static String onAdClose = "onAdClose";
        public static String onReward = "onReward";
        public static String onVideoPlay = "onVideoPlay";
        public static String onVideoEnd = "onVideoEnd";
        public static String onVideoFailed = "onVideoFailed";
        public static String onCaiShenAdInfo = "onCaiShenAdInfo";

        public static final String WATCH = "1";
        public static final String REWARD = "2";
        public static final String FOREVER = "3";
        public static final String PCGREWARD = "4";

        public static final String PCGREWARD2 = "5";

        protected AdAction() {
        }
    }

    public void setHandler(Handler handler) {
        this._handler = handler;
    }

    /**
     * Rounds half up for positive values. For example, 10 dp at density 2.75 gives 27.5 + 0.5 =
     * 28.0, which becomes 28 px.
     */
    protected int dip2px(float dpValue) {
        DisplayMetrics dm = _activity.getResources().getDisplayMetrics();
        return (int) (dpValue * dm.density + 0.5f);
    }

    @Override
    public void initAd(String data){
        _adId = data;
    }

    @Override
    public void showAd(String position_extra) {
        _extra = position_extra;
    }

    @Override
    public void closeAd() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    public String getExtra() {
        return _extra;
    }

    public boolean getFast() {
        return _fast;
    }

    public void setFast(boolean fast){
        _fast=fast;
    }

    /**
     * Reports an ad show to the analytics helper under the reward category.
     */
    public void JLPlayStart(String page,String position_extra)
    {
        WhalerGameHelper.adShow(AdConstants.CN_REWARD,"","",null);
    }
    public void JLPlayEnd()
    {
    }
    public void JLPlayClose()
    {
        
    }

    private String getType(String name)
    {
        return "";
    }

    /**
     * The inverse of dip2px with the same rounding. For example, 28 px at density 2.75 gives 10.18
     * + 0.5 = 10.68, which becomes 10.
     */
    public int pxTodip(float px){
        DisplayMetrics dm = _activity.getResources().getDisplayMetrics();
        return (int)(px / dm.density + 0.5f);
    }

    /**
     * Null inputs become "" so the cdData and through keys are always present. The type comes from
     * _AdType. A JSONException is only printed, and whatever keys were already added are still
     * returned.
     */
    protected String getInfo(String cdData,String through) {
        JSONObject jsonObject = new JSONObject();

        if (null == cdData) {
            cdData = "";
        }

        if(null==through)
        {
            through="";
        }

        try {
            jsonObject.put("cdData", cdData);
            jsonObject.put("through", through);
            jsonObject.put("type", _AdType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    protected String getInfo_addType(String cdData,String through,int type) {
        JSONObject jsonObject = new JSONObject();

        if (null == cdData) {
            cdData = "";
        }

        if(null==through)
        {
            through="";
        }

        try {
            jsonObject.put("cdData", cdData);
            jsonObject.put("through", through);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Unlike cdData and through, hasInstall is not defaulted. org.json removes a key when it is
     * put with a null value, so a null hasInstall leaves that key out.
     */
    protected String getInfo(String cdData,String through,String hasInstall) {
        JSONObject jsonObject = new JSONObject();

        if (null == cdData) {
            cdData = "";
        }

        if(null==through)
        {
            through="";
        }

        try {
            jsonObject.put("cdData", cdData);
            jsonObject.put("through", through);
            jsonObject.put("type", _AdType);
            jsonObject.put("hasInstall",hasInstall);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Neither argument is defaulted, so a null id leaves its key out of the result.
     */
    protected String addLoadAdInfo(String network_firm_id,String network_placement_id) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("network_firm_id", network_firm_id);
            jsonObject.put("network_placement_id", network_placement_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }



    /**
     * extra must be a JSON object containing unlockType. If it does not parse or that key is
     * missing, the JSONException is caught: nothing is sent and the listener is never called. The
     * payload carries the session id and token from MainActivity plus the current time, and is
     * encrypted before the thread starts.
     */
    protected void postServer(final String opType, final String extra,final AdPostListener listener) {

        JSONObject json = new JSONObject();
        try {
            JSONObject extraJson = new JSONObject(extra);
            json.put("id", MainActivity._userId);
            json.put("token", MainActivity._token);
            json.put("unlockType", extraJson.getString("unlockType"));
            json.put("opType", opType);
            json.put("isAdJudge", AdConstants.AD_JUDGE);
            json.put("timestamp", System.currentTimeMillis());
            json.put("code",AdConstants.CODE);

            final String token = DesUtil.encrypt(json.toString(), StandardCharsets.UTF_8, "KEY_HERE");


            // The network call runs off the main thread. As a result, onComplete and onFailed also
            // run on this background thread, and a caller that updates views must move back to the
            // UI thread itself.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // The endpoint is read when the thread runs, so a server chosen in
                    // TestActivity applies to every request sent after that choice.
                    String response = PostUtils.postAdInfo(AdConstants.SERVER_URL + AdConstants.REQUEST_REWARD, token);
                    try {

                        String jsonStr = DesUtil.decrypt(response, StandardCharsets.UTF_8, "KEY_HERE");
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        int returnCode = jsonObject.getInt("returnCode");
                        listener.onComplete(returnCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onFailed();
                    }
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as the overload above, but the encrypted payload also carries packageName.
     */
    protected void postServer(final String opType, final String extra,final String packageName,final AdPostListener listener) {

        JSONObject json = new JSONObject();
        try {
            JSONObject extraJson = new JSONObject(extra);
            json.put("id", MainActivity._userId);
            json.put("token", MainActivity._token);
            json.put("unlockType", extraJson.getString("unlockType"));
            json.put("opType", opType);
            json.put("isAdJudge", AdConstants.AD_JUDGE);
            json.put("timestamp", System.currentTimeMillis());
            json.put("packageName",packageName);
            json.put("code",AdConstants.CODE);

            final String token = DesUtil.encrypt(json.toString(), StandardCharsets.UTF_8, "KEY_HERE");


            new Thread(new Runnable() {
                @Override
                public void run() {

                    String response = PostUtils.postAdInfo(AdConstants.SERVER_URL + AdConstants.REQUEST_REWARD, token);
                    try {

                        String jsonStr = DesUtil.decrypt(response, StandardCharsets.UTF_8, "KEY_HERE");
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        int returnCode = jsonObject.getInt("returnCode");
                        listener.onComplete(returnCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onFailed();
                    }
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
