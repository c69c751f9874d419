// Stand-in for AgentWeb's WebViewClient: the platform WebViewClient the app extends.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
