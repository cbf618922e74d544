/*
 * Guides the user through turning this app's keyboard on and making it the default input method,
 * then moves on to the next screen. checkEnable compares the system's default input method and the
 * enabled list with this package name, and sets the two buttons' look and click handlers to match.
 * The screen checks again on each resume and on return from the settings screen. While the screen
 * is resumed, a receiver waits for an input method change. Once this keyboard becomes the default,
 * it sets isSuccessfully, shows a dialog for two seconds and opens KeyboardTypeActivity.
 */
package com.example.arabic_keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.example.arabic_keyboard.activities.HomeActivity;
import com.example.arabic_keyboard.utils.CustomDialogClass;

import java.util.List;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {
    /**
     * Created in onCreate and used by the receiver to delay the hand-off. The receiver is
     * registered only in onResume, which runs after onCreate, so the handler exists by the time it
     * is used.
     */
    Handler handler;
    /**
     * Set to true only by the receiver, once this keyboard is the default. It stops onResume from
     * running checkEnable again and makes the button handlers go straight to HomeActivity.
     */
    private Boolean isSuccessfully = false;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }



        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mEnableBtn = findViewById(R.id.btn_enable);
        mSelectBtn = findViewById(R.id.btn_select);

        // Can finish the activity at once when this keyboard is already the default. onResume runs
        // checkEnable again after onCreate, so the listeners it installs replace the two set
        // below.
        checkEnable();


        handler = new Handler();

        // Opens the system input method settings unless setup has already succeeded. Request code
        // 0 is not handled in onActivityResult, so the check on return comes from onResume.
        mSelectBtn.setOnClickListener(view -> {
            if (isSuccessfully) {
                startActivity(new Intent(MainActivity.this, HomeActivity.class));
                finish();
            } else {
                try {
                    startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Shows the explanation dialog while this keyboard is not in the enabled list; otherwise
        // shows the system picker for choosing the default.
        mEnableBtn.setOnClickListener(view -> {
            if (!isInputEnabled()) {
                show_attention_dialogue();
            } else {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
            }
        });

    }

    /**
     * Has three outcomes. If the default input method id contains this package, it goes straight
     * to HomeActivity. If the package is enabled but not the default, it dims and disables the
     * enable button and leaves select active. If there is no input method manager, enable stays
     * active and select is dimmed. If the manager exists but the package is not enabled, both
     * buttons keep their layout state.
     */
    private void checkEnable() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        String inputMethodID = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);

        // The secure setting holds the full id of the current default input method, so a substring
        // match on the package name tells whether it belongs to this app.
        if (inputMethodID.contains(getPackageName())) {
            mEnableBtn.setVisibility(View.VISIBLE);
            mEnableBtn.setText(R.string.Done);
            mEnableBtn.setEnabled(true);
            mSelectBtn.setVisibility(View.GONE);
            startActivity(new Intent(MainActivity.this, HomeActivity.class));
            finish();

        } else {
            boolean packageFound = false;

            if (imm != null) {
                List<InputMethodInfo> mInputMethodProperties = imm.getEnabledInputMethodList();
                String packageName = getPackageName();

                // The loop has no break; packageFound ends up true if any enabled entry belongs to
                // this package.
                for (InputMethodInfo mInputMethodProperty : mInputMethodProperties) {
                    if (mInputMethodProperty.getPackageName().equals(packageName)) {
                        packageFound = true;
                    }
                }

                if (packageFound) {
                    mEnableBtn.setVisibility(View.VISIBLE);
                    mEnableBtn.setAlpha(0.5f);
                    mEnableBtn.setEnabled(false);
                    mSelectBtn.setVisibility(View.VISIBLE);
                    mSelectBtn.setAlpha(1f);
                    mSelectBtn.setEnabled(true);
                }
            } else {
                mEnableBtn.setVisibility(View.VISIBLE);
                mEnableBtn.setAlpha(1f);
                mEnableBtn.setEnabled(true);
                mSelectBtn.setVisibility(View.VISIBLE);
                mSelectBtn.setEnabled(false);
                mSelectBtn.setAlpha(0.5f);
            }

            // Goes to HomeActivity only if the receiver has since marked setup done; otherwise
            // shows the dialog that explains how to enable the keyboard.
            mEnableBtn.setOnClickListener(view -> {
                if (isSuccessfully) {
                    startActivity(new Intent(MainActivity.this, HomeActivity.class));
                    finish();
                } else {
                    try {
                        show_attention_dialogue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Offers the system picker only once the keyboard is in the enabled list, because the
            // picker chooses only among enabled input methods.
            mSelectBtn.setOnClickListener(view -> {
                if (isInputEnabled()) {
                    imm.showInputMethodPicker();
                } else {
                    Toast.makeText(this, "Please enable keyboard first", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    TextView mEnableBtn;
    TextView mSelectBtn;

    /**
     * Scans the enabled input methods and returns true at the first id that contains this package
     * name. It returns false on an empty list or when nothing matches. It matches on the id, while
     * checkEnable's loop matches on the package name.
     */
    public boolean isInputEnabled() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        List<InputMethodInfo> ims = imm.getEnabledInputMethodList();
        final int N = ims.size();
        for (int i = 0; i < N; ++i) {
            InputMethodInfo properties = ims.get(i);
            if (properties.getId().contains(getPackageName())) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used by the OK button in show_attention_dialogue, so returning
        // from settings opened there runs checkEnable again.
        if (requestCode == 100) {
            checkEnable();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ACTION_INPUT_METHOD_CHANGED is broadcast when the default input method changes, which is
        // the event the receiver reacts to.
        IntentFilter refreshFilter = new IntentFilter(Intent.ACTION_INPUT_METHOD_CHANGED);
        // Registered on every resume and unregistered on every pause.
        registerReceiver(myReceiver, refreshFilter);


        // After success the receiver has already scheduled the hand-off, so the buttons are not
        // rebuilt.
        if (!isSuccessfully) {
            checkEnable();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(myReceiver);
    }



    @Override
    protected void onDestroy() {

        super.onDestroy();
        try {

            try {
                // onPause has already unregistered the receiver, so unregisterReceiver throws
                // IllegalArgumentException, and that is caught below. Nulling the field makes
                // later calls do nothing.
                if (myReceiver != null)
                {
                    unregisterReceiver(myReceiver);
                }
                myReceiver = null;

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } catch (Exception ignored) {

        }
    }





    /**
     * Builds a titleless dialog from alert_dialogue_view on a transparent window that outside taps
     * cannot dismiss. Its OK view closes the dialog and opens the input method settings with
     * request code 100, so onActivityResult checks again on return.
     */
    private void show_attention_dialogue() {
        LayoutInflater inflater = LayoutInflater.from(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = inflater.inflate(R.layout.alert_dialogue_view, null);
        builder.setView(view);
        AlertDialog alert = builder.create();
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.setCanceledOnTouchOutside(false);
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView ok_btn = view.findViewById(R.id.imageView_next);

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 100);
            }

        });

        alert.show();
    }

    /**
     * Opens HomeActivity without finishing this screen, unlike the other paths to it.
     */
    public void btn_go(View view) {
        startActivity(new Intent(MainActivity.this,HomeActivity.class));
    }


    public BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Acts only when the new default input method id contains this package; any other
            // change leaves the screen as it is.
            if (action.equals(Intent.ACTION_INPUT_METHOD_CHANGED)) {

                final InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                String inputMethodID = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.DEFAULT_INPUT_METHOD);

                if (mInputMethodManager == null) {
                    return;
                }

                boolean inputIdEnabled = inputMethodID.contains(getPackageName());
                if (inputIdEnabled) {
                    isSuccessfully = true;
                    mEnableBtn.setVisibility(View.VISIBLE);
                    mEnableBtn.setText(R.string.Done);
                    mEnableBtn.setEnabled(true);
                    mSelectBtn.setVisibility(View.GONE);
                    CustomDialogClass cdc = new CustomDialogClass(MainActivity.this);
                    cdc.setCancelable(false);
                    Objects.requireNonNull(cdc.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdc.show();

                    // After 2000 ms the dialog closes and KeyboardTypeActivity starts with "back"
                    // set to false. Any exception during this hand-off is swallowed, and the
                    // screen stays as it is.
                    handler.postDelayed(() -> {
                        try {
                            cdc.dismiss();
                            Intent intent1 = new Intent(getApplicationContext(), KeyboardTypeActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent1.putExtra("back", false);
                            startActivity(intent1);
                            finish();
                        } catch (Exception ignored) {

                        }
                    }, 2000);

                }
            }
        }
    };

}
