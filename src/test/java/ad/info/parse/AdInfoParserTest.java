/*
 * Checks how AdInfoParser turns ads into JSON, reached through HbbxApi. Only the two network ids
 * tested yield a platform name, and any other input yields null. buildAdJson trims each text field
 * to 200 characters, while buildAdJsonWithUrl keeps the download URL whole.
 */
package ad.info.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.anythink.core.api.ATAdInfo;
import com.zjx.game.bx.sdk.api.HbbxApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdInfoParserTest {
    @Test
    public void adInfoNamesThePlatformOfNetworks6And29AndNoOther() throws Exception {
        JSONObject mintegral = HbbxApi.getInstance().getAdInfo(new ATAdInfo("p", 6));
        assertEquals(AdType.mintegralPlatform, mintegral.getString("platform"));
        assertEquals("", mintegral.getString("packagename"));
        assertEquals(AdType.sigmobPlatform, HbbxApi.getInstance().getAdInfo(new ATAdInfo("p", 29)).getString("platform"));
        // Other network ids, such as these, give no JSON at all.
        for (int firm : new int[]{0, 8, 15, 28}) {
            assertNull(HbbxApi.getInstance().getAdInfo(new ATAdInfo("p", firm)));
        }
        // An object that is not an ad info, and null, also give null rather than throwing.
        assertNull(AdInfoParser.parseAdByClassName(new Object()));
        assertNull(AdInfoParser.parseAdByClassName(null));
    }

    @Test
    public void adJsonCutsItsTextsAt200CharactersButNotTheDownloadUrl() throws Exception {
        // A 250-character string of 'a', longer than the 200-character cut; it is built by
        // replacing each of the new array's default NUL characters.
        String text = new String(new char[250]).replace('\0', 'a');
        JSONObject json = AdInfoParser.buildAdJson("csj", text, text, text, text);
        for (String key : new String[]{"packagename", "desc", "appname", "appicon"}) {
            assertEquals(200, json.getString(key).length());
        }
        assertEquals("csj", json.getString("platform"));
        assertEquals("", json.getString("downloadurl"));
        assertEquals(250, AdInfoParser.buildAdJsonWithUrl("csj", "p", "d", "n", "i", text).getString("downloadurl").length());
        assertEquals("short", AdInfoParser.buildAdJson("csj", "short", "", "", "").getString("packagename"));
    }
}
