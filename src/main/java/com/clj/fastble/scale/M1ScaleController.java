/*
 * Drives a measurement session with the scale over BLE through one shared instance. begin enables
 * notifications and, 500 ms later, writes an A1 user-parameter frame built from the user's height,
 * age and sex. Write and notify failures are retried while the device stays connected and the
 * counts allow it. Notification frames are dispatched by their first byte: an A4 frame triggers a
 * delayed B4 acknowledgement write, after which WriteCompletionCallback calls parseFeatureData to
 * extract weight and resistance and report them to the status listener. The paramsSent flag gates
 * A4 handling until that parse resets it, and retries and delayed writes go through a main-thread
 * handler so cancel and release can drop them.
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

/**
 * M1ScaleXH 秤的蓝牙交互控制（单例）
 */
public class M1ScaleController extends BaseScale {
    private static final String TAG = "M1ScaleXH";
    private boolean paramsSent;
    /**
     * Message code that marks a pending notify retry. Removing it before each send keeps at most
     * one retry queued.
     */
    private int retryMessageWhat = 10010;
    /**
     * Bound to the main looper, so notify retries and every delayed write run on the main thread.
     * cancel and release clear its queue.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (msg.what == retryMessageWhat) {
                // Registers the same notifyCallback again, so another failure increments
                // notifyFailCount once more.
                enableNotify();
            }
        }
    };

    private M1ScaleController() {
    }

    /**
     * Created eagerly and reused for every session, so paramsSent and the failure counters carry
     * over unless begin resets them.
     */
    private static final M1ScaleController instance = new M1ScaleController();

    public static M1ScaleController getInstance() {
        return instance;
    }

    /**
     * Status codes set here: 2 means notify enabled, 1 means notify failed. All callbacks are
     * ignored once the controller is cancelled.
     */
    BleNotifyCallback notifyCallback = new BleNotifyCallback() {

        @Override
        public void onNotifySuccess() {
            if (cancelled) return;
            state = 2;
            LogUtils.d(TAG, " onNotifySuccess");
        }

        @Override
        public void onNotifyFailure(BleException exception) {
            if (cancelled) return;
            state = 1;

            String msg = " onNotifyFailure " + exception.toString();
            CrashReport.postCatchedException(new IllegalArgumentException(msg));

            // After more than 5 failures the user is told to reseat the battery, and nothing
            // further is tried. Below that, a retry is queued every 500 ms while the device is
            // connected and the count is under maxNotifyRetries. Otherwise onFailure is
            // reported.
            notifyFailCount++;
            if (notifyFailCount > 5) {
                if (statusListener != null) {
                    statusListener.onMeasureError("notify不支持，需要扣电池");
                }
                return;
            }

            if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)) {
                if (notifyFailCount < maxNotifyRetries) {
                    LogUtils.e(TAG, msg + " ----> 重试");
                    // Dropping any queued retry first means several quick failures still lead to
                    // only one enableNotify call, 500 ms after the last one.
                    handler.removeMessages(retryMessageWhat);
                    handler.sendEmptyMessageDelayed(retryMessageWhat, 500);
                    return;
                }
            }

            LogUtils.e(TAG, msg + " ----> error");
            if (statusListener != null) {
                statusListener.onFailure("M1ScaleXH onNotifyFailure=" + exception.getDescription());
            }
        }

        @Override
        public void onCharacteristicChanged(byte[] data) {
            if (cancelled) return;
            String dataString = HexUtil.formatHexString(data);
            LogUtils.d(TAG, " onCharacteristicChanged " + dataString);

            // The first byte, as upper-case hex, selects the frame type: a frame starting with
            // 0xa4 gives "A4".
            String type0 = dataString.substring(0, 2).toUpperCase();
            // While paramsSent is true, later A4 frames fall through and match none of the
            // branches below, so only one reading is acknowledged and parsed at a time;
            // parseFeatureData sets the flag back to false. The length check ensures that indices
            // 2, 3, 8 and 9, which parseFeatureData reads, exist.
            if (!paramsSent && type0.equals("A4") && data.length > 16) {
                byte[] weightB = new byte[1];
                System.arraycopy(data, 8 - 4, weightB, 0, 1);
                byte[] weightS = new byte[1];
                System.arraycopy(data, 8 - 3, weightS, 0, 1);
                paramsSent = true;
                // Acknowledges with a success status and passes this frame along. Parsing waits
                // until the acknowledgement write completes.
                sendWriteBackInfo(true, data);
                return;
            }

            if (type0.equals("B1")) {
                // Byte 2 is the scale's status for the A1 write, and zero means it was accepted.
                LogUtils.d(TAG, "APP下发用户参数成功命令成功 " + (data[2] == 0));
                if (data[2] != 0) {
                    //app下发用户参数失败
                    paramsSent = true;
                    if (statusListener != null) {
                        statusListener.onMeasureError("用户参数错误");
                    }
                }
                return;
            }
            if (type0.equals("B2")) {
                // Logs the echoed height, age and sex from bytes 2, 3 and 4 and does nothing else
                // with them.
                LogUtils.d(TAG, "读取用户参数命令成功 " + HexUtil.formatHexString(data)
                        + "，身高=" + data[2]
                        + ",age=" + data[3]
                        + ",性别=" + data[4]);
                return;
            }
            if (type0.equals("B3")) {
                LogUtils.d(TAG, "重新计算用户测量数据命令 " + (data[2] == 0));
                return;
            }
        }
    };

    /**
     * 数据校验
     * 如：
     * <p>
     * A1 06 AA 1D 01 11
     * 0xA1 命令码
     * 0x06 数据长度
     * 0xAA 身高
     * 0x1D 年龄
     * 0x01 性别
     * 0x11 校验
     */
    public static void printChecksum(String[] args) {
        //App 发送的 初始数据参数          A1 06 AA 1D 01 11
        byte[] cs = {(byte) 0xA1, 6, (byte) 0xAA, 29, 1, 17};
        // XOR of every byte except the last: A1 ^ 06 = A7, ^ AA = 0D, ^ 1D = 10, ^ 01 = 11, which
        // matches the sample's 0x11.
        cs[5] = (byte) (cs[1] ^ 0xA1 ^ cs[2] ^ cs[3] ^ cs[4]);
        System.out.print(HexUtil.formatHexString(cs) + ",0x11=17");
    }

    /**
     * Registers notifyCallback on the notify characteristic. Both success and failure arrive
     * through that callback, and the retry path calls this method again.
     */
    private void enableNotify() {
        BleManager.getInstance().notify(bleDevice
                , BleUuids.SERVICE_UUID
                , BleUuids.NOTIFY_UUID
                , notifyCallback);
    }

    private void sendWriteBackInfo(boolean success, final byte[] data) {
        LogUtils.d(TAG, "写入回传信息：测量信息-" + success);

        //回传数据包
        byte[] dataPacket = new byte[4];
        // The packet is B4 04 status checksum. With success the checksum is B4 ^ 04 ^ 00 = B0, and
        // with failure it is B4 ^ 04 ^ 01 = B1.
        dataPacket[0] = (byte) 180;
        dataPacket[1] = (byte) 4;
        dataPacket[2] = (byte) (success ? 0 : 1);
        dataPacket[3] = (byte) ((dataPacket[0] ^ dataPacket[1]) ^ dataPacket[2]);

        // If cancel or release runs before the 500 ms delay ends, the write is dropped and this
        // frame is never parsed.
        handler.postDelayed(new DelayedWriteTask(this
                , dataPacket, data), 500);
    }


    /**
     * 写入用户信息
     */
    private void sendUserInfo(final int queryCode) {
        // Every template byte except the length byte 6 is overwritten below, so only the layout of
        // the template matters.
        byte[] initData = {(byte) 0xA1, (byte) 6,
                (byte) 0xAA
                , (byte) 0x1D /** 年龄 */
                , (byte) 0x01 /** 性别 */
                , (byte) 0x11 /** 校验 */};

        //第一位为命令码
        initData[0] = (byte) queryCode;

        // 性别
        if (user.getSex() == 0) {
            initData[4] = 1;
        } else {
            initData[4] = 0;
        }
        //年龄
        initData[3] = Integer.valueOf(user.getAge()).byteValue();

        //身高
        initData[2] = Integer.valueOf(user.getHeight()).byteValue();

        //校验和,并赋值
        byte cs_xor = 0;
        // XORs bytes 0 to 4 and skips index 5, the slot being filled. Sign extension in code does
        // not matter, because the result is cut back to 8 bits. With A1, height 170, age 29 and
        // sex code 1 the result is 0x11.
        for (int i = 0; i < initData.length; i++) {
            int code = initData[i];
            if (i == initData.length - 1) continue;
            cs_xor ^= code;
        }
        initData[5] = (byte) cs_xor;

        LogUtils.d(TAG, "写入用户信息 :" + user.toString() + " : " + HexUtil.formatHexString(initData));


        final byte[] data = initData;
        // The write runs 500 ms later through the handler, and retries from writeCallback come
        // back through here, so each retry is also delayed by 500 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance().write(bleDevice
                        , BleUuids.SERVICE_UUID
                        , BleUuids.WRITE_UUID, data, writeCallback);
            }
        }, 500);
    }

    /**
     * Callback for the A1 user-parameter writes; it sets state to 5 on success and to 4 on
     * failure.
     */
    BleWriteCallback writeCallback = new BleWriteCallback() {

        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            if (cancelled) return;
            LogUtils.d(TAG, "onWriteSuccess " + HexUtil.formatHexString(justWrite));
            state = 5;
        }

        @Override
        public void onWriteFailure(BleException exception) {
            if (cancelled) return;
            state = 4;

            LogUtils.d(TAG, " onWriteFailure  " + exception.toString());
            CrashReport.postCatchedException(new IllegalArgumentException("M2 onWriteFailure  " + exception.toString()));
            writeFailCount++;

            if (bleDevice != null && BleManager.getInstance()
                    .isConnected(bleDevice)) {
                // Each failure re-sends the whole A1 frame while the device is connected. Once
                // writeFailCount reaches maxWriteRetries, or the device is disconnected, onFailure
                // is reported instead.
                if (writeFailCount < maxWriteRetries) {
                    sendUserInfo(0xA1);
                    return;
                }
            }

            if (statusListener != null) {
                statusListener.onFailure("M1ScaleXH onWriteFailure  " + exception.toString());
            }
        }
    };

    /**
     * 以 0xA3 命令写入用户信息
     */
    private void sendRecalculateRequest() {
        // Same layout as the A1 frame, but with command 0xA3, and the checksum is written out
        // inline instead of in a loop.
        byte[] initData = {(byte) 0xA3, (byte) 6, (byte) 0xAA, (byte) 0x1D, (byte) 0x01, (byte) 0x11};

        // 性别
        if (user.getSex() == 0) {
            initData[4] = 1;
        } else {
            initData[4] = 0;
        }
        //年龄
        initData[3] = Integer.valueOf(user.getAge()).byteValue();
        //身高
        initData[2] = Integer.valueOf(user.getHeight()).byteValue();
        //校验和
        initData[5] = (byte) (initData[1] ^ initData[2] ^ initData[3] ^ initData[4] ^ 0xA3);

        final byte[] data = initData;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance().write(bleDevice
                        , BleUuids.SERVICE_UUID
                        , BleUuids.WRITE_UUID, data, new BleWriteCallback() {

                            @Override
                            public void onWriteFailure(BleException exception) {
                                LogUtils.d(TAG, " onWriteFailure  " + exception.toString());
                                CrashReport.postCatchedException(new IllegalArgumentException("M1 onWriteFailure  " + exception.toString()));
                                if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)) {
                                    // Falls back to an A1 write. That write uses writeCallback, so
                                    // from there on its failures count against writeFailCount.
                                    sendUserInfo(0xA1);
                                } else {
                                    if (statusListener != null) {
                                        statusListener.onFailure("M1ScaleXH onWriteFailure  " + exception.toString());
                                    }
                                }
                            }

                            // Success only logs; unlike writeCallback, it leaves state unchanged.
                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                LogUtils.d(TAG, "onWriteUserInfoSuccess " + HexUtil.formatHexString(justWrite));
                            }
                        });
            }
        }, 500);
    }

    /**
     * 原始数据解析：体重、阻抗值
     */
    final void parseFeatureData(byte[] data) {
        // Reset first so that the next A4 notification is acknowledged and parsed again.
        paramsSent = false;

        //体重
        byte[] weightB = new byte[1];
        System.arraycopy(data, 2, weightB, 0, 1);
        byte[] weightS = new byte[1];
        System.arraycopy(data, 3, weightS, 0, 1);
        // data[2] is the high byte and data[3] the low byte, in tenths: bytes 0x02 0x71 give
        // 0x0271 = 625, which is 62.5.
        float weight = (ByteUtils.toInt(weightB) << 8 | ByteUtils.toInt(weightS)) / 10.0F;

        //阻抗值
        byte[] resistanceB1 = new byte[1];
        System.arraycopy(data, 8, resistanceB1, 0, 1);
        byte[] resistanceS1 = new byte[1];
        System.arraycopy(data, 9, resistanceS1, 0, 1);
        // The same high-then-low pairing for bytes 8 and 9, without scaling: 0x01 0xF4 gives 500,
        // which counts as a valid reading.
        float resistance = ByteUtils.toInt(resistanceB1) << 8 | ByteUtils.toInt(resistanceS1);

        LogUtils.d(TAG, "读特征值数据成功 data=" + HexUtil.formatHexString(data)
                + "\n,weight=" + weight
                + ",阻抗值=" + resistance);

        EvaluationResultBean bean = new EvaluationResultBean();
        bean.setWeight(weight);
        bean.setResistance(resistance);

        // Only 1..0xFFFE counts as a reading; 0 and 0xFFFF go to onMeasureError.
        if (resistance > 0 && resistance < 0xffff) {
            if (null != statusListener) {
                statusListener.onResult(9, bean);
            }
        } else {
            if (null != statusListener) {
                statusListener.onMeasureError("M1ScaleXH resistance :" + resistance);
            }
        }
    }

    @Override
    public void release() {
        super.release();
        // Drops queued notify retries and delayed writes before unregistering the library
        // callbacks for this device.
        handler.removeCallbacksAndMessages(null);
        BleManager.getInstance().removeNotifyCallback(bleDevice
                , BleUuids.NOTIFY_UUID);
        BleManager.getInstance().removeWriteCallback(bleDevice
                , BleUuids.WRITE_UUID);
    }

    @Override
    public void cancel() {
        super.cancel();
        // Only the handler queue is cleared here; callbacks that still arrive return early through
        // their cancelled checks.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void begin(BleDevice mBleDevice, User user, ScaleStatusListener iScaleStatus) {
        super.begin(mBleDevice, user, iScaleStatus);

        // The counters and paramsSent are reset here because the single instance is reused across
        // sessions.
        notifyFailCount = 0;
        writeFailCount = 0;
        paramsSent = false;

        // Notify registration starts at once, while the A1 write is posted to run 500 ms later;
        // state is set to 0 only after both calls are made.
        enableNotify();
        sendUserInfo(0xA1);
        state = 0;
    }
}
