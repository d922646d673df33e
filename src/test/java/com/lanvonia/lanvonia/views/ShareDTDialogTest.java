/*
 * Opens a ShareDTDialog once per button, clicks that button and checks that the dialog closes each
 * time, collecting what the ShareListener receives. The two share buttons must report their
 * targets in click order, and the close button must dismiss without calling the listener.
 */
package com.lanvonia.lanvonia.views;

import android.app.Activity;
import android.app.Dialog;

import com.lanvonia.lanvonia.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShareDTDialogTest {

    @Test
    public void reportsChosenTarget_closeReportsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<ShareDTDialog.ShareTarget> chosen = new ArrayList<>();
        ShareListener listener = new ShareListener() {
            @Override
            public void onShare(ShareDTDialog.ShareTarget target) {
                chosen.add(target);
            }
        };
        for (int id : new int[]{R.id.dialog_jb, R.id.dialog_share_pyq, R.id.close_dialog}) {
            // The constructor itself shows the dialog, so the new instance is taken from
            // ShadowDialog instead of being kept.
            new ShareDTDialog(activity, listener);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(id).performClick();
            // Draining the looper lets any posted dismissal run before isShowing is checked.
            ShadowLooper.idleMainLooper();
            assertFalse(dialog.isShowing());
        }
        // Only two entries, because the close click added nothing.
        assertEquals(Arrays.asList(ShareDTDialog.ShareTarget.JB, ShareDTDialog.ShareTarget.PYQ), chosen);
    }
}
