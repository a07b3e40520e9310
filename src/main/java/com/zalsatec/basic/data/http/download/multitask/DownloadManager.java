/*
 * Queues download requests and runs at most two at a time. Subscribing to the Observable from
 * enqueue wraps the info and emitter in a DownTask and offers it to a bounded waiting queue.
 * scheduleNext then moves tasks from that queue into runningTasks and starts their transfers. When
 * a transfer ends, fails or is stopped, progress is saved to the database, the task leaves
 * runningTasks and scheduleNext fills the freed slot. Every method that reads the queue or list is
 * either synchronized on the instance or called only from one that is.
 */
package com.zalsatec.basic.data.http.download.multitask;

import android.text.TextUtils;

import com.zalsatec.basic.data.http.NetworkManager;
import com.zalsatec.basic.data.http.download.DownloadInfo;
import com.zalsatec.basic.data.http.download.db.dao.DownloadDao;
import com.zalsatec.basic.data.http.download.db.dao.DownloadDaoImpl;
import com.zalsatec.basic.data.http.download.filewriter.impl.RangeFileWriter;
import com.zalsatec.basic.data.http.download.util.FileChecker;
import com.zalsatec.basic.data.http.retrofit.service.ServiceProvider;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.basic.utils.URLUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 下载器
 * 限制同时下载文件的数量
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";
    //并发任务数为2
    private static final int CONCURRENT_COUNT = 2;
    //等待队列最大容量
    private static final int MAX_TASK_COUNT = 128;

    /**
     * Holds waiting tasks in arrival order; scheduleNext polls the head, so requests start first
     * in, first out. The queue is bounded at MAX_TASK_COUNT, so offer fails once 128 tasks are
     * waiting.
     */
    private BlockingQueue<DownTask> taskQueue;
    /**
     * Tasks whose transfer has started; scheduleNext keeps its size at or below CONCURRENT_COUNT.
     */
    private List<DownTask> runningTasks;

    private static volatile DownloadManager sInstance;

    private DownloadManager() {
        taskQueue = new LinkedBlockingQueue<>(MAX_TASK_COUNT);
        runningTasks = new ArrayList<>(CONCURRENT_COUNT);
    }

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully built manager.
     */
    public static DownloadManager getInstance() {
        if (sInstance == null) {
            synchronized (DownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Nothing is queued until subscription: each subscribe runs onSubscribe on an io thread and
     * creates its own task, and results reach the subscriber on the main thread. Disposing the
     * subscription stops or dequeues the matching task and then calls the listener's onDispose.
     */
    public synchronized Observable<DownloadInfo> enqueue(final DownloadInfo downloadInfo) {
        return Observable.create(new ObservableOnSubscribe<DownloadInfo>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadInfo> emitter) throws Exception {
                onSubscribe(downloadInfo, emitter);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        stopDownload(downloadInfo);
                        MLog.e(TAG, "\n onDispose: " + downloadInfo.getFileUrl());
                        if (downloadInfo.getProgressListener() != null) {
                            downloadInfo.getProgressListener().onDispose(downloadInfo);
                        }
                    }
                });
    }

    /**
     * If 128 tasks are already waiting, offer returns false and the subscriber gets an
     * IllegalStateException instead of onWaiting. Exceptions thrown while scheduling are printed,
     * not passed to the emitter.
     */
    private synchronized void onSubscribe(DownloadInfo info, ObservableEmitter<DownloadInfo> emitter) {
        MLog.e(TAG, "onSubscribe: " + Thread.currentThread().getName());
        try {
            DownTask task = new DownTask(info, emitter);
            //尝试加入等待队列，加入失败，则回调下游该动作的结果
            if (taskQueue.offer(task)) {
                if (info.getProgressListener() != null) {
                    info.getProgressListener().onWaiting(info);
                }
                //尝试调度下一个任务
                scheduleNext();
            } else {
                emitter.onError(new IllegalStateException("running task too many!"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized void scheduleNext() {
        // Does nothing when both slots are busy or nothing waits. Each call starts at most one
        // task, and a call is made whenever a task is added or a slot frees.
        if (runningTasks.size() >= CONCURRENT_COUNT || taskQueue.size() == 0) {
            return;
        }
        MLog.e(TAG, "scheduleNext: " + Thread.currentThread().getName());
        DownTask task = taskQueue.poll();

        if (task != null) {
            ObservableEmitter<DownloadInfo> emitter = task.getEmitter();
            // The Disposable is stored before the task joins runningTasks, so a task found in the
            // running list has one to dispose.
            task.setDisposable(download(task.getDownloadInfo(), emitter));
            runningTasks.add(task);
        }
    }

    /**
     * Starts one transfer and returns its Disposable. The DAO query runs first so saved history is
     * applied to downloadInfo, giving the resume offset in alreadyLength. A file that FileChecker
     * reports as complete is emitted without any request.
     */
    private Disposable download(final DownloadInfo downloadInfo, final ObservableEmitter<DownloadInfo> emitter) {
        String fileLocalPath = downloadInfo.getFileLocalPath();
        if (TextUtils.isEmpty(downloadInfo.getFileUrl()) || TextUtils.isEmpty(fileLocalPath)) {
            throw new IllegalArgumentException("url and fileLocalPath must not be null");
        }

        //从数据库取出下载历史
        DownloadDao downloadDao = DownloadDaoImpl.getInstance(NetworkManager.getInstance().getContext());
        downloadDao.query(downloadInfo);

        //检测文件是否已经下载好，如果是，则直接返回
        if (FileChecker.checkIfLocalFileSuccess(downloadInfo)) {
            // Even with no request made, notifyDownloadFinish is called so this task's slot is
            // freed and its record updated.
            return Observable.create(new ObservableOnSubscribe<Void>() {
                @Override
                public void subscribe(ObservableEmitter<Void> emitter1) throws Exception {
                    emitter.onNext(downloadInfo);
                    DownloadManager.getInstance().notifyDownloadFinish(downloadInfo);
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        } else {
            // Example: with 400 bytes already saved, this yields bytes=400-, asking the server for
            // everything from byte 400 to the end.
            String range = "bytes=" + downloadInfo.getAlreadyLength() + "-";
            return ServiceProvider.instance()
                    .downloadService(downloadInfo)
                    .download(range, URLUtil.getUrlWithoutBase(downloadInfo.getFileUrl()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(new RangeFileWriter(downloadInfo))
                    .subscribe(new Consumer<DownloadInfo>() {
                        @Override
                        public void accept(DownloadInfo downloadInfo) throws Exception {
                            // The mapped info is forwarded to the enqueue subscriber, and then the
                            // finished task frees its slot.
                            emitter.onNext(downloadInfo);
                            DownloadManager.getInstance().notifyDownloadFinish(downloadInfo);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors also free the slot, so a failed download lets the next
                            // waiting task start.
                            emitter.onError(throwable);
                            DownloadManager.getInstance().notifyDownloadFinish(downloadInfo);
                        }
                    });
        }
    }

    /**
     * A running task is disposed, its progress saved and the next waiting task started; a waiting
     * task is only removed from the queue; an info matching no task is ignored.
     */
    private synchronized void stopDownload(DownloadInfo info) {
        //首先在运行队列中查找
        DownTask task = findRunningTaskByInfo(info);
        if (task != null) {
            //如果在，急停吧
            task.getDisposable().dispose();
            onDownloadStopped(info);
            runningTasks.remove(task);
            notifyNextDownload();
        } else {
            task = findPendingTaskByInfo(info);
            if (task != null) {
                taskQueue.remove(task);
            }
        }
    }

    /**
     * The database write runs on an io thread, so callers holding the manager's lock do not wait
     * on it. As in the wrapper, a completed file loses its record and any other state is saved as
     * a resume point; exceptions are only logged.
     */
    private void onDownloadStopped(final DownloadInfo downloadInfo) {
        Observable.create(new ObservableOnSubscribe<DownloadInfo>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadInfo> e) {
                try {
                    DownloadDao downloadDao = DownloadDaoImpl.getInstance(NetworkManager.getInstance().getContext());
                    long totalLength = downloadInfo.getTotalLength();
                    if (totalLength != 0 && totalLength == downloadInfo.getAlreadyLength()) {
                        downloadDao.delete(downloadInfo);
                    } else {
                        downloadDao.updateOrInsert(downloadInfo);
                    }
                } catch (Exception exception) {
                    MLog.e(TAG, "handle onDownloadStopped exception: " + exception.getMessage());
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * This method is synchronized, like the other methods that touch the queues.
     */
    public synchronized void stopAll() {
        // Unlike stopDownload, this saves no progress, triggers no listener onDispose and
        // schedules nothing.
        taskQueue.clear();
        for (DownTask task :
                runningTasks) {
            task.getDisposable().dispose();
        }
        runningTasks.clear();
    }

    /**
     * Called from transfer callbacks on io threads; the lock keeps the removal and rescheduling
     * from interleaving with enqueue or stop calls.
     */
    private synchronized void notifyDownloadFinish(DownloadInfo info) {
        try {
            MLog.e(TAG, "notifyDownloadFinish: " + Thread.currentThread().getName());
            onDownloadStopped(info);
            DownTask task = findRunningTaskByInfo(info);
            // Null when stopDownload has already removed the task; scheduleNext still runs in that
            // case.
            if (task != null) {
                runningTasks.remove(task);
            }
            scheduleNext();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void notifyNextDownload() {
        try {
            scheduleNext();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Running tasks are searched before waiting ones.
     */
    private synchronized DownTask checkIfTaskExist(DownloadInfo info) {
        DownTask task = findRunningTaskByInfo(info);
        if (task == null) {
            task = findPendingTaskByInfo(info);
        }
        return task;
    }

    /**
     * Linear search using DownloadInfo.equals that returns the first match, or null if there is
     * none; callers hold the manager's lock.
     */
    private DownTask findRunningTaskByInfo(DownloadInfo info) {
        for (DownTask task :
                runningTasks) {
            if (task.getDownloadInfo().equals(info)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Same search over the waiting queue, in queue order.
     */
    private DownTask findPendingTaskByInfo(DownloadInfo info) {
        for (DownTask task :
                taskQueue) {
            if (task.getDownloadInfo().equals(info)) {
                return task;
            }
        }
        return null;
    }
}
