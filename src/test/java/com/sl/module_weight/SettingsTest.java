/*
 * Runs two settings flows on the bound scale. The about page checks its certification when it
 * opens and, if the scale is not certified, offers to scan the code on the scale. The scan runs
 * through the capture screen against a QR image written beforehand, and its result is handed back
 * with returnResult. The unit toggle switches the stored unit to jin, which the server's account
 * record, the shared converter and the scale page must all reflect.
 */
package com.sl.module_weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Environment;

import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.google.gson.JsonElement;
import com.google.zxing.BarcodeFormat;
import com.sl.module_weight.view.AboutDeviceActivity;
import com.sl.module_weight.view.SettingActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/**
 * W7: the scale's unit is switched to jin in its settings; the account keeps it and the scale page
 * shows it. The about page shows the scale and certifies it from the code on its body.
 */
public class SettingsTest extends WeightTestBase {

    @Test
    public void theScaleIsCertifiedOnItsAboutPage() throws Exception {
        bindScale();
        // The capture screen needs the camera permission before it reads the picture.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The picture is written before the capture screen opens, so it is already there when the
        // screen scans.
        cameraSees("drasalor weight SN:HT20240001 IDC:C8478C004A01");
        WeightMainActivity main = openScale();
        tap(main.findViewById(R.id.weight_my_setting_tv));
        SettingActivity settings = next(SettingActivity.class);
        tap(settings.findViewById(R.id.setting_devices_tv));
        AboutDeviceActivity about = next(AboutDeviceActivity.class);
        assertEquals(UUID, text(about, R.id.uuid_value_tv));
        assertEquals("V4.2.8", text(about, R.id.version_value_tv));

        // not certified yet: the page asks for the code on the scale
        tap(fragmentView(about, "WeightCancelButtonDialog").findViewById(R.id.btn_confirm));
        returnResult(about, next(CaptureActivity.class));

        // The serial number from the scanned text appears once certification has gone through the
        // server.
        await(() -> "HT20240001".equals(text(about, R.id.number_value_tv)));
        assertTrue(text(about, R.id.time_tv).startsWith("设备认证时间："));
        assertEquals("C8478C004A01", text(about, R.id.code_value_tv));
        // A value of 1 from the server confirms that the certification was stored.
        assertEquals(1, call("highT/checkRegistProd", "deviceUuid", UUID).getAsJsonObject().get("bindOrNot").getAsInt());
    }

    /** What the (stand-in) camera frame shows: a QR code of that text. */
    private static void cameraSees(String text) throws Exception {
        com.yzq.zxinglibrary.encode.BarcodeEncoder encoder = new com.yzq.zxinglibrary.encode.BarcodeEncoder();
        // Encodes the text as a 300 by 300 QR image.
        Bitmap picture = encoder.createBitmap(encoder.encode(text, BarcodeFormat.QR_CODE, 300, 300, null));
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The picture directory may not exist yet.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "camera.jpg"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void theUnitIsSwitchedToJin() throws Exception {
        bindScale();
        weighed(member("小周"), "62.5", 0);
        WeightMainActivity main = openScale();
        await(() -> "62.5".equals(text(main, R.id.measure_value_tv)));
        tap(main.findViewById(R.id.weight_my_setting_tv));
        SettingActivity settings = next(SettingActivity.class);

        assertEquals("切换单位", text(settings, R.id.setting_unit_tv));
        tap(settings.findViewById(R.id.unit_toggle_iv));
        // The toggle shows as selected once the switch has gone through.
        await(() -> settings.findViewById(R.id.unit_toggle_iv).isSelected());
        assertEquals(2, UnitConverter.getInstance(app).getUnit());
        // Every scale entry (device type 4) among the account's devices must carry unit 2.
        for (JsonElement e : call("user/getUnionMessage").getAsJsonObject().getAsJsonArray("infoList")) {
            if (e.getAsJsonObject().get("deviceType").getAsInt() == 4) {
                assertEquals(2, e.getAsJsonObject().get("evaluaUnit").getAsInt());
            }
        }
        // 62.5 kg is 125.0 jin, at two jin per kilogram.
        await(() -> "斤".equals(text(main, R.id.measure_value_unit_tv)) && "125.0".equals(text(main, R.id.measure_value_tv)));
    }
}
