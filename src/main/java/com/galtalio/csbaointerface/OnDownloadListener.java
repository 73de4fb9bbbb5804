/*
 * Has three methods, so implementers must supply all of them and cannot use a lambda.
 */
package com.galtalio.csbaointerface;

public interface OnDownloadListener {
    /**
     * 下载成功
     */
    void onDownloadSuccess(String filePath);
    /**
     * @param progress
     * 下载进度
     */
    void onDownloading(int progress);
    /**
     * 下载失败
     */
    void onDownloadFailed();
}
