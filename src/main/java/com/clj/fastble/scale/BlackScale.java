/*
 * Runs one body-fat measurement over BLE as a chain of callbacks. begin() resets the session
 * fields and writes a user-info command. Each successful write triggers a read, and each read
 * result goes to handleData, which branches on the frame type in byte 2. The first weight frame
 * answers with code command 130, and later weight frames schedule another read after 500 ms. A
 * body-data frame writes code 131 and parses the result. All sessions share one singleton, so
 * fields that begin() does not reset carry over between sessions.
 */
package com.clj.fastble.scale;

import android.os.Handler;

import com.clj.fastble.BleManager;
import com.clj.fastble.BleUuids;
import com.clj.fastble.EvaluationResultBean;
import com.clj.fastble.ScaleDataParser;
import com.clj.fastble.User;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.tencent.mars.xlog.LogUtils;

/**
 * 模块说明： 小黑体脂秤操作实现类
 */
public class BlackScale extends BaseScale {
    /**
     * One shared instance; begin() resets fields such as firstFrame and weight for each session.
     */
    private static final BlackScale instance = new BlackScale();
    /**
     * Starts true and is cleared after the first weight frame; begin() sets it back.
     */
    boolean firstFrame = true;
    float weight = 0;
    /**
     * Kept by writeCommand so that a failed write can resend the same bytes.
     */
    private byte[] lastCommand;
    private BlackScale() {
    }

    public static BlackScale getInstance() {
        return instance;
    }

    /**
     * The result always arrives in readCallback, so every read ends either in handleData or in
     * onFailure.
     */
    private void readWeight() {
        BleManager.getInstance().read(bleDevice, BleUuids.BLACK_SERVICE_UUID, BleUuids.BLACK_READ_UUID, readCallback);
    }

    /**
     * Whatever the command, a successful write leads to another read through onWriteSuccess.
     */
    private void writeCommand(byte[] data) {
        lastCommand = data;
        BleManager.getInstance().write(bleDevice, BleUuids.BLACK_SERVICE_UUID, BleUuids.BLACK_WRITE_UUID, data, writeCallback);
    }

    @Override
    public void release() {
        super.release();
        // cancelled is already set at this point; the write-failure handler and the delayed read
        // check it.
        BleManager.getInstance().removeWriteCallback(bleDevice, BleUuids.BLACK_WRITE_UUID);
        BleManager.getInstance().removeReadCallback(bleDevice, BleUuids.BLACK_READ_UUID);
    }

    @Override
    public void begin(BleDevice bleDevice, User user, ScaleStatusListener statusListener) {
        super.begin(bleDevice, user, statusListener);
        this.bleDevice = bleDevice;
        this.user = user;
        // Restarts the retry budget, so a new session again gets four resends before onFailure.
        writeFailCount = 0;
        // Set back to true so that the first weight frame of this session triggers code 130.
        firstFrame = true;
        weight = 0;
        byte[] data = ScaleDataParser.buildUserInfoCommand(user);
        writeCommand(data);
    }

    BleWriteCallback writeCallback = new BleWriteCallback() {
        @Override
        public void onWriteFailure(final BleException exception) {
            // After cancel or release, a failed write is dropped with no retry and no report.
            if (cancelled) return;
            // The first four failures post a message and retry the write; the fifth and later ones
            // report onFailure.
            if (++writeFailCount < 5) {
                if (statusListener != null) {
                    statusListener.onMeasureError("notify不支持，需要扣电池");
                }
                // Resends whichever command failed; on the first failure after begin, that is the
                // user-info command.
                writeCommand(lastCommand);
                return;
            }

            // The failure text is a fixed prefix plus the exception description, when both the
            // exception and its description are non-null.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(" 小黑 ");
            if (exception != null && exception.getDescription() != null) {
                stringBuilder.append(exception.getDescription());
            }

            LogUtils.d("BlackScale", "onWriteFailure  " + stringBuilder.toString());
            statusListener.onFailure("onWriteFailure  " + stringBuilder.toString());
        }

        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            LogUtils.d("TAG", "onWriteSuccess");
            // Because of this read, writing code 130 or 131 also starts another read.
            readWeight();
        }
    };
    /**
     * A failed read is reported straight to onFailure with no retry.
     */
    BleReadCallback readCallback = new BleReadCallback() {
        @Override
        public void onReadFailure(BleException exception) {
            LogUtils.d("TAG", "onreadBlackFailure  " + exception.getDescription());
            statusListener.onFailure(exception.getDescription());
        }

        @Override
        public void onReadSuccess(byte[] data) {
            LogUtils.d("TAG", "onreadBlackSuccess");
            handleData(data);
        }
    };

    public EvaluationResultBean handleData(byte[] data) {


        EvaluationResultBean evaluationResultBean = null;
        if (data != null) {
            // Byte 2 holds the frame type, so data must have at least 3 bytes.
            byte type = data[2];
            if (type == 0x2) {
                LogUtils.d("TAG", "接收体重数据" + System.currentTimeMillis());
                weight = ScaleDataParser.parseWeight(data);
                LogUtils.d("TAG", "weight : " + weight);
                // For example, the first 0x2 frame writes 130, and that write's success reads
                // again. The second 0x2 frame reads again after 500 ms. Weight frames are
                // therefore polled until another frame type arrives.
                if (firstFrame) {
                    byte[] endMeasureData = ScaleDataParser.buildCodeCommand(130);
                    writeCommand(endMeasureData);
                    firstFrame = false;
                } else {
                    // new Handler() binds to the calling thread's Looper, so this branch needs a
                    // thread that has one.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked when the delay fires, so cancelling within the 500 ms stops
                            // the polling.
                            if (cancelled) return;
                            readWeight();
                        }
                    }, 500);
                }
            } else if (type == 0x3) {
                LogUtils.d("TAG", "获取到身体数据" + ScaleDataParser.bytesToHex(data));

                // Written before parsing, and its success triggers another read.
                byte[] endMeasureData = ScaleDataParser.buildCodeCommand(131);
                writeCommand(endMeasureData);
                // Uses the weight from the last 0x2 frame, or 0 if none has arrived in this
                // session.
                evaluationResultBean = ScaleDataParser.parseEvaluationResult(data, weight);
                if (evaluationResultBean != null) {
                    // Only a positive fat percentage counts as a result; otherwise the statusListener
                    // just gets a message.
                    if (evaluationResultBean.getFatPercentage() > 0) {
                        LogUtils.d("TAG", evaluationResultBean.toString());
                        BleManager.getInstance().disconnect(bleDevice);
                        BleManager.getInstance().disconnectAllDevice();
                        statusListener.onResult(4, evaluationResultBean);
                    }else {
                        LogUtils.d("showDataToUi");
                        statusListener.onMeasureError(" data.getFatPercentage() <= 0");
                    }
                }else {
                    statusListener.onMeasureError(" data.getFatPercentage() ==null");
                }

            } else {
                // Any other frame type is read again, which keeps the loop going.
                readWeight();
            }
        }
        // Returns null for null data, weight frames, other frame types and unparsed body data.
        // Otherwise it returns the parsed bean, even when the fat percentage is not positive.
        return evaluationResultBean;
    }
}
