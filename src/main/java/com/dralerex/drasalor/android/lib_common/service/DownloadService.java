/*
 * Downloads an installer package over HTTP inside a bound service and reports progress both to a
 * caller-supplied callback and to a status-bar notification. A client binds, takes the service
 * from the binder and calls startDownload with a URL and a callback. OkHttp runs the request and
 * streams the body into a file on its own thread. That thread reaches the UI only by posting coded
 * messages to a handler, which calls the callback, updates the notification and stops the service
 * after a result. When the download finishes, a foreground app receives the file through the
 * callback; otherwise a notification that opens the install screen is left.
 */
package com.dralerex.drasalor.android.lib_common.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.constants.AppConstants;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadService extends Service {

    /**
     * The single binder returned from every onBind, giving clients in the same process direct
     * access to this instance.
     */
    private DownloadBinder binder=new DownloadBinder();

    public class DownloadBinder extends Binder{

        /**
         * Returns the enclosing service so a bound client can call startDownload on it directly.
         */
        public DownloadService getService(){
            return DownloadService.this;
        }
    }

    /**
     * True while no download is running. startDownload ignores calls while it is false, and the
     * handler sets it back to true on finish or failure.
     */
    private boolean idle=true;
    private boolean readyForDownload=true;

    /**
     * Several calls pass the literal 100, which equals this id, so every post replaces one and the
     * same notification.
     */
    private static final int NOTIFICATION_ID = 100;
    private static final String LOG_TAG = "DownloadService";
    /**
     * Handler message codes. The prepare and failure cases use the literals 0 and 1 instead of
     * named constants.
     */
    private static final int MSG_PROGRESS=2;
    private static final int MSG_FINISHED=3;

    /**
     * Holds the last percentage posted. The download loop sends a message only when the integer
     * percent differs from it, which keeps the handler from being flooded once per 2048-byte
     * chunk.
     */
    private float lastProgress=0f;



    /**
     * Created with no explicit Looper, so it runs on the thread that constructs the service, which
     * for a Service is the main thread. All callback calls and notification updates therefore
     * happen there and never on the OkHttp thread.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                // Code 0 is posted by startDownload itself, right after the start notification is
                // shown.
                case 0:
                    callback.onPrepare();
                    DownloadService.this.idle=false;
                    break;
                case MSG_PROGRESS:
                    DownloadService.this.idle=false;
                    // obj is the boxed Integer put there by the download loop.
                    int progress=(int)msg.obj;
                    //回调到界面
                    callback.onProgress(progress);

                    // The builder for the running version was created by showDownloadNotification
                    // at start and is reused here. For example, a progress of 42 shows the text
                    // "42%" and a bar at 42 of 100.
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                        builder.setContentTitle(getString(R.string.Downloading))
                                .setContentText(String.format(Locale.CHINESE,"%d%%",progress))
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                                .setProgress(100, progress, false)
                                .setShowWhen(true)
                                .setWhen(System.currentTimeMillis())
                        ;
                        Notification notification=builder.build();
                        // Assigning flags replaces whatever flags build() produced instead of
                        // adding to them.
                        notification.flags=Notification.FLAG_AUTO_CANCEL;
                        if(notificationManager != null){
                            notificationManager.notify(100,notification);
                        }
                    }else{
                        compatBuilder.setContentTitle(getString(R.string.Downloading))
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                                .setContentText(String.format(Locale.CHINESE,"%d%%",progress))
                                .setProgress(100, progress, false)
                                .setShowWhen(true)
                                .setWhen(System.currentTimeMillis())
                        ;
                        Notification notification=compatBuilder.build();
                        notification.flags=Notification.FLAG_AUTO_CANCEL;

                        if(notificationManager != null){
                            notificationManager.notify(100,notification);
                        }
                    }
                    break;
                case MSG_FINISHED:
                    // Both flags are reset before the callback runs, so a startDownload call made
                    // from inside onDownloaded would pass the idle check.
                    DownloadService.this.idle = true;
                    DownloadService.this.readyForDownload = true;
                    // Only a process whose importance is foreground counts here. In the
                    // background, the path is wrapped in an install notification instead of going
                    // to the callback.
                    if (isAppInForeground()) {
                        if(notificationManager != null){
                            notificationManager.cancel(NOTIFICATION_ID);
                        }
                        // obj is the absolute path string posted by downloadFromResponseAsync.
                        callback.onDownloaded(new File((String) msg.obj));
                    }else{
                        Intent intent = buildInstallIntent((String)msg.obj);
                        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        Notification notification;
                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                            builder.setContentIntent(pendingIntent)
                                    .setContentTitle(getString(R.string.downloadCompletes))
                                    .setContentText(getString(R.string.clickOnTheInstall))
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setProgress(0, 0, false)
                                    .setDefaults(Notification.DEFAULT_ALL);
                            notification= builder.build();
                            notification.flags=Notification.FLAG_AUTO_CANCEL;
                        }else{
                            compatBuilder.setContentIntent(pendingIntent)
                                    .setContentTitle(getString(R.string.downloadCompletes))
                                    .setContentText(getString(R.string.clickOnTheInstall))
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setProgress(0, 0, false)
                                    .setDefaults(Notification.DEFAULT_ALL);
                            notification= compatBuilder.build();
                            notification.flags=Notification.FLAG_AUTO_CANCEL;
                        }

                        if(notificationManager != null) {
                            notificationManager.notify(NOTIFICATION_ID, notification);
                        }
                    }
                    // Runs after both outcomes. For a bound service, the service is only destroyed
                    // once no clients remain bound.
                    stopSelf();
                    break;
                // Failure code, posted by both network callbacks and by the download method's
                // catch block, with the reason text in obj.
                case 1:
                    DownloadService.this.idle = true;
                    if(notificationManager != null){
                        notificationManager.cancel(NOTIFICATION_ID);
                    }
                    // The reason text can be null when the IOException carried no message.
                    callback.onFailure2((String)msg.obj);
                    stopSelf();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Filled lazily by getNotificationManager and cleared in onDestroy and unbindService. That is
     * why the handler checks it for null before each use.
     */
    private NotificationManager notificationManager;
    /**
     * Only the builder matching the SDK version is created per download. The handler then reuses
     * it for progress and completion.
     */
    private NotificationCompat.Builder compatBuilder;
    private Notification.Builder builder;

    //启动下载
    public void startDownload(String url,DownloadCallback callback){
        // While a download is running, the call returns with no effect and the new callback is not
        // stored.
        if(idle){
            idle=false;
            // The callback is stored before the URL check. All handler messages of this download
            // go to it.
            this.callback=callback;
            if(TextUtils.isEmpty(url)){
                // A notification appears only if a compat builder exists from an earlier call. In
                // every case the service is stopped and the callback is never called.
                showNewVersionNotification(getString(R.string.downloadPathError));
                idle = true;
                return;
            }

            // Must come before the message 0 and any progress message, so that the builder the
            // handler updates exists. On O and later, it also puts the service in the foreground.
            showDownloadStart();
            // The message is queued, so onPrepare runs later on the handler's thread, not inside
            // this call.
            handler.sendEmptyMessage(0);
            Request request=new Request.Builder().url(url).build();
            OkHttpClient httpClient=new OkHttpClient();
            Call call=httpClient.newCall(request);
            // Both callbacks run on an OkHttp background thread and report back only through
            // handler messages.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = e.getMessage();
                    handler.sendMessage(message);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A status outside 200–299 counts as failure. The response is closed here
                    // because its body is never read.
                    if (!response.isSuccessful()) {
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = getString(R.string.downloadError);
                        handler.sendMessage(message);
                        response.close();
                        return;
                    }
                    // The whole body is streamed on this same background thread, which stays busy
                    // until the file is complete.
                    DownloadService.this.downloadFromResponseAsync(response);
                }
            });
        }
    }

    private void showDownloadStart(){
        showDownloadNotification(getString(R.string.startTheDownload),getString(R.string.ConnectingToTheServer));
    }

    /**
     * In the shown code, this is called only when the URL is empty.
     */
    private void showNewVersionNotification(String content){
        if(compatBuilder!=null){
            compatBuilder.setContentTitle(getString(R.string.newVersion))
                    .setContentText(content);
            Notification notification=compatBuilder.build();
            notification.flags=Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(100,notification);
        }

        stopSelf();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {

        notificationManager=null;
        super.onDestroy();
    }

    /**
     * Calling this with an existing channel id is allowed, so showDownloadNotification can call it
     * on every download.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createUpdateChannel(){
        NotificationChannel channel=new NotificationChannel("download",VERSION_TITLE, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setSound(null,null);
        channel.enableLights(false);
        channel.enableVibration(false);
        // A single-zero vibration pattern, together with disabled vibration, sound and lights,
        // keeps the channel silent.
        channel.setVibrationPattern(new long[]{0});
        getNotificationManager().createNotificationChannel(channel);
    }

    private static final String VERSION_TITLE="更新版本";

    /**
     * The builder is stored in the field so the handler can update the same notification later.
     * Its channel id must match the one created in createUpdateChannel.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder buildOreoNotification(String title,String content){
        builder=new Notification.Builder(getApplicationContext())
                .setChannelId("download")
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true);
        return builder;
    }

    /**
     * Takes no channel id. The shown code uses it only below Android O, where channels do not
     * exist.
     */
    public NotificationCompat.Builder buildCompatNotification(String title,String content){
        compatBuilder =new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true);
        return compatBuilder;
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        notificationManager.cancelAll();
        notificationManager=null;
        compatBuilder =null;
        builder=null;
    }

    public void showDownloadNotification(String title,String content){
        // Posts the notification, then promotes the service to the foreground with the same id.
        // Later progress posts therefore update the foreground notification itself.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            createUpdateChannel();
            Notification notification=buildOreoNotification(title,content).build();
            getNotificationManager().notify(100,notification);
            startForeground(NOTIFICATION_ID,notification);
        }else{
            Notification notification=buildCompatNotification(title,content).build();
            getNotificationManager().notify(NOTIFICATION_ID,notification);
        }
    }

    /**
     * Set by startDownload and called from each handler case except the default.
     */
    private DownloadCallback callback;

    /**
     * Every method is called on the handler's thread.
     */
    public interface DownloadCallback{

        void onPrepare();

        /**
         * Receives 0–100, derived from the reported content length. It is never called when that
         * length is unknown.
         */
        void onProgress(int progress);

        /**
         * Called only if the app process is in the foreground at completion.
         */
        void onDownloaded(File file);

        void onFailure2(String message);
    }

    private static final String UPDATE_TAG="update";

    /**
     * On Android Q and later, the file goes under the app-specific Downloads directory; earlier
     * versions use AppConstants.EXTERNAL_APP_DIR. An old file of the same name is deleted so each
     * download starts empty. Returns null if creation throws.
     */
    private File createApkFile(){
        File file;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            File appDir = AppUtils.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            file = new File(appDir,"好体知.apk");
        }else{
            file=new File(AppConstants.EXTERNAL_APP_DIR,"好体知.apk");
        }

        LogUtils.d(LOG_TAG,"下载路径："+file.getAbsoluteFile());
        if(file.exists()){
            file.delete();
        }

        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return file;
    }

    /**
     * The first call fetches the system service; later calls reuse it until the field is cleared.
     */
    private NotificationManager getNotificationManager() {
        if(notificationManager==null){
            notificationManager= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * @param filePath
     * @return Intent 安装界面
     */
    private Intent buildInstallIntent(String filePath){
        try {
            File file = new File(filePath);
            String authority = getApplicationContext().getPackageName() + ".fileprovider";
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), authority, file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the activity start from a notification's PendingIntent, where no
            // calling activity exists.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            return intent;
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Scans running processes for one named exactly like the package with foreground importance. A
     * null or empty list gives false.
     */
    private boolean isAppInForeground(){
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        if(processInfos!=null&& !processInfos.isEmpty()){
            for(ActivityManager.RunningAppProcessInfo appProcessInfo:processInfos){
                if(appProcessInfo.processName.equals(getPackageName())){
                    if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private void downloadFromResponse(Response response){
        if (response.body() == null) {

            Message message = Message.obtain();
            message.what = 1;
            message.obj = getString(R.string.downloadError);
            handler.sendMessage(message);
            return;
        }

        FileOutputStream fos = null;
        InputStream is = null;
        byte[] buffer=new byte[2048];

        try {
            is = response.body().byteStream();
            long totalLength=response.body().contentLength();
            File file = createApkFile();
            fos = new FileOutputStream(file);
            long downloadSize = 0L;
            int len;
            int progress;
            while((len=is.read(buffer))!=-1) {
                fos.write(buffer, 0, len);
                downloadSize += len;
                progress = (int)(downloadSize * 1.0f / totalLength * 100);
                if (lastProgress != progress) {
                    Message msg = Message.obtain();
                    msg.what = MSG_PROGRESS;;
                    msg.obj=progress;
                    handler.sendMessage(msg);
                    lastProgress = progress;
                }
            }
            fos.flush();
            Message msg = Message.obtain();
            msg.what = MSG_FINISHED;
            msg.obj = file.getAbsoluteFile().getAbsolutePath();
            handler.sendMessage(msg);

        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the OkHttp thread. It copies the body into the file in 2048-byte chunks, posting
     * progress only when the percentage changes, then posts the finished path. Any exception posts
     * the failure code instead.
     */
    private void downloadFromResponseAsync(Response response){
        if (response.body() == null) {

            Message message = Message.obtain();
            message.what = 1;
            message.obj = getString(R.string.downloadError);
            handler.sendMessage(message);
            return;
        }

        FileOutputStream fos = null;
        InputStream is = null;
        byte[] buffer=new byte[2048];

        try {
            is = response.body().byteStream();
            // OkHttp reports -1 when the length is unknown.
            long totalLength=response.body().contentLength();
            File file = createApkFile();
            fos = new FileOutputStream(file);
            long downloadSize = 0L;
            int len;
            int progress;
            while((len=is.read(buffer))!=-1) {
                fos.write(buffer, 0, len);
                downloadSize += len;
                // With an unknown or zero length, bytes are still written but no progress is sent,
                // which avoids dividing by zero. The finish message still follows.
                if (totalLength <= 0) continue;
                // For example, 1,048,576 bytes read of 4,194,304 gives 0.25f × 100, which is 25.
                progress = (int)(downloadSize * 1.0f / totalLength * 100);
                if (lastProgress != progress) {
                    Message msg = Message.obtain();
                    msg.what = MSG_PROGRESS;;
                    msg.obj=progress;
                    handler.sendMessage(msg);
                    lastProgress = progress;
                }
            }
            fos.flush();
            Message msg = Message.obtain();
            msg.what = MSG_FINISHED;
            // The handler reads this back as a String path.
            msg.obj = file.getAbsoluteFile().getAbsolutePath();
            handler.sendMessage(msg);

        } catch (Exception e) {

            // Covers read errors mid-stream and a null file from createApkFile, where new
            // FileOutputStream(null) throws. A partly written file stays on disk.
            e.printStackTrace();
            Message message = Message.obtain();
            message.what = 1;
            message.obj = getString(R.string.downloadError);
            handler.sendMessage(message);
        } finally {
            // Closing the body stream also releases the response. Errors while closing are only
            // printed.
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
