/*
 * Registers a user, saves a post for them through the community service, logs them in and opens
 * the share sheet for that post. The QQ package is installed in the shadow package manager and the
 * WeChat package is not, so the two clicks cover both outcomes. ShareAction.getShared() is read as
 * a growing record of shares: its size before the clicks marks where the new entry appears.
 */
package com.dralerex.drasalor.android.moudle_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.dralerex.drasalor.android.moudle_community.view.CommunityShareActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** C14: a post goes out through the share sheet to an installed app; a missing app is reported. */
public class ShareJobsTest extends CommunityTestBase {

    @Test
    public void aPostIsSharedToQq() throws Exception {
        User a = register("阿享");
        // The save call's JSON reply carries the new post's id, which is used both as the sheet's
        // extra and in the shared link.
        long id = call(a, "example-community/dynamic/save", "userId", String.valueOf(a.id), "content", "晨跑五公里")
                .getAsJsonObject().get("dynamicId").getAsLong();
        login(a);
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo qq = new PackageInfo();
        qq.packageName = SHARE_MEDIA.QQ.getAppPackage();
        shadowOf(app.getPackageManager()).installPackage(qq);
        // The id is passed to the sheet as a String extra, not as a long.
        CommunityShareActivity sheet = Robolectric.buildActivity(CommunityShareActivity.class,
                new Intent(app, CommunityShareActivity.class).putExtra("dynamicId", String.valueOf(id))).setup().get();
        int before = ShareAction.getShared().size();

        // The click is repeated on every poll, because a click made before the sheet has loaded
        // the post records nothing. Only the first new entry, at index before, is checked.
        await(() -> {
            sheet.findViewById(R.id.share_qq_tv).performClick();
            return ShareAction.getShared().size() > before;
        });
        ShareAction.Shared shared = ShareAction.getShared().get(before);
        assertEquals(SHARE_MEDIA.QQ, shared.platform);
        assertEquals("晨跑五公里", shared.text);
        assertTrue(shared.web.getUrl().endsWith("dynamicId=" + id));
        assertEquals("阿享的动态", shared.web.getTitle());

        // No WeChat package was installed, so this click shows a toast instead of sharing, and the
        // record stays at exactly one entry more than before.
        sheet.findViewById(R.id.share_wechat_tv).performClick();
        assertEquals(sheet.getString(R.string.softwareUndownloaded), ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, ShareAction.getShared().size());
    }
}
