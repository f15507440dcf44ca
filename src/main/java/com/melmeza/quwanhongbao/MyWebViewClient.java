/*
 * Extends AgentWeb's WebViewClient so that page-load start and finish events reach an optional
 * OnPageLoadListener. It also holds the hosting activity, a parent layout and an AgentWeb
 * reference, set through plain setters. When no listener is set, load events only reach the
 * superclass.
 */
package com.melmeza.quwanhongbao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;

public class MyWebViewClient extends WebViewClient {
    /**
     * Optional; while null, the start and finish callbacks stop after calling the superclass.
     */
    private OnPageLoadListener onPageLoadListener;
    private LinearLayout linearLayout;
    private AgentWeb agentWeb;

    private Activity activity;

    public MyWebViewClient( Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The superclass runs first. The listener then gets the URL that started loading.
        if (onPageLoadListener != null) {
            onPageLoadListener.pageStarted(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (onPageLoadListener != null) {
            // Only the fact of finishing is reported; the URL is not passed on.
            onPageLoadListener.pageFinished();
        }
    }

    /**
     * 对外提供该方法
     */
    public void setOnPageLoadListener(OnPageLoadListener onPageLoadListener) {
        this.onPageLoadListener = onPageLoadListener;
    }


    //重新测量view
    private void measureView(WebView view) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        if (linearLayout != null) {
            linearLayout.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    /**
     * Implemented by callers that want load notifications; pageStarted receives the starting URL.
     */
    public interface OnPageLoadListener {
        void pageStarted(String url);
        void pageFinished();
    }

    public AgentWeb getAgentWeb() {
        return agentWeb;
    }

    public void setAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }
}
