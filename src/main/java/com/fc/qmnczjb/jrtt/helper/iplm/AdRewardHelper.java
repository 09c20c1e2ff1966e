/*
 * Manages one rewarded-video placement and a fallback "default" rewarded video for the native game
 * side, forwarding load, play, click, close and reward events through callExternalInterface.
 * initAd starts or reuses the main load and guards it with a TimeHelper timeout. When the
 * placement equals the caishen placement, the helper shares the caishen helper's ad object and
 * status through _manager, so setManager must run before such a call. initDefaultAd prepares the
 * fallback, which reloads after every close, and showAd plays the main ad, then the fallback, else
 * reports onVideoFailed. Rewards reach the game only after postServer(REWARD) answers with status
 * 1.
 */
package com.fc.qmnczjb.jrtt.helper.iplm;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.fc.qmnczjb.jrtt.AdConstants;
import com.fc.qmnczjb.jrtt.AdManager;
import com.fc.qmnczjb.jrtt.MainActivity;
import com.fc.qmnczjb.jrtt.TimeHelper;
import com.fc.qmnczjb.jrtt.helper.AdHelperParent;
import com.fc.qmnczjb.jrtt.helper.AdPostListener;
import com.fc.qmnczjb.jrtt.helper.AdTimerListener;
import com.fc.qmnczjb.jrtt.uikit.LogUtil;
import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.zjx.game.bx.sdk.api.HbbxApi;

import org.egret.egretnativeandroid.EgretNativeAndroid;

public class AdRewardHelper extends AdHelperParent{
    /**
     * Main ad object; built here for a fresh placement, or taken from the caishen helper when the
     * placement is shared, and null until the first initAd.
     */
    private ATRewardVideoAd _mRewardVideoAd;
    /**
     * Fallback ad object, created on the first initDefaultAd call and reloaded after each of its
     * closes.
     */
    private ATRewardVideoAd _defaultVideoAd;
    private String  _default_id;
    private boolean isLoad;
    /**
     * True once the current main load has settled by success, failure or timeout; the timeout
     * handler checks it so it reports failure only when no load callback came first.
     */
    private boolean _isLoad = false;
    /**
     * Same guard as _isLoad for the fallback ad: false while a fallback load is pending, true once
     * it loaded, failed or timed out.
     */
    private boolean _isDefault = false;
    /**
     * Set true on fallback load success and false on failure; initAd reloads the fallback only
     * while this is false, and a close leaves it true, so initAd does not start a second load
     * during the post-close reload.
     */
    private boolean _isDefaultLoad = false;
    private int  _loadStatus = 0;//0表示初始状态，1表示正在加载，2表示加载完成，3表示加载失败或超时
    public int getLoadStatus(){return _loadStatus;}
    public void setLoadStatus(int status){_loadStatus = status;}

    TimeHelper _timeHelper;
    TimeHelper _defaultTimeHelper;
    AdManager _manager;
    public void setManager(AdManager manager){
        _manager = manager;
    }
    /**
     * Counts main-ad closes; on the fifth it shows the app dialog and resets to 0.
     */
    private int times = 0;
    public AdRewardHelper(Activity activity, EgretNativeAndroid nativeAndroid) {
        super(activity, nativeAndroid);
        _AdType = 1;
    }
    /**
     * False until the first initAd; only later calls also retry the fallback load.
     */
    public boolean isInit = false;
    @Override
    public void initAd(String adID)
    {
        // The timeout helper and its listener are built once and reused for every later main load.
        if(_timeHelper == null)
        {
            _timeHelper = new TimeHelper(_activity);
            _timeHelper.setAdTimerListener(new AdTimerListener() {
                @Override
                public void onTimeOut() {
                    if(!_isLoad)
                    {
                        // Marks the load settled so a second timeout cannot repeat the failure;
                        // the ad load itself is not cancelled, so a late success still arrives
                        // through _rewardListener.
                        _isLoad = true;
                        LogUtil.E("激励视频超时");
                        _loadStatus = 3;
                        _nativeAndroid.callExternalInterface(AdAction.onAdLoadFail, getInfo(null,_extra));

                        //财神广告与激励视频共用广告位且正在加载时，一并通知
                        if(_adId.equals(AdConstants.caishenOnPlacementID))
                        {
                            // When the caishen helper is mid-load on the same shared placement, it
                            // is moved to status 3 and told of the failure with its own extra
                            // data.
                            if (_manager.getAdCaishenHelper().getLoadStatus()==1)
                            {
                                LogUtil.E("激励视频加载失败，财神广告也跟着加载失败");
                                _manager.getAdCaishenHelper().setLoadStatus(3);
                                _nativeAndroid.callExternalInterface(AdAction.onAdLoadFail, getInfo_addType("",_manager.getAdCaishenHelper().getExtra(),6));
                            }
                        }

                    }
                }
            });
        }

        if(isInit)
        {
            // The fallback exists only after initDefaultAd, which also creates _defaultTimeHelper,
            // so that timer is non-null here.
            if(_defaultVideoAd != null && _isDefaultLoad == false) {
                LogUtil.I("默认视频开始预加载2:"+ _default_id);
                _defaultVideoAd.load();
                _defaultTimeHelper.startCount();
                _isDefault = false;
            }
        }
        else
        {
            isInit = true;
        }

        // Re-init with the same placement reuses the existing object instead of building a new
        // one.
        if(_adId.equals(adID) && _mRewardVideoAd != null){
            LogUtil.I("激励视频开始预加载2:"+ _adId);
            _loadStatus = 1;

            if(_adId.equals(AdConstants.caishenOnPlacementID)){
                // Skips starting a second load on the shared object while the caishen helper
                // reports status 1; the status is already 1 here and no timer is started.
                if (_manager.getAdCaishenHelper().getLoadStatus()==1)
                {
                    LogUtil.I("激励视频代码位和财神一样，财神在加载中，激励视频不加载");
                    return;
                }
            }

            // The listener is attached again before loading, because in the shared case the object
            // came from the caishen helper rather than from this class.
            _mRewardVideoAd.setAdListener(_rewardListener);
            _mRewardVideoAd.load();
            // The guard is reset before the timer starts, so a timeout from this load can report
            // failure.
            _isLoad = false;
            _timeHelper.startCount();
            return;
        }

        // The parent call runs only for a placement change or the first load; after it, _adId
        // refers to the new placement.
        super.initAd(adID);

        if(_adId.equals(AdConstants.caishenOnPlacementID)) {
            LogUtil.I("激励视频广告位与财神视频一样，不加载");

            // Shared placement: no load is started and no timer runs here; the current state of
            // the caishen helper's object decides what is reported.
            _mRewardVideoAd = _manager.getAdCaishenHelper().getRewardVideoAd();
            _loadStatus = 1;
            // If the shared ad is already ready, the caishen helper is set to 2 and onAdLoaded is
            // resent with the caishen extra data and type 1.
            if (_mRewardVideoAd.isAdReady()) {
                LogUtil.I("激励视频还没通知财神视频就加载成功");
                LogUtil.I("重新通知激励视频加载成功");
                _manager.getAdCaishenHelper().setLoadStatus(2);
                _nativeAndroid.callExternalInterface(AdHelperParent.AdAction.onAdLoaded, getInfo_addType(addLoadAdInfo("topon", _adId),_manager.getAdCaishenHelper().getExtra(),1));
            }
            else if (_manager.getAdCaishenHelper().getLoadStatus()==3){
                LogUtil.I("激励视频还没通知财神视频就加载失败");
                LogUtil.I("重新通知激励视频加载失败");
                _manager.getAdCaishenHelper().setLoadStatus(3);
                _nativeAndroid.callExternalInterface(AdAction.onAdLoadFail, getInfo_addType("",_manager.getAdCaishenHelper().getExtra(),1));
            }
            else {
                //不理会，等待财神视频加载完成
                LogUtil.I("等待财神视频加载完成");
            }
        }
        else {
            LogUtil.I("激励视频初始化广告位:" + _adId);
            // A new placement gets a new ad object; the previous one is dropped.
            _mRewardVideoAd = new ATRewardVideoAd(_activity, adID);
            LogUtil.I("激励视频开始预加载1:" + _adId);
            _mRewardVideoAd.setAdListener(_rewardListener);
            _mRewardVideoAd.load();
            _loadStatus = 1;
            _isLoad = false;
            _timeHelper.startCount();
        }
    }
    /**
     * Sets up the fallback ad and starts its first load along with its timeout. Only the first
     * call constructs the ad object; later calls keep it and replace its listener and _default_id.
     */
    public void initDefaultAd(final String adID)
    {
        if(_defaultTimeHelper == null) {
            _defaultTimeHelper = new TimeHelper(_activity);
            _defaultTimeHelper.setAdTimerListener(new AdTimerListener() {
                @Override
                public void onTimeOut() {
                    // Reports the fallback failure only if neither load callback fired first.
                    if(_isDefault == false)
                    {
                        _isDefault = true;
                        LogUtil.E("默认视频超时");
                        _nativeAndroid.callExternalInterface(AdAction.onAdLoadFail,getInfo(null,_extra));
                    }
                }
            });
        }
        _default_id = adID;
        if(_defaultVideoAd == null) {
            _defaultVideoAd = new ATRewardVideoAd(_activity, adID);
        }
        // The listener captures this call's adID, which the close callback passes to
        // onAdCloseEvent.
        _defaultVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                LogUtil.I("默认视频加载成功");
                _isDefaultLoad = true;
                _isDefault = true;
                // Stopping the timer on either load result keeps a later timeout from sending a
                // second result.
                _defaultTimeHelper.stopCount();
                _nativeAndroid.callExternalInterface(AdAction.onAdLoaded, getInfo(addLoadAdInfo("topon",_default_id),_extra));
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                LogUtil.I("默认视频加载失败");

                _isDefaultLoad = false;
                _isDefault = true;
                _defaultTimeHelper.stopCount();
                _nativeAndroid.callExternalInterface(AdAction.onAdLoadFail, getInfo(adError.getFullErrorInfo(),_extra));
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                LogUtil.I("默认视频播放开始:"+atAdInfo.toString());
                // The WATCH post runs asynchronously and its result is ignored; the play event
                // goes to the game right away.
                postServer(AdAction.WATCH, _extra, new AdPostListener() {
                    @Override
                    public void onComplete(int rewardStatus) {

                    }

                    @Override
                    public void onFailed() {

                    }
                });

                _nativeAndroid.callExternalInterface(AdAction.onVideoPlay, getInfo(atAdInfo.toString(),_extra));
                LogUtil.E("_extra ============= "+_extra);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                LogUtil.I("默认视频播放结束:"+atAdInfo.toString());
                String msg = getInfo(atAdInfo.toString(),_extra);
                _nativeAndroid.callExternalInterface(AdAction.onVideoEnd,msg);
            }


            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                LogUtil.E("默认视频播放失败:"+adError.getFullErrorInfo());
                _nativeAndroid.callExternalInterface(AdAction.onVideoFailed, getInfo(atAdInfo.toString(),_extra));
            }

            @Override
            public void onRewardedVideoAdClosed(final ATAdInfo atAdInfo) {
                LogUtil.I("默认视频关闭:"+atAdInfo.toString());

                LogUtil.I("默认视频开始预加载1:"+_default_id);
                // Reloads immediately so a fallback is ready for the next showAd, and restarts the
                // timeout for that load.
                _defaultVideoAd.load();
                _defaultTimeHelper.startCount();
                _isDefault = false;

                // onReward reaches the game only when the server answers with status 1; any other
                // status or failure gives no reward event.
                postServer(AdAction.REWARD, _extra, new AdPostListener() {
                    @Override
                    public void onComplete(int rewardStatus) {
                        if (rewardStatus == 1) {
                            LogUtil.I("默认视频下发奖励:"+atAdInfo.toString());
                            String msg = getInfo(atAdInfo.toString(),_extra);
                            _nativeAndroid.callExternalInterface(AdAction.onReward, msg);
                        }
                    }

                    @Override
                    public void onFailed() {

                    }
                });
                // Shares the counter with the main listener but never increments it; the check
                // fires only if main closes have left it at exactly 5.
                if(times == 5)
                {
                    GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(new GDTAppDialogClickListener() {
                        @Override
                        public void onButtonClick(int i) {

                        }
                    });
                    times = 0;
                }
                _nativeAndroid.callExternalInterface(AdAction.onAdClose, getInfo(atAdInfo.toString(),_extra));

                // Reports the close with the fallback's network placement and the adID captured by
                // this listener.
                HbbxApi.getInstance().onAdCloseEvent(AdConstants.HB_ID, MainActivity._userId, String.valueOf(_AdType),
                        atAdInfo.getNetworkPlacementId(),adID,atAdInfo,true);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                LogUtil.I("默认视频点击:"+atAdInfo.toString());
                _nativeAndroid.callExternalInterface(AdAction.onAdClicked, getInfo(atAdInfo.toString(),_extra));
            }

            // The SDK reward callback is only logged; the reward event depends on the REWARD post
            // in the close handler instead.
            @Override
            public void onReward(ATAdInfo atAdInfo) {
                //视频播放完成
                LogUtil.I("默认视频奖励回调:"+atAdInfo.toString());
            }
        });
        LogUtil.I("默认视频开始预加载1:"+_default_id);
        _isDefault = false;
        _defaultVideoAd.load();
        _defaultTimeHelper.startCount();
    }
    //-------------------------------------------------------------------------
    //激励视频回调
    private ATRewardVideoListener _rewardListener = new ATRewardVideoListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            LogUtil.I("激励视频加载成功");

            // Success settles the load (blocking the timeout path) before onAdLoaded is sent.
            _isLoad = true;
            _loadStatus = 2;
            _timeHelper.stopCount();
            _nativeAndroid.callExternalInterface(AdAction.onAdLoaded, getInfo(addLoadAdInfo("topon",_adId),_extra));

            //财神广告与激励视频共用广告位且正在加载时，一并通知
            if(_adId.equals(AdConstants.caishenOnPlacementID)) {
                // Mirrors the success to the caishen helper when it is loading the same placement,
                // using its extra data and type 6.
                if (_manager.getAdCaishenHelper().getLoadStatus()==1)
                {
                    LogUtil.E("激励视频加载成功，财神广告也跟着加载成功");
                    _manager.getAdCaishenHelper().setLoadStatus(2);
                    _nativeAndroid.callExternalInterface(AdAction.onAdLoaded, getInfo_addType(addLoadAdInfo("topon", _adId),_manager.getAdCaishenHelper().getExtra(),6));
                }
            }
        }

        @Override
        public void onRewardedVideoAdFailed(AdError adError) {
            LogUtil.E("激励视频加载失败:"+adError.getFullErrorInfo());

            // Failure also sets the guard, so the timeout cannot send a second onAdLoadFail.
            _isLoad = true;
            _loadStatus = 3;
            _timeHelper.stopCount();
            _nativeAndroid.callExternalInterface(AdAction.onAdLoadFail, getInfo(adError.getFullErrorInfo(),_extra));

            //财神广告与激励视频共用广告位且正在加载时，一并通知
            if(_adId.equals(AdConstants.caishenOnPlacementID)) {
                if (_manager.getAdCaishenHelper().getLoadStatus()==1)
                {
                    LogUtil.E("激励视频加载失败，财神广告也跟着加载失败");
                    _manager.getAdCaishenHelper().setLoadStatus(3);
                    _nativeAndroid.callExternalInterface(AdAction.onAdLoadFail, getInfo_addType(adError.getFullErrorInfo(),_manager.getAdCaishenHelper().getExtra(),6));
                }
            }
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
            LogUtil.I("激励视频播放开始:"+atAdInfo.toString());
            // Same fire-and-forget WATCH post as the fallback path.
            postServer(AdAction.WATCH, _extra, new AdPostListener() {
                @Override
                public void onComplete(int rewardStatus) {

                }

                @Override
                public void onFailed() {

                }
            });


            _nativeAndroid.callExternalInterface(AdAction.onVideoPlay, getInfo(atAdInfo.toString(),_extra));
            LogUtil.E("_extra ============= "+_extra);
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            LogUtil.I("激励视频播放结束:"+atAdInfo.toString());
            String msg = getInfo(atAdInfo.toString(),_extra);
            _nativeAndroid.callExternalInterface(AdAction.onVideoEnd,msg);

        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
            LogUtil.E("激励视频播放失败:"+adError.getFullErrorInfo());
            _nativeAndroid.callExternalInterface(AdAction.onVideoFailed, getInfo(atAdInfo.toString(),_extra));
        }

        @Override
        public void onRewardedVideoAdClosed(final ATAdInfo atAdInfo) {

            // Status returns to 0 because the shown ad is used up; unlike the fallback, no reload
            // happens here, and a new main load needs another initAd call.
            _loadStatus = 0;

            LogUtil.I("激励视频关闭:"+atAdInfo.toString());
            postServer(AdAction.REWARD, _extra, new AdPostListener() {
                @Override
                public void onComplete(int rewardStatus) {
                    if (rewardStatus == 1) {
                        LogUtil.I("激励视频下发奖励:"+atAdInfo.toString());
                        String msg = getInfo(atAdInfo.toString(),_extra);
                        _nativeAndroid.callExternalInterface(AdAction.onReward, msg);
                    }
                }

                @Override
                public void onFailed() {

                }
            });
            // Example: closes one to four raise the count to 4; the fifth makes it 5, shows the
            // dialog and resets it to 0.
            times++;
            if(times == 5)
            {
                GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(new GDTAppDialogClickListener() {
                    @Override
                    public void onButtonClick(int i) {

                    }
                });
                times = 0;
            }
            _nativeAndroid.callExternalInterface(AdAction.onAdClose, getInfo(atAdInfo.toString(),_extra));

            // The close event carries the current main placement _adId instead of a captured
            // parameter.
            HbbxApi.getInstance().onAdCloseEvent(AdConstants.HB_ID, MainActivity._userId, String.valueOf(_AdType),
                    atAdInfo.getNetworkPlacementId(),_adId,atAdInfo,true);
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
            LogUtil.I("激励视频点击:"+atAdInfo.toString());
            _nativeAndroid.callExternalInterface(AdAction.onAdClicked, getInfo(atAdInfo.toString(),_extra));
        }

        @Override
        public void onReward(ATAdInfo atAdInfo) {
            //视频播放完成
            LogUtil.I("激励视频奖励回调:"+atAdInfo.toString());

        }
    };
    /** 播放激励视频，未准备好时改播默认视频 */
    @Override
    public void showAd(String key) {
        super.showAd(key);
        // Main ad first; otherwise the fallback, otherwise a playback failure for the game.
        if (_mRewardVideoAd!=null && _mRewardVideoAd.isAdReady()) {
            if(_adId.equals(AdConstants.caishenOnPlacementID))
            {
                // In the shared case the listener is reattached just before showing, so play,
                // close and reward callbacks for the caishen object come to this helper's
                // _rewardListener.
                _mRewardVideoAd.setAdListener(_rewardListener);
            }
            LogUtil.I("激励视频已经准备好，开始播放广告");
            _mRewardVideoAd.show(_activity);
        } else {
            LogUtil.I("激励视频还未准备好");
            if(_defaultVideoAd != null && _defaultVideoAd.isAdReady())
            {
                LogUtil.I("默认视频已经准备好，开始播放广告");
                _defaultVideoAd.show(_activity);
            }
            else
            {
                LogUtil.I("默认视频还未准备好");
                // Neither ad is ready, so the failure is sent with null info and nothing is shown.
                _nativeAndroid.callExternalInterface(AdAction.onVideoFailed, getInfo(null,_extra));
            }
        }
    }

    /**
     * Returns null before the first initAd; for a shared placement it is the same object the
     * caishen helper supplied.
     */
    public ATRewardVideoAd getRewardVideoAd() {
        return _mRewardVideoAd;
    }
}
