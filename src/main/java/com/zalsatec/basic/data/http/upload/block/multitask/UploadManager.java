/*
 * Schedules block uploads through one shared instance. enqueue wraps an UploadExecutor in a cold
 * Observable, and subscribing puts it in a bounded queue from which at most three tasks run at
 * once. A task leaves the running list when its executor calls notifyUploadFinish or when its
 * subscription is disposed, and each removal starts the next queued task. The running list is
 * changed only inside synchronized methods.
 */
package com.zalsatec.basic.data.http.upload.block.multitask;

import com.zalsatec.basic.data.http.download.multitask.DownloadManager;
import com.zalsatec.basic.data.http.upload.block.BlockUploadInfo;
import com.zalsatec.basic.utils.MLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class UploadManager {

    private static final String TAG = "UploadManager";

    /**
     * Capacity of the waiting queue; an offer beyond it fails and the subscriber gets an
     * IllegalStateException.
     */
    private final static int MAX_TASK_COUNT = 128;
    /**
     * Maximum number of executors running at once.
     */
    private final static int CONCURRENT_COUNT = 3;

    private static volatile UploadManager sInstance;

    private UploadManager() {
    }

    /**
     * 双重检查锁
     */
    public static UploadManager getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (DownloadManager.class) {
            if (sInstance == null) {
                sInstance = new UploadManager();
            }
        }
        return sInstance;
    }

    private BlockingQueue<UploadTask> taskQueue = new LinkedBlockingQueue<>(MAX_TASK_COUNT);

    private List<UploadTask> runningTasks = new ArrayList<>(CONCURRENT_COUNT);

    public synchronized Observable<BlockUploadInfo> enqueue(final UploadExecutor executor) {
        // Nothing is queued until subscription. The subscribe body runs on the io scheduler, so
        // the first block request starts from an io thread.
        return Observable.create(new ObservableOnSubscribe<UploadExecutor>() {
            @Override
            public void subscribe(ObservableEmitter<UploadExecutor> e) throws Exception {
                onSubscribe(executor, e);
            }
        })
                .map(new Function<UploadExecutor, BlockUploadInfo>() {
                    @Override
                    public BlockUploadInfo apply(UploadExecutor executor) throws Exception {
                        // Downstream receives the upload info instead of the executor, on the main
                        // thread.
                        return executor.getUploadInfo();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Disposing the subscription cancels the upload, whether it is running or
                        // still waiting.
                        onStopUpload(executor);
                        MLog.e(TAG, "\n onDispose: " + executor.getUploadInfo().getFile().getFilePath());
                    }
                });
    }

    private void onSubscribe(UploadExecutor executor, ObservableEmitter<UploadExecutor> emitter) {
        try {
            UploadTask newTask = new UploadTask(executor, emitter);
            if (taskQueue.offer(newTask)) {
                scheduleNext();
            } else {
                emitter.onError(new IllegalStateException("running task too many!"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized void scheduleNext() {
        // Starts at most one task per call. With three running, a fourth stays queued until a
        // finish or stop frees a slot and calls this again.
        if (runningTasks.size() >= CONCURRENT_COUNT || taskQueue.size() == 0) {
            return;
        }

        UploadTask task = taskQueue.poll();
        if (task != null) {
            runningTasks.add(task);
            task.getExecutor().execute(task.getEmitter());
        }
    }

    // 收到来自 Executor 的上传结束回调
    public synchronized void notifyUploadFinish(UploadExecutor executor) {
        try {
            MLog.e(TAG, "notifyDownloadFinish: " + Thread.currentThread().getName());

            // Tasks are matched with equals, which UploadExecutor does not override, so only the
            // same executor instance matches.
            UploadTask task = findRunningTaskByExecutor(executor);
            if (task != null) {
                runningTasks.remove(task);
            }
            // Whatever ended it, the upload's file is closed.
            executor.stopUpload();
            scheduleNext();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized void onStopUpload(UploadExecutor executor) {
        UploadTask task = findRunningTaskByExecutor(executor);
        if (task != null) {
            // Stops the network request and closes the file first, then frees the slot for the
            // next queued task.
            task.getExecutor().stopUpload();
            runningTasks.remove(task);
            scheduleNext();
            return;
        }
        task = findPendingTaskByExecutor(executor);
        if (task != null) {
            // A task still waiting is simply removed; it was never started, so there is nothing to
            // stop.
            taskQueue.remove(task);
        }
    }

    /**
     * Synchronized like the other queue methods; does not end the emitters, so subscribers get no
     * terminal event.
     */
    public synchronized void stopAll() {
        // The queue is cleared first so no waiting task gets started, and scheduleNext is not
        // called afterwards.
        taskQueue.clear();
        for (UploadTask task : runningTasks) {
            task.getExecutor().stopUpload();
        }
        runningTasks.clear();
    }

    private UploadTask findRunningTaskByExecutor(UploadExecutor executor) {
        for (UploadTask task : runningTasks) {
            if (task.getExecutor().equals(executor)) {
                return task;
            }
        }
        return null;
    }

    private UploadTask findPendingTaskByExecutor(UploadExecutor executor) {
        for (UploadTask task : taskQueue) {
            if (task.getExecutor().equals(executor)) {
                return task;
            }
        }
        return null;
    }


}
