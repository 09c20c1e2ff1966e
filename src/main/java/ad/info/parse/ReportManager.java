/*
 * Reports one ad's content to a collection endpoint as a GET request. reportAdContentCensus checks
 * the game and user ids, turns the ad object into a JSONObject through
 * AdInfoParser.parseAdByClassName, reads platform, app name, package name and description from it,
 * and builds the query string before handing it to HttpClient.send. The shared instance comes from
 * getInstance through an enum holder, and the outcome of the request is only logged.
 */
package ad.info.parse;

import android.util.Log;

import app.util.HttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 上报管理
 */
public class ReportManager {
    /**
     * 广告内容上报
     */
    public static final String REPORT_URL = "https://log.stats.example/v1/log/ad-content?";
    public long lastReportTime =  0L;
    public String lastMessage;
    public static final String TAG = "ReportMgr";

    public ReportManager() {
    }
    /**
     * The JVM creates this constant once, on first use, so getInstance always returns the same
     * manager.
     */
    public static enum ReportManagerHolder {
        INSTANCE ;
        public ReportManager manager;
        ReportManagerHolder() {
            manager = new ReportManager();
        }
        public ReportManager getManager() {
            return manager;
        }
    }
    public static ReportManager getInstance() {
        return ReportManagerHolder.INSTANCE.getManager();
    }


    /**
     * 广告内容上报
     * @param gameId gameid
     * @param userId userid
     * @param scene  场景
     * @param mainId mainId
     * @param subId subid
     * @param packageObj pkginfo
     * @param isclickAd 是否点击
     */
    public void reportAdContentCensus(String gameId , String userId ,String scene,String mainId,String subId ,Object packageObj,boolean isclickAd) {
        // Both ids must be non-empty and the ad object non-null; otherwise an error is logged and
        // nothing is sent.
        if(gameId==null || gameId.isEmpty() || userId ==null || userId.isEmpty()) {
            Log.e(TAG ,"reportAdContentCensusEvent---请先赋值变量后再上报");
            return ;
        }
        if(packageObj==null){
            Log.e(TAG ,"reportAdContentCensusEvent---应用信息不全,无法提交");
            return;
        }
        try {
            JSONObject pkgInfo = AdInfoParser.parseAdByClassName(packageObj);
            // Without a non-null packagename the report is dropped; the other fields are optional
            // and default to an empty string.
            if(pkgInfo == null || !pkgInfo.has("packagename") || pkgInfo.isNull("packagename")) {
                Log.i(TAG ,"reportAdContentCensusEvent---pkginfo is null. ");
                return;
            }
            String platform = "";
            if(pkgInfo.has("platform")) {
                platform = pkgInfo.getString("platform");
            }

            String appname = "";
            if(pkgInfo.has("appname")){
                appname = pkgInfo.getString("appname");
            }
            String pkgname = "";
            if(pkgInfo.has("packagename")){
                pkgname = pkgInfo.getString("packagename");
            }
            String desc = "";
            if(pkgInfo.has("desc")){
                desc = pkgInfo.getString("desc");
            }
            // companyname is always sent as an empty value.
            String cpyName ="";
            // The click flag is sent as 1 or 0.
            int clickad = 0;
            if(isclickAd){
                clickad=1;
            }

            // REPORT_URL already ends with '?'. Only appname, packagename and desc are UTF-8
            // encoded; gameId, userId, platform, mainId, subId and scene go in as they are, and a
            // null one appears as the text "null".
            StringBuffer buff = new StringBuffer(REPORT_URL)
                    .append("gameId=").append(gameId).append("&")
                    .append("userId=").append(userId).append("&")
                    .append("platform=").append(platform).append("&")
                    .append("appname=").append(URLEncoder.encode(appname, "utf-8")).append("&")
                    .append("mainid=").append(mainId).append("&")
                    .append("subid=").append(subId).append("&")
                    .append("packagename=").append(URLEncoder.encode(pkgname, "utf-8")).append("&")
                    .append("desc=").append(URLEncoder.encode(desc, "utf-8")).append("&")
                    .append("companyname=").append(cpyName).append("&")
                    .append("scene=").append(scene).append("&")
                    .append("isclickad=").append(clickad);


            Log.i(TAG ,"reportAdContentCensusEvent---"+"gameid: "+gameId+", userid = "+userId+", platform = "+platform +", appname = "+appname+", mainid = "+mainId +" , subid="+subId+",packagename="+pkgname
                    +",desc="+desc +",isclickad="+isclickAd);

            // Asynchronous; success and failure are only logged.
            HttpClient.send(buff.toString(), new HttpClient.HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    Log.d(TAG, "reportAdContentCensusEvent---上报成功");
                }

                @Override
                public void onFailure(String error) {
                    Log.d(TAG, "reportAdContentCensusEvent---上报失败:"+error);
                }
            });

        } catch (JSONException e) {
            // Only the listed exception types are caught and printed; any other runtime exception
            // from parsing or sending propagates to the caller.
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }

}
