package com.sl.module_mother;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sl.module_mother.bean.BabyHistoryTimeBean;
import com.sl.module_mother.view.MYBabyHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** B7: the baby's history lists the stored records. */
public class BabyHistoryTest extends MotherTestBase {

    @Test
    public void historyListsTheRecords() throws Exception {
        loginMother("13900000007", "小兰");
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.MONTH, -6);
        String babyId = call("userMember/saveUserBaby", "userId", String.valueOf(userId), "userType", "1", "nickName", "安安",
                "gender", "0", "birthday", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(birth.getTime()))
                .getAsJsonObject().get("babyId").getAsString();
        call("evalua/saveEvaluaDataForBabyHeightAndPerimeterAndWeight", "babyId", babyId, "weight", "7.4", "height", "66", "headPerimeter", "42");
        call("evalua/saveEvaluaDataForBabyHeightAndPerimeterAndWeight", "babyId", babyId, "weight", "7.6", "height", "67", "headPerimeter", "42.5");

        Intent intent = new Intent(app, MYBabyHistoryActivity.class).putExtra("babyId", babyId).putExtra("standard", 2);
        MYBabyHistoryActivity history = Robolectric.buildActivity(MYBabyHistoryActivity.class, intent).setup().get();
        RecyclerView list = history.findViewById(R.id.MY_trend_rv);
        await(() -> list.getAdapter() != null && records(list) == 2);
        assertEquals(2, records(list));
    }

    private static long records(RecyclerView list) {
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        return rows.stream().filter(row -> !(row instanceof BabyHistoryTimeBean)).count();
    }
}
