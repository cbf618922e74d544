package com.example.arabic_keyboard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class ExitDialog extends Dialog {

    public CustomDialogListener listener;
    /**
     * Never assigned in the shown code, so it stays null.
     */
    Context context;

    /**
     * Creates a dialog window that uses the default dialog theme.
     * <p>
     * The supplied {@code context} is used to retrieve their theme and theme
     * resources with {@link #getWindow()} and {@link #findViewById(int)}
     * respectively.
     *
     * @param context the context in which the dialog should
     *                run
     */
    public ExitDialog(Context context, CustomDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.exit_dialogue);

        TextView btnYes = findViewById(R.id.btn_yes);
        TextView btnNo = findViewById(R.id.btn_no);
        // Both buttons share one handler that switches on the view id.
        btnYes.setOnClickListener(this::onClick);
        btnNo.setOnClickListener(this::onClick);
    }

    /**
     * The dialog is dismissed after every click, including ids matched by neither case; listener
     * must be non-null for yes or no.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                listener.onYesButtonClicked();
                break;
            case R.id.btn_no:
                listener.onNoButtonClicked();
                break;
            default:
                break;
        }
        dismiss();
    }

    //    Custom Listener
    public interface CustomDialogListener {
        public void onYesButtonClicked();

        public void onNoButtonClicked();
    }
}
