package app.wakeup.callback;

/**
 * 下载监听，DownloadTask 把它转成 RewardDownloadListener 使用
 */
public interface DownloadListener {
}
