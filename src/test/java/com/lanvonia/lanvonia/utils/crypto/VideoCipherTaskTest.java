/*
 * Runs VideoCipherTask's cipher directly on temporary files, with its static bypass switch turned
 * off by reflection and turned back on after each test. Mode 1 encrypts: the file grows by an
 * 8-byte ASCII marker, byte 3 is XORed with 3, and byte 0 and everything from byte 95 stay
 * unchanged, so a second encrypt of a marked file changes nothing. Mode 2 decrypts a marked file
 * back to the original and leaves an unmarked one alone. A decrypt of a missing file fails, shows
 * a toast and skips the completion Runnable.
 */
package com.lanvonia.lanvonia.utils.crypto;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoCipherTaskTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The shipped task skips the cipher (bypass); these tests run the cipher itself. */
    private static void setBypass(boolean bypass) throws Exception {
        // The field is static, so the change reaches every task instance; that is why null is
        // passed as the receiver.
        Field field = VideoCipherTask.class.getDeclaredField("bypass");
        field.setAccessible(true);
        field.set(null, bypass);
    }

    @After
    public void restoreBypass() throws Exception {
        // Restored to true so one test's setting cannot leak into others run in the same JVM.
        setBypass(true);
    }

    private static boolean run(int mode, File file) {
        // Calls runCipher directly on the test thread with a single path and a null completion
        // callback.
        return new VideoCipherTask(mode, null).runCipher(new String[]{file.getPath()});
    }

    @Test
    public void encryptMarksAndScramblesHead_decryptRestoresFile() throws Exception {
        setBypass(false);
        byte[] original = new byte[300];
        // A varied pattern, 1, 8, 15, 22 and so on, so byte 3 changes visibly when XORed with 3.
        for (int i = 0; i < original.length; i++) original[i] = (byte) (i * 7 + 1);
        File video = tmp.newFile("lesson.mp4");
        Files.write(video.toPath(), original);

        assertTrue(run(1, video));
        byte[] encrypted = Files.readAllBytes(video.toPath());
        // The 300 original bytes plus the 8-byte marker appended at the end.
        assertEquals(308, encrypted.length);
        assertEquals("lanvonia", new String(encrypted, 300, 8, "US-ASCII"));
        assertEquals((byte) (original[3] ^ 3), encrypted[3]);
        assertEquals(original[0], encrypted[0]);
        assertArrayEquals(Arrays.copyOfRange(original, 95, 300), Arrays.copyOfRange(encrypted, 95, 300));

        assertTrue(run(1, video));   // already marked: left as it is
        assertArrayEquals(encrypted, Files.readAllBytes(video.toPath()));

        // Decrypt strips the marker and restores the head, giving back exactly the 300 original
        // bytes.
        assertTrue(run(2, video));
        assertArrayEquals(original, Files.readAllBytes(video.toPath()));
        assertTrue(run(2, video));   // unmarked: played as it is
        assertArrayEquals(original, Files.readAllBytes(video.toPath()));
    }

    @Test
    public void failedDecryptToastsAndSkipsCallback() throws Exception {
        setBypass(false);
        final boolean[] played = {false};
        VideoCipherTask task = new VideoCipherTask(2, new Runnable() {
            @Override
            public void run() {
                played[0] = true;
            }
        });
        // runCipher returns false for the missing file, and handleResult turns that into the toast
        // instead of running the callback.
        task.handleResult(task.runCipher(new String[]{new File(tmp.getRoot(), "missing.mp4").getPath()}));
        assertFalse(played[0]);
        assertEquals("视频解密失败", ShadowToast.getTextOfLatestToast());
    }
}
