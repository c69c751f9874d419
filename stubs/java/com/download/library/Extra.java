// Stand-in for Downloader's Extra: the request settings a DownloadTask carries and a listener receives.
package com.download.library;

import java.util.Map;

public class Extra {
    protected long blockMaxTime = 10 * 60 * 1000L;
    protected boolean mEnableIndicator;
    protected Map<String, String> mHeaders;
    protected boolean mIsForceDownload;
}
