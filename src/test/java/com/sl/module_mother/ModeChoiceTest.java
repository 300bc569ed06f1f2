/*
 * Starts from a logged-in user on the device list and picks the row that leads to the
 * mother-account form. An empty nickname must be refused there. The profile the form would pass on
 * is then built by hand and handed to the baby-type screen. Choosing born and confirming its
 * dialog must open the baby home. Afterwards the identity mode must be 2, the shared mother info
 * must carry the new nickname, and the server must list one member for the user.
 */
package com.sl.module_mother;

import static org.junit.Assert.assertEquals;

import android.content.Intent;


import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.google.gson.JsonArray;
import com.sl.module_mother.view.BabyActivity;
import com.sl.module_mother.view.SelectBabyTypeActivity;
import com.sl.module_mother.view.SelectDevicesActivity;
import com.sl.module_mother.view.SelectMotherAccountActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** B1: the mother-and-baby scale leads to a new mother account and the baby mode. */
public class ModeChoiceTest extends MotherTestBase {

    @Test
    public void motherScaleCreatesTheMotherAccountForBabyMode() throws Exception {
        login("13900000001", "小芳", 1, "1990-03-01", 162);
        SelectDevicesActivity devices = Robolectric.buildActivity(SelectDevicesActivity.class).setup().get();
        // Index 4 is the fifth row of the device list.
        clickRow(devices.findViewById(R.id.select_device_rv), 4);
        devices.findViewById(R.id.select_device_confirm_btn).performClick();

        SelectMotherAccountActivity account = (SelectMotherAccountActivity) next(SelectMotherAccountActivity.class);
        // The confirm view is awaited, because the screen's content may not be in place as soon as
        // it starts.
        await(() -> account.findViewById(R.id.select_mother_confirm) != null);
        // an empty nickname is refused
        account.findViewById(R.id.select_mother_confirm).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        // the form hands the profile on as it does after the pickers
        BaseUserBean profile = new BaseUserBean();
        // userId is narrowed to int for the bean's setter.
        profile.setUserId((int) userId);
        profile.setGender(1);
        profile.setNickName("芳妈");
        // The birthday is an integer in yyyyMMdd form.
        profile.setBirthday(19920510);
        profile.setHeight(160);
        Intent intent = new Intent(app, SelectBabyTypeActivity.class).putExtra("motherInfo", profile);
        SelectBabyTypeActivity type = Robolectric.buildActivity(SelectBabyTypeActivity.class, intent).setup().get();
        type.findViewById(R.id.born_text).performClick();
        type.findViewById(R.id.confirm_button).performClick();
        // The choice only takes effect once the confirm in the one-button dialog is clicked.
        clickInDialog(type, "OneButtonDialogFragment", R.id.confirm_tv);

        next(BabyActivity.class);
        // Mode 2 is the baby mode, the value the baby tests write before opening the home.
        assertEquals(2, new SpUtils("identityMode").getInt("identityMode"));
        // The shared mother info carries the nickname from the profile that was passed on.
        assertEquals("芳妈", MotherInfoLiveData.getInstance().getValue().getNickName());
        JsonArray members = call("userMember/getByUserId", "userId", String.valueOf(userId)).getAsJsonObject().getAsJsonArray("userMemberList");
        // The server holds a single member for the user after the flow.
        assertEquals(1, members.size());
    }
}
