/*
 * Dialog fragment that inflates the same family settings layout as FamilyDialog but does no setup
 * in initialize.
 */
package com.dorrivex.mituan.widget.dialog;

import com.dorrivex.baselibrary.base.BaseDialogFragment;
import com.dorrivex.mituan.R;

public class FamilySettingDialog extends BaseDialogFragment {
    @Override
    public int getLayoutId() {
        return R.layout.dialog_family_setting;
    }

    @Override
    public void initialize() {

    }

}
