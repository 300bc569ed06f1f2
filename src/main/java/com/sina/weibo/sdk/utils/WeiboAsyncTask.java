package com.sina.weibo.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Base for a background task. doInBackground() runs on a worker thread through worker, and its
 * result is handed to onPostExecute on the main thread.
 */
public abstract class WeiboAsyncTask<Params, Progress, Result> {

    abstract class PriorityFutureTask extends FutureTask<Result> implements Comparable<Object> {
        int priority;
        public PriorityFutureTask(WorkerRunnable callable) {
            super(callable);
            this.priority = callable.priority;
        }
    }

    static final class AsyncTaskResult<Data> {
        final WeiboAsyncTask task;
        final Data[] data;

        AsyncTaskResult(WeiboAsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    public static final class Status {
        public static final int PENDING = 1;
        public static final int RUNNING = 2;
        public static final int FINISHED = 3;

        private static final int VALUES[] = {
                PENDING, RUNNING , FINISHED
        };

        /**
         * Returns a copy, so callers cannot change VALUES.
         */
        public static int[] values() {
            return VALUES.clone();
        }

        protected Status() {
        }
    }

    abstract static class WorkerRunnable<Params, Result> implements Callable<Result> {
        Params[] params;
        int priority;
        private WorkerRunnable() {
            this.priority = 10;
        }
    }

    volatile int status;

    Params[] params;

    int threadPriority;

    Handler handler;

    final FutureTask<Result> future;

    final WorkerRunnable<Params, Result> worker;

    public WeiboAsyncTask() {
        this.status = Status.PENDING;
        this.threadPriority = 5;
        // Bound to the main looper, so onPostExecute runs on the main thread whichever thread
        // built the task.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                AsyncTaskResult result = (AsyncTaskResult) msg.obj;
                switch (msg.what) {
                    case 1://Done
                        result.task.onPostExecute(result.data[0]);
                        // status becomes FINISHED only after onPostExecute returns. If
                        // doInBackground() threw, no message is posted and status is not set to
                        // FINISHED here.
                        result.task.status = Status.FINISHED;
                        msg.obj = null;
                        break;
                }
            }
        };
        this.worker = new WorkerRunnable<Params, Result>() {
            @Override
            public final Result call() {
                // Lowers the priority of the thread running call(), not of the thread that created
                // the task.
                android.os.Process.setThreadPriority(threadPriority);
                return doInBackground();
            }
        };
        this.future = new FutureTask<Result>(worker) {

            @Override
            protected void done() {
                Result result = null;
                try {
                    result = get();
                    // A failure from doInBackground() is only printed below, and no message is
                    // posted for it.
                    if (!isCancelled()) {
                        handler.sendMessage(handler.obtainMessage(1, new AsyncTaskResult(WeiboAsyncTask.this, result)));
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }

        };

    }

    protected void onPostExecute(Result result) {}

    protected abstract Result doInBackground();

}
