/*
 * Runs one session with a BLE body scale through a single shared instance. begin() resets the
 * session state, asks for notifications and, 500 ms later, writes a frame holding the user's
 * height, age and sex. Notifications arrive in the callback set up by enableNotify, which branches
 * on the frame's first byte. An A4 frame is answered by writeMeasureReply, and that write's
 * callback then passes the frame to parseH1Measurement, which reports through statusListener. Each
 * write is posted to one main-looper Handler, and measureInProgress plus the inherited retry
 * counters are shared by all the callbacks.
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
import com.clj.fastble.utils.HexUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.utils.ByteUtils;

/**
 * Only the static INSTANCE exists, so state left by one session stays until begin() resets it.
 */
public class H1Scale extends BaseScale {

    private static final String TAG = "H1_Scale";
    /**
     * Every delayed write and retry is queued on this handler, so release() can cancel all of them
     * with one call.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    private static final H1Scale INSTANCE = new H1Scale();
    /**
     * Gates A4 frames: one is accepted only while this is false. parseH1Measurement clears it and
     * sets it again before any return, and a B1 error reply also sets it, so after that only
     * begin() clears it.
     */
    private boolean measureInProgress;

    /**
     * Private so that getInstance() is the only way to reach the object.
     */
    private H1Scale() {
    }

    public static H1Scale getInstance() {
        return INSTANCE;
    }


    /**
     * The order matters: the counters and the flag are cleared before the notify request, so the
     * first A4 frame is accepted and no failures carry over from an earlier session. The user
     * frame is written last and only after a 500 ms delay.
     */
    @Override
    public void begin(BleDevice bleDevice, User user, ScaleStatusListener statusListener) {
        super.begin(bleDevice, user, statusListener);

        notifyFailCount=0;
        writeFailCount=0;

        measureInProgress = false;

        enableNotify();

        sendUserInfo(0xA1);
    }

    /**
     * Returns null for null input, for frames whose high nibble is 0x10, and for user-setup
     * frames. Any other frame is returned from BodyScaleDataParser.parseRawBytes.
     */
    public EvaluationResultBean parseData(byte[] bytes) {
        // A non-null array must hold at least one byte, because bytes[0] is read without a length
        // check.
        if (null != bytes) {
            // Keeps the high nibble of the first byte, so 0x1A and 0x1F both give 0x10.
            int head = bytes[0] & 0xF0;
            LogUtils.d("接收老秤数据 srcData" + BodyScaleDataParser.bytesToHex(bytes));
            // These frames are only logged, and the method then falls through to return null.
            if (head == 0x10) {
                LogUtils.d("weight" + BodyScaleDataParser.decodeWeight(bytes));
            }
            //发送用户设置
            else if (bytes.length > 4 && (bytes[2] == 0) && (bytes[3] == 0)) {
                // A 5-byte frame passes the check above but sends nothing and returns null.
                if (bytes.length > 5) {
                    int idIndex = bytes[4] & 0xFF;
                    // bytes[4] is the high byte, so 0x01 and 0x2C give 256 + 44 = 300, which is
                    // 30.0 after the division below.
                    int weight2 = (bytes[5] & 0xFF) + (idIndex * 256);
                    // This is true only when weight2 is 0. In that case no user packet is sent.
                    if ((float) (weight2 / 10d) == 0) {
                        LogUtils.d("weight == 0");
                        return null;
                    }
                    // The packet is written 500 ms later. This branch still returns null.
                    sendUserInfoPacket(user);
                }
            }
            //解析测量值数据
            else {
                return BodyScaleDataParser.parseRawBytes(bytes, user);
            }
        }

        // Reached for null input, for 0x10 frames and for user-setup frames.
        return null;
    }


    /**
     * Reads 16-bit big-endian pairs (high << 8 | low, divided by 10) from fixed offsets: weight at
     * 2–3, fat at 4–5, water at 6–7, bone at 8–9, muscle at 10–11 and BMI at 14–15, with byte 16
     * taken as a whole level. Only weight, water and the byte-16 level go into the result. The
     * rest are logged. The array must hold at least 17 bytes, which the A4 length check in
     * enableNotify ensures.
     */
    final void parseH1Measurement(byte[] value) {
        measureInProgress = false;

        byte[] wightData = new byte[1];
        System.arraycopy(value, 2, wightData, 0, 1);
        byte[] wightData1 = new byte[1];
        System.arraycopy(value, 3, wightData1, 0, 1);

        // For example, if bytesToInt gives 0x02 and 0x8A, the result is 650 / 10 = 65.0.
        float weight = (ByteUtils.bytesToInt(wightData) << 8 | ByteUtils.bytesToInt(wightData1)) / 10f;

        byte[] wightFatData = new byte[1];
        System.arraycopy(value, 4, wightFatData, 0, 1);
        byte[] wightFatData1 = new byte[1];
        System.arraycopy(value, 5, wightFatData1, 0, 1);

        measureInProgress = true;

        float wightFat = (ByteUtils.bytesToInt(wightFatData) << 8 | ByteUtils.bytesToInt(wightFatData1)) / 10f;
        // 6553.5 comes from a 0xFF 0xFF pair (65535 / 10). Each of the three fat checks reports
        // onMeasureError and returns before any result is built.
        if (wightFat == 6553.5) {
            LogUtils.d(TAG, "测量失败：脂肪出错err");
            statusListener.onMeasureError("测量失败：脂肪出错err");
            return;
        } else if (wightFat > 90) {
            LogUtils.d(TAG, "测量失败：脂肪>90%");
            statusListener.onMeasureError("测量失败：脂肪>90%");
            return;
        } else if (wightFat < 3) {
            LogUtils.d(TAG, "测量失败：脂肪<3%");
            statusListener.onMeasureError("测量失败：脂肪<3%");
            return;
        }


        byte[] waterData = new byte[1];
        System.arraycopy(value, 6, waterData, 0, 1);
        byte[] waterData1 = new byte[1];
        System.arraycopy(value, 7, waterData1, 0, 1);

        float water = (ByteUtils.bytesToInt(waterData) << 8 | ByteUtils.bytesToInt(waterData1)) / 10f;

        //水分%*体重=实际水分斤数kg

        byte[] boneData = new byte[1];
        System.arraycopy(value, 8, boneData, 0, 1);
        byte[] boneData1 = new byte[1];
        System.arraycopy(value, 9, boneData1, 0, 1);

        float bone = (ByteUtils.bytesToInt(boneData) << 8 | ByteUtils.bytesToInt(boneData1)) / 10f;

        byte[] muscledata = new byte[1];
        System.arraycopy(value, 10, muscledata, 0, 1);
        byte[] muscledata1 = new byte[1];
        System.arraycopy(value, 11, muscledata1, 0, 1);

        float muscl = (ByteUtils.bytesToInt(muscledata) << 8 | ByteUtils.bytesToInt(muscledata1)) / 10f;

        byte[] hand = new byte[1];
        System.arraycopy(value, 12, hand, 0, 1);


        byte[] metabolismData = new byte[1];
        System.arraycopy(value, 13, metabolismData, 0, 1);


        float DailyCalorieIntake = (ByteUtils.bytesToInt(metabolismData) << 8 | ByteUtils.bytesToInt(metabolismData)) / 10f;


        byte[] mDataBMI = new byte[1];
        System.arraycopy(value, 14, mDataBMI, 0, 1);

        byte[] mDataBMI2 = new byte[1];
        System.arraycopy(value, 15, mDataBMI2, 0, 1);

        float bmi = (ByteUtils.bytesToInt(mDataBMI) << 8 | ByteUtils.bytesToInt(mDataBMI2)) / 10f;

        byte[] mDataINFAT = new byte[1];
        System.arraycopy(value, 16, mDataINFAT, 0, 1);


        // Taken from a single byte with no scaling, unlike the paired fields.
        float INFAT = (float) (ByteUtils.bytesToInt(mDataINFAT));


        LogUtils.d(TAG, "H1读特征值数据成功 data=" + HexUtil.formatHexString(value) + "\n,weight=" + weight + ",脂肪="
                + wightFat + ",水分" + water + "，水分%=" + water / 100f * weight + ",Bone=" + bone + ",muscl=" + muscl+",新陈代谢="+DailyCalorieIntake+",bmi="+bmi+",内张脂肪等级="+INFAT);


        // Only three fields are filled in. The byte-16 level is stored as the visceral fat
        // percentage.
        EvaluationResultBean resultBean = new EvaluationResultBean();

        resultBean.setWeight(weight);
        resultBean.setVisceralFatPercentage(INFAT);
        resultBean.setWaterPercentage(water);

        // A result is sent with personId 1 only when weight is above 0 and water is at least 1.
        // Any other case ends in onMeasureError.
        if(weight>0){

            if(water<1){
                if (null != statusListener) statusListener.onMeasureError("resultBean.getVisceralFatPercentage() < 1");
            }else{
                if (null != statusListener) statusListener.onResult(1, resultBean);
            }

        }else{

            if (null != statusListener) statusListener.onMeasureError("weight<=0");
        }
    }

    /**
     * Builds the same 6-byte template that sendUserInfo starts from. Its checksum is bytes 1–4 XOR
     * 0xA1, which matches byte 0 (-95 as a byte is 0xA1). The frame is printed, and args is not
     * read.
     */
    public static void printTestCommand(String[] args) {

        byte[] value_3 = new byte[]{-95, 6, -86,29, 1, 0x11};
        value_3[5] = (byte) (value_3[1] ^ value_3[2] ^ value_3[3] ^ value_3[4] ^ 0xA1);
        System.out.print(HexUtil.formatHexString(value_3)+",0x11="+0x11);
    }

    /**
     * Each call asks BleManager for notifications again. sendUserInfoPacket calls this after a
     * successful write, and onNotifyFailure calls it on retry.
     */
    final void enableNotify() {
        BleManager.getInstance().notify(bleDevice, BleUuids.SERVICE_UUID, BleUuids.NOTIFY_UUID, new BleNotifyCallback() {
            @Override
            public void onCharacteristicChanged(byte[] data) {
                String value = HexUtil.formatHexString(data);
                LogUtils.d(TAG, "H1 onCharacteristicChanged " + value);
                // The first byte as two upper-case hex characters. An empty notification would
                // make substring throw.
                String head = value.substring(0, 2).toUpperCase();
                // The length above 16 guarantees that byte 16 exists for parseH1Measurement. The
                // flag is set before the reply is written, so a repeated A4 frame during the 500
                // ms delay is ignored.
                if (!measureInProgress && head.equals("A4") && (data.length > 16)) {
                    byte[] wightData = new byte[1];
                    System.arraycopy(data, 4, wightData, 0, 1);
                    byte[] wightData1 = new byte[1];
                    System.arraycopy(data, 5, wightData1, 0, 1);
                    measureInProgress = true;
                    // Bytes 4–5, the same pair that parseH1Measurement reads as fat. A value
                    // outside 3 to 90, or the 6553.5 marker, is answered with a failure status.
                    // Every path still leads to parsing.
                    float weight = (ByteUtils.bytesToInt(wightData) << 8 | ByteUtils.bytesToInt(wightData1)) / 10f;
                    if (weight > 90) {
                        writeMeasureReply(false, data);
                        return;
                    } else if (weight < 3) {
                        writeMeasureReply(false, data);
                        return;
                    } else if (weight == 6553.5) {
                        writeMeasureReply(false, data);
                        return;
                    } else {
                        writeMeasureReply(true, data);
                    }
                }

                // The scale's answer to the user frame. A zero at byte 2 means it was accepted.
                if (head.equals("B1")) {
                    boolean flag = data[2] == 0x00;
                    LogUtils.d(TAG, "APP下发用户参数成功命令成功 " + flag);
                    // Any non-zero status blocks later A4 frames and reports onMeasureError.
                    if (data[2] != 0) {
                        measureInProgress = true;
                        if (statusListener != null) statusListener.onMeasureError("用户参数错误");
                    }
                }
                // Only logged. The bytes are printed as signed values, so a height above 127
                // appears negative.
                if (head.equals("B2")) {
                    LogUtils.d(TAG, "读取用户参数命令成功 " + HexUtil.formatHexString(data) + "，身高=" + data[2]  + ",age=" + data[3] + ",性别=" + data[4]);
                }

                // Only logged. No action is taken either way.
                if (head.equals("B3")) {
                    boolean flag = data[2] == 0x00;
                    LogUtils.d(TAG, "重新计算用户测量数据命令 " + flag);
                }

            }

            @Override
            public void onNotifyFailure(BleException ex) {
                String str="HI onNotifyFailure " + ex.toString();
                CrashReport.postCatchedException(new IllegalArgumentException(str));
                // notifyFailCount is reset only in begin() and is shared by every enableNotify
                // call in a session, including those from sendUserInfoPacket. Every failure goes
                // to CrashReport, retried or not.
                notifyFailCount ++;
                // Retries only while the device is still connected and under the limit inherited
                // from BaseScale. Otherwise the failure reaches the listener.
                if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice) && notifyFailCount < maxNotifyRetries) {
                    LogUtils.e(TAG, str + " ----> 重试");
                    enableNotify();
                    return;
                }
                LogUtils.e(TAG, str + " ----> error");
                if (statusListener != null) statusListener.onFailure("H1 onNotifyFailure=" + ex.getDescription());
            }

            @Override
            public void onNotifySuccess() {
                LogUtils.d(TAG, "H1 onNotifySuccess");
            }
        });
    }


    /**
     * The reply frame is B4 04, a status byte, then the XOR of the three. That gives B4 04 00 B0
     * for success and B4 04 01 B1 for failure.
     */
    private void writeMeasureReply(boolean successful, final byte[] data) {
        LogUtils.d(TAG, "写入回传信息：测量信息-" + successful);
        final byte[] value = new byte[4];
        value[0] = (byte) 0xB4;
        value[1] = (byte) 0x04;
        value[2] = (byte) (successful ? 0 : 1);
        value[3] = (byte) (value[0] ^ value[1] ^ value[2]);

        // 延时回传后再解析测量数据，写入成功或失败都会解析
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance().write(bleDevice, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID, value,
                        new BleWriteCallback() {
                            @Override
                            public void onWriteFailure(BleException exception) {
                                LogUtils.d(TAG, "H1 onWriteFailure  " + exception.toString());

                                // A failed reply write does not stop the measurement from being
                                // parsed and reported.
                                parseH1Measurement(data);
                            }

                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                LogUtils.d(TAG, "onWriteSuccess " + HexUtil.formatHexString(justWrite));
                                parseH1Measurement(data);
                            }
                        });
            }
        }, 500);

    }

    /**
     * id 6 height age sex checksum
     */
    private void sendUserInfo(int id) {
        // The template is copied fresh on each call, and every byte except byte 1 is overwritten
        // below.
        byte[] value = new byte[]{-95, 6, -86,29, 1, 0x11};
        value[0] = (byte) id;
        // 1 is sent when getSex() returns 0, and 0 for any other value.
        value[4] = (byte) (user.getSex() == 0 ? 0x01 : 0x00);
        value[3] = Integer.valueOf(user.getAge()).byteValue();
        // byteValue keeps the low 8 bits, so a height of 180 is stored as -76 and goes out as
        // 0xB4.
        value[2] = Integer.valueOf(user.getHeight()).byteValue();
        // Unlike printTestCommand, this checksum uses byte 0, the id that was passed in.
        value[5] = (byte) (value[1] ^ value[2] ^ value[3] ^ value[4] ^ value[0]);
        LogUtils.d(TAG, "写入用户信息 :" + user.toString() + " : " + HexUtil.formatHexString(value));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance().write(bleDevice, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID,
                        value,
                        new BleWriteCallback() {
                            @Override
                            public void onWriteFailure(BleException exception) {
                                LogUtils.d(TAG, "H1 onWriteFailure  " + exception.toString());

                                CrashReport.postCatchedException(new IllegalArgumentException("H1 onWriteFailure  " + exception.toString()));

                                // writeFailCount is reset only in begin(), so retries are capped
                                // per session. Each retry resends with id 0xA1 whatever id was
                                // passed, after another 500 ms.
                                writeFailCount ++;
                                if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice) && writeFailCount < maxWriteRetries) {
                                    sendUserInfo(0xA1);
                                }
                                else{
                                    // Reached after the last retry, or as soon as the device is no
                                    // longer connected.
                                    if (statusListener != null) statusListener.onFailure("H1 onWriteFailure  " + exception.toString());
                                }
                            }

                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                // Success is only logged. The scale's verdict arrives later as a
                                // B1 notification.
                                LogUtils.d(TAG, "onWriteSuccess " + HexUtil.formatHexString(justWrite));
                            }
                        });
            }
        }, 500);

    }

    /**
     * Writes A2 03 followed by 03 XOR A2, which is 0xA1.
     */
    private void sendConfirmCommand() {
        final byte[] value = new byte[]{-94, 3, 0};
        value[2] = (byte) (value[1] ^ 0xA2);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance().write(bleDevice, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID,
                        value,
                        new BleWriteCallback() {
                            @Override
                            public void onWriteFailure(BleException exception) {
                                LogUtils.d( "M1 onWriteFailure  " + exception.toString());

                                CrashReport.postCatchedException(new IllegalArgumentException("M1 onWriteFailure  " + exception.toString()));

                                // There is no retry counter here. Every failure while isConnected(bleDevice)
                                // holds sends sendUserInfo(0xA1), not this frame again.
                                if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)) {
                                    sendUserInfo(0xA1);
                                }else {
                                    if (statusListener != null) statusListener.onFailure("M1 onWriteFailure  " + exception.toString());
                                }
                            }

                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                LogUtils.d( "onWriteUserInfoSuccess " + HexUtil.formatHexString(justWrite));
                            }
                        });
            }
        }, 500);

    }

    /**
     * Works like sendUserInfo(0xA3), with byte 0 and the checksum seed both fixed at 0xA3. On
     * failure it falls back to sendUserInfo(0xA1) while connected, with no counter.
     */
    private void sendUserInfoAlt() {
        final byte[] value = new byte[]{-93, 6, -86, 29, 1, 0x11};

        value[4] = (byte) (user.getSex() == 0 ? 0x01 : 0x00);
        value[3] = Integer.valueOf(user.getAge()).byteValue();
        value[2] = Integer.valueOf(user.getHeight()).byteValue();
        value[5] = (byte) (value[1] ^ value[2] ^ value[3] ^ value[4] ^ 0xA3);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance().write(bleDevice, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID,
                        value,
                        new BleWriteCallback() {
                            @Override
                            public void onWriteFailure(BleException exception) {
                                LogUtils.d( "M1 onWriteFailure  " + exception.toString());

                                CrashReport.postCatchedException(new IllegalArgumentException("M1 onWriteFailure  " + exception.toString()));

                                if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)) {
                                    sendUserInfo(0xA1);
                                }else {
                                    if (statusListener != null) statusListener.onFailure("M1 onWriteFailure  " + exception.toString());}
                            }

                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                LogUtils.d("onWriteUserInfoSuccess " + HexUtil.formatHexString(justWrite));
                            }
                        });
            }
        }, 500);

    }

    final void sendUserInfoPacket(final User user) {
        LogUtils.d(TAG, "user " + user.toString());
        // The frame layout is set by BodyScaleDataParser. It is built once here and reused on each
        // retry.
        final byte[] value = BodyScaleDataParser.buildUserInfoPacketA(user);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance().write(bleDevice, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID,
                        value,
                        new BleWriteCallback() {
                            @Override
                            public void onWriteFailure(BleException exception) {
                                LogUtils.d(TAG, "H1 onWriteFailure  " + exception.toString());
                                CrashReport.postCatchedException(new IllegalArgumentException("H1 onWriteFailure  " + exception.toString()));
                                // Retries itself up to the session's write retry limit while isConnected(bleDevice)
                                // holds, reusing the same frame from BodyScaleDataParser.buildUserInfoPacketA.
                                writeFailCount ++;
                                if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice) && writeFailCount < maxWriteRetries) {
                                    sendUserInfoPacket(user);
                                } else {
                                    if (statusListener != null) statusListener.onFailure("H1 onWriteFailure  " + exception.toString());
                                }
                            }

                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                LogUtils.d(TAG, "onWriteSuccess =" + HexUtil.formatHexString(justWrite));
                                // Notifications are requested again only after the packet has been
                                // written.
                                enableNotify();
                            }
                        });
            }
        }, 500);
    }


    /**
     * The Handler is cleared before the BleManager callbacks are removed, so no delayed write or
     * retry can run and register a callback after release.
     */
    @Override
    public void release() {
        super.release();
        handler.removeCallbacksAndMessages(null);
        BleManager.getInstance().removeNotifyCallback(bleDevice, BleUuids.NOTIFY_UUID);
        BleManager.getInstance().removeWriteCallback(bleDevice, BleUuids.WRITE_UUID);
    }

}
