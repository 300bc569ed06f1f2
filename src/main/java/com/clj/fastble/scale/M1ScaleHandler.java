/*
 * Runs one measurement session with a Bluetooth body scale through BleManager. begin resets the
 * counters, enables notifications and, 500 ms later, writes a six-byte user-parameter packet.
 * Incoming notifications are dispatched on their first byte. The first accepted A4 frame triggers
 * a B4 acknowledgement write, and when that write finishes, successfully or not, the frame is
 * decoded into an EvaluationResultBean for the status listener. Notify and write failures are
 * retried through a main-looper handler while the device stays connected, and several callbacks
 * return early once the inherited cancelled flag is set.
 */
package com.clj.fastble.scale;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.clj.fastble.BleUuids;
import com.clj.fastble.BleManager;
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
 * M1新HT算法
 */
public class M1ScaleHandler extends BaseScale {
    private static final String TAG = "M1NewHTScale";
    /**
     * Eagerly created single instance, so every caller shares the handler, callbacks and counters
     * declared here; begin resets those counters for a new session.
     */
    private static final M1ScaleHandler INSTANCE = new M1ScaleHandler();

    /**
     * Set by the first A4 frame that passes the length check, or by a rejected B1 reply, so later
     * A4 frames are skipped until begin or parseFeatureData clears it.
     */
    private boolean dataReceived;

    private M1ScaleHandler() {
    }

    public static M1ScaleHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Message code used only for delayed notify retries, so removeMessages can drop a pending
     * retry without touching posted write runnables.
     */
    private int retryMessageWhat = 10010;
    /**
     * Bound to the main looper, so delayed writes and notify retries run on the main thread;
     * cancel and release clear everything queued here.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == retryMessageWhat) {
                enableNotify();
            }
        }
    };
    /**
     * Sets the inherited state field to 2 on notify success and to 1 on failure; the write
     * callbacks use 4 and 5, and begin uses 0.
     */
    BleNotifyCallback notifyCallback = new BleNotifyCallback() {
        @Override
        public void onNotifySuccess() {
            if (cancelled)
                return;
            state = 2;
            LogUtils.d(TAG, " onNotifySuccess");
        }

        @Override
        public void onNotifyFailure(BleException exception) {
            if (cancelled) {
                return;
            }
            state = 1;
            String desc = TAG + " onNotifyFailure " + exception.toString();
            // Reports the failure to the crash reporter as a caught exception; nothing is thrown
            // here.
            CrashReport.postCatchedException(new IllegalArgumentException(desc));

            // The count is raised before comparing, so the sixth failure reports onMeasureError
            // with no further retry.
            if (++notifyFailCount > 5) {
                if (statusListener != null) {
                    statusListener.onMeasureError("notify不支持，需要扣电池");
                }
            } else {
                // Retry only while still connected and under maxNotifyRetries. Otherwise report
                // onFailure.
                if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)) {  //连接状态才重试
                    // For example, if maxNotifyRetries were 3, failures one and two would each
                    // queue a retry and the third would fall through to onFailure. Removing any
                    // queued retry first keeps at most one pending when failures arrive quickly.
                    if (notifyFailCount < maxNotifyRetries) {
                        LogUtils.e(TAG, desc + " ----> 重试");
                        handler.removeMessages(retryMessageWhat);
                        handler.sendEmptyMessageDelayed(retryMessageWhat, 500);
                        return;
                    }
                }
                LogUtils.e(TAG, desc + " ----> error");
                if (statusListener != null) {
                    statusListener.onFailure("M1NewHTScale onNotifyFailure=" + exception.getDescription());

                }

            }
        }

        @Override
        public void onCharacteristicChanged(byte[] data) {
            String dataStr = HexUtil.formatHexString(data);
            LogUtils.d(TAG, " onCharacteristicChanged " + dataStr);
            // The command is the first byte, taken as the first two hex characters and uppercased
            // so comparisons against literals like "A4" match.
            String command = dataStr.substring(0, 2).toUpperCase();

            if (!dataReceived) {
                if (command.equals("A4")) {
                    // Needs at least 17 bytes, the same guard parseFeatureData uses before reading
                    // index 16.
                    if (data.length > 16) {

                        byte[] weightByteHigh = new byte[1];
                        System.arraycopy(data, 4, weightByteHigh, 0, 1);

                        byte[] weightByteLow = new byte[1];
                        System.arraycopy(data, 5, weightByteLow, 0, 1);

                        // Latched before the range checks, so a rejected weight also ends A4
                        // handling for this frame sequence.
                        dataReceived = true;
                        // Big-endian tenths: bytes 0x02 0x58 give 600, which is 60.0.
                        float weight = (ByteUtils.toUnsignedInt(weightByteHigh) << 8 | ByteUtils.toUnsignedInt(weightByteLow)) / 10.0F;
                        // Every branch still sends an acknowledgement and then parses the frame,
                        // because sendMeasureResult always calls parseFeatureData. Only the status
                        // byte of the acknowledgement differs.
                        if (weight > 90) {
                            sendMeasureResult(false, data);
                            return;
                        } else if (weight < 3) {
                            sendMeasureResult(false, data);
                            return;
                        } else if (weight == 6553.5f) {
                            sendMeasureResult(false, data);
                            return;
                        } else {
                            sendMeasureResult(true, data);
                        }
                    }
                }
            }
            // B1 answers the user-parameter write. A nonzero status at data[2] latches
            // dataReceived, so no later A4 frame is processed, and reports onMeasureError.
            if (command.equals("B1")) {
                LogUtils.d(TAG, "APP下发用户参数成功命令成功 " + (data[2] == 0x00));
                if (data[2] != 0x00) {//成功0  失败非0
                    dataReceived = true;
                    if (statusListener != null) {
                        statusListener.onMeasureError("用户参数错误");
                    }
                }
            }
            // B2 and B3 replies are only logged and change no state.
            if (command.equals("B2")) {
                LogUtils.d(TAG, "读取用户参数命令成功 " + HexUtil.formatHexString(data) + "，身高=" + data[2] + ",age=" + data[3] + ",性别=" + data[4]);
            }
            if (command.equals("B3")) {
                LogUtils.d(TAG, "重新计算用户测量数据命令 " + (data[2] == 0x00));
            }
        }
    };

    /**
     * Decodes a feature frame laid out as weight in tenths at bytes 2–3, moisture in tenths at
     * 6–7, raw resistance at 8–9 and visceral fat at 16, all unsigned big-endian. It clears
     * dataReceived first so that the next A4 frame is handled again.
     */
    final void parseFeatureData(byte[] data) {
        if (data.length > 16) {
            dataReceived = false;

            //体重
            byte[] weightByteHigh = new byte[1];
            System.arraycopy(data, 2, weightByteHigh, 0, 1);

            byte[] weightByteLow = new byte[1];
            System.arraycopy(data, 3, weightByteLow, 0, 1);


            float weight = (ByteUtils.toUnsignedInt(weightByteHigh) << 8 | ByteUtils.toUnsignedInt(weightByteLow)) / 10.0F;

            byte[] resistanceHigh = new byte[1];
            System.arraycopy(data, 8, resistanceHigh, 0, 1);

            byte[] resistanceLow = new byte[1];
            System.arraycopy(data, 9, resistanceLow, 0, 1);


            // Raw integer, not scaled: 0x01 0xF4 gives 500.
            float resistance = ByteUtils.toUnsignedInt(resistanceHigh) << 8 | ByteUtils.toUnsignedInt(resistanceLow);

            //M1 新的HT算法阻抗数据
            LogUtils.d(TAG, "读特征值数据成功 data=" + HexUtil.formatHexString(data) + "\n,weight=" + weight + ",阻抗值=" + resistance);

            byte[] moisturePercent = new byte[1];
            System.arraycopy(data, 6, moisturePercent, 0, 1);

            byte[] moisturePercent2 = new byte[1];
            System.arraycopy(data, 7, moisturePercent2, 0, 1);

            float moisturePercentFloat = (ByteUtils.toUnsignedInt(moisturePercent) << 8 | ByteUtils.toUnsignedInt(moisturePercent2)) / 10.0F;


            byte[] visceralFatByte = new byte[1];
            System.arraycopy(data, 16, visceralFatByte, 0, 1);
            float visceralFatFloat = ByteUtils.toUnsignedInt(visceralFatByte);

            EvaluationResultBean result = new EvaluationResultBean();
            result.setWeight(weight);
            result.setResistance(resistance);
            result.setVisceralFatPercentage(visceralFatFloat);
            result.setWaterPercentage(moisturePercentFloat);

            // Both bytes are unsigned, so the only values caught here are 0 and 0xFFFF (65535).
            // These go to onMeasureError instead of onResult.
            if ((resistance <= 0 || resistance >= 65535)) {
                if (statusListener != null) {
                    statusListener.onMeasureError("M1NewHTScale resistance :" + resistance);
                }
            } else {
                if (statusListener != null) {
                    statusListener.onResult(8, result);
                }
            }
        }
    }

    /**
     * Used for user-information writes from sendUserInfo. Each failure increments writeFailCount
     * and resends the A1 packet, after sendUserInfo's 500 ms delay, while the device is connected
     * and under maxWriteRetries; otherwise onFailure is reported.
     */
    BleWriteCallback writeCallback = new BleWriteCallback() {
        @Override
        public void onWriteFailure(BleException exception) {
            if (cancelled)
                return;
            state = 4;
            LogUtils.d(TAG, " onWriteFailure  " + exception.toString());
            CrashReport.postCatchedException(new IllegalArgumentException("M2 onWriteFailure  " + exception.toString()));

            writeFailCount++;
            if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice) && writeFailCount < maxWriteRetries) {
                sendUserInfo(0xA1);
            } else {
                if (statusListener != null) {
                    statusListener.onFailure(" onWriteFailure  " + exception.toString());
                }
            }
        }

        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            if (cancelled)
                return;
            LogUtils.d(TAG, "onWriteSuccess " + HexUtil.formatHexString(justWrite));
            state = 5;
        }
    };

    /**
     * Besides clearing queued retries and writes, it unregisters the notify and write callbacks in
     * BleManager, so no late notification reaches this instance.
     */
    @Override
    public void release() {
        super.release();
        handler.removeCallbacksAndMessages(null);
        BleManager.getInstance().removeNotifyCallback(bleDevice, BleUuids.NOTIFY_UUID);
        BleManager.getInstance().removeWriteCallback(bleDevice, BleUuids.WRITE_UUID);
    }

    @Override
    public void cancel() {
        // Clears queued retries and delayed writes but leaves the BleManager callbacks registered;
        // the cancelled checks absorb any callback that still arrives.
        super.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Counters and dataReceived are reset before notify is requested, so failure counting starts
     * fresh. The user-info write is only posted with a delay, so the notify request is issued
     * first.
     */
    @Override
    public void begin(BleDevice bleDevice, User user, ScaleStatusListener statusListener) {
        super.begin(bleDevice, user, statusListener);
        notifyFailCount = 0;
        writeFailCount = 0;
        dataReceived = false;
        enableNotify();
        sendUserInfo(0xA1);
        state = 0;
    }

    /**
     * Shared by begin and the retry handler, and it always registers the same notifyCallback, so
     * retries keep the same failure counting.
     */
    private void enableNotify() {
        BleManager.getInstance().notify(bleDevice, BleUuids.SERVICE_UUID, BleUuids.NOTIFY_UUID, notifyCallback);
    }

    /**
     * 写入测量结果回传指令，写入结束后解析特征值数据
     */
    private void sendMeasureResult(boolean result, final byte[] data) {
        LogUtils.d("M1NewHTScale", "写入回传信息：测量信息-" + result);
        // Packet layout is header 0xB4, length 0x04, status (0 accept, 1 reject) and an XOR
        // checksum of the first three bytes. For an accept that is 0xB4 ^ 0x04 ^ 0x00 = 0xB0.
        final byte[] writeData = new byte[]{(byte) 0xB4, (byte) 0x04, (byte) (result ? 0x00 : 0x01), 0x00};
        writeData[3] = (byte) (writeData[0] ^ writeData[1] ^ writeData[2]);
        // Posted 500 ms later on the main handler, so a cancel before then removes the write, and
        // the frame is never parsed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance().write(bleDevice, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID, writeData, new BleWriteCallback() {
                    @Override
                    public void onWriteFailure(BleException exception) {
                        if (cancelled)
                            return;
                        LogUtils.d("M1NewHTScale", " onWriteFailure  " + exception.toString());
                        // The frame is parsed even when the acknowledgement fails, so a result
                        // still reaches the listener.
                        parseFeatureData(data);
                    }

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        if (cancelled)
                            return;
                        LogUtils.d("M1NewHTScale", "onWriteSuccess " + HexUtil.formatHexString(justWrite));
                        parseFeatureData(data);
                    }
                });
            }
        }, 500);
    }

    /**
     * Builds a fixed sample packet and checks its checksum formula: 0x06 ^ 0xA1 ^ 0xAA ^ 0x1D ^
     * 0x01 = 0x11, which it prints next to the literal 0x11 for comparison.
     */
    public static void printSampleChecksum(String[] args) {
        byte header = (byte) 0xA1;
        byte[] bytes = new byte[]{header, 0x06, (byte) 0xAA, 0x1D, 1, 0x11};
        bytes[5] = (byte) (bytes[0x01] ^ header ^ bytes[0x02] ^ bytes[0x03] ^ bytes[0x04]);
        System.out.print(HexUtil.formatHexString(bytes) + "," + "0x11=" + 0x11);
    }

    /**
     * Packet layout is header, 0x06, height, age, sex flag, and an XOR checksum of bytes 0–4. The
     * header argument replaces byte 0, and the callers shown pass 0xA1.
     */
    private void sendUserInfo(int header) {
        byte[] bytes = new byte[]{(byte) 0xA1, 0x06, (byte) 0xAA, 0x1D, 1, 0x11};
        bytes[0] = (byte) header;
        // Sex 0 maps to flag 1 and every other value maps to 0.
        if (user.getSex() == 0) {
            bytes[4] = 1;
        } else {
            bytes[4] = 0;
        }
        // byteValue keeps only the low 8 bits, so a height of 300 is sent as 44. Height 170
        // (0xAA), age 29 (0x1D) and flag 1 reproduce the sample checksum 0x11.
        bytes[3] = Integer.valueOf(user.getAge()).byteValue();
        bytes[2] = Integer.valueOf(user.getHeight()).byteValue();
        bytes[5] = (byte) (bytes[1] ^ bytes[2] ^ bytes[3] ^ bytes[4] ^ header);  //异或校验

        LogUtils.d(TAG, "写入用户信息 :" + user.toString() + " : " + HexUtil.formatHexString(bytes));
        final byte[] userInfo = bytes;
        // Delayed by 500 ms so the notify request from begin goes first; the result is handled by
        // writeCallback, which may call this method again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance().write(bleDevice, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID, userInfo, writeCallback);
            }
        }, 500);
    }

    /**
     * Builds the same layout with header 0xA3 and writes it with its own callback. On failure it
     * reports to the crash reporter and falls back to the A1 packet through sendUserInfo while the
     * device is connected, otherwise it reports onFailure. Success is only logged.
     */
    private void sendUserInfoFallback() {
        byte header = (byte) 0xA3;
        byte[] bytes = new byte[]{header, 0x06, (byte) 0xAA, 0x1D, 1, 0x11};
        if (user.getSex() == 0) {
            bytes[4] = 1;
        } else {
            bytes[4] = 0;
        }
        bytes[3] = Integer.valueOf(user.getAge()).byteValue();
        bytes[2] = Integer.valueOf(user.getHeight()).byteValue();
        bytes[5] = (byte) (bytes[1] ^ bytes[2] ^ bytes[3] ^ bytes[4] ^ header);  //异或校验

        final byte[] userInfo = bytes;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance().write(bleDevice, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID, userInfo, new BleWriteCallback() {
                    @Override
                    public void onWriteFailure(BleException exception) {
                        LogUtils.d(" onWriteFailure  " + exception.toString());
                        CrashReport.postCatchedException(new IllegalArgumentException("M1NewHTScale onWriteFailure  " + exception.toString()));
                        if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)) {
                            sendUserInfo(0xA1);
                        } else {
                            if (statusListener != null) {
                                statusListener.onFailure("M1NewHTScale onWriteFailure  " + exception.toString());
                            }
                        }
                    }

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        LogUtils.d("onWriteUserInfoSuccess " + HexUtil.formatHexString(justWrite));
                    }
                });
            }
        }, 500);
    }
}
