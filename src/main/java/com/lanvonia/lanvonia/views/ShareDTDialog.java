/*
 * Shows a bottom-anchored share sheet and reports which item the user tapped. The constructor
 * builds and shows the dialog, replaces its content with an inflated layout and binds that layout
 * through ViewHolderAll. It then registers itself as click listener on every item. onClick maps
 * the tapped view's id to a ShareTarget, passes it to the listener and closes the dialog. The
 * other three holders describe reduced layouts whose close control is an ImageView.
 */
package com.lanvonia.lanvonia.views;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvonia.lanvonia.live.R;

public class ShareDTDialog implements View.OnClickListener {
    /**
     * Receives the chosen ShareTarget; it must be non-null before any share item is tapped,
     * because onClick calls it without a check.
     */
    private ShareListener listener;
    private Context context;

    /**
     * Created and shown by the constructor; dismiss only closes this instance, so a new
     * ShareDTDialog is needed to show the sheet again.
     */
    private AlertDialog dialog;
    private View dialogView;

    /**
     * Values handed to the listener, one per tappable share item; the close control has no entry.
     */
    public enum ShareTarget {
        QQ,
        WX,
        QZONE,
        WB,
        COPY,
        PYQ,
        JB
    }

    /**
     * Constructing the object displays the dialog immediately; there is no separate show step.
     */
    public ShareDTDialog(Context context, ShareListener listener) {
        this.listener = listener;
        this.context = context;
        //创建AlertDialog
        dialog = new AlertDialog
                .Builder(context)
                .create();
        // show runs before the content is set because AlertDialog installs its own layout when it
        // is first shown; content set earlier would be replaced.
        dialog.show();
        Window window = dialog.getWindow();
        // An empty BitmapDrawable gives the window a background that draws nothing, so the default
        // dialog frame does not appear around the layout.
        window.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width, height of the content, pinned to the bottom edge: the sheet sits along the
        // bottom of the screen.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        // The edited attributes only take effect once they are set back on the window.
        window.setAttributes(lp);
        // Inflated with no parent, so the window's layout params decide the sheet's size.
        dialogView = LayoutInflater.from(context).inflate(R.layout.share_dialog_layout_allt, null);
        window.setContentView(dialogView);
        // Binding requires all eight ids in this layout, with close_dialog as a TextView; a
        // mismatch throws here.
        ViewHolderAll viewHolder = new ViewHolderAll(dialogView);
        // One listener serves all eight views; onClick tells them apart by id.
        viewHolder.jb_tv.setOnClickListener(this);
        viewHolder.closeDialog.setOnClickListener(this);
        viewHolder.dialogShareCopy.setOnClickListener(this);
        viewHolder.dialogSharePyq.setOnClickListener(this);
        viewHolder.dialogShareQq.setOnClickListener(this);
        viewHolder.dialogShareQzone.setOnClickListener(this);
        viewHolder.dialogShareWb.setOnClickListener(this);
        viewHolder.dialogShareWx.setOnClickListener(this);

    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Each share item notifies the listener first and then dismisses; close only dismisses.
        // Example: tapping dialog_share_pyq calls onShare(PYQ), then dismiss().
        switch (v.getId()) {
            case R.id.close_dialog://取消
                dismiss();
                break;
            case R.id.dialog_share_wx://微信
                listener.onShare(ShareTarget.WX);
                dismiss();
                break;
            case R.id.dialog_share_qq://qq
                listener.onShare(ShareTarget.QQ);
                dismiss();
                break;
            case R.id.dialog_share_qzone:
                listener.onShare(ShareTarget.QZONE);
                dismiss();
                break;
            case R.id.dialog_share_wb:
                listener.onShare(ShareTarget.WB);
                dismiss();
                break;
            case R.id.dialog_share_pyq:
                listener.onShare(ShareTarget.PYQ);
                dismiss();
                break;
            case R.id.dialog_share_copy:
                listener.onShare(ShareTarget.COPY);
                dismiss();
                break;
            case R.id.dialog_jb:
                listener.onShare(ShareTarget.JB);
                dismiss();
                break;
            // Clicks from views with other ids are ignored and leave the dialog open.
            default:
                break;
        }
    }

    /**
     * Holder for the full layout and the only one the constructor uses; its close control is a
     * TextView.
     */
    static class ViewHolderAll {
        @BindView(R.id.dialog_jb)
        TextView jb_tv;
        @BindView(R.id.dialog_share_wb)
        TextView dialogShareWb;
        @BindView(R.id.dialog_share_wx)
        TextView dialogShareWx;
        @BindView(R.id.dialog_share_pyq)
        TextView dialogSharePyq;
        @BindView(R.id.dialog_share_qq)
        TextView dialogShareQq;
        @BindView(R.id.dialog_share_qzone)
        TextView dialogShareQzone;
        @BindView(R.id.dialog_share_copy)
        TextView dialogShareCopy;
        @BindView(R.id.close_dialog)
        TextView closeDialog;

        ViewHolderAll(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a layout with only jb_tv, wb and copy items; its close control is an ImageView.
     */
    static class ViewHolderNoAll {
        @BindView(R.id.dialog_jb)
        TextView jb_tv;
        @BindView(R.id.dialog_share_wb)
        TextView dialogShareWb;

        @BindView(R.id.dialog_share_copy)
        TextView dialogShareCopy;
        @BindView(R.id.close_dialog)
        ImageView closeDialog;

        ViewHolderNoAll(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a layout without the qq and qzone items; its close control is an ImageView.
     */
    static class ViewHolderNoQQ {
        @BindView(R.id.dialog_jb)
        TextView jb_tv;
        @BindView(R.id.dialog_share_wb)
        TextView dialogShareWb;
        @BindView(R.id.dialog_share_wx)
        TextView dialogShareWx;
        @BindView(R.id.dialog_share_pyq)
        TextView dialogSharePyq;

        @BindView(R.id.dialog_share_copy)
        TextView dialogShareCopy;
        @BindView(R.id.close_dialog)
        ImageView closeDialog;

        ViewHolderNoQQ(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a layout without the wx and pyq items; its close control is an ImageView.
     */
    static class ViewHolderNoWeChat {
        @BindView(R.id.dialog_jb)
        TextView jb_tv;
        @BindView(R.id.dialog_share_wb)
        TextView dialogShareWb;
        @BindView(R.id.dialog_share_qq)
        TextView dialogShareQq;
        @BindView(R.id.dialog_share_qzone)
        TextView dialogShareQzone;

        @BindView(R.id.dialog_share_copy)
        TextView dialogShareCopy;
        @BindView(R.id.close_dialog)
        ImageView closeDialog;

        ViewHolderNoWeChat(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
