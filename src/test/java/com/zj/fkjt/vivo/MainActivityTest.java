/*
 * Drives MainActivity under Robolectric through the public methods that Unity's scripts call, and
 * checks three kinds of output. Messages to Unity are printed to standard output by
 * UnityPlayer.UnitySendMessage, and launch redirects them into a buffer. Entries under the
 * MainActivity log tag are counted by logged. Toasts, dialogs and the two banner containers are
 * read through Start's helpers. Each test gets a freshly set-up activity and waits 1.5 s, so the
 * launch-time preloads have answered before the test acts. The pay tests point PayConfig.ORDER_URL
 * at a loopback server, either OrderServer or the fixed reply from serve.
 */
package com.zj.fkjt.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;

import com.gamesdk.common.utils.VivoSignUtils;
import com.sun.net.httpserver.HttpServer;
import com.vivo.pay.OrderServer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** What Unity's scripts call on MainActivity, and the rules that those calls rest on. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Gravities of the two banner containers. Start.banner matches gravity by equality, so both
     * flags must be present.
     */
    private static final int TOP = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    private static final int BOTTOM = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    /**
     * Start of every printed banner callback. The tests append return_str, event and code and then
     * check containment, so any later fields go unchecked.
     */
    private static final String BANNER = "UnitySendMessage(AndroidCallUnity, AndroidSdkResult, {\"type\":\"BANNER\",";

    /**
     * Everything printed during a test, which holds each UnitySendMessage line. sent() decodes it
     * as UTF-8, the same encoding that launch gives the PrintStream.
     */
    private final ByteArrayOutputStream unity = new ByteArrayOutputStream();
    private PrintStream stdout;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private HttpServer server;
    /**
     * Body that serve's server last received. It stays null if nothing was posted, and the pay id
     * 0 test relies on that.
     */
    private String form;

    @Before
    public void launch() throws Exception {
        stdout = System.out;
        // The redirect comes before setup, so launch-time messages are captured too. Autoflush
        // puts each line in the buffer at once, and UTF-8 keeps the Chinese text intact.
        System.setOut(new PrintStream(unity, true, "UTF-8"));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Waits until the launch-time preloads have posted their answers.
        Start.settle(1500);
    }

    @After
    public void restore() {
        System.setOut(stdout);
        // The paid flag is static on VivoUnionSDK, so it is cleared here; otherwise a payment in a
        // later test would succeed.
        VivoUnionSDK.setPaidForTest(false);
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void launchAddsBannerContainersAndPreloadsEveryAd() throws Exception {
        // Both containers exist and are still empty after launch. banner throws if either one is
        // missing.
        assertEquals("", Start.texts(Start.banner(activity, TOP)));
        assertEquals("", Start.texts(Start.banner(activity, BOTTOM)));
        for (int pos = 1; pos <= 6; pos++) {
            // Slots 1 to 6 must map to AdIDs.INTERSTITIAL_1 to INTERSTITIAL_6, which are read by
            // reflection.
            assertEquals(AdIDs.class.getField("INTERSTITIAL_" + pos).get(null), MainActivity.mInterstitialAdPosMaps.get(pos));
            assertEquals(1, logged("预加载插屏广告位：" + pos));
        }
        assertEquals(1, logged("Banner onAdReady"));
        // logged compares whole messages exactly, so the space inside this text must match the
        // activity's log text. The count here is six, against one banner ready.
        assertEquals(6, logged("广告加载成功回调，表示广告相关的资源已 经加载完毕"));
    }

    @Test
    public void analyticsSessionFollowsPauseAndResume() {
        // Only checks that a pause, resume, pause cycle does not finish the activity.
        controller.pause().resume().pause();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void buyOrdersFromTheServerThenPaysThroughVivo() throws Exception {
        // This server answers with respCode 200, yet the first buy fails because the paid flag is
        // still false.
        PayConfig.ORDER_URL = OrderServer.start();
        activity.doBuy(1, "金币");
        Start.settle(2000);
        // 2 s lets the HTTP round trip and the pay callback reach the main looper.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        VivoUnionSDK.setPaidForTest(true);
        activity.doBuy(2, "金币");
        Start.settle(2000);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // On success Unity hears BuySuccess with the pay id, here 2.
        assertTrue(sent().contains("UnitySendMessage(AndroidCallUnity, BuySuccess, 2)"));
    }

    @Test
    public void orderFormHasPriceInFenAndVivoSignatureAndOtherCodesFail() throws Exception {
        PayConfig.ORDER_URL = serve("{\"respCode\":\"400\"}");
        activity.doBuy(2, "金币");
        Start.settle(2000);
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        // Pay id 2 is index 1, so 12 yuan goes out as 1200 fen.
        assertEquals("1200", params.get("orderAmount"));
        assertEquals(PayConfig.GOODS_INFO[1], params.get("orderDesc"));
        assertEquals("MD5", params.get("signMethod"));
        // The signature is taken out before re-signing. The string passed as the key must be the
        // app key that the activity signs with.
        String signature = params.remove("signature");
        assertEquals(VivoSignUtils.getVivoSign(params, "YOUR_APP_KEY"), signature);
        // A reply that parses but has respCode 400 gives this toast.
        assertEquals("获取订单错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderAnswerThatIsNotJsonOrMissingFailsAndPayIdZeroDoesNothing() throws Exception {
        PayConfig.ORDER_URL = serve("<html>busy</html>");
        // Pay id 0 has no price index (0 - 1 = -1), so nothing is posted and no toast is shown.
        activity.doBuy(0, "金币");
        Start.settle(500);
        assertNull(form);
        assertEquals(0, ShadowToast.shownToastCount());

        activity.doBuy(1, "金币");
        Start.settle(2000);
        // A body that is not JSON gives the same toast as a bad code.
        assertEquals("获取订单错误", ShadowToast.getTextOfLatestToast());

        // With the server stopped, the request itself fails, and that case has its own toast.
        server.stop(0);
        activity.doBuy(1, "金币");
        Start.settle(2000);
        assertEquals("获取参数错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerShowsInOneContainerAndReportsTapAndClose() throws Exception {
        activity.showBannerAD();
        Start.settle(50);
        // With no argument the banner goes to the top container, showing the ad text and then the
        // close button.
        assertEquals(" [横幅广告] [关闭横幅]", Start.texts(Start.banner(activity, TOP)));
        activity.showBannerAD("BOTTOM");
        activity.showBannerAD("LEFT");
        Start.settle(50);
        // After BOTTOM and then LEFT, the banner is only in the bottom container, so LEFT does not
        // bring it back to the top.
        assertEquals("", Start.texts(Start.banner(activity, TOP)));
        assertEquals(" [横幅广告] [关闭横幅]", Start.texts(Start.banner(activity, BOTTOM)));

        assertTrue(Start.tap(activity, "横幅广告"));
        assertTrue(sent().contains(BANNER + "\"return_str\":\"click\",\"event\":\"click\",\"code\":200,"));
        assertTrue(Start.tap(activity, "关闭横幅"));
        Start.settle(50);
        assertTrue(sent().contains(BANNER + "\"return_str\":\"closed\",\"event\":\"closed\",\"code\":200,"));
        // By now exactly one banner load has finished beyond the one at launch.
        assertEquals(2, logged("Banner onAdReady"));

        activity.showBannerAD("TOP");
        activity.closeBannerAD();
        Start.settle(50);
        // closeBannerAD leaves both containers empty.
        assertEquals("", Start.texts(Start.banner(activity, TOP)) + Start.texts(Start.banner(activity, BOTTOM)));
        activity.showBannerAD();
        Start.settle(50);
        activity.showBannerAD();
        Start.settle(50);
        // Showing twice still leaves a single banner in the top container.
        assertEquals(" [横幅广告] [关闭横幅]", Start.texts(Start.banner(activity, TOP)));
    }

    @Test
    public void interstitialShowsAfterItsDelayAndReportsShowClickClose() throws Exception {
        activity.showInteractionAD(2, "自由模式");
        // With the default delay, the show arrives within 800 ms.
        Start.settle(800);
        assertTrue(sent().contains(interstitial("2", "show", 200)));
        assertTrue(Start.tap(activity, "插屏广告"));
        assertTrue(sent().contains(interstitial("2", "click", 200)));
        assertTrue(Start.tap(activity, "关闭插屏"));
        Start.settle(50);
        assertTrue(sent().contains(interstitial("2", "closed", 200)));
        // By now slot 2 has been preloaded a second time after launch.
        assertEquals(2, logged("预加载插屏广告位：2"));

        activity.showInteractionAD(3, 1500, "金币不足");
        Start.settle(800);
        // The 1500 ms delay holds the show back at 800 ms, and it has arrived by 2000 ms.
        assertFalse(sent().contains(interstitial("3", "show", 200)));
        Start.settle(1200);
        assertTrue(sent().contains(interstitial("3", "show", 200)));
    }

    @Test
    public void failedInterstitialLoadReportsAndRetriesUpToThreeTries() throws Exception {
        // Whether the failing slot is also the one asked to show, or a different slot is shown
        // first, each failing slot ends after exactly three tries.
        showThenFailToLoad(9, 9);
        showThenFailToLoad(2, 7);
    }

    /** Shows slot shown, then preloads slot failing, which has no id: it is tried and reported failed three times. */
    private void showThenFailToLoad(int shown, int failing) throws Exception {
        activity.showInteractionAD(shown, "无");
        Start.settle(500);
        activity.preloadedInteractionAD(failing, "无");
        Start.settle(200);
        assertEquals(3, logged("预加载插屏广告位：" + failing));
        // Counts matches by splitting. A limit of -1 keeps trailing empty pieces, so a match at
        // the very end of the output is still counted.
        assertEquals(3, sent().split(java.util.regex.Pattern.quote(interstitial(failing + "", "failed", 500)), -1).length - 1);
    }

    @Test
    public void askBeforeAnAdCancelsOrShowsTheInterstitial() throws Exception {
        activity.showRewardInteractionAdDialog(3, "看广告领金币？");
        Start.settle(50);
        assertEquals(" [看广告领金币？] [确定] [取消]", Start.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertTrue(Start.tap(activity, "取消"));
        Start.settle(800);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Nothing at all may reach Unity after a cancel, so the check is for the bare word show.
        assertFalse(sent().contains("show"));

        activity.showRewardInteractionAdDialog(3, "看广告领金币？");
        Start.settle(50);
        assertTrue(Start.tap(activity, "确定"));
        Start.settle(800);
        assertTrue(sent().contains(interstitial("3", "show", 200)));
    }

    @Test
    public void exitFinishesOnlyWhenConfirmed() throws Exception {
        activity.logout();
        Start.settle(50);
        assertTrue(Start.tap(activity, "继续游戏"));
        Start.settle(50);
        // 继续游戏 leaves the activity running, and only 退出 finishes it.
        assertFalse(activity.isFinishing());
        activity.logout();
        Start.settle(50);
        assertTrue(Start.tap(activity, "退出"));
        Start.settle(50);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toastShowsTheText() throws Exception {
        activity.showToast("你好");
        Start.settle(50);
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void channelHasNoAdOrShopButtonAndNoRewardVideo() throws Exception {
        assertFalse(activity.isShowAdButton());
        assertFalse(activity.isShowShopButton());
        activity.preloadedRewardVideo(1, "激励视频");
        activity.showRewardVideo(1, "激励视频");
        activity.preloadedLogoutAD();
        Start.settle(500);
        // None of these calls may send anything to Unity or open a dialog.
        assertEquals("", sent());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Counts entries under tag MainActivity whose message equals message exactly, over the whole
     * test so far.
     */
    private int logged(String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
            count += item.msg.equals(message) ? 1 : 0;
        }
        return count;
    }

    /**
     * Start of an interstitial callback, where return_str carries the slot as text. The trailing
     * comma leaves later fields unchecked.
     */
    private static String interstitial(String pos, String event, int code) {
        return "{\"type\":\"INTERSTITIAL\",\"return_str\":\"" + pos + "\",\"event\":\"" + event + "\",\"code\":" + code + ",";
    }

    private String sent() {
        return new String(unity.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A loopback order server that answers body and keeps the form it was sent. */
    private String serve(final String body) throws Exception {
        // Port 0 takes a free loopback port, and the URL returned below uses it.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The body is stored in form before the answer is sent.
            form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
