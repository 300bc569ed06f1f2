/*
 * Drives one weighing session with a body-composition scale over BLE, using a single process-wide
 * instance. begin() subscribes to the notify characteristic and, 500 ms later, writes an 0xA1 user
 * frame holding height, age, sex and an XOR checksum. Write and notify failures are retried
 * through the main-thread handler while the device stays connected. When an 0xA4 frame longer than
 * 16 bytes arrives, its fat value decides whether a 0xB4 save or don't-save reply is written. Once
 * that write finishes either way, parseMeasurement decodes the frame and reports to the listener;
 * measureDone guards against handling further result frames, and release() or cancel() drop
 * pending delayed work.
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
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.utils.ByteUtils;

/**
 * The fields used here but not declared (bleDevice, user, listener, state, stopped, the retry
 * counters and limits) come from BaseScale's hierarchy.
 */
public class M2Scale extends BaseScale {

    /**
     * Eager singleton; the private constructor makes getInstance() the only way in, so every
     * session reuses the same handler, callbacks and measureDone flag, and begin() must reset
     * them.
     */
    private static final M2Scale INSTANCE = new M2Scale();

    private static final String TAG = "M2_Scale";

    /**
     * Message code for the delayed notify retry; only messages with this what re-enable
     * notifications, so removeMessages(retryMessageWhat) cancels just the pending retries.
     */
    private int retryMessageWhat = 10010;

    /**
     * Bound to the main looper, so notify retries and all delayed writes run on the main thread;
     * release() and cancel() clear it with removeCallbacksAndMessages(null).
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == retryMessageWhat){
                enableNotify();
            }
        }
    };

    /**
     * Set once a result frame is accepted or the scale rejects the user frame; while true, further
     * 0xA4 frames are ignored until begin() clears it.
     */
    private boolean measureDone;

    private M2Scale() {
    }

    public static M2Scale getInstance() {
        return INSTANCE;
    }

    /**
     * Order matters: counters and measureDone are reset before any callback can fire, notify is
     * requested first, and the user frame is only posted, so it is written 500 ms later. state is
     * set to 0 after these calls, and callbacks arriving later overwrite it.
     */
    @Override
    public void begin(final BleDevice bleDevice, User user, ScaleStatusListener listener) {
        super.begin(bleDevice, user, listener);
        notifyRetryCount = 0;
        writeRetryCount = 0;
        measureDone = false;
        enableNotify();
        sendUserInfo(0xa1);
        state = 0;
    }

    /**
     * Beyond the base cleanup, drops pending retries and delayed writes, then unregisters the
     * notify and write callbacks kept for this device and UUID in BleManager.
     */
    @Override
    public void release() {
        super.release();
        handler.removeCallbacksAndMessages(null);
        BleManager.getInstance().removeNotifyCallback(bleDevice, BleUuids.NOTIFY);
        BleManager.getInstance().removeWriteCallback(bleDevice, BleUuids.WRITE);
    }

    /**
     * Unlike release(), leaves the BleManager callbacks registered and only clears the handler's
     * queued retries and writes.
     */
    @Override
    public void cancel() {
        super.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Dispatches on the first byte, read as the first two hex digits: 0xA4 is the result, 0xB1 the
     * user-frame acknowledgement, 0xB2 a user readback, 0xB3 a recalculation acknowledgement that
     * is only logged.
     */
    BleNotifyCallback notifyCallback = new BleNotifyCallback() {
        @Override
        public void onCharacteristicChanged(byte[] data) {
            String data16 = com.clj.fastble.utils.HexUtil.formatHexString(data);
            LogUtils.d(TAG, "M2 onCharacteristicChanged " + data16);
            String m2Type = data16.substring(0, 2).toUpperCase();
            // length > 16 guarantees index 16, the last byte parseMeasurement reads. measureDone
            // is set before the reply is posted, so repeated 0xA4 frames cannot queue more
            // replies.
            if (!measureDone && m2Type.equals("A4") && data.length > 16) {
                byte[] newM2t = new byte[1];
                System.arraycopy(data, 4, newM2t, 0, 1);
                byte[] newM2r = new byte[1];
                System.arraycopy(data, 5, newM2r, 0, 1);
                measureDone = true;
                // Bytes 4 and 5 form a big-endian 16-bit value in tenths; e.g. 0x01, 0x2C gives
                // 1*256 | 44 = 300, so 30.0. Values outside 3..90 get a don't-save reply, and
                // parseMeasurement then reports the failure.
                float newM2W = (float) (ByteUtils.bytesToInt(newM2t) * 256 | ByteUtils.bytesToInt(newM2r)) / 10;
                if (newM2W > 90) { //脂肪原始数据如果大于90表示错误
                    //回传完成
                    sendMeasureReply(false,data);
                    return;
                } else if (newM2W < 3) { //脂肪原始数据如果小于3表示错误
                    //回传完成
                    sendMeasureReply(false,data);
                    return;
                } else if (newM2W == 6553.5f) { //脂肪原始数据如果为6553.5f表示错误
                    //回传完成
                    sendMeasureReply(false,data);
                    return;
                }
                //回传完成
                sendMeasureReply(true,data);
            }
            // data[2] is the scale's status for the user frame; a non-zero status ends the session
            // with a failure and blocks later result frames.
            if (m2Type.equals("B1")) {
                LogUtils.d(TAG, "APP下发用户参数成功命令成功 " + (data[2] == (byte) 0x00));
                if (data[2] != (byte) 0x00) {
                    measureDone = true;
                    if (listener != null) {
                        listener.onMeasureFailed("用户参数错误");
                    }
                }
            }
            if (m2Type.equals("B2")) {
                // Bytes 2 to 4 echo height, age and sex as signed Java bytes, so a height above
                // 127 is logged as a negative number.
                LogUtils.d(TAG, "读取用户参数命令成功 " + com.clj.fastble.utils.HexUtil.formatHexString(data) + "，身高=" + ((int) data[2]) + ",age=" + ((int) data[3]) + ",性别=" + ((int) data[4]));
            }
            if (m2Type.equals("B3")) {
                LogUtils.d(TAG, "重新计算用户测量数据命令 " + (data[2] == (byte) 0x00));

            }
        }


        @Override
        public void onNotifyFailure(BleException exception) {
            // Once stopped, failures are ignored so a retry cannot restart a finished session.
            if (stopped) {
                return;
            }
            state = 1;
            String errMsg = "M2 onNotifyFailure " + exception.toString();
            CrashReport.postCatchedException(new IllegalArgumentException(errMsg));
            notifyRetryCount++;
            // Hard cap: the sixth failure reports a measure failure rather than a BLE error,
            // whatever maxNotifyRetry is.
            if (notifyRetryCount > 5) {
                if (listener != null) {
                    listener.onMeasureFailed("notify不支持，需要扣电池");
                }
                return;
            }
            // Retries only while connected and under maxNotifyRetry. Removing any pending message
            // first keeps at most one retry queued, and that retry runs enableNotify() 500 ms
            // later through the handler.
            if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice) && notifyRetryCount < maxNotifyRetry) {
                LogUtils.e(TAG, errMsg + " ----> 重试");
                handler.removeMessages(retryMessageWhat);
                handler.sendEmptyMessageDelayed(retryMessageWhat, 500);
                return;
            }
            // Disconnected or out of retries, so the failure is reported as a BLE error.
            LogUtils.e(TAG, errMsg + " ----> error");
            if (listener != null) {
                listener.onBleError("M2 onNotifyFailure=" + exception.getDescription());
            }
        }

        @Override
        public void onNotifySuccess() {
            if (stopped) {
                return;
            }
            state = 2;
            LogUtils.d(TAG, "M2 onNotifySuccess");
        }
    };


    /**
     * Registers notifyCallback for NOTIFY under SERVICE; called from begin() and from each handler
     * retry.
     */
    private void enableNotify() {
        BleManager.getInstance().notify(bleDevice, BleUuids.SERVICE, BleUuids.NOTIFY, notifyCallback);
    }

    /**
     * Builds 0xB4 0x04 status checksum, where status 0 means save and 1 means don't save, and the
     * checksum XORs the first three bytes: success gives 0xB4^0x04^0x00 = 0xB0, failure 0xB1. The
     * write runs 500 ms later in a DelayedWriteTask, which also carries the result frame to parse
     * afterwards.
     */
    private void sendMeasureReply(boolean success, byte[] data) {
        LogUtils.d(TAG,"写入回传信息：测量信息-"+success);
        byte[] modifyAndSave = new byte[4];
        modifyAndSave[0] = (byte) 0xB4;
        modifyAndSave[1] = (byte) 0x04;
        modifyAndSave[2] = success ? (byte) 0x00 : (byte) 0x01;//0 保存 ，1不保存
        modifyAndSave[3] = (byte) (modifyAndSave[0] ^ modifyAndSave[1] ^ modifyAndSave[2]);
        handler.postDelayed(new DelayedWriteTask(modifyAndSave,data), 500);
    }

    /**
     * Fills the six-byte user frame: command, 0x06, height, age, a sex flag (1 when getSex() is 0,
     * else 0), and an XOR of bytes 0 to 4. The (byte) casts keep only the low eight bits, so a
     * height of 170 goes out as 0xAA and values over 255 wrap. The frame is written 500 ms later
     * with writeCallback, which may call this method again to retry.
     */
    private void sendUserInfo(int hexCmd) {
        byte[] userInfoM2 = new byte[]{(byte) 0xa1, 0x06, (byte) 0xaa, 0x1d, 0x01, 0x11};
        userInfoM2[0] = (byte) hexCmd;
        if (user.getSex() == 0) {
            userInfoM2[4] = 0x01;
        } else {
            userInfoM2[4] = 0x00;
        }
        userInfoM2[3] = (byte) user.getAge();
        userInfoM2[2] = (byte) user.getHeight();
        userInfoM2[5] = (byte) (userInfoM2[0] ^ userInfoM2[1] ^ userInfoM2[2] ^ userInfoM2[3] ^ userInfoM2[4]);
        LogUtils.d(TAG,"写入用户信息 :" + user.toString() + " : " + com.clj.fastble.utils.HexUtil.formatHexString(userInfoM2));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance()
                        .write(bleDevice, BleUuids.SERVICE, BleUuids.WRITE, userInfoM2, writeCallback);
            }
        },500);
    }

    /**
     * Same layout as sendUserInfo but with command 0xA3 and its own callback: a failed write while
     * connected falls back to the 0xA1 frame, otherwise a BLE error is reported. Unlike
     * writeCallback, it neither checks stopped nor updates state or retry counts.
     */
    private void sendUserInfoM1() {
        byte[] userInfoM1 = new byte[]{(byte) 0xa3, 0x06, (byte) 0xaa, 0x1d, 0x01, 0x11};
        if (user.getSex() == 0) {
            userInfoM1[4] = 0x01;
        } else {
            userInfoM1[4] = 0x00;
        }
        userInfoM1[3] = (byte) user.getAge();
        userInfoM1[2] = (byte) user.getHeight();
        userInfoM1[5] = (byte) (userInfoM1[0] ^ userInfoM1[1] ^ userInfoM1[2] ^ userInfoM1[3] ^ userInfoM1[4]);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance()
                        .write(bleDevice, BleUuids.SERVICE, BleUuids.WRITE, userInfoM1, new BleWriteCallback() {
                            @Override
                            public void onWriteFailure(BleException exception) {
                                LogUtils.d("M1 onWriteFailure  " + exception.toString());
                                CrashReport.postCatchedException(new IllegalArgumentException("M1 onWriteFailure  " + exception.toString()));
                                if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)) {
                                    sendUserInfo(0xa1);
                                } else {
                                    if (listener != null) {
                                        listener.onBleError("M1 onWriteFailure  " + exception.toString());
                                    }
                                }
                            }

                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                LogUtils.d("onWriteUserInfoSuccess " + com.clj.fastble.utils.HexUtil.formatHexString(justWrite));
                            }
                        });
            }
        },500);

    }

    /**
     * Handles writes of the 0xA1 user frame; state becomes 4 on failure and 5 on success.
     */
    BleWriteCallback writeCallback = new BleWriteCallback() {
        @Override
        public void onWriteFailure(BleException exception) {
            if (stopped) {
                return;
            }
            state = 4;
            LogUtils.d(TAG, "M2 onWriteFailure  " + exception.toString());
            CrashReport.postCatchedException(new IllegalArgumentException("M2 onWriteFailure  " + exception.toString()));
            // Each failure counts toward maxWriteRetry; while connected and under that limit, the
            // frame is rebuilt from user and resent after another 500 ms.
            writeRetryCount++;
            if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice) && writeRetryCount < maxWriteRetry) {
                sendUserInfo(0xa1);
                return;
            }
            if (listener != null) {
                listener.onBleError("M2 onWriteFailure  " + exception.toString());
            }
        }

        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            if (stopped) {
                return;
            }
            LogUtils.d(TAG, "onWriteSuccess " + com.clj.fastble.utils.HexUtil.formatHexString(justWrite));
            state = 5;
        }
    };


    /**
     * Runs only after the 0xB4 reply write completes, whether it succeeded or failed. Expects at
     * least 17 bytes, which the 0xA4 length check ensures. Every value except the last is a
     * big-endian byte pair in tenths, as in the notify callback.
     */
    final void parseMeasurement(byte[] data) {
        //支持测量
        measureDone = false;
        byte[] newWeightStartB = new byte[1];
        System.arraycopy(data, 2, newWeightStartB, 0, 1);
        byte[] newWeightEndB = new byte[1];
        System.arraycopy(data, 3, newWeightEndB, 0, 1);
        float newWeight = (float) (ByteUtils.bytesToInt(newWeightStartB) * 256 | ByteUtils.bytesToInt(newWeightEndB)) / 10;

        byte[] newM2t = new byte[1];
        System.arraycopy(data, 4, newM2t, 0, 1);
        byte[] newM2r = new byte[1];
        System.arraycopy(data, 5, newM2r, 0, 1);
        measureDone = true;
        float newM2W = (float) (ByteUtils.bytesToInt(newM2t) * 256 | ByteUtils.bytesToInt(newM2r)) / 10;

        // Repeats the fat checks that chose the reply, this time turning them into listener
        // failures; 6553.5 is tested first here.
        if (newM2W == 6553.5f) { //脂肪原始数据如果为6553.5f表示错误
            //回传完成
            LogUtils.d(TAG, "M2 测量失败：脂肪出错err");
            listener.onMeasureFailed("M2 脂肪：" + newM2W + "测量失败：脂肪出错err");
            return;
        } else if (newM2W > 90) { //脂肪原始数据如果大于90表示错误
            //回传完成
            LogUtils.d(TAG, "M2 测量失败：脂肪>90%");
            listener.onMeasureFailed("M2 脂肪：" + newM2W + "测量失败：脂肪>90%");
            return;
        } else if (newM2W < 3) { //脂肪原始数据如果小于3表示错误
            //回传完成
            LogUtils.d(TAG, "M2 测量失败：脂肪<3%");
            listener.onMeasureFailed("M2 脂肪：" + newM2W + "测量失败：脂肪<3%");
            return;
        }
        //水
        byte[] newM2HEMt = new byte[1];
        // Bytes 6-7 hold water, 8-9 bone, 10-11 muscle, 12-13 metabolism and 14-15 BMI, per the
        // labels; only weight, water and visceral fat reach the result bean.
        System.arraycopy(data, 6, newM2HEMt, 0, 1);
        byte[] newM2HEMr = new byte[1];
        System.arraycopy(data, 7, newM2HEMr, 0, 1);
        float newM2HEMW = (float) (ByteUtils.bytesToInt(newM2HEMt) * 256 | ByteUtils.bytesToInt(newM2HEMr)) / 10;
        //骨骼
        byte[] newBoneStartB = new byte[1];
        System.arraycopy(data, 8, newBoneStartB, 0, 1);
        byte[] newBoneEndB = new byte[1];
        System.arraycopy(data, 9, newBoneEndB, 0, 1);
        float newBone = (float) (ByteUtils.bytesToInt(newBoneStartB) * 256 | ByteUtils.bytesToInt(newBoneEndB)) / 10;
        //肌肉
        byte[] newMuscleStartB = new byte[1];
        System.arraycopy(data, 10, newMuscleStartB, 0, 1);
        byte[] newMuscleEndB = new byte[1];
        System.arraycopy(data, 11, newMuscleEndB, 0, 1);
        float newMuscle = (float) (ByteUtils.bytesToInt(newMuscleStartB) * 256 | ByteUtils.bytesToInt(newMuscleEndB)) / 10;
        //新陈代谢
        byte[] newAgeB = new byte[1];
        System.arraycopy(data, 12, newAgeB, 0, 1);
        byte[] newMeteB = new byte[1];
        System.arraycopy(data, 13, newMeteB, 0, 1);
        float newMete = (float) (ByteUtils.bytesToInt(newAgeB) * 256 | ByteUtils.bytesToInt(newMeteB)) / 10;
        //bmi
        byte[] newBmiStartB = new byte[1];
        System.arraycopy(data, 14, newBmiStartB, 0, 1);
        byte[] newBmiEndB = new byte[1];
        System.arraycopy(data, 15, newBmiEndB, 0, 1);
        float newBmi = (float) (ByteUtils.bytesToInt(newBmiStartB) * 256 | ByteUtils.bytesToInt(newBmiEndB)) / 10;
        //内张脂肪等级
        byte[] newNzzzB = new byte[1];
        // Byte 16 is used as a whole level and is not divided by 10.
        System.arraycopy(data, 16, newNzzzB, 0, 1);
        float newNzzz = (float) ByteUtils.bytesToInt(newNzzzB);

        // The water figure multiplied by weight appears only in this log line and is not stored.
        LogUtils.d(TAG, "M2读特征值数据成功 data=" + com.clj.fastble.utils.HexUtil.formatHexString(data) +
                "\n" + ",weight=" + newWeight + "," + "脂肪=" + newM2W + ",水分" + newM2HEMW + "，水分%=" + newM2HEMW / 100.0f * newWeight + ",Bone=" + newBone + ",muscl=" + newMuscle + ",新陈代谢=" + newMete + ",bmi=" + newBmi + ",内张脂肪等级=" + newNzzz);
        EvaluationResultBean resultBean = new EvaluationResultBean();
        resultBean.setWeight(newWeight);
        resultBean.setVisceralFatPercentage(newNzzz);
        resultBean.setWaterPercentage(newM2HEMW);
        //过滤
        if (newWeight <= 0) {
            if (listener != null) {
                listener.onMeasureFailed("weight<=0");
            }
        } else if (newM2HEMW < 1) {
            if (listener != null) {
                listener.onMeasureFailed("resultBean.getVisceralFatPercentage() < 1");
            }
        } else {
            if (listener != null) {
                listener.onMeasureResult(6, resultBean);
            }
        }
    }

    /**
     * Recomputes the default user frame's checksum: 0x06^0xAA^0x1D^0x01^0xA1 = 0x11, matching the
     * template's last byte, then prints the frame and 0x11 as decimal 17.
     */
    public static void printTestFrame(String[] args) {
        byte[] data = new byte[]{(byte) 0xa1, 0x06, (byte) 0xaa, 0x1d, 0x01, 0x11};
        data[5] = (byte) (data[1] ^ data[2] ^ data[3] ^ data[4] ^ 0xa1);
        System.out.print(com.clj.fastble.utils.HexUtil.formatHexString(data) + ",0x11=" + 0x11);
    }

    /**
     * An inner class, so its callbacks can read bleDevice and stopped and call parseMeasurement on
     * the singleton; it pairs the reply frame with the result frame it answers.
     */
    class DelayedWriteTask implements Runnable {

        byte[] modifyAndSave;
        byte[] measureData;

        DelayedWriteTask(byte[] modifyAndSave, byte[] measureData) {
            this.modifyAndSave = modifyAndSave;
            this.measureData = measureData;
        }

        @Override
        public void run() {
            // Both outcomes go on to parseMeasurement, so a failed reply still yields a result or
            // a failure unless the session has stopped.
            BleManager.getInstance()
                    .write(bleDevice, BleUuids.SERVICE, BleUuids.WRITE, modifyAndSave, new BleWriteCallback() {
                        @Override
                        public void onWriteFailure(BleException exception) {
                            if (stopped) {
                                return;
                            }
                            LogUtils.d(TAG, "M2 onWriteFailure  " + exception.toString());
                            parseMeasurement(measureData);
                        }

                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                            if (stopped) {
                                return;
                            }
                            LogUtils.d(TAG, "onWriteSuccess " + com.clj.fastble.utils.HexUtil.formatHexString(justWrite));
                            parseMeasurement(measureData);
                        }
                    });
        }
    }

}
