/*
 * Starting a scale compares the device name with fixed strings in order and calls begin on the
 * first match. A name with no match leaves scale and scaleType as they were. The FE name also
 * needs a scan record longer than 16 bytes. pause and release forward to whichever scale was
 * started last, and do nothing if none was.
 */
package com.clj.fastble.scale;

import com.clj.fastble.User;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.o.OldM1ProScale;

/**
 * Picks a scale singleton from the string returned by bleDevice.getName() and starts it. The scaleType
 * of the chosen scale is kept for callers.
 */
public class ScaleManager {

    /**
     * Last scale started; stays set after a start call that matches no name.
     */
    private BaseScale scale;
    /**
     * Values are not unique per class. VScale and VScale_M1 both give 1, and M2Scale gives 6 or 10
     * depending on the name.
     */
    private int scaleType;

    public BaseScale getScale() {
        return scale;
    }

    public int getScaleType() {
        return scaleType;
    }

    public void release() {
        if (scale != null) {
            scale.release();
        }
    }

    /**
     * Calls cancel, not release, so the scale keeps its state and can still be released later.
     */
    public void pause() {
        if (scale != null) {
            scale.cancel();
        }
    }

    /**
     * Each branch calls begin before assigning scaleType, so the type changes only after begin
     * returns.
     */
    public void start(final BleDevice bleDevice, User mUser, ScaleStatusListener statusListener) {
        if ("BodyMini".equals(bleDevice.getName())) {
            scale = BlackScale.getInstance();
            scale.begin(bleDevice, mUser, statusListener);
            scaleType = 4;
        } else if ("VScale".equals(bleDevice.getName())) {
            scale = M1Scale.getInstance();
            scale.begin(bleDevice, mUser, statusListener);
            scaleType = 1;
        } else if ("BodyMini1".equals(bleDevice.getName())) {
            scale = N1Scale.getInstance();
            scale.begin(bleDevice, mUser, statusListener);
            scaleType = 2;
        } else if ("VScale_M1".equals(bleDevice.getName())) {
            scale = H1Scale.getInstance();
            scale.begin(bleDevice, mUser, statusListener);
            scaleType = 1;
        } else if ("VScale_M2".equals(bleDevice.getName())) {
            scale = M2Scale.getInstance();
            scale.begin(bleDevice, mUser, statusListener);
            scaleType = 6;
        } else if ("VScaleM1".equals(bleDevice.getName())) {
            scale = M1NewScaleDevice.getInstance();
            scale.begin(bleDevice, mUser, statusListener);
            scaleType = 8;
        } else if ("VScaleM1_pro".equals(bleDevice.getName())) {
            scale = OldM1ProScale.getInstance();
            scale.begin(bleDevice, mUser, statusListener);
            scaleType = 7;
        } else if ("VScaleM1_new".equals(bleDevice.getName())) {
            scale = M1ScaleController.getInstance();
            scale.begin(bleDevice, mUser, statusListener);
            scaleType = 9;
        } else if ("VScale_M2_new".equals(bleDevice.getName())) {
            scale = M2Scale.getInstance();
            scale.begin(bleDevice, mUser, statusListener);
            scaleType = 10;
        } else if ("VScaleM1_pro_new".equals(bleDevice.getName())) {
            scale = M1ProScale.getInstance();
            scale.begin(bleDevice, mUser, statusListener);
            scaleType = 11;
        } else if ("VScale_FE".equals(bleDevice.getName())) {

            byte[] byteslength = bleDevice.getScanRecord();
            // A missing or short scan record returns without starting anything, so an earlier
            // scale and type stay in place.
            if (byteslength == null || byteslength.length <= 16) {
                return;
            }
            // 按扫描记录第 9 字节选择 FE 秤实现
            int index = byteslength[8];
            // Only value 3 picks FeScale; every other value, negative ones included, falls to
            // FeScaleController. Both report scaleType 66.
            if (index == 3) {
                scale = FeScale.getInstance();
                scale.begin(bleDevice, mUser, statusListener);
                scaleType = 66;
            } else {
                scale = FeScaleController.getInstance();
                scale.begin(bleDevice, mUser, statusListener);
                scaleType = 66;
            }
        }
    }
}
