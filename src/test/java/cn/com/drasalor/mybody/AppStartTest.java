package cn.com.drasalor.mybody;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationComesFromTheManifestWithItsResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("cn.com.drasalor.mybody", app.getPackageName());
        assertEquals("我的身体", app.getString(R.string.app_name));
    }
}
