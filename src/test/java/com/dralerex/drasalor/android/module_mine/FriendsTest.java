/*
 * Checks adding a friend through QR codes between two accounts. The first user opens her code, and
 * the second scans a non-user code, which must give an error toast. He then scans her bitmap,
 * names her in the invite dialog and sends it. She accepts from her message list, and his friend
 * list then shows her with the given note. Camera frames are supplied by cameraSees writing a
 * picture before each scan, and switchTo moves between the saved login results.
 */
package com.dralerex.drasalor.android.module_mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dralerex.drasalor.android.module_mine.view.FamilyManagementActivity;
import com.dralerex.drasalor.android.module_mine.view.FriendMessageActivity;
import com.dralerex.drasalor.android.module_mine.view.MyQRCodeActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** N4: a friend is invited by scanning her code, she accepts, and each sees the other in the list. */
public class FriendsTest extends MineJobTest {

    @Test
    public void invitesAndAccepts() throws Exception {
        // Camera permission is granted up front because scanning opens the capture activity.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        JsonObject zhou = login("13800000204", "小周", 1, "1992-02-01", 162);
        Activity zhouFamily = family();
        zhouFamily.findViewById(R.id.family_my_code).performClick();
        Activity code = next(MyQRCodeActivity.class);
        ImageView qr = code.findViewById(R.id.my_QR_img);
        // The QR image is drawn asynchronously; once it is a BitmapDrawable its bitmap can be fed
        // to the camera later.
        await(() -> qr.getDrawable() instanceof BitmapDrawable);

        JsonObject lin = login("13800000104", "小林", 0, "1990-05-01", 175);
        Activity linFamily = family();
        // the camera first sees a code that is not a user's
        cameraSees(new com.yzq.zxinglibrary.encode.BarcodeEncoder().createBitmap(new com.yzq.zxinglibrary.encode.BarcodeEncoder()
                .encode("https://example.com", BarcodeFormat.QR_CODE, 300, 300, null)));
        scan(linFamily);
        // The toast text for a code that is not a user's is checked verbatim.
        assertEquals("二维码错误，请扫描“好体知用户二维码”", ShadowToast.getTextOfLatestToast());

        cameraSees(((BitmapDrawable) qr.getDrawable()).getBitmap());
        scan(linFamily);
        // The invite dialog appears only after the scanned code is resolved, so the test polls for
        // a showing dialog that has the note field.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.add_friend_input_et) != null);
        Dialog invite = ShadowDialog.getLatestDialog();
        ((EditText) invite.findViewById(R.id.add_friend_input_et)).setText("周同学");
        invite.findViewById(R.id.add_friend_bottom_btn).performClick();
        // One pending request must appear in the sent-message list.
        await(() -> stored("friendMessage/getList", "pageNum", "1", "pageSize", "10")
                .getAsJsonArray("dataList").size() == 1);

        switchTo(zhou);
        Activity zhouFamily2 = family();
        zhouFamily2.findViewById(R.id.family_msg_iv).performClick();
        Activity messages = next(FriendMessageActivity.class);
        ViewGroup list = messages.findViewById(R.id.friend_msg_rv);
        await(() -> texts(list).contains("[小林]"));
        // The first row is the only request, so its agree button accepts it.
        list.getChildAt(0).findViewById(R.id.item_family_msg_agree).performClick();
        await(() -> stored("friend/getFriends").getAsJsonArray("friendList").size() == 1);

        // back on his phone the list shows her
        switchTo(lin);
        Activity linFamily2 = family();
        // The row shows the friend's name followed by the note typed in the invite dialog.
        await(() -> texts(linFamily2.findViewById(R.id.family_rv)).contains("[小周][周同学]"));
    }

    private Activity family() {
        Fragment mine = host("/mine/baseFg");
        mine.getView().findViewById(R.id.mine_friend_ll).performClick();
        return next(FamilyManagementActivity.class);
    }

    private void scan(Activity family) throws InterruptedException {
        // the button takes one tap a second (on the clock Rx reads)
        Thread.sleep(1100);
        family.findViewById(R.id.family_scanning_code).performClick();
        Activity camera = next(CaptureActivity.class);
        // The capture activity's result is delivered back to the family page, which handles the
        // scanned text.
        returnResult(family, camera);
    }

    /** What the (stand-in) camera frame shows. */
    private static void cameraSees(Bitmap picture) throws Exception {
        // mkdirs makes sure the public DCIM directory exists before the file is written.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "camera.jpg"))) {
            // PNG is lossless and ignores the quality argument, so the code's modules reach the
            // reader unchanged.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
