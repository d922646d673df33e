/*
 * A generic single-choice list. show() turns each item into a label with String.valueOf and builds
 * an AlertDialog on the given context; when the user taps a row, the chosen item and its index go
 * to the listener.
 */
package com.lanvonia.lanvonia.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Lists the given items (the server environments) and reports the one picked.
 */
public class EnvironmentDialog<T> {
    private final Context context;
    private final T[] items;
    /**
     * Optional, and it may be set after show(), because the click handler reads this field at tap
     * time.
     */
    private OnEnvironmentSelectedListener<T> listener;

    public EnvironmentDialog(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public void setOnSelectedListener(OnEnvironmentSelectedListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Shows the list as a dialog over the screen that holds anchor.
     */
    public void show(View anchor) {
        String[] labels = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            // A null item becomes the label "null". The labels keep the items' order, so the
            // tapped index selects the matching item directly.
            labels[i] = String.valueOf(items[i]);
        }
        new AlertDialog.Builder(context)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onItemSelected(items[which], which);
                        }
                    }
                })
                .show();
    }

    public interface OnEnvironmentSelectedListener<T> {
        void onItemSelected(T item, int position);
    }
}
