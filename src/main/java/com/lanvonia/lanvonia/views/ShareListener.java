package com.lanvonia.lanvonia.views;

/**
 * Receives the target chosen in ShareDTDialog.
 */
public interface ShareListener {
    void onShare(ShareDTDialog.ShareTarget target);
}
