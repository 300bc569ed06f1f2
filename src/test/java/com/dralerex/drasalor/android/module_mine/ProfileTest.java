/*
 * Changes the nickname through the profile information screen and checks the server's user info. A
 * blank nickname of two spaces is refused with a toast first. A new nickname is then saved, and
 * saving it finishes the edit screen.
 */
package com.dralerex.drasalor.android.module_mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dralerex.drasalor.android.lib_common.utils.ClickUtils;
import com.dralerex.drasalor.android.module_mine.view.CheckInformationActivity;
import com.dralerex.drasalor.android.module_mine.view.ModifyNicknameActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** N2: the nickname is changed from the profile page; an empty one is refused. */
public class ProfileTest extends MineJobTest {

    @Test
    public void nicknameIsChanged() throws Exception {
        login("13800000102", "小林", 0, "1990-05-01", 175);
        Fragment mine = host("/mine/baseFg");
        // The nickname view is clicked only after the profile shows the logged-in name.
        await(() -> "小林".contentEquals(((android.widget.TextView) mine.getView().findViewById(R.id.mine_nickname_tv)).getText()));
        mine.getView().findViewById(R.id.mine_nickname_tv).performClick();
        Activity info = next(CheckInformationActivity.class);
        info.findViewById(R.id.info_nickname_ll).performClick();
        Activity nickname = next(ModifyNicknameActivity.class);
        EditText input = nickname.findViewById(R.id.modify_nickname_et);

        // Two spaces count as empty, so the toolbar's right button is refused with the
        // NicknamesCannotBeEmpty toast.
        input.setText("  ");
        nickname.findViewById(R.id.mToolBarRightBtn).performClick();
        assertEquals(app.getString(R.string.NicknamesCannotBeEmpty), ShadowToast.getTextOfLatestToast());

        // The quick-click guard is reset so the second press on the same button is not dropped.
        ClickUtils.reset();
        input.setText("小王");
        nickname.findViewById(R.id.mToolBarRightBtn).performClick();
        await(nickname::isFinishing);
        // The server's user info must now hold the new nickname.
        assertEquals("小王", call("user/info").getAsJsonObject().get("nickName").getAsString());
    }
}
