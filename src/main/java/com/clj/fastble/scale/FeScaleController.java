/*
 * Drives a Bluetooth LE body scale through one shared controller instance. begin subscribes to the
 * notify characteristic and, depending on the user's mode, queues a standby command or a
 * user-profile frame. Incoming frames are routed by their first byte: A4 frames carry a full
 * measurement that is acknowledged and parsed into an EvaluationResultBean, A6 frames carry a live
 * baby weight, and A7 frames report tray status, which is answered with an acknowledgement.
 * Outgoing frames are laid out as header, length, payload and XOR checksum, then posted to a
 * handler that issues the write. The cancelled, ignoreNotify, state and pendingData fields decide
 * which callbacks still act.
 */
package com.clj.fastble.scale;

import static com.dralerex.drasalor.android.lib_common.utils.ByteUtils.byteToInt;
import static com.dralerex.drasalor.android.lib_common.utils.ByteUtils.bytesToInt;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.clj.fastble.BleManager;
import com.clj.fastble.BleUuids;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.utils.HexUtil;
import com.clj.fastble.EvaluationResultBean;
import com.clj.fastble.User;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;

/**
 * A singleton, since the constructor is private; every caller shares the same handler, pendingData
 * and baby-weight tracking.
 */
public class FeScaleController extends BaseScale {

    private static final String TAG = "FEScale";
    public static final int LOCKED_FLAG = 0xa0; // 锁定
    public static final int ERROR_FLAG = 0x80;
    private static final byte STATE_IDLE = 0x00;
    private static final byte STATE_ACTIVE = 0x01;
    private static final byte DEFAULT_TYPE = 0x04;

    /**
     * Created eagerly, so the handler below binds to the Looper of the thread that first loads
     * this class; that thread must have a Looper.
     */
    private static final FeScaleController instance = new FeScaleController();
    public static Long defaultTimeout = 90000L;
    /**
     * Only message the handler reacts to; it re-subscribes notifications after a notify failure.
     */
    private int MSG_RETRY = 0x271a;
    private int MSG_TIMEOUT = 0x2725;
    /**
     * Writes and notify retries are all posted here, so they run one after another on this
     * looper's thread, in the order they were queued.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_RETRY) {
                // Re-subscribes with the same notifyCallback, so a retry keeps the frame routing
                // and failure counting unchanged.
                enableNotify();
            }
        }
    };
    final BleNotifyCallback notifyCallback = new BleNotifyCallback() {
        @Override
        public void onCharacteristicChanged(byte[] data) {

            String str = HexUtil.formatHexString(data);
            LogUtils.d(TAG, " onCharacteristicChanged " + str);

            // The first byte, as two upper-case hex characters, picks the frame type; every branch
            // also requires ignoreNotify to be false.
            String header = str.substring(0, 2).toUpperCase();
            if (!ignoreNotify && header.equals("A4") && data.length == 18) {
                // The acknowledgement is queued before parsing, so the scale gets it even when the
                // parser later returns early or reports an error.
                sendMeasureResult(true);
                // In pregnant mode an A4 frame is read only for weight and unit, with no
                // resistance check.
                if (user.isPregnantMode()) {
                    parseBabyData(data);
                } else {
                    parseMeasureData(data);
                }
            } else if (!ignoreNotify && header.equals("A6")) {
                // Outside baby mode an A6 frame stops the controller: cancelled makes every
                // callback return early and ignoreNotify blocks further frames.
                if (!user.isBabyMode()) {
                    state = 6;
                    cancelled = true;
                    ignoreNotify = true;
                    return;
                }
                // Hex characters 4 to 8 are bytes 2 and 3, the weight; both 0xFF means the load is
                // over the baby scale's range.
                String weiH = str.substring(4, 6);
                String weiL = str.substring(6, 8);
                LogUtils.d(TAG, " weiH  =  " + weiH + "  weiL= " + weiL);
                if ("ff".equals(weiH) && "ff".equals(weiL)) {
                    statusListener.onMeasureError("体重已超过婴儿秤上限，请选用普通秤称重。");
                } else {
                    int weightH = byteToInt(data[2]);
                    int weightL = byteToInt(data[3]);
                    // Big-endian hundredths, for example bytes 0x01 0x2C give 300 / 100 = 3.00.
                    float babyWeight = (weightH << 8 | weightL) / 100.0F;
                    int pregnantH = byteToInt(data[4]);
                    int timeUnit = byteToInt(data[5]);
                    // Byte 4 is a status code; only 0x90 changes the value, by negating the
                    // weight, while the others are only logged. The raw code is still passed on as
                    // the result type.
                    switch (pregnantH) {
                        case 0x08:
                            LogUtils.d(TAG, "低电");
                            break;
                        case 0x10:
                            LogUtils.d(TAG, "负数");
                            break;
                        case 0x20:
                            LogUtils.d(TAG, "下秤");
                            break;
                        case 0x40:
                            LogUtils.d(TAG, "去皮");
                            break;
                        case 0x90:
                            babyWeight = babyWeight * -1;
                            break;
                        case 0xa0:
                            LogUtils.d(TAG, "锁定");
                            break;
                        default:
                            break;
                    }
                    int newTimeUnit;
                    // Maps the scale's unit code onto the app's: 0 stays 0, 1 becomes 2, 2 becomes
                    // 1, and 3 or any other code passes through unchanged.
                    switch (timeUnit) {
                        case 0x00:
                            LogUtils.d(TAG, "Kg");
                            newTimeUnit = 0;
                            break;
                        case 0x01:
                            LogUtils.d(TAG, "jin");
                            newTimeUnit = 2;
                            break;
                        case 0x02:
                            LogUtils.d(TAG, "LB");
                            newTimeUnit = 1;
                            break;
                        case 0x03:
                            LogUtils.d(TAG, "OZ");
                            newTimeUnit = timeUnit;
                            break;
                        default:
                            newTimeUnit = timeUnit;
                            break;
                    }
                    // Reports only when the weight or the status type differs from the last
                    // report, so repeated identical frames do not fire onResult again. On the
                    // first frame evaluationResult is null and lastBabyWeight is 0, so a first
                    // reading of exactly 0 is not reported.
                    if (babyWeight != lastBabyWeight ||
                            (evaluationResult != null && evaluationResult.getScaleValueType() != pregnantH)) {
                        lastBabyWeight = babyWeight;
                        notifyBabyWeight(lastBabyWeight, newTimeUnit, pregnantH);
                        LogUtils.d(TAG, "babyWeight:" + lastBabyWeight + "   unit:" + newTimeUnit
                                + "     type:" + data[4] + " ：intType：" + pregnantH);
                    }
                }
            } else if (!ignoreNotify && header.equals("A7")) {
                // Byte 2 is the tray status. Codes 0 and 1 both get a success acknowledgement;
                // code 1 also raises error 0 in baby mode unless the last write succeeded (state
                // 5). Other codes are ignored.
                int scalType = com.dralerex.drasalor.android.lib_common.utils.ByteUtils.byteToInt(data[2]);
                LogUtils.d("FFScaleMY", "scalType =" + scalType);
                switch (scalType) {
                    case 0:
                        sendReceiveTrayInfo(true);
                        break;
                    case 1:
                        if (user != null && user.isBabyMode() && state != 5) {
                            statusListener.onError(0);
                        }
                        sendReceiveTrayInfo(true);
                        break;
                }
            }
        }

        @Override
        public void onNotifyFailure(BleException exception) {
            if (cancelled) return;

            // State 1 marks a failed notify subscription.
            state = 1;

            String msg = TAG + " onNotifyFailure " + exception.toString();
            // Each failure is sent to the crash reporter as a caught exception, so it is recorded
            // without stopping the app.
            CrashReport.postCatchedException(new IllegalArgumentException(msg));

            notifyFailCount++;
            // Past five failures the user is asked to reseat the battery and no retry follows.
            if (notifyFailCount > 5) {
                if (statusListener != null) {
                    statusListener.onMeasureError("notify不支持，需要扣电池");
                }
                return;
            }

            // A retry needs a live connection and a count below maxNotifyRetries; whichever of
            // that limit or the cap of five is hit first ends the retries. removeMessages keeps at
            // most one retry queued, fired 500 ms later.
            if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice) && notifyFailCount < maxNotifyRetries) {
                LogUtils.e(TAG, msg + " ----> 重试");
                handler.removeMessages(MSG_RETRY);
                handler.sendEmptyMessageDelayed(MSG_RETRY, 500);
            } else {
                LogUtils.e(TAG, msg + " ----> error");
                if (statusListener != null) {
                    statusListener.onFailure(TAG + " onNotifyFailure=" + exception.getDescription());
                }
            }
        }

        @Override
        public void onNotifySuccess() {
            if (cancelled) return;
            // State 2 means notifications are active, or 7 in baby mode; state 7 also makes
            // onWriteFailure ignore later write failures.
            state = 2;
            if (user.isBabyMode()) {
                state = 7;
            }
            LogUtils.d(TAG, " onNotifySuccess");
        }
    };
    BleWriteCallback writeCallback = new BleWriteCallback() {
        @Override
        public void onWriteFailure(BleException exception) {
            if (cancelled) return;
            // States 6 and 7 are the cancelled and baby-mode states; write failures there are
            // neither counted nor retried.
            if (state == 6 || state == 7) return;

            // State 4 marks the last write as failed.
            state = 4;
            LogUtils.d(TAG, " onWriteFailure  " + exception.toString());
            CrashReport.postCatchedException(new IllegalArgumentException("M2 onWriteFailure  "
                    + exception.toString()));

            writeFailCount++;
            // Every frame builder resets writeFailCount to 0, so the retry budget from
            // maxWriteRetries applies per frame, not per session. The retry resends the same array
            // object.
            if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice) && writeFailCount < maxWriteRetries) {
                // clear the pending marker so the retry is not skipped as a duplicate
                byte[] retryData = pendingData;
                pendingData = null;
                writeCharacteristic(retryData);
                return;
            }
            if (statusListener != null) {
                statusListener.onFailure(" onWriteFailure  " + exception.toString());
            }
        }

        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            if (cancelled) return;
            LogUtils.d(TAG, "onWriteSuccess " + HexUtil.formatHexString(justWrite));
            // State 5 means the last write was acknowledged by the stack; the A7 handler checks
            // for it before raising the baby-mode error.
            state = 5;
            // Cleared so the next frame is sent even if it is the same array object.
            pendingData = null;
        }
    };
    /**
     * The baby reading is kept in one object that is mutated and passed to the listener on every
     * report, so a listener holding it sees later values.
     */
    private EvaluationResultBean evaluationResult;

    /**
     * Sends the command with a zero parameter byte, through writeCommand.
     */
    private void sendCommandByte(byte writeByte) {
        sendByCmdId(writeByte, (byte) 0x00);
    }

    /**
     * Builds the measurement acknowledgement B4 04 status checksum, where 0x00 means success: B4 ^
     * 04 ^ 00 gives B0, so the frame is B4 04 00 B0; on failure it is B4 04 01 B1.
     */
    private void sendMeasureResult(boolean isSuccess) {
        LogUtils.d(TAG, "写入回传信息：测量信息-" + isSuccess);
        byte[] tempBuffer = new byte[4];
        tempBuffer[0] = (byte) 0xB4;
        tempBuffer[1] = 0x04;
        if (isSuccess) {
            tempBuffer[2] = 0x00;
        } else {
            tempBuffer[2] = 0x01;
        }
        tempBuffer[3] = (byte) (tempBuffer[0] ^ tempBuffer[1] ^ tempBuffer[2]);

        writeFailCount = 0;
        writeCharacteristic(tempBuffer);
    }

    /**
     * Tray acknowledgement B7 04 status checksum; here success is 0x01, the opposite of the
     * measurement acknowledgement, giving B7 04 01 B2.
     */
    private void sendReceiveTrayInfo(boolean isSuccess) {
        LogUtils.d(TAG, "写入回传信息：接受托盘信息-" + isSuccess);
        byte[] tempBuffer = new byte[4];
        tempBuffer[0] = (byte) 0xB7;
        tempBuffer[1] = 0x04;
        if (isSuccess) {
            tempBuffer[2] = 0x01;
        } else {
            tempBuffer[2] = 0x00;
        }
        tempBuffer[3] = (byte) (tempBuffer[0] ^ tempBuffer[1] ^ tempBuffer[2]);

        writeFailCount = 0;
        // Reads user for the log line, so user must be set before an A7 frame arrives.
        LogUtils.d(TAG, "写入用户信息 :" + user.toString() + " : " + HexUtil.formatHexString(tempBuffer));
        writeBytes(tempBuffer);
    }

    /**
     * Does nothing without a listener; otherwise reports the reading under result code 32.
     */
    private void notifyBabyWeight(float weight, int unit, int type) {
        if (statusListener != null) {
            if (evaluationResult == null) evaluationResult = new EvaluationResultBean();
            evaluationResult.setScaleValueType(type);
            evaluationResult.setUnit(unit);
            evaluationResult.setWeight(weight);
            statusListener.onResult(32, evaluationResult);
        }
    }

    /**
     * Builds A5 05 command param checksum and sends it through writeCharacteristic. For example,
     * command 1 with param 0 gives A5 ^ 05 ^ 01 ^ 00 = A1, so the frame is A5 05 01 00 A1.
     */
    private void writeByCmdId(byte newCmdId, byte ps1) {
        byte[] tempBuffer = new byte[5]; //数组也是对象
        tempBuffer[0] = (byte) 0xA5;
        tempBuffer[1] = 0x05;
        tempBuffer[2] = newCmdId;
        tempBuffer[3] = ps1;
        tempBuffer[4] = (byte) (tempBuffer[0] ^ tempBuffer[1] ^ tempBuffer[2] ^ tempBuffer[3]);

        LogUtils.d(TAG, "writeByCMDId :" + HexUtil.formatHexString(tempBuffer));
        writeFailCount = 0;
        writeCharacteristic(tempBuffer);
    }

    /**
     * Lays out the same frame as writeByCmdId but sends it through writeCommand; both end in the
     * same write call and share pendingData.
     */
    private void sendByCmdId(byte newCmdId, byte ps1) {
        byte[] tempBuffer = new byte[5]; //数组也是对象
        tempBuffer[0] = (byte) 0xA5;
        tempBuffer[1] = 0x05;
        tempBuffer[2] = newCmdId;
        tempBuffer[3] = ps1;
        tempBuffer[4] = (byte) (tempBuffer[0] ^ tempBuffer[1] ^ tempBuffer[2] ^ tempBuffer[3]);

        LogUtils.d(TAG, "writeByCMDId :" + HexUtil.formatHexString(tempBuffer));
        writeFailCount = 0;
        writeCommand(tempBuffer);
    }

    /**
     * Duplicates are detected by array identity, not content: re-sending the same array is dropped
     * until a write success or the retry path clears pendingData, while a fresh array with equal
     * bytes goes out again. The posted task writes the array it was given, so each queued frame
     * is sent as queued.
     */
    private void writeCharacteristic(final byte[] data) {
        if (data != null && data.length > 0 && data != pendingData) {
            pendingData = data;
            // Posting defers the write to the handler's thread; bleDevice is read when the task
            // runs, not when it is queued.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    BleManager.getInstance().write(bleDevice, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID, data, writeCallback);
                }
            });

        }
    }

    /**
     * Keeps the same identity guard and pendingData as writeCharacteristic, so a frame queued
     * through one helper blocks a resend of that same array through another.
     */
    private void writeCommand(final byte[] data) {
        if (data != null && data.length > 0 && data != pendingData) {
            pendingData = data;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    BleManager.getInstance().write(bleDevice, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID, data, writeCallback);
                }
            });

        }
    }

    /**
     * Same guard and write path as the two helpers above; used only for the tray acknowledgement.
     */
    private void writeBytes(final byte[] data) {
        if (data != null && data.length > 0 && data != pendingData) {
            pendingData = data;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    BleManager.getInstance().write(bleDevice, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID, data, writeCallback);
                }
            });

        }
    }

    /**
     * Sends the profile frame A1 06 height age sex checksum. With height 170, age 29 and sex 0 it
     * becomes A1 06 AA 1D 01 11, the frame main prints.
     */
    private void sendUserInfo() {
        byte[] tempBuffer = new byte[6]; //数组也是对象
        tempBuffer[0] = (byte) 0xA1;
        tempBuffer[1] = 0x06;
        tempBuffer[2] = (byte) 0xaa;
        tempBuffer[3] = (byte) (0x00 + 0x1d);
        // Sex 0 is sent as 0x01 and any other value as 0x00.
        if (user.getSex() == 0) {
            tempBuffer[4] = 0x01;
        } else {
            tempBuffer[4] = 0x00;
        }

        // Age and height keep only their low 8 bits, so values above 255 wrap; height 170 becomes
        // 0xAA, which is -86 as a signed Java byte.
        tempBuffer[3] = Integer.valueOf(user.getAge()).byteValue();
        tempBuffer[2] = Integer.valueOf(user.getHeight()).byteValue();
        tempBuffer[5] = (byte) (tempBuffer[0] ^ tempBuffer[1] ^ tempBuffer[2] ^ tempBuffer[3] ^ tempBuffer[4]);

        LogUtils.d(TAG, "写入用户信息 :" + user.toString() + " : " + HexUtil.formatHexString(tempBuffer));
        writeFailCount = 0;
        writeCharacteristic(tempBuffer);
    }

    private FeScaleController() {
    }

    public static FeScaleController getInstance() {
        return instance;
    }

    /**
     * The array last handed to a write helper and not yet confirmed; helpers compare against it by
     * identity.
     */
    private byte[] pendingData;
    /**
     * Set when an A6 frame arrives outside baby mode; begin and each parser clear it.
     */
    private boolean ignoreNotify;

    /**
     * Starts at 0 and is only changed where a baby weight is reported, so a new session that
     * repeats the previous weight and type is not reported again.
     */
    private float lastBabyWeight;

    /**
     * Accepts only 14-byte frames and reads weight from bytes 2 and 3 in hundredths. The result
     * code comes from scan-record byte 8: 0 gives 29, 1 gives 30, 2 gives 31, anything else 32. A
     * scan record of 16 bytes or fewer produces no result.
     */
    private void parseScanResult(final byte[] datas) {
        if (datas == null || datas.length != 14) return;
        ignoreNotify = false;
        int weightH = byteToInt(datas[2]);
        int weightL = byteToInt(datas[3]);
        float hb = (weightH << 8 | weightL) / 100.0F;
        EvaluationResultBean evaluationResultBean = new EvaluationResultBean();
        evaluationResultBean.setWeight(hb);
        evaluationResultBean.setMyType(TYPE_SCAN);

        byte[] scanRecord = bleDevice.getScanRecord();
        if (scanRecord != null && scanRecord.length > 16) {
            // Read as a signed byte, so values of 0x80 and above are negative and fall into the
            // default code 32.
            int model = scanRecord[8];
            if (model == 0) {
                statusListener.onResult(29, evaluationResultBean);
            } else if (model == 1) {
                statusListener.onResult(30, evaluationResultBean);
            } else if (model == 2) {
                statusListener.onResult(31, evaluationResultBean);
            } else if (model == 3) {
                statusListener.onResult(32, evaluationResultBean);
            } else {
                statusListener.onResult(32, evaluationResultBean);
            }
        }
        LogUtils.d(TAG, "scanRecord " + HexUtil.formatHexString(scanRecord));
    }

    private void parseMeasureData(final byte[] datas) {
        // Needs at least 17 bytes, as the unit is byte 16; byte 17 is read only from 18-byte
        // frames.
        if (datas == null || datas.length <= 16) return;
        ignoreNotify = false;

        byte[] weight_h = new byte[1];
        System.arraycopy(datas, 2, weight_h, 0, 1);
        byte[] weight_l = new byte[1];
        System.arraycopy(datas, 3, weight_l, 0, 1);
        if (weight_h == weight_l) {
            LogUtils.d(TAG, "读取阻抗值成功 weight_h=" + weight_h + "\n" + ",weight_l=" + weight_l);
        }
        int weight_h_value = bytesToInt(weight_h);
        int weight_l_value = bytesToInt(weight_l);
        // Big-endian hundredths, for example 0x1C 0x52 gives 7250 / 100 = 72.50.
        float weight = (weight_h_value << 8 | weight_l_value) / 100.0F;
        byte[] resistance_h = new byte[1];
        System.arraycopy(datas, 8, resistance_h, 0, 1);
        byte[] resistance_l = new byte[1];
        System.arraycopy(datas, 9, resistance_l, 0, 1);
        LogUtils.d(TAG, "读取阻抗值成功 resistanceH=" + HexUtil.formatHexString(resistance_h) + "\n" + ",resistanceL="
                + HexUtil.formatHexString(resistance_l));
        int resistance_h_value = bytesToInt(resistance_h);
        int resistance_l_value = bytesToInt(resistance_l);
        // Resistance is the raw big-endian value from bytes 8 and 9, for example 0x01 0xF4 gives
        // 500.
        float resistance = resistance_h_value << 8 | resistance_l_value;
        LogUtils.d(TAG, "读特征值数据成功 data=" + HexUtil.formatHexString(datas) + "\n"
                + ",weight=" + weight + ",阻抗值=" + resistance);
        if (datas.length == 18) {
            // Byte 17 is the fat failure flag; the value 0x01 aborts here with a
            // fat-measurement failure message.
            int isUnderWeightH = byteToInt(datas[17]);

            if (isUnderWeightH == 0x01) {
                statusListener.onMeasureError("测脂失败，请重新测量");
                return;
            }
        }

        byte[] fat_h = new byte[1];
        System.arraycopy(datas, 6, fat_h, 0, 1);
        byte[] fat_l = new byte[1];
        System.arraycopy(datas, 7, fat_l, 0, 1);
        // Bytes 6 and 7 are big-endian tenths, for example 0x01 0xF4 gives 50.0.
        float fat = (bytesToInt(fat_h) << 8 | bytesToInt(fat_l)) / 10.0F;
        byte[] vfal = new byte[1];
        System.arraycopy(datas, 16, vfal, 0, 1);
        float vfal_fat = bytesToInt(vfal);

        int unit = byteToInt(datas[16]);
        int newTimeUnit = 0;
        switch (unit) {
            case 0x00:
                LogUtils.d(TAG, "Kg");
                newTimeUnit = 0;
                break;
            case 0x01:
                LogUtils.d(TAG, "jin");
                newTimeUnit = 2;
                break;
            case 0x02:
                LogUtils.d(TAG, "LB");
                newTimeUnit = 1;
                break;
            case 0x03:
                LogUtils.d(TAG, "OZ");
                newTimeUnit = unit;
                break;
            default:
                newTimeUnit = unit;
                break;
        }

        EvaluationResultBean evaluationResultBean = new EvaluationResultBean();
        evaluationResultBean.setWeight(weight);
        evaluationResultBean.setResistance(resistance);
        evaluationResultBean.setVisceralFatPercentage(vfal_fat);
        evaluationResultBean.setWaterPercentage(fat);
        evaluationResultBean.setMyType(TYPE_NORMAL);
        evaluationResultBean.setUnit(newTimeUnit);

        // From two unsigned bytes the range is 0 to 65535, so only 0 and 0xFFFF are rejected; the
        // listener then gets a measure error carrying the value.
        boolean resistanceValid = resistance > 0 && resistance < 65535;
        if (resistanceValid) {
            if (statusListener != null) {
                byte[] scanRecord = bleDevice.getScanRecord();
                if (scanRecord != null && scanRecord.length > 16) {
                    // The version byte is read unsigned and stored on the result. Here model 0
                    // maps to 30, unlike the scan and baby parsers, where it maps to 29.
                    int version = byteToInt(scanRecord[7]);
                    int model = scanRecord[8];
                    evaluationResultBean.setVersionCode(version);
                    if (model == 0) {
                        statusListener.onResult(30, evaluationResultBean);
                    } else if (model == 1) {
                        statusListener.onResult(30, evaluationResultBean);
                    } else if (model == 2) {
                        statusListener.onResult(31, evaluationResultBean);
                    } else if (model == 3) {
                        statusListener.onResult(32, evaluationResultBean);
                    } else {
                        statusListener.onResult(32, evaluationResultBean);
                    }
                }
                LogUtils.d(TAG, "scanRecord " + HexUtil.formatHexString(scanRecord));
            }
        } else {
            if (statusListener != null) {
                statusListener.onMeasureError(TAG + " resistance :" + resistance);
            }
        }
    }

    public static int TYPE_NORMAL = 0x01;
    public static int TYPE_SCAN = 0x02;
    public static int TYPE_BABY = 0x03;

    /**
     * Uses the same weight and unit decoding as parseMeasureData but skips resistance, and tags
     * the result TYPE_BABY.
     */
    private void parseBabyData(final byte[] datas) {
        if (datas == null || datas.length <= 16) return;
        ignoreNotify = false;

        byte[] weight_h = new byte[1];
        System.arraycopy(datas, 2, weight_h, 0, 1);
        byte[] weight_l = new byte[1];
        System.arraycopy(datas, 3, weight_l, 0, 1);
        int weight_h_value = bytesToInt(weight_h);
        int weight_l_value = bytesToInt(weight_l);
        float weight = (weight_h_value << 8 | weight_l_value) / 100.0F;

        int unit = byteToInt(datas[16]);
        int newTimeUnit = 0;
        switch (unit) {
            case 0x00:
                LogUtils.d(TAG, "Kg");
                newTimeUnit = 0;
                break;
            case 0x01:
                LogUtils.d(TAG, "jin");
                newTimeUnit = 2;
                break;
            case 0x02:
                LogUtils.d(TAG, "LB");
                newTimeUnit = 1;
                break;
            case 0x03:
                LogUtils.d(TAG, "OZ");
                newTimeUnit = unit;
                break;
            default:
                newTimeUnit = unit;
                break;
        }
        EvaluationResultBean evaluationResultBean = new EvaluationResultBean();
        evaluationResultBean.setWeight(weight);
        evaluationResultBean.setMyType(TYPE_BABY);
        evaluationResultBean.setUnit(newTimeUnit);

        // The result code is chosen from scan-record byte 8 with the same mapping as
        // parseScanResult; a short scan record yields no result.
        byte[] scanRecord = bleDevice.getScanRecord();
        if (scanRecord != null && scanRecord.length > 16) {
            int model = scanRecord[8];
            if (model == 0) {
                statusListener.onResult(29, evaluationResultBean);
            } else if (model == 1) {
                statusListener.onResult(30, evaluationResultBean);
            } else if (model == 2) {
                statusListener.onResult(31, evaluationResultBean);
            } else if (model == 3) {
                statusListener.onResult(32, evaluationResultBean);
            } else {
                statusListener.onResult(32, evaluationResultBean);
            }
        }
    }

    /**
     * Prints a sample profile frame, a1 06 aa 1d 01 11, where 0x11 is the XOR checksum of the
     * first five bytes.
     */
    public static void main(String[] args) {
        byte[] tempBuffer = new byte[6]; //数组也是对象
        tempBuffer[0] = (byte) 0xA1;
        tempBuffer[1] = 0x06;
        tempBuffer[2] = (byte) 0xaa;
        tempBuffer[3] = 0x1d;
        tempBuffer[4] = 0x01;
        tempBuffer[5] = (byte) (tempBuffer[0] ^ tempBuffer[1] ^ tempBuffer[2] ^ tempBuffer[3] ^ tempBuffer[4]);
        System.out.print(HexUtil.formatHexString(tempBuffer) + ",0x11=17");
    }

    /**
     * Called directly from begin and from the retry message, while writes are posted; so on the
     * looper thread the subscription request goes out before any queued write.
     */
    private void enableNotify() {
        BleManager.getInstance().notify(bleDevice, BleUuids.SERVICE_UUID, BleUuids.NOTIFY_UUID, notifyCallback);
    }

    public void sendStandbyCmd() {
        // Produces the frame A5 05 04 00 A4.
        sendCommandByte((byte) 4);
    }

    public void sendStartCmd() {
        // Produces the frame A5 05 01 00 A1.
        sendCommandByte((byte) 1);
    }

    public void sendCommand(byte com, byte pss) {
        // Lets callers choose any command and parameter; the frame is subject to the same
        // pendingData identity guard as the others.
        writeByCmdId(com, pss);
    }

    @Override
    public void release() {
        super.release();
        // Clears the handler queue, then queues a final success acknowledgement before
        // notifications and writes are torn down.
        handler.removeCallbacksAndMessages(null);

        sendMeasureResult(true);

        // The acknowledgement queued above runs only after release returns, since it is posted; it
        // passes writeCallback with the write call itself.
        BleManager.getInstance().removeNotifyCallback(bleDevice, BleUuids.NOTIFY_UUID);
        BleManager.getInstance().removeWriteCallback(bleDevice, BleUuids.WRITE_UUID);
        // Cleared so the first frame of the next session passes the identity guard.
        pendingData = null;
    }

    @Override
    public void cancel() {
        super.cancel();
        // Drops queued notify retries and writes before queuing the final acknowledgement; the
        // write callbacks return early whenever cancelled is set.
        handler.removeCallbacksAndMessages(null);
        sendMeasureResult(true);
    }

    /**
     * Order matters: the counters and timeout are reset and notifications requested before the
     * first frame is queued. Baby mode, or a null user, queues no frame; pregnant mode queues
     * standby, and otherwise the profile frame is sent.
     */
    @Override
    public void begin(BleDevice bd, User user, ScaleStatusListener statusListener) {
        super.begin(bd, user, statusListener);
        notifyFailCount = 0;
        writeFailCount = 0;
        // The session timeout is 180000 ms, 180 seconds.
        timeoutMillis = 180000;

        ignoreNotify = false;
        enableNotify();
        if (user != null) {
            if (!user.isBabyMode()) {
                if (user.isPregnantMode()) {
                    sendStandbyCmd();
                } else {
                    sendUserInfo();
                }
            }
        }
        // Set after the frames are queued; since the writes and notify results arrive later
        // through the callbacks, they overwrite this value.
        state = STATE_IDLE;
    }
}
