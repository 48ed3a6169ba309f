/*
 * Shows a seek bar that starts at the given volume and reports its position to the listener each
 * time the user lets go of the bar. The confirm button is hidden at creation, so the end of a drag
 * is the path to the listener. The seek bar itself never dismisses the dialog.
 */
package com.dorrivex.mituan.ui.dialog.devicecontrol;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorrivex.baselibrary.util.DensityUtils;
import com.dorrivex.mituan.R;

public class VoiceVolumeDialog extends Dialog {


    private Activity activity;
    private TextView confirmView;
    private SeekBar volumeBar;
    VolumeListener listener;
    /**
     * Starts as the value passed in and then tracks every progress change.
     */
    private int volume;

    public VoiceVolumeDialog(Activity activity, int volume) {
        super(activity, R.style.style_select);
        this.activity = activity;
        this.volume = volume;
    }

    public static VoiceVolumeDialog newInstance(Activity activity, int volume) {
        return new VoiceVolumeDialog(activity, volume);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_device_voice);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtils.getScreenWidth(activity) * 7 / 8;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        confirmView.setVisibility(View.GONE);
        volumeBar = (SeekBar) findViewById(R.id.mSeekBar);

        // Set before the change listener is registered, so this first value fires no callback.
        volumeBar.setProgress(volume);
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int position, boolean b) {
                // Updated on every change, from touch or not, because the fromUser flag is
                // ignored.
                volume = position;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    // One report per drag, with the position where the finger lifted.
                    listener.onVolumeChanged(volume);
                }
            }
        });

        // While the button is hidden it gets no taps; when tapped, it reports the volume and
        // dismisses.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onVolumeChanged(volume);
                    dismiss();

                }
            }
        });
    }

    /**
     * Unlike the other dialogs, this returns nothing and so cannot be chained.
     */
    public void showWithListener(VolumeListener listener) {
        this.listener = listener;
        super.show();
    }


    public interface VolumeListener {
        void onVolumeChanged(int position);
    }
}
