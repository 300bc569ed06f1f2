/*
 * Drives a Bluetooth LE scale through one shared instance. start() asks for a larger MTU, and
 * either MTU outcome turns on notifications, which a handler message retries after a failure.
 * Outgoing commands are framed by sendCommand as a five-byte header plus payload and queued on the
 * handler, with pendingData holding the packet in flight so the same array is not queued twice and
 * can be resent after a write failure. Incoming frames are hex-formatted and dispatched by their
 * third byte, and some replies start the next configuration step, built from the map stored by
 * sendWifiConfig. Callbacks return early once stopped is set, and bleState records progress.
 */
package com.clj.fastble.eightelectrodeble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.utils.HexUtil;
import com.clj.fastble.User;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class EightElectrodeScale extends BaseScale {
    private static final String LOG_TAG = "EightElectrodeFatScale";
    /**
     * What-code of the handler message that re-enables notifications; removeMessages uses it so at
     * most one retry is pending.
     */
    private final int retryMessageWhat = 10010;
    /**
     * Packet currently queued or being written. The schedule methods compare it by identity, not
     * by contents, to skip re-queueing the same array. onWriteSuccess clears it so the next packet
     * can go out.
     */
    private byte[] pendingData;

    private static final EightElectrodeScale INSTANCE = new EightElectrodeScale();

    /**
     * Built while the singleton is created at class load, on the looper of the thread that loads
     * the class, so that thread must have a Looper. All delayed writes and notify retries run on
     * it, in posting order.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only the notify-retry message is handled; onNotifyFailure posts it 500 ms after a
            // failure while connected.
            if (msg.what == retryMessageWhat) {
                enableNotification();
                LogUtils.e(LOG_TAG, "NOTIFY_RETRY");
            }
        }
    };

    /**
     * Settings map kept from sendWifiConfig. The notify callback reads it to build each later
     * configuration step and skips those steps while it is null.
     */
    private Map<String, String> configParams;

    /**
     * Splits data into consecutive pieces of chunkSize bytes, with the last piece shorter when the
     * length is not a multiple; e.g. 10 bytes with chunkSize 4 give pieces of 4, 4 and 2. Null or
     * empty input gives an empty list. chunkSize must be non-zero, since zero makes the integer
     * division throw.
     */
    public static List<byte[]> splitIntoChunks(byte[] data, int chunkSize) {
        List<byte[]> chunks = new ArrayList<>();

        if (data == null || data.length == 0) {
            return chunks;
        }

        int fullChunks = data.length / chunkSize;
        int remainder = data.length % chunkSize;

        for (int i = 0; i < fullChunks; i++) {
            chunks.add(Arrays.copyOfRange(data, i * chunkSize, i * chunkSize + chunkSize));
        }

        if (remainder > 0) {
            chunks.add(Arrays.copyOfRange(data, fullChunks * chunkSize, data.length));
        }

        return chunks;
    }

    /**
     * Queues pkt for writing after 500 ms unless it is null, empty or the very same array as
     * pendingData. The identity check stops a packet that is already waiting from being queued a
     * second time.
     */
    private void scheduleSend(byte[] pkt) {
        if (pkt != null && pkt.length > 0 && pkt != pendingData) {
            pendingData = pkt;

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BleManager.getInstance().write(bleDevice, "", "", pkt, writeCallback);
                }
            }, 500);
        }
    }

    /**
     * Same checks as scheduleSend but with a caller-chosen delay in milliseconds; sendCommand,
     * heartbeats and queries all go through here.
     */
    private void scheduleSendDelayed(byte[] pkt, int delay) {
        if (pkt != null && pkt.length > 0 && pkt != pendingData) {
            pendingData = pkt;

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BleManager.getInstance().write(bleDevice, "", "", pkt, writeCallback);
                }
            }, delay);
        }
    }

    /**
     * Same checks, but the write is posted to run as soon as the handler reaches it.
     */
    private void scheduleSendNow(byte[] pkt) {
        if (pkt != null && pkt.length > 0 && pkt != pendingData) {
            pendingData = pkt;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    BleManager.getInstance().write(bleDevice, "", "", pkt, writeCallback);
                }
            });
        }
    }

    // Checks and stores the packet only when the delayed task runs
    private void scheduleSendCopy(byte[] pkt, int delay) {
        // A second task holding the same array is skipped if it runs before onWriteSuccess has
        // cleared pendingData.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pkt != null && pkt.length > 0 && pkt != pendingData) {
                    pendingData = pkt;
                    BleManager.getInstance().write(bleDevice, "", "", pendingData, writeCallback);
                }
            }
        }, delay);
    }

    /**
     * Frames a command as B5 5B, msgId, one length byte, FF, then the first size bytes of data,
     * and queues it after delay ms. E.g. 4 payload bytes give a 9-byte packet. size must not
     * exceed data.length, or arraycopy throws.
     */
    private void sendCommand(byte msgId, byte[] data, int size, int delay) {
        byte startByte1 = (byte) 0xB5;
        byte startByte2 = (byte) 0x5B;
        byte byteTail = (byte) 0xFF;

        byte[] result = new byte[size + 5];
        int index = 0;

        result[index] = startByte1;
        index++;

        result[index] = startByte2;
        index++;

        result[index] = msgId;
        index++;

        // Only element 0 of the converted int is kept, so the length field is a single byte.
        result[index] = HexUtil.intToBytes(size)[0];
        index++;

        result[index] = byteTail;
        index++;

        System.arraycopy(data, 0, result, index, size);

        // Only the header is logged; the payload may carry credentials
        LogUtils.d(LOG_TAG, "writeToScale = " + HexUtil.formatHexString(Arrays.copyOfRange(result, 0, index)));
        // Resetting here gives each new framed command its own retry budget in onWriteFailure.
        mNumTimesWriteFailed = 0;
        scheduleSendDelayed(result, delay);
    }

    public EightElectrodeScale() {
        super();
    }

    /**
     * Created at class load; every caller shares its handler, pendingData and configParams.
     */
    public static EightElectrodeScale getInstance() {
        return INSTANCE;
    }

    /**
     * Frames arrive as hex text, and the substring offsets below assume two characters per byte.
     * Characters 0-4 are the first two bytes, 4-6 are the third byte, and character 8 onward is
     * everything from the fifth byte. Frames shorter than the offsets used make substring throw.
     */
    final BleNotifyCallback notifyCallback = new BleNotifyCallback() {

        @Override
        public void onCharacteristicChanged(final byte[] data) {
            String rdata = HexUtil.formatHexString(data);
            LogUtils.d(LOG_TAG, " onCharacteristicChanged " + rdata);
            // Only frames starting with the scale's header are handled
            if (!"".equals(rdata.substring(0, 4).toUpperCase())) {
                return;
            }
            // Each if-block below tests this value on its own, so the blocks are not exclusive and
            // every matching block runs.
            String cmdByte = rdata.substring(4, 6).toUpperCase();
            if (cmdByte.equals("")) {
                String dataValue = rdata.substring(8);
                // A payload of 01 moves on to the Wi-Fi name step. Nothing is sent while
                // configParams is still unset.
                if (dataValue.equalsIgnoreCase("01")) {
                    if (configParams != null) {
                        sendWifiName();
                    }
                } else if (dataValue.equalsIgnoreCase("02")) {
                }
            }
            if (cmdByte.equals("")) {
                String dataValue = rdata.substring(8);
                // Same 01-reply pattern, here leading to the MQTT credentials.
                if (dataValue.equalsIgnoreCase("01")) {
                    if (configParams != null) {
                        sendMqttCredentials();
                    }
                } else if (dataValue.equalsIgnoreCase("02")) {
                }
            }
            if (cmdByte.equals("")) {
                String dataValue = rdata.substring(8);
                // Same pattern, leading to the client-id step.
                if (dataValue.equalsIgnoreCase("01")) {
                    if (configParams != null) {
                        sendClientId();
                    }
                } else if (dataValue.equalsIgnoreCase("02")) {
                }
            }
            if (cmdByte.equals("")) {
                String dataValue = rdata.substring(8);
                // Same pattern, leading to the server-address step.
                if (dataValue.equalsIgnoreCase("01")) {
                    if (configParams != null) {
                        sendServerAddress();
                    }
                } else if (dataValue.equalsIgnoreCase("02")) {
                }
            }
            if (cmdByte.equals("")) {
                String dataValue = rdata.substring(8);
                // Same pattern, leading to the subscribe-topic step.
                if (dataValue.equalsIgnoreCase("01")) {
                    if (configParams != null) {
                        sendSubscribeTopic();
                    }
                } else if (dataValue.equalsIgnoreCase("02")) {
                }
            }
            if (cmdByte.equals("")) {
                String dataValue = rdata.substring(8);
                if (dataValue.equalsIgnoreCase("00")) {
                    // Reports the stored wifiName back and reads configParams without a null
                    // check, so sendWifiConfig must have run first.
                    if (statusListener != null) statusListener.sendWifiConfigResult(configParams.get("wifiName"));
                } else if (dataValue.equalsIgnoreCase("02")) {
                }
            }
            // A 91 frame with payload 00 is answered with a heartbeat, which sendHeartbeat queues
            // 2 s later.
            if (cmdByte.equals("91")) {
                String dataValue = rdata.substring(8);
                if (dataValue.equalsIgnoreCase("00")) {
                    sendHeartbeat();
                } else if (dataValue.equalsIgnoreCase("02")) {
                }
            }
            if (cmdByte.equals("")) {
                // Unlike the other blocks, this payload starts at character 6 and so includes the
                // fourth byte; 0001 therefore spans two bytes.
                String dataValue = rdata.substring(6);
                if (dataValue.equalsIgnoreCase("0001")) {
                    sendHeartbeat();
                } else {
                    // Any other payload is handed over raw as measurement result code 5 before the
                    // reply packet is queued.
                    if (statusListener != null) statusListener.measuringResult(5, data);
                    scheduleSend(new byte[]{});
                }
            }
            // A 92 frame is reported as the tester-info result whatever its payload.
            if (cmdByte.equals("92")) {
                if (statusListener != null) statusListener.sendTesterInfoResult();
            }
            // The length check keeps substring(8) non-empty. The rest is parsed as a decimal int,
            // so hex digits A-F make parseInt throw.
            if (cmdByte.equals("") && rdata.length() > 8) {
                if (statusListener != null) statusListener.deviceUnit(Integer.parseInt(rdata.substring(8)));
            }
        }

        @Override
        public void onNotifyFailure(final BleException exception) {
            // Ignored once stopped. Otherwise each failure is sent to the crash reporter and
            // counted.
            if (stopped) return;
            bleState = 1;
            String msg = "EightElectrodeFatScale onNotifyFailure " + exception.toString();
            CrashReport.postCatchedException(new IllegalArgumentException(msg));
            // Pre-increment: the sixth failure is the first to take this branch, which ends
            // retries and reports an error to the listener.
            if (++mNumTimesNotifyFailed > 5) {
                if (statusListener != null) statusListener.measuredError("notify不支持，需要扣电池");
                return;
            }
            if (bleDevice != null) {
                // Retries only while connected and below mMaxNotifyRetries. removeMessages first
                // keeps a single retry pending, and it fires 500 ms later through handleMessage.
                if (BleManager.getInstance().isConnected(bleDevice) && mNumTimesNotifyFailed < mMaxNotifyRetries) {
                    LogUtils.e(LOG_TAG, msg + "");
                    handler.removeMessages(retryMessageWhat);
                    handler.sendEmptyMessageDelayed(retryMessageWhat, 500);
                    return;
                }
            }
            LogUtils.e(LOG_TAG, msg + " ----> error");
            // No device, disconnected or out of retries: the failure goes to the listener.
            if (statusListener != null) statusListener.measuringFailure("EightElectrodeFatScale onNotifyFailure=" + exception.getDescription());
        }

        @Override
        public void onNotifySuccess() {
            if (stopped) return;
            bleState = 2;//完成notify开启
            LogUtils.d(LOG_TAG, " onNotifySuccess");
        }
    };

    /**
     * Receives the result of every packet queued by the schedule methods.
     */
    BleWriteCallback writeCallback = new BleWriteCallback() {
        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            if (stopped) return;
            LogUtils.d(LOG_TAG, "onWriteSuccess " + current + "/" + total);
            bleState = 5;
            // Clearing pendingData lets the next packet, even the same array object, be queued.
            pendingData = null;
        }

        @Override
        public void onWriteFailure(final BleException exception) {
            // Failures are ignored once stopped or while bleState is 6 or 7.
            if (stopped || bleState == 6 || bleState == 7) return;
            bleState = 4;
            LogUtils.d(LOG_TAG, " 八电极 onWriteFailure  " + exception.toString());
            CrashReport.postCatchedException(new IllegalArgumentException("八电极 onWriteFailure  " + exception.toString()));
            mNumTimesWriteFailed++;
            if (bleDevice != null) {
                // Retries while connected and below mMaxWriteRetries. sendCommand resets the
                // count, so each framed command has its own budget, while heartbeats and queries
                // add to the running count.
                if (BleManager.getInstance().isConnected(bleDevice) && mNumTimesWriteFailed < mMaxWriteRetries) {
                    // Clear the pending packet so the identity check lets it be resent
                    byte[] retryData = pendingData;
                    // The identity check would reject the same array while pendingData still holds
                    // it, so it is cleared before resending.
                    pendingData = null;
                    scheduleSend(retryData);
                    return;
                }
            }
            if (statusListener != null) statusListener.measuringFailure("EightElectrodeFatScale onWriteFailure  " + exception.toString());
        }
    };

    /**
     * Subscribes notifyCallback on the device; called from both MTU outcomes and from the retry
     * message.
     */
    private void enableNotification() {
        BleManager.getInstance().notify(bleDevice, "", "", notifyCallback);
    }


    @Override
    public void start(BleDevice mBleDevice, User mUser, ScaleStatusListener iScaleStatus) {
        super.start(mBleDevice, mUser, iScaleStatus);
        requestMtu();
        mNumTimesNotifyFailed = 0;
        mNumTimesWriteFailed = 0;
        timeoutMs = 180000;//开始三分钟计时
        bleState = 0;
    }


    /**
     * Asks for a 512-byte MTU. Success and failure both call enableNotification, so notification
     * setup does not depend on MTU support.
     */
    private void requestMtu() {
        BleManager.getInstance().setMtu(bleDevice, 512, new BleMtuChangedCallback() {
            @Override
            public void onMtuChanged(int mtu) {
                LogUtils.i(LOG_TAG, mtu + "");
                enableNotification();
            }

            @Override
            public void onSetMTUFailure(BleException exception) {
                enableNotification();
                LogUtils.e(LOG_TAG, "onSetMTUFailure---" + exception.getDescription());
            }
        });
    }

    /**
     * Goes through scheduleSendDelayed directly, so the packet is unframed and the write-failure
     * count is not reset.
     */
    private void sendHeartbeat() {
        scheduleSendDelayed(new byte[]{}, 2_000);
    }

    /**
     * Packs each id into a 4-byte slot and sends them all in one 0x12 command; e.g. 3 ids give a
     * 12-byte payload. An empty list sends nothing.
     */
    public void deleteUsers(List<Integer> delIds) {
        if (!delIds.isEmpty()) {
            int totalSize = delIds.size() * 4;
            byte[] result = new byte[totalSize];
            int index = 0;
            for (int i = 0; i < delIds.size(); i++) {
                // Each converted id must be at most 4 bytes, or arraycopy overruns its slot. index
                // advances by the actual byte count, so shorter ids leave zeros at the end of the
                // payload.
                byte[] bytes = HexUtil.hexStringToBytes(String.format("", delIds.get(i)));
                System.arraycopy(bytes, 0, result, index, bytes.length);
                index += bytes.length;
            }
            sendCommand((byte) 0x12, result, totalSize, 500);
        }
    }


    /**
     * Payload is count 2, the hostUrl length, the endPoint length, then both strings' bytes; e.g.
     * lengths 10 and 4 give 3+10+4 = 17 bytes, sent as 0x25 after 1 s. A missing value shows a
     * toast and sends nothing.
     */
    private void sendServerAddress() {
        String hostUrl = configParams.get("hostUrl") ;
        String endPoint = configParams.get("endPoint");

        if (hostUrl == null || endPoint == null) {
            ToastUtils.showToast("");
            return;
        }

        int index = 0;

        byte[] hostUrlBytes = HexUtil.stringToBytes(hostUrl);
        byte[] endPointBytes = HexUtil.stringToBytes(endPoint);

        // This local array shadows the configParams field; from here on the name means the
        // payload.
        byte[] configParams = new byte[3 + hostUrlBytes.length + endPointBytes.length];

        configParams[index] = HexUtil.intToBytes(2)[0];
        index += 1;

        configParams[index] = HexUtil.intToBytes(hostUrlBytes.length)[0];
        index += 1;

        configParams[index] = HexUtil.intToBytes(endPointBytes.length)[0];
        index += 1;

        System.arraycopy(hostUrlBytes, 0, configParams, index, hostUrlBytes.length);
        index += hostUrlBytes.length;

        System.arraycopy(endPointBytes, 0, configParams, index, endPointBytes.length);

        sendCommand((byte) 0x25, configParams, configParams.length, 1000);
    }

    /**
     * Payload is count 1, the topic length, then the topic bytes, sent as 0x26. A missing topic
     * shows a toast and sends nothing.
     */
    private void sendSubscribeTopic() {
        String subscribeTopic = configParams.get("subscribeTopic");

        if (subscribeTopic == null) {
            ToastUtils.showToast("");
            return;
        }

        int index = 0;

        byte[] subscribeTopicBytes = HexUtil.stringToBytes(subscribeTopic);

        byte[] configParams = new byte[2 + subscribeTopicBytes.length];

        configParams[index] = HexUtil.intToBytes(1)[0];
        index += 1;

        configParams[index] = HexUtil.intToBytes(subscribeTopicBytes.length)[0];
        index += 1;

        System.arraycopy(subscribeTopicBytes, 0, configParams, index, subscribeTopicBytes.length);

        sendCommand((byte) 0x26, configParams, configParams.length, 1000);
    }

    /**
     * Queues a fixed packet directly, without sendCommand framing.
     */
    public void sendQuery() {
        scheduleSendDelayed(new byte[]{}, 500);
    }

    /**
     * Payload is a 4-byte member id, then gender, age and height, each converted through
     * String.format and hexStringToBytes, then a trailing 0x00, sent as 0x11. A missing
     * duserMemberId throws on equals, and non-numeric values make parseInt throw.
     */
    public void sendTesterInfo(Map<String, String> testerInfoParams) {
        byte[] duserMemberId = new byte[4];

        // The all-F id is copied as given; any other id is parsed as decimal first.
        if (testerInfoParams.get("duserMemberId").equals("FFFFFFFF")) {
            byte[] member = HexUtil.hexStringToBytes("FFFFFFFF");
            System.arraycopy(member, 0, duserMemberId, 0, member.length);
        } else {
            byte[] member = HexUtil.hexStringToBytes(String.format("", Integer.parseInt(testerInfoParams.get("duserMemberId"))));
            System.arraycopy(member, 0, duserMemberId, 0, member.length);
        }

        byte[] testerGender = HexUtil.hexStringToBytes(String.format("", Integer.parseInt(testerInfoParams.get("testerGender"))));
        byte[] testerAge = HexUtil.hexStringToBytes(String.format("", Integer.parseInt(testerInfoParams.get("testerAge"))));
        byte[] testerHeight = HexUtil.hexStringToBytes(String.format("", Integer.parseInt(testerInfoParams.get("testerHeight"))));

        // 4 bytes for the id, plus the three converted fields, plus 1 for the terminator; e.g. one
        // byte each gives 8 bytes.
        int totalSize = 4 + testerGender.length + testerAge.length + testerHeight.length + 1;
        byte[] result = new byte[totalSize];

        System.arraycopy(duserMemberId, 0, result, 0, duserMemberId.length);
        System.arraycopy(testerGender, 0, result, 4, testerGender.length);
        System.arraycopy(testerAge, 0, result, 4 + testerGender.length, testerAge.length);
        System.arraycopy(testerHeight, 0, result, 4 + testerGender.length + testerAge.length, testerHeight.length);

        result[result.length - 1] = (byte) 0x00;
        sendCommand((byte) 0x11, result, totalSize, 500);
    }

    /**
     * With a non-empty extra value it sends 0x22 with count 2 (name and extra value); otherwise it
     * sends count 1 with the name only. The two conditions are opposites, so exactly one block
     * runs.
     */
    private void sendWifiName() {
        String wifiName = configParams.get("wifiName");
        String extraData = configParams.get("");

        if (wifiName == null) {
            ToastUtils.showToast("");
        }

        int index = 0;

        if (extraData != null && !extraData.isEmpty()) {
            byte[] wifiNameBytes = HexUtil.stringToBytes(wifiName);
            byte[] extraDataBytes = HexUtil.stringToBytes(extraData);

            // This local array shadows the configParams field.
            byte[] configParams = new byte[3 + wifiNameBytes.length + extraDataBytes.length];

            configParams[index] = HexUtil.intToBytes(2)[0];
            index += 1;

            configParams[index] = HexUtil.intToBytes(wifiNameBytes.length)[0];
            index += 1;

            configParams[index] = HexUtil.intToBytes(extraDataBytes.length)[0];
            index += 1;

            System.arraycopy(wifiNameBytes, 0, configParams, index, wifiNameBytes.length);
            index += wifiNameBytes.length;

            System.arraycopy(extraDataBytes, 0, configParams, index, extraDataBytes.length);

            sendCommand((byte) 0x22, configParams, configParams.length, 1000);
        }

        if (extraData == null || extraData.isEmpty()) {
            byte[] wifiNameBytes = HexUtil.stringToBytes(wifiName);

            byte[] configParams = new byte[2 + wifiNameBytes.length];

            configParams[index] = HexUtil.intToBytes(1)[0];
            index += 1;

            configParams[index] = HexUtil.intToBytes(wifiNameBytes.length)[0];
            index += 1;

            System.arraycopy(wifiNameBytes, 0, configParams, index, wifiNameBytes.length);

            sendCommand((byte) 0x22, configParams, configParams.length, 1000);
        }
    }

    /**
     * Payload is count 3, three length bytes, then client id, user name and password, sent as
     * 0x23. Any missing value shows a toast and sends nothing.
     */
    private void sendMqttCredentials() {
        String clientId = configParams.get("clientId");
        String userName = configParams.get("userName");
        String password = configParams.get("password");

        if (clientId == null || userName == null || password == null) {
            ToastUtils.showToast("");
            return;
        }

        int index = 0;

        byte[] clientIdBytes = HexUtil.stringToBytes(clientId);
        byte[] userNameBytes = HexUtil.stringToBytes(userName);
        byte[] passwordBytes = HexUtil.stringToBytes(password);

        byte[] configParams = new byte[4 + clientIdBytes.length + userNameBytes.length + passwordBytes.length];

        configParams[index] = HexUtil.intToBytes(3)[0];
        index += 1;

        configParams[index] = HexUtil.intToBytes(clientIdBytes.length)[0];
        index += 1;

        configParams[index] = HexUtil.intToBytes(userNameBytes.length)[0];
        index += 1;

        configParams[index] = HexUtil.intToBytes(passwordBytes.length)[0];
        index += 1;

        System.arraycopy(clientIdBytes, 0, configParams, index, clientIdBytes.length);
        index += clientIdBytes.length;

        System.arraycopy(userNameBytes, 0, configParams, index, userNameBytes.length);
        index += userNameBytes.length;

        System.arraycopy(passwordBytes, 0, configParams, index, passwordBytes.length);

        sendCommand((byte) 0x23, configParams, configParams.length, 1000);
    }

    /**
     * Payload is count 2, two length bytes, then the client id and the extra value, sent as 0x24.
     */
    private void sendClientId() {
        String clientId = configParams.get("clientId");
        String extraData = configParams.get("");

        if (clientId == null || extraData == null) {
            ToastUtils.showToast("");
        }

        int index = 0;

        byte[] clientIdBytes = HexUtil.stringToBytes(clientId);
        byte[] extraDataBytes = HexUtil.stringToBytes(extraData);

        byte[] configParams = new byte[3 + clientIdBytes.length + extraDataBytes.length];

        configParams[index] = HexUtil.intToBytes(2)[0];
        index += 1;

        configParams[index] = HexUtil.intToBytes(clientIdBytes.length)[0];
        index += 1;

        configParams[index] = HexUtil.intToBytes(extraDataBytes.length)[0];
        index += 1;

        System.arraycopy(clientIdBytes, 0, configParams, index, clientIdBytes.length);
        index += clientIdBytes.length;

        System.arraycopy(extraDataBytes, 0, configParams, index, extraDataBytes.length);

        sendCommand((byte) 0x24, configParams, configParams.length, 1000);
    }

    /**
     * Stores the map for the later steps driven by the notify callback, then sends the first 0x21
     * packet.
     */
    public void sendWifiConfig(Map<String, String> wifiConfParams) {
        configParams = wifiConfParams;

        // The four fields of this packet come from fixed literals; the stored map is read only by
        // the later steps.
        byte[] wifiName = HexUtil.stringToBytes("1");
        byte[] clientId = HexUtil.stringToBytes("8");
        byte[] userName = HexUtil.stringToBytes("");
        byte[] password = HexUtil.stringToBytes("");

        // Total size of the combined array
        int totalLength = 5 + wifiName.length + clientId.length + userName.length + password.length;
        // This local array shadows the configParams field that was just assigned. The header is
        // count 4 plus four length bytes, hence the 5 in totalLength.
        byte[] configParams = new byte[totalLength];

        // Index to keep track of the current position in the result array
        int index = 0;

        // Set the first byte to 4
        configParams[index] = HexUtil.intToBytes(4)[0];
        index += 1;

        // Add the length of wifiName to the array
        configParams[index] = HexUtil.intToBytes(wifiName.length)[0];
        index += 1;

        // Add the length of clientId to the array
        configParams[index] = HexUtil.intToBytes(clientId.length)[0];
        index += 1;

        // Add the length of userName to the array
        configParams[index] = HexUtil.intToBytes(userName.length)[0];
        index += 1;

        // Add the length of password to the array
        configParams[index] = HexUtil.intToBytes(password.length)[0];
        index += 1;

        // Copy wifiName into the result array
        System.arraycopy(wifiName, 0, configParams, index, wifiName.length);
        index += wifiName.length;

        // Copy clientId into the result array
        System.arraycopy(clientId, 0, configParams, index, clientId.length);
        index += clientId.length;

        // Copy userName into the result array
        System.arraycopy(userName, 0, configParams, index, userName.length);
        index += userName.length;

        // Copy password into the result array
        System.arraycopy(password, 0, configParams, index, password.length);

        sendCommand((byte) 0x21, configParams, configParams.length, 1000);
    }

}
