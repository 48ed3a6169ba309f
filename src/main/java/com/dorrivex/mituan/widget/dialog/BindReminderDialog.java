/*
 * Confirmation dialog: the positive button posts the UserEvent stored under "data" in its
 * arguments to EventBus and closes, and the underlined cancel button only closes.
 */
package com.dorrivex.mituan.widget.dialog;

import android.graphics.Paint;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.mituan.R;
import com.dorrivex.mituan.event.UserEvent;

import org.greenrobot.eventbus.EventBus;

public class BindReminderDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.btn_cancal)
    Button btnCancal;
    @BindView(R.id.btn_positive)
    Button btnPositive;

    private UserEvent event;

    @Override
    public void initialize() {
        btnCancal.setOnClickListener(this);
        btnPositive.setOnClickListener(this);
        // The caller must supply arguments that hold a serializable UserEvent under "data";
        // without arguments this line throws.
        event = (UserEvent) getArguments().getSerializable("data");

        btnCancal.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.btn_cancal) {
            this.dismiss();
        } else if (id == R.id.btn_positive) {
            // The event from the arguments is posted before the dialog closes.
            EventBus.getDefault().post(event);
            this.dismiss();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bind_reminder;
    }


}
