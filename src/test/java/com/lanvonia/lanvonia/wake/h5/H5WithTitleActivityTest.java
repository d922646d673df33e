/*
 * Launches H5WithTitleActivity through its launch helper from a bare host, then drives the web
 * view's shadowed clients directly. The title passed in is shown and the url loaded, and a page
 * title replaces it unless it looks like the page address. Tel links open the dialer, links on
 * other hosts stay in the web view, a close-page path finishes the activity, and a download that
 * no installed app can open starts nothing.
 */
package com.lanvonia.lanvonia.wake.h5;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanvonia.lanvonia.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5WithTitleActivityTest {
    private static final String URL = "http://h5.app.alpha.example/help";

    private H5WithTitleActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        H5WithTitleActivity.launch(host, URL, "Help");
        // The activity is built from the intent that launch produced, so it reads exactly the
        // extras the helper wrote.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(H5WithTitleActivity.class, intent).setup().get();
    }

    private TextView title(Activity page) {
        return page.findViewById(R.id.tvTitle);
    }

    @Test
    public void opensWithTitleAndLoadsUrl_pageTitleReplacesItUnlessAnAddress() {
        H5WithTitleActivity page = open();
        assertEquals("Help", title(page).getText().toString());
        assertEquals(URL, shadowOf(page.webView).getLastLoadedUrl());

        // The loaded url's host and path without the scheme counts as an address and is ignored,
        // so the launch title stays.
        shadowOf(page.webView).getWebChromeClient().onReceivedTitle(page.webView, "h5.app.alpha.example/help");
        assertEquals("Help", title(page).getText().toString());
        shadowOf(page.webView).getWebChromeClient().onReceivedTitle(page.webView, "FAQ");
        assertEquals("FAQ", title(page).getText().toString());
    }

    @Test
    public void links_telOpensDialer_outsideHostLoadsInPage_closePageFinishes() {
        H5WithTitleActivity page = open();
        WebViewClient client = shadowOf(page.webView).getWebViewClient();

        // true means the activity handled the tel link itself with an ACTION_DIAL intent instead
        // of letting the web view load it.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "tel:10086"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // false leaves a link on another host to the web view, and the page stays open.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, "https://news.other.example/a"));
        assertFalse(page.isFinishing());

        // The h5appclosepage path on the app's host is handled by finishing the activity.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "http://h5.app.alpha.example/h5appclosepage"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void downloadThatNoAppOpens_startsNothing() {
        H5WithTitleActivity page = open();
        // checkActivities makes startActivity fail when no activity resolves the intent, as on a
        // device with no PDF viewer.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(page.webView).getDownloadListener().onDownloadStart(URL + "/guide.pdf", "", "", "application/pdf", 10);
        // Nothing was started, and the failed start did not escape onDownloadStart.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
