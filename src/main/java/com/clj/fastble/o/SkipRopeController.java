/*
 * Drives a Bluetooth LE skip rope through one shared instance. startSkip subscribes to the event,
 * data and OTA characteristics and sends a time sync. Command senders pack values low byte first
 * into byte arrays, and sendDelayedData writes them 500 ms later on the handler's thread.
 * Notification payloads are hex-encoded, lose their first three bytes and go through
 * parseEventData or parseSkipData to listener callbacks. Firmware upload is a handshake driven by
 * OTA replies: packet types 0 and 1, stepped type 3 addresses, then a worker thread streams type 5
 * packets and ends with a checksum packet. That thread waits by spinning on the volatile recvData
 * and otaAck fields, which the OTA notification callback sets.
 */
package com.clj.fastble.o;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.clj.fastble.BleManager;
import com.clj.fastble.BleUuids;
import com.clj.fastble.SkipResultDataBean;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.utils.DateUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * description: 跳绳输出管理类
 *
 */

public class SkipRopeController extends BaseSkipRope {
    public static final String SEND_FILE_NAME = "sendFileName";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile SkipRopeController instance;

    private static final int VALUE_0 = 0;
    private static final int VALUE_1 = 1;
    private static final int VALUE_2 = 2;
    private static final int VALUE_3 = 3;
    private static final int VALUE_4 = 4;
    private static final int VALUE_5 = 5;
    private static final int VALUE_6 = 6;
    private static final int VALUE_7 = 7;

    public static final int RETRY_LIMIT = 1000;
    private static final int CMD_FLAG_A = 0X08;
    /**
     * CMD_FLAG_B is the command code that buildPacketLong receives for the whole-file checksum
     * packet.
     */
    private static final int CMD_FLAG_B = 0X09;
    private static final int CMD_FLAG_C = 0X0A;

    private static final String EMPTY_TAG = "";
    private static final String EMPTY_TEXT = "";
    private static final int MSG_PROGRESS = 1;
    private static final int MSG_FAILED = 0;
    /**
     * The array most recently queued by sendDelayedData. It is compared by reference to drop a
     * repeat of the same array, cleared when that write succeeds or fails, and resent by the
     * failure retry.
     */
    private byte[] lastPacket;
    private static final int STATE_READY = 1;
    private static final int STATE_BUSY = 2;
    /**
     * Message code for a delayed data-notify resubscription; removeMessages uses it to keep a
     * single pending retry.
     */
    private static final int MSG_RETRY_NOTIFY = 10010;

    /**
     * Looper.myLooper() is the looper of the thread that first calls getInstance, so that thread
     * must have one. Every delayed write, data subscription and status message then runs on that
     * thread.
     */
    private Handler handler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Posted 500 ms after a data notify failure. subscribeDataNotify adds another 800
                // ms, so the new subscription starts about 1.3 s after the failure.
                case MSG_RETRY_NOTIFY: {
                    subscribeDataNotify();
                    break;
                }
                // The upload thread sends this only when the whole-number percentage changes, and
                // it is reported as status 1; the percentage itself stays in progress.
                case MSG_PROGRESS:
                    String result = "发送文件进度为" + progress + "%";
                        listener.onStatus(1);

                    break;
                // Sent once, right after the checksum packet that closes an upload is written, and
                // reported as status 0.
                case MSG_FAILED:
                    Log.e(EMPTY_TAG, EMPTY_TEXT);
                    if (null != listener) {
                            listener.onStatus(0);
                    }
                    break;
                default:
                    break;
            }
        }


    };
    /**
     * When set, the write and data/event notify callbacks return at once and ignore results; the
     * OTA callbacks do not check it.
     */
    protected boolean stopped;
    /**
     * Created lazily by prepareFile or sendStandbyCmd. Every OTA packet and reply goes through it,
     * so OTA senders and the OTA callback need one of those calls first.
     */
    private com.clj.fastble.m.OtaPacketBuilder packetBuilder;
    /**
     * Poll counter while the upload waits for a packet acknowledgement; each multiple of 8000
     * resends the packet.
     */
    private int notifyCount;
    /**
     * Firmware stream opened by prepareFile; sendFirmwareData reads it and closes it when the
     * address phase ends.
     */
    private BufferedInputStream inputStream;
    private int chunkSize = 80 * 1024; // 81920 byte;
    /**
     * In MTU mode 0, a start-address reply equal to this value moves the upload to chunkSize; any
     * other reply starts it here.
     */
    private int baseAddr = 0;
    /**
     * First firmware address, chosen in onStartAddress. The address phase ends once an
     * acknowledged address reaches startAddr + fileLength.
     */
    private int startAddr;
    /**
     * Set by prepareFile. It is the progress denominator, the end of the address phase and part of
     * the checksum packet.
     */
    private long fileLength;
    /**
     * CRC from prepareFile, sent in the final checksum packet; it stays 0 if the CRC computation
     * threw.
     */
    private int fileCrc;
    /**
     * Percentage of firmware bytes sent, 0 to 100, kept across packets so a message goes out only
     * on change.
     */
    private int progress;
    /**
     * Bytes read per firmware packet. Volatile because the MTU callback writes it while the upload
     * thread reads it. It drops to 235 when the MTU request fails.
     */
    public volatile int packageSize = 247;
    /**
     * 0 when bit 0x10 of the first OTA reply's flags is clear (MTU 247 requested), 1 when set (MTU
     * 512). It also decides how onStartAddress reads its reply.
     */
    private int mtuMode;
    private boolean mtuSet;
    /**
     * 1 once any OTA reply has arrived since the last reset to 0. Volatile because the upload
     * thread spins on it while the notify callback sets it.
     */
    private volatile int recvData;
    /**
     * Gates real-time data: parseSkipData forwards type 3 frames only while this is true. Type 2
     * frames, a successful F5 event and sport status 1 set it; other sport statuses clear it.
     */
    private boolean sportStarted;

    /**
     * Result handler for every command queued through sendDelayedData.
     */
    final BleWriteCallback writeCallback = new BleWriteCallback() {
        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            //发送成功
            if (stopped)
                return;
            LogUtils.d(EMPTY_TAG, "onWriteSuccess " + HexUtil.bytesToHex(justWrite));
            state = 5;
            // Clearing lastPacket lets a later command pass sendDelayedData's identity check even
            // if it queues the same array object.
            lastPacket = null;
        }

        @Override
        public void onWriteFailure(BleException exception) {
            if (stopped)
                return;
            state = 4;
            LogUtils.d(EMPTY_TAG, " onWriteFailure  " + exception.toString());
            CrashReport.postCatchedException(new IllegalArgumentException("BleSkip onWriteFailure  " + exception.toString()));
            // Each public command sender resets writeFailCount to 0, so the limit counts retries
            // per command. A retry happens only while the device is connected and the count is
            // below writeRetryLimit; otherwise the listener gets the error.
            writeFailCount++;
            if (null != bleDevice && BleManager.getInstance().isConnected(bleDevice) && writeFailCount < writeRetryLimit) {
                // lastPacket must be cleared before the resend, because sendDelayedData drops an
                // array that is the very object stored in lastPacket.
                byte[] failedPacket = lastPacket;
                lastPacket = null;
                sendDelayedData(failedPacket);
            } else {
                // Copying listener to a local keeps the null check and the call on the same
                // reference.
                SkipRopeListener resultListener = listener;
                if (null != resultListener) {
                    resultListener.onError(" onWriteFailure  " + exception.toString());
                }
            }
        }
    };

    /**
     * Handles the event characteristic; every changed frame goes to parseEventData.
     */
    final BleNotifyCallback notifyEventCallback = new BleNotifyCallback() {

        @Override
        public void onNotifySuccess() {
            if (stopped)
                return;
            LogUtils.d(EMPTY_TAG, "mBleNotifyEventCallback onNotifySuccess");
        }

        @Override
        public void onNotifyFailure(BleException exception) {
            if (stopped)
                return;
            String mes = "BleSkipmBleNotifyEventCallback onNotifyFailure " + exception.toString();
            CrashReport.postCatchedException(new IllegalArgumentException(mes));
        }

        @Override
        public void onCharacteristicChanged(byte[] data) {
            // Drops the first six hex characters (three bytes) and upper-cases the rest so IDs
            // such as FE or E9 match the switch cases. Frames of three bytes or fewer are ignored.
            String hexString = HexUtil.bytesToHex(data);
            if (hexString.length() > 6) {
                String substring = hexString.substring(6, hexString.length());
                String eventData = substring.toUpperCase();
                parseEventData(eventData);
            }

        }
    };

    /**
     * Handles the data characteristic; failures can reschedule the subscription, and frames go to
     * parseSkipData.
     */
    final BleNotifyCallback notifyDataCallback = new BleNotifyCallback() {

        @Override
        public void onNotifySuccess() {
            if (stopped)
                return;
            state = 2;
            LogUtils.d(EMPTY_TAG, "mBleNotifyDataCallback onNotifySuccess");
        }

        @Override
        public void onNotifyFailure(BleException exception) {
            if (stopped)
                return;
            state = STATE_READY;
            String mes = "BleSkipmBleNotifyDataCallback onNotifyFailure " + exception.toString();
            CrashReport.postCatchedException(new IllegalArgumentException(mes));
            // More than five failures since startSkip are treated as unsupported notify: the
            // listener gets the error and no retry is scheduled.
            notifyFailCount++;
            if (notifyFailCount > 5) {
                //如果notify打印大于5次了，则设备一定是不支持的
                if (listener != null){
                    listener.onError("notify不支持，需要扣电池");
                }
                return;
            }
            if (null != bleDevice && BleManager.getInstance().isConnected(bleDevice) && notifyFailCount < notifyRetryLimit) {
                LogUtils.e(EMPTY_TAG, mes + "");
                //延时重新开启
                handler.removeMessages(MSG_RETRY_NOTIFY);
                handler.sendEmptyMessageDelayed(MSG_RETRY_NOTIFY, 500);
                return;
            }
            // Reached when the device is no longer connected, or notifyRetryLimit is hit before
            // the five-failure cutoff.
            LogUtils.e(EMPTY_TAG, mes + " ----> error");
            SkipRopeListener resultListener = listener;
            if (null != resultListener) {
                resultListener.onError("BleSkip onNotifyFailure=" + exception.getDescription());
            }
        }

        @Override
        public void onCharacteristicChanged(byte[] data) {
            // Same header stripping and upper-casing as the event callback, but frames go to
            // parseSkipData.
            String hexString = HexUtil.bytesToHex(data);
            if (hexString.length() > 6) {
                String substring = hexString.substring(6, hexString.length());
                String massageData = substring.toUpperCase();
                parseSkipData(massageData);
            }

        }

    };

    private SkipRopeController() {

    }

    /**
     * The first check avoids locking once the instance exists; the second check, inside the lock,
     * stops two threads from both constructing.
     */
    public static SkipRopeController getInstance() {
        if (instance == null) {
            synchronized (SkipRopeController.class) {
                if (instance == null)
                    instance = new SkipRopeController();
            }
        }

        return instance;
    }

    @Override
    public void startSkip(BleDevice bleDevice,
                          float weight,
                          SkipRopeListener listener) {
        super.startSkip(bleDevice, weight, listener);
        // Both failure counters are reset so retries start fresh for this session. Events are
        // subscribed at once, data after 800 ms and OTA status after 500 ms, and the time sync is
        // written 500 ms after it is queued.
        writeFailCount = 0;
        notifyFailCount = 0;
        subscribeEventNotify();
        subscribeDataNotify();
        //开启OTA升级状态监听
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resetting here gives each session five OTA resubscription attempts in
                // otaNotifyCallback.
                otaNotifyErrors = 0;
                subscribeOtaNotify();
            }
        }, 500);
        sendTimeSync();
    }


    /**
     * 0 means waiting for the device, 1 means an OTA reply arrived; the upload thread resets it to
     * 0 before each write it waits on.
     */
    public void setRecvData(int recv_data) {
        recvData = recv_data;
        String sss = "recv_data = " + recv_data;

    }

    //通知关机
    public void sendPowerOffCommand() {
        writeFailCount = 0;
        sendDelayedData(new byte[]{});
    }


    public void sendSportCommand(int i, int time, int heartRate) {
        // Builds a 10-byte frame. Count goes in bytes 5-6 only when i is at least 100 (otherwise
        // they stay 0), time in bytes 7-8 when positive, and heart rate in byte 9 when positive.
        byte[] data = new byte[10];
        String sportMsg = "" + i + "time =" + time + " ，heartRate =" + heartRate + "， count 16值 =" + HexUtil.longToHex((long) i);
        if (i >= 100) {
            String countHex = HexUtil.longToHex((long) i);
            // Left-padding to four hex digits makes substring(2,4) the low byte and substring(0,2)
            // the high byte; for example 1F4 becomes 01F4, so byte 5 gets F4 and byte 6 gets 01.
            if (countHex.length() < 4) {
                StringBuilder stringBuilder = new StringBuilder(countHex);
                for (int j = 0; j < 4 - countHex.length(); j++) {
                    stringBuilder.insert(0, "0");
                }
                countHex = stringBuilder.toString();
            }
            data[5] = (HexUtil.hexToInteger(countHex.substring(2, 4))).byteValue();
            data[6] = (HexUtil.hexToInteger(countHex.substring(0, 2))).byteValue();
        }
        if (time > 0) {
            String durHex = HexUtil.longToHex((long) time);
            if (durHex.length() < 4) {
                StringBuilder stringBuilder = new StringBuilder(durHex);
                for (int j = 0; j < 4 - durHex.length(); j++) {
                    stringBuilder.insert(0, "0");
                }
                durHex = stringBuilder.toString();
            }
            data[7] = (HexUtil.hexToInteger(durHex.substring(2, 4))).byteValue();
            data[8] = (HexUtil.hexToInteger(durHex.substring(0, 2))).byteValue();
        }
        if (heartRate > 0) {
            data[9] = (HexUtil.hexToInteger(HexUtil.longToHex((long) heartRate).substring(0, 2))).byteValue();
        }
        String hexData = "" + HexUtil.bytesToHex(data);
        writeFailCount = 0;
        sendDelayedData(data);
    }


    public void sendModeCommand(int workMode) {
        // A 6-byte frame with the mode in byte 5. byteValue keeps only the low 8 bits, so 300
        // would be sent as 44.
        byte[] data = new byte[6];
        data[5] = (Integer.valueOf(workMode)).byteValue();
        writeFailCount = 0;
        sendDelayedData(data);
    }

    public void sendWorkMode(int workMode) {
        // Same as sendModeCommand but a 7-byte frame with the mode in byte 6.
        byte[] data = new byte[7];
        data[6] = (Integer.valueOf(workMode)).byteValue();
        writeFailCount = 0;
        String hexData = "" + HexUtil.bytesToHex(data);
        sendDelayedData(data);
    }


    //下发暂停指令
    public void sendPauseCommand() {
        writeFailCount = 0;
        sendDelayedData(new byte[]{});
    }


    //下发设置当地时间指令
    public void sendTimeSync() {
        // Puts Unix time in seconds into bytes 6-9, lowest byte first; for example hex 65A1B2C3
        // puts C3 in byte 6 and 65 in byte 9. If the hex string is not exactly eight digits, those
        // bytes stay zero.
        byte[] data = new byte[10];
        String timeHex = HexUtil.longToHex(System.currentTimeMillis() / 1000);
        LogUtils.d(EMPTY_TAG,"更新系统时间 :" + timeHex);
        if (timeHex.length() == 8) {
            data[6] = (HexUtil.hexToInteger(timeHex.substring(6, 8))).byteValue();
            data[7] = (HexUtil.hexToInteger(timeHex.substring(4, 6))).byteValue();
            data[8] = (HexUtil.hexToInteger(timeHex.substring(2, 4))).byteValue();
            data[9] = (HexUtil.hexToInteger(timeHex.substring(0, 2))).byteValue();
        }
        LogUtils.d(EMPTY_TAG, "" + HexUtil.bytesToHex(data));
        writeFailCount = 0;
        sendDelayedData(data);
    }

    public void sendUserWeight(float weight) {
        // The weight is stored before any check so a successful F8 event can resend it later.
        this.userWeight = weight;
        byte[] data = new byte[7];
        //放大10倍
        long weightHex = (long) (weight * 10);
        if (weight <= 0) {
            LogUtils.d(EMPTY_TAG,"");
            sendAbortCommand();
        } else {
            String weightStr = HexUtil.longToHex((long) weightHex);
            if (weightStr.length() < 4) {
                StringBuilder stringBuilder = new StringBuilder(weightStr);
                for (int i = 0; i < 4 - weightStr.length(); i++) {
                    stringBuilder.insert(0, "0");
                }
                weightStr = stringBuilder.toString();
            }
            data[5] = (HexUtil.hexToInteger(weightStr.substring(2, 4))).byteValue();
            data[6] = (HexUtil.hexToInteger(weightStr.substring(0, 2))).byteValue();
            writeFailCount = 0;
            LogUtils.d(EMPTY_TAG,"写入用户体重信息 :" + weight + " : " + HexUtil.bytesToHex(data));
            sendDelayedData(data);
        }
    }

    public void sendStatusQuery() {
        byte[] data = new byte[]{};
        String hexData = "" + HexUtil.bytesToHex(data);
        sendDelayedData(data);
    }

    public void sendQueryCommand() {
        byte[] data = new byte[]{};
        String hexData = "" + HexUtil.bytesToHex(data);
        sendDelayedData(data);
    }


    public void sendShakeCommand(int device_shake) {
        // A 6-byte frame with the shake setting in byte 5, low 8 bits only.
        byte[] data = new byte[6];
        data[5] = (Integer.valueOf(device_shake)).byteValue();
        writeFailCount = 0;
        sendDelayedData(data);
    }

    public int getRecvData() {
        return recvData;
    }


    public void parseSkipData(String resultDatas){
        //数据解析
        if (resultDatas.length() >= 26) {
            String urgentPull = resultDatas.substring(5, 6);
            String massageCount = new StringBuilder(resultDatas.substring(8, 10)).append(resultDatas.substring(6, 8)).toString();
            String massageHeart = resultDatas.substring(18, 20);
            String massageDuration = resultDatas.substring(20, 22);
            String massageCal = new StringBuilder(resultDatas.substring(24, 26)).append(resultDatas.substring(22, 24)).toString();
            SkipResultDataBean bean = new SkipResultDataBean();
            bean.setSkipNum(HexUtil.hexToInteger(massageCount));
            bean.setCalorie(HexUtil.hexToInteger(massageCal));
            bean.setDuratio(HexUtil.hexToInteger(massageDuration));
            bean.setHeartBeat(HexUtil.hexToInteger(massageHeart));
            // Type 3 is real-time data, forwarded only after a start has been seen. Types 4 to 7
            // are reparsed as summaries, and 0 and 1 are reported like type 2 without touching
            // sportStarted. Type 2 sets sportStarted only when a listener is registered; other
            // digits are ignored.
            switch (urgentPull) {
                case "3":
                    if (sportStarted) {
                        parseRealtimeData(resultDatas);
                    }
                    break;
                case "2":
                    //开始运动状态指令
                    if (listener != null) {
                        sportStarted = true;
                        listener.onSkipData(33, bean);
                    }
                    break;
                case "4":
                case "5":
                case "6":
                case "7":
                    parseSummaryData(resultDatas);
                    break;
                case "0":
                case "1":
                    if (listener != null) {
                        listener.onSkipData(33, bean);
                    }
                    break;
            }
        }
    }

    public void parseHeartRateData(String resultDatas) {
        // Receives the whole event frame, ID and flag at 0-3. Count (4-7) and duration (8-11) are
        // two swapped bytes each, and heart rate is the single byte at 12-13.
        if (resultDatas == null || resultDatas.length() < 14) {
            return;
        }
        String countHex = new StringBuilder(resultDatas.substring(6, 8)).append(resultDatas.substring(4, 6)).toString();
        String durHex = new StringBuilder(resultDatas.substring(10, 12)).append(resultDatas.substring(8, 10)).toString();
        String heartRate = resultDatas.substring(12, 14);
        String message = "count =" + HexUtil.hexToInteger(countHex) + ", duration =" + HexUtil.hexToInteger(durHex) +
                ", heartRate = " + HexUtil.hexToInteger(heartRate);
        if (listener != null) {
            listener.onCountData(HexUtil.hexToInteger(countHex), HexUtil.hexToInteger(durHex), HexUtil.hexToInteger(heartRate));
        }
    }

    //解析运动模式指令
    public void parseSportData(String resultDatas) {
        // Needs 34 hex characters, event ID and flag included. Index 4 is the mode digit and 5 the
        // status digit. Count, calories and duration are swapped byte pairs at 6-19, and one-byte
        // heart values sit at 28-33.
        if (resultDatas == null || resultDatas.length() < 34) {
            return;
        }
        String urgentPull = resultDatas.substring(0, 2);
        String flag = resultDatas.substring(2, 4);
        String sportMod = resultDatas.substring(4, 5);
        String sportStatus = resultDatas.substring(5, 6);
        String massageCount = new StringBuilder(resultDatas.substring(8, 10)).append(resultDatas.substring(6, 8)).toString();
        String massageCal = new StringBuilder(resultDatas.substring(14, 16)).append(resultDatas.substring(12, 14)).toString();
        String massageDuration = new StringBuilder(resultDatas.substring(18, 20)).append(resultDatas.substring(16, 18)).toString();
        String referHeart = resultDatas.substring(28, 30);
        //峰值心率
        String massageHeart = resultDatas.substring(30, 32);
        String massageHeartMin = resultDatas.substring(32, 34);
        SkipResultDataBean bean = new SkipResultDataBean();
        bean.setSkipNum(HexUtil.hexToInteger(massageCount));
        bean.setCalorie(HexUtil.hexToInteger(massageCal));
        bean.setDuratio(HexUtil.hexToInteger(massageDuration));
        bean.setHeartBeat(HexUtil.hexToInteger(massageHeart));
        bean.setHeartBeatMin(HexUtil.hexToInteger(massageHeartMin));
        bean.setSportMod(Integer.valueOf(sportMod));
        if (!urgentPull.equals("")) {
            if (urgentPull.equals("")) {
                if (listener != null)
                    listener.onSummaryData(bean);
                sportStarted = false;
            }
        } else {
            int flagNum;
            int sportStatusNum = 0;
            //未知模式按模式0处理
            switch (sportMod) {
                // Case 0 has no break, so it shares default's assignment, and any mode digit other
                // than 1 or 2 also gives flagNum 0.
                case "0":
                    Log.e(EMPTY_TAG, "");
                default:
                    flagNum = 0;
                    break;
                case "1":
                    flagNum = 1;
                    Log.e(EMPTY_TAG, "倒计时模式！!!");
                    break;
                case "2":
                    flagNum = 2;
                    Log.e(EMPTY_TAG, "到计数模式！!!");
                    break;
            }
            // A status digit outside 0-3 leaves sportStatusNum at 0 and sportStarted unchanged.
            switch (sportStatus) {
                case "0":
                    sportStatusNum = 0;
                    Log.e(EMPTY_TAG, "模式未开始状态！!!");
                    sportStarted = false;
                    break;
                case "1":
                    sportStatusNum = 1;
                    Log.e(EMPTY_TAG, "模式开始状态！!!");
                    sportStarted = true;
                    break;
                case "2":
                    sportStatusNum = 2;
                    Log.e(EMPTY_TAG, "");
                    sportStarted = false;
                    break;
                case "3":
                    sportStatusNum = 3;
                    Log.e(EMPTY_TAG, "模式完成状态！!!");
                    sportStarted = false;
                    break;
            }
            if (listener != null) {
                listener.onSportData(flagNum, sportStatusNum, bean);
            }
        }
        String mmm = "count =" + HexUtil.hexToInteger(massageCount) + ", power =" + HexUtil.hexToInteger(massageCal) +
                ", duration =" + DateUtils.formatMinutesSeconds(HexUtil.hexToInteger(massageDuration)) + ", heartRate = " + HexUtil.hexToInteger(massageHeart);


    }

    public void parseEventData(String resultDatas) {
        // The first two hex characters are the event ID and the next two the result flag, with 00
        // meaning success; frames shorter than six characters are ignored. The sport, heart-rate
        // and count parsers get the whole string, so their offsets count from the event ID.
        if (resultDatas.length() >= 6) {
            String urgentPull = resultDatas.substring(0, 2);    //事件ID
            String flag = resultDatas.substring(2, 4);
            boolean success = "00".equals(flag) ? true : false;
            switch (urgentPull) {
                case "FE":
                    // Ten characters are required so the count at 6-9 exists. Its two bytes are
                    // swapped, and any value above zero sends the clear command.
                    if (success && resultDatas.length() >= 10) {
                        String countHex = new StringBuilder(resultDatas.substring(8, 10)).append(resultDatas.substring(6, 8)).toString();
                        Log.e(EMPTY_TAG, "" + HexUtil.hexToInteger(countHex));
                        String massage = "" + resultDatas;
                        if (HexUtil.hexToInteger(countHex) > 0)
                            sendClearCommand();
                    } else {
                        Log.e(EMPTY_TAG, "");
                    }
                    break;
                case "A1":
                    if (success) {

                    }
                    break;
                case "A2":
                    if (success) {

                    }
                    break;
                case "F5":
                    if (success) {
                        // Marks the sport as started so type 3 data frames start reaching the
                        // listener.
                        sportStarted = true;
                    }
                    break;
                case "F3":
                    if (success) {

                    }
                    break;
                case "FF":
                    if ("01".equals(flag)) {
                        Log.e(EMPTY_TAG, "");
                    }

                    break;
                case "F4":
                    if (success) {

                    }
                    break;
                case "F2":
                    if (success) {

                    }
                    break;
                case "F8":
                    //下发体重指令
                    if (success) {
                        // Resends the last weight stored in userWeight, by sendUserWeight or
                        // setUserWeight.
                        sendUserWeight(userWeight);
                    } else {
                        if ("01".equals(flag)) {
                            Log.e(EMPTY_TAG, "");
                        }
                    }
                    break;
                case "F6":
                    if (success) {

                    }
                    break;
                case "F7":
                    if (success) {
                        // A successful F7 answer is followed by the abort command.
                        sendAbortCommand();
                    }
                    break;
                case "E3":
                    Log.e(EMPTY_TAG, "parseEventDatas: " + resultDatas);
                    break;
                case "E1":
                    //跳绳电量通知
                    Log.e(EMPTY_TAG, "parseEventDatas:电量变化  " + resultDatas);
                    break;
                case "E2":
                    Log.e(EMPTY_TAG, "");
                    listener.onEvent(1);
                    break;
                case "E9":
                    //跳绳运动模式通知
                    String massage = "" + resultDatas;
                    parseSportData(resultDatas);
                    break;
                case "EA":
                    //跳绳实时心率通知
                    String heartData = "" + resultDatas;
                    parseHeartRateData(resultDatas);
                    break;
                case "E8":
                    parseSportData(resultDatas);
                    break;
                case "E5":
                    //计数返回指
                    String countData = "" + resultDatas;
                    parseCountData(resultDatas);
                    break;
                default:
                    break;
            }
        }
    }

    public void parseSummaryData(String resultDatas) {
        // Needs 34 hex characters. Calories (6-9) and count (10-13) are swapped byte pairs; the
        // timestamp at 14-21 is four bytes reversed, so 78563412 becomes 12345678, and is read as
        // seconds. Duration is a swapped pair at 24-27, followed by one-byte values at 28-33.
        if (resultDatas.length() >= 34) {
            String urgentPull = resultDatas.substring(5, 6);
            String massageCal = new StringBuilder(resultDatas.substring(8, 10)).append(resultDatas.substring(6, 8)).toString();
            String massageCount = new StringBuilder(resultDatas.substring(12, 14)).append(resultDatas.substring(10, 12)).toString();
            String timestamp = new StringBuilder(resultDatas.substring(20, 22)).append(resultDatas.substring(18, 20)).append(resultDatas.substring(16, 18)).append(resultDatas.substring(14, 16)).toString();
            String timestampMsg = "timestamp  is " + timestamp;
            String refurHeart = resultDatas.substring(22, 24);    //静息心率 1byte
            String massageDuration = new StringBuilder(resultDatas.substring(26, 28)).append(resultDatas.substring(24, 26)).toString();

            String surCount = resultDatas.substring(28, 30);

            String massageHeart = resultDatas.substring(30, 32);
            String massageHeartMin = resultDatas.substring(32, 34);
            SkipResultDataBean bean = new SkipResultDataBean();
            bean.setSkipNum(HexUtil.hexToInteger(massageCount));
            bean.setCalorie(HexUtil.hexToInteger(massageCal));
            bean.setDuratio(HexUtil.hexToInteger(massageDuration));
            bean.setHeartBeat(HexUtil.hexToInteger(massageHeart));
            bean.setHeartBeatMin(HexUtil.hexToInteger(massageHeartMin));
            bean.setUploadTime(DateUtils.formatTimestampSeconds(HexUtil.hexToInteger(timestamp)));

            // Types 4, 5 and 6 map to modes 0, 1 and 2, and type 7 also maps to mode 2. The byte
            // at 28 is passed as the third argument.
            switch (urgentPull) {
                case "4":
                    bean.setSportMod(0);
                    if (listener != null) {
                        listener.onSportSummary(33, bean, HexUtil.hexToInteger(surCount));
                    }
                    break;
                case "5":
                    bean.setSportMod(1);
                    if (listener != null) {
                        listener.onSportSummary(33, bean, HexUtil.hexToInteger(surCount));
                    }
                    break;
                case "6":
                    bean.setSportMod(2);
                    if (listener != null) {
                        listener.onSportSummary(33, bean, HexUtil.hexToInteger(surCount));
                    }
                    break;
                case "7":
                    bean.setSportMod(2);
                    if (listener != null) {
                        listener.onSportSummary(33, bean, HexUtil.hexToInteger(surCount));
                    }
                    break;
            }

            String summaryMsg = "" + HexUtil.hexToInteger(massageCount) +
                    ", power = " + HexUtil.hexToInteger(massageCal) + "， heartRateMax = " + HexUtil.hexToInteger(massageHeart) + ", surplusCount = " + HexUtil.hexToInteger(surCount);
            String timeMsg = ", setUploadTime =" + DateUtils.formatTimestampSeconds(HexUtil.hexToInteger(timestamp)) + ", duration = " + DateUtils.formatMinutesSeconds(HexUtil.hexToInteger(massageDuration));


        }

    }

    public void parseRealtimeData(String resultDatas) {
        // Same layout as parseSkipData. The listener is called only when the type digit at index 5
        // is 3, which parseSkipData already ensures before calling this.
        if (resultDatas.length() >= 26) {
            String urgentPull = resultDatas.substring(5, 6);
            String countHex = new StringBuilder(resultDatas.substring(8, 10)).append(resultDatas.substring(6, 8)).toString();
            String heartRate = resultDatas.substring(18, 20);
            String durHex = resultDatas.substring(20, 22);
            String cal = new StringBuilder(resultDatas.substring(24, 26)).append(resultDatas.substring(22, 24)).toString();
            SkipResultDataBean bean = new SkipResultDataBean();
            bean.setSkipNum(HexUtil.hexToInteger(countHex));
            bean.setCalorie(HexUtil.hexToInteger(cal));
            bean.setDuratio(HexUtil.hexToInteger(durHex));
            bean.setHeartBeat(HexUtil.hexToInteger(heartRate));
            if ("3".equals(urgentPull)) {
                if (listener != null) {
                    listener.onSkipData(33, bean);
                }
            }
            String count = "在线实时data数据返回 count = " + HexUtil.hexToInteger(countHex) +
                    "， heartRate = " + HexUtil.hexToInteger(heartRate) + ", duration = " + DateUtils.formatMinutesSeconds(HexUtil.hexToInteger(durHex));

        }
    }

    public void parseCountData(String resultDatas) {
        // Needs 32 hex characters, ID and flag included. The three bytes at 4-9 go on as a raw hex
        // string in received order. The bean's skip number comes from the swapped pair at 24-27,
        // duration from the swapped pair at 20-23, and heart rate from the byte at 28.
        if (resultDatas == null || resultDatas.length() < 32) {
            return;
        }
        String massageCount = new StringBuilder(resultDatas.substring(4, 6)).append(resultDatas.substring(6, 8)).append(resultDatas.substring(8, 10)).toString();
        String leaveResid = new StringBuffer(resultDatas.substring(16, 18)).append(resultDatas.substring(14, 16)).append(resultDatas.substring(12, 14)).append(resultDatas.substring(10, 12)).toString();
        String separate = resultDatas.substring(18, 20);
        String massageDuration = new StringBuilder(resultDatas.substring(22, 24)).append(resultDatas.substring(20, 22)).toString();
        String massageCal = new StringBuilder(resultDatas.substring(26, 28)).append(resultDatas.substring(24, 26)).toString();
        String massageHeart = resultDatas.substring(28, 30);
        String shake = resultDatas.substring(30, 32);
        String countResult = "" + massageCount + ",count =" + HexUtil.hexToInteger(massageCal) + ", duration =" + HexUtil.hexToInteger(massageDuration) +
                ", heartRate = " + HexUtil.hexToInteger(massageHeart) + "" + HexUtil.hexToInteger(leaveResid);
        SkipResultDataBean bean = new SkipResultDataBean();
        bean.setSkipNum(HexUtil.hexToInteger(massageCal));
        bean.setDuratio(HexUtil.hexToInteger(massageDuration));
        bean.setHeartBeat(HexUtil.hexToInteger(massageHeart));
        // A shake byte of 00 sets the flag to true; any other value sets false.
        bean.setHeartRateShake("00".equals(shake) ? true : false);
        if (null != listener) {
            listener.onCountResult(bean, massageCount);
        }
    }

    private void sendAbortCommand() {
        writeFailCount = 0;
        sendDelayedData(new byte[]{});
    }

    private void sendStartCommand() {
        // Packet type 0 opens the OTA handshake, and the device's reply leads to startOta.
        writeCommand(packetBuilder.buildPacket(0, 0, null, 0));
    }

    private void sendResetCommand() {
        writeFailCount = 0;
        sendDelayedData(new byte[]{});
    }

    private void sendInitCommand() {
        // Packet type 1 follows the MTU step, and its reply leads to onStartAddress.
        writeCommand(packetBuilder.buildPacket(1, 0, null, 0));
    }

    //清除固体数据
    private void sendClearCommand() {
        writeFailCount = 0;
        sendDelayedData(new byte[]{});
    }

    private void subscribeDataNotify() {
        // The subscription runs 800 ms later on the handler's thread. Failures return to
        // notifyDataCallback, which may schedule this method again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleManager.getInstance().notify(bleDevice, EMPTY_TEXT, BleUuids.SKIP_DATA_NOTIFY_UUID, notifyDataCallback);
            }
        }, 800);

    }

    private void subscribeEventNotify() {
        BleManager.getInstance().notify(bleDevice, EMPTY_TEXT, BleUuids.SKIP_EVENT_NOTIFY_UUID, notifyEventCallback);
    }

    private void sendAddressCommand(int addr, long length) {
        // Builds a type 3 packet carrying addr and writes it at once; the reply is handled in the
        // case 3 branches of otaNotifyCallback.
        sendEraseCommand(packetBuilder.buildPacket(3, addr, null, 0));
    }

    private void sendFirmwareData(BufferedInputStream input, int writeAddress) {
        // Read once, so an MTU change during the transfer cannot alter the packet size. Each read
        // of up to this many bytes becomes one type 5 packet at writeAddress. The thread spins
        // until recvData shows a reply, then until otaAck confirms the packet.
        int pLen = packageSize;
        LogUtils.d("packageSize =" + pLen + "" + packageSize);
        byte[] buffer = new byte[pLen];
        int n;
        //记录一下发送偏移量
        int count = 0;
        int packet_len = 0;
        int startPacket = 0;
        setRecvData(0);
        try {
            // The last read may return fewer bytes than the buffer holds; only n bytes are put
            // into the packet.
            while ((n = input.read(buffer, 0, buffer.length)) != -1) {
                writeCommand(packetBuilder.buildPacket(5, writeAddress, buffer, n));
                //记录写入的起始包长度
                packet_len = n;
                //等待设备应答
                while (getRecvData() != 1) {
                    if (isRetryDone())
                        return;
                }
                notifyCount = 0;
                //等待数据包确认，每轮询8000次重发一次
                while (true) {
                    if (otaAck) {
                        otaAck = false;
                        String mama = "packet_len = " + packet_len;
                        break;

                    } else {
                        if (++notifyCount % 8000 == 0) {
                            // Reset before the resend so the loop waits for a fresh reply, not the
                            // one already counted.
                            setRecvData(0);
                            writeCommand(packetBuilder.buildPacket(5, writeAddress, buffer, n));
                            while (true) {
                                if (getRecvData() == 1) {
                                    break;
                                } else {
                                    if (isRetryDone())
                                        return;

                                    continue;
                                }
                            }
                        }
                    }
                }


                // Address and byte total advance by the bytes just sent; 128-byte packets move
                // address 81920 to 82048.
                writeAddress += packet_len;
                startPacket += packet_len;
                String msg = "times = " + count + " " + packet_len;
                count++;
                // 发送进度消息
                int oldProgress = progress;
                // Integer percentage of bytes sent; 40960 of 81920 gives 50. A message goes out
                // only when the value changes.
                progress = (int) ((startPacket / (float) fileLength) * 100);
                if (oldProgress != progress)
                    handler.sendEmptyMessage(MSG_PROGRESS);
                // Cleared so the next packet's wait starts fresh.
                setRecvData(0);

            }

            while (true) {
                // writeAddress - packet_len is the final packet's address. The loop waits until
                // the latest reply carries that value, pauses 50 ms, then sends the checksum
                // packet with fileCrc and fileLength.
                if (packetBuilder.getValue(lastData) == writeAddress - packet_len) {
                    setRecvData(0);
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // 发送整包校验指令
                    writeCommand(packetBuilder.buildPacketLong(CMD_FLAG_B, fileCrc, null, fileLength));
                    handler.sendEmptyMessage(MSG_FAILED);
                    break;
                } else {
                    if (isRetryDone())
                        return;

                    continue;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the returns inside the try, so a new upload needs
            // prepareFile to open another stream.
            if (null != input) try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isRetryDone() {
        return false;
    }

    //确定起始地址并下发
    private void onStartAddress(byte[] data) {
        // In mode 0, a reply value equal to baseAddr (0) starts the upload at chunkSize (81920);
        // any other reply starts it at 0. In mode 1 the reply value itself is the start address.
        if (mtuMode == 0) {
            if (packetBuilder.getValue(data) == baseAddr)
                startAddr = chunkSize;
            else
                startAddr = baseAddr;
        } else if (mtuMode == 1) {
            startAddr = packetBuilder.getValue(data);
        }
        // recvData is reset so the address reply is awaited from a clean state.
        setRecvData(0);
        this.sendAddressCommand(startAddr, fileLength);
    }

    //根据标志位选择MTU，设置完成后下发初始化指令
    private void startOta(byte[] data) {
        Log.e(EMPTY_TAG, " " +
                "指令00执行成功 继续执行0");
        // Whatever the MTU outcome, the init packet is sent next, so the handshake goes on even
        // when the MTU request fails.
        int flags = packetBuilder.getFlags(data);
        if ((flags & 0x10) == 0) {
            mtuMode = 0;
            BleManager.getInstance().setMtu(bleDevice, 247, new BleMtuChangedCallback() {
                @Override
                public void onSetMTUFailure(BleException exception) {
                    Log.e(EMPTY_TAG, "247 onSetMTUFailure is: " + exception.getDescription());
                    // if MTU set failed, then 235 bytes per packet
                    packageSize = 235;
                    // start send data
                    sendInitCommand();
                }

                @Override
                public void onMtuChanged(int mtu) {
                    Log.e(EMPTY_TAG, mtu + "");
                    LogUtils.d("Thread name :" + Thread.currentThread().getName());
                    // The packet size below becomes the largest power of two not above mtu: 247
                    // gives 128 and 512 gives 512.
                    mtuSet = true;
                    // if setMtu success,then reset the packet length
                    packageSize = Integer.highestOneBit(mtu);
                    // start send data
                    sendInitCommand();
                }
            });
        } else {
            mtuMode = 1;
            BleManager.getInstance().setMtu(bleDevice, 512, new BleMtuChangedCallback() {
                @Override
                public void onSetMTUFailure(BleException exception) {
                    Log.e(EMPTY_TAG, "512 onSetMTUFailure is: " + exception.getDescription());
                    // if MTU set failed, then 235 bytes per packet
                    packageSize = 235;
                    // start send data
                    sendInitCommand();
                }

                @Override
                public void onMtuChanged(int mtu) {
                    Log.e(EMPTY_TAG, mtu + "");
                    LogUtils.d("Thread name :" + Thread.currentThread().getName());
                    // Same rounding as the 247 branch; a granted MTU of 512 keeps 512 bytes per
                    // packet.
                    mtuSet = true;
                    // if setMtu success,then reset the packet length
                    packageSize = Integer.highestOneBit(mtu);
                    Log.e(EMPTY_TAG, packageSize + "");
                    // start send data
                    sendInitCommand();

                }
            });


        }

    }


    /**
     * Last OTA reply of type 0, 1 or 5. After the final packet, sendFirmwareData compares its
     * value with that packet's address.
     */
    private byte[] lastData = null;
    /**
     * Set by a successful type 5 reply, and cleared by the upload thread when it consumes it or by
     * a failed type 5 reply. Volatile because the two sides run on different threads.
     */
    private volatile boolean otaAck = false;

    /**
     * Set once the OTA subscription succeeds. Until then, startFileUpload and sendStandbyCmd only
     * subscribe, so the caller must call them again.
     */
    private boolean otaReady = false;
    /**
     * Counts OTA resubscriptions; below 5 another attempt is made, so at most five retries per
     * session.
     */
    private int otaNotifyErrors = 0;
    final BleNotifyCallback otaNotifyCallback = new BleNotifyCallback() {

        @Override
        public void onNotifySuccess() {
            otaReady = true;
        }

        @Override
        public void onNotifyFailure(BleException exception) {
            String data = "mBleNotifyOTACallback onNotifyFailure !!! == " + exception.toString();
            //升级OTA时的notify失败重连五次
            if (otaNotifyErrors < 5) {
                LogUtils.d(EMPTY_TAG, otaNotifyErrors + "");
                otaNotifyErrors++;
                subscribeOtaNotify();
            } else {
                LogUtils.d(EMPTY_TAG, otaNotifyErrors + "");
            }
        }

        @Override
        public void onCharacteristicChanged(byte[] data) {
            String hexStr = HexUtil.bytesToHex(data);
            String msg = "mBleNotifyOTACallback onCharacteristicChanged success !!! data =" + hexStr;
            // packetBuilder reads the status and command of each reply; status 0 takes the success
            // branch below.
            int status = packetBuilder.getStatus(data);
            int command = packetBuilder.getCommand(data);
            if (status == 0) {
                // OTA 指令编号
                switch (command) {
                    case 0:
                        lastData = data;
                        startOta(data);
                        break;
                    case 1:
                        lastData = data;
                        //跳绳开初始化，起始地址传送
                        onStartAddress(data);
                        break;
                    case 3:
                        //地址已覆盖整个文件时开始发送固件，否则继续下发下一个地址
                        int recvValue = packetBuilder.getValue(data);

                        // The address phase ends once the acknowledged address reaches startAddr +
                        // fileLength. For a start of 81920 and a 10000-byte file, that needs at
                        // least 91920, reached in 0x1000 (4096) steps.
                        if (recvValue >= startAddr + fileLength) {
                            // A new thread is needed because sendFirmwareData blocks in spin
                            // loops, while this callback must keep running to set recvData and
                            // otaAck.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    sendFirmwareData(inputStream, startAddr);
                                }
                            }).start();
                        } else {
                            recvValue += (0x1000);
                            sendAddressCommand(recvValue, fileLength);
                        }
                        break;

                    case 5:
                        //数据包写入确认
                        otaAck = true;
                        lastData = data;
                        break;

                    default:
                        break;
                }
            } else {
                switch (command) {
                    case 5:
                        //数据包写入失败
                        otaAck = false;
                        break;

                    case 3:
                        //地址写入失败，重新下发地址
                        int recvValue = packetBuilder.getValue(data);
                        sendAddressCommand(recvValue, fileLength);   // addr write fail
                        break;

                    default:
                        break;
                }
            }

            //已收到设备应答
            setRecvData(VALUE_1);
        }
    };


    private void subscribeOtaNotify() {
        // Results arrive in otaNotifyCallback; success sets otaReady and failure may call this
        // again.
        BleManager.getInstance().notify(bleDevice, EMPTY_TEXT, BleUuids.SKIP_OTA_NOTIFY_UUID, otaNotifyCallback);
    }

    /**
     * write cmd. 指令
     */
    BleWriteCallback cmdWriteCallback = new BleWriteCallback() {

        // The OTA writeCommand writes only build strings here, so success or failure does not
        // change upload state.
        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            String str = "onWriteSuccess cmd = " + packetBuilder.getStatus(justWrite);
        }

        @Override
        public void onWriteFailure(BleException exception) {
            String str = "onWriteFailure = " + exception.toString();
        }
    };


    private boolean erasing = false;

    private void sendEraseCommand(byte[] data) {
        // Writes at once, bypassing the 500 ms queue; null or empty packets are skipped.
        // eraseCallback only records the write result in erasing.
        if ((data != null) && (data.length > 0)) {
            BleManager.getInstance().write(bleDevice, EMPTY_TEXT, EMPTY_TEXT, data, eraseCallback);
        }

    }

    BleWriteCallback eraseCallback = new BleWriteCallback() {

        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            erasing = true;
        }

        @Override
        public void onWriteFailure(BleException exception) {
            Log.e(EMPTY_TAG, "mErasureDataCallback onWriteFailure !!!");
            erasing = false;

        }
    };

    private void setUserWeight(float userWeight) {
        this.userWeight = userWeight;
    }


    /**
     * 延时发送指令
     *
     * @param data
     */
    private void sendDelayedData(byte data[]) {
        // Null or empty arrays are skipped. The lastPacket check compares references, not
        // contents, so only the very same array object is dropped while pending. Equal 500 ms
        // delays on one handler keep queued commands in call order.
        if ((data != null) && (data.length > 0)) {
            //相同数据不重复发送
            if (data == lastPacket)
                return;
            lastPacket = data;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BleManager.getInstance().write(bleDevice, EMPTY_TEXT, EMPTY_TEXT, data, writeCallback);

                }
            }, 500);
        }

    }

    /**
     * 写入指令
     *
     * @param data
     */
    private void writeCommand(byte[] data) {
        // Writes at once on the caller's thread, bypassing both the delay and the lastPacket
        // check; the OTA packets use this path.
        if ((data != null) && (data.length > 0)) {
            BleManager.getInstance().write(bleDevice, EMPTY_TEXT, EMPTY_TEXT, data, false, cmdWriteCallback);
        }
    }


    public void prepareFile(File filePath) throws FileNotFoundException {
        // Runs on the worker thread from startFileUpload. It opens the stream that
        // sendFirmwareData reads later and records CRC and length for the checksum packet, then
        // sends packet type 0. If the CRC computation throws, the exception is printed and fileCrc
        // becomes 0.
        if (filePath.equals(null))
            return;

        if (packetBuilder == null) {
            packetBuilder = new com.clj.fastble.m.OtaPacketBuilder();
        }
        FileInputStream fileInputStream = new FileInputStream(filePath);
        long fileLength = filePath.length();

        // The stream stays open through the whole handshake; sendFirmwareData closes it when the
        // transfer ends.
        inputStream = new BufferedInputStream(fileInputStream);

        int crc = 0;
        try {
            crc = com.clj.fastble.utils.CrcUtils.calculateCrc(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String crcHex = "" + Integer.toHexString(crc);

        this.fileCrc = crc;

        this.fileLength = fileLength;

        sendStartCommand();

    }

    public void sendStandbyCmd() {
        // Sends packet type 2 once the OTA subscription is ready; otherwise it only subscribes, so
        // the call must be repeated afterwards.
        if (!otaReady) {
            subscribeOtaNotify();
        } else {
            if (packetBuilder == null) {
                packetBuilder = new com.clj.fastble.m.OtaPacketBuilder();
            }
            writeCommand(packetBuilder.buildPacket(2, 0, null, 0));
        }
    }

    public void sendChecksumCommand() {
        // Needs packetBuilder and the fileCrc and fileLength that prepareFile recorded.
        writeCommand(packetBuilder.buildPacketLong(CMD_FLAG_B, fileCrc, null, fileLength));
    }

    public void startFileUpload(File file) {
        // Files under 100 bytes are rejected. Preparation runs on a new thread so file I/O and the
        // CRC pass stay off the caller's thread.
        if (file.length() < 100) {
            Log.e(EMPTY_TAG, "");
            return;
        }

        if (!otaReady) {
            subscribeOtaNotify();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        prepareFile(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }

    }
}
