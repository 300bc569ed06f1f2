/*
 * Checks CommunityUtils helpers directly with fixed input: count formatting, picking which
 * contacts to offer, cleaning picture URL lists, and building clickable mention spans. No server
 * or login is involved. The Robolectric runner is needed because the mention test builds its
 * SpannableString with the application context.
 */
package com.dralerex.drasalor.android.moudle_community;

import static org.junit.Assert.assertEquals;

import android.text.SpannableString;

import com.dralerex.drasalor.android.lib_common.base.BaseApplication;
import com.dralerex.drasalor.android.moudle_community.bean.ContactBean;
import com.dralerex.drasalor.android.moudle_community.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The counting and contact rules the community lists rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CommunityRulesTest {

    @Test
    public void countsAboveTenThousandAreShownInWan() {
        // 9999 is the highest count shown as plain digits. 12345 becomes "1.2w", so the wan form
        // keeps one decimal: 12345 / 10000 = 1.2345, shown as 1.2.
        assertEquals("9999", CommunityUtils.formatLikeNum(9999));
        assertEquals("1.2w", CommunityUtils.formatLikeNum(12345));
        // Integer.MAX_VALUE is about 214748.4 wan, yet the expected text is "9999.9w", so the
        // displayed value is capped there.
        assertEquals("9999.9w", CommunityUtils.formatLikeNum(Integer.MAX_VALUE));
    }

    @Test
    public void onlyContactsWhoAreNotFriendsAreOffered() {
        // The book is keyed by phone number. The third number passed below has no entry here.
        Map<String, ContactBean> book = new HashMap<>();
        book.put("13900000001", new ContactBean("老王", "13900000001"));
        book.put("13900000002", new ContactBean("小李", "13900000002"));
        UserBean friend = new UserBean();
        friend.setMobilePhone("13900000001");
        // Number ...0001 belongs to the friend and ...0003 is not in the book, so only ...0002
        // (小李) should come back.
        List<UserBean> offered = CommunityUtils.buildContactUsers(book,
                Arrays.asList("13900000001", "13900000002", "13900000003"), Collections.singletonList(friend));
        assertEquals(1, offered.size());
        assertEquals("小李", offered.get(0).getMobileName());
        // The single offered row must carry item type 1.
        assertEquals(1, offered.get(0).getItemType());
    }

    @Test
    public void emptyAndRepeatedPictureUrlsAreDropped() {
        // The input holds one empty string and a second "a.png".
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("a.png", "", "b.png", "a.png"));
        // First occurrences keep their order, so "a.png" stays ahead of "b.png".
        assertEquals(Arrays.asList("a.png", "b.png"), CommunityUtils.removeEmptyAndDuplicate(urls));
    }

    @Test
    public void aNameMentionedTwiceIsClickableAtEachMention() {
        // The same name appears at index 0 and again later, each time followed by two spaces.
        String text = "@小王  你好 @小王  ";
        SpannableString s = CommunityUtils.buildMentionSpannable(RuntimeEnvironment.getApplication(), text, "7,8");
        int second = text.lastIndexOf('@');
        // Each one-character range at an '@' must hold exactly one MentionClickSpan, so a repeated
        // name gets a span at every place, not just at the first match.
        assertEquals(1, s.getSpans(0, 1, CommunityUtils.MentionClickSpan.class).length);
        assertEquals(1, s.getSpans(second, second + 1, CommunityUtils.MentionClickSpan.class).length);
    }
}
