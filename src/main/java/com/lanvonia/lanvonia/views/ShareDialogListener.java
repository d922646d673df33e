package com.lanvonia.lanvonia.views;

/**
 * Receives the target chosen in ShareDialog.
 */
public interface ShareDialogListener {
    void onShareTargetSelected(ShareDialog.ShareTarget target);
}
