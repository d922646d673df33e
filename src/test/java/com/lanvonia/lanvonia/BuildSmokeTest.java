package com.lanvonia.lanvonia;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.utils.NumberFormatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildSmokeTest {
    @Test
    public void resourcesAndCodeLoad() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Lumolive", app.getString(R.string.app_name));
        assertEquals("一百零五", NumberFormatUtils.toChinese(105));
    }
}
