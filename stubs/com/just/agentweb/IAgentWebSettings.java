// Stand-in for the AgentWeb library (not served by any registry here): the settings a WebView got.
package com.just.agentweb;

import android.webkit.WebSettings;

public interface IAgentWebSettings {

    WebSettings getWebSettings();
}
