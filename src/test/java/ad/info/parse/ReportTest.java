/*
 * Checks the GET URLs that ReportManager and EventReporter send, read back through sent() from
 * HttpClient's log lines. A closed ad becomes one content-report URL built from the ids, the
 * platform, the placement ids, the scene and the click flag. Nothing is sent when an id is missing
 * or the ad gives no app info. Event reports take their ids from the last onAdCloseEvent.
 */
package ad.info.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.anythink.core.api.ATAdInfo;
import com.zjx.game.bx.sdk.api.HbbxApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    @Before
    public void setUp() {
        // The log is cleared before each test so that sent() sees only this test's URLs.
        ShadowLog.clear();
    }

    /** The URLs handed to HttpClient, which logs each one. */
    public static List<String> sent() {
        List<String> urls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HttpClient")) {
            // Every message under the tag is taken to begin with the method and a space, which is
            // cut off here.
            urls.add(item.msg.substring("GET ".length()));
        }
        return urls;
    }

    @Test
    public void closeEventReportsTheAdContent() {
        HbbxApi.getInstance().onAdCloseEvent("g1", "u1", "6", "net-p", "ad-p", new ATAdInfo("net-p", 29), true);

        assertEquals(1, sent().size());
        // isclickad is 1 for a click, and scene is the ad type argument.
        assertEquals(ReportManager.REPORT_URL + "gameId=g1&userId=u1&platform=sigmob&appname=&mainid=net-p&subid=ad-p"
                + "&packagename=&desc=&companyname=&scene=6&isclickad=1", sent().get(0));
    }

    @Test
    public void contentReportNeedsTheIdsAndAnAdWithAppInfo() {
        ReportManager manager = ReportManager.getInstance();
        // None of these sends anything: an empty game id, a null user id, a null ad, and an ad
        // whose network has no app info.
        manager.reportAdContentCensus("", "u1", "1", "m", "s", new ATAdInfo("m", 6), false);
        manager.reportAdContentCensus("g1", null, "1", "m", "s", new ATAdInfo("m", 6), false);
        manager.reportAdContentCensus("g1", "u1", "1", "m", "s", null, false);
        manager.reportAdContentCensus("g1", "u1", "1", "m", "s", new ATAdInfo("m", 15), false);
        assertTrue(sent().isEmpty());

        manager.reportAdContentCensus("g1", "u1", "1", "m", "s", new ATAdInfo("m", 6), false);
        assertTrue(sent().get(0).endsWith("platform=mintegral&appname=&mainid=m&subid=s&packagename=&desc=&companyname=&scene=1&isclickad=0"));
    }

    @Test
    public void eventReportsCarryTheIdsThatHbbxApiLastReceived() {
        // With empty ids, both event reports that follow send nothing, even though the close
        // itself had no ad to report.
        HbbxApi.getInstance().onAdCloseEvent("", "", "1", "m", "s", null, false);
        EventReporter.getInstance().reportOnlineDuration(60);
        EventReporter.getInstance().reportEvent("e1", "a b", null);
        assertTrue(sent().isEmpty());

        HbbxApi.getInstance().onAdCloseEvent("g1", "u1", "1", "m", "s", null, false);
        EventReporter.getInstance().reportOnlineDuration(60);
        EventReporter.getInstance().reportEvent("e1", "a b", null);
        assertEquals(EventReporter.BASE_URL + "/v1/log/report?gameId=g1&userId=u1&pastTime=60", sent().get(0));
        // param1 is URL-encoded, so the space becomes '+', and a null param2 is sent empty.
        assertEquals(EventReporter.BASE_URL + "/v1/log/ban-event?gameId=g1&userId=u1&eventid=e1&param1=a+b&param2=", sent().get(1));
    }
}
