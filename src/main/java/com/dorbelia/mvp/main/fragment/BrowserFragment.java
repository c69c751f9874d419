/*
 * Hosts an AgentWeb browser that fills the web_container frame, loads the URL passed through
 * newInstance, and exposes a DorbeLiaInterface object to page scripts under the name moerpai. A
 * WebViewClient runs a style-injecting script on every resource load. Custom web settings send
 * page downloads to the public Downloads directory and show a toast when a download starts. The
 * resume, pause and destroy-view callbacks are forwarded to AgentWeb. Those callbacks and
 * handleBackPressed all dereference agentWeb, which only initView sets.
 */
package com.dorbelia.mvp.main.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.DownloadingListener;
import com.download.library.Extra;
import com.download.library.ResourceRequest;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultDownloadImpl;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.WebViewClient;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.mvp.main.DorbeLiaInterface;

public class BrowserFragment extends BaseFragment {

    @BindView(R.id.web_container)
    FrameLayout mContainerLayout;

    private String url;

    protected AgentWeb agentWeb;


    public static BrowserFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        // The URL is stored under the "url" key, and initView reads it back from there.
        bundle.putString("url", url);
        BrowserFragment fragment = new BrowserFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_browser;
    }

    @Override
    protected void initView() {
        // Without arguments, url stays null and is passed to go as null.
        if (getArguments() != null) {
            this.url = getArguments().getString("url");
        }
        // The builder chain sets a match_parent container, the default progress indicator, the
        // custom settings and the injecting client. It then creates the browser and starts loading
        // url.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(mContainerLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setAgentWebWebSettings(createWebSettings())
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready().go(url);

        // Page JavaScript reaches the DorbeLiaInterface instance through the name moerpai. The
        // object is registered after go(url) has been called.
        agentWeb.getJsInterfaceHolder().addJavaObject("moerpai", new DorbeLiaInterface(getActivity()));
    }

    /**
     * The field initialiser runs when the fragment is constructed, so this client already exists
     * when initView passes it to setWebViewClient.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
            // This runs once for every resource a page loads. The script's inject_style id check
            // keeps it to a single style element per document.
            injectStyle(webView);
        }
    };

    // Injects a stylesheet once per page that hides unwanted page elements
    private void injectStyle(WebView view) {
        if (view == null) return;
        // A javascript: URL runs the code in the current page. If appending a text node to the
        // style throws, the script falls back to setting style.stylesheet.cssText.
        view.loadUrl("javascript:" + "if(!document.getElementById('inject_style')){" +
                "console.log('只执行一次');" +
                "var css_str=`body>center:last-of-type,body > br ,body > table:nth-of-type(5),#mofixed,#mobilemenuyo,body>.overflowyo:nth-of-type(4),#mobilelanguage,#newdatasheeeyo,#google_ads_frame2,table:nth-child(26){ display: none; } `;" +
                "var style=document.createElement(\"style\");" +
                "style.type='text/css';" +
                "style.id='inject_style';" +
                "try{" +
                "style.appendChild(document.createTextNode(css_str));" +
                "}catch(ex){" +
                "style.stylesheet.cssText=css_str;" +
                "}" +
                "var Head=document.getElementsByTagName(\"head\")[0];" +
                "Head.appendChild(style);" +
                "}");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        // AgentWeb is resumed before the fragment's own onResume and, below, paused before
        // super.onPause.
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }


    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The browser is destroyed together with the fragment's views. The agentWeb field keeps
        // pointing at the destroyed instance until initView runs again.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }

    /**
     * 拦截用户点击返回
     */

    public boolean handleBackPressed() {
        // back() reports whether AgentWeb handled the press, so a false result leaves the back
        // press to the caller.
        return agentWeb.back();
    }

    public IAgentWebSettings createWebSettings() {
        return new AbsAgentWebSettings() {
            private AgentWeb mAgentWeb;

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                // setDownloader dereferences mAgentWeb, and only this method assigns it. If
                // setDownloader runs first, it throws NullPointerException.
                this.mAgentWeb = agentWeb;
            }

            @Override
            public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
                // The incoming downloadListener is not passed on. A DefaultDownloadImpl subclass
                // replaces it, built from the WebView's context cast to Activity and AgentWeb's
                // permission interceptor.
                return super.setDownloader(webView, new DefaultDownloadImpl((Activity) webView.getContext(), webView, this.mAgentWeb.getPermissionInterceptor()) {
                    @Override
                    protected ResourceRequest createResourceRequest(String url) {
                        // Files are written to the public Downloads directory with the package
                        // name plus ".fileprovider" as the file provider authority. The request
                        // allows 5 retries and a blockMaxTime of 100000L. getActivity() must be
                        // non-null at this point.
                        return DownloadImpl.getInstance().with(getActivity().getApplicationContext())
                                .file(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                                        getActivity().getPackageName() + ".fileprovider")
                                .url(url)
                                .quickProgress()
                                .header("", "")
                                .enableIndicator(true)
                                .openIgnoringMd5()
                                .retry(5)
                                .blockMaxTime(100000L)
                                .uniquePath(false);
                    }

                    @Override
                    protected void taskEnqueue(ResourceRequest resourceRequest) {
                        // Only onStart adds anything. onProgress and onResult just forward to
                        // DownloadListenerAdapter.
                        resourceRequest.start(new DownloadListenerAdapter() {
                            @Override
                            public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {
                                super.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra);
                                // getString needs the fragment to be attached. It throws
                                // IllegalStateException if the download starts after the fragment
                                // has been detached.
                                ToastUtils.showShort(getString(R.string.start_download));
                            }

                            @Override
                            @DownloadingListener.MainThread
                            public void onProgress(String url, long downloaded, long length, long usedTime) {
                                super.onProgress(url, downloaded, length, usedTime);
                            }

                            @Override
                            public boolean onResult(Throwable throwable, Uri uri, String url, Extra extra) {
                                return super.onResult(throwable, uri, url, extra);
                            }
                        });
                    }
                });
            }
        };
    }
}
