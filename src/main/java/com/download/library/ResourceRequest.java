/*
 * Builds one download request as a fluent chain over a single DownloadTask obtained from Runtime.
 * Each setter writes to that task and returns the same request, so calls can be chained in any
 * order before starting. start attaches the listener and hands the task to the DownloadImpl queue,
 * while getTask exposes the configured task so the caller can run it another way.
 */
package com.download.library;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import java.io.File;

/**
 * Download-resource invocation implementation class:
 * used like this {@link #getTask}+ {@link #start}
 * or this {@link #listener(DownloadListenerAdapter)}
 * */
public
class ResourceRequest<T extends DownloadTask>
{
    private DownloadTask task;

    /**
     * Package-private factory: new requests come from inside the library, each with a fresh task
     * bound to the given context.
     */
    static ResourceRequest create(Context context)
    {
        ResourceRequest request = new ResourceRequest();
        request.task = Runtime.getInstance().createTask();
        request.task.setContext(context);
        return request;
    }

    public ResourceRequest url(@NonNull String url)
    {
        task.setUrl(url);
        return this;
    }

    public ResourceRequest uniquePath(boolean uniquePath)
    {
        task.setUniquePath(uniquePath);
        return this;
    }

    public ResourceRequest blockMaxTime(long blockMaxTime)
    {
        task.blockMaxTime = blockMaxTime;
        return this;
    }

    public ResourceRequest file(@NonNull File file, @NonNull String fileName)
    {
        task.setFile(file, fileName);
        return this;
    }

    public ResourceRequest forceDownload(boolean isForce)
    {
        task.mIsForceDownload=isForce;
        return this;
    }

    public ResourceRequest enableIndicator(boolean show)
    {
        task.mEnableIndicator = show;
        return this;
    }

    public ResourceRequest retry(int retry)
    {
        task.setRetry(retry);
        return this;
    }

    /** header set*/
    public ResourceRequest header(String key,String value)
    {
        // Creates the header map on first use; putting the same key twice keeps only the last
        // value.
        if(null==task.mHeaders)
            task.mHeaders=new ArrayMap<>();
        task.mHeaders.put(key,value);
        return this;
    }

    public ResourceRequest openIgnoringMd5()
    {
        task.autoOpenIgnoreMD5();
        return this;
    }

    public ResourceRequest listener(DownloadListenerAdapter listener)
    {
        task.setDownloadListenerAdapter(listener);
        return this;
    }

    public ResourceRequest quickProgress()
    {
       task.setQuickProgress(true);
       return this;
    }

    public DownloadTask getTask()
    {
        return task;
    }

    /**
     * Any listener set earlier through listener() is replaced by this adapter before the task is
     * enqueued.
     */
    public void start(DownloadListenerAdapter adapter)
    {
        listener(adapter);
        DownloadImpl.getInstance().enqueue(task);
    }

}
