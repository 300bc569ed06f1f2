/*
 * Runs one BLE body-scale session. begin subscribes to the notify characteristic and, 500 ms
 * later, writes a user-parameter frame made of command, length, height, age, sex and an XOR
 * checksum. Each notification is routed by its first byte. A long A4 frame triggers a delayed
 * acknowledgement write and then parseMeasurement, which reports weight and resistance to the
 * listener. B1, B2 and B3 frames report or log the scale's replies to parameter commands. Notify
 * and write failures are retried through the main-looper handler or by re-sending the user frame,
 * bounded by the base class's counters, and release clears pending handler work and the manager's
 * registered callbacks.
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

public class M2Scale extends BaseScale {

    private static final String TAG = "M2ScaleXH";
    private static final M2Scale INSTANCE = new M2Scale();
    /**
     * Message code for a pending notify retry. Only this code makes the handler call enableNotify,
     * and removeMessages uses it so that at most one retry waits at a time.
     */
    private int retryMessageWhat = 10010;

    private M2Scale() {
    }

    public static M2Scale getInstance() {
        return INSTANCE;
    }

    /**
     * Bound to the main looper, so the delayed writes and the notify retries all run on the main
     * thread; release and cancel empty its queue.
     */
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
     * Gates A4 handling so that one accepted frame sends one reply. It is set when an A4 frame is
     * accepted or when B1 reports a rejection. begin and the start of parseMeasurement clear it,
     * so an A4 frame arriving after parsing has begun is handled again.
     */
    private boolean measureDone;

    /**
     * Needs at least 10 bytes, for indexes 2, 3, 8 and 9; its only caller passes A4 frames longer
     * than 16 bytes. Weight and resistance are each read as two bytes, high byte first.
     */
    final void parseMeasurement(byte[] bytes) {
        measureDone = false;
        byte[] bodyFat1 = new byte[1];
        System.arraycopy(bytes, 2, bodyFat1, 0, 1);
        byte[] bodyFat2 = new byte[1];
        System.arraycopy(bytes, 3, bodyFat2, 0, 1);
        // Example: if ByteUtils yields 2 and 88 for bytes 2 and 3, int_1 is 2<<8|88 = 600, and
        // weight becomes 60.0.
        int int_1 = (ByteUtils.bytesToInt(bodyFat1) << 8 | ByteUtils.bytesToInt(bodyFat2));
        float weight = int_1 / 10.0f;

        byte[] v1 = new byte[1];
        System.arraycopy(bytes, 8, v1, 0, 1);

        byte[] v2 = new byte[1];
        System.arraycopy(bytes, 9, v2, 0, 1);

        int resistance = ByteUtils.bytesToInt(v1);
        int resistance2 = ByteUtils.bytesToInt(v2);
        // Resistance is built the same way from bytes 8 and 9 and kept as a float for
        // EvaluationResultBean.
        float shi = (resistance << 8 | resistance2);

        LogUtils.d(TAG, "读特征值数据成功 data=" + HexUtil.formatHexString(bytes) + "\n,weight=" + weight + ",阻抗值=" + shi);
        EvaluationResultBean data = new EvaluationResultBean();
        data.setWeight(weight);
        data.setResistance(shi);
        // The bounds are exclusive, so a resistance of 0 or 65535 goes to onMeasureFailed; any
        // value in between is reported with result code 10.
        if (shi > 0 && shi < 0xffff) {
            if (statusListener != null) {
                statusListener.onResult(10, data);
            }
        } else {
            if (statusListener != null) {
                statusListener.onMeasureFailed("M2ScaleXH resistance <=0");
            }
        }
    }

    /**
     * Builds a frame with sendUserInfo's layout and fixed values, then prints it. The checksum
     * works out as a1^06=a7, a7^aa=0d, 0d^1d=10 and 10^01=11, so the printed hex ends in 11,
     * followed by ",0x11=17".
     */
    public static void printTestFrame(String[] argv) {
        byte frame[] = new byte[6];

        frame[0] = (byte) 0xa1;
        frame[1] = (byte) 0x06;
        frame[2] = (byte) 0xaa;
        frame[3] = (byte) 0x1d;
        frame[4] = (byte) 0x01;
        frame[5] = (byte) (frame[0] ^ frame[2] ^ frame[1] ^ frame[3] ^ frame[4]);
        System.out.print(HexUtil.formatHexString(frame) + ",0x11=" + 0x11);
    }

    /**
     * Called from begin and from the handler's retry message; each call subscribes again with the
     * same notifyCallback.
     */
    private void enableNotify() {
        // 设置Notify
        BleManager.getInstance().notify(bleDevice, BleUuids.M2_SERVICE_UUID,
                BleUuids.M2_NOTIFY_UUID, notifyCallback);
    }

    /**
     * Acknowledgement frame: b4, 04, a status byte that is 0 on success and 1 otherwise, then an
     * XOR checksum. For success the frame is b4 04 00 b0.
     */
    private void sendMeasureReply(final boolean success, final byte[] bytes) {
        LogUtils.d(TAG, "写入回传信息：测量信息-" + success);

        final byte[] frame = new byte[4];
        frame[0] = (byte) 0xb4;
        frame[1] = (byte) 0x04;
        frame[2] = (byte) (!success ? 1 : 0);
        frame[3] = (byte) (frame[0] ^ frame[1] ^ frame[2]);

        // The write is issued 500 ms later on the main looper, and bytes is captured so that the
        // frame can be parsed once the write settles.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance().write(bleDevice, BleUuids.M2_SERVICE_UUID,
                        BleUuids.M2_WRITE_UUID, frame, new BleWriteCallback() {

                            @Override
                            public void onWriteFailure(BleException exception) {
                                // Both outcomes of the reply write parse the measurement, so a
                                // failed acknowledgement still delivers the result unless the
                                // scale has been released.
                                if (released) {
                                    return;
                                }
                                LogUtils.d(TAG, "onWriteFailure  " + exception.toString());
                                parseMeasurement(bytes);
                            }

                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                if (released) {
                                    return;
                                }
                                LogUtils.d(TAG, "onWriteSuccess " + HexUtil.formatHexString(justWrite));
                                parseMeasurement(bytes);
                            }
                        });
            }
        }, 500);
    }

    BleNotifyCallback notifyCallback = new BleNotifyCallback() {

        @Override
        public void onNotifySuccess() {
            if (released) {
                return;
            }
            // State codes used here: 0 set in begin, 1 notify failed, 2 notify ready, 4 write
            // failed, 5 write done.
            state = 2;
            LogUtils.d(TAG, " onNotifySuccess");
        }

        @Override
        public void onNotifyFailure(BleException exception) {
            if (released) {
                return;
            }
            state = 1;
            String string = " onNotifyFailure " + exception.toString();
            // Every failure is reported, including those that are then retried.
            CrashReport.postCatchedException(new IllegalArgumentException(string));

            notifyRetryCount = notifyRetryCount + 1;
            // Whichever limit comes first ends retrying. More than five failures gives
            // onMeasureFailed. Reaching maxNotifyRetries, a null device or a lost connection gives
            // onError.
            if (notifyRetryCount > 5) {
                if (statusListener != null) {
                    statusListener.onMeasureFailed("notify不支持，需要扣电池");

                }
                return;
            }
            if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice) && notifyRetryCount < maxNotifyRetries) {
                LogUtils.e(TAG, string + " ----> 重试");

                // Dropping any queued retry before queueing a new one keeps failures from stacking
                // several enableNotify calls.
                handler.removeMessages(retryMessageWhat);
                handler.sendEmptyMessageDelayed(retryMessageWhat, 500);
            } else {
                LogUtils.e(TAG, string + " ----> error");

                if (statusListener != null) {
                    statusListener.onError("M2ScaleXH onNotifyFailure=" + exception.getDescription());
                }
            }
        }

        @Override
        public void onCharacteristicChanged(byte[] bytes) {
            // Null or empty notifications are ignored before the channel byte is read.
            if (bytes == null || bytes.length == 0) {
                return;
            }

            String data = HexUtil.formatHexString(bytes);
            LogUtils.d(TAG, " onCharacteristicChanged " + data);
            // The channel is the first byte's two hex characters in upper case, for example A4 or
            // B1.
            String channelId = ((String) data.substring(0, 2)).toUpperCase();
            // Only A4 frames longer than 16 bytes count, and only while measureDone is false.
            if (!measureDone && channelId.equals("A4") && bytes.length > 16) {
                byte[] index = new byte[1];
                System.arraycopy(bytes, 4, index, 0, index.length);

                byte[] status = new byte[1];
                System.arraycopy(bytes, 5, status, 0, status.length);

                // Set before the 500 ms reply delay, so repeated A4 frames in that window are
                // ignored.
                measureDone = true;
                sendMeasureReply(true, bytes);
            }

            if (channelId.equals("B1") && bytes.length > 2) {
                LogUtils.d(TAG, "APP下发用户参数成功命令成功 " + (bytes[2] == 0));
                // A non-zero byte 2 means the parameters were rejected. measureDone is then set so
                // that a later A4 frame is not parsed for this session.
                if (bytes[2] != 0) {
                    measureDone = true;
                    if (statusListener != null) {
                        statusListener.onMeasureFailed("用户参数错误");
                    }
                }
            }

            if (channelId.equals("B2") && bytes.length > 4) {
                LogUtils.d(TAG, "读取用户参数命令成功 " + HexUtil.formatHexString(bytes) + "，身高="
                        + bytes[2] + ",age=" + bytes[3] + ",性别=" + bytes[4]
                );
            }

            if (channelId.equals("B3") && bytes.length > 2) {
                LogUtils.d(TAG, "重新计算用户测量数据命令 " + (bytes[2] == 0));
            }

        }
    };

    /**
     * Frame layout: command, length 6, height, age, a sex flag (1 when getSex() is 0, otherwise
     * 0), and an XOR of the first five bytes. It is written 500 ms later through the shared
     * writeCallback.
     */
    private void sendUserInfo(final int command) {
        final byte[] frame = new byte[6];
        frame[0] = (byte) command;
        frame[1] = (byte) 0x06;
        if (mUser.getSex() == 0) {
            frame[4] = (byte) 1;
        } else {
            frame[4] = (byte) 0;
        }

        // byteValue keeps only the low 8 bits, so a height of 180 is sent as 0xb4, which Java
        // shows as -76.
        frame[3] = Integer.valueOf(mUser.getAge()).byteValue();
        frame[2] = Integer.valueOf(mUser.getHeight()).byteValue();
        frame[5] = (byte) (frame[0] ^ frame[1] ^ frame[2] ^ frame[3] ^ frame[4]);

        LogUtils.d(TAG, "写入用户信息 :" + mUser.toString() + " : " + HexUtil.formatHexString(frame));

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance().write(bleDevice, BleUuids.M2_SERVICE_UUID,
                        BleUuids.M2_WRITE_UUID, frame, writeCallback);
            }
        }, 500);
    }

    /**
     * Shared by every sendUserInfo call, so writeRetryCount counts failures across retries until
     * begin resets it.
     */
    BleWriteCallback writeCallback = new BleWriteCallback() {

        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            if (released) {
                return;
            }
            LogUtils.d(TAG, "onWriteSuccess " + HexUtil.formatHexString(justWrite));
            state = 5;
        }

        @Override
        public void onWriteFailure(BleException exception) {
            if (released) {
                return;
            }
            state = 4;
            LogUtils.d(TAG, " onWriteFailure  " + exception.toString());
            CrashReport.postCatchedException(new IllegalArgumentException("M2 onWriteFailure  " + exception.toString()));

            writeRetryCount = writeRetryCount + 1;
            // The retry always re-sends command 0xa1, whatever command the failed frame carried.
            if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice) && writeRetryCount < maxWriteRetries) {
                sendUserInfo(0xa1);
            } else {
                if (statusListener != null) {
                    statusListener.onError("M2ScaleXH onWriteFailure  " + exception.toString());
                }
            }
        }
    };

    /**
     * Same frame layout as sendUserInfo, with command a3 and its own callback. These callbacks do
     * not check released. A failure on a connected device falls back to sendUserInfo(0xa1) without
     * touching writeRetryCount.
     */
    private void sendUserInfoM1() {
        final byte[] frame = new byte[6];
        frame[0] = (byte) 0xa3;
        frame[1] = (byte) 0x06;
        if (mUser.getSex() == 0) {
            frame[4] = (byte) 1;
        } else {
            frame[4] = (byte) 0;
        }

        frame[3] = Integer.valueOf(mUser.getAge()).byteValue();
        frame[2] = Integer.valueOf(mUser.getHeight()).byteValue();
        frame[5] = (byte) (frame[0] ^ frame[1] ^ frame[2] ^ frame[3] ^ frame[4]);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance().write(bleDevice, BleUuids.M2_SERVICE_UUID,
                        BleUuids.M2_WRITE_UUID, frame, new BleWriteCallback() {

                            @Override
                            public void onWriteFailure(BleException exception) {
                                LogUtils.d(TAG, " onWriteFailure  " + exception.toString());
                                CrashReport.postCatchedException(new IllegalArgumentException("M1 onWriteFailure  " + exception.toString()));

                                if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)) {
                                    sendUserInfo(0xa1);
                                } else {
                                    if (statusListener != null) {
                                        statusListener.onError("M2ScaleXH onWriteFailure  " + exception.toString());
                                    }
                                }
                            }

                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                LogUtils.d(TAG, "onWriteUserInfoSuccess " + HexUtil.formatHexString(justWrite));
                            }
                        });
            }
        }, 500);
    }


    @Override
    public void release() {
        super.release();
        // Passing null removes every queued runnable and message, which drops the delayed writes
        // and notify retries that are still pending.
        handler.removeCallbacksAndMessages(null);
        BleManager.getInstance().removeNotifyCallback(bleDevice, BleUuids.M2_NOTIFY_UUID);
        BleManager.getInstance().removeWriteCallback(bleDevice, BleUuids.M2_WRITE_UUID);
    }

    @Override
    public void cancel() {
        super.cancel();
        // cancel empties the handler but leaves the notify and write callbacks registered with
        // BleManager.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void begin(BleDevice bleDevice, User user, ScaleStatusListener statusListener) {
        super.begin(bleDevice, user, statusListener);
        // Counters and measureDone are reset before any request is sent, so failures from an
        // earlier session do not count here.
        notifyRetryCount = 0;
        writeRetryCount = 0;
        measureDone = false;
        // The notify request is issued at once, and the user frame follows 500 ms later.
        enableNotify();
        sendUserInfo(0xa1);
        state = 0;
    }

}
