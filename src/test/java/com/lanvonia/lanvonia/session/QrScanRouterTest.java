/*
 * Passes scanned strings through QrScanRouter.handleScanResult from a bare host activity and
 * inspects the intent it starts. Login payloads, a JSON object with type 1 or a
 * qrcodeScanningLogin url on the h5 host, go to CaptureResultActivity with the payload in data and
 * a type extra. Plain text, JSON of another type and the same path on another host go to
 * QRScanResultAct with the raw string in result. The plain-text case also launches that screen
 * from the intent to check it shows the text and copies it on a long click.
 */
package com.lanvonia.lanvonia.session;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.utils.zxing.library.android.CaptureResultActivity;
import com.lanvonia.lanvonia.wake.mine.QRScanResultAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QrScanRouterTest {

    /**
     * getNextStartedActivity pops the queued intent, so each call sees only the activity this
     * route started.
     */
    private Intent route(Activity host, String result) {
        QrScanRouter.handleScanResult(host, result);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void plainText_opensResultScreen_whichShowsAndCopiesIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = route(host, "hello world");
        assertEquals(QRScanResultAct.class.getName(), intent.getComponent().getClassName());

        QRScanResultAct screen = Robolectric.buildActivity(QRScanResultAct.class, intent).setup().get();
        TextView text = screen.findViewById(R.id.tv_qr_result);
        assertEquals("hello world", text.getText().toString());
        // The long click on the text view is what puts the text on the clipboard; the clip's first
        // item must match exactly.
        text.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello world", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void loginJsonAndLoginUrl_openCaptureResult_otherJsonAndLinksShowText() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String login = "{\"type\":1,\"sign\":\"s1\"}";
        Intent intent = route(host, login);
        assertEquals(CaptureResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(login, intent.getStringExtra("data"));
        assertEquals(1, intent.getIntExtra("type", 0));

        // From a login url only the p query value is passed on, under type 2, not the whole url.
        intent = route(host, "http://h5.app.beta.example/qrcodeScanningLogin?p=abc");
        assertEquals(CaptureResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("abc", intent.getStringExtra("data"));
        assertEquals(2, intent.getIntExtra("type", 0));

        // A type other than 1 and a host other than the h5 one are not logins, so both fall back
        // to the text screen with the string unchanged.
        for (String other : new String[]{"{\"type\":2,\"sign\":\"s1\"}", "http://shop.example/qrcodeScanningLogin?p=abc"}) {
            intent = route(host, other);
            assertEquals(QRScanResultAct.class.getName(), intent.getComponent().getClassName());
            assertEquals(other, intent.getStringExtra("result"));
        }
    }
}
