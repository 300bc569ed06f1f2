/*
 * Runs the address-book screen against a fake contacts provider and the test server. AddressBook
 * serves a fixed set of rows for any query and is registered under the contacts authority. The
 * test grants READ_CONTACTS, logs in as a, opens ContactBookFriendActivity and waits until the
 * list adapter holds at least two rows. The expected rows show that a registered contact comes
 * back as an app user, a dashed mobile number comes back as bare digits, and the landline row is
 * not listed.
 */
package com.dralerex.drasalor.android.moudle_community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.recyclerview.widget.RecyclerView;

import com.dralerex.drasalor.android.moudle_community.adapter.ContactBookAdapter;
import com.dralerex.drasalor.android.moudle_community.bean.UserBean;
import com.dralerex.drasalor.android.moudle_community.view.ContactBookFriendActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** C12: the address book finds the friends already on the app and offers the others an invitation. */
public class ContactJobsTest extends CommunityTestBase {

    /** The phone's address book: a name and a number per row. */
    public static class AddressBook extends ContentProvider {
        /**
         * Set by the test before the provider is registered; every query copies these rows.
         */
        static String[][] rows = new String[0][];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor's columns are whatever projection the caller asks for. Each row's values
            // fill those columns in order, and a row whose length differs from the projection
            // makes addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Selection, arguments and sort order are ignored, so every query returns all rows.
            for (String[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only reads are served; insert, delete and update all throw.
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Stays null until the screen has attached an adapter to its list.
     */
    private static ContactBookAdapter adapter(ContactBookFriendActivity page) {
        return (ContactBookAdapter) ((RecyclerView) page.findViewById(R.id.rv_contact_book)).getAdapter();
    }

    @Test
    public void friendsOnTheAppAreFoundAndOthersInvited() throws Exception {
        User a = register("阿通");
        User b = register("小录");
        // The first row writes b's number with a "+86 " prefix, the second uses a dashed mobile
        // number, and the third is a landline.
        AddressBook.rows = new String[][]{{"老同学", "+86 " + b.phone}, {"邻居", "138-1234-5678"}, {"座机", "010-12345678"}};
        // Registering under ContactsContract.AUTHORITY routes the screen's contacts queries to
        // AddressBook.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        login(a);
        ContactBookFriendActivity page = Robolectric.buildActivity(ContactBookFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactBookFriendActivity.class)).setup().get();

        // Waits for at least two rows; the next lines then require exactly two.
        await(() -> page.findViewById(R.id.rv_contact_book) != null && adapter(page) != null && adapter(page).getData().size() >= 2);
        List<UserBean> rows = adapter(page).getData();
        assertEquals(2, rows.size());
        // The "+86" row is matched to b, which comes first and carries b's server user id.
        assertEquals((int) b.id, rows.get(0).getUserId());
        assertEquals("邻居", rows.get(1).getMobileName());
        // "138-1234-5678" comes back as "13812345678".
        assertEquals("13812345678", rows.get(1).getMobilePhone());
    }
}
