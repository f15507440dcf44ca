// Stand-in for the AgentWeb library (not served by any registry here): the client type the app extends.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
