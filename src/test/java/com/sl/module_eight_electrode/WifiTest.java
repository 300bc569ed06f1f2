/*
 * Checks the Wi-Fi command the app writes to the scale. newScale is overridden so the simulated
 * scale copies each written frame into a shared list before handling it as usual. The first test
 * scans one network, types a name and password into the input dialog and waits for a 0x21 frame.
 * The second calls the link manager directly and checks the order in which two delayed writes
 * arrive. Each test clears the list just before the action under test, so that earlier frames such
 * as connection set-up are not counted.
 */
package com.sl.module_eight_electrode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.eightelectrodeble.BleEightElectrodeLinkManager;
import com.clj.fastble.sim.EightElectrodeScaleDevice;
import com.sl.module_eight_electrode.view.EightElectrodeWiFiConfigurationActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * E7: the network typed in the Wi-Fi set-up goes to the scale as its Wi-Fi command (0x21). Which
 * bytes the scale gets for the name and password the code hides, so only the command is checked.
 */
public class WifiTest extends EightElectrodeTestBase {

    /**
     * A copy-on-write list lets await stream over it while frames are being appended.
     */
    private final List<byte[]> written = new CopyOnWriteArrayList<>();

    @Override
    protected EightElectrodeScaleDevice newScale() {
        return new EightElectrodeScaleDevice(MAC) {
            @Override
            public void onWrite(String service, String characteristic, byte[] value) {
                // Copied so that later changes to the caller's array cannot alter the recorded
                // frame.
                written.add(value.clone());
                super.onWrite(service, characteristic, value);
            }
        };
    }

    @Test
    public void theTypedNetworkIsSentToTheScale() throws Exception {
        bindScale();
        ScanResult home = new ScanResult();
        home.SSID = "Home-5G";
        home.BSSID = "0a:1b:2c:3d:4e:5f";
        home.capabilities = "[WPA2-PSK-CCMP][ESS]";
        // The Wi-Fi scan returns this single network.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(home));
        EightElectrodeWiFiConfigurationActivity page;
        {
            com.sl.module_eight_electrode.view.EightElectrodeMainActivity main = openScale();
            await(() -> BleEightElectrodeLinkManager.Companion.getInstance().getBleStatus()
                    == BleEightElectrodeLinkManager.BleStatus.MEASURING);
            tap(settings(main).findViewById(R.id.setting_wifi_tv));
            page = next(EightElectrodeWiFiConfigurationActivity.class);
        }
        // the scanned network is listed as a row with a size
        RecyclerView networks = page.findViewById(R.id.wifi_info_rv);
        // Waits until the one scanned network is a laid-out row with a real height.
        await(() -> networks.getChildCount() == 1 && networks.getChildAt(0).getHeight() > 0);
        tap(page.findViewById(R.id.wifi_other_tv));
        await(() -> page.getSupportFragmentManager().findFragmentByTag("InputWifiNamePwdDialogFragment") != null);
        View dialog = page.getSupportFragmentManager().findFragmentByTag("InputWifiNamePwdDialogFragment").requireView();
        ((EditText) dialog.findViewById(R.id.input_wifi_name_et)).setText("Home-5G");
        ((EditText) dialog.findViewById(R.id.input_wifi_pwd_et)).setText("pass1234");
        // Clears the frames just before joining, so the check sees only what the join writes.
        written.clear();
        tap(dialog.findViewById(R.id.join_tv));

        await(() -> page.getSupportFragmentManager().findFragmentByTag("JoinWifiStatusDialogFragment") != null);
        // A frame counts as the Wi-Fi command when it is longer than 5 bytes, its first byte is
        // 0xB5 and its third byte is 0x21. The & 0xFF is needed because Java bytes are signed:
        // 0xB5 is stored as -75, so comparing the raw byte with 0xB5 (181) would never match.
        await(() -> written.stream().anyMatch(f -> f.length > 5 && (f[0] & 0xFF) == 0xB5 && f[2] == 0x21));
        // By the time the command is written, the input dialog must be removed or no longer
        // visible.
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("InputWifiNamePwdDialogFragment") == null
                || !page.getSupportFragmentManager().findFragmentByTag("InputWifiNamePwdDialogFragment").isVisible());
    }

    @Test
    public void theWifiCommandAndTheTesterInfoSentTogetherBothReachTheScale() throws Exception {
        bindScale();
        openScale();
        BleEightElectrodeLinkManager link = BleEightElectrodeLinkManager.Companion.getInstance();
        await(() -> link.getBleStatus() == BleEightElectrodeLinkManager.BleStatus.MEASURING);
        Map<String, String> tester = new HashMap<>();
        tester.put("duserMemberId", "FFFFFFFF");
        tester.put("testerGender", "1");
        tester.put("testerAge", "30");
        tester.put("testerHeight", "165");
        written.clear();

        // the Wi-Fi command waits 1 s before it is written, the tester info 0.5 s
        link.sendWifiConfig(new HashMap<>());
        link.sendTesterInfo(tester);
        // Two simulated seconds run past both delays, so both writes have happened before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The tester info (0x11) is sent second but written first because of its shorter delay.
        // Both bytes are positive, so the int cast needs no mask.
        assertEquals(Arrays.asList(0x11, 0x21), written.stream().map(f -> (int) f[2]).collect(Collectors.toList()));
    }
}
