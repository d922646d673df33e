/*
 * Displays scanned QR text passed in the "result" extra. A long press copies the text to the
 * clipboard with a toast, and the back button closes the page. The class extends AppCompatActivity
 * directly, not the app's base activity.
 */
package com.lanvonia.lanvonia.wake.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.utils.ClipboardUtils;
import com.lanvonia.lanvonia.utils.ToastUtils;

public class QRScanResultAct extends AppCompatActivity {

    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_qr_result)
    TextView tvQrResult;

    public static void openQRResult(Context context, String result) {
        Intent intent = new Intent(context, QRScanResultAct.class);
        // This extra key must match the one read in onCreate.
        intent.putExtra("result", result);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrscan_result);
        ButterKnife.bind(this);
        tvQrResult.setText(getIntent().getStringExtra("result"));
        tvQrResult.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String msg = tvQrResult.getText().toString();
                // An absent extra leaves the text empty, so nothing is copied and no toast is
                // shown.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.show("文本已复制到粘贴板");
                    ClipboardUtils.copyToClipboard(QRScanResultAct.this, tvQrResult.getText());
                }
                // Returning false leaves the long press unconsumed, so other long-click handling
                // on the view still runs.
                return false;
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
