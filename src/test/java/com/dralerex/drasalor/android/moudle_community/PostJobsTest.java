/*
 * Drives a post's detail page as one user after a second user has created the post and its first
 * comment through server calls, then checks each tap both on screen and by asking the server
 * again. The `post` and `comments` helpers re-read server state on every call, so each check sees
 * the result of the latest tap. `openPost` builds the page and waits for its single starting
 * comment. `row` and `shown` read what a comment row displays, and `send` and `sortBy` act on the
 * box and the selector that the page opens. Failures in the server helpers are rethrown unchecked,
 * so the helpers can be used inside wait conditions with no throws clause.
 */
package com.dralerex.drasalor.android.moudle_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.moudle_community.view.CommentInfoActivity;
import com.dralerex.drasalor.android.moudle_community.view.DynamicInfoActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** C2: reading a post; like, collect, comment, reply and deleting my comment. */
public class PostJobsTest extends CommunityTestBase {

    /**
     * Returns the first search hit for the keyword as seen by this viewer, so each key must single
     * out one post. The per-viewer flags such as `isLikesDynamic` and `isCollected` are then read
     * for that user.
     */
    private static JsonObject post(User viewer, String key) {
        try {
            return call(viewer, "example-community/search/getAll", "keyWord", key).getAsJsonObject()
                    .getAsJsonArray("dataList").get(0).getAsJsonObject();
        } catch (Exception e) {
            // An empty result makes `get(0)` throw, and that error ends up wrapped here along with
            // any failure of the call itself.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads only the first page of at most 20 comments; the tests never count more than two.
     */
    private static JsonArray comments(User viewer, long dynamicId) {
        try {
            return call(viewer, "example-community/comments/getCommentsList", "dynamicId", String.valueOf(dynamicId),
                    "currentPage", "1", "pageSize", "20").getAsJsonObject().getAsJsonArray("dataList");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens a post's page and waits for its one comment. */
    private static DynamicInfoActivity openPost(long id) {
        // The post id goes in as a string extra with `dynamicType` "0", and `setup()` takes the
        // activity through create, start and resume before the list is looked up.
        DynamicInfoActivity page = Robolectric.buildActivity(DynamicInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DynamicInfoActivity.class)
                        .putExtra("dynamicId", String.valueOf(id)).putExtra("dynamicType", "0")).setup().get();
        pageFinished(page);
        RecyclerView list = page.findViewById(R.id.drynamic_info_comment_list);
        // The adapter is null until the comments arrive. This waits for exactly one item, so it
        // only fits posts seeded with a single top-level comment, which is how every test here
        // seeds them.
        await(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        return page;
    }

    /** The row the comment list shows for the comment at this position (null until laid out). */
    private static View row(RecyclerView list, int position) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Adapter positions count header rows, so the data position is shifted: with one header,
        // comment 0 sits at adapter position 1. A holder is null while that row is not laid out.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position + adapter.getHeaderLayoutCount());
        return holder == null ? null : holder.itemView;
    }

    private static String shown(View root, int id) {
        // A null root or a missing view gives null instead of throwing, so this can be polled
        // while a row is still being drawn.
        TextView v = root == null ? null : root.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    /** Types into the comment box the page opened and sends it. */
    private static void send(DynamicInfoActivity page, String text) throws Exception {
        // The comment box is a `DialogFragment` registered under the tag "comment"; it is attached
        // only some time after the tap that opens it.
        await(() -> page.getSupportFragmentManager().findFragmentByTag("comment") != null);
        DialogFragment box = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("comment");
        await(() -> box.getView() != null || box.getDialog() != null);
        // The box's content may be in the fragment's own view or only in its dialog window, so the
        // window's decor view is the fallback.
        View root = box.getView() != null ? box.getView() : box.getDialog().getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.drynamic_info_dialog_edit)).setText(text);
        root.findViewById(R.id.drynamic_info_dialog_send).performClick();
    }

    /** Picks an order above the comments; the selector drops a second tap within a second, so it taps until the choice is there. */
    private static void sortBy(DynamicInfoActivity page, String order) {
        // Each pass first looks for a dialog that is showing and contains the option, and clicks
        // it. Only when there is none does it tap the selector again and return false, so the wait
        // repeats until a tap has got through.
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && clickText((ViewGroup) dialog.getWindow().getDecorView(), order)) {
                return true;
            }
            page.findViewById(R.id.tv_order_type).performClick();
            return false;
        });
    }

    @Test
    public void aPostIsLikedCollectedCommentedAndRepliedTo() throws Exception {
        User a = register("阿读");
        User b = register("小写");
        // The author creates the post and its first comment directly on the server, so the page
        // opens on existing data.
        long id = call(b, "example-community/dynamic/save", "userId", String.valueOf(b.id), "content", "早餐燕麦加鸡蛋")
                .getAsJsonObject().get("dynamicId").getAsLong();
        call(b, "example-community/commentsBody/saveFirst", "dynamicId", String.valueOf(id), "userId", String.valueOf(b.id), "content", "欢迎来聊");
        login(a);
        DynamicInfoActivity page = openPost(id);
        RecyclerView list = page.findViewById(R.id.drynamic_info_comment_list);
        // the post and its comments have room above the bottom bar
        await(() -> page.findViewById(R.id.drynamic_info_scroll).getHeight() > 0);

        page.findViewById(R.id.drynamic_info_drylikes).performClick();
        // The like and the collect are confirmed on the server for the viewer, not just on screen.
        await(() -> post(a, "早餐燕麦").get("isLikesDynamic").getAsBoolean());
        page.findViewById(R.id.drynamic_info_collect_btn).performClick();
        await(() -> post(a, "早餐燕麦").get("isCollected").getAsBoolean());

        page.findViewById(R.id.drynamic_info_bottom_comment).performClick();
        send(page, "看起来不错");
        // Two comments means the viewer's comment was stored next to the author's; the server puts
        // the newer one at index 0.
        await(() -> comments(a, id).size() == 2);
        assertEquals("看起来不错", comments(a, id).get(0).getAsJsonObject().get("content").getAsString());

        @SuppressWarnings("unchecked")
        BaseQuickAdapter<DataListBean, ?> adapter = (BaseQuickAdapter<DataListBean, ?>) list.getAdapter();
        await(() -> adapter.getData().size() == 2);
        // The adapter's order is not assumed. `bs` is the author's comment's index and `1 - bs`
        // the viewer's: if the list shows the viewer's comment first, then bs = 1 and the viewer's
        // row is 0.
        int bs = "欢迎来聊".equals(adapter.getData().get(0).getContent()) ? 0 : 1;
        // a liked comment counts 1 on its row
        await(() -> row(list, 1 - bs) != null);
        row(list, 1 - bs).findViewById(R.id.dry_comment_item_like).performClick();
        await(() -> "1".equals(shown(row(list, 1 - bs), R.id.dry_comment_item_like)));
        // Calls the item-child click listener directly for the author's comment, which brings up
        // the menu that `clickItem` then picks the reply entry from.
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, page.findViewById(R.id.drynamic_info_comment_list), bs);
        clickItem("回复");
        send(page, "谢谢");
        // Index 1 on the server is the author's comment, because index 0 was shown above to be the
        // viewer's newer one.
        await(() -> comments(a, id).get(1).getAsJsonObject().get("secondCommentCount").getAsInt() == 1);

        // and on the comment's own page, liked there, it counts 1
        await(() -> row(list, bs) != null);
        // Tapping the reply count on the author's row starts the comment's own page, which `next`
        // hands back.
        row(list, bs).findViewById(R.id.dry_comment_item_second).performClick();
        CommentInfoActivity info = (CommentInfoActivity) next(CommentInfoActivity.class);
        View top = info.getWindow().getDecorView();
        // The nickname appearing shows that the comment page has loaded before its like is tapped.
        await(() -> "小写".equals(shown(top, R.id.comment_info_nick)));
        top.findViewById(R.id.comment_info_like).performClick();
        await(() -> "1".equals(shown(top, R.id.comment_info_like)));

        // with my own newer comment unliked, 按时间 lists it first and 按热度 the liked older one
        row(list, 1 - bs).findViewById(R.id.dry_comment_item_like).performClick();
        // With the viewer's comment back at 0 likes and the author's at 1, the time order and the
        // heat order put different comments first.
        await(() -> "0".equals(shown(row(list, 1 - bs), R.id.dry_comment_item_like)));
        sortBy(page, "按时间");
        await(() -> "看起来不错".equals(shown(row(list, 0), R.id.dry_comment_item_content)));
        sortBy(page, "按热度");
        await(() -> "欢迎来聊".equals(shown(row(list, 0), R.id.dry_comment_item_content)));
    }

    @Test
    public void aReplyWithMoreMentionsThanPickedUsersIsShown() throws Exception {
        User a = register("阿提");
        User b = register("小及");
        long id = call(b, "example-community/dynamic/save", "userId", String.valueOf(b.id), "content", "周末去爬山")
                .getAsJsonObject().get("dynamicId").getAsLong();
        // The `firstCommentId` of the new comment is the target of the reply posted below.
        long first = call(b, "example-community/commentsBody/saveFirst", "dynamicId", String.valueOf(id), "userId", String.valueOf(b.id),
                "content", "谁一起").getAsJsonObject().get("firstCommentId").getAsLong();
        // one name picked from the list, one typed by hand
        call(a, "example-community/commentsBody/saveSecond", "firstCommentId", String.valueOf(first), "userId", String.valueOf(a.id),
                "content", "@小及  @老王  我去", "userIds", String.valueOf(b.id));
        login(a);
        DynamicInfoActivity page = openPost(id);
        RecyclerView list = page.findViewById(R.id.drynamic_info_comment_list);
        await(() -> row(list, 0) != null);
        row(list, 0).findViewById(R.id.dry_comment_item_second).performClick();
        CommentInfoActivity info = (CommentInfoActivity) next(CommentInfoActivity.class);
        RecyclerView replies = info.findViewById(R.id.comment_info_rv);
        // The first reply sits right after the header rows. `endsWith` checks that the whole text
        // is kept, including the mention with no picked user, while leaving room for anything the
        // row puts before it.
        await(() -> {
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) replies.getAdapter();
            RecyclerView.ViewHolder holder = adapter == null || adapter.getData().isEmpty() ? null
                    : replies.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount());
            String text = holder == null ? null : shown(holder.itemView, R.id.second_comment_context);
            return text != null && text.endsWith("@小及  @老王  我去");
        });
    }

    @Test
    public void myCommentIsDeleted() throws Exception {
        User a = register("阿删");
        long id = call(a, "example-community/dynamic/save", "userId", String.valueOf(a.id), "content", "删评论的动态")
                .getAsJsonObject().get("dynamicId").getAsLong();
        call(a, "example-community/commentsBody/saveFirst", "dynamicId", String.valueOf(id), "userId", String.valueOf(a.id), "content", "写错了");
        login(a);
        DynamicInfoActivity page = openPost(id);
        RecyclerView list = page.findViewById(R.id.drynamic_info_comment_list);
        // The adapter is fetched once, and later checks watch this same instance empty and refill.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The viewer wrote this comment, so the menu that the direct listener call opens offers
        // the delete entry.
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, list, 0);
        clickItem("删除");
        await(() -> comments(a, id).size() == 0);
        await(() -> adapter.getData().isEmpty());
        // Deleting the only comment also brings the post's `commentsNumber` back to 0 on the
        // server.
        assertTrue(post(a, "删评论").get("commentsNumber").getAsInt() == 0);

        // a comment of spaces is taken as sent and the post stays open
        page.findViewById(R.id.drynamic_info_bottom_comment).performClick();
        send(page, "  ");
        // One row again means the spaces-only comment was added to the list rather than turned
        // away.
        await(() -> adapter.getData().size() == 1);
        assertTrue(!page.isFinishing());
    }
}
