/*
 * Runs a Bluetooth LE body-composition scale session through BleManager. begin subscribes to the
 * notify characteristic and, 500 ms later, writes a user-profile frame (sex, age, height) to the
 * write characteristic. Incoming notifications are dispatched on their first byte: an A4 frame
 * longer than 16 bytes triggers a B4 reply, and once that write completes, parseMeasurement
 * decodes weight, water, impedance and a visceral-fat byte and passes a result or an error to
 * statusListener. Delayed writes and notify retries all go through one main-looper Handler, which
 * cancel and release clear; most callbacks return early once cancelled is set.
 */
package com.clj.fastble.scale;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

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
 * Process-wide singleton. The one INSTANCE is reused across sessions, so begin resets the failure
 * counters and measureDone every time.
 */
public class M2Scale extends BaseScale {
    private final static String TAG = "M2HTScale";
    private static final M2Scale INSTANCE = new M2Scale();
    /**
     * Set when an A4 frame is accepted or a B1 reply reports an error, so later A4 frames are
     * ignored. parseMeasurement clears it after the reply write finishes, which re-arms the next
     * measurement.
     */
    private boolean measureDone;
    /**
     * Message code for delayed notify retries, which lets removeMessages drop only a pending
     * retry.
     */
    private int retryMessageWhat = 10010;

    private M2Scale() {
    }

    public static M2Scale getInstance() {
        return INSTANCE;
    }

    /**
     * 读取测量数据
     */
    final void parseMeasurement(byte[] value) {
        // Two-byte values are read big-endian: weight at bytes 2–3, water at 6–7 and impedance at
        // 8–9, plus one visceral-fat byte at 16, hence the length guard. Frames of 16 bytes or
        // fewer are dropped silently and leave measureDone unchanged.
        if (value.length > 16) {
            measureDone = false;
            byte[] weightBytes = new byte[1];
            System.arraycopy(value, 2, weightBytes, 0, 1);
            byte[] weightBytes1 = new byte[1];
            System.arraycopy(value, 3, weightBytes1, 0, 1);
            // The value is in tenths. A high byte of 2 and a low byte of 88 give (2 << 8) | 88 =
            // 600, i.e. 60.0.
            float weight = (float) (((ByteUtils.bytesToInt(weightBytes) << 8) | ByteUtils.bytesToInt(weightBytes1)) / 10.0f);

            byte[] resistanceBytes1 = new byte[1];
            System.arraycopy(value, 8, resistanceBytes1, 0, 1);
            byte[] resistanceBytes2 = new byte[1];
            System.arraycopy(value, 9, resistanceBytes2, 0, 1);
            float resistanceValue = (ByteUtils.bytesToInt(resistanceBytes1) << 8) | ByteUtils.bytesToInt(resistanceBytes2);

            LogUtils.d(TAG, "读特征值数据成功 data=" + HexUtil.formatHexString(value) + "\n,weight=" + weight + ",阻抗值=" + resistanceValue);

            byte[] waterBytes1 = new byte[1];
            System.arraycopy(value, 6, waterBytes1, 0, 1);
            byte[] waterBytes2 = new byte[1];
            System.arraycopy(value, 7, waterBytes2, 0, 1);
            float water = (float) (((ByteUtils.bytesToInt(waterBytes1) << 8) | ByteUtils.bytesToInt(waterBytes2)) / 10.0f);


            byte[] vfBytes = new byte[1];
            System.arraycopy(value, 16, vfBytes, 0, 1);
            float vf = (ByteUtils.bytesToInt(vfBytes));

            EvaluationResultBean result = new EvaluationResultBean();
            result.setWeight(weight);
            result.setResistance(resistanceValue);
            result.setVisceralFatPercentage(vf);
            result.setWaterPercentage(water);

            // An impedance of 0 or 65535 (all bits set) is treated as invalid and reported through
            // onMeasureError instead of a result. 6 is the code passed with a valid result.
            if (resistanceValue > 0 && resistanceValue < 65535) {
                if (statusListener != null) {
                    statusListener.onResult(6, result);
                }
            } else {
                if (statusListener != null) {
                    statusListener.onMeasureError("M2HTScale resistance :" + resistanceValue);
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == retryMessageWhat) {
                enableNotify();
            }
        }
    };

    /**
     * 打开读取测量数据通道
     */
    private void enableNotify() {
        // Results arrive in notifyCallback, which calls this again through the handler when the
        // subscription fails.
        BleManager.getInstance().notify(bleDevice, BleUuids.SERVICE_UUID, BleUuids.NOTIFY_UUID, notifyCallback);
    }

    /**
     * Acknowledges a measurement frame as B4 04 status checksum, with status 0 for accepted and 1
     * for rejected, so the XOR checksum is B0 or B1. The write is posted 500 ms later. Either
     * write outcome goes on to parseMeasurement, so the frame is decoded even when the reply
     * reports rejection or the write fails.
     */
    private void sendMeasureReply(boolean isSuccess, byte[] value) {
        LogUtils.d(TAG, "写入回传信息：测量信息-" + isSuccess);
        final byte[] reply = new byte[4];
        reply[0] = (byte) 0xB4;
        reply[1] = (byte) 0x04;
        reply[2] = (byte) (isSuccess ? 0 : 1);
        // XOR checksum of the first three bytes
        reply[3] = (byte) (reply[0] ^ reply[1] ^ reply[2]);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance()
                        .write(bleDevice, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID, reply, new BleWriteCallback() {

                            @Override
                            public void onWriteFailure(BleException exception) {
                                if (cancelled) return;
                                LogUtils.d(TAG, " onWriteFailure  " + exception.toString());
                                parseMeasurement(value);
                            }

                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                if (cancelled) return;
                                LogUtils.d(TAG, "onWriteSuccess " + HexUtil.formatHexString(justWrite));
                                parseMeasurement(value);
                            }
                        });
            }
        }, 500);
    }

    /**
     * 发送用户信息
     */
    private void sendUserInfo(int requestType) {
        // The template bytes are overwritten: byte 0 with the command, 2 with height, 3 with age,
        // 4 with the sex flag (sex 0 becomes 1, any other value 0) and 5 with the checksum.
        // byteValue keeps only the low 8 bits, so a height of 170 goes out as 0xAA and values
        // above 255 wrap. For the template itself the checksum is A1^06^AA^1D^01 = 0x11.
        final byte[] frame = new byte[]{(byte) 0xA1, 0x06, (byte) 0xAA, (byte) 0x1D, 0x01, (byte) 0x11};
        frame[0] = (byte) requestType;
        if (user.getSex() == 0) {
            frame[4] = (byte) 0x01;
        } else {
            frame[4] = (byte) 0x00;
        }
        frame[3] = Integer.valueOf(user.getAge()).byteValue();
        frame[2] = Integer.valueOf(user.getHeight()).byteValue();
        // XOR checksum over the payload bytes and the command byte
        frame[5] = (byte) (frame[1] ^ frame[2] ^ frame[3] ^ frame[4] ^ requestType);
        LogUtils.d(TAG, "写入用户信息 :" + user.toString() + " : " + HexUtil.formatHexString(frame));

        // Posted 500 ms later. The shared writeCallback handles the outcome.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance()
                        .write(bleDevice, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID, frame, writeCallback);
            }

        }, 500);
    }

    @Override
    public void release() {
        super.release();
        // Pending delayed writes and any queued notify retry are dropped before the BLE callbacks
        // are unregistered, so none of them run afterwards.
        handler.removeCallbacksAndMessages(null);
        BleManager.getInstance().removeNotifyCallback(bleDevice, BleUuids.NOTIFY_UUID);
        BleManager.getInstance().removeWriteCallback(bleDevice, BleUuids.WRITE_UUID);
    }

    @Override
    public void cancel() {
        super.cancel();
        // Only pending handler work is dropped here. The notify and write callbacks stay
        // registered and rely on their cancelled checks.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void begin(BleDevice mBleDevice, User user, ScaleStatusListener iScaleStatus) {
        super.begin(mBleDevice, user, iScaleStatus);
        notifyFailCount = 0;
        writeFailCount = 0;
        measureDone = false;
        enableNotify();
        sendUserInfo(0xA1);
        // State 0 is written after both requests are issued. The callbacks set 1 or 2 for notify
        // and 4 or 5 for write.
        state = 0;
    }

    BleNotifyCallback notifyCallback = new BleNotifyCallback() {
        @Override
        public void onNotifySuccess() {
            if (cancelled) return;
            state = 2;
            LogUtils.d(TAG, " onNotifySuccess");
        }

        @SuppressLint("CheckResult")
        @Override
        public void onNotifyFailure(BleException exception) {
            if (cancelled) return;
            state = 1;
            String message = TAG + " onNotifyFailure " + exception.toString();
            CrashReport.postCatchedException(new IllegalArgumentException(message));
            // After more than five failures the channel is treated as unsupported and only
            // onMeasureError fires. Otherwise a missing or disconnected device, or reaching
            // maxNotifyRetries, reports onFailure, and any other case schedules one retry.
            if (++notifyFailCount > 5) {
                if (statusListener != null) {
                    statusListener.onMeasureError("notify不支持，需要扣电池");
                }
                return;
            }
            if (bleDevice == null || !BleManager.getInstance().isConnected(bleDevice) || notifyFailCount >= maxNotifyRetries) {
                LogUtils.e(TAG, message + " ----> error");
                if (statusListener != null) {
                    statusListener.onFailure(TAG + " onNotifyFailure" + "=" + exception.getDescription());
                }

            } else {
                LogUtils.e(TAG, message + " ----> 重试");
                // Removing first keeps at most one retry queued when failures arrive in quick
                // succession.
                handler.removeMessages(retryMessageWhat);
                handler.sendEmptyMessageDelayed(retryMessageWhat, 500);
            }
        }

        @Override
        public void onCharacteristicChanged(byte[] data) {
            LogUtils.d(TAG, " onCharacteristicChanged " + HexUtil.formatHexString(data));
            // The first byte, as two uppercase hex digits, selects the command. Each branch below
            // is checked on its own.
            String valueHex = HexUtil.formatHexString(data).substring(0, 2).toUpperCase();
            if (!measureDone && valueHex.equals("A4") && data.length > 16) {
                byte[] weightBytes1 = new byte[1];
                System.arraycopy(data, 4, weightBytes1, 0, 1);
                byte[] weightBytes2 = new byte[1];
                System.arraycopy(data, 5, weightBytes2, 0, 1);
                measureDone = true;
                // For this range check, weight comes from bytes 4 and 5, in tenths.
                float weight = (float) (((ByteUtils.bytesToInt(weightBytes1) << 8) | ByteUtils.bytesToInt(weightBytes2)) / 10.0f);
                // Readings above 90.0, below 3.0, or equal to 6553.5 (65535 / 10, all bits set)
                // are acknowledged as rejected. measureDone is already true, so repeats of the
                // frame are ignored until the reply write completes.
                if (weight > 90) {
                    sendMeasureReply(false, data);
                    return;
                } else if (weight < 3) {
                    sendMeasureReply(false, data);
                    return;
                } else if (weight == 6553.5f) {
                    sendMeasureReply(false, data);
                    return;
                }
                sendMeasureReply(true, data);
            }
            if (valueHex.equals("B1")) {
                LogUtils.d(TAG, "APP下发用户参数成功命令成功 " + (data[2] == 0x00));
                // A nonzero status in byte 2 rejects the user parameters. Setting measureDone
                // blocks any later A4 frame in this session.
                if (data[2] != 0x00) {
                    measureDone = true;
                    if (statusListener != null) {
                        statusListener.onMeasureError("用户参数错误");
                    }
                }
            }
            if (valueHex.equals("B2")) {
                // The bytes are logged as signed Java values, so a height of 170 appears as -86.
                LogUtils.d(TAG, "读取用户参数命令成功 " + HexUtil.formatHexString(data) + "，身高=" + data[2] + ",age=" + data[3] + ",性别=" + data[4]);
            }
            if (valueHex.equals("B3")) {
                LogUtils.d(TAG, "重新计算用户测量数据命令 " + (data[2] == 0x00));
            }
        }
    };
    /**
     * Handles writes of the A1 user frame from sendUserInfo. It sets state 4 on failure and 5 on
     * success.
     */
    BleWriteCallback writeCallback = new BleWriteCallback() {
        @Override
        public void onWriteFailure(BleException exception) {
            if (cancelled) return;
            state = 4;
            LogUtils.d(TAG, " onWriteFailure  " + exception.toString());
            CrashReport.postCatchedException(new IllegalArgumentException(
                    "M2 onWriteFailure  " + exception.toString()));
            writeFailCount++;
            // Each failed write resends the user info until maxWriteRetries is reached or the device
            // disconnects.
            if (bleDevice == null || !BleManager.getInstance().isConnected(bleDevice) || writeFailCount >= maxWriteRetries) {
                if (statusListener != null) {
                    statusListener.onFailure(" onWriteFailure  " + exception.toString());
                }

            } else {
                sendUserInfo(0xA1);
            }
        }

        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            if (cancelled) return;
            LogUtils.d(TAG, "onWriteSuccess " + HexUtil.formatHexString(justWrite));
            state = 5;
        }
    };

    /**
     * Same layout as sendUserInfo but with command A3 and no log line. Its own callback falls back
     * to an A1 frame while still connected, without counting failures, and reports onFailure once
     * the device is gone.
     */
    private void sendUserInfoM1() {
        final byte[] frame = new byte[]{(byte) 0xA3, 0x06, (byte) 0xAA, (byte) 0x1D, 0x01, (byte) 0x11};

        if (user.getSex() == 0) {
            frame[4] = (byte) 0x01;
        } else {
            frame[4] = (byte) 0x00;
        }
        frame[3] = Integer.valueOf(user.getAge()).byteValue();
        frame[2] = Integer.valueOf(user.getHeight()).byteValue();
        frame[5] = (byte) (frame[1] ^ frame[2] ^ frame[3] ^ frame[4] ^ 0xA3);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance()
                        .write(bleDevice, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID, frame, new BleWriteCallback() {
                            @Override
                            public void onWriteFailure(BleException exception) {
                                LogUtils.d(" onWriteFailure  " + exception.toString());
                                CrashReport.postCatchedException(new IllegalArgumentException(
                                        "M2HTScale onWriteFailure  " + exception.toString()));
                                if (bleDevice == null || !BleManager.getInstance().isConnected(bleDevice)) {
                                    if (statusListener != null) {
                                        statusListener.onFailure(TAG + " onWriteFailure  " + exception.toString());
                                    }
                                } else {
                                    sendUserInfo(0xA1);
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

    public static void printTestFrame(String[] args) {
        byte[] frame = new byte[]{(byte) 0xA1, 0x06, (byte) 0xAA, (byte) 0x1D, 0x01, 0x11};

        // frame[2] is sign-extended to 0xFFFFFFAA, so crc becomes the negative int 0xFFFFFF11. Its
        // low byte is still the expected 0x11, and the byte cast keeps only that byte.
        int crc = frame[1] ^ frame[2] ^ frame[3] ^ frame[4] ^ 0xA1;
        frame[5] = (byte) crc;

        String s = HexUtil.formatHexString(frame);
        // The frame is printed in hex, followed by 0x11 as the decimal 17.
        System.out.print(s + ",0x11=" + 0x11);
    }
}
