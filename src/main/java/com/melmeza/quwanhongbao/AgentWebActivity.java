/*
 * Shows a web page in an embedded AgentWeb view whose address and heading arrive as intent extras,
 * and lets the page's scripts open further pages or close the screen. onCreate reads the extras,
 * builds the view inside lin_Web with MyWebViewClient and app cache enabled, starts loading, then
 * registers AJSInterface for scripts. A script passes a JSON string to JsIntentactivity, which
 * uses getJsonValue to pick out fields and starts a new instance of this same activity. The
 * lifecycle overrides forward pause, resume and destroy to AgentWeb.
 */
package com.melmeza.quwanhongbao;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;

public class AgentWebActivity extends AppCompatActivity {

    private AgentWeb mAgentWeb;
    /**
     * All are filled from intent extras in onCreate; loadUrl is the address actually handed to
     * AgentWeb and here always equals url.
     */
    public String title,loadUrl,url,showADFlage,adId;
    public boolean isCPSADJumpIn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agentweb);

        showADFlage = getIntent().getStringExtra("showADFlage");
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        adId = getIntent().getStringExtra("adId");
        isCPSADJumpIn = getIntent().getBooleanExtra("isCPSADJumpIn",false);
        loadUrl = url;

        TextView webtitle=findViewById(R.id.webtitle);
        LinearLayout lin_Web = findViewById(R.id.lin_Web);
        webtitle.setText(title);
        MyWebViewClient webViewClient = new MyWebViewClient(this);
        webViewClient.setLinearLayout(lin_Web);
        // The web view is added at index 0 of lin_Web and fills it, with the default progress bar.
        // go(loadUrl) starts loading at once, so the extras must already be read.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(lin_Web, 0,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(webViewClient)
                .setAgentWebWebSettings(new AbsAgentWebSettings() {
                    @Override
                    public IAgentWebSettings toSetting(WebView webView) {
                        IAgentWebSettings iAgentWebSettings = super.toSetting(webView);
                        iAgentWebSettings.getWebSettings().setAppCacheEnabled(true);
                        return iAgentWebSettings;
                    }

                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {

                    }
                })
                .createAgentWeb()
                .ready()
                .go(loadUrl);

        // Exposes AJSInterface to page scripts as the global object android, so a page can call
        // android.back() or android.JsIntentactivity(json).
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AJSInterface());
    }

    /**
     * Returns the value under ruleKey as a string, or "" when the key is missing, holds JSON null,
     * or anything throws. For example, {"url":"a","n":5} gives "5" for n and "" for x. Input that
     * is not a JSON object, or a value that is itself an object, also gives "".
     */
    public static String getJsonValue(String ruleString, String ruleKey)

    {
        try {
            JsonParser jsonParser = new JsonParser();
            JsonElement jsonElement = jsonParser.parse(ruleString);
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            JsonElement value = jsonObject.get(ruleKey);
            if (value == null || value.isJsonNull())
                return "";
            return value.getAsString();
        } catch (Exception e) {
            return "";
        }
    }

    public class AJSInterface {
        @JavascriptInterface
        public void JsIntentactivity(String string) {
            // Expects input such as {"classstring":"x","url":"...","title":"...","showAd":"..."}.
            // Missing fields come back as "", not null.
            String classstring = getJsonValue(string, "classstring");
            String url = getJsonValue(string,"url");
            String title = getJsonValue(string,"title");
            String showAd = getJsonValue(string,"showAd");
            // Nothing happens unless classstring is non-empty. Apart from that check its value is
            // not used.
            if (classstring == null || "".equals(classstring)) {
                return;
            } else {
                try {
                    // The intent always targets this activity. It carries no adId or isCPSADJumpIn
                    // extras, so the new screen sees null and false for them.
                    Intent intent1 = new Intent(AgentWebActivity.this, AgentWebActivity.class);
                    intent1.putExtra("url", url);
                    intent1.putExtra("title", title);
                    intent1.putExtra("showADFlage", showAd);
                    startActivity(intent1);
                } catch (Exception e) {
                    return;
                }
            }
        }

        @JavascriptInterface
        public void back() {
            // Lets the page close this screen itself.
            AgentWebActivity.this.finish();
        }

    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own pause runs.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Only this callback checks for null; it tolerates onCreate having failed before the
        // AgentWeb was built.
        if(mAgentWeb!=null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the screen rather than stepping back through the page history. Other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
