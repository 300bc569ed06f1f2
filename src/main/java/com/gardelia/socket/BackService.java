/*
 * Keeps a TCP connection to a fixed server for bound Android clients. onCreate starts a
 * ConnectThread and schedules a heartbeat on the Handler. Outgoing text goes through sendMessage
 * onto a single-thread executor. connect() opens the socket, stores it in the shared socketRef and
 * starts a ReceiveThread that turns each read into a local broadcast. The heartbeat, sender and
 * receiver each close the socket and call connect() on failure. onDestroy sets destroyed first, so
 * later connect() calls return without opening a socket.
 */
package com.gardelia.socket;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gardelia.IBackService;
import com.tencent.mars.xlog.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackService extends Service {
    private static final String TAG = "BackService";

    /**
     * Heartbeat period in milliseconds; also the minimum quiet time since lastSendTime before a
     * probe is sent.
     */
    private static final long HEARTBEAT_INTERVAL = 3000;

    public static final String SERVER_HOST = "203.0.113.10";

    public static final int SERVER_PORT = 6789;

    public static final String MESSAGE_ACTION = "org.example.message_ACTION";

    public static final String HEART_BEAT_ACTION = "org.example.heart_beat_ACTION";

    private ReceiveThread receiveThread;


    private Handler handler = new Handler();

    /**
     * Runs every HEARTBEAT_INTERVAL ms. Any successful write refreshes lastSendTime, so a probe
     * goes out only after 3000 ms with nothing sent; for example, a write at t=1000 makes the
     * check at t=3000 skip (2000 < 3000).
     */
    private Runnable heartbeatRunnable = new Runnable() {

        @Override
        public void run() {
            if (System.currentTimeMillis() - lastSendTime >= HEARTBEAT_INTERVAL) {
                boolean isSuccess = sendMessage("ceshiceshiceshi");//就是每次发送来检测
                // sendMessage returns false only when no socket object is held, so this branch
                // reconnects in that case; a failing write is handled inside SendThread instead.
                if(!isSuccess ){
                    //断开连接的话需要重连
                    handler.removeCallbacks(heartbeatRunnable);
                    if (receiveThread != null) {
                        receiveThread.cancel();
                    }
                    closeSocket(socketRef);
                    new ConnectThread().start();
                }
            }
            // Reposted even after starting a reconnect, so the heartbeat keeps running;
            // removeCallbacks above only drops an already pending copy.
            handler.postDelayed(this, HEARTBEAT_INTERVAL);

        }
    };

    /**
     * Written by SendThread on the executor thread and read by the heartbeat on the Handler
     * thread.
     */
    private long lastSendTime = 0;

    /**
     * volatile so the value set in onDestroy is seen by connect() running on the connect, send and
     * receive threads.
     */
    private volatile boolean destroyed;

    /**
     * Single thread, so queued messages are written to the socket one at a time, in the order they
     * were submitted.
     */
    private ExecutorService sendExecutor;

    /**
     *该类执行对其socket发送一条消息
     *发送失败就会重连
     **/
    class SendThread extends Thread {

        private WeakReference<Socket> socketRef;
        private String message;
        private boolean running = true;

        /**
         * Only a weak reference is kept; if the socket is gone when run() starts, nothing is
         * written.
         */
        public SendThread(Socket socket,String message){
            socketRef = new WeakReference<Socket>(socket);
            this.message = message;
        }

        public void cancel(){
            running = false;
            closeSocket(socketRef);
        }

        public void run() {
            super.run();
            Socket socket = socketRef.get();
            if(socket != null){
                try {
                    // A closed or output-shut-down socket is skipped silently, and lastSendTime
                    // stays unchanged.
                    if(!socket.isClosed() && !socket.isOutputShutdown()){
                        OutputStream os = socket.getOutputStream();

                        //添加数据结尾字符
                        message += "\r\n";
                        String requestBody = new String("1234");
                        // getBytes uses the platform default charset.
                        os.write(message.getBytes());
                        os.flush();
                        lastSendTime = System.currentTimeMillis();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d(TAG,"断开重连");
                    //关闭重新连接
                    closeSocket(socketRef);
                    // connect() returns at once while socketRef still holds an open socket, so
                    // closing this socket first is what lets it open a new one.
                    connect();
                }
            }
        }
    }

    class ConnectThread extends Thread {

        public void run(){
            super.run();
            connect();
        }
    }

    /**
     * synchronized so the heartbeat, sender and receiver cannot open two sockets at once; a second
     * caller sees the open socket and returns. Connection errors are only printed.
     */
    private synchronized void connect(){
        Socket current = socketRef != null ? socketRef.get() : null;
        if (destroyed || (current != null && !current.isClosed())) {
            return;
        }
        Socket socket = null;
        try {
            socket = new Socket(SERVER_HOST, SERVER_PORT);
            // The blocking constructor may finish after onDestroy has run; in that case the new
            // socket is closed instead of stored.
            if (destroyed) {
                socket.close();
                return;
            }
            //使用弱引用持有 Socket 对象。
            socketRef = new WeakReference<Socket>(socket);
            //启动接收线程
            receiveThread = new ReceiveThread(socket);
            receiveThread.start();
        }catch (UnknownHostException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     *该类用于接收其socket发来的消息并发送广播
     **/
    class ReceiveThread extends Thread {
        private WeakReference<Socket> socketRef;
        private boolean running = true;//结束线程，走向外面的循环

        public ReceiveThread(Socket socket){

            socketRef = new WeakReference<Socket>(socket);
        }

        /**
         * Closing the socket also ends a read blocked in run(), which then takes the reconnect
         * path; after onDestroy, connect() returns without reconnecting.
         */
        public void cancel(){
            running = false;
            closeSocket(socketRef);
        }

        public void run() {
            super.run();
            Socket socket = socketRef.get();
            if(socket != null){
                try {
                    InputStream in = socket.getInputStream();
                    byte[] buffer = new byte[4096];
                    int temp = -1;
                    while(!socket.isClosed() && !socket.isInputShutdown() && running){

                        // read blocks until data arrives; -1 means the server closed the stream,
                        // so the socket is closed, a new connection is tried and the loop ends.
                        if((temp = in.read(buffer)) != -1){
                            if(temp > 0){
                                // Each read is handled as one message, decoded with the default
                                // charset and trimmed. For example, "ok\r\n" becomes "ok" and
                                // counts as a heartbeat reply; anything else is broadcast as
                                // MESSAGE_ACTION.
                                byte[] bn = Arrays.copyOf(buffer, temp);
                                String response = new String(bn).trim();
                                Log.e(TAG, response);
                                if(response.equals("ok")){
                                    Intent intent = new Intent(HEART_BEAT_ACTION);
                                    localBroadcastManager.sendBroadcast(intent);//心跳反馈广播
                                }else {
                                    Intent intent = new Intent(MESSAGE_ACTION);
                                    intent.putExtra("message", response);
                                    localBroadcastManager.sendBroadcast(intent);//服务端消息反馈广播
                                }
                            }
                        }else{
                            closeSocket(socketRef);
                            connect();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d(TAG,"断开重连");
                    //关闭重新连接
                    closeSocket(socketRef);
                    connect();
                }
            }
        }
    }

    /**
     * Accepts a null reference, a cleared referent or an already closed socket; close errors are
     * only printed.
     */
    private void closeSocket(WeakReference<Socket> mSocket){
        try {
            if(mSocket != null){
                Socket socket = mSocket.get();
                if(socket != null && !socket.isClosed()){
                    socket.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private WeakReference<Socket> socketRef;

    /**
     * Set in onCreate; ReceiveThread uses it, so broadcasts reach only receivers inside this app.
     */
    private LocalBroadcastManager localBroadcastManager;





    /**
     * 发送消息
     * @param msg
     * @return 是否成功将SendThread线程压入池中
     */
    public boolean sendMessage(String msg){
        // Returns true once the message is queued, not once it is written; false only when no
        // socket object is held.
        if(socketRef!= null &&socketRef.get() != null){
            Socket socket = socketRef.get();
            SendThread sendThread = new SendThread(socket, msg); //发送对应的socket,
            sendExecutor.execute(sendThread);
            return true;
        }else {
            return false;
        }
    }
    //返回一个 IBackService.Stub 实现类的实例
    private IBackService.Stub binder = new IBackService.Stub() {

        // Called by bound clients over IPC; returns the queueing result of sendMessage.
        @Override
        public boolean handleMessage(String message) throws RemoteException {
            return BackService.this.sendMessage(message);
        }
    };
    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化 尝试连结
        new ConnectThread().start();
        localBroadcastManager = LocalBroadcastManager.getInstance(this); // 获得实例
        //线程池
        sendExecutor = Executors.newSingleThreadExecutor();
        // The first run waits one interval, giving the ConnectThread started above time to connect
        // before any probe.
        handler.postDelayed(heartbeatRunnable, HEARTBEAT_INTERVAL);
    }

    @Override
    public void onDestroy() {
        // Set first so that connect() calls from threads ended by the closes below return without
        // reconnecting.
        destroyed = true;
        handler.removeCallbacks(heartbeatRunnable);
        if (receiveThread != null) {
            receiveThread.cancel();
        }
        closeSocket(socketRef);
        // shutdownNow drops queued SendThreads and interrupts the running one.
        sendExecutor.shutdownNow();
        super.onDestroy();
    }
}
