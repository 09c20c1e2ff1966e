/*
 * Turns reward ad objects from several ad SDKs into one flat JSONObject holding package name,
 * description, app name, platform, icon and download URL, by reading their internal fields through
 * ReflectHelper. parseAdByClassName picks an entry point from the exact runtime class name. The
 * wrapper entry points parseTtRewardAd and parseAnyThinkAdInfo read a numeric network id, unwrap
 * the inner SDK ad and pass it to a per-SDK chain: parseTtRewardVideoAd, parseGdtRewardAd,
 * parseKsRewardAd or parseControllerAdInfo. Each chain calls its leaf parsers in a fixed order and
 * returns the first non-null result. Leaf parsers catch reflection, cast and JSON failures, print
 * the trace and return null, so null only means that no layout matched. Every success goes through
 * buildAdJson or buildAdJsonWithUrl.
 */
package ad.info.parse;

import app.util.ReflectHelper;

import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extracts app information (package name, description, app name, icon) from third-party reward ad objects via reflection.
 */
public class AdInfoParser {

    /**
     * Tag for every android.util.Log call in this class. It is public and not final, so a caller
     * that reassigns it changes the tag of all later log lines from every parser.
     */
    public static String logTag = "ADHelper";

    /**
     * Default for text that could not be found, and the value that blank strings are compared
     * against so that an empty field is treated the same as a missing one.
     */
    public static final String EMPTY = "";
    public static String cachedDesc;
    public static String cachedName;

    /**
     * Parse ad information by ad network platform id, unwrapping the inner ad object
     * @param feedAd Third-party SDK ad object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    public static JSONObject parsePlatformIdRewardAd(Object feedAd) {
        // A null wrapper has no platform id to read, so the method returns before any reflection
        // is done.
        if (feedAd == null) return null;
        try {
            // invokeMethod returns Object, and the int cast unboxes it. A null result raises
            // NullPointerException and a non-Integer raises ClassCastException; both are in the
            // catch list below and end in null. Only ids 1, 3 and 7 are handled. Any other id
            // falls out of the if chain to the final return null.
            int sdkType = (int) ReflectHelper.invokeMethod(feedAd, "getAdNetworkPlatformId", null, new Object[0]);
            if (sdkType == 1) {
                // Id 1 path. A holder is read from the wrapper, and then its class is walked up
                // two levels, because getClassFieldValue is given the grandparent class explicitly
                // to say where the field holding the inner ad is looked up.
                Object adHolder = ReflectHelper.getFieldValue(feedAd, "");
                if (adHolder == null) return null;
                Class<?> holderClass = adHolder.getClass();
                if (holderClass == null) return null;
                Class<?> holderSuperClass = holderClass.getSuperclass();
                // getSuperclass returns null for Object, so a holder whose class sits less than
                // two levels below Object ends this path with null instead of an exception.
                if (holderSuperClass == null) return null;
                Class<?> holderBaseClass = holderSuperClass.getSuperclass();
                if (holderBaseClass == null) return null;
                // Naming holderBaseClass tells ReflectHelper which class declares the field. A
                // null inner ad stops the path here, before the last unwrap.
                Object innerAd = ReflectHelper.getClassFieldValue(adHolder, holderBaseClass, "");
                if (innerAd == null) return null;
                // One more field read unwraps the SDK ad itself, which is handed to the
                // TTRewardVideoAd chain. Whatever that chain returns, null included, becomes this
                // method's result, and the id-3 and id-7 branches are never tried.
                return parseTtRewardVideoAd(ReflectHelper.getFieldValue(innerAd, ""));
            } else if (sdkType == 3) {
                // Id 3 uses the same holder, grandparent and inner-ad steps as id 1, but hands the
                // result to the RewardVideoAD chain.
                Object adHolder = ReflectHelper.getFieldValue(feedAd, "");
                if (adHolder == null) return null;
                Class<?> holderClass = adHolder.getClass();
                if (holderClass == null) return null;
                Class<?> holderSuperClass = holderClass.getSuperclass();
                if (holderSuperClass == null) return null;
                Class<?> holderBaseClass = holderSuperClass.getSuperclass();
                if (holderBaseClass == null) return null;
                // The same grandparent lookup as in the id 1 branch, so the same two-level class
                // depth is needed for this SDK too.
                Object innerAd = ReflectHelper.getClassFieldValue(adHolder, holderBaseClass, "");
                if (innerAd == null) return null;
                return parseGdtRewardAd(ReflectHelper.getFieldValue(innerAd, ""));
            } else if (sdkType == 7) {
                // Id 7 unwraps in the same way once more and ends in the KsRewardVideoAd chain.
                Object adHolder = ReflectHelper.getFieldValue(feedAd, "");
                if (adHolder == null) return null;
                Class<?> holderClass = adHolder.getClass();
                if (holderClass == null) return null;
                Class<?> holderSuperClass = holderClass.getSuperclass();
                if (holderSuperClass == null) return null;
                Class<?> holderBaseClass = holderSuperClass.getSuperclass();
                if (holderBaseClass == null) return null;
                Object innerAd = ReflectHelper.getClassFieldValue(adHolder, holderBaseClass, "");
                if (innerAd == null) return null;
                // The result of parseKsRewardAd is returned directly. That chain tries three
                // base-info parsers before giving up.
                return parseKsRewardAd(ReflectHelper.getFieldValue(innerAd, ""));
            }
        } catch (NoSuchFieldException e) { e.printStackTrace();
        } catch (IllegalAccessException e) { e.printStackTrace();
        } catch (NoSuchMethodException e) { e.printStackTrace();
        } catch (InvocationTargetException e) { e.printStackTrace();
        } catch (NullPointerException e) { e.printStackTrace();
        } catch (ClassCastException e) { e.printStackTrace();
        } catch (IndexOutOfBoundsException e) { e.printStackTrace();
        } catch (IllegalStateException e) { e.printStackTrace();
        } catch (SecurityException e) { e.printStackTrace(); }
        // Reached for unhandled ids and after any caught exception. Exceptions are only printed,
        // so a caller cannot tell an unknown id apart from a failed reflection step.
        return null;
    }

    /**
     * Parse AnyThink ad information, trying each network firm id parser in turn (deprecated)
     * @param atAdInfo AnyThink ad information object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    @Deprecated
    public static JSONObject parseAnyThinkAdInfo(Object atAdInfo) {
        // Five firm-id parsers are given the same atAdInfo. The first non-null result wins, and a
        // log line is written after each miss. The first three send firm id 6 to
        // parseControllerAdInfo for full app details. The last two answer id 6 with a
        // platform-only record, so keeping them last means a detailed result is preferred whenever
        // one can be read.
        JSONObject adJson = parseFirmIdWithAdapterDebug(atAdInfo);
        if (adJson != null) return adJson;
        Log.d(logTag, "");

        // Reached only when the first parser returned null, either because the firm id is not one
        // of the five handled ids or because one of its reflection steps failed.
        adJson = parseFirmIdWithAdapterAlt(atAdInfo);
        if (adJson != null) return adJson;
        Log.d(logTag, "Topon版本解析失败1");

        // The third attempt also resolves id 6 through the adapter's controller before the
        // platform-only parsers get a turn.
        adJson = parseFirmIdWithAdapter(atAdInfo);
        if (adJson != null) return adJson;
        Log.i(logTag, "");

        // parseFirmIdSecondary returns a record for ids 6 and 29 without reading any ad fields.
        // For those ids it succeeds as soon as the firm id can be read.
        adJson = parseFirmIdSecondary(atAdInfo);
        if (adJson != null) return adJson;
        Log.i(logTag, "");

        // parseFirmIdDefault is the last try and returns the same platform-only answers for ids 6
        // and 29.
        adJson = parseFirmIdDefault(atAdInfo);
        if (adJson != null) return adJson;
        Log.i(logTag, "");

        // adJson is null here, so the method returns null only when all five parsers have failed.
        return adJson;
    }

    /**
     * Parse ad information by network firm id; firm ids 6 and 29 yield platform-only information
     * @param atAdInfo AnyThink ad information object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    public static JSONObject parseFirmIdDefault(Object atAdInfo) {
        // A null atAdInfo returns null at once, because the firm id is read by calling a method on
        // it.
        if (atAdInfo == null) return null;
        try {
            // The firm id is unboxed by the int cast, so a null or non-Integer return is caught
            // below and gives null. The handled ids are 6, 8, 15, 28 and 29; any other id reaches
            // the final return null.
            int sdkType = (int) ReflectHelper.invokeMethod(atAdInfo, "getNetworkFirmId", null, new Object[0]);
            if (sdkType == 6) {
                // For id 6 the record carries only the mintegral platform, with package,
                // description, name and icon all blank. No reflection past the firm-id call is
                // done for this id.
                return buildAdJson(AdType.mintegralPlatform, "", "", "", "");
            } else if (sdkType == 8) {
                // Ids 8, 15 and 28 read the adapter from the mBaseAdapter field and then the SDK
                // ad from a field of that adapter. A missing adapter or a missing ad returns null
                // rather than calling a chain with null.
                Object adapter = ReflectHelper.getFieldValue(atAdInfo, "mBaseAdapter");
                if (adapter == null) return null;
                Object adObject = ReflectHelper.getFieldValue(adapter, "");
                if (adObject == null) return null;
                // For id 8 the adapter's ad goes to the RewardVideoAD chain, which tries eight
                // layouts in turn.
                return parseGdtRewardAd(adObject);
            } else if (sdkType == 15) {
                Object adapter = ReflectHelper.getFieldValue(atAdInfo, "mBaseAdapter");
                if (adapter == null) return null;
                Object adObject = ReflectHelper.getFieldValue(adapter, "");
                if (adObject == null) return null;
                // For id 15 the ad goes to the TTRewardVideoAd chain.
                return parseTtRewardVideoAd(adObject);
            } else if (sdkType == 28) {
                Object adapter = ReflectHelper.getFieldValue(atAdInfo, "mBaseAdapter");
                if (adapter == null) return null;
                Object adObject = ReflectHelper.getFieldValue(adapter, "");
                if (adObject == null) return null;
                // For id 28 the ad goes to the KsRewardVideoAd chain.
                return parseKsRewardAd(adObject);
            } else if (sdkType == 29) {
                // Id 29 gives a sigmob platform-only record and never touches the adapter.
                return buildAdJson(AdType.sigmobPlatform, "", "", "", "");
            }
        } catch (NoSuchFieldException e) { e.printStackTrace();
        } catch (IllegalAccessException e) { e.printStackTrace();
        } catch (NoSuchMethodException e) { e.printStackTrace();
        } catch (InvocationTargetException e) { e.printStackTrace();
        } catch (NullPointerException e) { e.printStackTrace();
        } catch (ClassCastException e) { e.printStackTrace();
        } catch (IndexOutOfBoundsException e) { e.printStackTrace();
        } catch (IllegalStateException e) { e.printStackTrace();
        } catch (SecurityException e) { e.printStackTrace();
        } catch (JSONException e) { e.printStackTrace(); }
        // Reached for ids outside the five handled ones or after an exception. JSONException is in
        // the catch list because buildAdJson declares it.
        return null;
    }

    /**
     * Parse ad information by network firm id; firm ids 6 and 29 yield platform-only information
     * @param atAdInfo AnyThink ad information object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    public static JSONObject parseFirmIdSecondary(Object atAdInfo) {
        // Follows the same steps as parseFirmIdDefault. A null input returns null before the
        // firm-id call.
        if (atAdInfo == null) return null;
        try {
            // A null or non-Integer firm id is caught below as NullPointerException or
            // ClassCastException and gives null.
            int sdkType = (int) ReflectHelper.invokeMethod(atAdInfo, "getNetworkFirmId", null, new Object[0]);
            if (sdkType == 6) {
                // Id 6 returns a mintegral record with every field but the platform blank. Its
                // place in parseAnyThinkAdInfo after the controller-based parsers keeps this
                // answer from hiding a detailed one.
                return buildAdJson(AdType.mintegralPlatform, "", "", "", "");
            } else if (sdkType == 8) {
                // The two field reads, mBaseAdapter and then the adapter's ad, are shared by ids
                // 8, 15 and 28. Each read can also throw NoSuchFieldException, which is caught.
                Object adapter = ReflectHelper.getFieldValue(atAdInfo, "mBaseAdapter");
                if (adapter == null) return null;
                Object adObject = ReflectHelper.getFieldValue(adapter, "");
                if (adObject == null) return null;
                // Id 8 goes to parseGdtRewardAd, whose result is returned unchanged.
                return parseGdtRewardAd(adObject);
            } else if (sdkType == 15) {
                Object adapter = ReflectHelper.getFieldValue(atAdInfo, "mBaseAdapter");
                if (adapter == null) return null;
                Object adObject = ReflectHelper.getFieldValue(adapter, "");
                if (adObject == null) return null;
                // Id 15 goes to parseTtRewardVideoAd, whose result is returned unchanged.
                return parseTtRewardVideoAd(adObject);
            } else if (sdkType == 28) {
                Object adapter = ReflectHelper.getFieldValue(atAdInfo, "mBaseAdapter");
                if (adapter == null) return null;
                Object adObject = ReflectHelper.getFieldValue(adapter, "");
                if (adObject == null) return null;
                // Id 28 goes to parseKsRewardAd, whose result is returned unchanged.
                return parseKsRewardAd(adObject);
            } else if (sdkType == 29) {
                // Id 29 yields a sigmob record built from blanks only.
                return buildAdJson(AdType.sigmobPlatform, "", "", "", "");
            }
        } catch (NoSuchFieldException e) { e.printStackTrace();
        } catch (IllegalAccessException e) { e.printStackTrace();
        } catch (NoSuchMethodException e) { e.printStackTrace();
        } catch (InvocationTargetException e) { e.printStackTrace();
        } catch (NullPointerException e) { e.printStackTrace();
        } catch (ClassCastException e) { e.printStackTrace();
        } catch (IndexOutOfBoundsException e) { e.printStackTrace();
        } catch (IllegalStateException e) { e.printStackTrace();
        } catch (SecurityException e) { e.printStackTrace();
        } catch (JSONException e) { e.printStackTrace(); }
        // Unhandled ids and caught exceptions both end here with null.
        return null;
    }

    /**
     * Parse ad information by network firm id, reading the ad from the base adapter
     * @param atAdInfo AnyThink ad information object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    public static JSONObject parseFirmIdWithAdapter(Object atAdInfo) {
        // A null input returns null. Otherwise the firm id decides which adapter ad chain runs.
        if (atAdInfo == null) return null;
        try {
            // Unboxing the firm id can throw, and the catch list turns that into null. Ids 6, 8,
            // 15, 28 and 29 are handled.
            int sdkType = (int) ReflectHelper.invokeMethod(atAdInfo, "getNetworkFirmId", null, new Object[0]);
            if (sdkType == 6) {
                // Here id 6 reads the adapter's ad and passes it to parseControllerAdInfo instead
                // of returning a blank mintegral record, so package, name, description and icon
                // can be filled.
                Object adapter = ReflectHelper.getFieldValue(atAdInfo, "mBaseAdapter");
                if (adapter == null) return null;
                Object adObject = ReflectHelper.getFieldValue(adapter, "");
                if (adObject == null) return null;
                // A null from the controller parser is returned as is, and parseAnyThinkAdInfo
                // then moves on to its next parser.
                return parseControllerAdInfo(adObject);
            } else if (sdkType == 8) {
                Object adapter = ReflectHelper.getFieldValue(atAdInfo, "mBaseAdapter");
                if (adapter == null) return null;
                Object adObject = ReflectHelper.getFieldValue(adapter, "");
                if (adObject == null) return null;
                // Id 8 goes to the RewardVideoAD chain.
                return parseGdtRewardAd(adObject);
            } else if (sdkType == 15) {
                Object adapter = ReflectHelper.getFieldValue(atAdInfo, "mBaseAdapter");
                if (adapter == null) return null;
                Object adObject = ReflectHelper.getFieldValue(adapter, "");
                if (adObject == null) return null;
                // Id 15 goes to the TTRewardVideoAd chain.
                return parseTtRewardVideoAd(adObject);
            } else if (sdkType == 28) {
                Object adapter = ReflectHelper.getFieldValue(atAdInfo, "mBaseAdapter");
                if (adapter == null) return null;
                Object adObject = ReflectHelper.getFieldValue(adapter, "");
                if (adObject == null) return null;
                // Id 28 goes to the KsRewardVideoAd chain.
                return parseKsRewardAd(adObject);
            } else if (sdkType == 29) {
                // Id 29 still returns a platform-only sigmob record, with no adapter read.
                return buildAdJson(AdType.sigmobPlatform, "", "", "", "");
            }
        } catch (NoSuchFieldException e) { e.printStackTrace();
        } catch (IllegalAccessException e) { e.printStackTrace();
        } catch (NoSuchMethodException e) { e.printStackTrace();
        } catch (InvocationTargetException e) { e.printStackTrace();
        } catch (NullPointerException e) { e.printStackTrace();
        } catch (ClassCastException e) { e.printStackTrace();
        } catch (IndexOutOfBoundsException e) { e.printStackTrace();
        } catch (IllegalStateException e) { e.printStackTrace();
        } catch (SecurityException e) { e.printStackTrace();
        } catch (JSONException e) { e.printStackTrace(); }
        // Null for any unhandled id or caught exception.
        return null;
    }

    /**
     * Parse ad information by network firm id, reading the ad from the base adapter
     * @param atAdInfo AnyThink ad information object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    public static JSONObject parseFirmIdWithAdapterAlt(Object atAdInfo) {
        // Same dispatch as parseFirmIdWithAdapter: id 6 through the controller, ids 8, 15 and 28
        // through the adapter's ad, and id 29 platform-only.
        if (atAdInfo == null) return null;
        try {
            // The int cast means a missing or non-integer firm id ends in the catch list with
            // null.
            int sdkType = (int) ReflectHelper.invokeMethod(atAdInfo, "getNetworkFirmId", null, new Object[0]);
            if (sdkType == 6) {
                // The id 6 branch reads mBaseAdapter and then the adapter's ad, and returns null
                // if either is missing.
                Object adapter = ReflectHelper.getFieldValue(atAdInfo, "mBaseAdapter");
                if (adapter == null) return null;
                Object adObject = ReflectHelper.getFieldValue(adapter, "");
                if (adObject == null) return null;
                // The controller parser looks for a list of ads inside the adapter's ad and uses
                // its first entry.
                return parseControllerAdInfo(adObject);
            } else if (sdkType == 8) {
                Object adapter = ReflectHelper.getFieldValue(atAdInfo, "mBaseAdapter");
                if (adapter == null) return null;
                Object adObject = ReflectHelper.getFieldValue(adapter, "");
                if (adObject == null) return null;
                // The adapter's ad for id 8 is parsed by the RewardVideoAD chain.
                return parseGdtRewardAd(adObject);
            } else if (sdkType == 15) {
                Object adapter = ReflectHelper.getFieldValue(atAdInfo, "mBaseAdapter");
                if (adapter == null) return null;
                Object adObject = ReflectHelper.getFieldValue(adapter, "");
                if (adObject == null) return null;
                // The adapter's ad for id 15 is parsed by the TTRewardVideoAd chain.
                return parseTtRewardVideoAd(adObject);
            } else if (sdkType == 28) {
                Object adapter = ReflectHelper.getFieldValue(atAdInfo, "mBaseAdapter");
                if (adapter == null) return null;
                Object adObject = ReflectHelper.getFieldValue(adapter, "");
                if (adObject == null) return null;
                // The adapter's ad for id 28 is parsed by the KsRewardVideoAd chain.
                return parseKsRewardAd(adObject);
            } else if (sdkType == 29) {
                // Id 29 returns the sigmob platform with all other fields blank.
                return buildAdJson(AdType.sigmobPlatform, "", "", "", "");
            }
        } catch (NoSuchFieldException e) { e.printStackTrace();
        } catch (IllegalAccessException e) { e.printStackTrace();
        } catch (NoSuchMethodException e) { e.printStackTrace();
        } catch (InvocationTargetException e) { e.printStackTrace();
        } catch (NullPointerException e) { e.printStackTrace();
        } catch (ClassCastException e) { e.printStackTrace();
        } catch (IndexOutOfBoundsException e) { e.printStackTrace();
        } catch (IllegalStateException e) { e.printStackTrace();
        } catch (SecurityException e) { e.printStackTrace();
        } catch (JSONException e) { e.printStackTrace(); }
        // Null when no branch matched or a step threw.
        return null;
    }

    /**
     * Parse ad information by network firm id, reading the ad from the base adapter
     * @param atAdInfo AnyThink ad information object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    public static JSONObject parseFirmIdWithAdapterDebug(Object atAdInfo) {
        // First parser tried by parseAnyThinkAdInfo. A null input returns null without any call.
        if (atAdInfo == null) return null;
        try {
            // The firm id must unbox to an int. A failure is caught and gives null, and
            // parseAnyThinkAdInfo then tries its next parser.
            int sdkType = (int) ReflectHelper.invokeMethod(atAdInfo, "getNetworkFirmId", null, new Object[0]);
            if (sdkType == 6) {
                // For id 6 the adapter's ad goes to the controller path, as in
                // parseFirmIdWithAdapter.
                Object adapter = ReflectHelper.getFieldValue(atAdInfo, "mBaseAdapter");
                if (adapter == null) return null;
                Object adObject = ReflectHelper.getFieldValue(adapter, "");
                if (adObject == null) return null;
                // Returned as is. A null here lets the chain fall through to the next firm-id
                // parser.
                return parseControllerAdInfo(adObject);
            } else if (sdkType == 8) {
                Object adapter = ReflectHelper.getFieldValue(atAdInfo, "mBaseAdapter");
                if (adapter == null) return null;
                Object adObject = ReflectHelper.getFieldValue(adapter, "");
                if (adObject == null) return null;
                // Id 8 continues in the RewardVideoAD chain with the adapter's ad.
                return parseGdtRewardAd(adObject);
            } else if (sdkType == 15) {
                Object adapter = ReflectHelper.getFieldValue(atAdInfo, "mBaseAdapter");
                if (adapter == null) return null;
                Object adObject = ReflectHelper.getFieldValue(adapter, "");
                if (adObject == null) return null;
                // Id 15 continues in the TTRewardVideoAd chain with the adapter's ad.
                return parseTtRewardVideoAd(adObject);
            } else if (sdkType == 28) {
                Object adapter = ReflectHelper.getFieldValue(atAdInfo, "mBaseAdapter");
                if (adapter == null) return null;
                Object adObject = ReflectHelper.getFieldValue(adapter, "");
                if (adObject == null) return null;
                // Id 28 continues in the KsRewardVideoAd chain with the adapter's ad.
                return parseKsRewardAd(adObject);
            } else if (sdkType == 29) {
                // Id 29 gives the sigmob platform-only record.
                return buildAdJson(AdType.sigmobPlatform, "", "", "", "");
            }
        } catch (NoSuchFieldException e) { e.printStackTrace();
        } catch (IllegalAccessException e) { e.printStackTrace();
        } catch (NoSuchMethodException e) { e.printStackTrace();
        } catch (InvocationTargetException e) { e.printStackTrace();
        } catch (NullPointerException e) { e.printStackTrace();
        } catch (ClassCastException e) { e.printStackTrace();
        } catch (IndexOutOfBoundsException e) { e.printStackTrace();
        } catch (IllegalStateException e) { e.printStackTrace();
        } catch (SecurityException e) { e.printStackTrace();
        } catch (JSONException e) { e.printStackTrace(); }
        // Null for an unhandled id or after any caught exception.
        return null;
    }

    /**
     * Parse ad information by class name
     * @param adObject Ad object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    public static JSONObject parseAdByClassName(Object adObject) {
        // A null ad is logged as an error and gives null, since getClass would otherwise throw.
        if (adObject == null) {
            Log.e(logTag, EMPTY);
            return null;
        }
        // The match uses equals on the full runtime class name. A subclass or proxy of any listed
        // type therefore does not match and falls to the final branch.
        String className = adObject.getClass().getName();
        if (className.equals("com.bytedance.msdk.api.reward.TTRewardAd")) {
            // TTRewardAd is a wrapper, so it goes to the platform-id chain, which unwraps the
            // inner ad before parsing.
            return parseTtRewardAd(adObject);
        } else if (className.equals("com.anythink.core.api.ATAdInfo")) {
            // ATAdInfo goes to the firm-id chain, which reads the ad out of its base adapter.
            return parseAnyThinkAdInfo(adObject);
        } else if (className.equals("com.bytedance.sdk.openadsdk.TTRewardVideoAd")) {
            // The three remaining classes are SDK ads themselves and go straight to their own
            // chains.
            return parseTtRewardVideoAd(adObject);
        } else if (className.equals("com.qq.e.ads.rewardvideo.RewardVideoAD")) {
            return parseGdtRewardAd(adObject);
        } else if (className.equals("com.kwad.sdk.api.KsRewardVideoAd")) {
            return parseKsRewardAd(adObject);
        } else {
            // An unknown class is logged with its name appended and returns null.
            Log.e(logTag, EMPTY + className);
            return null;
        }
    }

    /**
     * Build standardized ad information JSON object; text fields are cut to 200 characters
     * @param adType Ad type
     * @param packagename Package name
     * @param desc Description
     * @param appname App name
     * @param appiconUrl App icon URL
     * @return JSONObject format ad information
     * @throws JSONException JSON exception
     */
    public static JSONObject buildAdJson(String adType, String packagename, String desc, String appname, String appiconUrl) throws JSONException {
        // Each of the four text values is cut to its first 200 characters when longer. For
        // example, a 250-character app name keeps characters 0 to 199, a 50-character name passes
        // through unchanged, and null stays null.
        String trimmedAppname = appname != null && appname.length() > 200 ? appname.substring(0, 200) : appname;
        String trimmedPackagename = packagename != null && packagename.length() > 200 ? packagename.substring(0, 200) : packagename;
        String trimmedDesc = desc != null && desc.length() > 200 ? desc.substring(0, 200) : desc;
        String trimmedAppiconUrl = appiconUrl != null && appiconUrl.length() > 200 ? appiconUrl.substring(0, 200) : appiconUrl;
        // org.json's put removes the key when the value is null, so a null field is absent from
        // the result rather than stored as null.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("packagename", trimmedPackagename);
        jsonObject.put("desc", trimmedDesc);
        jsonObject.put("appname", trimmedAppname);
        // platform holds adType unchanged and is not cut to 200 characters.
        jsonObject.put("platform", adType);
        jsonObject.put("appicon", trimmedAppiconUrl);
        // downloadurl is always stored as an empty string, so the key is present in every record
        // from this builder. buildAdJsonWithUrl is the variant that fills it.
        jsonObject.put("downloadurl", "");
        return jsonObject;
    }

    /**
     * Build standardized ad information JSON object (with URL); text fields except the URL are cut to 200 characters
     * @param adType Ad type
     * @param packagename Package name
     * @param desc Description
     * @param appname App name
     * @param appiconUrl App icon URL
     * @param downloadUrl Download URL
     * @return JSONObject format ad information
     * @throws JSONException JSON exception
     */
    public static JSONObject buildAdJsonWithUrl(String adType, String packagename, String desc, String appname, String appiconUrl, String downloadUrl) throws JSONException {
        // The same 200-character cut as buildAdJson is applied to app name, package name,
        // description and icon URL.
        String trimmedAppname = appname != null && appname.length() > 200 ? appname.substring(0, 200) : appname;
        String trimmedPackagename = packagename != null && packagename.length() > 200 ? packagename.substring(0, 200) : packagename;
        String trimmedDesc = desc != null && desc.length() > 200 ? desc.substring(0, 200) : desc;
        String trimmedAppiconUrl = appiconUrl != null && appiconUrl.length() > 200 ? appiconUrl.substring(0, 200) : appiconUrl;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("packagename", trimmedPackagename);
        jsonObject.put("desc", trimmedDesc);
        jsonObject.put("appname", trimmedAppname);
        jsonObject.put("platform", adType);
        jsonObject.put("appicon", trimmedAppiconUrl);
        // The download URL is stored without any cut, so a long URL keeps its full length. A null
        // URL leaves the key out of the result.
        jsonObject.put("downloadurl", downloadUrl);
        return jsonObject;
    }

    /**
     * Parse TTRewardVideoAd ad information, trying each parser in turn (deprecated)
     * @param adInfo Ad information object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    @Deprecated
    public static JSONObject parseTtRewardVideoAd(Object adInfo) {
        // Six parsers are tried in order and the first non-null result wins. The one that also
        // reads a download URL runs first, so a record with a URL is preferred when that layout
        // matches. A null adInfo is handled by each parser, which returns null.
        JSONObject adJson = parseJsonAdInfoWithUrl(adInfo);
        if (adJson != null) return adJson;
        Log.d(logTag, "");

        // The debug parser reads the same fields as the JSON parsers below, minus the download
        // URL, and logs at debug level.
        adJson = parseJsonAdInfoDebug(adInfo);
        if (adJson != null) return adJson;
        Log.d(logTag, "");

        // parseJsonAdInfo3, parseJsonAdInfo2 and parseJsonAdInfo1 follow the same path, so they
        // are reached only when a field read or cast failed in the attempts before them.
        adJson = parseJsonAdInfo3(adInfo);
        if (adJson != null) return adJson;
        Log.i(logTag, "");

        adJson = parseJsonAdInfo2(adInfo);
        if (adJson != null) return adJson;
        Log.i(logTag, "");

        // The last JSON-string parser is tried before the plain-field parser.
        adJson = parseJsonAdInfo1(adInfo);
        if (adJson != null) return adJson;
        Log.i(logTag, "");

        // The last resort reads separate string fields instead of a JSON string, and requires
        // every one of them to be a String.
        adJson = parseStringFieldsAdInfo(adInfo);
        if (adJson != null) return adJson;
        Log.i(logTag, "");

        // adJson is null here, so every parser has failed.
        return adJson;
    }

    /**
     * Parse string field format ad information
     * @param adInfo Ad information object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    public static JSONObject parseStringFieldsAdInfo(Object adInfo) {
        // A null input returns null before any field read.
        if (adInfo == null) return null;
        try {
            // Two levels are read: adData from the ad, then dataImpl from adData. The description
            // comes from adData, while company, package and app name come from dataImpl.
            Object adData = ReflectHelper.getFieldValue(adInfo, "");
            if (adData == null) return null;
            Object dataImpl = ReflectHelper.getFieldValue(adData, "");
            if (dataImpl == null) return null;
            Object desc = ReflectHelper.getFieldValue(adData, "");
            // instanceof is false both for null and for non-strings, so a missing description ends
            // the whole parse with null instead of leaving the field empty.
            if (desc instanceof String == false) return null;
            String descString = (String) desc;
            // The company name has to be a String even though it is only logged and never stored.
            // A non-string here fails the parse.
            Object corporationName = ReflectHelper.getFieldValue(dataImpl, "");
            if (corporationName instanceof String == false) return null;
            String corporationNameString = (String) corporationName;
            // The package name must be a String as well; otherwise the method returns null.
            Object packageName = ReflectHelper.getFieldValue(dataImpl, "");
            if (packageName instanceof String == false) return null;
            String packageNameString = (String) packageName;
            // The app name is read first from dataImpl and must be a String.
            Object app_name = ReflectHelper.getFieldValue(dataImpl, "");
            if (app_name instanceof String == false) return null;
            String app_nameString = (String) app_name;
            // An empty app name leads to a second read from adData. A non-string result there
            // returns null, so this fallback can fail a parse that would otherwise have succeeded
            // with an empty name.
            if (app_nameString == null || app_nameString.equals(EMPTY)) {
                app_name = ReflectHelper.getFieldValue(adData, "");
                if (app_name instanceof String == false) return null;
                app_nameString = (String) app_name;
            }
            // If the name is still empty after the first fallback, one more read from adData is
            // made, under the same String requirement.
            if (app_nameString == null || app_nameString.equals(EMPTY)) {
                app_name = ReflectHelper.getFieldValue(adData, "");
                if (app_name instanceof String == false) return null;
                app_nameString = (String) app_name;
            }
            Log.i(logTag, "type = " + AdType.csjPlatform + " desc = " + descString + " packagename:" + packageNameString + " appname:" + app_nameString + " companyname:" + corporationNameString);
            // No icon is read on this path, so the icon is passed as empty. The company name
            // appears only in the log line above.
            return buildAdJson(AdType.csjPlatform, packageNameString, descString, app_nameString, "");
        } catch (NoSuchFieldException e) { e.printStackTrace();
        } catch (IllegalAccessException e) { e.printStackTrace();
        } catch (JSONException e) { e.printStackTrace();
        } catch (NullPointerException e) { e.printStackTrace();
        } catch (ClassCastException e) { e.printStackTrace();
        } catch (IndexOutOfBoundsException e) { e.printStackTrace();
        } catch (IllegalStateException e) { e.printStackTrace();
        } catch (SecurityException e) { e.printStackTrace(); }
        return null;
    }

    /**
     * Parse ad information from a JSON string field
     * @param adInfo Ad information object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    public static JSONObject parseJsonAdInfo1(Object adInfo) {
        // A null input returns null.
        if (adInfo == null) return null;
        try {
            // Every later read depends on adData, so a null there ends the parse.
            Object adData = ReflectHelper.getFieldValue(adInfo, "");
            if (adData == null) return null;
            // iconHolder may be null. It is checked further down, so a missing icon source leaves
            // the icon empty instead of failing.
            Object iconHolder = ReflectHelper.getFieldValue(adData, "");
            // The String casts throw ClassCastException for a non-string field, which is caught
            // and gives null. A null field stays null, so desc can reach buildAdJson as null and
            // be left out of the record.
            String desc = (String) ReflectHelper.getFieldValue(adData, "");
            String jsonString = (String) ReflectHelper.getFieldValue(adData, "");
            JSONObject json = null;

            String companyname = EMPTY;
            String packagename = EMPTY;
            String appname = EMPTY;
            // Without a JSON string the company, package and app name stay EMPTY, and the parse
            // still succeeds with only desc and the icon.
            if (jsonString != null) {
                // A malformed string makes the JSONObject constructor throw JSONException, which
                // is caught and gives null.
                json = new JSONObject(jsonString);
                // Each key is checked with has first, so an absent key gives EMPTY instead of the
                // JSONException that getString would throw.
                companyname = json.has("developer_name") ? json.getString("developer_name") : EMPTY;
                packagename = json.has("package_name") ? json.getString("package_name") : EMPTY;
                appname = json.has("app_name") ? json.getString("app_name") : EMPTY;
            }

            String appiconUrl = EMPTY;
            // The icon URL is read only when iconHolder exists, and null or empty both become
            // EMPTY.
            if (iconHolder != null) {
                String str = (String) ReflectHelper.getFieldValue(iconHolder, "");
                if (str == null || "".equals(str)) {
                    str = EMPTY;
                }
                appiconUrl = str;
            }
            Log.i(logTag, "type = " + AdType.csjPlatform + " desc = " + desc + " packagename:" + packagename + " appname:" + appname + " companyname:" + companyname);
            // The record uses the csj platform. companyname is logged but not stored, because
            // buildAdJson has no company field.
            return buildAdJson(AdType.csjPlatform, packagename, desc, appname, appiconUrl);
        } catch (NoSuchFieldException e) { e.printStackTrace();
        } catch (IllegalAccessException e) { e.printStackTrace();
        } catch (JSONException e) { e.printStackTrace();
        } catch (NullPointerException e) { e.printStackTrace();
        } catch (ClassCastException e) { e.printStackTrace();
        } catch (IndexOutOfBoundsException e) { e.printStackTrace();
        } catch (IllegalStateException e) { e.printStackTrace();
        } catch (SecurityException e) { e.printStackTrace(); }
        return null;
    }

    /**
     * Parse ad information from a JSON string field
     * @param adInfo Ad information object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    public static JSONObject parseJsonAdInfo2(Object adInfo) {
        // Same reads as parseJsonAdInfo1. A null input returns null.
        if (adInfo == null) return null;
        try {
            // adData is required. A null value stops the parse with null.
            Object adData = ReflectHelper.getFieldValue(adInfo, "");
            if (adData == null) return null;
            // The icon holder is optional, and its null case is handled below.
            Object iconHolder = ReflectHelper.getFieldValue(adData, "");
            String desc = (String) ReflectHelper.getFieldValue(adData, "");
            // The JSON text is optional. A null value skips JSON parsing entirely.
            String jsonString = (String) ReflectHelper.getFieldValue(adData, "");
            JSONObject json = null;

            String companyname = EMPTY;
            String packagename = EMPTY;
            String appname = EMPTY;
            if (jsonString != null) {
                // A non-JSON string throws JSONException here, which is caught, and the chain
                // moves on.
                json = new JSONObject(jsonString);
                // has guards each key, so a JSON without developer_name, package_name or app_name
                // still parses and those values stay EMPTY.
                companyname = json.has("developer_name") ? json.getString("developer_name") : EMPTY;
                packagename = json.has("package_name") ? json.getString("package_name") : EMPTY;
                appname = json.has("app_name") ? json.getString("app_name") : EMPTY;
            }

            String appiconUrl = EMPTY;
            // A null iconHolder leaves appiconUrl as EMPTY. A non-string icon field raises
            // ClassCastException and fails the parse.
            if (iconHolder != null) {
                String str = (String) ReflectHelper.getFieldValue(iconHolder, "");
                if (str == null || "".equals(str)) {
                    str = EMPTY;
                }
                appiconUrl = str;
            }
            Log.i(logTag, "type = " + AdType.csjPlatform + " desc = " + desc + " packagename:" + packagename + " appname:" + appname + " companyname:" + companyname);
            // Built as a csj record with an empty download URL.
            return buildAdJson(AdType.csjPlatform, packagename, desc, appname, appiconUrl);
        } catch (NoSuchFieldException e) { e.printStackTrace();
        } catch (IllegalAccessException e) { e.printStackTrace();
        } catch (JSONException e) { e.printStackTrace();
        } catch (NullPointerException e) { e.printStackTrace();
        } catch (ClassCastException e) { e.printStackTrace();
        } catch (IndexOutOfBoundsException e) { e.printStackTrace();
        } catch (IllegalStateException e) { e.printStackTrace();
        } catch (SecurityException e) { e.printStackTrace(); }
        return null;
    }

    /**
     * Parse ad information from a JSON string field
     * @param adInfo Ad information object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    public static JSONObject parseJsonAdInfo3(Object adInfo) {
        // Same path as parseJsonAdInfo1 and parseJsonAdInfo2. A null input returns null.
        if (adInfo == null) return null;
        try {
            // adData is the source of every later field, so it must exist.
            Object adData = ReflectHelper.getFieldValue(adInfo, "");
            if (adData == null) return null;
            Object iconHolder = ReflectHelper.getFieldValue(adData, "");
            String desc = (String) ReflectHelper.getFieldValue(adData, "");
            // The String casts fail with ClassCastException for other types, which is caught.
            String jsonString = (String) ReflectHelper.getFieldValue(adData, "");
            JSONObject json = null;

            String companyname = EMPTY;
            String packagename = EMPTY;
            String appname = EMPTY;
            // Only a non-null JSON string is parsed, and the three JSON keys default to EMPTY
            // otherwise.
            if (jsonString != null) {
                json = new JSONObject(jsonString);
                companyname = json.has("developer_name") ? json.getString("developer_name") : EMPTY;
                packagename = json.has("package_name") ? json.getString("package_name") : EMPTY;
                appname = json.has("app_name") ? json.getString("app_name") : EMPTY;
            }

            String appiconUrl = EMPTY;
            // The icon is read from iconHolder only when that object was found.
            if (iconHolder != null) {
                String str = (String) ReflectHelper.getFieldValue(iconHolder, "");
                if (str == null || "".equals(str)) {
                    str = EMPTY;
                }
                appiconUrl = str;
            }
            Log.i(logTag, "type = " + AdType.csjPlatform + " desc = " + desc + " packagename:" + packagename + " appname:" + appname + " companyname:" + companyname);
            // The result carries the csj platform and no download URL.
            return buildAdJson(AdType.csjPlatform, packagename, desc, appname, appiconUrl);
        } catch (NoSuchFieldException e) { e.printStackTrace();
        } catch (IllegalAccessException e) { e.printStackTrace();
        } catch (JSONException e) { e.printStackTrace();
        } catch (NullPointerException e) { e.printStackTrace();
        } catch (ClassCastException e) { e.printStackTrace();
        } catch (IndexOutOfBoundsException e) { e.printStackTrace();
        } catch (IllegalStateException e) { e.printStackTrace();
        } catch (SecurityException e) { e.printStackTrace(); }
        return null;
    }

    /**
     * Parse ad information from a JSON string field, logging at debug level
     * @param adInfo Ad information object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    public static JSONObject parseJsonAdInfoDebug(Object adInfo) {
        // Differs from parseJsonAdInfo3 only in logging at debug level. A null input returns null.
        if (adInfo == null) return null;
        try {
            // A missing adData returns null, and parseTtRewardVideoAd tries the next parser.
            Object adData = ReflectHelper.getFieldValue(adInfo, "");
            if (adData == null) return null;
            Object iconHolder = ReflectHelper.getFieldValue(adData, "");
            String desc = (String) ReflectHelper.getFieldValue(adData, "");
            // A null JSON string is allowed and leaves the three JSON fields EMPTY.
            String jsonString = (String) ReflectHelper.getFieldValue(adData, "");
            JSONObject json = null;

            String companyname = EMPTY;
            String packagename = EMPTY;
            String appname = EMPTY;
            if (jsonString != null) {
                // JSON parse errors are caught as JSONException.
                json = new JSONObject(jsonString);
                companyname = json.has("developer_name") ? json.getString("developer_name") : EMPTY;
                packagename = json.has("package_name") ? json.getString("package_name") : EMPTY;
                appname = json.has("app_name") ? json.getString("app_name") : EMPTY;
            }

            String appiconUrl = EMPTY;
            // A missing icon holder leaves the icon EMPTY.
            if (iconHolder != null) {
                String str = (String) ReflectHelper.getFieldValue(iconHolder, "");
                if (str == null || "".equals(str)) {
                    str = EMPTY;
                }
                appiconUrl = str;
            }
            Log.d(logTag, "type = " + AdType.csjPlatform + " desc = " + desc + " packagename:" + packagename + " appname:" + appname + " companyname:" + companyname);
            // The record has the csj platform and an empty download URL.
            return buildAdJson(AdType.csjPlatform, packagename, desc, appname, appiconUrl);
        } catch (NoSuchFieldException e) { e.printStackTrace();
        } catch (IllegalAccessException e) { e.printStackTrace();
        } catch (JSONException e) { e.printStackTrace();
        } catch (NullPointerException e) { e.printStackTrace();
        } catch (ClassCastException e) { e.printStackTrace();
        } catch (IndexOutOfBoundsException e) { e.printStackTrace();
        } catch (IllegalStateException e) { e.printStackTrace();
        } catch (SecurityException e) { e.printStackTrace(); }
        return null;
    }

    /**
     * Parse ad information from a JSON string field, including the download URL
     * @param adInfo Ad information object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    public static JSONObject parseJsonAdInfoWithUrl(Object adInfo) {
        // The first parser tried by parseTtRewardVideoAd. A null input returns null.
        if (adInfo == null) return null;
        try {
            // adData is required for all later reads.
            Object adData = ReflectHelper.getFieldValue(adInfo, "");
            if (adData == null) return null;
            Object iconHolder = ReflectHelper.getFieldValue(adData, "");
            String desc = (String) ReflectHelper.getFieldValue(adData, "");
            // The download URL is read from adData like the other string fields. A non-string
            // raises ClassCastException and fails the whole parse, while a null simply leaves the
            // URL out of the result.
            String downloadUrl = (String) ReflectHelper.getFieldValue(adData, "");
            String jsonString = (String) ReflectHelper.getFieldValue(adData, "");
            JSONObject json = null;

            String companyname = EMPTY;
            String packagename = EMPTY;
            String appname = EMPTY;
            // The JSON text supplies company, package and app name. Without it they stay EMPTY.
            if (jsonString != null) {
                json = new JSONObject(jsonString);
                companyname = json.has("developer_name") ? json.getString("developer_name") : EMPTY;
                packagename = json.has("package_name") ? json.getString("package_name") : EMPTY;
                appname = json.has("app_name") ? json.getString("app_name") : EMPTY;
            }

            String appiconUrl = EMPTY;
            // The icon URL comes from iconHolder when present, and null or empty both become
            // EMPTY.
            if (iconHolder != null) {
                String str = (String) ReflectHelper.getFieldValue(iconHolder, "");
                if (str == null || "".equals(str)) {
                    str = EMPTY;
                }
                appiconUrl = str;
            }
            Log.d(logTag, "adinfo:\ntype = " + AdType.csjPlatform + " \ndesc = " + desc + " \npackagename:" + packagename + " \nappname:" + appname + " \ncompanyname:" + companyname + " \ndownloadurl:" + downloadUrl);
            // buildAdJsonWithUrl stores the download URL without cutting it, unlike the four text
            // fields.
            return buildAdJsonWithUrl(AdType.csjPlatform, packagename, desc, appname, appiconUrl, downloadUrl);
        } catch (NoSuchFieldException e) { e.printStackTrace();
        } catch (IllegalAccessException e) { e.printStackTrace();
        } catch (JSONException e) { e.printStackTrace();
        } catch (NullPointerException e) { e.printStackTrace();
        } catch (ClassCastException e) { e.printStackTrace();
        } catch (IndexOutOfBoundsException e) { e.printStackTrace();
        } catch (IllegalStateException e) { e.printStackTrace();
        } catch (SecurityException e) { e.printStackTrace(); }
        return null;
    }

    /**
     * Parse RewardVideoAD ad information, trying each parser in turn (deprecated)
     * @param gdtAdInfo GDT ad information object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    @Deprecated
    public static JSONObject parseGdtRewardAd(Object gdtAdInfo) {
        // Eight parsers are tried in order and the first non-null wins. The two endcard parsers
        // that also return an endcard URL come first, and the two superclass parsers that read
        // plain fields come last.
        JSONObject adJson = parseEndcardAdInfoDebug(gdtAdInfo);
        if (adJson != null) return adJson;
        Log.d(logTag, "");

        // parseEndcardAdInfo4 follows the same path as the debug parser, so it is reached only
        // after that one hit an exception or a null step.
        adJson = parseEndcardAdInfo4(gdtAdInfo);
        if (adJson != null) return adJson;
        Log.d(logTag, "");

        // From here on the JSON-based parsers build records without a download URL.
        adJson = parseEndcardAdInfo3(gdtAdInfo);
        if (adJson != null) return adJson;
        Log.i(logTag, "");

        // parseEndcardAdInfo1 reads its JSON from the parent class of adInfo, while formats 2 and
        // 3 go to the grandparent.
        adJson = parseEndcardAdInfo1(gdtAdInfo);
        if (adJson != null) return adJson;
        Log.i(logTag, "");

        // Format 2 needs one more object hop than format 1 before it reaches the JSON.
        adJson = parseEndcardAdInfo2(gdtAdInfo);
        if (adJson != null) return adJson;
        Log.i(logTag, "");

        // The array parser reads its JSON from the first element of an array field instead of a
        // JSONObject field.
        adJson = parseEndcardArrayAdInfo(gdtAdInfo);
        if (adJson != null) return adJson;
        Log.i(logTag, "");

        // The two superclass parsers read package and app name from an app info object instead of
        // from JSON.
        adJson = parseSuperclassAdInfo1(gdtAdInfo);
        if (adJson != null) return adJson;
        Log.i(logTag, "");

        // The final attempt has the same steps as the one before it.
        adJson = parseSuperclassAdInfo2(gdtAdInfo);
        if (adJson != null) return adJson;
        Log.i(logTag, "");

        // Null here means all eight parsers failed.
        return adJson;
    }

    /**
     * Parse ad information from fields declared in the superclass
     * @param gdtAdInfo GDT ad information object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    public static JSONObject parseSuperclassAdInfo1(Object gdtAdInfo) {
        // A null input returns null.
        if (gdtAdInfo == null) return null;
        try {
            // Three field hops lead to adInfo: holder, then adData, then adInfo, and a null at any
            // hop returns null.
            Object adHolder = ReflectHelper.getFieldValue(gdtAdInfo, "");
            if (adHolder == null) return null;
            Object adData = ReflectHelper.getFieldValue(adHolder, "");
            if (adData == null) return null;
            Object adInfo = ReflectHelper.getFieldValue(adData, "");
            if (adInfo == null) return null;
            Class<?> adInfoClass = adInfo.getClass();
            if (adInfoClass == null) return null;
            // Both the app info object and the description are declared on adInfo's parent class,
            // so that class is passed to getClassFieldValue.
            Class<?> superClass = adInfoClass.getSuperclass();
            if (superClass == null) return null;
            // Without the app info object there is no package or app name, so the parse ends with
            // null.
            Object appInfo = ReflectHelper.getClassFieldValue(adInfo, superClass, "");
            if (appInfo == null) return null;
            // The description cast fails with ClassCastException for non-strings, which is caught.
            // A null description is allowed.
            String desc = (String) ReflectHelper.getClassFieldValue(adInfo, superClass, "");
            // Package and app name are read from appInfo itself. Null values are allowed and are
            // left out of the record by buildAdJson.
            String packageName = (String) ReflectHelper.getFieldValue(appInfo, "");
            String appName = (String) ReflectHelper.getFieldValue(appInfo, "");
            Log.i(logTag, "type = " + AdType.gdtPlatform + " desc = " + desc + " packagename:" + packageName + " appname:" + appName);
            // This layout gives no icon, so an empty icon is passed along with the gdt platform.
            return buildAdJson(AdType.gdtPlatform, packageName, desc, appName, "");
        } catch (NoSuchFieldException e) { e.printStackTrace();
        } catch (IllegalAccessException e) { e.printStackTrace();
        } catch (JSONException e) { e.printStackTrace();
        } catch (NullPointerException e) { e.printStackTrace();
        } catch (ClassCastException e) { e.printStackTrace();
        } catch (IndexOutOfBoundsException e) { e.printStackTrace();
        } catch (IllegalStateException e) { e.printStackTrace();
        } catch (SecurityException e) { e.printStackTrace(); }
        return null;
    }

    /**
     * Parse ad information from fields declared in the superclass
     * @param gdtAdInfo GDT ad information object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    public static JSONObject parseSuperclassAdInfo2(Object gdtAdInfo) {
        // Same steps as parseSuperclassAdInfo1. A null input returns null.
        if (gdtAdInfo == null) return null;
        try {
            // The holder, adData and adInfo hops must all give non-null objects.
            Object adHolder = ReflectHelper.getFieldValue(gdtAdInfo, "");
            if (adHolder == null) return null;
            Object adData = ReflectHelper.getFieldValue(adHolder, "");
            if (adData == null) return null;
            Object adInfo = ReflectHelper.getFieldValue(adData, "");
            if (adInfo == null) return null;
            Class<?> adInfoClass = adInfo.getClass();
            if (adInfoClass == null) return null;
            // getSuperclass gives null only when adInfo's class is Object, which ends the parse.
            Class<?> superClass = adInfoClass.getSuperclass();
            if (superClass == null) return null;
            // The app info object is required; the description read after it may be null.
            Object appInfo = ReflectHelper.getClassFieldValue(adInfo, superClass, "");
            if (appInfo == null) return null;
            String desc = (String) ReflectHelper.getClassFieldValue(adInfo, superClass, "");
            // A non-string package or app name fails the parse through ClassCastException.
            String packageName = (String) ReflectHelper.getFieldValue(appInfo, "");
            String appName = (String) ReflectHelper.getFieldValue(appInfo, "");
            Log.i(logTag, "type = " + AdType.gdtPlatform + " desc = " + desc + " packagename:" + packageName + " appname:" + appName);
            // The record carries the gdt platform and no icon.
            return buildAdJson(AdType.gdtPlatform, packageName, desc, appName, "");
        } catch (NoSuchFieldException e) { e.printStackTrace();
        } catch (IllegalAccessException e) { e.printStackTrace();
        } catch (JSONException e) { e.printStackTrace();
        } catch (NullPointerException e) { e.printStackTrace();
        } catch (ClassCastException e) { e.printStackTrace();
        } catch (IndexOutOfBoundsException e) { e.printStackTrace();
        } catch (IllegalStateException e) { e.printStackTrace();
        } catch (SecurityException e) { e.printStackTrace(); }
        return null;
    }

    /**
     * Parse ad information from the first JSON string of an array field
     * @param gdtAdInfo GDT ad information object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    public static JSONObject parseEndcardArrayAdInfo(Object gdtAdInfo) {
        // A null input returns null.
        if (gdtAdInfo == null) return null;
        try {
            Object adHolder = ReflectHelper.getFieldValue(gdtAdInfo, "");
            if (adHolder == null) return null;
            Object adData = ReflectHelper.getFieldValue(adHolder, "");
            if (adData == null) return null;
            // The array holding the ad JSON is two hops below the ad, behind holder and adData.
            Object dataArray = ReflectHelper.getFieldValue(adData, "");
            if (dataArray == null) return null;
            // The isArray check makes the java.lang.reflect.Array calls below valid. A non-array
            // value returns null instead of throwing IllegalArgumentException.
            if (!dataArray.getClass().isArray()) return null;
            // An empty array has no first element, so it returns null.
            if (Array.getLength(dataArray) < 1) return null;
            Object firstItem = Array.get(dataArray, 0);
            // equals(EMPTY) only matches an empty String, so an empty first string returns null,
            // and a non-string element reaches the cast below.
            if (firstItem == null || firstItem.equals(EMPTY)) return null;
            // The cast throws ClassCastException for non-string elements, and the constructor
            // throws JSONException for malformed text; both are caught.
            JSONObject json = new JSONObject((String) firstItem);
            // Unlike the endcard parsers, desc and title default to null here, so a JSON without
            // them leaves those keys out of the record.
            String desc = json.has("desc") ? json.getString("desc") : null;
            String title = json.has("txt") ? json.getString("txt") : null;
            String corporate_logo = json.has("corporate_logo") ? json.getString("corporate_logo") : null;
            String appName = EMPTY;
            String appIcon = EMPTY;
            String packageName = EMPTY;
            // getJSONObject throws JSONException if endcard_info is present but not an object,
            // which fails the whole parse.
            JSONObject endcardInfo = json.has("endcard_info") ? json.getJSONObject("endcard_info") : null;
            if (endcardInfo != null) {
                // endcard_info can replace three values, each only when the new value is
                // non-empty: appname replaces title, desc replaces desc, and img2 replaces
                // corporate_logo. For example, txt "Game" with endcard appname "Game Pro" gives
                // title "Game Pro", while an endcard appname of "" keeps "Game".
                appName = endcardInfo.has("appname") ? endcardInfo.getString("appname") : null;
                String endcardDesc = endcardInfo.has("desc") ? endcardInfo.getString("desc") : null;
                appIcon = endcardInfo.has("img2") ? endcardInfo.getString("img2") : null;
                if (appName != null && !EMPTY.equals(appName)) title = appName;
                if (endcardDesc != null && !EMPTY.equals(endcardDesc)) desc = endcardDesc;
                if (appIcon != null && !EMPTY.equals(appIcon)) corporate_logo = appIcon;
            }
            // A second nested object can set title once more and fill packageName. When absent,
            // packageName stays EMPTY.
            JSONObject appInfo = json.has("") ? json.getJSONObject("") : null;
            if (appInfo != null) {
                appName = appInfo.has("appname") ? appInfo.getString("appname") : null;
                String pkgName = appInfo.has("packagename") ? appInfo.getString("packagename") : null;
                if (appInfo.has("pkg_name")) appInfo.getString("pkg_name");
                // Applied after endcard_info, so a non-empty appname here wins over the endcard
                // name.
                if (appName != null && !EMPTY.equals(appName)) title = appName;
                if (pkgName != null && !EMPTY.equals(pkgName)) packageName = pkgName;
            }
            Log.i(logTag, "type = " + AdType.gdtPlatform + " desc = " + desc + " packagename:" + packageName + " appname:" + title);
            // title becomes the app name and corporate_logo the icon, so the icon may be null if
            // neither JSON source had one.
            return buildAdJson(AdType.gdtPlatform, packageName, desc, title, corporate_logo);
        } catch (NoSuchFieldException e) { e.printStackTrace();
        } catch (IllegalAccessException e) { e.printStackTrace();
        } catch (JSONException e) { e.printStackTrace();
        } catch (NullPointerException e) { e.printStackTrace();
        } catch (ClassCastException e) { e.printStackTrace();
        } catch (IndexOutOfBoundsException e) { e.printStackTrace();
        } catch (IllegalStateException e) { e.printStackTrace();
        } catch (SecurityException e) { e.printStackTrace(); }
        return null;
    }

    /**
     * Parse endcard ad information format 1
     * @param gdtAdInfo GDT ad information object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    public static JSONObject parseEndcardAdInfo1(Object gdtAdInfo) {
        // A null input returns null.
        if (gdtAdInfo == null) return null;
        try {
            // Three hops, holder, adData and adInfo, must all give non-null objects.
            Object adHolder = ReflectHelper.getFieldValue(gdtAdInfo, "");
            if (adHolder == null) return null;
            Object adData = ReflectHelper.getFieldValue(adHolder, "");
            if (adData == null) return null;
            Object adInfo = ReflectHelper.getFieldValue(adData, "");
            if (adInfo == null) return null;
            Class<?> adInfoClass = adInfo.getClass();
            if (adInfoClass == null) return null;
            // The JSON is declared on adInfo's parent class.
            Class<?> superClass = adInfoClass.getSuperclass();
            if (superClass == null) return null;
            // A field of another type raises ClassCastException, which is caught and gives null.
            JSONObject json = (JSONObject) ReflectHelper.getClassFieldValue(adInfo, superClass, "");
            if (json == null) return null;
            // desc, title and company default to EMPTY here, but corporate_logo defaults to null,
            // so a record without any logo has no appicon key.
            String desc = json.has("desc") ? json.getString("desc") : EMPTY;
            String title = json.has("txt") ? json.getString("txt") : EMPTY;
            String corporation_name = json.has("corporation_name") ? json.getString("corporation_name") : EMPTY;
            String corporate_logo = json.has("corporate_logo") ? json.getString("corporate_logo") : null;
            String appName = EMPTY;
            String appIcon = EMPTY;
            String packageName = EMPTY;
            // endcard_info overrides title, desc and icon only with non-empty values, for example
            // endcard desc "" keeps the top-level desc.
            JSONObject endcardInfo = json.has("endcard_info") ? json.getJSONObject("endcard_info") : null;
            if (endcardInfo != null) {
                appName = endcardInfo.has("appname") ? endcardInfo.getString("appname") : null;
                String endcardDesc = endcardInfo.has("desc") ? endcardInfo.getString("desc") : null;
                appIcon = endcardInfo.has("img2") ? endcardInfo.getString("img2") : null;
                if (appName != null && !EMPTY.equals(appName)) title = appName;
                if (endcardDesc != null && !EMPTY.equals(endcardDesc)) desc = endcardDesc;
                if (appIcon != null && !EMPTY.equals(appIcon)) corporate_logo = appIcon;
            }
            // The second nested object can override title and set packageName, and it runs after
            // endcard_info so it wins on the title.
            JSONObject appInfo = json.has("") ? json.getJSONObject("") : null;
            if (appInfo != null) {
                appName = appInfo.has("appname") ? appInfo.getString("appname") : null;
                String pkgName = appInfo.has("packagename") ? appInfo.getString("packagename") : null;
                if (appInfo.has("pkg_name")) appInfo.getString("pkg_name");
                if (appName != null && !EMPTY.equals(appName)) title = appName;
                if (pkgName != null && !EMPTY.equals(pkgName)) packageName = pkgName;
            }
            // corporation_name is only logged; buildAdJson stores no company.
            Log.i(logTag, "type = " + AdType.gdtPlatform + " desc = " + desc + " packagename:" + packageName + " appname:" + title + " companyname:" + corporation_name);
            // Built as a gdt record with the icon taken from corporate_logo, which endcard img2
            // may have replaced.
            return buildAdJson(AdType.gdtPlatform, packageName, desc, title, corporate_logo);
        } catch (NoSuchFieldException e) { e.printStackTrace();
        } catch (IllegalAccessException e) { e.printStackTrace();
        } catch (JSONException e) { e.printStackTrace();
        } catch (NullPointerException e) { e.printStackTrace();
        } catch (ClassCastException e) { e.printStackTrace();
        } catch (IndexOutOfBoundsException e) { e.printStackTrace();
        } catch (IllegalStateException e) { e.printStackTrace();
        } catch (SecurityException e) { e.printStackTrace(); }
        return null;
    }

    /**
     * Parse endcard ad information format 2
     * @param gdtAdInfo GDT ad information object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    public static JSONObject parseEndcardAdInfo2(Object gdtAdInfo) {
        // A null input returns null.
        if (gdtAdInfo == null) return null;
        try {
            // Four hops are needed here, holder, adData, adModel and adInfo, one more than in
            // format 1.
            Object adHolder = ReflectHelper.getFieldValue(gdtAdInfo, "");
            if (adHolder == null) return null;
            Object adData = ReflectHelper.getFieldValue(adHolder, "");
            if (adData == null) return null;
            Object adModel = ReflectHelper.getFieldValue(adData, "");
            if (adModel == null) return null;
            Object adInfo = ReflectHelper.getFieldValue(adModel, "");
            if (adInfo == null) return null;
            Class<?> adInfoClass = adInfo.getClass();
            if (adInfoClass == null) return null;
            // The JSON is declared two classes above adInfo's class, so both getSuperclass results
            // must be non-null.
            Class<?> superClassClass = adInfoClass.getSuperclass();
            if (superClassClass == null) return null;
            Class<?> superSuperClassClass = superClassClass.getSuperclass();
            if (superSuperClassClass == null) return null;
            // Reads the JSON from the grandparent class. A non-JSONObject value raises
            // ClassCastException, which is caught.
            JSONObject json = (JSONObject) ReflectHelper.getClassFieldValue(adInfo, superSuperClassClass, "");
            if (json == null) return null;
            // Missing keys give EMPTY, except corporate_logo, which stays null.
            String desc = json.has("desc") ? json.getString("desc") : EMPTY;
            String title = json.has("txt") ? json.getString("txt") : EMPTY;
            String corporation_name = json.has("corporation_name") ? json.getString("corporation_name") : EMPTY;
            String corporate_logo = json.has("corporate_logo") ? json.getString("corporate_logo") : null;
            String appName = EMPTY;
            String appIcon = EMPTY;
            String packageName = EMPTY;
            JSONObject endcardInfo = json.has("endcard_info") ? json.getJSONObject("endcard_info") : null;
            // Non-empty endcard values replace title, desc and icon.
            if (endcardInfo != null) {
                appName = endcardInfo.has("appname") ? endcardInfo.getString("appname") : null;
                String endcardDesc = endcardInfo.has("desc") ? endcardInfo.getString("desc") : null;
                appIcon = endcardInfo.has("img2") ? endcardInfo.getString("img2") : null;
                if (appName != null && !EMPTY.equals(appName)) title = appName;
                if (endcardDesc != null && !EMPTY.equals(endcardDesc)) desc = endcardDesc;
                if (appIcon != null && !EMPTY.equals(appIcon)) corporate_logo = appIcon;
            }
            JSONObject appInfo = json.has("") ? json.getJSONObject("") : null;
            // The second nested object sets packageName when non-empty and may override title
            // again.
            if (appInfo != null) {
                appName = appInfo.has("appname") ? appInfo.getString("appname") : null;
                String pkgName = appInfo.has("packagename") ? appInfo.getString("packagename") : null;
                if (appInfo.has("pkg_name")) appInfo.getString("pkg_name");
                if (appName != null && !EMPTY.equals(appName)) title = appName;
                if (pkgName != null && !EMPTY.equals(pkgName)) packageName = pkgName;
            }
            Log.i(logTag, "type = " + AdType.gdtPlatform + " desc = " + desc + " packagename:" + packageName + " appname:" + title + " companyname:" + corporation_name);
            // The result has the gdt platform and no download URL.
            return buildAdJson(AdType.gdtPlatform, packageName, desc, title, corporate_logo);
        } catch (NoSuchFieldException e) { e.printStackTrace();
        } catch (IllegalAccessException e) { e.printStackTrace();
        } catch (JSONException e) { e.printStackTrace();
        } catch (NullPointerException e) { e.printStackTrace();
        } catch (ClassCastException e) { e.printStackTrace();
        } catch (IndexOutOfBoundsException e) { e.printStackTrace();
        } catch (IllegalStateException e) { e.printStackTrace();
        } catch (SecurityException e) { e.printStackTrace(); }
        return null;
    }

    /**
     * Parse endcard ad information format 3
     * @param gdtAdInfo GDT ad information object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    public static JSONObject parseEndcardAdInfo3(Object gdtAdInfo) {
        // A null input returns null.
        if (gdtAdInfo == null) return null;
        try {
            // Only one field hop on the ad is needed, because adData is read from the holder's
            // parent class instead of from a further field chain.
            Object adHolder = ReflectHelper.getFieldValue(gdtAdInfo, "");
            if (adHolder == null) return null;
            Class<?> holderClass = adHolder.getClass();
            if (holderClass == null) return null;
            // The holder's parent class is passed as the declaring class of adData.
            Object adData = ReflectHelper.getClassFieldValue(adHolder, holderClass.getSuperclass(), "");
            if (adData == null) return null;
            Object adInfo = ReflectHelper.getFieldValue(adData, "");
            if (adInfo == null) return null;
            Class<?> adInfoClass = adInfo.getClass();
            if (adInfoClass == null) return null;
            Class<?> superClass = adInfoClass.getSuperclass();
            if (superClass == null) return null;
            // The JSON lives two classes above adInfo's class, so a shallower hierarchy returns
            // null here.
            Class<?> superSuperClass = superClass.getSuperclass();
            if (superSuperClass == null) return null;
            // A value that is not a JSONObject raises ClassCastException, which is caught.
            JSONObject json = (JSONObject) ReflectHelper.getClassFieldValue(adInfo, superSuperClass, "");
            if (json == null) return null;
            String desc = json.has("desc") ? json.getString("desc") : EMPTY;
            String title = json.has("txt") ? json.getString("txt") : EMPTY;
            String corporation_name = json.has("corporation_name") ? json.getString("corporation_name") : EMPTY;
            String corporate_logo = json.has("corporate_logo") ? json.getString("corporate_logo") : null;
            String appName = EMPTY;
            String appIcon = EMPTY;
            String packageName = EMPTY;
            // endcard_info replaces title, desc and icon with its non-empty values.
            JSONObject endcardInfo = json.has("endcard_info") ? json.getJSONObject("endcard_info") : null;
            if (endcardInfo != null) {
                appName = endcardInfo.has("appname") ? endcardInfo.getString("appname") : null;
                String endcardDesc = endcardInfo.has("desc") ? endcardInfo.getString("desc") : null;
                appIcon = endcardInfo.has("img2") ? endcardInfo.getString("img2") : null;
                if (appName != null && !EMPTY.equals(appName)) title = appName;
                if (endcardDesc != null && !EMPTY.equals(endcardDesc)) desc = endcardDesc;
                if (appIcon != null && !EMPTY.equals(appIcon)) corporate_logo = appIcon;
            }
            JSONObject appInfo = json.has("") ? json.getJSONObject("") : null;
            // The second nested object supplies packageName and can override title.
            if (appInfo != null) {
                appName = appInfo.has("appname") ? appInfo.getString("appname") : null;
                String pkgName = appInfo.has("packagename") ? appInfo.getString("packagename") : null;
                if (appInfo.has("pkg_name")) appInfo.getString("pkg_name");
                if (appName != null && !EMPTY.equals(appName)) title = appName;
                if (pkgName != null && !EMPTY.equals(pkgName)) packageName = pkgName;
            }
            Log.i(logTag, "type = " + AdType.gdtPlatform + " desc = " + desc + " packagename:" + packageName + " appname:" + title + " companyname:" + corporation_name);
            // Built as a gdt record with corporate_logo, possibly replaced, as the icon.
            return buildAdJson(AdType.gdtPlatform, packageName, desc, title, corporate_logo);
        } catch (NoSuchFieldException e) { e.printStackTrace();
        } catch (IllegalAccessException e) { e.printStackTrace();
        } catch (JSONException e) { e.printStackTrace();
        } catch (NullPointerException e) { e.printStackTrace();
        } catch (ClassCastException e) { e.printStackTrace();
        } catch (IndexOutOfBoundsException e) { e.printStackTrace();
        } catch (IllegalStateException e) { e.printStackTrace();
        } catch (SecurityException e) { e.printStackTrace(); }
        return null;
    }

    /**
     * Parse endcard ad information format 4, including the endcard URL
     * @param gdtAdInfo GDT ad information object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    public static JSONObject parseEndcardAdInfo4(Object gdtAdInfo) {
        // A null input returns null.
        if (gdtAdInfo == null) return null;
        try {
            // The holder is declared two classes above the ad's own class.
            // superClass.getSuperclass() is passed without a separate null check.
            Class<?> adClass = gdtAdInfo.getClass();
            if (adClass == null) return null;
            Class<?> superClass = adClass.getSuperclass();
            if (superClass == null) return null;
            Object adHolder = ReflectHelper.getClassFieldValue(gdtAdInfo, superClass.getSuperclass(), "");
            if (adHolder == null) return null;
            Class<?> holderClass = adHolder.getClass();
            if (holderClass == null) return null;
            // adData is read from a field declared directly on the holder's runtime class.
            Object adData = ReflectHelper.getClassFieldValue(adHolder, holderClass, "");
            if (adData == null) return null;
            Object adInfo = ReflectHelper.getFieldValue(adData, "");
            if (adInfo == null) return null;
            Class<?> adInfoClass = adInfo.getClass();
            if (adInfoClass == null) return null;
            Class<?> superClassClass = adInfoClass.getSuperclass();
            if (superClassClass == null) return null;
            // The JSON sits on adInfo's parent class. A different field type is caught as
            // ClassCastException.
            JSONObject json = (JSONObject) ReflectHelper.getClassFieldValue(adInfo, superClassClass, "");
            if (json == null) return null;
            String desc = json.has("desc") ? json.getString("desc") : EMPTY;
            String title = json.has("txt") ? json.getString("txt") : EMPTY;
            String corporation_name = json.has("corporation_name") ? json.getString("corporation_name") : EMPTY;
            // The endcard value, EMPTY when absent, becomes the download URL of the record.
            String endcard = json.has("endcard") ? json.getString("endcard") : EMPTY;
            String corporate_logo = json.has("corporate_logo") ? json.getString("corporate_logo") : null;
            String appName = EMPTY;
            String appIcon = EMPTY;
            String packageName = EMPTY;
            JSONObject endcardInfo = json.has("endcard_info") ? json.getJSONObject("endcard_info") : null;
            // Unlike formats 1 to 3, img2 is the preferred icon and corporate_logo only its
            // fallback. For example, img2 "" with corporate_logo "L" gives icon "L", and a missing
            // endcard_info also gives "L".
            if (endcardInfo != null) {
                appName = endcardInfo.has("appname") ? endcardInfo.getString("appname") : null;
                String endcardDesc = endcardInfo.has("desc") ? endcardInfo.getString("desc") : null;
                appIcon = endcardInfo.has("img2") ? endcardInfo.getString("img2") : null;
                if (appName != null && !EMPTY.equals(appName)) title = appName;
                if (endcardDesc != null && !EMPTY.equals(endcardDesc)) desc = endcardDesc;
                if (appIcon == null || EMPTY.equals(appIcon)) appIcon = corporate_logo;
            } else {
                appIcon = corporate_logo;
            }
            JSONObject appInfo = json.has("") ? json.getJSONObject("") : null;
            // The second nested object is read into appName. When its appname is null or empty,
            // appName falls back to title, which endcard_info may already have set.
            if (appInfo != null) {
                appName = appInfo.has("appname") ? appInfo.getString("appname") : null;
                String pkgName = appInfo.has("packagename") ? appInfo.getString("packagename") : null;
                if (appInfo.has("pkg_name")) appInfo.getString("pkg_name");
                if (appName == null || EMPTY.equals(appName)) {
                    appName = title;
                }
                // packageName changes only for a non-empty packagename and otherwise stays EMPTY.
                if (pkgName != null && !EMPTY.equals(pkgName)) {
                    packageName = pkgName;
                }
            } else {
                // Without the nested object the app name is title, the top-level txt or the
                // endcard appname.
                appName = title;
            }
            Log.d(logTag, "type = " + AdType.gdtPlatform + " desc = " + desc + " packagename:" + packageName + " appname:" + appName + " companyname:" + corporation_name);
            // buildAdJsonWithUrl stores endcard as downloadurl without any length cut.
            return buildAdJsonWithUrl(AdType.gdtPlatform, packageName, desc, appName, appIcon, endcard);
        } catch (NoSuchFieldException e) { e.printStackTrace();
        } catch (IllegalAccessException e) { e.printStackTrace();
        } catch (JSONException e) { e.printStackTrace();
        } catch (NullPointerException e) { e.printStackTrace();
        } catch (ClassCastException e) { e.printStackTrace();
        } catch (IndexOutOfBoundsException e) { e.printStackTrace();
        } catch (IllegalStateException e) { e.printStackTrace();
        } catch (SecurityException e) { e.printStackTrace(); }
        return null;
    }

    /**
     * Parse endcard ad information, including the endcard URL
     * @param gdtAdInfo GDT ad information object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    public static JSONObject parseEndcardAdInfoDebug(Object gdtAdInfo) {
        // The first parser tried by parseGdtRewardAd, following the same path as
        // parseEndcardAdInfo4. A null input returns null.
        if (gdtAdInfo == null) return null;
        try {
            Class<?> adClass = gdtAdInfo.getClass();
            if (adClass == null) return null;
            Class<?> superClass = adClass.getSuperclass();
            if (superClass == null) return null;
            // The holder is read from the ad's grandparent class.
            Object adHolder = ReflectHelper.getClassFieldValue(gdtAdInfo, superClass.getSuperclass(), "");
            if (adHolder == null) return null;
            Class<?> holderClass = adHolder.getClass();
            if (holderClass == null) return null;
            // adData comes from a field declared on the holder's own runtime class.
            Object adData = ReflectHelper.getClassFieldValue(adHolder, holderClass, "");
            if (adData == null) return null;
            Object adInfo = ReflectHelper.getFieldValue(adData, "");
            if (adInfo == null) return null;
            Class<?> adInfoClass = adInfo.getClass();
            if (adInfoClass == null) return null;
            Class<?> superClassClass = adInfoClass.getSuperclass();
            if (superClassClass == null) return null;
            // The JSON is read from adInfo's parent class and must be a JSONObject, or the parse
            // fails.
            JSONObject json = (JSONObject) ReflectHelper.getClassFieldValue(adInfo, superClassClass, "");
            if (json == null) return null;
            String desc = json.has("desc") ? json.getString("desc") : EMPTY;
            String title = json.has("txt") ? json.getString("txt") : EMPTY;
            String corporation_name = json.has("corporation_name") ? json.getString("corporation_name") : EMPTY;
            // The endcard string defaults to EMPTY and is used as the download URL.
            String endcard = json.has("endcard") ? json.getString("endcard") : EMPTY;
            String corporate_logo = json.has("corporate_logo") ? json.getString("corporate_logo") : null;
            String appName = EMPTY;
            String appIcon = EMPTY;
            String packageName = EMPTY;
            JSONObject endcardInfo = json.has("endcard_info") ? json.getJSONObject("endcard_info") : null;
            // img2 wins over corporate_logo for the icon only when non-empty, and title and desc
            // are replaced under the same rule.
            if (endcardInfo != null) {
                appName = endcardInfo.has("appname") ? endcardInfo.getString("appname") : null;
                String endcardDesc = endcardInfo.has("desc") ? endcardInfo.getString("desc") : null;
                appIcon = endcardInfo.has("img2") ? endcardInfo.getString("img2") : null;
                if (appName != null && !EMPTY.equals(appName)) title = appName;
                if (endcardDesc != null && !EMPTY.equals(endcardDesc)) desc = endcardDesc;
                if (appIcon == null || EMPTY.equals(appIcon)) appIcon = corporate_logo;
            } else {
                appIcon = corporate_logo;
            }
            JSONObject appInfo = json.has("") ? json.getJSONObject("") : null;
            // A nested appname wins over title when non-empty, and packagename fills packageName.
            if (appInfo != null) {
                appName = appInfo.has("appname") ? appInfo.getString("appname") : null;
                String pkgName = appInfo.has("packagename") ? appInfo.getString("packagename") : null;
                if (appInfo.has("pkg_name")) appInfo.getString("pkg_name");
                if (appName == null || EMPTY.equals(appName)) {
                    appName = title;
                }
                if (pkgName != null && !EMPTY.equals(pkgName)) {
                    packageName = pkgName;
                }
            } else {
                appName = title;
            }
            Log.d(logTag, "type = " + AdType.gdtPlatform + " desc = " + desc + " packagename:" + packageName + " appname:" + appName + " companyname:" + corporation_name);
            // The record includes the endcard URL, uncut, with the gdt platform.
            return buildAdJsonWithUrl(AdType.gdtPlatform, packageName, desc, appName, appIcon, endcard);
        } catch (NoSuchFieldException e) { e.printStackTrace();
        } catch (IllegalAccessException e) { e.printStackTrace();
        } catch (JSONException e) { e.printStackTrace();
        } catch (NullPointerException e) { e.printStackTrace();
        } catch (ClassCastException e) { e.printStackTrace();
        } catch (IndexOutOfBoundsException e) { e.printStackTrace();
        } catch (IllegalStateException e) { e.printStackTrace();
        } catch (SecurityException e) { e.printStackTrace(); }
        return null;
    }

    /**
     * Parse KsRewardVideoAd ad information, trying each parser in turn (deprecated)
     * @param ksAdInfo Kuaishou ad information object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    @Deprecated
    public static JSONObject parseKsRewardAd(Object ksAdInfo) {
        // Three base-info parsers are tried in order, and the first non-null wins. They all read
        // the same named fields, so a later one is reached only after an earlier one hit an
        // exception.
        JSONObject adJson = parseBaseInfoAdInfo3(ksAdInfo);
        if (adJson != null) return adJson;
        Log.i(logTag, "");

        // Reached only when parseBaseInfoAdInfo3 returned null.
        adJson = parseBaseInfoAdInfo1(ksAdInfo);
        if (adJson != null) return adJson;
        Log.i(logTag, "");

        // Last attempt in the chain.
        adJson = parseBaseInfoAdInfo2(ksAdInfo);
        if (adJson != null) return adJson;
        Log.i(logTag, "");

        // adJson is null here, so all three parsers failed.
        return adJson;
    }

    /**
     * Parse ad information from the adBaseInfo field
     * @param ksAdInfo Kuaishou ad information object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    public static JSONObject parseBaseInfoAdInfo1(Object ksAdInfo) {
        // A null input returns null.
        if (ksAdInfo == null) return null;
        try {
            // adData is read first, and the named adBaseInfo field is read from it.
            Object adData = ReflectHelper.getFieldValue(ksAdInfo, "");
            if (adData == null) return null;
            Object adBaseInfo = ReflectHelper.getFieldValue(adData, "adBaseInfo");
            if (adBaseInfo == null) return null;
            // All four values are read by fixed field names. A non-string value raises
            // ClassCastException, which is caught and gives null.
            String desc = (String) ReflectHelper.getFieldValue(adBaseInfo, "adDescription");
            String packageName = (String) ReflectHelper.getFieldValue(adBaseInfo, "appPackageName");
            String appName = (String) ReflectHelper.getFieldValue(adBaseInfo, "appName");
            String appiconUrl = (String) ReflectHelper.getFieldValue(adBaseInfo, "appIconUrl");
            // An empty or null appName falls back to productName. If that is also null, the app
            // name is left out of the record.
            if (appName == null || appName.equals(EMPTY)) {
                appName = (String) ReflectHelper.getFieldValue(adBaseInfo, "productName");
            }
            Log.i(logTag, "type = " + AdType.ksPlatform + " desc = " + desc + " packagename:" + packageName + " appname:" + appName);
            // The record carries the ks platform and the icon URL from appIconUrl.
            return buildAdJson(AdType.ksPlatform, packageName, desc, appName, appiconUrl);
        } catch (NoSuchFieldException e) { e.printStackTrace();
        } catch (IllegalAccessException e) { e.printStackTrace();
        } catch (JSONException e) { e.printStackTrace();
        } catch (NullPointerException e) { e.printStackTrace();
        } catch (ClassCastException e) { e.printStackTrace();
        } catch (IndexOutOfBoundsException e) { e.printStackTrace();
        } catch (IllegalStateException e) { e.printStackTrace();
        } catch (SecurityException e) { e.printStackTrace(); }
        return null;
    }

    /**
     * Parse ad information from the adBaseInfo field
     * @param ksAdInfo Kuaishou ad information object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    public static JSONObject parseBaseInfoAdInfo2(Object ksAdInfo) {
        // Same steps as parseBaseInfoAdInfo1. A null input returns null.
        if (ksAdInfo == null) return null;
        try {
            Object adData = ReflectHelper.getFieldValue(ksAdInfo, "");
            if (adData == null) return null;
            // Both adData and adBaseInfo must be present.
            Object adBaseInfo = ReflectHelper.getFieldValue(adData, "adBaseInfo");
            if (adBaseInfo == null) return null;
            String desc = (String) ReflectHelper.getFieldValue(adBaseInfo, "adDescription");
            String packageName = (String) ReflectHelper.getFieldValue(adBaseInfo, "appPackageName");
            String appName = (String) ReflectHelper.getFieldValue(adBaseInfo, "appName");
            String appiconUrl = (String) ReflectHelper.getFieldValue(adBaseInfo, "appIconUrl");
            // productName replaces an empty or null appName.
            if (appName == null || appName.equals(EMPTY)) {
                appName = (String) ReflectHelper.getFieldValue(adBaseInfo, "productName");
            }
            Log.i(logTag, "type = " + AdType.ksPlatform + " desc = " + desc + " packagename:" + packageName + " appname:" + appName);
            // Built as a ks record; null fields are left out of it.
            return buildAdJson(AdType.ksPlatform, packageName, desc, appName, appiconUrl);
        } catch (NoSuchFieldException e) { e.printStackTrace();
        } catch (IllegalAccessException e) { e.printStackTrace();
        } catch (JSONException e) { e.printStackTrace();
        } catch (NullPointerException e) { e.printStackTrace();
        } catch (ClassCastException e) { e.printStackTrace();
        } catch (IndexOutOfBoundsException e) { e.printStackTrace();
        } catch (IllegalStateException e) { e.printStackTrace();
        } catch (SecurityException e) { e.printStackTrace(); }
        return null;
    }

    /**
     * Parse ad information from the adBaseInfo field
     * @param ksAdInfo Kuaishou ad information object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    public static JSONObject parseBaseInfoAdInfo3(Object ksAdInfo) {
        // The first parser tried by parseKsRewardAd. A null input returns null.
        if (ksAdInfo == null) return null;
        try {
            Object adData = ReflectHelper.getFieldValue(ksAdInfo, "");
            if (adData == null) return null;
            // A missing adBaseInfo ends the parse with null, and the chain tries the next parser.
            Object adBaseInfo = ReflectHelper.getFieldValue(adData, "adBaseInfo");
            if (adBaseInfo == null) return null;
            String desc = (String) ReflectHelper.getFieldValue(adBaseInfo, "adDescription");
            String packageName = (String) ReflectHelper.getFieldValue(adBaseInfo, "appPackageName");
            String appName = (String) ReflectHelper.getFieldValue(adBaseInfo, "appName");
            String appiconUrl = (String) ReflectHelper.getFieldValue(adBaseInfo, "appIconUrl");
            // When appName is empty it falls back to productName, read from the same adBaseInfo.
            if (appName == null || appName.equals(EMPTY)) {
                appName = (String) ReflectHelper.getFieldValue(adBaseInfo, "productName");
            }
            Log.i(logTag, "type = " + AdType.ksPlatform + " desc = " + desc + " packagename:" + packageName + " appname:" + appName);
            // Built as a ks record with the icon from appIconUrl.
            return buildAdJson(AdType.ksPlatform, packageName, desc, appName, appiconUrl);
        } catch (NoSuchFieldException e) { e.printStackTrace();
        } catch (IllegalAccessException e) { e.printStackTrace();
        } catch (JSONException e) { e.printStackTrace();
        } catch (NullPointerException e) { e.printStackTrace();
        } catch (ClassCastException e) { e.printStackTrace();
        } catch (IndexOutOfBoundsException e) { e.printStackTrace();
        } catch (IllegalStateException e) { e.printStackTrace();
        } catch (SecurityException e) { e.printStackTrace(); }
        return null;
    }

    /**
     * Parse ad information through the adapter's controller (deprecated)
     * @param controllerAdInfo Ad object holding a controller
     * @return JSONObject format ad information, returns null if parsing fails
     */
    @Deprecated
    public static JSONObject parseControllerAdInfo(Object controllerAdInfo) {
        // Wraps the single list-based parser and logs when it returns null. A null input returns
        // null through that parser.
        JSONObject adJson = parseControllerListAdInfo(controllerAdInfo);
        if (adJson != null) return adJson;
        Log.d(logTag, "");

        // Null when the list-based parser failed.
        return adJson;
    }

    /**
     * Parse ad information from the first entry of the controller's ad list
     * @param adObject Ad object holding a controller
     * @return JSONObject format ad information, returns null if parsing fails
     */
    public static JSONObject parseControllerListAdInfo(Object adObject) {
        // A null input returns null.
        if (adObject == null) return null;
        try {
            // The controller field is read by name, and a holder object is read from it.
            Object controller = ReflectHelper.getFieldValue(adObject, "controller");
            if (controller == null) return null;
            Object holder = ReflectHelper.getFieldValue(controller, "");
            if (holder == null) return null;
            // The cast requires an ArrayList. Another List type raises ClassCastException, which
            // is caught and gives null.
            ArrayList<?> ads = (ArrayList<?>) ReflectHelper.getFieldValue(holder, "");
            // Up to four field reads are tried in turn, and the first non-null list is used.
            if (ads == null) {
                ads = (ArrayList<?>) ReflectHelper.getFieldValue(holder, "");
            }
            if (ads == null) {
                ads = (ArrayList<?>) ReflectHelper.getFieldValue(holder, "");
            }
            if (ads == null) {
                ads = (ArrayList<?>) ReflectHelper.getFieldValue(holder, "");
            }
            if (ads == null) return null;
            // An empty list has no entry to parse, so it returns null.
            if (ads.size() < 1) return null;
            // Only the first entry is used. A null entry makes getClass throw
            // NullPointerException, which is caught and gives null.
            Object firstAd = ads.get(0);
            Class<?> firstAdClass = firstAd.getClass();
            if (firstAdClass == null) return null;
            Class<?> superClass = firstAdClass.getSuperclass();
            if (superClass == null) return null;
            // appDesc, packageName, appName and iconUrl are all read from fields declared on the
            // entry's parent class. Each must be a String, and a null or non-string value ends the
            // parse with null.
            Object appDescObject = ReflectHelper.getClassFieldValue(firstAd, superClass, "appDesc");
            if (appDescObject instanceof String == false) return null;
            String appDesc = (String) appDescObject;
            Object packageName = ReflectHelper.getClassFieldValue(firstAd, superClass, "packageName");
            if (packageName instanceof String == false) return null;
            String packageNameString = (String) packageName;
            Object appName = ReflectHelper.getClassFieldValue(firstAd, superClass, "appName");
            if (appName instanceof String == false) return null;
            String appNameString = (String) appName;
            Object iconUrl = ReflectHelper.getClassFieldValue(firstAd, superClass, "iconUrl");
            if (iconUrl instanceof String == false) return null;
            String iconUrlString = (String) iconUrl;
            Log.d(logTag, "type = " + AdType.mintegralPlatform + " desc = " + appDesc + " packagename:" + packageNameString + " appname:" + appNameString + " companyname:");
            // The four strings fill description, package name, app name and icon of the record.
            return buildAdJson(AdType.csjPlatform, packageNameString, appDesc, appNameString, iconUrlString);
        } catch (NoSuchFieldException e) { e.printStackTrace();
        } catch (IllegalAccessException e) { e.printStackTrace();
        } catch (JSONException e) { e.printStackTrace();
        } catch (NullPointerException e) { e.printStackTrace();
        } catch (ClassCastException e) { e.printStackTrace();
        } catch (IndexOutOfBoundsException e) { e.printStackTrace();
        } catch (IllegalStateException e) { e.printStackTrace();
        } catch (SecurityException e) { e.printStackTrace(); }
        return null;
    }

    /**
     * Parse TTRewardAd ad information, trying each platform id parser in turn (deprecated)
     * @param ttRewardAd TTRewardAd object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    @Deprecated
    public static JSONObject parseTtRewardAd(Object ttRewardAd) {
        // Three platform-id parsers are tried in order. Their branches are the same, so a later
        // one is reached only after an earlier one returned null.
        JSONObject adJson = parsePlatformIdRewardAd(ttRewardAd);
        if (adJson != null) return adJson;
        Log.i(logTag, "");

        // Reached when the first attempt returned null, for example for an id other than 1, 3 or
        // 7, or after a caught exception.
        adJson = parsePlatformIdRewardAdRetry(ttRewardAd);
        if (adJson != null) return adJson;
        Log.i(logTag, "");

        // Last attempt. A miss here is logged as an error rather than as info.
        adJson = parsePlatformIdRewardAdFallback(ttRewardAd);
        if (adJson != null) return adJson;
        Log.e(logTag, "");

        // adJson is null when all three parsers failed.
        return adJson;
    }

    /**
     * Parse ad information by ad network platform id, unwrapping the inner ad object
     * @param feedAd Third-party SDK ad object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    public static JSONObject parsePlatformIdRewardAdFallback(Object feedAd) {
        // Last parser tried by parseTtRewardAd. A null input returns null.
        if (feedAd == null) return null;
        try {
            // The platform id is unboxed through the int cast, so a null or non-Integer result is
            // caught and gives null.
            int sdkType = (int) ReflectHelper.invokeMethod(feedAd, "getAdNetworkPlatformId", null, new Object[0]);
            if (sdkType == 1) {
                // The id 1 branch reads the holder, walks two levels up its class and reads the
                // inner ad from that grandparent class.
                Object adHolder = ReflectHelper.getFieldValue(feedAd, "");
                if (adHolder == null) return null;
                Class<?> holderClass = adHolder.getClass();
                if (holderClass == null) return null;
                Class<?> holderSuperClass = holderClass.getSuperclass();
                if (holderSuperClass == null) return null;
                // A holder less than two levels below Object has a null grandparent here and the
                // branch returns null.
                Class<?> holderBaseClass = holderSuperClass.getSuperclass();
                if (holderBaseClass == null) return null;
                Object innerAd = ReflectHelper.getClassFieldValue(adHolder, holderBaseClass, "");
                if (innerAd == null) return null;
                // The inner ad's own field holds the SDK ad passed to the TTRewardVideoAd chain.
                return parseTtRewardVideoAd(ReflectHelper.getFieldValue(innerAd, ""));
            } else if (sdkType == 3) {
                // Id 3 unwraps the same way for the RewardVideoAD chain.
                Object adHolder = ReflectHelper.getFieldValue(feedAd, "");
                if (adHolder == null) return null;
                Class<?> holderClass = adHolder.getClass();
                if (holderClass == null) return null;
                Class<?> holderSuperClass = holderClass.getSuperclass();
                if (holderSuperClass == null) return null;
                Class<?> holderBaseClass = holderSuperClass.getSuperclass();
                if (holderBaseClass == null) return null;
                Object innerAd = ReflectHelper.getClassFieldValue(adHolder, holderBaseClass, "");
                if (innerAd == null) return null;
                return parseGdtRewardAd(ReflectHelper.getFieldValue(innerAd, ""));
            } else if (sdkType == 7) {
                // Id 7 unwraps the same way for the KsRewardVideoAd chain.
                Object adHolder = ReflectHelper.getFieldValue(feedAd, "");
                if (adHolder == null) return null;
                Class<?> holderClass = adHolder.getClass();
                if (holderClass == null) return null;
                Class<?> holderSuperClass = holderClass.getSuperclass();
                if (holderSuperClass == null) return null;
                Class<?> holderBaseClass = holderSuperClass.getSuperclass();
                if (holderBaseClass == null) return null;
                Object innerAd = ReflectHelper.getClassFieldValue(adHolder, holderBaseClass, "");
                if (innerAd == null) return null;
                return parseKsRewardAd(ReflectHelper.getFieldValue(innerAd, ""));
            }
        } catch (NoSuchFieldException e) { e.printStackTrace();
        } catch (IllegalAccessException e) { e.printStackTrace();
        } catch (NoSuchMethodException e) { e.printStackTrace();
        } catch (InvocationTargetException e) { e.printStackTrace();
        } catch (NullPointerException e) { e.printStackTrace();
        } catch (ClassCastException e) { e.printStackTrace();
        } catch (IndexOutOfBoundsException e) { e.printStackTrace();
        } catch (IllegalStateException e) { e.printStackTrace();
        } catch (SecurityException e) { e.printStackTrace(); }
        // Null for an unhandled id or a caught exception.
        return null;
    }

    /**
     * Parse ad information by ad network platform id, unwrapping the inner ad object
     * @param feedAd Third-party SDK ad object
     * @return JSONObject format ad information, returns null if parsing fails
     */
    public static JSONObject parsePlatformIdRewardAdRetry(Object feedAd) {
        // Second parser tried by parseTtRewardAd. A null input returns null.
        if (feedAd == null) return null;
        try {
            // Only ids 1, 3 and 7 are handled. Any other id falls through to null.
            int sdkType = (int) ReflectHelper.invokeMethod(feedAd, "getAdNetworkPlatformId", null, new Object[0]);
            if (sdkType == 1) {
                // The wrapper's holder is required, and a null ends the branch.
                Object adHolder = ReflectHelper.getFieldValue(feedAd, "");
                if (adHolder == null) return null;
                Class<?> holderClass = adHolder.getClass();
                if (holderClass == null) return null;
                Class<?> holderSuperClass = holderClass.getSuperclass();
                if (holderSuperClass == null) return null;
                Class<?> holderBaseClass = holderSuperClass.getSuperclass();
                if (holderBaseClass == null) return null;
                // The inner ad is read from the holder's grandparent class and must be non-null.
                Object innerAd = ReflectHelper.getClassFieldValue(adHolder, holderBaseClass, "");
                if (innerAd == null) return null;
                // The SDK ad unwrapped from the inner ad goes to the TTRewardVideoAd chain.
                return parseTtRewardVideoAd(ReflectHelper.getFieldValue(innerAd, ""));
            } else if (sdkType == 3) {
                Object adHolder = ReflectHelper.getFieldValue(feedAd, "");
                if (adHolder == null) return null;
                Class<?> holderClass = adHolder.getClass();
                if (holderClass == null) return null;
                Class<?> holderSuperClass = holderClass.getSuperclass();
                if (holderSuperClass == null) return null;
                Class<?> holderBaseClass = holderSuperClass.getSuperclass();
                if (holderBaseClass == null) return null;
                Object innerAd = ReflectHelper.getClassFieldValue(adHolder, holderBaseClass, "");
                if (innerAd == null) return null;
                // For id 3 the unwrapped ad goes to the RewardVideoAD chain.
                return parseGdtRewardAd(ReflectHelper.getFieldValue(innerAd, ""));
            } else if (sdkType == 7) {
                Object adHolder = ReflectHelper.getFieldValue(feedAd, "");
                if (adHolder == null) return null;
                Class<?> holderClass = adHolder.getClass();
                if (holderClass == null) return null;
                Class<?> holderSuperClass = holderClass.getSuperclass();
                if (holderSuperClass == null) return null;
                Class<?> holderBaseClass = holderSuperClass.getSuperclass();
                if (holderBaseClass == null) return null;
                Object innerAd = ReflectHelper.getClassFieldValue(adHolder, holderBaseClass, "");
                if (innerAd == null) return null;
                // For id 7 the unwrapped ad goes to the KsRewardVideoAd chain.
                return parseKsRewardAd(ReflectHelper.getFieldValue(innerAd, ""));
            }
        } catch (NoSuchFieldException e) { e.printStackTrace();
        } catch (IllegalAccessException e) { e.printStackTrace();
        } catch (NoSuchMethodException e) { e.printStackTrace();
        } catch (InvocationTargetException e) { e.printStackTrace();
        } catch (NullPointerException e) { e.printStackTrace();
        } catch (ClassCastException e) { e.printStackTrace();
        } catch (IndexOutOfBoundsException e) { e.printStackTrace();
        } catch (IllegalStateException e) { e.printStackTrace();
        } catch (SecurityException e) { e.printStackTrace(); }
        // Reached after a caught exception or for an id the branches do not handle.
        return null;
    }
}
