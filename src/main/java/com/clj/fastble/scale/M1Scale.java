/*
 * Runs a measurement session with a scale on the M1 service and characteristics. begin only
 * enables notifications; the user packet is written when the scale sends a packet whose bytes 2
 * and 3 are zero with a nonzero weight, and a full result packet is parsed by BodyScaleDataParser
 * and reported to the status listener. Notify and write failures are retried after 500 ms through
 * a main-thread handler while the device is connected and the counters allow it. One shared
 * instance holds the handler and callbacks, so cancel and release drop pending delayed tasks.
 */
package com.clj.fastble.scale;

import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.BleManager;
import com.clj.fastble.BleUuids;
import com.clj.fastble.BodyScaleDataParser;
import com.clj.fastble.EvaluationResultBean;
import com.clj.fastble.User;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;

public class M1Scale extends BaseScale {

    private static final String TAG = "M1Scale";

    private M1Scale() {

    }

    private static final M1Scale instance = new M1Scale();

    public static M1Scale getInstance() {
        return instance;
    }


    /**
     * Main-looper handler used only to delay notify retries and user writes by 500 ms.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    BleNotifyCallback notifyCallback = new BleNotifyCallback() {
        @Override
        public void onCharacteristicChanged(byte[] data) {
            LogUtils.d("BLE_RESULT", "M1Scale 大白读特征值数据成功");
            // Once cancelled, incoming packets are logged and then ignored.
            if (cancelled) {
                return;//销毁状态
            }
            try {
                EvaluationResultBean evaluationResultBean = parseData(data);
                // parseData returns null for weight-only and handshake packets, which produce no
                // listener callback.
                if (evaluationResultBean != null) {
                    // A parsed result with a water percentage below 1 is reported as a measurement
                    // error instead of result code 1.
                    if (evaluationResultBean.getWaterPercentage() < 1) {
                        if (statusListener != null) {
                            statusListener.onMeasureError("阻抗值太高=255");
                        }
                    } else {
                        if (statusListener != null) {
                            statusListener.onResult(1, evaluationResultBean);
                        }
                    }

                }
            } catch (Exception e) {
                // Any exception from parsing, for example reading byte 0 of an empty packet, goes
                // to the crash reporter and to the listener as a failure.
                e.printStackTrace();
                CrashReport.postCatchedException(e);
                if (statusListener != null) {
                    statusListener.onFailure("M1 parse error " + e.toString());
                }
            }

        }

        @Override
        public void onNotifyFailure(BleException exception) {
            if (cancelled) {
                return;//销毁状态
            }
            state = 1;
            // The message is built before the increment, so it shows the number of earlier
            // failures.
            String errorMsg = "MI onNotifyFailure " + exception.toString() + " countNotifyNub：" + notifyFailCount;
            LogUtils.e(TAG, errorMsg);
            CrashReport.postCatchedException(new IllegalArgumentException(errorMsg));
            notifyFailCount++;
            // Checked first, so a sixth failure ends retries with onMeasureError.
            if (notifyFailCount > 5) {
                if (statusListener != null) {
                    statusListener.onMeasureError("notify不支持，需要扣电池");
                }
                return;
            }
            // Uses <= here, so retries continue up to maxNotifyRetries within the five-failure
            // cap; each retry posts its own runnable.
            if (bleDevice!=null && BleManager.getInstance().isConnected(bleDevice) && notifyFailCount <= maxNotifyRetries) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enableNotify();
                    }
                },500);
                return;
            }
            if (statusListener != null) {
                statusListener.onFailure(errorMsg);
            }
        }

        @Override
        public void onNotifySuccess() {
            LogUtils.d("BLE_RESULT", "M1Scale : onNotifySuccess");
            // State codes in this file: 0 at begin, 1 notify failure, 2 notify success, 3 user
            // write queued, 4 write failure, 5 write success.
            state = 2;
        }
    };

    private void enableNotify() {
        BleManager.getInstance().notify(bleDevice, BleUuids.M1_SERVICE_UUID, BleUuids.M1_NOTIFY_UUID, notifyCallback);
    }

    BleWriteCallback writeCallback = new BleWriteCallback() {
        @Override
        public void onWriteFailure(BleException exception) {
            if (cancelled) {
                return;//销毁状态
            }
            state = 4;
            LogUtils.d("BLE_RESULT", "M1 onWriteFailure  " + exception.toString());
            writeFailCount++;
            CrashReport.postCatchedException(new IllegalArgumentException("M1 onWriteFailure  " + exception.toString()));
            // Resends the user packet while connected and below maxWriteRetries; otherwise
            // onFailure is reported.
            if (bleDevice!=null && BleManager.getInstance().isConnected(bleDevice) && writeFailCount < maxWriteRetries) {
                writeUserInfo(user);
                return;
            }
            if (statusListener != null) {
                statusListener.onFailure("M1 onWriteFailure  " + exception.toString());
            }
        }

        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            LogUtils.d("BLE_RESULT", "M1Scale" + "onWriteSuccess");
            state = 5;
        }
    };

    /**
     * Callers pass the session's user field. The packet comes from BodyScaleDataParser and is
     * written 500 ms later with writeCallback.
     */
    private void writeUserInfo(final User user) {
        LogUtils.d("M1Scale", "准备写入的用户信息  " + user.toString());
        state = 3;
        final byte[] data = BodyScaleDataParser.buildUserInfoPacketA(user);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance().write(bleDevice, BleUuids.M1_SERVICE_UUID, BleUuids.M1_WRITE_UUID, data, writeCallback);
            }
        },500);
    }

    @Override
    public void release() {
        super.release();
        handler.removeCallbacksAndMessages(null);
        BleManager.getInstance().removeNotifyCallback(bleDevice, BleUuids.M1_NOTIFY_UUID);
        BleManager.getInstance().removeWriteCallback(bleDevice, BleUuids.M1_WRITE_UUID);
    }

    @Override
    public void cancel() {
        super.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void begin(BleDevice mBleDevice, User user, ScaleStatusListener iScaleStatus) {
        super.begin(mBleDevice, user, iScaleStatus);
        // No user packet is written here; parseData sends it once the scale's handshake packet
        // arrives.
        enableNotify();
        // Counters are shared by every session of the singleton, so they are cleared here.
        notifyFailCount = 0;
        writeFailCount = 0;
        state = 0;
    }

    /**
     * A high nibble of 0x1 in byte 0 marks a weight packet that is only logged; bytes 2 and 3 both
     * zero mark a handshake packet with the weight in bytes 4 and 5; anything else is parsed in
     * full. Only the last case returns a result.
     */
    public EvaluationResultBean parseData(byte[] srcData) {
        EvaluationResultBean evaluationResultBean = null;
        if (srcData != null) {
            // Keeps only the high nibble, so 0x1A becomes 0x10.
            int value1 = srcData[0] & 0xf0;
            LogUtils.d(TAG, "接收老秤数据 srcData" + BodyScaleDataParser.bytesToHex(srcData));
            if (value1 == 0x10) {
                LogUtils.d(TAG, "weight" + BodyScaleDataParser.decodeWeight(srcData));
            } else if (srcData!=null && srcData.length>4 && srcData[2]==0 && srcData[3]==0) {
                // A handshake packet of exactly 5 bytes is ignored and returns null.
                if(srcData.length>5){
                    // Unsigned big-endian tenths: bytes 0x02 and 0x9E give 2 * 256 + 158 = 670, so
                    // 67.0.
                    float weight =(float) ((0x00FF&srcData[4])*256+(0x00FF&srcData[5]))/10;
                    if(weight==0){
                        LogUtils.d("weight == 0");
                        return null;
                    }
                    // Each handshake packet with a nonzero weight sends the user packet again.
                    writeUserInfo(user);
                }
            } else {
                evaluationResultBean = BodyScaleDataParser.parseRawBytes(srcData, user);
            }
        }
        return evaluationResultBean;
    }

}
