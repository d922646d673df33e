/*
 * Stand-in for the QR scanner module's CaptureResultActivity, which is not in this project: a plain
 * screen that shows the scanned data and the type it was started with (1 = login JSON, 2 = login
 * link data).
 */
package com.lanvonia.lanvonia.utils.zxing.library.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class CaptureResultActivity extends Activity {

    public static void start(Context context, String data, int type) {
        Intent intent = new Intent(context, CaptureResultActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getIntent().getIntExtra("type", 0) + "\n" + getIntent().getStringExtra("data"));
        setContentView(textView);
    }
}
