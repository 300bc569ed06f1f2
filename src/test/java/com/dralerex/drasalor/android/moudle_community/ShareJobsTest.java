package com.dralerex.drasalor.android.moudle_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.dralerex.drasalor.android.lib_common.share.ShareDialogByImgFragment;
import com.dralerex.drasalor.android.moudle_community.view.CommunityShareActivity;
import com.dralerex.drasalor.android.moudle_community.view.DynamicReleaseActivity;
import com.google.gson.JsonArray;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** C14 and X1: a post goes out through the share sheet to an installed app, a missing app is reported; a shared picture is reposted. */
public class ShareJobsTest extends CommunityTestBase {

    @Test
    public void aPostIsSharedToQq() throws Exception {
        User a = register("阿享");
        long id = call(a, "example-community/dynamic/save", "userId", String.valueOf(a.id), "content", "晨跑五公里")
                .getAsJsonObject().get("dynamicId").getAsLong();
        login(a);
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo qq = new PackageInfo();
        qq.packageName = SHARE_MEDIA.QQ.getAppPackage();
        shadowOf(app.getPackageManager()).installPackage(qq);
        CommunityShareActivity sheet = Robolectric.buildActivity(CommunityShareActivity.class,
                new Intent(app, CommunityShareActivity.class).putExtra("dynamicId", String.valueOf(id))).setup().get();
        int before = ShareAction.getShared().size();

        await(() -> {
            sheet.findViewById(R.id.share_qq_tv).performClick();
            return ShareAction.getShared().size() > before;
        });
        ShareAction.Shared shared = ShareAction.getShared().get(before);
        assertEquals(SHARE_MEDIA.QQ, shared.platform);
        assertEquals("晨跑五公里", shared.text);
        assertTrue(shared.web.getUrl().endsWith("dynamicId=" + id));
        assertEquals("阿享的动态", shared.web.getTitle());

        sheet.findViewById(R.id.share_wechat_tv).performClick();
        assertEquals(sheet.getString(R.string.softwareUndownloaded), ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, ShareAction.getShared().size());
    }

    @Test
    public void aSharedPictureIsRepostedToTheCommunity() throws Exception {
        User a = register("阿转");
        login(a);
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "plan.png");
        Files.copy(Paths.get("src/main/res/drawable-nodpi/emoji_fendou.png"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShareDialogByImgFragment sheet = ShareDialogByImgFragment.newInstance(picture.getPath(), (byte) 1);
        sheet.show(host.getSupportFragmentManager(), "share");
        shadowOf(Looper.getMainLooper()).idle();

        sheet.requireView().findViewById(R.id.share_htz_tv).performClick();
        DynamicReleaseActivity release = (DynamicReleaseActivity) next(DynamicReleaseActivity.class);
        ((EditText) release.findViewById(R.id.dynamic_et)).append("转发营养计划");
        release.findViewById(R.id.mToolBarRightBtn).performClick();
        JsonArray[] found = new JsonArray[1];
        await(() -> {
            try {
                found[0] = call(a, "example-community/search/getAll", "keyWord", "转发营养计划")
                        .getAsJsonObject().getAsJsonArray("dataList");
                return found[0].size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(1, found[0].get(0).getAsJsonObject().getAsJsonArray("imageUrlList").size());
    }
}
