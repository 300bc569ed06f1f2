/*
 * Runs one measurement on the older scale as a main-thread exchange. begin resets the counters,
 * subscribes to notifications and, 500 ms later, writes the user frame. Incoming frames are routed
 * by their first byte. The first A4 frame that is long enough is range-checked and answered with a
 * B4 frame through OldM1ProReplyTask. When that write completes, OldM1ProReplyWriteCallback passes
 * the same frame to handleMeasureData, which decodes it and reports through statusListener. All
 * writes and notify retries go through one Handler, so cancel and release can drop them together,
 * while the cancelled flag, state codes and failure counters are shared by every callback.
 */
package com.clj.fastble.o;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.clj.fastble.BleManager;
import com.clj.fastble.BleUuids;
import com.clj.fastble.EvaluationResultBean;
import com.clj.fastble.User;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scale.BaseScale;
import com.clj.fastble.scale.ScaleStatusListener;
import com.clj.fastble.utils.HexUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.utils.ByteUtils;

/**
 * Driver for the VScaleM1_pro scale (the model before VScaleM1_pro_new, which M1ProScale drives). It
 * enables notifications, writes the user frame, answers the first measurement frame, then parses it
 * into an EvaluationResultBean.
 */
public class OldM1ProScale extends BaseScale {

  private static final String logTag = "M1ProScale";

  /**
   * Eager singleton, so all measurements share one set of counters and flags that begin
   * resets.
   */
  private static final OldM1ProScale instance = new OldM1ProScale();

  /**
   * Private, so getInstance is the only way to reach the shared driver.
   */
  private OldM1ProScale() {
    super();
  }

  public static OldM1ProScale getInstance() {
    return instance;
  }

  private boolean measureDone;

  /**
   * The what code of the delayed notify-retry message; handleMessage and removeMessages match on
   * it, so only that message triggers enableNotify.
   */
  private int retryWhat = 10010;
  /**
   * Bound to the main looper, so delayed user-frame writes, B4 replies and notify retries all run
   * on the main thread, and one removeCallbacksAndMessages(null) clears them all.
   */
  private Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);
      if (msg.what == OldM1ProScale.this.retryWhat) {
        OldM1ProScale.this.enableNotify();
      }
    }
  };

  /**
   * Receives the subscription result and every frame the scale pushes; frames are routed by their
   * first byte, written as two uppercase hex characters.
   */
  BleNotifyCallback notifyCallback = new BleNotifyCallback() {
    @Override
    public void onNotifySuccess() {
      if (cancelled) {
        return;
      }
      // State 2 marks a working subscription; onNotifyFailure sets 1.
      state = 2;
      LogUtils.d(logTag, "M2 onNotifySuccess");
    }

    @Override
    public void onCharacteristicChanged(byte[] data) {
      String hex = HexUtil.formatHexString(data);
      LogUtils.d(logTag, "M2 onCharacteristicChanged " + hex);
      // A frame starting with byte 0xa4 gives "A4" here, whatever case formatHexString uses.
      String start = hex.substring(0, 2).toUpperCase();
      // Only the first qualifying A4 frame of a measurement is handled. measureDone stays true
      // until begin or handleMeasureData clears it.
      if (!measureDone) {
        // A4 frames of 16 bytes or fewer are ignored; the length check also guarantees byte 16,
        // which handleMeasureData reads later.
        if (start.equals("A4") && data.length > 16) {
          byte[] weighthc1 = new byte[1];
          System.arraycopy(data, 4, weighthc1, 0, 1);
          byte[] weightlc1 = new byte[1];
          System.arraycopy(data, 5, weightlc1, 0, 1);
          // Set before the range checks, so every later A4 frame is skipped whether this one
          // passes or not.
          measureDone = true;
          // Bytes 4 and 5 form a big-endian unsigned value in tenths: 0x02, 0x58 gives 600, so
          // 60.0.
          float weight = (ByteUtils.unsignedByte(weighthc1) << 8
              | ByteUtils.unsignedByte(weightlc1)) / 10f;

          // Values above 90, below 3, or equal to 6553.5 (what two 0xFF bytes give) get a failure
          // reply; every path still reaches handleMeasureData once the reply write completes.
          if (weight > 90) {
            writeMeasureReply(false, data);
            return;
          }
          if (weight < 3) {
            writeMeasureReply(false, data);
            return;
          }
          if (weight == 6553.5f) {
            writeMeasureReply(false, data);
            return;
          }
          // An in-range value such as 60.0 gets the success reply.
          writeMeasureReply(true, data);
        }
      }

      if (start.equals("B1")) {
        LogUtils.d(logTag, "APP下发用户参数成功命令成功 " + (data[2] == 0));
        // A nonzero status in byte 2 means the user frame was refused; measureDone is set, so no
        // later A4 frame is processed and the run ends in onMeasureError.
        if (data[2] != 0) {
          measureDone = true;
          if (statusListener != null) {
            statusListener.onMeasureError("用户参数错误");
          }
        }
      }

      if (start.equals("B2")) {
        // B2 and B3 frames are only logged; B2 carries height, age and sex in bytes 2 to 4.
        LogUtils.d(logTag,
            "读取用户参数命令成功 " + HexUtil.formatHexString(data) + "，身高=" + data[2] + ",age=" + data[3] + "," +
                "性别=" + data[4]);
      }

      if (start.equals("B3")) {
        LogUtils.d(logTag, "重新计算用户测量数据命令 " + (data[2] == 0));
      }
    }

    @Override
    public void onNotifyFailure(BleException exception) {
      if (cancelled) {
        return;
      }
      state = 1;
      String msg = "M2 onNotifyFailure " + exception.toString();
      CrashReport.postCatchedException(new IllegalArgumentException(msg));
      // Counted across retries and reset only in begin.
      notifyFailCount++;
      // After more than five failures the listener gets onMeasureError instead of onFailure, and
      // no retry is scheduled.
      if (notifyFailCount > 5) {
        if (statusListener != null) {
          statusListener.onMeasureError("notify不支持，需要扣电池");
        }
      } else {
        // A retry is scheduled only when bleDevice is set, isConnected returns true, and the count is below
        // maxNotifyRetries. Otherwise onFailure fires.
        if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)
            && notifyFailCount < maxNotifyRetries) {
          LogUtils.e(logTag, msg + " ----> 重试");
          // Removing any pending retry first keeps at most one queued, so quick repeated failures
          // don't stack enableNotify calls.
          handler.removeMessages(retryWhat);
          handler.sendEmptyMessageDelayed(retryWhat, 500);
        } else {
          LogUtils.e(logTag, msg + " ----> error");
          if (statusListener != null) {
            statusListener.onFailure("M2 onNotifyFailure=" + exception.getDescription());
          }
        }
      }
    }
  };

  /**
   * Used by every 0xa1 user-frame write; B4 replies use OldM1ProReplyWriteCallback and the 0xa3
   * path uses its own callback.
   */
  BleWriteCallback writeCallback = new BleWriteCallback() {
    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
      if (cancelled) {
        return;
      }
      LogUtils.d(logTag, "onWriteSuccess " + HexUtil.formatHexString(justWrite));
      // State 5 marks the user frame as written; a failed write sets 4.
      state = 5;
    }

    @Override
    public void onWriteFailure(BleException exception) {
      if (cancelled) {
        return;
      }
      state = 4;
      LogUtils.d(logTag, "M2 onWriteFailure  " + exception.toString());
      CrashReport.postCatchedException(
          new IllegalArgumentException("M2 onWriteFailure  " + exception.toString()));

      // writeFailCount is reset only in begin, so the cap covers all resends within one
      // measurement; once it is reached or the device is disconnected, onFailure fires.
      writeFailCount++;
      // Every failed write resends the 0xa1 user frame until maxWriteRetries is reached.
      if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)
          && writeFailCount < maxWriteRetries) {
        sendUserInfo(0xa1);
      } else {
        if (statusListener != null) {
          statusListener.onFailure("M2 onWriteFailure  " + exception.toString());
        }
      }
    }
  };

  /**
   * Decodes the frame handed back after the B4 reply. It reads bytes 2 to 16, so the frame needs
   * at least 17 bytes, which the A4 length check ensures. Every value except byte 16 is a
   * big-endian unsigned pair divided by 10.
   */
  final void handleMeasureData(byte[] data) {
    measureDone = false;
    byte[] weighthc1 = new byte[1];
    System.arraycopy(data, 2, weighthc1, 0, 1);
    byte[] weightlc1 = new byte[1];
    System.arraycopy(data, 3, weightlc1, 0, 1);
    float weight = (ByteUtils.unsignedByte(weighthc1) << 8 | ByteUtils.unsignedByte(weightlc1)) / 10f;

    byte[] fcatc1 = new byte[1];
    System.arraycopy(data, 4, fcatc1, 0, 1);
    byte[] fatc3 = new byte[1];
    System.arraycopy(data, 5, fatc3, 0, 1);
    // Left true on every exit, so later A4 frames stay ignored until begin clears the flag.
    measureDone = true;
    float fat = (ByteUtils.unsignedByte(fcatc1) << 8 | ByteUtils.unsignedByte(fatc3)) / 10f;

    // The three fat checks run in this order, and each ends the call with onMeasureError, so no
    // result is reported; 6553.5 is the value of two 0xFF bytes.
    if (fat == 6553.5f) {
      LogUtils.d(logTag, "M2 测量失败：脂肪出错err");
      if (statusListener != null) {
        statusListener.onMeasureError("M2 脂肪：" + fat + "测量失败：脂肪出错err");
      }
      return;
    }
    if (fat > 90) {
      LogUtils.d(logTag, "M2 测量失败：脂肪>90%");
      if (statusListener != null) {
        statusListener.onMeasureError("M2 脂肪：" + fat + "测量失败：脂肪>90%");
      }
      return;
    }
    if (fat < 3) {
      LogUtils.d(logTag, "M2 测量失败：脂肪<3%");
      if (statusListener != null) {
        statusListener.onMeasureError("M2 脂肪：" + fat + "测量失败：脂肪<3%");
      }
      return;
    }
    byte[] waterhc1 = new byte[1];
    System.arraycopy(data, 6, waterhc1, 0, 1);
    byte[] waterc3 = new byte[1];
    System.arraycopy(data, 7, waterc3, 0, 1);
    float water = (ByteUtils.unsignedByte(waterhc1) << 8 | ByteUtils.unsignedByte(waterc3)) / 10f;

    byte[] boneh = new byte[1];
    System.arraycopy(data, 8, boneh, 0, 1);
    byte[] bonel = new byte[1];
    System.arraycopy(data, 9, bonel, 0, 1);
    float bone = (ByteUtils.unsignedByte(boneh) << 8 | ByteUtils.unsignedByte(bonel)) / 10f;

    byte[] muscleh = new byte[1];
    System.arraycopy(data, 10, muscleh, 0, 1);
    byte[] muscle1 = new byte[1];
    System.arraycopy(data, 11, muscle1, 0, 1);
    float muscle = (ByteUtils.unsignedByte(muscleh) << 8 | ByteUtils.unsignedByte(muscle1)) / 10f;

    byte[] byte12a = new byte[1];
    System.arraycopy(data, 12, byte12a, 0, 1);
    byte[] byte13a = new byte[1];
    System.arraycopy(data, 13, byte13a, 0, 1);
    float metabolism = (ByteUtils.unsignedByte(byte12a) << 8 | ByteUtils.unsignedByte(byte13a)) / 10f;   // 新陈代谢

    byte[] byte14a = new byte[1];
    System.arraycopy(data, 14, byte14a, 0, 1);
    byte[] bmi1 = new byte[1];
    System.arraycopy(data, 15, bmi1, 0, 1);
    float bmi = (ByteUtils.unsignedByte(byte14a) << 8 | ByteUtils.unsignedByte(bmi1)) / 10f;     // BMI
    byte[] byte16a = new byte[1];
    System.arraycopy(data, 16, byte16a, 0, 1);
    // Byte 16 is a single unsigned byte, not scaled.
    float visceral = ByteUtils.unsignedByte(byte16a);

    // Bone, muscle, metabolism and BMI are only logged; the water figure in the log is water
    // percent of weight, e.g. 55.0 at 60.0 gives 33.0.
    LogUtils.d(logTag,
        "M2读特征值数据成功 data=" + HexUtil.formatHexString(data) + "\n,weight=" + weight + ",脂肪=" + fat
            + ",水分" + water + "，水分%=" + ((water / 100) * weight) + ",Bone=" + bone
            + ",muscl=" + muscle + ",新陈代谢=" + metabolism + ",bmi=" + bmi + ",内张脂肪等级=" +
            visceral);
    // Only weight, the byte-16 value and water go into the bean.
    final EvaluationResultBean resultBean = new EvaluationResultBean();
    resultBean.setWeight(weight);
    resultBean.setVisceralFatPercentage(visceral);
    resultBean.setWaterPercentage(water);
    // Result code 7 is reported only when weight is positive and water is at least 1; otherwise
    // onMeasureError fires with a fixed message.
    if (weight > 0) {
      if (water < 1) {
        if (statusListener != null) {
          statusListener.onMeasureError("resultBean.getVisceralFatPercentage() < 1");
        }
      } else {
        if (statusListener != null) {
          statusListener.onResult(7, resultBean);
        }
      }
    } else {
      if (statusListener != null) {
        statusListener.onMeasureError("weight<=0");
      }
    }
  }

  /**
   * Builds a sample 0xa1 frame with fixed bytes in the height, age and sex slots and prints it.
   * The XOR chain runs 0xa1^0x06=0xa7, ^0xaa=0x0d, ^0x1d=0x10, ^0x01=0x11, matching the printed
   * 17.
   */
  public static void printTestCommand(String[] args) {
    byte p0 = (byte) 0xa1;
    byte p1 = 6;
    byte p2 = (byte) 0xaa;
    byte p3 = 29;
    byte p4 = 1;
    byte p5 = (byte) (p1 ^ p0 ^ p2 ^ p3 ^ p4);
    byte[] frame = {p0, p1, p2, p3, p4, p5};
    System.out.print(HexUtil.formatHexString(frame) + ",0x11=17");
  }

  @Override
  public void begin(BleDevice mBleDevice, User user, ScaleStatusListener iScaleStatus) {
    super.begin(mBleDevice, user, iScaleStatus);
    notifyFailCount = 0;
    writeFailCount = 0;
    measureDone = false;
    enableNotify();
    sendUserInfo(0xa1);
    // Set after scheduling; the user-frame write is posted 500 ms later, so its callback cannot
    // change state before this line.
    this.state = 0;
  }

  /**
   * Also the retry target of handleMessage; each call subscribes again with the same
   * notifyCallback.
   */
  private void enableNotify() {
    BleManager.getInstance()
        .notify(bleDevice, BleUuids.SERVICE_UUID,
            BleUuids.NOTIFY_UUID, notifyCallback);
  }


  /**
   * The reply frame is B4, length 4, status, checksum; success gives B4 04 00 B0 and failure gives
   * B4 04 01 B1.
   */
  private void writeMeasureReply(boolean isSuccess, final byte notifyData[]) {
    LogUtils.d(logTag, "写入回传信息：测量信息-" + isSuccess);
    final byte[] frameOk = new byte[4];
    frameOk[0] = (byte) 0xB4;
    frameOk[1] = (byte) 0x04;
    frameOk[2] = isSuccess ? (byte) 0x00 : (byte) 0x01;
    // checksum: XOR of the preceding bytes
    frameOk[3] = (byte) (frameOk[0] ^ frameOk[1] ^ frameOk[2]);
    // Sent 500 ms later on the main handler; notifyData travels with the task, so the write
    // callback can decode it.
    handler.postDelayed(new OldM1ProReplyTask(this, frameOk, notifyData), 500);
  }

  /**
   * start is the command byte; begin and the write-failure resend pass 0xa1, and the 0xa3 path
   * falls back to it.
   */
  private void sendUserInfo(int start) {
    byte p0 = (byte) start;
    byte p1 = 6;
    byte p2 = (byte) 0xaa;
    byte p3 = 29;
    byte p4 = 1;
    // Sex 0 is sent as 1 and any other value as 0.
    if (user.getSex() == 0) {
      p4 = 1;
    } else {
      p4 = 0;
    }
    // Age and height keep only their low 8 bits; for example, height 175 is sent as 0xAF, which
    // replaces the defaults set above.
    p3 = Integer.valueOf(user.getAge()).byteValue();
    p2 = Integer.valueOf(user.getHeight()).byteValue();
    // checksum: XOR of the command byte and the parameters
    byte p5 = (byte) (p0 ^ p1 ^ p2 ^ p3 ^ p4);
    final byte[] frame = {p0, p1, p2, p3, p4, p5};

    LogUtils.d(logTag, "写入用户信息 :" + user.toString() + " : " + HexUtil.formatHexString(frame));

    // Delayed 500 ms on the main handler, which in begin places the write after the enableNotify
    // call.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        BleManager.getInstance()
            .write(bleDevice, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID, frame, writeCallback);
      }
    }, 500);
  }

  /**
   * Sends the user frame with command 0xa3 through its own callback, which never changes state or
   * writeFailCount; the first checksum is recomputed once sex, age and height are filled in.
   */
  private void sendUserInfoWithCallback() {
    byte p0 = (byte) 0xa3;
    byte p1 = 6;
    byte p2 = (byte) 0xaa;
    byte p3 = 29;
    byte p4 = 1;
    byte p5 = (byte) (p0 ^ p1 ^ p2 ^ p3 ^ p4);
    if (user.getSex() == 0) {
      p4 = 1;
    } else {
      p4 = 0;
    }
    p3 = Integer.valueOf(user.getAge()).byteValue();
    p2 = Integer.valueOf(user.getHeight()).byteValue();
    p5 = (byte) (p0 ^ p1 ^ p2 ^ p3 ^ p4);
    final byte[] frame = {p0, p1, p2, p3, p4, p5};

    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        BleManager.getInstance()
            .write(bleDevice, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID, frame,
                new BleWriteCallback() {
                  @Override
                  public void onWriteFailure(BleException exception) {
                    LogUtils.d("M1 onWriteFailure  " + exception.toString());
                    CrashReport.postCatchedException(
                        new IllegalArgumentException("M1 onWriteFailure  " + exception.toString()));

                    // While connected, a failure falls back to the 0xa1 frame through
                    // sendUserInfo, whose own failures are capped by maxWriteRetries.
                    if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)) {
                      sendUserInfo(0xa1);
                    } else {
                      if (statusListener != null) {
                        statusListener.onFailure("M1 onWriteFailure  " + exception.toString());
                      }
                    }
                  }

                  @Override
                  public void onWriteSuccess(int current, int total, byte[] justWrite) {
                    LogUtils.d("onWriteUserInfoSuccess " + HexUtil.formatHexString(justWrite));

                  }
                });
      }
    }, 500);
  }

  @Override
  public void release() {
    super.release();
    // Dropping pending handler work first means no queued write or retry runs after the callbacks
    // below are removed.
    handler.removeCallbacksAndMessages(null);
    BleManager.getInstance()
        .removeNotifyCallback(bleDevice,
            BleUuids.NOTIFY_UUID);
    BleManager.getInstance()
        .removeWriteCallback(bleDevice,
            BleUuids.WRITE_UUID);
  }

  @Override
  public void cancel() {
    super.cancel();
    // Pending handler work is dropped. Callbacks already in flight return early on cancelled.
    handler.removeCallbacksAndMessages(null);
  }
}
