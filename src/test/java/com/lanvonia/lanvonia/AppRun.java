package com.lanvonia.lanvonia;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.wake.user.LoginPageAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Runs the app (not part of the test suite): starts the stub server, starts the app from the
 * launcher and prints what each screen shows; when the server sends it to the login page it logs
 * in as the stub's user (-Dphone, -Dpassword) and prints the main screen it opens. With
 * -Drobolectric.graphicsMode=NATIVE (where Robolectric has native graphics) it also writes PNGs.
 * mvn -B -o test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun extends LaunchDriver {

    @Test
    public void run() throws Exception {
        System.out.println("Stub server at " + server.url());
        // Without a valid session the launch screen finishes and starts the login page.
        Activity screen = start(launcherIntent());
        print(screen);
        // This gives 25 rounds of at least 20 ms, about half a second, for the start-up requests
        // to be answered.
        settle(25);
        if (screen.isFinishing()) {
            // Earlier started intents are skipped until the login page's intent is reached.
            Activity login = start(nextStarted(LoginPageAct.class));
            print(login);
            ((EditText) login.findViewById(R.id.edt_phone_number)).setText(System.getProperty("phone", "13800138000"));
            ((EditText) login.findViewById(R.id.edt_phone_pwd)).setText(System.getProperty("password", "pass1234"));
            click(login.findViewById(R.id.btn_phone_login));
            // The login page finishes itself once the login answer is handled; the screen it
            // started comes next.
            waitFor(login::isFinishing);
            screen = start(nextStarted());
            settle(25);
            print(screen);
        }
        // Both paths must end on a MainActivity that is still running.
        assertTrue(screen instanceof MainActivity && !screen.isFinishing());
    }

    private static void print(Activity screen) throws Exception {
        String name = screen.getClass().getSimpleName();
        System.out.println("== " + name + (screen.isFinishing() ? " (closing)" : ""));
        for (String text : texts(screen.getWindow().getDecorView())) System.out.println("  " + text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is printed, and only when this screen owns it.
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == screen) {
            System.out.println("  -- dialog:");
            for (String text : texts(dialog.getWindow().getDecorView())) System.out.println("    " + text);
        }
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            View root = screen.getWindow().getDecorView();
            // The bitmap uses the decor view's laid-out size. A zero width or height makes
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("java.io.tmpdir"), "lanvonia-" + name + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  screenshot: " + png);
        }
    }
}
