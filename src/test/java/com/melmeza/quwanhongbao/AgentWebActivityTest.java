/*
 * Robolectric tests for the two web page screens, each started with a url, a title and an
 * isCPSADJumpIn flag. launch builds the activity from such an intent and sets it up fully. webView
 * then finds the WebView inside the lin_Web container. With those two helpers, each test checks
 * through ShadowWebView what was loaded, which client, settings and JavaScript object named
 * android were installed, and whether lifecycle calls reach the WebView. The bridge tests call the
 * JavaScript object's methods directly and then read the intent the activity started.
 */
package com.melmeza.quwanhongbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboWebSettings;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgentWebActivityTest {
    /**
     * Serves both as the url extra and as the expected loaded address; the routed screen is
     * expected to prefix it.
     */
    private static final String PAGE = "http://docs.example/dt/static/qwhbs.html";

    private <T extends Activity> ActivityController<T> launch(Class<T> type, boolean jumpIn) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("url", PAGE);
        intent.putExtra("title", "用户协议");
        intent.putExtra("isCPSADJumpIn", jumpIn);
        // setup() runs create, start and resume in order, so the page has already been requested
        // by the time the controller is returned.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private WebView webView(Activity activity) {
        ViewGroup linWeb = activity.findViewById(R.id.lin_Web);
        // Scans every child instead of taking a fixed index, because other views, such as a
        // progress bar, may sit beside the WebView in lin_Web.
        for (int i = 0; i < linWeb.getChildCount(); i++) {
            if (linWeb.getChildAt(i) instanceof WebView) {
                return (WebView) linWeb.getChildAt(i);
            }
        }
        throw new AssertionError("no WebView in lin_Web");
    }

    @Test
    public void showsTitleAndLoadsUrlWithClientSettingsAndBridge() {
        AgentWebActivity activity = launch(AgentWebActivity.class, false).get();
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.webtitle)).getText().toString());
        WebView webView = webView(activity);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        assertTrue(shadow.getWebViewClient() instanceof MyWebViewClient);
        // WebSettings has no getter for the app cache flag, so the settings are cast to
        // Robolectric's RoboWebSettings to read it.
        assertTrue(((RoboWebSettings) webView.getSettings()).getAppCacheEnabled());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The object must be registered under the name android, which is the name pages use to
        // reach it as window.android.
        assertTrue(shadow.getJavascriptInterface("android") instanceof AgentWebActivity.AJSInterface);
    }

    @Test
    public void bridgeOpensPageOnlyForJsonWithClassstring() {
        AgentWebActivity activity = launch(AgentWebActivity.class, false).get();
        AgentWebActivity.AJSInterface bridge =
                (AgentWebActivity.AJSInterface) shadowOf(webView(activity)).getJavascriptInterface("android");
        // A JSON object without classstring and text that is not JSON must both return without
        // throwing and must start no screen.
        bridge.JsIntentactivity("{\"url\":\"http://a.example/x\",\"title\":\"t\"}");
        bridge.JsIntentactivity("not json");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The JSON key showAd must arrive as the extra showADFlage, so the bridge renames that key
        // while copying url and title.
        bridge.JsIntentactivity("{\"classstring\":\"c\",\"url\":\"http://a.example/x\",\"title\":\"t\",\"showAd\":\"1\"}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The value c of classstring does not choose the class: the page still opens in
        // AgentWebActivity.
        assertEquals(AgentWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://a.example/x", started.getStringExtra("url"));
        assertEquals("t", started.getStringExtra("title"));
        assertEquals("1", started.getStringExtra("showADFlage"));
    }

    @Test
    public void backAndBackKeyClose() {
        AgentWebActivity activity = launch(AgentWebActivity.class, false).get();
        ((AgentWebActivity.AJSInterface) shadowOf(webView(activity)).getJavascriptInterface("android")).back();
        assertTrue(activity.isFinishing());

        activity = launch(AgentWebActivity.class, false).get();
        // onKeyDown must report the back key as handled by returning true, and it must finish the
        // screen.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseResumeAndDestroyReachTheWebView() {
        // Both screens must pass on pause, resume and destroy to their WebView, so one loop checks
        // each screen.
        for (Class<? extends Activity> type : List.of(AgentWebActivity.class, AgentWebActivity1.class)) {
            ActivityController<? extends Activity> controller = launch(type, false);
            ShadowWebView shadow = shadowOf(webView(controller.get()));
            controller.pause();
            assertTrue(shadow.wasOnPauseCalled());
            controller.resume();
            assertTrue(shadow.wasOnResumeCalled());
            // The activity is resumed at this point, so it has to pass through pause and stop
            // before destroy, in lifecycle order.
            controller.pause().stop().destroy();
            assertTrue(shadow.wasDestroyCalled());
        }
    }

    @Test
    public void routedPageLoadsTheRouteUnlessJumpedIn() {
        AgentWebActivity1 routed = launch(AgentWebActivity1.class, false).get();
        assertEquals("用户协议", ((TextView) routed.findViewById(R.id.webtitle)).getText().toString());
        // Without the jump-in flag, the routed screen loads its fixed route prefix followed by the
        // whole url.
        assertEquals("http://203.0.113.10/zzjb/#/" + PAGE, shadowOf(webView(routed)).getLastLoadedUrl());
        AgentWebActivity1 direct = launch(AgentWebActivity1.class, true).get();
        // With isCPSADJumpIn set to true, the url is loaded unchanged.
        assertEquals(PAGE, shadowOf(webView(direct)).getLastLoadedUrl());

        ((AgentWebActivity1.AJSInterface) shadowOf(webView(direct)).getJavascriptInterface("android"))
                .JsIntentactivity("{\"classstring\":\"c\",\"url\":\"p\"}");
        // The routed screen's bridge opens AgentWebActivity1. resolveActivity returning non-null
        // shows that this class is declared in the manifest, which starting it on a device
        // requires.
        Intent started = shadowOf(direct).getNextStartedActivity();
        assertEquals(AgentWebActivity1.class.getName(), started.getComponent().getClassName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0));
    }

    @Test
    public void pageLoadListenerHearsStartAndFinish() {
        WebView webView = webView(launch(AgentWebActivity.class, false).get());
        List<String> heard = new ArrayList<>();
        ((MyWebViewClient) shadowOf(webView).getWebViewClient()).setOnPageLoadListener(new MyWebViewClient.OnPageLoadListener() {
            @Override
            public void pageStarted(String url) {
                heard.add("started " + url);
            }

            @Override
            public void pageFinished() {
                heard.add("finished");
            }
        });
        // Makes the shadow fire the client's start and finish callbacks on each load; without
        // this, loadUrl would only record the url.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        webView.loadUrl(PAGE);
        // Idling the main looper lets any callbacks posted there run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // The listener must hear the start, carrying the loaded url, and then the finish, once
        // each and in that order.
        assertEquals(List.of("started " + PAGE, "finished"), heard);
    }
}
