/*
 * Binds LongSideSettingDialog's EditText and SwitchButton fields from a view tree and routes the
 * field's text changes to the dialog's onTextChanged. The two-argument constructor does the
 * lookups, which throw if an id is missing, and unbind reverses them.
 */
package com.torvoza.btprinter.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class LongSideSettingDialog_ViewBinding implements Unbinder {
    private LongSideSettingDialog target;

    private View editTextView;
    private TextWatcher editTextWatcher;

    public LongSideSettingDialog_ViewBinding(LongSideSettingDialog target) {
        // With no explicit root, it searches the dialog window's decor view, so the dialog's
        // content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public LongSideSettingDialog_ViewBinding(final LongSideSettingDialog target, View view) {
        this.target = target;

        View view1;
        view1 = Utils.findRequiredView(view, R.id.edittext, "field 'editText' and method 'onTextChanged'");
        target.editText = Utils.castView(view1, R.id.edittext, "field 'editText'", EditText.class);
        editTextView = view1;
        // Only onTextChanged is forwarded; the before and after callbacks are left empty.
        editTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChanged(p0, p1, p2, p3);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view1).addTextChangedListener(editTextWatcher);
        target.switchButton = Utils.findRequiredViewAsType(view, R.id.btn_edit, "field 'switchButton'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        LongSideSettingDialog target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.switchButton = null;

        ((TextView) editTextView).removeTextChangedListener(editTextWatcher);
        editTextWatcher = null;
        editTextView = null;
    }
}
