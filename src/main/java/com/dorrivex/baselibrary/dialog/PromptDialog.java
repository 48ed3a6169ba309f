/*
 * The chained setters store the texts and the listener in fields. show() builds a fresh
 * AlertDialog from them each time, so one PromptDialog can be shown more than once and changes
 * made between shows take effect. Each button that is set forwards its click to the listener with
 * a flag, and the AlertDialog closes itself on either button.
 */
package com.dorrivex.baselibrary.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * A confirm dialog built in steps: title, content, the button texts (a button without text is not
 * shown) and one listener told which button closed it (true for the positive one).
 */
public class PromptDialog {
    /**
     * Used by show() to make the AlertDialog.Builder, so it must be able to show dialogs.
     */
    private final Context context;
    private String title;
    private String content;
    private String positiveText;
    private String negativeText;
    private OnButtonClickListener listener;

    public PromptDialog(Context context) {
        this.context = context;
    }

    public PromptDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public PromptDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public PromptDialog setPositiveButton(String text) {
        this.positiveText = text;
        return this;
    }

    public PromptDialog setNegativeButton(String text) {
        this.negativeText = text;
        return this;
    }

    public PromptDialog setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null or empty text leaves that part out; with nothing set, the dialog has no title,
        // message or buttons.
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        if (!TextUtils.isEmpty(content)) builder.setMessage(content);
        if (!TextUtils.isEmpty(positiveText)) builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // The listener is read at click time, so one set after show() still hears the
                // click.
                if (listener != null) listener.onButtonClick(PromptDialog.this, true);
            }
        });
        if (!TextUtils.isEmpty(negativeText)) builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) listener.onButtonClick(PromptDialog.this, false);
            }
        });
        // Builds and shows in one step; the AlertDialog is not kept, so this class cannot dismiss
        // it later.
        builder.show();
    }

    public interface OnButtonClickListener {
        void onButtonClick(PromptDialog dialog, boolean sure);
    }
}
