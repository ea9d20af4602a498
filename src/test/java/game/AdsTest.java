/*
 * Drives AdMgr through its AdSetParam commands, using a launched activity with a 1280 by 720
 * surface. The first test expects InitAds to notify the engine once while setup is pending, and
 * again once setup has finished. The second checks the true or false answer for each named
 * parameter. It also checks how DebugReInitAds empties adItems, and how AdSetDebugFilter splits a
 * filter into prefix, name and index.
 */
package game;

import static engine.GameHost.*;
import static org.junit.Assert.*;

import com.valvilia.sexy.*;
import engine.EngineLog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void initAdsSetsUpOnceAndNotifies() throws Exception {
        SexyActivity a = launch();
        surface(a, 1280, 720);
        AdMgr m = SexyActivity.adMgr;
        // Nothing has been set up before InitAds, so AdShow answers false here.
        assertFalse(m.AdShow(0));
        assertTrue(m.AdSetParam("InitAds", 0));
        assertTrue(m.AdSetParam("InitAds", 0)); // setup still pending: no second notice
        await("NativeAdNotifyAdsInited");
        settle();
        assertEquals("[NativeAdNotifyAdsInited(1)]", EngineLog.calls("NativeAdNotifyAdsInited").toString());
        assertTrue(AdMgr.isInited());
        assertTrue(m.AdSetParam("InitAds", 0));
        // Once setup is done, InitAds notifies at once, which gives the second notice.
        await("NativeAdNotifyAdsInited", 2);
    }

    @Test
    public void adParamsAnswerAsWritten() throws Exception {
        SexyActivity a = launch();
        surface(a, 1280, 720);
        AdMgr m = SexyActivity.adMgr;
        // A single anonymous item makes 0 the only accepted SetAdImpl index, so 1 and -1 are
        // refused.
        m.adItems.add(new AdImpl() {});
        assertTrue(m.AdSetParam("SetAdImpl", 0));
        assertFalse(m.AdSetParam("SetAdImpl", 1));
        assertFalse(m.AdSetParam("SetAdImpl", -1));
        assertTrue(m.AdSetParam("NeedConsent", 1));
        assertTrue(AdMgr.needConsent);
        assertFalse(m.AdSetParam("EnableAnalytics", 1));
        assertTrue(m.AdSetParam("NativeAdRefresh", 0));
        assertTrue(m.AdSetParam("NativeAdClick", 2));
        for (String n : new String[] {"CheckNeedConsent", "GetAdId", "Unknown"}) assertFalse(n, m.AdSetParam(n, 0));
        assertTrue(m.AdSetParam("DebugReInitAds", 0));
        assertFalse(m.AdSetParam("SetAdImpl", 0)); // items cleared until setupAds fills them again
        assertFalse(m.AdSetParam("ShowConsentDialog", 0));
        // The refused consent dialog still reports -1 to the engine.
        assertEquals("[NativeAdNotifyConsentDialogResult(-1)]", await("NativeAdNotifyConsentDialogResult", 1).toString());
        // The text before the colon becomes the prefix, and the last digit of the rest becomes the
        // index, so Banner12 gives name Banner1 and index 2.
        m.AdSetDebugFilter("pre:Banner12");
        assertEquals("pre|Banner1|2", AdMgr.debugPrefix + "|" + AdMgr.debugAdName + "|" + AdMgr.debugAdIndex);
        // With no colon and no trailing digit, the prefix is empty and the index is 0.
        m.AdSetDebugFilter("Inter");
        assertEquals("|Inter|0", AdMgr.debugPrefix + "|" + AdMgr.debugAdName + "|" + AdMgr.debugAdIndex);
        m.AdLoad(true, 0);
        assertFalse(m.AdReady(0));
    }
}
