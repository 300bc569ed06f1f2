/*
 * Runs one measurement session with a body scale. begin enables notifications and, 500 ms later,
 * writes an A1 user packet; notification packets are then dispatched by their first byte. An A4
 * result packet is answered with a B4 acknowledgement, and once that write completes DelayedWrite
 * passes the packet back for weight and resistance decoding and delivery to the status listener.
 * Failed notify and write calls are retried through a main-thread handler while the device is
 * connected and the counters allow it. One shared instance holds the handler, callbacks and flags,
 * so begin resets them and cancel and release drop pending delayed work.
 */
package com.clj.fastble.scale;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.clj.fastble.BleManager;
import com.clj.fastble.BleUuids;
import com.clj.fastble.EvaluationResultBean;
import com.clj.fastble.User;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.utils.ByteUtils;

public class M1ProScale extends BaseScale {

    private static final String TAG = "M1ProScaleXH";
    /**
     * What code of the message that re-enables notifications; using a single code lets a new retry
     * replace one still queued.
     */
    private int retryWhat = 10010;
    /**
     * Set once an A4 result packet is accepted or a B1 error arrives, so further result packets
     * are ignored; handleFeatureData and begin clear it again.
     */
    private boolean resultReceived;
    /**
     * Runs on the main looper, so delayed retries and writes all execute on the main thread; only
     * messages carrying retryWhat are acted on.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == retryWhat) {
                enableNotify();
            }
        }
    };

    private M1ProScale() {

    }

    /**
     * Eagerly created singleton, so every session shares its handler, callbacks, counters and
     * flags.
     */
    private static final M1ProScale instance = new M1ProScale();

    public static M1ProScale getInstance() {
        return instance;
    }

    BleNotifyCallback notifyCallback = new BleNotifyCallback() {
        @Override
        public void onCharacteristicChanged(byte[] data) {
            String mRealData = HexUtil.formatHexString(data);
            LogUtils.d(TAG," onCharacteristicChanged "+mRealData);
            //接受特征值数据
            String header = mRealData.substring(0, 2).toUpperCase();
            // The header is upper-cased first so the match doesn't depend on the hex string's
            // letter case. Only the first result since the last reset is taken, and the length
            // check keeps the later reads of bytes up to index 9 in range. The packet is not
            // decoded here: it rides along with the B4 reply and is decoded after that write
            // returns.
            if (!resultReceived && header.equals("A4") && data.length>16){
                byte[] byte1 = new byte[1];
                byte[] byte2 = new byte[1];
                System.arraycopy(data,4,byte1,0,1);
                System.arraycopy(data,5,byte2,0,1);
                resultReceived = true;
                sendWriteReply(true, data);
            }

            if (header.equals("B1")){//APP下发用户参数成功
                LogUtils.d(TAG,"APP下发用户参数成功命令成功 "+(data[2] == 0x00));
                // A nonzero status byte also sets resultReceived, so A4 packets are ignored from
                // then on until begin clears the flag.
                if (data[2] != 0x00){//返回不成功，数据有错误
                    resultReceived = true;
                    if (statusListener != null) {
                        statusListener.onMeasureError("用户参数错误");
                    }
                }
            }

            if (header.equals("B2")) {//蓝牙返回读取用户参数命令成功
                LogUtils.d(TAG,"读取用户参数命令成功 " + HexUtil.formatHexString(data)
                        + "，身高=" + data[2] + ",age=" + data[3] + ",性别=" + data[4]);
            }

            if (header.equals("B3")) {//重新计算用户测量数据
                LogUtils.d(TAG,"重新计算用户测量数据命令 " + (data[2] == 0x00));
            }

        }

        @Override
        public void onNotifyFailure(BleException exception) {
            if (cancelled) {
                return;//销毁状态
            }
            // State codes in this file: 0 at session start, 1 notify failure, 2 notify success, 4
            // write failure, 5 write success.
            state = 1;
            String errorMsg = " onNotifyFailure " + exception.toString();
            CrashReport.postCatchedException(new IllegalArgumentException(errorMsg));
            notifyFailCount++;
            // Checked before the connection test, so there are never more than five retries, even
            // if maxNotifyRetries is larger.
            if (notifyFailCount > 5) {
                if (statusListener != null) {
                    statusListener.onMeasureError("notify不支持，需要扣电池");
                }
                return;
            }
            // Retries only while still connected and below maxNotifyRetries, re-enabling
            // notifications 500 ms later through the handler.
            if (bleDevice!=null && BleManager.getInstance().isConnected(bleDevice) && notifyFailCount < maxNotifyRetries) {
                LogUtils.e(TAG,errorMsg+ " ----> 重试");
                // Removing any queued retry first keeps at most one re-enable pending.
                handler.removeMessages(retryWhat);
                handler.sendEmptyMessageDelayed(retryWhat,500);
                return;
            }
            // Reached when disconnected or out of retries, and reported as a general failure
            // rather than a measurement error.
            LogUtils.e(TAG,errorMsg+ " ----> error");
            if (statusListener != null) {
                statusListener.onFailure(TAG + " onNotifyFailure=" + exception.getDescription());
            }

        }

        @Override
        public void onNotifySuccess() {
            if (cancelled) {
                return;//销毁状态
            }
            state = 2;
            LogUtils.d(TAG," onNotifySuccess");
        }
    };

    /**
     * Subscribes notifyCallback on the notify characteristic; every packet and the subscription
     * result arrive asynchronously in that callback.
     */
    private void enableNotify() {
        BleManager.getInstance().notify(bleDevice, BleUuids.SERVICE_UUID, BleUuids.NOTIFY_UUID, notifyCallback);
    }

    /**
     * Builds the 4-byte B4 reply: command, length 4, status 0 for success or 1 otherwise, and an
     * XOR of the first three bytes. For success the check byte is 0xB4 ^ 0x04 ^ 0x00 = 0xB0. It is
     * written 500 ms later together with the result packet, which DelayedWrite decodes afterwards.
     */
    private void sendWriteReply(boolean success, byte[] byteData) {
        LogUtils.d(TAG, "写入回传信息：测量信息-" + success);
        byte[] data = new byte[4];
        data[0] = (byte) 0xB4;
        data[1] = 0x04;
        data[2] = success ? (byte)0x00 : (byte)0x01;
        data[3] = (byte) (data[0] ^ data[1] ^ data[2]);
        handler.postDelayed(new DelayedWrite(this,data,byteData), 500);
    }

    /**
     * Bytes 2 and 3 are combined high then low and divided by ten for the weight; bytes 8 and 9
     * are combined the same way for the resistance. For example, values 2 and 158 give (2 << 8 |
     * 158) = 670, a weight of 67.0. resultReceived is cleared first so the next A4 packet is
     * accepted.
     */
    final void handleFeatureData(byte[] byteData) {
        resultReceived = false;
        byte[] byT = new byte[1];
        System.arraycopy(byteData, 2, byT, 0, 1);
        byte[] byT2 = new byte[1];
        System.arraycopy(byteData, 3, byT2, 0, 1);
        float weight = (ByteUtils.bytesToInt(byT) << 8
                | ByteUtils.bytesToInt(byT2)) / 10.0F;

        byte[] byR = new byte[1];
        System.arraycopy(byteData, 8, byR, 0, 1);
        byte[] byR2 = new byte[1];
        System.arraycopy(byteData, 9, byR2, 0, 1);
        float resistance = (float) (ByteUtils.bytesToInt(byR) << 8
                | ByteUtils.bytesToInt(byR2));

        LogUtils.d(TAG, "读特征值数据成功 data=" + HexUtil.formatHexString(byteData)
                + "\n,weight=" + weight + ",阻抗值=" + resistance);
        EvaluationResultBean bodyScaleBean = new EvaluationResultBean();
        bodyScaleBean.setWeight(weight);
        bodyScaleBean.setResistance(resistance);
        // Both 0 and 65535 are rejected as a measurement error; only a resistance strictly between
        // them is reported with result code 11.
        if (resistance > 0 && resistance < 65535) {
            if(statusListener!=null){
                statusListener.onResult(11, bodyScaleBean);
            }
        } else {
            if (statusListener != null){
                statusListener.onMeasureError("M2ScaleXH resistance <=0");
            }
        }
    }

    /**
     * Handles the A1 user packet write; its failures count in writeFailCount, which begin resets.
     */
    BleWriteCallback writeCallback = new BleWriteCallback() {
        @Override
        public void onWriteFailure(BleException exception) {
            if (cancelled) {
                return;//销毁状态
            }
            state = 4;
            LogUtils.d(TAG, " onWriteFailure  " + exception.toString());
            CrashReport.postCatchedException(new IllegalArgumentException("M2 onWriteFailure  " + exception.toString()));
            writeFailCount++;
            // On failure the A1 user packet is resent while the device is connected and
            // writeFailCount is below maxWriteRetries. Otherwise onFailure is reported.
            if (bleDevice!=null && BleManager.getInstance().isConnected(bleDevice) && writeFailCount < maxWriteRetries) {
                sendUserInfo(0xA1);
                return;
            }
            if(statusListener!=null){
                statusListener.onFailure(TAG + " onWriteFailure  " + exception.toString());
            }
        }

        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            if (cancelled) {
                return;//销毁状态
            }
            LogUtils.d(TAG, "onWriteSuccess " + HexUtil.formatHexString(justWrite));
            state = 5;
        }
    };

    /**
     * Builds the 6-byte user packet: command, length 6, height, age, sex and an XOR of the first
     * five bytes. Height and age keep only their low 8 bits, so 170 is sent as 0xAA. A sex value
     * of 0 is sent as 1 and any other value as 0. The write is posted 500 ms later on the handler.
     */
    private void sendUserInfo(int value) {
        int sex;
        if (user.getSex() == 0) {
            sex = 1;
        } else {
            sex = 0;
        }
        byte[] data = new byte[]{
                (byte) value,//用户命令
                (byte) 0x06, //包长
                (byte) Integer.valueOf(user.getHeight()).byteValue(),
                (byte) Integer.valueOf(user.getAge()).byteValue(),
                (byte) sex,
                (byte) (value ^ 0x06 ^ Integer.valueOf(user.getHeight()).byteValue() ^ Integer.valueOf(user.getAge()).byteValue() ^ sex)//前5个字节XOR校验
        };
        LogUtils.d(TAG, "写入用户信息 :" + user.toString() + " : " + HexUtil.formatHexString(data));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance().write(bleDevice, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID, data, writeCallback);
            }
        },500);
    }

    /**
     * Same layout with command A3; the XOR operands come in another order but give the same check
     * byte. A failure while connected falls back to sendUserInfo(0xA1), whose own failures are
     * then counted by writeCallback.
     */
    private void sendUserInfoLegacy() {
        int sex;
        if (user.getSex() == 0) {
            sex = 1;
        } else {
            sex = 0;
        }
        byte[] data = new byte[]{
                (byte) 0xA3,//用户命令
                (byte) 0x06, //包长
                (byte) Integer.valueOf(user.getHeight()).byteValue(),
                (byte) Integer.valueOf(user.getAge()).byteValue(),
                (byte) sex,
                (byte) (0x06 ^ Integer.valueOf(user.getHeight()).byteValue() ^ Integer.valueOf(user.getAge()).byteValue() ^ sex ^ 0xA3)//前5个字节XOR校验
        };
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance().write(bleDevice, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID, data, new BleWriteCallback() {
                    @Override
                    public void onWriteFailure(BleException exception) {
                        LogUtils.d(TAG, " onWriteFailure  " + exception.toString());
                        CrashReport.postCatchedException(new IllegalArgumentException("M1 onWriteFailure  " + exception.toString()));
                        if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)) {
                            sendUserInfo(0xA1);
                        } else {
                            if (statusListener != null) {
                                statusListener.onFailure(TAG + " onWriteFailure  " + exception.toString());
                            }
                        }

                    }

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        LogUtils.d(TAG, "onWriteUserInfoSuccess " + HexUtil.formatHexString(justWrite));
                    }
                });

            }
        },500);
    }


    @Override
    public void release() {
        super.release();
        // A null token removes every pending message and runnable on this handler, including
        // queued notify retries, user writes and B4 replies.
        handler.removeCallbacksAndMessages(null);
        // Unregisters this device's notify and write callbacks so they no longer fire after the
        // session.
        BleManager.getInstance().removeNotifyCallback(bleDevice, BleUuids.NOTIFY_UUID);
        BleManager.getInstance().removeWriteCallback(bleDevice, BleUuids.WRITE_UUID);
    }

    @Override
    public void cancel() {
        super.cancel();
        // Drops pending delayed work but, unlike release, leaves the BLE callbacks registered.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void begin(BleDevice mBleDevice, User user, ScaleStatusListener iScaleStatus) {
        super.begin(mBleDevice, user, iScaleStatus);
        // These live on the shared singleton, so each new session must clear them.
        notifyFailCount = 0;
        writeFailCount = 0;
        resultReceived = false;
        enableNotify();
        // The user packet goes out 500 ms after this call, after notification has been requested.
        sendUserInfo(0xA1);
        state = 0;
    }

    /**
     * Checks the XOR rule of sendUserInfo on a sample packet: 0xA1 ^ 0x06 = 0xA7, ^ 0xAA = 0x0D, ^
     * 0x1D = 0x10, ^ 0x01 = 0x11, matching the preset last byte. It prints the packet in hex
     * followed by (byte) 0x11, which prints as 17.
     */
    public static void testChecksum(String[] args) {
        byte[] bytes = new byte[]{
                (byte) 0xA1,
                (byte) 0x06, //包长
                (byte) 0xAA,
                (byte) 0x1D,
                (byte) 0x01,
                (byte) 0x11
        };

        bytes[bytes.length - 1] = (byte) (bytes[0] ^ bytes[1] ^ (byte) 0xAA ^ (byte) 0x1D ^ (byte) 0x01);
        System.out.print(HexUtil.formatHexString(bytes) + ",0x11=" + (byte) 0x11);
    }

}
