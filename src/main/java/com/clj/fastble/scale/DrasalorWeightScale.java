/*
 * Drives the height-weight scale over BLE through one shared instance. begin stores the device and
 * listener and turns on notifications; once they are on, the clock is synced. Commands go out as
 * checksummed frames through send. Each notification comes back through handleFrame, which
 * validates it and dispatches by type to ScaleMeasureListener. Offline records are buffered in
 * offlineItems until the scale reports that none remain. The released flag and the main-thread
 * handler let release silence late callbacks and pending notify retries.
 */
package com.clj.fastble.scale;

import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.BleManager;
import com.clj.fastble.BleUuids;
import com.clj.fastble.EvaluationResultBean;
import com.clj.fastble.OfflineHighEvaluaItem;
import com.clj.fastble.User;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.tencent.mars.xlog.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 模块说明： 身高体重秤（drasalor weight）操作实现类
 * <p>
 * 下发：AC 命令 长度 数据 校验；上报：CA 类型 长度 数据 校验，校验为之前所有字节的异或。
 */
public class DrasalorWeightScale {
    private static final String TAG = "DrasalorWeightScale";
    /**
     * 与账号里身高体重秤的设备类型一致
     */
    public static final int DEVICE_TYPE = 4;

    private static final byte HEAD_WRITE = (byte) 0xAC;
    private static final byte HEAD_NOTIFY = (byte) 0xCA;
    private static final byte CMD_START = 0x01;
    private static final byte CMD_ZERO = 0x02;
    private static final byte CMD_RESET = 0x03;
    private static final byte CMD_UNIT = 0x04;
    private static final byte CMD_TIME = 0x05;
    /**
     * TYPE_ values are compared against the unsigned second byte of a notify frame.
     */
    private static final int TYPE_STATE = 0x10;
    private static final int TYPE_RESULT = 0x11;
    private static final int TYPE_OFFLINE = 0x12;
    private static final int TYPE_UNIT = 0x13;
    private static final int TYPE_DEVICE = 0x14;
    private static final int TYPE_FORMAT = 0x15;
    private static final int TYPE_BALANCE = 0x16;
    private static final int TYPE_ERROR = 0x1F;

    /**
     * Single eager instance: all callers share one device, listener and offline buffer, so a
     * second begin replaces the first session.
     */
    private static final DrasalorWeightScale INSTANCE = new DrasalorWeightScale();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Collects offline records spread over several notify frames; emptied by begin and after each
     * hand-off to the listener.
     */
    private final List<OfflineHighEvaluaItem> offlineItems = new ArrayList<>();
    private BleDevice bleDevice;
    private ScaleMeasureListener listener;
    /**
     * Set by release and cleared by begin; the notify callbacks and the write-failure callback
     * check it, so late callbacks after release reach no listener.
     */
    private boolean released;
    /**
     * Counts failed notify attempts in the current session; together with maxNotifyRetries it
     * decides when onNotifyFailure gives up.
     */
    private int notifyFailCount;
    private int maxNotifyRetries = 3;

    private DrasalorWeightScale() {
    }

    public static DrasalorWeightScale getInstance() {
        return INSTANCE;
    }

    /**
     * Per-session state is reset before enableNotify, so a retry count, released flag or offline
     * records left from an earlier session do not carry over.
     */
    public void begin(BleDevice bleDevice, User user, ScaleMeasureListener listener) {
        this.bleDevice = bleDevice;
        this.listener = listener;
        released = false;
        notifyFailCount = 0;
        offlineItems.clear();
        enableNotify();
    }

    public void release() {
        released = true;
        // Pending notify retries are dropped first, so none can re-enable notify after release;
        // calling begin again reuses the instance.
        handler.removeCallbacksAndMessages(null);
        BleManager.getInstance().removeNotifyCallback(bleDevice, BleUuids.WEIGHT_NOTIFY_UUID);
        BleManager.getInstance().removeWriteCallback(bleDevice, BleUuids.WEIGHT_WRITE_UUID);
    }

    /**
     * 开始测量
     */
    public void startMeasure() {
        // An empty payload gives the 4-byte frame AC 01 00 AD, where AD is AC xor 01 xor 00.
        send(CMD_START, new byte[0]);
    }

    /**
     * 清零
     */
    public void zero() {
        send(CMD_ZERO, new byte[0]);
    }

    /**
     * 恢复出厂设置，秤回复格式化结果
     */
    public void reset() {
        send(CMD_RESET, new byte[0]);
    }

    /**
     * 切换单位 0 kg，1 lb，2 斤
     */
    public void setUnit(byte unit) {
        // The unit byte is sent unchanged as a one-byte payload; no range check is made here.
        send(CMD_UNIT, new byte[]{unit});
    }

    private void enableNotify() {
        // Success leads to syncTime; failure goes to the retry path in notifyCallback.
        BleManager.getInstance().notify(bleDevice, BleUuids.WEIGHT_SERVICE_UUID, BleUuids.WEIGHT_NOTIFY_UUID, notifyCallback);
    }

    /**
     * 同步时间后秤上报设备状态与离线数据
     */
    private void syncTime() {
        // Epoch seconds are sent big-endian in four bytes, and higher bits of the long are
        // dropped; for example 0x12345678 becomes 12 34 56 78.
        long seconds = System.currentTimeMillis() / 1000;
        send(CMD_TIME, new byte[]{(byte) (seconds >> 24), (byte) (seconds >> 16), (byte) (seconds >> 8), (byte) seconds});
    }

    private void send(byte cmd, byte[] payload) {
        // Frame is head, command, length, payload and checksum, hence payload + 4 bytes; the
        // single length byte means payloads must stay under 256 bytes.
        final byte[] frame = new byte[payload.length + 4];
        frame[0] = HEAD_WRITE;
        frame[1] = cmd;
        frame[2] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 3, payload.length);
        // The checksum is written last so that it covers head, command, length and payload.
        frame[frame.length - 1] = xor(frame, frame.length - 1);
        LogUtils.d(TAG, "写入指令 " + HexUtil.formatHexString(frame));
        BleManager.getInstance().write(bleDevice, BleUuids.WEIGHT_SERVICE_UUID, BleUuids.WEIGHT_WRITE_UUID, frame, writeCallback);
    }

    /**
     * XORs the first length bytes; handleFrame reuses it with length = size - 1 to check incoming
     * frames.
     */
    private static byte xor(byte[] frame, int length) {
        byte sum = 0;
        for (int i = 0; i < length; i++) {
            sum ^= frame[i];
        }
        return sum;
    }

    final BleNotifyCallback notifyCallback = new BleNotifyCallback() {
        @Override
        public void onNotifySuccess() {
            if (released) return;
            LogUtils.d(TAG, "onNotifySuccess");
            // Time is synced only after notify is enabled, so the state and offline reports the
            // scale sends in reply can be received.
            syncTime();
        }

        @Override
        public void onNotifyFailure(BleException exception) {
            if (released) return;
            LogUtils.e(TAG, "onNotifyFailure " + exception.toString());
            // Pre-increment: failures 1 and 2 retry after 500 ms while the link is up; the third
            // failure, or any failure while disconnected, goes to onError.
            if (++notifyFailCount < maxNotifyRetries && BleManager.getInstance().isConnected(bleDevice)) {
                // This runnable sits on the shared handler, so release removes it if it has not
                // run yet.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enableNotify();
                    }
                }, 500);
                return;
            }
            if (listener != null) {
                listener.onError("notify不支持，需要扣电池");
            }
        }

        @Override
        public void onCharacteristicChanged(byte[] data) {
            if (released) return;
            handleFrame(data);
        }
    };

    final BleWriteCallback writeCallback = new BleWriteCallback() {
        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            // Success only logs, and it does so even after release.
            LogUtils.d(TAG, "onWriteSuccess " + HexUtil.formatHexString(justWrite));
        }

        @Override
        public void onWriteFailure(BleException exception) {
            if (released) return;
            if (listener != null) {
                listener.onError(TAG + " onWriteFailure " + exception.getDescription());
            }
        }
    };

    /**
     * 长度、帧头或校验不对的数据整帧丢弃并报错
     */
    final void handleFrame(byte[] data) {
        LogUtils.d(TAG, "onCharacteristicChanged " + HexUtil.formatHexString(data));
        // Rejects null, frames under 4 bytes, a wrong head, a length byte that disagrees with the
        // real size, or a bad checksum; e.g. CA 11 03 1A 2B 00 plus checksum is 7 bytes and 03 + 4
        // = 7, so it passes the length test.
        if (data == null || data.length < 4 || data[0] != HEAD_NOTIFY
                || data.length != (data[2] & 0xFF) + 4 || data[data.length - 1] != xor(data, data.length - 1)) {
            if (listener != null) {
                listener.onError("数据校验失败 " + HexUtil.formatHexString(data));
            }
            return;
        }
        // Frames are validated and errors reported even without a listener, but valid frames are
        // then dropped.
        if (listener == null) {
            return;
        }
        int type = data[1] & 0xFF;
        switch (type) {
            case TYPE_STATE:
                listener.onMeasureState(data[3] & 0xFF);
                break;
            case TYPE_RESULT:
                // Big-endian hundredths: 1A 2B is 6699, so the weight is 66.99 and weightStr is
                // "66.99".
                float weight = (((data[3] & 0xFF) << 8) | (data[4] & 0xFF)) / 100f;
                EvaluationResultBean bean = new EvaluationResultBean();
                bean.setWeight(weight);
                bean.setWeightStr(String.format(Locale.US, "%.2f", weight));
                bean.setUnit(data[5] & 0xFF);
                // The timestamp is the phone's receive time, not a time sent by the scale.
                bean.setTimestamp(System.currentTimeMillis());
                listener.onMeasureSuccess(DEVICE_TYPE, bean);
                break;
            case TYPE_OFFLINE:
                int remaining = data[3] & 0xFF;
                // A record needs at least 16 bytes (12 payload bytes); a shorter frame adds
                // nothing, but its remaining count still triggers the flush below.
                if (data.length >= 16) {
                    int memberId = ((data[4] & 0xFF) << 24) | ((data[5] & 0xFF) << 16) | ((data[6] & 0xFF) << 8) | (data[7] & 0xFF);
                    float offlineWeight = (((data[8] & 0xFF) << 8) | (data[9] & 0xFF)) / 100f;
                    // Seconds are read as unsigned and formatted in the phone's default time zone.
                    long seconds = ((long) (data[11] & 0xFF) << 24) | ((data[12] & 0xFF) << 16) | ((data[13] & 0xFF) << 8) | (data[14] & 0xFF);
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(seconds * 1000));
                    offlineItems.add(new OfflineHighEvaluaItem(time, memberId, data[10] & 0xFF,
                            String.format(Locale.US, "%.2f", offlineWeight)));
                }
                // 最后一条离线数据上报后整批交给上层
                if (remaining == 0) {
                    // A copy is handed over, so clearing the buffer does not empty the listener's
                    // list.
                    listener.onOfflineData(new ArrayList<>(offlineItems));
                    offlineItems.clear();
                }
                break;
            case TYPE_UNIT:
                listener.onUnitChanged(data[3] & 0xFF);
                break;
            case TYPE_DEVICE:
                listener.onDeviceStatue(data[3] & 0xFF);
                break;
            case TYPE_FORMAT:
                listener.onFormatResult(data[3] & 0xFF);
                break;
            case TYPE_BALANCE:
                // The first two payload bytes form a big-endian time and the third is the model.
                listener.onTimeModel(((data[3] & 0xFF) << 8) | (data[4] & 0xFF), data[5] & 0xFF);
                break;
            case TYPE_ERROR:
                listener.onMeasureFailure("测量失败，错误码 " + (data[3] & 0xFF));
                break;
            // Unknown frame types are ignored without an error.
            default:
                break;
        }
    }
}
