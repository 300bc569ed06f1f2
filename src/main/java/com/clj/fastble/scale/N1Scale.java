/*
 * Runs a measurement session with a scale that sends its result in segments. begin asks for a
 * 512-byte MTU, and either outcome of that request subscribes to notifications; a successful
 * subscription writes the user-info command built by ScaleDataParser. Every notification goes
 * through handleRawData. handleRawData reads flag bits in byte 3, acknowledges data frames, and
 * stores the weight frame on the user. It then either passes a complete result frame through or
 * joins the segment payloads in resultBuilder into one frame. deliverResult parses that frame and,
 * when body fat is positive, disconnects and reports the result.
 */
package com.clj.fastble.scale;

import com.clj.fastble.BleManager;
import com.clj.fastble.BleUuids;
import com.clj.fastble.BodyScaleDataParser;
import com.clj.fastble.EvaluationResultBean;
import com.clj.fastble.ScaleDataParser;
import com.clj.fastble.User;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;

public class N1Scale extends BaseScale {

    private static final String TAG = "N1Scale";
    private static final N1Scale INSTANCE = new N1Scale();
    /**
     * Holds the hex payloads of the segments received so far. It is recreated in begin() and
     * cleared once a joined frame is built.
     */
    private StringBuilder resultBuilder;

    private N1Scale() {
    }

    public static N1Scale getInstance() {
        return INSTANCE;
    }

    private void enableNotify() {
        BleManager.getInstance().notify(bleDevice, BleUuids.N1_SERVICE_UUID,
                BleUuids.N1_NOTIFY_UUID,
                notifyCallback);
    }

    /**
     * Both callbacks call enableNotify, so notification setup goes ahead whether or not the MTU
     * change succeeds.
     */
    private void requestMtu() {
        BleManager.getInstance().setMtu(bleDevice, 512, new BleMtuChangedCallback() {
            @Override
            public void onMtuChanged(int mtu) {
                LogUtils.e(TAG, "onMtuChanged " + mtu);
                enableNotify();
            }

            @Override
            public void onSetMTUFailure(BleException exception) {
                enableNotify();
                LogUtils.e(TAG, exception.getDescription());
            }
        });
    }

    BleNotifyCallback notifyCallback = new BleNotifyCallback() {
        @Override
        public void onNotifySuccess() {
            if (cancelled) {
                return;
            }
            state = 2;
            LogUtils.d(TAG, "onNotifySuccess user " + user.toString());
            // The command is built from the user field, and is written with showError true so that
            // a failure reaches onFailure.
            byte[] bytes = ScaleDataParser.buildUserInfoCommand(user);
            writeUserInfo(bytes, true);
        }

        @Override
        public void onNotifyFailure(BleException exception) {
            if (cancelled) {
                return;
            }
            state = 1;
            LogUtils.e(TAG, exception.getDescription());
            notifyFailCount = notifyFailCount + 1;
            // After a sixth failure this returns before the crash report, so only the first five
            // failures are reported.
            if (notifyFailCount > 5) {
                if (statusListener != null) {
                    statusListener.onMeasureError("notify不支持，需要扣电池");
                }
                return;
            }
            if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice) && notifyFailCount < maxNotifyRetries) {
                // The retry is issued at once, with no delay, until maxNotifyRetries is reached or
                // the device is null or disconnected.
                enableNotify();
            } else {
                if (statusListener != null) {
                    statusListener.onFailure("N1 onNotifyFailure=" + exception.getDescription());
                }

            }
            CrashReport.postCatchedException(new IllegalArgumentException("N1 onNotifyFailure=" + exception.getDescription()));
        }

        @Override
        public void onCharacteristicChanged(byte[] bytes) {
            if (cancelled) {
                return;
            }
            // Notifications are only forwarded while not cancelled; handleRawData does its own
            // null and length checks.
            handleRawData(bytes);
        }
    };

    /**
     * Acks use showError false, so a failed ack is never passed to onFailure.
     */
    private void sendAck() {
        byte[] body = ScaleDataParser.buildCodeCommand(0x8f & 0xff);
        writeUserInfo(body, false);
    }

    /**
     * Used for both user info and acks. showError only decides whether a failure reaches onFailure;
     * state is set either way.
     */
    private void writeUserInfo(byte[] body, final boolean showError) {
        BleManager.getInstance()
                .write(bleDevice, BleUuids.N1_SERVICE_UUID,
                        BleUuids.N1_WRITE_UUID, body, new BleWriteCallback() {

                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                if (cancelled) {
                                    return;
                                }
                                LogUtils.d(TAG, "onWriteSuccess");
                                state = 5;
                            }

                            @Override
                            public void onWriteFailure(BleException exception) {
                                if (cancelled) {
                                    return;
                                }
                                state = 4;
                                LogUtils.d(TAG, "onWriteFailure  " + exception.getDescription());
                                CrashReport.postCatchedException(new IllegalArgumentException("onWriteFailure  " + exception.getDescription()));
                                if (statusListener != null) {
                                    if (showError) {
                                        statusListener.onFailure("onWriteFailure  " + exception.getDescription());
                                    }
                                }
                            }
                        });
    }

    @Override
    public void release() {
        super.release();
        BleManager.getInstance().removeNotifyCallback(bleDevice, BleUuids.N1_NOTIFY_UUID);
        BleManager.getInstance().removeWriteCallback(bleDevice, BleUuids.N1_WRITE_UUID);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void begin(BleDevice bleDevice, User user, ScaleStatusListener statusListener) {
        super.begin(bleDevice, user, statusListener);
        // A fresh builder per session discards segments left over from an earlier session.
        resultBuilder = new StringBuilder();
        requestMtu();

        // Reset after requestMtu is issued; the MTU callback has to fire before any notify failure
        // can count.
        notifyFailCount = 0;
        state = 0;
    }

    /**
     * Byte 1 is the command, byte 2 the identifier, and byte 3 carries flags. Bit 0 marks an error
     * and bit 1 marks a segment that more data will follow.
     */
    public void handleRawData(byte[] srcData) {
        if (srcData != null) {
            LogUtils.d(TAG, "接收MINI2数据 srcData \n" + BodyScaleDataParser.bytesToHex(srcData) + " 长度" + srcData.length);
            // Frames shorter than 4 bytes are dropped without an acknowledgement.
            if (srcData.length < 4) {
                return;
            }
            byte cmdByte = srcData[1];
            byte identifyByte = srcData[2];
            byte resultByte = srcData[3];
            // Example: resultByte 0x02 gives length 1 and result 0, a segment; 0x00 is a last or
            // single frame; 0x01 or 0x03 is an error, checked first.
            int length = (resultByte & 2) >> 1;
            int result = resultByte & 1;
            // An error frame is not acknowledged and leaves resultBuilder as it was.
            if (result == 1) {
                if (statusListener != null) {
                    statusListener.onMeasureError("小白 接收秤面信号ERRF 测量失败");
                }
                LogUtils.d(TAG, "1测试失败");
                return;
            }

            if (length == 1) {// 分段传输数据
                if (srcData.length >= 8) {
                    String string = BodyScaleDataParser.bytesToHex(srcData);
                    // Removes 8 hex characters from each end, which is the 4-byte header and
                    // 4-byte trailer. A 10-byte segment therefore adds 2 bytes. Segments shorter
                    // than 8 bytes add nothing but are still acknowledged.
                    String substr = string.substring(8, string.length() - 8);
                    resultBuilder.append(substr);
                }
                sendAck();
            } else if (length == 0) {
                // The acknowledgement goes out before the frame is interpreted, for every
                // non-error final frame.
                sendAck();
                // A frame with command 0x01 and identifier 0x1d is a complete result and is parsed
                // as received. Identifier 0x02 is the weight frame that comes before it, laid out
                // as the BodyMini's.
                if (identifyByte == 0x1d && cmdByte == 0x01) {
                    deliverResult(srcData);
                } else if (identifyByte == 0x02) {// 体重数据，结果按它解析
                    // The weight is kept on the user because deliverResult passes user.getWeight()
                    // to the parser.
                    user.setWeight(ScaleDataParser.parseWeight(srcData));
                } else if (srcData.length >= 8) {
                    byte[] pre = new byte[4];
                    byte[] endfix = new byte[4];
                    pre[0] = Integer.valueOf(0xBC).byteValue();
                    pre[1] = Integer.valueOf(0x01).byteValue();
                    pre[2] = Integer.valueOf(0x1D).byteValue();
                    pre[3] = Integer.valueOf(0x04).byteValue();
                    endfix[0] = Integer.valueOf(0xD4).byteValue();
                    endfix[1] = Integer.valueOf(0xC6).byteValue();
                    endfix[2] = Integer.valueOf(0xC8).byteValue();
                    endfix[3] = Integer.valueOf(0xD4).byteValue();

                    String string = BodyScaleDataParser.bytesToHex(srcData);
                    String substr = string.substring(8, string.length() - 8);
                    resultBuilder.append(substr);
                    resultBuilder.append(BodyScaleDataParser.bytesToHex(endfix));
                    // The joined frame is the pre bytes, then the buffered payloads, this frame's
                    // payload and the endfix bytes. Its command and identifier match the 0x01/0x1d
                    // check above. Example: two 10-byte segments plus a 12-byte final frame give
                    // 4+2+2+4+4 = 16 bytes.
                    byte[] resultBytes = BodyScaleDataParser.hexToBytes(BodyScaleDataParser.bytesToHex(pre) + resultBuilder.toString());
                    // Cleared after joining, so the next result starts empty; final frames shorter
                    // than 8 bytes leave the buffer as it is.
                    resultBuilder.setLength(0);

                    deliverResult(resultBytes);
                }
            }
        }
    }

    /**
     * A null parse result ends here with no callback. A parsed result with zero or negative body
     * fat gives onMeasureError, and a positive one gives onResult with code 2.
     */
    public void deliverResult(byte[] srcData) {
        LogUtils.d(TAG, "最终数据：" + BodyScaleDataParser.bytesToHex(srcData));
        EvaluationResultBean data = ScaleDataParser.parseEvaluationResult(srcData, user.getWeight());
        if (data != null) {
            if (data.getFatPercentage() > 0) {
                // Disconnects this device and then every device before the listener hears the
                // result.
                BleManager.getInstance().disconnect(bleDevice);
                BleManager.getInstance().disconnectAllDevice();
                if (statusListener != null) {
                    statusListener.onResult(2, data);
                }
            } else {
                if (statusListener != null) {
                    statusListener.onMeasureError("data == null|| data.getFatPercentage() <=0");
                }
            }
        }
    }
}
