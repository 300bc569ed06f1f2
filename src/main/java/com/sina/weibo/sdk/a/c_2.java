package com.sina.weibo.sdk.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Base for a background task. n() runs on a worker thread through N, and its result is handed to
 * onPostExecute on the main thread.
 */
public abstract class c_2<Params, Progress, Result> {

    abstract class c_3 extends FutureTask<Result> implements Comparable<Object> {
        int priority;
        public c_3(d_2 callable) {
            super(callable);
            this.priority = callable.priority;
        }
    }

    static final class a_2<Data> {
        final c_2 T;
        final Data[] U;

        a_2(c_2 task, Data... data) {
            this.T = task;
            this.U = data;
        }
    }

    public static final class b_2 {
        public static final int V = 1;
        public static final int W = 2;
        public static final int X = 3;

        private static final int Y[] = {
                V, W , X
        };

        /**
         * Returns a copy, so callers cannot change Y.
         */
        public static int[] o() {
            return Y.clone();
        }

        protected b_2() {
        }
    }

    abstract static class d_2<Params, Result> implements Callable<Result> {
        Params[] Z;
        int priority;
        private d_2() {
            this.priority = 10;
        }
    }

    volatile int M;

    Params[] Q;

    int P;

    Handler y;

    final FutureTask<Result> O;

    final d_2<Params, Result> N;

    public c_2() {
        this.M = b_2.V;
        this.P = 5;
        // Bound to the main looper, so onPostExecute runs on the main thread whichever thread
        // built the task.
        this.y = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                a_2 result = (a_2) msg.obj;
                switch (msg.what) {
                    case 1://Done
                        result.T.onPostExecute(result.U[0]);
                        // M becomes X only after onPostExecute returns. If n() threw, no message
                        // is posted and M is not set to X here.
                        result.T.M = b_2.X;
                        msg.obj = null;
                        break;
                }
            }
        };
        this.N = new d_2<Params, Result>() {
            @Override
            public final Result call() {
                // Lowers the priority of the thread running call(), not of the thread that created
                // the task.
                android.os.Process.setThreadPriority(P);
                return n();
            }
        };
        this.O = new FutureTask<Result>(N) {

            @Override
            protected void done() {
                Result result = null;
                try {
                    result = get();
                    // A failure from n() is only printed below, and no message is posted for it.
                    if (!isCancelled()) {
                        y.sendMessage(y.obtainMessage(1, new a_2(c_2.this, result)));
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

    protected abstract Result n();

}
