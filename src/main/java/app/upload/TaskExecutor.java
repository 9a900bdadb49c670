/*
 * One lazily created four-thread pool shared by all callers; the volatile double-checked singleton
 * builds it once, and extra tasks wait in the pool's unbounded queue.
 */
package app.upload;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求与下载共用的线程池
 */
public class TaskExecutor {

    public static volatile TaskExecutor instance;

    public final ExecutorService pool = Executors.newFixedThreadPool(4);

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }
}
