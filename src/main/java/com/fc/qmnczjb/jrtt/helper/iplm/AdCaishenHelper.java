/*
 * Runs an AnyThink rewarded video of ad type 6 for the Egret game layer and adds an app-install
 * reward flow on top of it. initAd creates or reuses the ad, arms a load timeout and registers the
 * jumpToGame and isAppInstalled bridge calls. The shared _caishenListener reports load, play,
 * click and close events back to the game through callExternalInterface. When the placement equals
 * the reward helper's, both helpers share one ad object and each copies its load result into the
 * other's status. Playback reads the ad's package name, and later onStart, the close callback and
 * the AppCheck timer check installation and ask the server before granting rewards; per-user flags
 * live in SharedPreferences named by TAG.
 */
package com.fc.qmnczjb.jrtt.helper.iplm;

import android.app.Activity;
import android.content.SharedPreferences;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.fc.qmnczjb.jrtt.AdConstants;
import com.fc.qmnczjb.jrtt.AdManager;
import com.fc.qmnczjb.jrtt.AppCheck;
import com.fc.qmnczjb.jrtt.MainActivity;
import com.fc.qmnczjb.jrtt.TimeHelper;
import com.fc.qmnczjb.jrtt.helper.AdHelperParent;
import com.fc.qmnczjb.jrtt.helper.AdPostListener;
import com.fc.qmnczjb.jrtt.helper.AdTimerListener;
import com.fc.qmnczjb.jrtt.uikit.LogUtil;
import com.zjx.game.bx.sdk.api.HbbxApi;

import java.util.Calendar;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class AdCaishenHelper extends AdHelperParent {
    static public String TAG = "AdCaishenHelper";

    TimeHelper _timeHelper;

    private String _packageName = "";
    private String _jumpName = "";
    /**
     * Set only from the WATCH reply when the server does not return 1: true if the advertised app
     * was already installed at play start, which stops onStart, click reporting and the close-time
     * install check.
     */
    private boolean _install = false;
    /**
     * Set by a click and cleared at each play start; it gates the install checks in onStart and on
     * close, and all close-time reward requests.
     */
    private boolean _isClick;
    /**
     * True when no install reward should be pursued for this play: no package info, the WATCH
     * reply returned 1, or the lifetime reward was granted. The AppCheck timeout returns early
     * while it is set.
     */
    private boolean _install_reward = false;

    /**
     * Tells the close handler whether this play carried a package name, choosing between the
     * package and the empty-package reward requests.
     */
    private boolean _isPackageNull = true;

    private ATRewardVideoAd _mRewardVideoAd;
    private boolean _isLoad = false;
    /**
     * Load state as this code uses it: 1 while loading, 2 loaded, 3 failed or timed out, 0 after
     * the ad closes.
     */
    private int _loadStatus = 0;

    ATAdInfo _atAdInfo;
    AppCheck _appCheck;

    AdManager _manager;

    /**
     * Lifetime-reward eligibility, read from preferences in the constructor (true when never
     * stored) and set false in memory after any server reply.
     */
    private boolean _isForever = true;
    /**
     * Reloaded from the day-suffixed preference before each use, so the in-memory value only
     * matters between those reads.
     */
    private boolean _isPckReward = true;
    private String FOREVER = "FOREVER";
    private String PCKREWARD = "PCKREWARD";

    public AdCaishenHelper(Activity activity, EgretNativeAndroid nativeAndroid) {
        super(activity, nativeAndroid);
        _AdType = 6;

        // Month is 1-based and neither month nor day is zero-padded; the suffix only has to change
        // once per calendar day.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR); //获取年
        int month = calendar.get(Calendar.MONTH) + 1;   //获取月份，0表示1月份
        int day = calendar.get(Calendar.DAY_OF_MONTH);    //获取当前天数
        String pckKey = year + "-" + month + "-" + day;
        // Computed once here, so the daily key stays on the day this helper was built. A new day's
        // key is unset and reads as true, which makes the one-time empty-package reward available
        // again.
        PCKREWARD = PCKREWARD + pckKey;

        _isForever = getUserInfo_bool(FOREVER);
    }

    public void setManager(AdManager manager) {
        this._manager = manager;
    }

    /**
     * Read and written by the reward helper so the two helpers can mirror each other's load result
     * when they share a placement.
     */
    public int getLoadStatus() {
        return this._loadStatus;
    }

    public void setLoadStatus(int status) {
        this._loadStatus = status;
    }

    // 初始化广告
    @Override
    public void initAd(String adId) {

        // 判断定时器是否为空
        if (_timeHelper == null) {
            // Created only once; its timeout reports a load failure when neither load callback
            // arrived before the count ran out.
            _timeHelper = new TimeHelper(_activity);
            _timeHelper.setAdTimerListener(new AdTimerListener() {
                @Override
                public void onTimeOut() {
                    // The load callbacks set _isLoad, so a late timeout after success or failure
                    // does nothing; setting it here also stops a second timeout report.
                    if (!_isLoad) {
                        _isLoad = true;
                        _nativeAndroid.callExternalInterface(AdHelperParent.AdAction.onAdLoadFail, getInfo(null, _extra));
                        _loadStatus = 3;

                        // With a shared placement, a reward helper still loading (status 1) is
                        // failed too, with type 1 so the game knows which ad it concerns.
                        if (_adId.equals(AdConstants.rewardTopOnPlacementID)) {
                            if (_manager.getAdRewardHelper().getLoadStatus() == 1) {
                                LogUtil.E("财神广告加载失败,激励视频也跟着加载失败");
                                _manager.getAdRewardHelper().setLoadStatus(3);
                                _nativeAndroid.callExternalInterface(AdHelperParent.AdAction.onAdLoadFail, getInfo_addType("", _manager.getAdRewardHelper().getExtra(), 1));
                            }
                        }

                    }
                }
            });
        }

        // 同一广告位已初始化过，直接重新加载
        if (_adId.equals(adId) && this._mRewardVideoAd != null) {
            // Same placement as before and an ad object already exists: reload it without creating
            // a new ad or registering the bridge calls again.
            LogUtil.I("财神视频开始预加载2:" + _adId);
            _loadStatus = 1;
            if (_adId.equals(AdConstants.rewardTopOnPlacementID)) {
                LogUtil.I("当前激励状态:" + _manager.getAdRewardHelper().getLoadStatus());
                // The reward helper is already loading the shared ad, so this helper keeps status
                // 1 without loading or starting its timer, and relies on the reward helper's
                // result.
                if (_manager.getAdRewardHelper().getLoadStatus() == 1) {
                    LogUtil.I("财神视频代码位和激励一样，激励在加载中，财神视频不加载");
                    // 激励加载中，不继续加载
                    return;
                }
            }
            // The listener is set again because a shared ad object may currently carry the reward
            // helper's listener.
            this._mRewardVideoAd.setAdListener(_caishenListener);
            this._mRewardVideoAd.load();
            // _isLoad is cleared before the timer starts so the timeout can report this load.
            this._isLoad = false;
            this._timeHelper.startCount();
            return;
        }

        super.initAd(adId);

        // AppCheck is built once. Its timeout, started after a jumpToGame launch and stopped in
        // onStart, asks the server for the REWARD, and pays out only when the reply is 1 and
        // _jumpName is installed.
        if (_appCheck == null) {
            _appCheck = new AppCheck(_activity);
            _appCheck.setAdTimerListener(new AdTimerListener() {
                @Override
                public void onTimeOut() {
                    if (_install_reward) {
                        return;
                    }
                    postServer(AdHelperParent.AdAction.REWARD, _extra, _jumpName, new AdPostListener() {
                        @Override
                        public void onComplete(int code) {
                            if (code == 1) {
                                if (_appCheck.isAppInstalled(_jumpName)) {
                                    // 请求成功，发放奖励
                                    String msg = getInfo(_atAdInfo.toString(), _extra);
                                    LogUtil.E("财神下发广告");
                                    sendReward(msg);
                                }
                            }
                        }

                        @Override
                        public void onFailed() {

                        }
                    });
                }
            });
        }

        // 设置跳转监听
        _nativeAndroid.setExternalInterface("jumpToGame", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // 有可跳转的包名时启动并开始计时
                if (!_jumpName.equals("")) {
                    _appCheck.startJump(_jumpName);
                    _appCheck.startCount();
                }

            }
        });


        // Replies to the game through installedCallBack with "1" when the given package is
        // installed and "0" otherwise.
        _nativeAndroid.setExternalInterface("isAppInstalled", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String packageName) {
                if (_appCheck.isAppInstalled(packageName)) {
                    _nativeAndroid.callExternalInterface("installedCallBack", "1");
                } else {
                    _nativeAndroid.callExternalInterface("installedCallBack", "0");

                }
            }
        });

        // 判断当前广告位是否跟激励一样
        if (_adId.equals(AdConstants.rewardTopOnPlacementID)) {
            // A shared placement reuses the reward helper's ad object instead of loading a second
            // copy.
            LogUtil.I("财神视频广告位与激励视频一样，不加载");
            // 激励视频直接拿着已经加载好的
            _mRewardVideoAd = this._manager.getAdRewardHelper().getRewardVideoAd();

            _loadStatus = 1;

            // The shared ad may already have loaded before this helper asked; report success now
            // with type 6, since the load callback will not fire again.
            if (_mRewardVideoAd.isAdReady()) {
                LogUtil.I("财神视频还没通知激励视频就加载成功");
                LogUtil.I("重新通知财神视频加载成功");
                _manager.getAdCaishenHelper().setLoadStatus(2);
                _nativeAndroid.callExternalInterface(AdHelperParent.AdAction.onAdLoaded,
                        getInfo_addType(addLoadAdInfo("topon", _adId), _manager.getAdRewardHelper().getExtra(), 6));
            } else {
                // The reward helper's load already failed (status 3), so report the failure now;
                // otherwise this helper waits for the shared load to finish.
                if (_manager.getAdRewardHelper().getLoadStatus() == 3) {
                    _manager.getAdCaishenHelper().setLoadStatus(3);
                    LogUtil.I("财神视频还没通知激励视频就加载失败");
                    LogUtil.I("重新通知财神视频加载失败");
                    _nativeAndroid.callExternalInterface(AdHelperParent.AdAction.onAdLoadFail, getInfo_addType("", _manager.getAdRewardHelper().getExtra(), 6));
                } else {
                    LogUtil.I("等待激励视频加载完成");
                }
            }

        } else {
            LogUtil.I("财神视频初始化广告位:" + _adId);
            // A distinct placement gets its own ad object, listener and load timeout.
            _mRewardVideoAd = new ATRewardVideoAd(_activity, _adId);
            LogUtil.I("财神广告开始预加载1:" + _adId);

            this._mRewardVideoAd.setAdListener(_caishenListener);

            this._mRewardVideoAd.load();
            _loadStatus = 1;
            this._isLoad = false;
            this._timeHelper.startCount();

        }
    }

    // 展示广告
    @Override
    public void showAd(String adId) {
        super.showAd(adId);

        // Without a ready ad, the game gets onVideoFailed instead of a show.
        if (this._mRewardVideoAd != null && this._mRewardVideoAd.isAdReady()) {
            // 重新设置激励监听
            if (_adId.equals(AdConstants.rewardTopOnPlacementID)) {
                // For the shared placement this listener must be attached before showing, or the
                // play events would go to the reward helper's listener.
                _mRewardVideoAd.setAdListener(_caishenListener);
            }

            LogUtil.I("财神视频准备好");
            this._mRewardVideoAd.show(_activity);
        } else {
            LogUtil.I("财神视频还未准备好");
            _nativeAndroid.callExternalInterface(AdHelperParent.AdAction.onVideoFailed, getInfo(null, _extra));
        }
    }

    // 回到前台时判断APK是否已安装
    @Override
    public void onStart() {
        super.onStart();

        if (_appCheck != null) {
            // Coming back to the foreground stops the AppCheck count, so the REWARD request only
            // happens if the count runs out first.
            _appCheck.stopCount();
        }

        // The app was already installed at play start, so no newly installed package is looked
        // for.
        if (_install)
            return;

        // 判断包名是否安装成功
        if (_appCheck != null && _isClick && !_install_reward) {
            // The advertised package is installed now: tell the game, then move the name to
            // _jumpName for jumpToGame and the REWARD request, and clear _packageName.
            if (_appCheck.isAppInstalled(_packageName)) {
                LogUtil.I("APK安装成功");
                _nativeAndroid.callExternalInterface("onApkDownload","");
                _jumpName = _packageName;
                _packageName = "";
            }
        }
    }


    //广告监听===============================================================================================================================================
    private ATRewardVideoListener _caishenListener = new ATRewardVideoListener() {

        @Override
        public void onRewardedVideoAdLoaded() {

            LogUtil.I("财神广告加载成功");
            // Marks the load as finished so the timer's onTimeOut does not report a failure
            // afterwards.
            _isLoad = true;
            _loadStatus = 2;
            _timeHelper.stopCount();
            // The extra sent with onAdLoaded carries type "6" rather than _extra.
            JSONObject type = new JSONObject();
            try {
                type.put("type", "6");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            _nativeAndroid.callExternalInterface(AdHelperParent.AdAction.onAdLoaded, getInfo(addLoadAdInfo("topon", _adId), type.toString()));

            // Mirrors the success to a reward helper still loading the same placement, using type
            // 1.
            if (_adId.equals(AdConstants.rewardTopOnPlacementID)) {
                if (_manager.getAdRewardHelper().getLoadStatus() == 1) {
                    LogUtil.E("财神广告加载成功,激励视频也跟着加载成功");
                    _manager.getAdRewardHelper().setLoadStatus(2);
                    _nativeAndroid.callExternalInterface(AdHelperParent.AdAction.onAdLoaded,
                            getInfo_addType(addLoadAdInfo("topon", _adId), _manager.getAdRewardHelper().getExtra(), 1));
                }

            }

        }

        @Override
        public void onRewardedVideoAdFailed(AdError adError) {
            LogUtil.E("财神广告加载失败:" + adError.getFullErrorInfo());
            _isLoad = true;
            _loadStatus = 3;
            _timeHelper.stopCount();
            // The full AnyThink error text goes to the game as the info field.
            _nativeAndroid.callExternalInterface(AdHelperParent.AdAction.onAdLoadFail, getInfo(adError.getFullErrorInfo(), _extra));

            if (_adId.equals(AdConstants.rewardTopOnPlacementID)) {
                if (_manager.getAdRewardHelper().getLoadStatus() == 1) {
                    LogUtil.E("财神广告加载失败,激励视频也跟着加载失败");
                    _manager.getAdRewardHelper().setLoadStatus(3);
                    _nativeAndroid.callExternalInterface(AdHelperParent.AdAction.onAdLoadFail, getInfo_addType(adError.getFullErrorInfo(), _manager.getAdRewardHelper().getExtra(), 1));
                }

            }
        }

        @Override
        public void onReward(ATAdInfo atAdInfo) {

        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
            LogUtil.I("onRewardedVideoAdPlayStart ==" + atAdInfo.toString());

            // Clears the click and reward state of the previous play before reading this ad's
            // package info.
            _isClick = false;
            _install_reward = false;
            JSONObject json = HbbxApi.getInstance().getAdInfo(atAdInfo);

            // No ad info: no package to track, so the install flow is turned off and nothing more
            // is sent for this play.
            if (json == null) {
                LogUtil.I("广告信息为空");
                _install_reward = true;
                _isPackageNull = true;
                return;
            }

            try {
                LogUtil.I("广告信息：" + json.toString());
                String pkg = json.getString("packagename");
                // Empty package name: only a WATCH with an empty name is reported, and the method
                // returns before sending ad info or onVideoPlay to the game.
                if (pkg.equals("")) {
                    _install_reward = true;
                    _isPackageNull = true;
                    postServer(AdHelperParent.AdAction.WATCH, _extra, "", new AdPostListener() {
                        @Override
                        public void onComplete(int code) {
                        }

                        @Override
                        public void onFailed() {

                        }
                    });
                    return;
                }

                _packageName = pkg;
                _isPackageNull = false;
            } catch (JSONException e) {
                e.printStackTrace();
            }

            LogUtil.I("财神广告开始播放:" + json.toString());
            // 通知财神广告信息
            _atAdInfo = atAdInfo;
            _nativeAndroid.callExternalInterface(AdHelperParent.AdAction.onCaiShenAdInfo, json.toString());

            // 上报包名
            postServer(AdHelperParent.AdAction.WATCH, _extra, _packageName, new AdPostListener() {
                @Override
                public void onComplete(int code) {
                    if (code == 1) {
                        _install_reward = true;
                    } else {
                        _install = _appCheck.isAppInstalled(_packageName);
                    }
                }

                @Override
                public void onFailed() {

                }
            });

            _nativeAndroid.callExternalInterface(AdHelperParent.AdAction.onVideoPlay, getInfo(atAdInfo.toString(), _extra));
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

            LogUtil.I("财神广告播放结束:" + atAdInfo.toString());
            String msg = getInfo(atAdInfo.toString(), _extra);
            _nativeAndroid.callExternalInterface(AdHelperParent.AdAction.onVideoEnd, msg);
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
            LogUtil.E("财神广告播放失败:" + atAdInfo.toString());

            // When the install flow is off, the failure report also carries the package name.
            if (_install_reward) {
                _nativeAndroid.callExternalInterface(AdHelperParent.AdAction.onVideoFailed, getInfo(atAdInfo.toString(), _extra, _packageName));
            } else {
                _nativeAndroid.callExternalInterface(AdHelperParent.AdAction.onVideoFailed, getInfo(atAdInfo.toString(), _extra));
            }
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
            // Status 0 marks the ad as used, so it has to be loaded again before the next show.
            _loadStatus = 0;
            LogUtil.I("财神广告关闭:" + atAdInfo.toString());
            HbbxApi.getInstance().onAdCloseEvent(AdConstants.HB_ID, MainActivity._userId, String.valueOf(_AdType), atAdInfo.getNetworkPlacementId(), _adId, atAdInfo, true);

            // 判断包名是否安装成功
            if (_appCheck != null && !_install && _isClick && !_install_reward) {
                if (_appCheck.isAppInstalled(_packageName)) {
                    // 安装成功
                    _nativeAndroid.callExternalInterface("onApkDownload","");
                }
            }

            // 通知广告关闭
            if (_install_reward) {
                _nativeAndroid.callExternalInterface(AdHelperParent.AdAction.onAdClose, getInfo(atAdInfo.toString(), _extra, _packageName));
            } else {
                _nativeAndroid.callExternalInterface(AdHelperParent.AdAction.onAdClose, getInfo(atAdInfo.toString(), _extra));
            }

            // Only plays that were clicked request any close-time reward.
            if (_isClick) {
                LogUtil.I("是否有资格领取终生奖励" + _isForever);
                if (_isForever) {

                    // 请求是否可以领取终生机会奖励
                    String codeName;
                    // The lifetime request sends the package name, or an empty one when this play
                    // had no package.
                    if (_isPackageNull) {
                        codeName = "";
                    } else {
                        codeName = _packageName;
                    }

                    postServer(AdHelperParent.AdAction.FOREVER, _extra, codeName, new AdPostListener() {
                        @Override
                        public void onComplete(int code) {
                            LogUtil.I("终生机会奖励请求返回码：" + code);
                            // Unlike WATCH and REWARD, this request treats code 0 as granted; the
                            // reward is sent straight to the game and the persisted flag turns off
                            // future lifetime requests.
                            if (code == 0) {
                                String msg = getInfo(atAdInfo.toString(), _extra);
                                LogUtil.I("财神下发终生机会奖励");
                                _nativeAndroid.callExternalInterface(AdHelperParent.AdAction.onReward, msg);

                                _install_reward = true;
                                saveUserInfo_bool(FOREVER, false);
                            } else {
                                LogUtil.I("没有领取终生机会奖励资格");

                                // 看空包名广告
                                if (codeName.equals("")) {

                                    postServer(AdHelperParent.AdAction.PCGREWARD, _extra, "", new AdPostListener() {
                                        @Override
                                        public void onComplete(int code) {
                                            if (code == 0) {
                                                String msg = getInfo(atAdInfo.toString(), _extra);
                                                LogUtil.I("财神下发观看一次空包名奖励");
                                                sendReward(msg);

                                                saveUserInfo_bool(PCKREWARD, false);
                                            }

                                            _isPckReward = false;
                                        }

                                        @Override
                                        public void onFailed() {

                                        }
                                    });
                                }
                            }

                            // After any reply the lifetime branch is skipped for the rest of this
                            // session, even if the flag in preferences is still true.
                            _isForever = false;

                        }

                        @Override
                        public void onFailed() {

                        }
                    });

                } else {
                    LogUtil.I("没有领取终生机会奖励资格");

                    // Without lifetime eligibility, only plays with no package name get the
                    // empty-package rewards.
                    if (_isPackageNull) {
                        // Reads today's flag; true (also when unset) means the daily one-time
                        // reward has not been granted yet.
                        _isPckReward = getUserInfo_bool(PCKREWARD);

                        // 看空包名广告
                        if (_isPckReward) {
                            LogUtil.I("请求获取光看一次奖励");
                            postServer(AdHelperParent.AdAction.PCGREWARD, _extra, "", new AdPostListener() {
                                @Override
                                public void onComplete(int code) {
                                    // Code 0 grants the one-time reward and stores today's flag as
                                    // false; any other code falls back to the PCGREWARD2 request,
                                    // whose reply is ignored.
                                    if (code == 0) {
                                        String msg = getInfo(atAdInfo.toString(), _extra);
                                        LogUtil.I("财神下发观看一次空包名奖励");
                                        sendReward(msg);
                                        saveUserInfo_bool(PCKREWARD, false);
                                    } else {
                                        postServer(AdHelperParent.AdAction.PCGREWARD2, _extra, "", new AdPostListener() {
                                            @Override
                                            public void onComplete(int code) {
                                            }

                                            @Override
                                            public void onFailed() {
                                            }
                                        });
                                    }
                                    _isPckReward = false;
                                }
                                @Override
                                public void onFailed() {
                                }
                            });
                        // 请求获取光看两次奖励
                        } else {
                            LogUtil.I("请求获取光看两次奖励");
                            // Once today's one-time reward is used, each clicked empty-package
                            // play asks for the second-tier reward and pays out on code 0.
                            postServer(AdHelperParent.AdAction.PCGREWARD2, _extra, "", new AdPostListener() {
                                @Override
                                public void onComplete(int code) {
                                    if (code == 0) {
                                        String msg = getInfo(atAdInfo.toString(), _extra);
                                        LogUtil.I("财神下发观看两次空包名奖励");
                                        sendReward(msg);
                                    }
                                }

                                @Override
                                public void onFailed() {

                                }
                            });
                        }
                    }
                }
            }


        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
            LogUtil.I("财神广告点击:" + atAdInfo.toString());
            // The click is recorded before the early return, so close-time checks and reward
            // requests still run.
            _isClick = true;

            // The game is told of clicks only while an install reward is still possible.
            if (_install || _install_reward) {
                return;
            } 

            _nativeAndroid.callExternalInterface(AdHelperParent.AdAction.onAdClicked, getInfo(atAdInfo.toString(), _extra));
        }
    };


    // 获取广告服务
    public ATRewardVideoAd getRewardVideoAd() {
        // Lets the reward helper share this ad object.
        return _mRewardVideoAd;
    }


    // ===========================================================================================================================================
    // 数据存取模块

    private void saveUserInfo(String key, String value) {
        // Every helper below uses the same preferences file named by TAG, and each write is
        // committed synchronously.
        SharedPreferences setting = _activity.getSharedPreferences(TAG, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putString(key, value);
        editor.commit();
    }

    private void saveUserInfo_int(String key, int value) {
        SharedPreferences setting = _activity.getSharedPreferences(TAG, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    private void saveUserInfo_bool(String key, boolean value) {
        SharedPreferences setting = _activity.getSharedPreferences(TAG, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    private void saveUserInfo_long(String key, long value) {
        LogUtil.E("saveUserInfo_long ===" + key + "," + value);
        SharedPreferences setting = _activity.getSharedPreferences(TAG, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    private String getUserInfo(String key) {
        SharedPreferences setting = _activity.getSharedPreferences(TAG, Activity.MODE_PRIVATE);
        // Missing string keys read as "1".
        return setting.getString(key, "1");
    }

    private int getUserInfo_int(String key) {
        SharedPreferences setting = _activity.getSharedPreferences(TAG, Activity.MODE_PRIVATE);
        // Missing int keys read as 0.
        return setting.getInt(key, 0);
    }

    private boolean getUserInfo_bool(String key) {
        SharedPreferences setting = _activity.getSharedPreferences(TAG, Activity.MODE_PRIVATE);
        // Missing boolean keys read as true, so FOREVER and each new daily PCKREWARD key start out
        // as eligible.
        return setting.getBoolean(key, true);
    }

    private void sendReward(String msg) {
        // Records the reward time under _jumpName before telling the game; on the empty-package
        // paths _jumpName may still be empty, so the time is then stored under an empty key.
        long now = System.currentTimeMillis();
        saveUserInfo_long(_jumpName, now);
        _nativeAndroid.callExternalInterface(AdHelperParent.AdAction.onReward, msg);
    }

    @Override
    public void onResume() {
        // Only forwards to the parent; this helper adds nothing on resume or stop.
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
