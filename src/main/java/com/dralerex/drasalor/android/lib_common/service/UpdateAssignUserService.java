/*
 * Downloads the session user's followed accounts page by page from the "fans/getAllFollowPage"
 * endpoint and replaces the local assign-user table with them. onHandleIntent runs on the
 * IntentService worker thread. It clears the table, resets the page counter, makes a fresh latch,
 * starts the first request and then blocks until the chain counts that latch down. Each successful
 * page saves its rows and requests the next page from inside the Rx callback, so the pages form a
 * chain of requests rather than a loop. A failure clears the table and ends the chain; stopUpdate
 * and onDestroy dispose the pending request and release the latch. On Android O and up, onCreate
 * puts the service in the foreground with an ongoing notification.
 */
package com.dralerex.drasalor.android.lib_common.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.AssignUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.PageInfoBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.AssignUserDao;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 用于下载关注的人
 */
public class UpdateAssignUserService extends IntentService {
    /**
     * Holds this service once onHandleIntent has run and is null before that.
     */
    private Context context;
    /**
     * Returned from onBind; a bound client calls getService() on it to reach this instance, for
     * example to call stopUpdate.
     */
    private LocalBinder binder = new LocalBinder();

    /**
     * Page counter shared by onHandleIntent and the Rx callbacks; the value 1 selects the
     * first-page branch in onSuccess, so it must be reset before each run.
     */
    private int currentPage = 1;
    private static final int NOTIFICATION_ID = 0x88;//通知栏 通知id
    /**
     * Rows asked for per request; every page after the first is requested with this size.
     */
    private static final int PAGE_SIZE = 200;

    private AssignUserDao dao;

    private int totalSize;
    private int totalPage;

    /**
     * Written in onSubscribed on an IO thread and read by cancelChain from another thread, hence
     * volatile; each new request overwrites it, so it only holds the latest page's subscription.
     */
    private volatile Disposable disposable;
    /**
     * One latch per onHandleIntent call with a count of 1: the first finishChain releases the
     * waiting worker thread and later countDowns do nothing.
     */
    private volatile CountDownLatch latch;

    /**
     * Copies the volatile field to a local so the null check and countDown act on the same latch;
     * before the first intent it is null and the call does nothing.
     */
    private void finishChain() {
        CountDownLatch l = latch;
        if (l != null) {
            l.countDown();
        }
    }

    /**
     * Disposing first stops the current request from delivering a callback that would chain
     * another page; counting down afterwards lets a blocked onHandleIntent return.
     */
    private void cancelChain() {
        Disposable d = disposable;
        if (d != null) {
            d.dispose();
        }
        finishChain();
    }

    public UpdateAssignUserService() {
        super("updateAssign");
    }

    public class LocalBinder extends Binder {
        public UpdateAssignUserService getService(){
            return UpdateAssignUserService.this;
        }
    }

    /**
     * Copies each row into an AssignUserBean, removes the first stored row with the same userId,
     * then inserts the new one only when its nickname is not empty. So a user who arrives with an
     * empty nickname ends up with no row, and a userId seen again on a later page replaces the
     * earlier row. Null or empty input writes nothing.
     */
    private void saveUsers(List<DataListBean> beans) {
        if (EmptyUtils.isListEmpty(beans)) {
            return;
        }
        for (DataListBean listBean : beans) {
            AssignUserBean bean = new AssignUserBean();
            bean.setHeadImg(listBean.getHeadImg());
            bean.setNickName(listBean.getNickName());
            bean.setFollowNickName(listBean.getFollowNickName());
            bean.setUserId(listBean.getUserId());
            bean.setGender(listBean.getGender());
            bean.setUserType(listBean.getUserType());
            List<AssignUserBean> userBeans = dao.getByUserId(listBean.getUserId());
            if(!EmptyUtils.isListEmpty(userBeans)){
                AssignUserBean userBean = userBeans.get(0);
                dao.delete(userBean);
            }
            if(!TextUtils.isEmpty(bean.getNickName())){
                dao.insert(bean);
            }
        }
    }

    /**
     * Called by a bound client: ends the page chain and releases the blocked worker, then stops
     * the service.
     */
    public void stopUpdate() {
        cancelChain();
        stopSelf();
    }

    public void setContext(Context context) {
    }

    /**
     * Requests one page for the session's user id. Subscribing and observing on the IO scheduler
     * makes the callbacks run on IO threads, not on the worker thread that waits on the latch.
     * Each successful callback may call this method again.
     */
    public void loadFollowPage(final int page, int pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(UserSession.getInstance().getUserId(context)));
        map.put("currentPage", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        HttpClientManager.getInstance().create(ApiService.class, InitHelper.baseCommunityUrl, context)
                .request("fans", "getAllFollowPage", map).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer()).subscribe(new RxSubscribe<DataBean>(context, false) {
            @Override
            protected void onSubscribed(Disposable d) {
                disposable = d;
            }

            @Override
            protected void onSuccess(DataBean dataBean) {
                List<DataListBean> dataList = dataBean.getDataList();
                // currentPage is still 1 only for the response to the first request, because every
                // later request is made after incrementing it.
                if (currentPage == 1) {
                    dao.deleteAll();//删除数据库用户表所有数据
                    if (dataList == null || dataList.isEmpty()) {
                        finishChain();
                        return;
                    }

                    PageInfoBean pageInfo = dataBean.getPageInfo();
                    totalSize = pageInfo.getTotalSize();
                    // Any totalPage other than 1, including 0, requests page 2; the next page is
                    // asked for before this page is saved, so the following download overlaps the
                    // database writes.
                    if(pageInfo.getTotalPage() != 1){
                        currentPage++;
                        loadFollowPage(currentPage, PAGE_SIZE);
                    }
                    saveUsers(dataList);
                    if (pageInfo.getTotalPage() == 1) {
                        finishChain();
                    }
                } else {
                    // A non-empty page always asks for the next one, so the chain ends only on an
                    // empty page or a failure; e.g. with 450 users at 200 per page, page 3 holds
                    // 50 rows and still requests page 4, and only an empty page 4 counts the latch
                    // down.
                    if (dataList != null && !dataList.isEmpty()) {
                        currentPage++;
                        loadFollowPage(currentPage, PAGE_SIZE);
                    } else {
                        finishChain();
                    }
                    saveUsers(dataList);
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
                // Any failed page empties the table, including rows saved from earlier pages, and
                // ends the chain.
                dao.deleteAll();
                finishChain();
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public interface ServiceCallback {
        void onSuccess(DataBean bean);

        void onFail(Throwable throwable);
    }

    @Override
    public void onCreate() {
        LogUtils.d("updateService", "onCreate");
        super.onCreate();
        //创建新的Notification时，会弹出一个Notification在通知栏
        int notifyID = NOTIFICATION_ID; // 这个id是Notification的唯一标识
        // Below Android O no channel or foreground notification is made, and the service runs as a
        // plain background service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent();
            // The PendingIntent wraps an Intent with no action or target, so tapping the
            // notification sends a broadcast that carries nothing.
            PendingIntent contentIntent = PendingIntent.getBroadcast(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification.Builder notification = new Notification.Builder(this,"community")
                    .setContentTitle("下载社区")
                    .setContentIntent(contentIntent)
                    .setContentText("进行中。。。")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setAutoCancel(true)
                    .setOngoing(true);
            //创建频道
            NotificationChannel notificationChannel = new NotificationChannel("community","下载社区",NotificationManager.IMPORTANCE_DEFAULT);
            //关闭铃声
            notificationChannel.setSound(null,null);
            NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel has to exist before notify on Android O and up; its sound was cleared
            // above, so posting the notification is silent.
            mNotificationManager.createNotificationChannel(notificationChannel);
            Notification notifi = notification.build();
            // notify and startForeground use the same id, so both refer to one notification.
            mNotificationManager.notify(notifyID, notifi);
            //绑定到前台service上
            startForeground(notifyID,notifi);
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.d("updateService", "onDestroy");
        // Releasing the latch here lets a worker still blocked in onHandleIntent return when the
        // service is destroyed.
        cancelChain();
        super.onDestroy();
    }


    /**
     * Runs on the IntentService worker thread and waits until the page chain ends or is cancelled.
     * All further pages arrive through the Rx callbacks. dao is built once from the application
     * context.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (dao == null) {
            dao = DaoDataBase.getInstance(AppUtils.getContext()).assignUserDao();
        }
        // Must be set before loadFollowPage, which reads context for the user id, the HTTP client
        // and the subscriber.
        context = this;
        dao.deleteAll();//删除数据库用户表所有数据
        // The same service object can handle several intents in turn, so the page counter is reset
        // for each run.
        currentPage = 1;
        // Created before the request starts so that even a very fast callback counts down this
        // run's latch and not an older one.
        latch = new CountDownLatch(1);
        loadFollowPage(currentPage, PAGE_SIZE);
        try {
            latch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the method then returns even though a request may still
            // be in flight.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d("updateService", "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }
}
