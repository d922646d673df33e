/*
 * Drives OutLinkActivity under Robolectric. Each test launches it from a plain host activity
 * through one of its launch helpers, takes the intent the host recorded and builds the page from
 * it with start(). It then works the page's web view, share button and share dialog.
 * StandInPlatform.installed decides whether a share reaches the platform, and tearDown both
 * destroys the page and resets that state, so no test inherits another's page or install flag.
 * Results are read from Robolectric shadows: the latest toast, the latest dialog, the clipboard
 * and the activities started.
 */
package com.lanvonia.lanvonia.wake.h5;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanvonia.lanvonia.ShareBean;
import com.lanvonia.lanvonia.live.R;
import com.umeng.socialize.StandInPlatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OutLinkActivityTest {
    private static final String URL = "http://h5.app.alpha.example/activity/9";
    private ActivityController<OutLinkActivity> controller;

    /**
     * Keeps the controller in a field so tearDown can take the page through pause, stop and
     * destroy; setup() has already run create, start and resume.
     */
    private OutLinkActivity start(Intent intent) {
        controller = Robolectric.buildActivity(OutLinkActivity.class, intent).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        // The activity leaves the event bus, so later tests' events reach only their own page.
        if (controller != null) controller.pause().stop().destroy();
        // The share test sets StandInPlatform.installed, and that state would otherwise carry into
        // the next test.
        StandInPlatform.reset();
    }

    /**
     * A bare activity to launch from; its shadow records the intent each launch helper starts,
     * which start() then turns into the page.
     */
    private Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private String clipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip; if nothing was ever copied this throws a
        // NullPointerException and fails the test.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Clicks a view of the dialog shown last and checks that the click closed it; idling the main
     * looper first runs the dismissal and any work the click posted.
     */
    private void clickInLatestDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareButton_asksToInstallThePlatform_sharesWhenInstalled_copyPutsLinkOnClipboard() {
        Activity host = host();
        OutLinkActivity.launch(host, URL);
        OutLinkActivity page = start(shadowOf(host).getNextStartedActivity());
        assertEquals(URL, shadowOf(page.webView).getLastLoadedUrl());

        // With StandInPlatform not installed, choosing QQ only shows the install prompt toast.
        page.findViewById(R.id.button_share).performClick();
        clickInLatestDialog(R.id.dialog_share_qq);
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());

        // Each share needs a fresh click on the share button, because the previous choice closed
        // its dialog.
        StandInPlatform.installed = true;
        page.findViewById(R.id.button_share).performClick();
        clickInLatestDialog(R.id.dialog_share_qq);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.button_share).performClick();
        // This page was launched without a ShareBean, and the copy choice puts the page's own URL
        // on the clipboard.
        clickInLatestDialog(R.id.dialog_share_copy);
        assertEquals(URL, clipboardText(page));
    }

    @Test
    public void downloadThatNoAppOpens_startsNothing() {
        Activity host = host();
        OutLinkActivity.launch(host, URL);
        OutLinkActivity page = start(shadowOf(host).getNextStartedActivity());
        // checkActivities(true) makes startActivity throw for an intent that no activity resolves,
        // so the assertion below passes only if the page neither crashes nor records a start for
        // the PDF download.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(page.webView).getDownloadListener().onDownloadStart(URL + "/ticket.pdf", "", "", "application/pdf", 10);
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void shareWithoutShareUrl_hidesShareButton() {
        Activity host = host();
        // The ShareBean has no url set.
        OutLinkActivity.launchWithShare(host, URL, new ShareBean());
        OutLinkActivity page = start(shadowOf(host).getNextStartedActivity());
        // The button takes no space at all (GONE), rather than being merely invisible.
        assertEquals(View.GONE, page.buttonShare.getVisibility());
    }

    @Test
    public void tuneShareEventFromRouter_opensDialogWithBuyLink() {
        Activity host = host();
        ShareBean bean = new ShareBean();
        bean.url = "http://h5.app.alpha.example/share/9";
        // The buy link differs from the bean's share url, so the clipboard below shows which of
        // the two the dialog uses.
        OutLinkActivity.launchWithBuyShare(host, URL, "http://m.lumo.example/buy?id=7", "Buy", bean);
        OutLinkActivity page = start(shadowOf(host).getNextStartedActivity());

        // The page's link goes through UrlRouter, which posts TuneShareEvent(2) on the bus.
        assertTrue(shadowOf(page.webView).getWebViewClient()
                .shouldOverrideUrlLoading(page.webView, "http://h5.app.alpha.example/h5appBuyAndDeliver"));
        // The dialog was opened by the routed link alone, without a click on the share button.
        clickInLatestDialog(R.id.dialog_share_copy);
        // Links on the share host get the version and platform marks.
        assertEquals("http://m.lumo.example/buy?id=7&v=648&pt=a", clipboardText(page));
    }
}
