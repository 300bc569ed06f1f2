/*
 * Exercises three entries of the Mine tab: binding the account to an organisation code, sending
 * feedback and then seeing it in the feedback list, and opening the FAQ list. The @Before method
 * logs in a fresh account and hosts the Mine fragment, keeping it in a field for the tests.
 * Binding and feedback each first try an input the screen refuses. A valid input is then sent and
 * read back from the server or from the next screen.
 */
package com.dralerex.drasalor.android.module_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralerex.drasalor.android.lib_common.base.BaseApplication;
import com.dralerex.drasalor.android.module_mine.view.BindingGroupActivity;
import com.dralerex.drasalor.android.module_mine.view.CommonProblemListActivity;
import com.dralerex.drasalor.android.module_mine.view.FeedBackActivity;
import com.dralerex.drasalor.android.module_mine.view.FeedBackListActivity;
import com.dralerex.drasalor.android.module_mine.view.HelpActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** N15-N17: company binding, feedback with its history, the FAQ list. */
@Config(application = BaseApplication.class)
public class HelpAndGroupTest extends MineJobTest {

    /**
     * The hosted Mine fragment, made afresh before each test.
     */
    private Fragment mine;

    @Before
    public void openMineTab() throws Exception {
        login("13800000115", "小林", 0, "1990-05-01", 175);
        mine = host("/mine/baseFg");
    }

    @Test
    public void bindsCompany() throws Exception {
        // not bound yet: the row offers to bind, in grey
        TextView status = mine.getView().findViewById(R.id.mine_binding_group_status);
        // While the account is unbound, the status row reads the ImmediatelyBinding text in grey
        // colour 999999.
        assertEquals(app.getString(R.string.ImmediatelyBinding), status.getText().toString());
        assertEquals(app.getColor(R.color.color_999999), status.getCurrentTextColor());
        mine.getView().findViewById(R.id.mine_group_account_ll).performClick();
        Activity group = next(BindingGroupActivity.class);
        EditText code = group.findViewById(R.id.binding_group_accunt_et);
        TextView error = group.findViewById(R.id.binding_group_error_tv);
        // The server does not know 9999, so the screen stays open and shows an error text.
        code.setText("9999");
        group.findViewById(R.id.binding_group_btn).performClick();
        await(() -> error.getText().toString().contains("机构码不存在"));

        // 8001 is accepted, so the screen finishes and the server's bind info carries orgCode
        // 8001.
        code.setText("8001");
        group.findViewById(R.id.binding_group_btn).performClick();
        await(group::isFinishing);
        assertEquals(8001, call("company/getCompanyBindInfoByUserId", "userId", String.valueOf(userId))
                .getAsJsonObject().get("orgCode").getAsInt());
    }

    @Test
    public void sendsFeedbackAndShowsIt() throws Exception {
        mine.getView().findViewById(R.id.mine_help_ll).performClick();
        Activity help = next(HelpActivity.class);
        help.findViewById(R.id.help_feedback_ll).performClick();
        Activity feedback = next(FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.feedback_msg_tv)).setText("好");
        feedback.findViewById(R.id.feedback_submit_btn).performClick();
        // A single character is too short, so the SubmitLeastWords toast shows and the screen
        // stays open for the same field to be reused.
        assertEquals(app.getString(R.string.SubmitLeastWords), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_msg_tv)).setText("体重曲线能按周显示吗");
        feedback.findViewById(R.id.feedback_submit_btn).performClick();
        // A valid message opens the feedback list, titled with the feedback string, where the
        // message must appear.
        Activity list = next(FeedBackListActivity.class);
        assertEquals(app.getString(R.string.feedback), ((TextView) list.findViewById(R.id.mToolBarTitleLabel)).getText().toString());
        await(() -> texts(list.findViewById(R.id.feedback_list_rv)).contains("体重曲线能按周显示吗"));
    }

    @Test
    public void listsCommonProblems() throws Exception {
        mine.getView().findViewById(R.id.mine_help_ll).performClick();
        Activity help = next(HelpActivity.class);
        help.findViewById(R.id.help_FAQ_ll).performClick();
        Activity faq = next(CommonProblemListActivity.class);
        await(() -> texts(faq.findViewById(R.id.common_problem_list_rv)).contains("体脂秤无法连接怎么办？"));
        // The FAQ list must carry the scale question and must not carry the jump-rope counting
        // question.
        assertTrue(!texts(faq.findViewById(R.id.common_problem_list_rv)).contains("跳绳计数不准怎么办？"));
    }
}
