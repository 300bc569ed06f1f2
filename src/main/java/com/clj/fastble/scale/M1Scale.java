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


    private Handler handler = new Handler(Looper.getMainLooper());

    BleNotifyCallback notifyCallback = new BleNotifyCallback() {
        @Override
        public void onCharacteristicChanged(byte[] data) {
            LogUtils.d("BLE_RESULT", "M1Scale 大白读特征值数据成功");
            if (released) {
                return;//销毁状态
            }
            try {
                EvaluationResultBean evaluationResultBean = parseData(data);
                if (evaluationResultBean != null) {
                    // A water percentage below 1 is reported as an error rather than a result.
                    if (evaluationResultBean.getWaterPercentage() < 1) {
                        if (listener != null) {
                            listener.onError("阻抗值太高=255");
                        }
                    } else {
                        if (listener != null) {
                            listener.onResult(1, evaluationResultBean);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }

        }

        @Override
        public void onNotifyFailure(BleException exception) {
            if (released) {
                return;//销毁状态
            }
            status = 1;
            String errorMsg = "MI onNotifyFailure " + exception.toString() + " countNotifyNub：" + notifyRetryCount;
            LogUtils.e(TAG, errorMsg);
            CrashReport.postCatchedException(new IllegalArgumentException(errorMsg));
            notifyRetryCount++;
            // Checked first, so a sixth failure ends retries with onError.
            if (notifyRetryCount > 5) {
                if (listener != null) {
                    listener.onError("notify不支持，需要扣电池");
                }
                return;
            }
            // Uses <=, unlike M1ProScale's <. Each failure posts a separate runnable, with no
            // deduplication.
            if (bleDevice!=null && BleManager.getInstance().isConnected(bleDevice) && notifyRetryCount <= maxNotifyRetry) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enableNotify();
                    }
                },500);
                return;
            }
            if (listener != null) {
                listener.onFailure(errorMsg);
            }
        }

        @Override
        public void onNotifySuccess() {
            LogUtils.d("BLE_RESULT", "M1Scale : onNotifySuccess");
            status = 2;
        }
    };

    private void enableNotify() {
        BleManager.getInstance().notify(bleDevice, BleUuids.M1_SERVICE_UUID, BleUuids.M1_NOTIFY_UUID, notifyCallback);
    }

    BleWriteCallback writeCallback = new BleWriteCallback() {
        @Override
        public void onWriteFailure(BleException exception) {
            if (released) {
                return;//销毁状态
            }
            status = 4;
            LogUtils.d("BLE_RESULT", "M1 onWriteFailure  " + exception.toString());
            writeRetryCount++;
            CrashReport.postCatchedException(new IllegalArgumentException("M1 onWriteFailure  " + exception.toString()));
            if (bleDevice!=null && BleManager.getInstance().isConnected(bleDevice) && writeRetryCount < maxWriteRetry) {
                writeUserInfo(user);
                return;
            }
            if (listener != null) {
                listener.onFailure("M1 onWriteFailure  " + exception.toString());
            }
        }

        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            LogUtils.d("BLE_RESULT", "M1Scale" + "onWriteSuccess");
            status = 5;
        }
    };

    private void writeUserInfo(final User mUser) {
        LogUtils.d("M1Scale", "准备写入的用户信息  " + mUser.toString());
        // Status 3 marks a user-info write as pending, until the callback sets 4 or 5.
        status = 3;
        final byte[] data = BodyScaleDataParser.buildUserInfoPacketA(mUser);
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
    public void start(BleDevice mBleDevice, User mUser, ScaleStatusListener iScaleStatus) {
        super.start(mBleDevice, mUser, iScaleStatus);
        // User info is not sent here. parseData sends it once a nonzero-weight frame arrives.
        enableNotify();
        notifyRetryCount = 0;
        writeRetryCount = 0;
        status = 0;
    }

    /**
     * Returns null for null input, weight-only frames and user-info triggers. Only the full parse
     * yields a bean.
     */
    public EvaluationResultBean parseData(byte[] srcData) {
        EvaluationResultBean evaluationResultBean = null;
        if (srcData != null) {
            int value1 = srcData[0] & 0xf0;
            LogUtils.d(TAG, "接收老秤数据 srcData" + BodyScaleDataParser.bytesToHex(srcData));
            // A high nibble of 0x1 in byte 0 marks a weight-only frame. It is logged and not
            // reported.
            if (value1 == 0x10) {
                LogUtils.d(TAG, "weight" + BodyScaleDataParser.decodeWeight(srcData));
            } else if (srcData!=null && srcData.length>4 && srcData[2]==0 && srcData[3]==0) {
                if(srcData.length>5){
                    // Bytes 4 (high) and 5 (low) give weight in tenths, read unsigned: 0x02,0x9A
                    // is 666, which is 66.6.
                    float weight =(float) ((0x00FF&srcData[4])*256+(0x00FF&srcData[5]))/10;
                    // A zero weight means no one is on the scale, so no user info is written.
                    if(weight==0){
                        LogUtils.d("weight == 0");
                        return null;
                    }
                    // Each such frame triggers another user-info write.
                    writeUserInfo(user);
                }
            } else {
                evaluationResultBean = BodyScaleDataParser.parseRawBytes(srcData, user);
            }
        }
        return evaluationResultBean;
    }

}
