/*
 * Runs one measurement session with a BLE scale. begin() subscribes to notifications, and for a
 * user in neither baby nor pregnant mode it also writes a user-info frame; dataCallback then sorts
 * incoming frames by their first byte and reports weights, body readings or errors to
 * statusListener. Every outgoing frame ends with an XOR of its earlier bytes and is written 500 ms
 * later through a main-looper handler, and pendingData keeps that frame so writeCallback can
 * resend it. The shared fields state, busy and cancelled gate the callbacks, and release() and
 * cancel() empty the handler's queue.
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

/**
 * Singleton driver for one scale over BLE. It subscribes to notifications on start, sorts incoming
 * frames by their first byte (A4, A6, A7), answers them with XOR-checksummed frames and reports
 * through statusListener.
 */
public class FeScale extends BaseScale {
    private static final String TAG = "FEScale";

    private static final byte CMD_PREGNANT_MODE = 0x04;
    private static final byte MODE_NORMAL = 0x00;
    private static final byte MODE_BABY = 0x01;

    private static final FeScale INSTANCE = new FeScale();
    /**
     * begin() does not read this value; it sets timeoutMillis to 3 * 60 * 1000 = 180000 ms.
     */
    public static Long DEFAULT_TIMEOUT = 90000L;
    /**
     * Tags passed to setMyType by the parsers: body frames get 1, baby frames 2 and pregnant
     * frames 3.
     */
    public static int TYPE_BODY = 0x01;
    public static int TYPE_BABY = 0x02;
    public static int TYPE_PREGNANT = 0x03;

    public static final int STATUS_MASK_80 = 0x80;
    public static final int STATUS_MASK_A0 = 0xA0;


    /**
     * Weight last passed to notifyWeight by the A6 branch. It starts at 0, so a 0.00 frame that
     * arrives before any result exists is not reported.
     */
    private float lastWeight;
    /**
     * Set by an A6 frame for a user not in baby mode, and cleared by begin() and by each parser
     * that accepts a frame. While it is true, dataCallback drops every frame.
     */
    private boolean busy;
    /**
     * A single bean reused by notifyWeight. The A6 branch compares its scale value type against
     * each new frame.
     */
    private EvaluationResultBean result;
    /**
     * The last frame handed to writeFrame or writeFrameAlt. onWriteFailure resends it, and
     * onWriteSuccess and release() set it to null.
     */
    private byte[] pendingData;

    /**
     * what codes for the handler below; both the notify retry and the mode check are matched
     * against these fields.
     */
    private int MSG_RETRY_NOTIFY = 10010;
    private int MSG_CHECK_MODE = 10020;
    private int MSG_RESERVED = 10021;


    /**
     * Bound to the main looper, so notify retries, mode checks and every delayed write run on the
     * main thread in the order they were posted.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Posted by onNotifyFailure 500 ms after a failed subscription, to subscribe again.
            if (msg.what == MSG_RETRY_NOTIFY) {
                enableNotify();
            } else if (MSG_CHECK_MODE == msg.what) {
                // Only a user who is not in baby mode and whose state is still 6 gets
                // onError(1). A null user, or any other combination, does nothing.
                if (user == null || (user.isBabyMode() && state != 6)) {
                    return;
                }
                if (user != null && !user.isBabyMode() && state == 6) {
                    statusListener.onError(1);
                }
            }
        }
    };

    private FeScale() {
    }

    private void enableNotify() {
        // The outcome arrives in dataCallback's onNotifySuccess or onNotifyFailure, and frames
        // arrive in its onCharacteristicChanged.
        BleManager.getInstance().notify(bleDevice, BleUuids.SERVICE_UUID, BleUuids.NOTIFY_UUID, dataCallback);
    }

    private void sendSimpleCommand(byte cmd) {
        // Sends the command with a zero parameter. For example, requestMeasure sends A5 05 01 00
        // A1 and switchToPregnantMode sends A5 05 04 00 A4.
        writeCommand(cmd, (byte) 0);
    }

    private void sendMeasureResult(boolean ok) {
        LogUtils.d(TAG, "写入回传信息：测量信息-" + ok);
        byte[] data = new byte[4];
        // Reply frame: B4, length 4, a status byte that is 0 for ok and 1 otherwise, then the
        // checksum. With ok set this gives B4 04 00 B0, and without it B4 04 01 B1.
        data[0] = (byte) 0xB4;
        data[1] = 0x04;
        data[2] = (byte) (ok ? 0x00 : 0x01);
        // XOR checksum over the preceding bytes
        data[3] = (byte) (data[0] ^ data[1] ^ data[2]);
        // Resetting the counter gives each new frame the full maxWriteRetries budget.
        writeFailCount = 0;
        writeFrame(data);
    }
    private void sendUserAck(boolean ok) {
        LogUtils.d(TAG, "写入回传信息：接受托盘信息-" + ok);
        byte[] data = new byte[4];
        // Ack frame: B7, length 4, a status byte that is 1 for ok, then the checksum. ok gives B7
        // 04 01 B2, which is the text onWriteSuccess looks for; not ok gives B7 04 00 B3.
        data[0] = (byte) 0xB7;
        data[1] = 0x04;
        data[2] = (byte) (ok ? 0x01 : 0x00);
        data[3] = (byte) (data[0] ^ data[1] ^ data[2]);
        writeFailCount = 0;
        // user.toString() is called here, so user must not be null when an A7 frame is
        // acknowledged.
        LogUtils.d(TAG, "写入用户信息 :" + user.toString() + " : " + HexUtil.formatHexString(data));
        writeFrameAlt(data);
    }

    private void notifyWeight(float babyWeight, int unit, int scaleValueType) {
        if (statusListener != null) {
            // The bean is created once and then overwritten on each call, and the result always
            // goes out with event code 32.
            if (result == null) {
                result = new EvaluationResultBean();
            }
            result.setScaleValueType(scaleValueType);
            result.setUnit(unit);
            result.setWeight(babyWeight);
            statusListener.onResult(32, result);
        }
    }

    private void writeCommand(byte commandId, byte param) {
        // Command frame: A5, length 5, the command id, the parameter, then the XOR of the first
        // four bytes.
        byte[] data = new byte[]{(byte) 0xA5, 0x05, commandId, param, 0x00};
        data[4] = (byte) (data[0] ^ data[1] ^ data[2] ^ data[3]);
        LogUtils.d(TAG, "writeByCMDId :" + HexUtil.formatHexString(data));
        writeFailCount = 0;
        writeFrame(data);
    }

    private void writeFrame(byte[] data) {
        // Null or empty input is ignored. pendingData is replaced at once, but the write goes out
        // 500 ms later and sends the array captured here.
        if (data != null && data.length > 0) {
            pendingData = data;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BleManager.getInstance().write(bleDevice, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID, data, writeCallback);
                }
            }, 500);
        }
    }

    /**
     * Follows the same steps as writeFrame; only sendUserAck calls it.
     */
    private void writeFrameAlt(byte[] data) {
        if (data != null && data.length > 0) {
            pendingData = data;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BleManager.getInstance().write(bleDevice, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID, data, writeCallback);
                }
            }, 500);
        }
    }

    private void writeUserInfo() {
        // Layout: A1, length 6, height, age, sex flag, checksum. The default last byte, 0x11, is
        // the XOR of the default bytes before it, as main shows.
        byte[] data = new byte[]{(byte) 0xA1, 0x06, (byte) 0xAA, 0x1D, 0x01, 0x11};
        // Sex 0 is sent as flag 1, and any other value is sent as 0.
        if (user.getSex() == 0) {
            data[4] = 0x01;
        } else {
            data[4] = 0x00;
        }
        // byteValue keeps only the low 8 bits, so an age or height above 255 wraps; for example,
        // 256 is sent as 0x00.
        data[3] = Integer.valueOf(user.getAge()).byteValue();
        data[2] = Integer.valueOf(user.getHeight()).byteValue();
        // Example: height 175, age 29 and sex 0 give A1 06 AF 1D 01, and the XOR of those bytes is
        // 14.
        data[5] = (byte) (data[0] ^ data[1] ^ data[2] ^ data[3] ^ data[4]);
        LogUtils.d(TAG, "写入用户信息 :" + user.toString() + " : " + HexUtil.formatHexString(data));
        writeFailCount = 0;
        writeFrame(data);
    }

    public static FeScale getInstance() {
        return INSTANCE;
    }

    private void parseBabyData(byte[] scanRecord) {
        // Only 14-byte frames are accepted. Any other length leaves busy unchanged and reports
        // nothing.
        if (scanRecord != null && scanRecord.length == 14) {
            busy = false;
            int weight_h = ByteUtils.toUnsignedInt(scanRecord[2]) << 8;
            int weight_l = ByteUtils.toUnsignedInt(scanRecord[3]);
            // The weight is big-endian in bytes 2 and 3, in hundredths. For example, 0x1D and 0x4C
            // combine to 7500, which gives 75.00.
            float weight = (weight_h | weight_l) / 100.0f;

            EvaluationResultBean resultBean = new EvaluationResultBean();
            resultBean.setWeight(weight);
            resultBean.setMyType(TYPE_BABY);

            // The event code comes from byte 8 of the scan record, and only when the record is
            // longer than 16 bytes; otherwise busy is still cleared but no result is sent.
            byte[] record = bleDevice.getScanRecord();
            if (record != null && record.length > 0x10) {
                byte type = record[8];
                // 0 maps to 29, 1 to 30, 2 to 31, and anything else to 32. Bytes of 0x80 and above
                // are negative as a Java byte, so they also fall to 32.
                if (type == 0) {
                    statusListener.onResult(29, resultBean);
                } else if (type == 1) {
                    statusListener.onResult(30, resultBean);
                } else if (type == 2) {
                    statusListener.onResult(31, resultBean);
                } else if (type == 3) {
                    statusListener.onResult(32, resultBean);
                } else {
                    statusListener.onResult(32, resultBean);
                }
            }
            LogUtils.d(TAG, "scanRecord " + HexUtil.formatHexString(record));
        }
    }

    private void parseBodyData(byte[] data) {
        // Accepts frames longer than 16 bytes. Weight is in bytes 2-3, water in 6-7 and resistance
        // in 8-9, byte 16 is read for fat and unit, and byte 17 of an 18-byte frame is a failure
        // flag.
        if (data != null && data.length > 0x10) {
            busy = false;
            byte[] weight_h = new byte[1];
            System.arraycopy(data, 2, weight_h, 0, 1);
            byte[] weight_l = new byte[1];
            System.arraycopy(data, 3, weight_l, 0, 1);

            if (weight_h == weight_l) {
                LogUtils.d(TAG, "读取阻抗值成功 weight_h=" + weight_h + "\n,weight_l=" + weight_l);
            }
            int weight_hi = ByteUtils.bytesToInt(weight_h) << 8;
            int weight_li = ByteUtils.bytesToInt(weight_l);
            float weight = (weight_hi | weight_li) / 100.0f;


            byte[] resistance_h = new byte[1];
            System.arraycopy(data, 8, resistance_h, 0, 1);
            byte[] resistance_l = new byte[1];
            System.arraycopy(data, 9, resistance_l, 0, 1);
            LogUtils.d(TAG, "读取阻抗值成功 resistanceH=" + HexUtil.formatHexString(resistance_h) + "\n,resistanceL=" + HexUtil.formatHexString(resistance_l));
            // Combined as high << 8 | low and stored as a float, so it can be range-checked below.
            float resistance = ByteUtils.bytesToInt(resistance_h) << 8 | ByteUtils.bytesToInt(resistance_l);

            LogUtils.d(TAG, "读特征值数据成功 data=" + HexUtil.formatHexString(data) + "\n,weight=" + weight + ",阻抗值=" + resistance);

            // A 17-byte frame has no byte 17 and skips this check. An 18-byte frame whose byte 17
            // is 1 reports a measure error and stops before any result is built.
            if (data.length == 18) {
                if (ByteUtils.toUnsignedInt(data[0x11]) == 1) {
                    statusListener.onMeasureError("测脂失败，请重新测量");
                    return;
                }
            }
            byte[] water_h = new byte[1];
            System.arraycopy(data, 6, water_h, 0, 1);

            byte[] water_l = new byte[1];
            System.arraycopy(data, 7, water_l, 0, 1);
            float water = ByteUtils.bytesToInt(water_h) << 8 | ByteUtils.bytesToInt(water_l);

            // Water is carried in tenths, so a raw value of 570 becomes 57.0.
            float waterPer = water / 10;

            byte[] fat_h = new byte[1];
            // Byte 16 is read here as the fat value and again below as the unit code.
            System.arraycopy(data, 16, fat_h, 0, 1);
            float fat = ByteUtils.bytesToInt(fat_h);


            int type = ByteUtils.toUnsignedInt(data[16]);

            int unit = 0;

            // Maps the scale's unit code to the listener's: 0 stays 0, 1 becomes 2, 2 becomes 1, 3
            // stays 3, and any other code passes through unchanged.
            switch (type) {
                case 0x0://kg
                    LogUtils.d(TAG, "Kg");
                    unit = 0;
                    break;
                case 0x1:
                    LogUtils.d(TAG, "jin");
                    unit = 2;
                    break;
                case 0x2:
                    LogUtils.d(TAG, "LB");
                    unit = 1;
                    break;
                case 0x3:
                    LogUtils.d(TAG, "OZ");
                    unit = 3;
                    break;
                default:
                    unit = type;
                    break;
            }

            EvaluationResultBean resultBean = new EvaluationResultBean();
            resultBean.setWeight(weight);
            resultBean.setResistance(resistance);
            resultBean.setVisceralFatPercentage(fat);
            resultBean.setWaterPercentage(waterPer);
            resultBean.setMyType(TYPE_BODY);
            resultBean.setUnit(unit);
            // The bounds are exclusive, so a resistance of 0 or 65535 is reported through
            // onMeasureError instead of a result.
            if (resistance > 0 && resistance < 0xFFFF) {
                if (statusListener != null) {
                    byte[] record = bleDevice.getScanRecord();
                    if (record != null && record.length > 0x10) {
                        // In body frames, both 0 and 1 map to event code 30, 2 maps to 31, and
                        // everything else to 32. The version code comes from byte 7, read as
                        // unsigned.
                        int type2 = record[8];
                        resultBean.setVersionCode(ByteUtils.toUnsignedInt(record[7]));
                        if (type2 == 0) {
                            statusListener.onResult(30, resultBean);
                        } else if (type2 == 1) {
                            statusListener.onResult(30, resultBean);
                        } else if (type2 == 2) {
                            statusListener.onResult(31, resultBean);
                        } else if (type2 == 3) {
                            statusListener.onResult(32, resultBean);
                        } else {
                            statusListener.onResult(32, resultBean);
                        }
                    }
                    LogUtils.d(TAG, "scanRecord " + HexUtil.formatHexString(record));
                }
            } else {
                if (statusListener != null) {
                    statusListener.onMeasureError("FEScale resistance :" + resistance);
                }
            }
        }
    }

    private void parsePregnantData(byte[] data) {
        // Decodes weight and unit the same way parseBodyData does, but with no resistance check.
        // Event codes follow the same mapping as parseBabyData.
        if (data != null && data.length > 0x10) {
            busy = false;
            byte[] weight_h = new byte[1];
            System.arraycopy(data, 2, weight_h, 0, 1);
            byte[] weight_l = new byte[1];
            System.arraycopy(data, 3, weight_l, 0, 1);

            int weight_hi = ByteUtils.bytesToInt(weight_h) << 8;
            int weight_li = ByteUtils.bytesToInt(weight_l);
            float weight = (weight_hi | weight_li) / 100.0f;

            int type = ByteUtils.toUnsignedInt(data[16]);

            int unit = 0;

            switch (type) {
                case 0x0://kg
                    LogUtils.d(TAG, "Kg");
                    unit = 0;
                    break;
                case 0x1:
                    LogUtils.d(TAG, "jin");
                    unit = 2;
                    break;
                case 0x2:
                    LogUtils.d(TAG, "LB");
                    unit = 1;
                    break;
                case 0x3:
                    LogUtils.d(TAG, "OZ");
                    unit = 3;
                    break;
                default:
                    unit = type;
                    break;
            }

            EvaluationResultBean resultBean = new EvaluationResultBean();
            resultBean.setWeight(weight);
            resultBean.setMyType(TYPE_PREGNANT);
            resultBean.setUnit(unit);

            byte[] record = bleDevice.getScanRecord();
            if (record != null && record.length > 0x10) {
                int type2 = record[8];
                if (type2 == 0) {
                    statusListener.onResult(29, resultBean);
                } else if (type2 == 1) {
                    statusListener.onResult(30, resultBean);
                } else if (type2 == 2) {
                    statusListener.onResult(31, resultBean);
                } else if (type2 == 3) {
                    statusListener.onResult(32, resultBean);
                } else {
                    statusListener.onResult(32, resultBean);
                }
            }
        }
    }

    public void switchToPregnantMode() {
        sendSimpleCommand(CMD_PREGNANT_MODE);
    }

    public void requestMeasure() {
        sendSimpleCommand((byte) 0x01);
    }

    /**
     * Passes any command id and parameter to writeCommand, which resets writeFailCount before
     * writing.
     */
    public void sendCommand(byte commandId, byte param) {
        writeCommand(commandId, param);
    }

    final BleNotifyCallback dataCallback = new BleNotifyCallback() {
        @Override
        public void onCharacteristicChanged(byte[] data) {
            String hex = HexUtil.formatHexString(data);
            LogUtils.d(TAG, " onCharacteristicChanged " + hex);
            // The frame type is the first byte's hex text in upper case; the branches below only
            // compare the first byte, apart from the length check on A4.
            String hexString = hex.substring(0, 2).toUpperCase();
            int len = data.length;
            // This check comes after the log line, so frames dropped while busy are still logged.
            if (busy) {
                return;
            }
            // The B4 ok reply is sent before parsing, so it goes out even if the parser later
            // rejects the frame. Cancelling the mode check keeps onError(1) from firing
            // during a normal measurement.
            if (hexString.equals("A4") && len == 18) {
                // A baby-mode user gets an error here, and the frame gets no B4 reply and is not
                // parsed.
                if (user.isBabyMode()) {
                    statusListener.onMeasureError("请插入托盘后重新称量");
                    return;
                }
                handler.removeMessages(MSG_CHECK_MODE);
                sendMeasureResult(true);
                if (user.isPregnantMode()) {
                    parsePregnantData(data);
                } else {
                    parseBodyData(data);
                }
            } else if (hexString.equals("A6")) {
                // For a user not in baby mode, an A6 frame sets state 6, cancelled and busy, then
                // runs the mode check at once. Once cancelled is set, the notify and write callbacks
                // return early.
                if (!user.isBabyMode()) {
                    state = 6;
                    cancelled = true;
                    busy = true;
                    handler.sendEmptyMessageDelayed(MSG_CHECK_MODE, 0);
                    return;
                }
                handler.removeMessages(MSG_CHECK_MODE);
                // Bytes 2 and 3 are read as hex text. If both are ff, an over-limit error is sent
                // and no weight is reported.
                String weiH = hex.substring(4, 6);
                String weiL = hex.substring(6, 8);
                LogUtils.d(TAG, " weiH  =  " + weiH + "  weiL= " + weiL);
                if ("ff".equals(weiH) && "ff".equals(weiL)) {
                    statusListener.onMeasureError("体重已超过婴儿秤上限，请选用普通秤称重。");
                    return;
                }
                int weightHigh = ByteUtils.toUnsignedInt(data[2]) << 8;
                int weightLow = ByteUtils.toUnsignedInt(data[3]);
                // The same big-endian hundredths as the other parsers, so 0x1D 0x4C gives 75.00.
                float weight = (weightHigh | weightLow) / 100.0f;
                int scaleValueType = ByteUtils.toUnsignedInt(data[4]);
                int unitType = ByteUtils.toUnsignedInt(data[5]);

                // Only status 0x90 changes the value, by making the weight negative; the other
                // codes are only logged.
                switch (scaleValueType) {
                    case 0x08:
                        LogUtils.d(TAG, "低电");
                        break;
                    case 0x90:
                        weight *= -1;
                        break;
                    case 0x10:
                        LogUtils.d(TAG, "负数");
                        break;
                    case 0x40:
                        LogUtils.d(TAG, "去皮");
                        break;
                    case 0x20:
                        LogUtils.d(TAG, "下秤");
                        break;
                    case STATUS_MASK_A0:
                        LogUtils.d(TAG, "锁定");
                        break;
                    default:
                        break;
                }


                int unit = 0;

                switch (unitType) {
                    case 0x0:
                        LogUtils.d(TAG, "Kg");
                        unit = 0;
                        break;
                    case 0x1:
                        LogUtils.d(TAG, "jin");
                        unit = 2;
                        break;
                    case 0x2:
                        LogUtils.d(TAG, "LB");
                        unit = 1;
                        break;
                    case 0x3:
                        LogUtils.d(TAG, "OZ");
                        unit = 3;
                        break;
                    default:
                        unit = unitType;
                        break;
                }
                // A weight is reported only when it differs from the last one or its status byte
                // changed. A run of identical 75.00 frames with the same status is reported once.
                if (weight != lastWeight || (result != null && result.getScaleValueType() != scaleValueType)) {
                    lastWeight = weight;
                    notifyWeight(lastWeight, unit, scaleValueType);
                    LogUtils.d(TAG, "babyWeight:" + lastWeight + "   unit:" + unit + "     type:" + data[4] + " ：intType：" + scaleValueType);
                }
            } else if (hexString.equals("A7")) {
                // Types 0 and 1 are both acknowledged with B7 ok. Type 1 also sends
                // onError(0) for a baby-mode user whose state is not yet 5. Other types
                // get no reply.
                int scalType = ByteUtils.toUnsignedInt(data[2]);
                LogUtils.d("FFScaleMY", "scalType =" + scalType);
                // The tray type is read from byte 2.
                switch (scalType) {
                    case 0:
                        sendUserAck(true);
                        break;
                    case 1:
                        if (user != null && user.isBabyMode() && state != 5) {
                            statusListener.onError(0);
                        }
                        sendUserAck(true);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onNotifyFailure(BleException exception) {
            if (cancelled) {
                return;
            }
            state = 1;
            String msg = TAG + " onNotifyFailure " + exception.toString();
            CrashReport.postCatchedException(new IllegalArgumentException(msg));
            // The counter is increased inside this test. Once it passes 5, the scale gives up with
            // a message, whatever maxNotifyRetries is.
            if (++notifyFailCount > 5) {
                if (statusListener != null) {
                    statusListener.onMeasureError("notify不支持，需要扣电池");
                }
                return;
            }
            // Below the cap, the scale retries only while the device is still connected and
            // notifyFailCount is under maxNotifyRetries; otherwise it reports onFailure.
            if (bleDevice == null || !BleManager.getInstance().isConnected(bleDevice) || notifyFailCount >= maxNotifyRetries) {
                LogUtils.e(TAG, msg + " ----> error");
                if (statusListener != null) {
                    statusListener.onFailure("FEScale onNotifyFailure=" + exception.getDescription());
                }
                return;
            }
            LogUtils.e(TAG, msg + " ----> 重试");
            // Removing any queued retry first keeps at most one MSG_RETRY_NOTIFY waiting.
            handler.removeMessages(MSG_RETRY_NOTIFY);
            handler.sendEmptyMessageDelayed(MSG_RETRY_NOTIFY, 500);
        }

        @Override
        public void onNotifySuccess() {
            if (cancelled) {
                return;
            }
            // The state becomes 2, or 7 for a baby-mode user. State 7 also makes onWriteFailure
            // ignore failures.
            state = 2;
            if (user.isBabyMode()) {
                state = 7;
            }
            LogUtils.d(TAG, " onNotifySuccess");
            handler.removeMessages(MSG_CHECK_MODE);
            // The mode check runs 4000 ms after subscribing. It raises onError(1) only if a user
            // not in baby mode has reached state 6 by then.
            handler.sendEmptyMessageDelayed(MSG_CHECK_MODE, 4000);
        }
    };

    @Override
    public void release() {
        super.release();
        sendMeasureResult(true);
        handler.removeCallbacksAndMessages(null);
        // Detaching both callbacks and setting pendingData to null leaves a later retry with
        // nothing to send, because writeFrame ignores null.
        BleManager.getInstance().removeNotifyCallback(bleDevice, BleUuids.NOTIFY_UUID);
        BleManager.getInstance().removeWriteCallback(bleDevice, BleUuids.WRITE_UUID);
        pendingData = null;
    }

    @Override
    public void cancel() {
        super.cancel();
        // The queue is emptied before the B4 ok reply is posted, so that reply is still written
        // 500 ms later.
        handler.removeCallbacksAndMessages(null);
        sendMeasureResult(true);
    }

    @Override
    public void begin(BleDevice bleDevice, User user, ScaleStatusListener scaleStatusCallback) {
        super.begin(bleDevice, user, scaleStatusCallback);
        // Both failure counters start from zero for each session, so retries from an earlier
        // device do not carry over.
        notifyFailCount = 0;
        writeFailCount = 0;
        timeoutMillis =  3 * 60 * 1000;
        busy = false;
        handler.removeMessages(MSG_CHECK_MODE);
        enableNotify();
        // The user-info frame goes only to users in neither baby nor pregnant mode. The 500 ms
        // here plus the 500 ms inside writeFrame puts it about 1 s after begin().
        if (user != null && !user.isBabyMode() && !user.isPregnantMode()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    writeUserInfo();
                }
            }, 500);
        }
        // State 0 is assigned after the subscription request and the delayed post.
        state = 0;
    }

    BleWriteCallback writeCallback = new BleWriteCallback() {
        @Override
        public void onWriteFailure(BleException exception) {
            if (cancelled) {
                return;
            }
            // States 6 and 7 ignore write failures, so no retry or onFailure follows.
            if (state == 6 || state == 7) {
                return;
            }
            state = 4;
            LogUtils.d(TAG, " onWriteFailure  " + exception.toString());
            CrashReport.postCatchedException(new IllegalArgumentException("M2 onWriteFailure  " + exception.toString()));
            writeFailCount++;
            // The session gives up when the device is gone, is disconnected, or writeFailCount
            // reaches maxWriteRetries.
            if (bleDevice == null || !BleManager.getInstance().isConnected(bleDevice) || writeFailCount >= maxWriteRetries) {
                if (statusListener != null) {
                    statusListener.onFailure(" onWriteFailure  " + exception.toString());
                }
                return;
            }
            // The retry waits 500 ms here and another 500 ms inside writeFrame, so about 1 s in
            // all. If pendingData has become null, nothing is sent.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    writeFrame(pendingData);
                }
            }, 500);
        }

        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            if (cancelled) {
                return;
            }
            LogUtils.d(TAG, "onWriteSuccess " + HexUtil.formatHexString(justWrite));
            // Only the B7 ok ack, sent for a pregnant-mode user, leads to the pregnant-mode
            // command, which goes out roughly 1 s later.
            if ("b70401b2".equals(HexUtil.formatHexString(justWrite))) {
                if (user.isPregnantMode()) {
                    LogUtils.d(TAG, "b70401b2 onWriteSuccess 写入切换孕妇模式");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            switchToPregnantMode();
                        }
                    }, 500);
                }
            }
            // Any successful write sets state 5; an A7 type-1 frame checks this state before
            // raising onError(0).
            state = 5;
            pendingData = null;
        }
    };

    public static void main(String[] args) {
        // Builds the default user-info frame and prints its hex. The XOR of A1 06 AA 1D 01 is
        // 0x11, which matches writeUserInfo's default last byte; the appended text prints 0x11 in
        // decimal, as 17.
        byte [] b = new byte[6];
        b[0] = (byte) 0xA1;
        b[1] = 0x06;
        b[2] = (byte) 0xAA;
        b[3] = 0x1D;
        b[4] = 0x01;
        b[5] = (byte) (b[1]^b[2]^b[3]^b[4]^b[0]);
        System.out.print(HexUtil.formatHexString(b)+",0x11="+0x11);
    }

}
