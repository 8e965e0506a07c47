package app.api.progress;

/**
 * <p>Description: 进度更改 监听接口</p>
 */

public interface ProgressListener {

    /**
     * onProgress
     *
     * @param totalBytes ： 它的总大小
     * @param downBytes  ： 它已经下载的长度
     * @param done       ： 是否下载完毕
     */
    void onProgress(long totalBytes, long downBytes, boolean done);
}
