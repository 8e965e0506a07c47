/*
 * Runs tasks on the main thread by posting them, at once or after a delay, to one Handler bound to
 * the main Looper. It also builds a bounded thread pool whose sizes derive from the processor
 * count; both execute methods post through the handler.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 提供主线程的{@link Handler}
 */
public class ThreadUtils {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final String CLASS_NAME = ThreadUtils.class.getName();

    /** cpu核心数 */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 8 processors, core = max(2, min(7, 4)) = 4 and max = 17; with 2 processors, core =
     * max(2, min(1, 4)) = 2 and max = 5.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private static final int MAX_POOL_SIZE = 2 * CPU_COUNT + 1;

    /** 线程池队列 */
    private static final BlockingQueue<Runnable> POOL_QUEUE = new LinkedBlockingQueue<>(128);

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "ThreadUtils #" + threadNumber.getAndIncrement());
        }
    };

    /**
     * Threads beyond the core count start only once the 128-slot queue is full, and idle extra
     * threads end after 30 seconds.
     */
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 30,
            TimeUnit.SECONDS, POOL_QUEUE, THREAD_FACTORY);

    static {
        // Core threads also time out after the 30-second idle time, so an idle pool shrinks to no
        // threads.
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    /**
     * 执行任务
     *
     * @param runnable 任务
     */
    public static void execute(Runnable runnable) {
        // A zero delay still queues the task, so it runs later on the main thread and never
        // inline, even when called from that thread.
        executeDelayed(runnable, 0);
    }

    /**
     * 延迟执行任务
     *
     * @param runnable  任务
     * @param delayMills 延迟执行时间（毫秒值）
     */
    public static void executeDelayed(Runnable runnable, long delayMills) {
        mainHandler.postDelayed(runnable, delayMills);
    }
}
