/*
 * Edits a switch and a number field and stores their combined value as an int under
 * BaseConfig.CARD_MIN_LONGSIZE. The view is inflated and bound with ButterKnife in the
 * constructor, and onCreate only sizes and centers the window. Switching on stores the field's
 * value and switching off stores 0. Each text change made while the switch is on stores the new
 * value.
 */
package com.torvoza.btprinter.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.model.card.model.CardConfig;
import com.torvoza.btprinter.model.card.model.Constants;

/**
  *长边限制设置
  *
  */

public class LongSideSettingDialog extends Dialog{

	Context mContext;
	@BindView(R.id.edittext)
	EditText editText;
	@BindView(R.id.btn_edit)
	SwitchButton switchButton;

	public LongSideSettingDialog(Context context) {
		super(context, R.style.InputDialog);

		this.mContext = context;
		initView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window mWindow = getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		mWindow.setBackgroundDrawableResource(R.color.transparent);
		mWindow.setAttributes(lp);

	}

	public void initView() {
		View mView = LayoutInflater.from(mContext).inflate(R.layout.long_side_setting_dialog, null);
		ButterKnife.bind(this, mView);
		editText.setText("153");
		switchButton.setChecked(CardConfig.isMinLongsizeLimit());
		editText.setText(""+CardConfig.getMinLongsizeLimit());
		// Attached after the initial setChecked, so restoring the saved state writes nothing back;
		// after that, each toggle also enables or disables the field.
		switchButton.setOnCheckedChangeListener((button,isOnCheck) -> {
			int size = 0;
			if (isOnCheck) {
				editText.setEnabled(true);
			} else {
				editText.setEnabled(false);
			}
			if (isOnCheck) {
				String text = editText.getText().toString();
				// an empty field falls back to the default below
				size = text.isEmpty() ? 0 : Integer.parseInt(text);
				if (size <= 0 && isOnCheck) {
					size = Constants.DEFAULT_MIN_LONG;
				}
			}
			// An off switch stores 0. When on, an empty or non-positive entry becomes
			// Constants.DEFAULT_MIN_LONG, and text that is not a decimal integer makes parseInt
			// throw.
			BaseConfig.setSpInt(BaseConfig.CARD_MIN_LONGSIZE, size);
		});
		super.setContentView(mView);
	}

	/**
	 * Also runs for both setText calls in initView, because the binding attaches its watcher
	 * during ButterKnife.bind; nothing is stored while the switch is off.
	 */
	@OnTextChanged(value = R.id.edittext, callback = OnTextChanged.Callback.TEXT_CHANGED)
	public void onTextChanged(CharSequence text, int start, int count, int after) {
		int size = 0;
		if (switchButton.isChecked()) {
			String input = editText.getText().toString();
			// an empty field falls back to the default below
			size = input.isEmpty() ? 0 : Integer.parseInt(input);
			if (size <= 0 ) {
				size = Constants.DEFAULT_MIN_LONG;
			}
			BaseConfig.setSpInt(BaseConfig.CARD_MIN_LONGSIZE, size);
		}
	}

}
