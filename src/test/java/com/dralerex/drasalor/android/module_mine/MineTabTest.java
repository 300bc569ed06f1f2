package com.dralerex.drasalor.android.module_mine;

import android.widget.TextView;

import androidx.fragment.app.Fragment;


import org.junit.Test;

/** N1: the Mine tab shows the profile of the logged-in user. */
public class MineTabTest extends MineJobTest {

    @Test
    public void showsProfile() throws Exception {
        login("13800000101", "小林", 0, "1990-05-01", 175);
        Fragment mine = host("/mine/baseFg");
        TextView nickname = mine.getView().findViewById(R.id.mine_nickname_tv);
        await(() -> "小林".contentEquals(nickname.getText()));
    }
}
