/*
 * Checks AppVersionUtils.isNewerVersion(current, candidate): a candidate counts as newer only if
 * it has three numeric parts that compare higher part by part as numbers, so 1.10.0 beats 1.2.3.
 */
package com.lanvonia.lanvonia.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AppVersionUtilsTest {

    @Test
    public void newerOnlyWhenAThreePartVersionIsHigherByNumber() {
        assertTrue(AppVersionUtils.isNewerVersion("1.2.3", "1.10.0"));
        assertTrue(AppVersionUtils.isNewerVersion("1.2.3", "1.2.4"));
        assertFalse(AppVersionUtils.isNewerVersion("1.2.3", "1.2.3"));
        assertFalse(AppVersionUtils.isNewerVersion("2.0.0", "1.9.9"));
        assertFalse(AppVersionUtils.isNewerVersion("1.2.3", "1.3"));
        assertFalse(AppVersionUtils.isNewerVersion("1.2.3", ""));
        assertFalse(AppVersionUtils.isNewerVersion("1.2.3", "1.x.9"));
        // A current version that is empty or has two parts lets any valid candidate count as
        // newer.
        assertTrue(AppVersionUtils.isNewerVersion("", "1.0.0"));
        assertTrue(AppVersionUtils.isNewerVersion("1.2", "1.0.0"));
    }
}
