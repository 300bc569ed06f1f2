package com.sl.module_mother;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralerex.drasalor.android.JobTestBase;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.UserType;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bigkoo.pickerview.lib.WheelView;

import org.junit.Before;

import java.lang.reflect.Field;
import java.util.Calendar;

import static org.robolectric.Shadows.shadowOf;

/** A logged-in mother whose own account is the current one, as the mode choice leaves it. */
public abstract class MotherTestBase extends JobTestBase {

    protected BaseUserBean mother;

    /** The unit helper keeps the first test's app: it reads and writes this test's, as the screens do. */
    @Before
    public void unitsOfThisApp() throws Exception {
        Field context = UnitConverter.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(UnitConverter.getInstance(app), app);
    }

    protected BaseUserBean loginMother(String phone, String nickName) throws Exception {
        JsonObject user = login(phone, nickName, 1, "1990-03-01", 162);
        mother = new BaseUserBean();
        mother.setUserId((int) userId);
        mother.setCurrentId(userId);
        mother.setNickName(nickName);
        mother.setGender(1);
        mother.setHeight(162);
        mother.setBirthday(user.get("birthday").getAsInt());
        mother.setUserType(UserType.TYPE_ACCOUNT_PRIMARY);
        new SpUtils("motherInfo").putString("motherInfo", new Gson().toJson(mother));
        MotherInfoLiveData.getInstance().setValue(mother);
        return mother;
    }

    /** Clicks a view of the dialog fragment the screen shows under the tag. */
    protected static void clickInDialog(FragmentActivity screen, String tag, int viewId) {
        await(() -> {
            Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag(tag);
            return dialog != null && dialog.getView() != null;
        });
        screen.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(viewId).performClick();
    }

    /** Sets the date wheels of the picker the screen shows (year, month, day) and confirms it. */
    protected static void pickDate(Activity screen, Calendar date) {
        await(() -> screen.findViewById(R.id.timepicker) != null);
        ViewGroup wheels = screen.findViewById(R.id.timepicker);
        int firstYear = Calendar.getInstance().get(Calendar.YEAR) - ((WheelView) wheels.getChildAt(0)).getAdapter().getItemsCount() + 1;
        ((WheelView) wheels.getChildAt(0)).setCurrentItem(date.get(Calendar.YEAR) - firstYear);
        ((WheelView) wheels.getChildAt(1)).setCurrentItem(date.get(Calendar.MONTH));
        ((WheelView) wheels.getChildAt(2)).setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        screen.findViewById(R.id.btnSubmit).performClick();
    }

    /** Clicks the row at the position of a laid-out list. */
    protected static void clickRow(RecyclerView list, int position) {
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
    }

    /** The fragment shown under the tag, looked up in the screen's fragments and their children. */
    protected static Fragment findFragment(FragmentManager manager, String tag) {
        for (Fragment f : manager.getFragments()) {
            Fragment found = tag.equals(f.getTag()) ? f : findFragment(f.getChildFragmentManager(), tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Bluetooth on, location on and the permissions a scan asks for granted. */
    protected void bluetoothReady() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BluetoothAdapter.getDefaultAdapter().enable();
    }
}
