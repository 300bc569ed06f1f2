/*
 * Runs one measurement session with a body scale over BLE through a single shared instance. begin
 * resets the counters, subscribes to notifications, and after 500 ms on a main-looper handler
 * writes a six-byte A1 packet holding height, age, a sex flag and an XOR checksum. Notifications
 * are sorted by their first byte: an A4 packet leads to a B4 acknowledgement, and once that write
 * completes ResponseCallback hands the packet to parseMeasurement, which reports the result or an
 * error to the status listener. A B1 reply with a non-zero status ends the session with an error,
 * and B2 and B3 replies are only logged. Notify and write failures retry through the same handler
 * until their counters reach a limit, and cancel and release drop all queued handler work.
 */
package com.clj.fastble.scale;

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

public class M1NewScaleDevice extends BaseScale {
    private static final String TAG = "M1NewScale";

    /**
     * Every caller shares this instance, so measureDone, the handler and the failure counters are
     * shared too.
     */
    private static final M1NewScaleDevice INSTANCE = new M1NewScaleDevice();

    /**
     * Set by the first accepted A4 packet or by a B1 error. Later A4 packets are ignored until
     * parseMeasurement or begin clears it.
     */
    private boolean measureDone;//数据是否已解析

    /**
     * Message code used only for notify retries, so removeMessages can drop a queued retry without
     * touching the posted writes.
     */
    private int RETRY_WHAT = 10010;

    private M1NewScaleDevice() {
    }

    public static M1NewScaleDevice getInstance() {
        return INSTANCE;
    }

    /**
     * Bound to the main looper, so retries, user-info writes and B4 replies all run on the main
     * thread, and removeCallbacksAndMessages(null) drops every one of them.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == RETRY_WHAT) {
                enableNotify();
            }
        }
    };
    //立即测量读取数据
    BleNotifyCallback notifyListener = new BleNotifyCallback() {
        @Override
        public void onNotifySuccess() {
            // Callbacks that arrive after cancel are ignored so they cannot change state or call
            // the listener.
            if (cancelled) return;
            state = 2;
            LogUtils.d(TAG, " onNotifySuccess");
        }

        @Override
        public void onNotifyFailure(BleException exception) {
            if (cancelled) return;
            state = 1;
            String info = "M1NewScale onNotifyFailure " + exception.toString();
            CrashReport.postCatchedException(new IllegalArgumentException(info));
            notifyFailCount++;
            // On the sixth failure this reports a measure error and stops retrying, whatever
            // maxNotifyRetries holds.
            if (notifyFailCount > 5) {
                if (null != statusListener) statusListener.onMeasureError("notify不支持，需要扣电池");
                return;
            }
            // Removing any queued retry before sending a new one keeps at most one retry pending,
            // and it runs 500 ms later.
            if (null != bleDevice && BleManager.getInstance().isConnected(bleDevice) && notifyFailCount < maxNotifyRetries) {
                LogUtils.e(TAG, info + " ----> 重试");
                handler.removeMessages(RETRY_WHAT);
                handler.sendEmptyMessageDelayed(RETRY_WHAT, 500);
            } else {
                LogUtils.e(TAG, info + " ----> error");
                if (null != statusListener) {
                    statusListener.onFailure("M1NewScale onNotifyFailure=" + exception.getDescription());
                }
            }
        }

        @Override
        public void onCharacteristicChanged(byte[] data) {
            final String hex = HexUtil.formatHexString(data);
            LogUtils.d(TAG, " onCharacteristicChanged " + hex);
            // The header is the first byte as two hex digits, upper-cased so that it matches "A4"
            // or "B1". The packet needs at least one byte.
            String header = hex.substring(0, 2).toUpperCase();
            //指令校验
            if (!measureDone && header.equals("A4") && data.length > 16) {
                byte[] valueByteHig = new byte[1];
                System.arraycopy(data, 4, valueByteHig, 0, 1);
                byte[] valueByteLow = new byte[1];
                System.arraycopy(data, 5, valueByteLow, 0, 1);
                // Each branch below sends a B4 reply, and ResponseCallback then parses the packet
                // whether that write succeeds or fails, which clears this flag again.
                measureDone = true;
                // Byte 4 is the high byte and byte 5 the low byte, in tenths, so a combined 670
                // gives 67.0.
                float value = ((ByteUtils.bytesToInt(valueByteHig) << 8) | ByteUtils.bytesToInt(valueByteLow)) / 10.0f;
                //超出范围或无效值时回复失败
                if (value > 90.0f) {
                    sendMeasureReply(false, data);
                    return;
                }
                if (value < 3.0f) {
                    sendMeasureReply(false, data);
                    return;
                }
                if (value == 6553.5f) {
                    sendMeasureReply(false, data);
                    return;
                }
                // An in-range value is acknowledged with status 0x00.
                sendMeasureReply(true, data);
            }
            // B1 answers the A1 write, and byte 2 is zero on success. A non-zero status sets
            // measureDone, so later A4 packets are ignored, and reports an error.
            if (header.equals("B1")) {//APP下发用户参数成功命令成功
                LogUtils.d(TAG, "APP下发用户参数成功命令成功 " + (data[2] == 0));
                if (data[2] != 0) {
                    measureDone = true;
                    if (null != statusListener) statusListener.onMeasureError("用户参数错误");
                }
            }
            if (header.equals("B2")) {//读取用户参数命令成功

                // Height, age and sex are logged as signed Java bytes.
                LogUtils.d(TAG, "读取用户参数命令成功 " + HexUtil.formatHexString(data) + "，身高=" + data[2] + ",age=" + data[3] + ",性别=" + data[4]);
            }
            if (header.equals("B3")) {//重新计算用户测量数据命令
                LogUtils.d(TAG, "重新计算用户测量数据命令 " + (data[2] == 0));
            }
        }
    };

    /**
     * data 解析
     * 2-3 重量, 6-7 水分, 8-9 阻抗, 16 内脏脂肪
     */
    final void parseMeasurement(byte[] data) {
        // Cleared first so the next A4 packet can be accepted, even when the length check below
        // fails.
        measureDone = false;
        if (data.length > 16) {
            byte[] weightByteHig = new byte[1];
            System.arraycopy(data, 2, weightByteHig, 0, 1);
            byte[] weightByteLow = new byte[1];
            System.arraycopy(data, 3, weightByteLow, 0, 1);
            // Weight comes from bytes 2 (high) and 3 (low) in tenths, so 0x02 0xBC gives 700,
            // which is 70.0.
            float weight = ((ByteUtils.bytesToInt(weightByteHig) <<8) | ByteUtils.bytesToInt(weightByteLow))/10.0f;
            byte[] impedanceByteHig = new byte[1];
            System.arraycopy(data, 8, impedanceByteHig, 0, 1);
            byte[] impedanceByteLow = new byte[1];
            System.arraycopy(data, 9, impedanceByteLow, 0, 1);
            // Impedance from bytes 8 and 9 is kept unscaled.
            float resistance = (ByteUtils.bytesToInt(impedanceByteHig) <<8) | ByteUtils.bytesToInt(impedanceByteLow);
            LogUtils.d(TAG, "读特征值数据成功 data=" + HexUtil.formatHexString(data) + "\n,weight=" + weight + ",阻抗值=" + resistance);
            byte[] moistureByteHig = new byte[1];
            System.arraycopy(data, 6, moistureByteHig, 0, 1);
            byte[] moistureByteLow = new byte[1];
            System.arraycopy(data, 7, moistureByteLow, 0, 1);
            // Water comes from bytes 6 and 7, in tenths like the weight.
            float moisture = ((ByteUtils.bytesToInt(moistureByteHig) <<8) | ByteUtils.bytesToInt(moistureByteLow))/10.0f;
            byte[] whr = new byte[1];
            System.arraycopy(data, 16, whr, 0, 1);
            // The single byte 16 becomes the visceral fat value.
            float vivsceralRating = ByteUtils.bytesToInt(whr);
            EvaluationResultBean result = new EvaluationResultBean();
            result.setWeight(weight);
            result.setResistance(resistance);
            result.setVisceralFatPercentage(vivsceralRating);
            result.setWaterPercentage(moisture);
            // A result is reported only when resistance lies strictly between 0 and 65535, and
            // both ends count as an error. The 8 is passed as the first argument of onResult.
            if (resistance > 0f && resistance < 65535) {
                if (null != statusListener) statusListener.onResult(8, result);
            } else {
                if (null != statusListener) statusListener.onMeasureError(TAG + " resistance :" + resistance);
            }
        }
    }

    /**
     * Builds the template A1 packet and prints it with the checksum over bytes 0 to 4, the same
     * check sendUserInfo computes.
     */
    public static void printChecksum(String args[]) {
        byte[] userInfo = new byte[]{
                (byte) 0xA1, 0x06, (byte) 0xAA, 29, 1, 17
        };
        byte checksum = (byte) (userInfo[1] ^ userInfo[0] ^ userInfo[2] ^ userInfo[3] ^ userInfo[4]);
        userInfo[5] = checksum;
        System.out.print(HexUtil.formatHexString(userInfo) + ",0x11=" + (int) 0x11);
    }

    /**
     * Always registers the shared notifyListener, so a handler retry re-registers the same
     * callback.
     */
    private void enableNotify() {
        BleManager.getInstance().notify(bleDevice, BleUuids.SERVICE_UUID, BleUuids.NOTIFY_UUID, notifyListener);
    }

    /**
     *Stat Cmd  Data  Check
     * 0x00 为成功 0x01 为失败
     *    ：b4 04 00/01 b0/b1
     */
    private void sendMeasureReply(boolean success, final byte[] data) {
        LogUtils.d(TAG, "写入回传信息：测量信息-" + success);
        // Reply frame is B4 04, then the status, then a checksum over the first three bytes:
        // B4^04^00 gives B0 and B4^04^01 gives B1.
        byte[] bytes = new byte[4];
        bytes[0] = (byte) 0xB4;
        bytes[1] = 0x04;
        bytes[2] = (byte) (success ? 0x00 : 0x01);
        byte checkSum = (byte) (bytes[0] ^ bytes[1] ^ bytes[2]);
        bytes[3] = checkSum;
        // The write waits 500 ms. ResponseWriter carries the reply bytes and the received packet
        // for parsing afterwards.
        handler.postDelayed(new ResponseWriter(this, bytes, data), 500);
    }

    /**
     * 向秤写入用户信息
     *
     * @param stat 命令字，0xA1 下发用户参数
     */
    private void sendUserInfo(final int stat) {
        byte[] userInfo = new byte[]{
                (byte) 0xA1, 0x06, (byte) 0xAA, 29, 1, 17
        };
        // stat replaces the command byte. Bytes 2 to 5 are all replaced below, so only the length
        // byte 0x06 is kept from the template.
        userInfo[0] = (byte) stat;
        //【取性别】getSex() 为 0 时取值为 1，否则取值为 0。
        if (user.getSex() == 0) {
            userInfo[4] = 1;
        } else {
            userInfo[4] = 0;
        }
        //【取年龄】首先，需要换算成16进制数据再发送。
        userInfo[3] = Integer.valueOf(user.getAge()).byteValue();
        //【取身高】首先，需要换算成16进制数据再发送。
        userInfo[2] = Integer.valueOf(user.getHeight()).byteValue();
        //【取校验值】异或命令字计算校验
        byte checkSum = (byte) (userInfo[1] ^ userInfo[2] ^ userInfo[3] ^ userInfo[4] ^ stat);
        userInfo[5] = checkSum;
        LogUtils.d(TAG, "写入用户信息 :" + user.toString() + " : " + HexUtil.formatHexString(userInfo));
        //写数据
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance().write(bleDevice, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID, userInfo, writeCallback);
            }
        }, 500);
    }

    /**
     * Handles A1 writes: it records state and resends the packet on failure.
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
            // The packet is resent with the user's current values while the device is connected
            // and writeFailCount is below maxWriteRetries. Otherwise the failure goes to the
            // listener.
            if (null != bleDevice && BleManager.getInstance().isConnected(bleDevice) && writeFailCount < maxWriteRetries) {
                sendUserInfo(0xA1);
            } else {
                if (null != statusListener) statusListener.onFailure(" onWriteFailure  " + exception.toString());
            }
        }
    };

    /**
     * 向秤发送 A3 指令
     */
    private void sendUserInfoAlt() {
        // Builds the packet the same way as sendUserInfo, but with the command fixed at 0xA3.
        byte[] userInfo = new byte[]{
                (byte) 0xA3, 0x06, (byte) 0xAA, 29, 1, 17
        };
        //【取性别】getSex() 为 0 时取值为 1，否则取值为 0。
        if (user.getSex() == 0) {
            userInfo[4] = 1;
        } else {
            userInfo[4] = 0;
        }
        //【取年龄】首先，需要换算成16进制数据再发送。
        userInfo[3] = Integer.valueOf(user.getAge()).byteValue();
        //【取身高】首先，需要换算成16进制数据再发送。
        userInfo[2] = Integer.valueOf(user.getHeight()).byteValue();
        //【取校验值】异或A3计算校验
        byte checkSum = (byte) (userInfo[1] ^ userInfo[2] ^ userInfo[3] ^ userInfo[4] ^ 0xa3);
        userInfo[5] = checkSum;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Has its own callback: success only logs, and leaves state and the counters
                // unchanged.
                BleManager.getInstance().write(bleDevice, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID, userInfo, new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        LogUtils.d("onWriteUserInfoSuccess " + HexUtil.formatHexString(justWrite));
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        LogUtils.d(" onWriteFailure  " + exception.toString());
                        CrashReport.postCatchedException(new IllegalArgumentException("M1NewScale onWriteFailure  " + exception.toString()));
                        //写入失败时重新下发 A1
                        if (null != bleDevice && BleManager.getInstance().isConnected(bleDevice)) {
                            sendUserInfo(0xA1);
                        } else {
                            if (null != statusListener)
                                statusListener.onFailure("M1NewScale onWriteFailure  "+exception.toString());
                        }
                    }
                });
            }
        }, 500);
    }

    @Override
    public void release() {
        super.release();
        // Queued retries and delayed writes are dropped before the BLE callbacks are removed.
        handler.removeCallbacksAndMessages(null);
        BleManager.getInstance().removeNotifyCallback(bleDevice, BleUuids.NOTIFY_UUID);
        BleManager.getInstance().removeWriteCallback(bleDevice, BleUuids.WRITE_UUID);
    }

    @Override
    public void cancel() {
        super.cancel();
        // Only queued handler work is cleared here, and callbacks already in flight check
        // cancelled.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void begin(BleDevice mBleDevice, User user, ScaleStatusListener iScaleStatus) {
        super.begin(mBleDevice, user, iScaleStatus);
        // The counters and measureDone start fresh each session, because the instance is shared.
        notifyFailCount = 0;
        writeFailCount = 0;
        measureDone = false;
        // Notify is requested at once, while the A1 write waits 500 ms in the handler.
        enableNotify();
        sendUserInfo(0xA1);
        // state is reset only after the notify request and the A1 write have been scheduled.
        state = 0;
    }
}
