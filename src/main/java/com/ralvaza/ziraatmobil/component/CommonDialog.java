package com.ralvaza.ziraatmobil.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.util.Util;

import java.lang.ref.WeakReference;

/**
 * Static helpers that build and show the app's dialogs. Every call creates a new Dialog, so no
 * state is shared between calls.
 */
public class CommonDialog {

    /**
     * Common view with ok button
     * Has title and message only
     * @param context
     * @param title
     * @param text
     * @param asset
     */

    public static void showDialog(Context context, String title, String text, AssetManager asset) {
        // The context parameter stays strongly reachable for the whole call, so every get() below
        // returns it.
        final WeakReference<Context> mContext = new WeakReference<>(context);
        final Dialog dialog = new Dialog(mContext.get());
        // The no-title feature must be requested before setContentView, because Android throws if
        // window features are requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_dialog);

        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
        // A null title hides the title view entirely instead of leaving an empty line above the
        // message.
        if (title != null) {
            titleTextView.setText(title);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
        txt.setText(text);

        Util.changeFontGothamMedium(titleTextView, mContext.get(), Typeface.NORMAL);
        Util.changeFontGothamBook(txt, mContext.get(), Typeface.NORMAL);

        LinearLayout dialogButton = (LinearLayout) dialog.findViewById(R.id.ok_btn_layout);

        dialogButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Util.changeFontGothamBook(dialogButton, mContext.get(), Typeface.NORMAL);
        // show() can throw when the host window is no longer valid. The exception is only logged
        // and the dialog simply does not appear.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Common view which shows option buttons and with message and title with listener
     * @param context
     * @param title
     * @param text
     * @param cancelable
     * @param rightButtonListener
     */

    public static void showDialogWithClick(Context context, String title, String text, boolean cancelable, View.OnClickListener rightButtonListener, Boolean cancelButton) {
        // cancelButton must be non-null because it is unboxed in the full variant.
        showDialogWithClick(context, title, text, cancelable, rightButtonListener, cancelButton, null);
    }

    /**
     * Common view which shows option buttons and with message and title with listener
     * @param context
     * @param title
     * @param text
     * @param cancelable
     * @param rightButtonListener
     */

    public static void showDialogWithClick(Context context, String title, String text, boolean cancelable, View.OnClickListener rightButtonListener) {
        // Default: the cancel button is shown but has no cancel listener.
        showDialogWithClick(context, title, text, cancelable, rightButtonListener, true, null);
    }

    /**
     * Common view which shows option buttons and with message and title with listener
     * @param context
     * @param title
     * @param text
     * @param cancelable
     * @param listener
     * @param cancelButton
     */
    public static void showDialogWithClick(Context context, String title, String text, boolean cancelable, View.OnClickListener listener, Boolean cancelButton, View.OnClickListener cancelListener) {
        final WeakReference<Context> mContext = new WeakReference<>(context);
        final Dialog dialog = new Dialog(mContext.get());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        // Back and outside-tap dismissal depend on this flag. Only a cancel button without a
        // cancel listener dismisses the dialog itself.
        dialog.setCancelable(cancelable);
        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
        if (title != null) {
            titleTextView.setText(title);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
        txt.setText(text);
        Util.changeFontGothamMedium(titleTextView, mContext.get(), Typeface.NORMAL);
        Util.changeFontGothamBook(txt, mContext.get(), Typeface.NORMAL);

        LinearLayout dialogButton = (LinearLayout) dialog.findViewById(R.id.ok_btn_layout);
        LinearLayout cancaelLayout = (LinearLayout) dialog.findViewById(R.id.cancel_btn_layout);

        // With a null cancelListener the cancel button simply dismisses the dialog.
        if (cancelButton) {
            cancaelLayout.setVisibility(View.VISIBLE);
            cancaelLayout.setOnClickListener(cancelListener != null ? cancelListener : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            cancaelLayout.setVisibility(View.GONE);
        }

        dialogButton.setOnClickListener(listener);
        // Both buttons carry the Dialog as their tag, so the supplied listeners can reach it
        // through v.getTag() and dismiss it. This method dismisses it only from a cancel button
        // that has no cancel listener.
        dialogButton.setTag(dialog);
        cancaelLayout.setTag(dialog);
        Util.changeFontGothamBook(dialogButton, mContext.get(), Typeface.NORMAL);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Default variant is cancelable.
     */
    public static View showDialogForProcess(Context context, String title, String text, AssetManager asset) {
        return showDialogForProcess(context, title, text, asset, true);
    }

    /**
     * Returns the OK button with no click listener. The caller attaches the action. If cancelable
     * is false, the dialog stays up until that action closes it.
     */
    public static View showDialogForProcess(Context context, String title, String text, AssetManager asset, boolean cancelable) {
        final WeakReference<Context> mContext = new WeakReference<>(context);
        final Dialog dialog = new Dialog(mContext.get());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_dialog);
        dialog.setCancelable(cancelable);

        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
        if (title != null) {
            titleTextView.setText(title);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
        txt.setText(text);
        Util.changeFontGothamMedium(titleTextView, mContext.get(), Typeface.NORMAL);
        Util.changeFontGothamBook(txt, mContext.get(), Typeface.NORMAL);
        LinearLayout dialogButton = (LinearLayout) dialog.findViewById(R.id.ok_btn_layout);
        Util.changeFontGothamBook(dialogButton, mContext.get(), Typeface.NORMAL);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialogButton;
    }

    /**
     * Uses the success layout. Cancelable keeps the Dialog default, and the returned OK button has
     * no listener.
     */
    public static View showDialogForProcessWithTick(Context context, String title, String text, AssetManager asset) {
        final WeakReference<Context> mContext = new WeakReference<>(context);
        final Dialog dialog = new Dialog(mContext.get());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_dialog_succeed);

        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
        if (title != null) {
            titleTextView.setText(title);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
        txt.setText(text);

        Util.changeFontGothamMedium(titleTextView, mContext.get(), Typeface.NORMAL);
        Util.changeFontGothamBook(txt, mContext.get(), Typeface.NORMAL);

        LinearLayout dialogButton = (LinearLayout) dialog.findViewById(R.id.ok_btn_layout);
        Util.changeFontGothamBook(dialogButton, mContext.get(), Typeface.NORMAL);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialogButton;
    }

    /**
     * This dialog shows an OK button that finishes the activity and dismisses the dialog when clicked
     * @param mContext
     * @param title
     * @param text
     */

    public static void showDialogAction(Activity mContext, String title, String text) {
        final WeakReference<Context> context = new WeakReference<>(mContext);
        final Dialog dialog = new Dialog(context.get());
        // Held strongly so the click handler can still finish this activity.
        final Activity activity = mContext;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comp_dialog);

        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
        if (title != null) {
            titleTextView.setText(title);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
        txt.setText(text);

        Util.changeFontGothamMedium(titleTextView, context.get(), Typeface.NORMAL);
        Util.changeFontGothamBook(txt, context.get(), Typeface.NORMAL);

        LinearLayout dialogButton = (LinearLayout) dialog.findViewById(R.id.ok_btn_layout);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the OK button finishes the activity. Back or outside taps cancel the dialog
                // but leave the activity open.
                activity.finish();
                dialog.dismiss();
            }
        });
        Util.changeFontGothamBook(dialogButton, context.get(), Typeface.NORMAL);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
