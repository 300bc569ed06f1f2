package com.sl.module_mother;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.sl.module_mother.bean.PregnantMotherItemBean;
import com.sl.module_mother.bean.PregnantWomanWeeksBean;
import com.sl.module_mother.view.pregnant.MYPregnantHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** B11: the pregnancy history lists the weighed records. */
public class PregnancyHistoryTest extends MotherTestBase {

    @Test
    public void historyListsTheWeights() throws Exception {
        loginMother("13900000011", "小晴");
        String id = String.valueOf(userId);
        call("evalua/saveUserPregnantWoman", "userId", id, "userType", "1", "height", "162", "pregnancyDay", "2",
                "pregnancyWeek", "18", "weight", "52.0");
        call("evalua/saveEvaluaDataForPregnantWoman", "userId", id, "userType", "1", "weight", "56.2");
        call("evalua/saveEvaluaDataForPregnantWoman", "userId", id, "userType", "1", "weight", "56.8");
        JsonObject weeks = call("userMember/getUserPregnantWoman", "userId", id, "userType", "1").getAsJsonObject();

        PregnantWomanWeeksBean before = new PregnantWomanWeeksBean(weeks.get("bmi").getAsFloat(), "", weeks.get("id").getAsLong(),
                2, 18, userId, 1, 52f);
        Intent intent = new Intent(app, MYPregnantHistoryActivity.class).putExtra("prePregnancyData", before);
        MYPregnantHistoryActivity history = Robolectric.buildActivity(MYPregnantHistoryActivity.class, intent).setup().get();
        RecyclerView list = history.findViewById(R.id.MY_trend_rv);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        assertEquals(2, rows.stream().filter(row -> row instanceof PregnantMotherItemBean).count());
    }
}
