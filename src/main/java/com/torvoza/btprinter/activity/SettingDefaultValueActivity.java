/*
 * Edits one default setting value passed in by the caller. The intent extras set the title,
 * current value and unit, and the type extra chooses how input is taken and stored: "int" and
 * "float" check an inclusive range given by limit_1 and limit_2, while "string" and "phone" store
 * the text unchecked. A valid save writes the result to the default SharedPreferences under the
 * intent's key extra, shows a success toast and calls back(); any other type finishes the screen
 * at once.
 */
package com.torvoza.btprinter.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.base.BaseActivity;

public class SettingDefaultValueActivity extends BaseActivity {

    /**
     * Filled in by the generated binder once the layout is inflated, so these fields are non-null
     * from onViewReady until unbind.
     */
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.value)
    EditText value;
    @BindView(R.id.danwei)
    TextView danwei;
    @BindView(R.id.limit)
    TextView limit;
    @BindView(R.id.layout_limit)
    LinearLayout layoutLimit;
    @BindView(R.id.save)
    Button save;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_default_value;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {

        setTitle(R.string.params_set);

        content.setText(getIntent().getStringExtra("title") + " " + getString(R.string.defalut_paramas_set));
        value.setText(getIntent().getStringExtra("value"));
        danwei.setText(getIntent().getStringExtra("danwei"));

        // The type extra must be present, because equals is called on it directly. The checks run
        // in order int, string, phone, float.
        if (getIntent().getStringExtra("type").equals("int")) {
            value.setInputType(InputType.TYPE_CLASS_PHONE);
            layoutLimit.setVisibility(View.VISIBLE);
            // Fills the format string with the two limits and the unit. With limit_1 = 1, limit_2
            // = 10 and unit "mm", the tip shows 1, 10 and mm. A missing limit extra reads as 0.
            limit.setText(String.format(getString(R.string.defalut_paramas_set_tip_int),
                    getIntent().getIntExtra("limit_1", 0),
                    getIntent().getIntExtra("limit_2", 0),
                    getIntent().getStringExtra("danwei")
            ));

            save.setOnClickListener(view -> {
                // An empty field gets its own message, separate from the range error, and nothing
                // is saved.
                if (TextUtils.isEmpty(value.getText().toString())) {
                    showWarningToast(getString(R.string.toast_number_error));
                    return;
                }

                try {
                    // Both bounds are inclusive. With limits 1 and 10, an input of 10 passes and
                    // 11 is rejected. If neither limit extra is set, both default to 0 and only 0
                    // is accepted.
                    if (Integer.parseInt(value.getText().toString()) < getIntent().getIntExtra("limit_1", 0) ||
                            Integer.parseInt(value.getText().toString()) > getIntent().getIntExtra("limit_2", 0)) {
                        showWarningToast(getString(R.string.toast_number_range_error));
                        return;
                    }
                } catch (NumberFormatException e) {
                    showWarningToast(getString(R.string.toast_number_range_error));
                    return;
                }

                // 保存
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                        .putInt(getIntent().getStringExtra("key"), Integer.parseInt(value.getText().toString()))
                        .apply();
                showSuccessToast(getString(R.string.toast_save_success));
                back();
            });

        } else if (getIntent().getStringExtra("type").equals("string")) {
            // String mode has no limits. Whatever is typed, including an empty string, is stored
            // as-is.
            layoutLimit.setVisibility(View.GONE);
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                            .putString(getIntent().getStringExtra("key"), value.getText().toString())
                            .apply();
                    showSuccessToast(getString(R.string.toast_save_success));
                    back();
                }
            });
        } else if (getIntent().getStringExtra("type").equals("phone")) {
            layoutLimit.setVisibility(View.GONE);
            // Phone mode only changes the keyboard. The value is still stored as an unchecked
            // string, just as in string mode.
            value.setInputType(InputType.TYPE_CLASS_PHONE);
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                            .putString(getIntent().getStringExtra("key"), value.getText().toString())
                            .apply();
                    showSuccessToast(getString(R.string.toast_save_success));
                    back();
                }
            });
        }else if (getIntent().getStringExtra("type").equals("float")){
            // Adds the decimal flag so the keypad allows a point, for example "2.5".
            value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            layoutLimit.setVisibility(View.VISIBLE);
            limit.setText(String.format(getString(R.string.defalut_paramas_set_tip_float),
                    getIntent().getFloatExtra("limit_1", 0),
                    getIntent().getFloatExtra("limit_2", 0),
                    getIntent().getStringExtra("danwei")
            ));

            save.setOnClickListener(view -> {
                if (TextUtils.isEmpty(value.getText().toString())) {
                    showWarningToast(getString(R.string.toast_number_error));
                    return;
                }

                try {
                    // Uses the same inclusive float comparison as the int branch. With limits 0.5
                    // and 3.0, 3.0 passes and 3.01 fails.
                    if (Float.parseFloat(value.getText().toString()) < getIntent().getFloatExtra("limit_1", 0) ||
                            Float.parseFloat(value.getText().toString()) > getIntent().getFloatExtra("limit_2", 0)) {
                        showWarningToast(getString(R.string.toast_number_range_error));
                        return;
                    }
                }catch (Exception e){
                    showWarningToast(getString(R.string.toast_number_range_error));
                    return;
                }


                // 保存
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                        .putFloat(getIntent().getStringExtra("key"), Float.parseFloat(value.getText().toString()))
                        .apply();
                showSuccessToast(getString(R.string.toast_save_success));
                back();
            });
        }else{
            // Any unrecognised type closes the screen without showing the editor.
            finish();
        }
    }
}
