/*
 * Shows a share sheet anchored to the bottom of the screen and reports the user's pick through
 * ShareDialogListener. The constructor creates and shows an AlertDialog, replaces its content with
 * the all-targets layout, binds that layout through ViewHolderAll, and registers this object as
 * the click handler for every button. onClick turns the clicked id into a ShareTarget, notifies
 * the listener, and then dismisses. toSharePlatform converts that target into the Umeng platform
 * to share to.
 */
package com.lanvonia.lanvonia.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvonia.lanvonia.live.R;

public class ShareDialog implements View.OnClickListener {

    private View contentView;

    /**
     * One value per share button, delivered to the listener by onClick.
     */
    public enum ShareTarget {
        QQ, WX, QZONE, WB, COPY, PYQ
    }

    /**
     * Maps a share target to its Umeng platform; targets without one (COPY) give null.
     */
    public static SHARE_MEDIA toSharePlatform(ShareDialog.ShareTarget shareTarget) {
        switch (shareTarget) {
            case QQ:
                return SHARE_MEDIA.QQ;
            case WX:
                return SHARE_MEDIA.WEIXIN;
            case QZONE:
                return SHARE_MEDIA.QZONE;
            case WB:
                return SHARE_MEDIA.SINA;
            case PYQ:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
        }
        // Reached for COPY and for any ShareTarget constant without a case above, so callers must
        // handle null.
        return null;
    }

    private ShareDialogListener listener;
    private AlertDialog dialog;

    public ShareDialog(Context context, ShareDialogListener listener) {
        this(context, listener, true);
    }

    public ShareDialog(Context context, ShareDialogListener listener, boolean showCopy) {
        this(context, listener, showCopy, null);
    }

    public ShareDialog(Context context, ShareDialogListener listener, boolean showCopy, DialogInterface.OnDismissListener onDismissListener) {
        this.listener = listener;
        dialog = new AlertDialog.Builder(context, R.style.ActionSheetDialogStyle).create();
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        // Touching outside dismisses the dialog without notifying the listener. Callers can learn
        // of it only through onDismissListener.
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is shown before its window is configured. AlertDialog installs its own
        // content when first shown, which would otherwise replace the content view set below.
        dialog.show();

        Window window = dialog.getWindow();
        // An empty drawable replaces the window's default background, so only the inflated
        // layout's own background is visible.
        window.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width, content height, pinned to the bottom edge.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        contentView = LayoutInflater.from(context).inflate(R.layout.share_dialog_layout_all, null);
        window.setContentView(contentView);

        ViewHolderAll holder = new ViewHolderAll(contentView);
        holder.closeDialog.setOnClickListener(this);
        holder.dialogShareCopy.setOnClickListener(this);
        holder.dialogSharePyq.setOnClickListener(this);
        holder.dialogShareQq.setOnClickListener(this);
        holder.dialogShareQzone.setOnClickListener(this);
        holder.dialogShareWb.setOnClickListener(this);
        holder.dialogShareWx.setOnClickListener(this);

        // INVISIBLE rather than GONE keeps the copy button's space, so the other buttons stay
        // where they are when it is hidden.
        holder.dialogShareCopy.setVisibility(showCopy ? View.VISIBLE : View.INVISIBLE);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Each share button notifies the listener first and then dismisses, so the listener runs
        // while the dialog is still showing. For example, tapping dialog_share_pyq delivers PYQ,
        // which toSharePlatform maps to WEIXIN_CIRCLE.
        switch (v.getId()) {
            case R.id.dialog_share_qq:
                listener.onShareTargetSelected(ShareTarget.QQ);
                dismiss();
                break;
            case R.id.dialog_share_wx:
                listener.onShareTargetSelected(ShareTarget.WX);
                dismiss();
                break;
            case R.id.dialog_share_qzone:
                listener.onShareTargetSelected(ShareTarget.QZONE);
                dismiss();
                break;
            case R.id.dialog_share_wb:
                listener.onShareTargetSelected(ShareTarget.WB);
                dismiss();
                break;
            case R.id.dialog_share_pyq:
                listener.onShareTargetSelected(ShareTarget.PYQ);
                dismiss();
                break;
            case R.id.dialog_share_copy:
                listener.onShareTargetSelected(ShareTarget.COPY);
                dismiss();
                break;
            // The close button only dismisses; the listener is not told.
            case R.id.close_dialog:
                dismiss();
                break;

        }
    }

    /**
     * Holder for a layout with only the Wb and copy buttons plus an ImageView close control.
     */
    static class ViewHolderNoAll {
        @BindView(R.id.dialog_share_wb)
        TextView dialogShareWb;

        @BindView(R.id.dialog_share_copy)
        TextView dialogShareCopy;

        @BindView(R.id.close_dialog)
        ImageView closeDialog;


        ViewHolderNoAll(View containerView) {
            ButterKnife.bind(this, containerView);
        }
    }

    static class ViewHolderNoWeChat {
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


        ViewHolderNoWeChat(View containerView) {
            ButterKnife.bind(this, containerView);
        }
    }

    static class ViewHolderNoQQ {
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

        ViewHolderNoQQ(View containerView) {
            ButterKnife.bind(this, containerView);
        }
    }

    /**
     * Holder for the layout the constructor inflates: all six share buttons, with close_dialog
     * read as a TextView.
     */
    static class ViewHolderAll {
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


        /**
         * ButterKnife.bind runs this holder's _ViewBinding constructor, which fills every field. A
         * missing or mistyped view throws here.
         */
        ViewHolderAll(View containerView) {
            ButterKnife.bind(this, containerView);
        }
    }


}
