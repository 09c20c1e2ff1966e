/*
 * Exposes the SDK through one shared instance: getAdInfo passes an ad's info to AdInfoParser for a
 * JSON object of app details, and onAdCloseEvent stores the game and user ids in NativeHelper
 * before passing the closed ad to ReportManager.
 */
package com.zjx.game.bx.sdk.api;

import ad.info.parse.AdInfoParser;
import ad.info.parse.NativeHelper;
import ad.info.parse.ReportManager;

import com.anythink.core.api.ATAdInfo;

import org.json.JSONObject;

/**
 * SDK 对外接口
 */
public class HbbxApi {
    private static final HbbxApi INSTANCE = new HbbxApi();

    public static HbbxApi getInstance() {
        return INSTANCE;
    }

    /**
     * 解析广告的应用信息
     *
     * @param atAdInfo 广告信息
     * @return 应用信息，解析失败时为 null
     */
    public JSONObject getAdInfo(ATAdInfo atAdInfo) {
        return AdInfoParser.parseAdByClassName(atAdInfo);
    }

    /**
     * 广告关闭时上报广告内容
     */
    public void onAdCloseEvent(String gameId, String userId, String adType, String networkPlacementId,
                               String adId, Object adObject, boolean isClick) {
        // The ids are stored before the report because later event reports read them from here.
        NativeHelper.gameId = gameId;
        NativeHelper.uid = userId;
        ReportManager.getInstance().reportAdContentCensus(gameId, userId, adType, networkPlacementId, adId, adObject, isClick);
    }
}
