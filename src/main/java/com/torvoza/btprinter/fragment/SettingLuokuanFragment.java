/*
 * Lets the user edit the luokuan settings of the shared ViewConfig returned by ViewConfigManager.
 * onCreateView binds the views, fetches that config and calls initView, which fills each control
 * from the config and then attaches listeners. Every listener writes its new value straight into a
 * config field and posts a RefreshViewEvent on the default EventBus so subscribers can redraw;
 * nothing is saved here. onDestroyView releases the bindings.
 */
package com.torvoza.btprinter.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.model.ViewConfig;
import com.torvoza.btprinter.model.ViewConfigManager;
import com.torvoza.btprinter.model.event.RefreshViewEvent;
import com.torvoza.btprinter.view.AmountView;

import org.greenrobot.eventbus.EventBus;

public class SettingLuokuanFragment extends Fragment {
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.tv_zigao)
    TextView tvZigao;
    @BindView(R.id.amount_luokuanshupian)
    AmountView amountLuokuanshupian;
    @BindView(R.id.edit_etc1)
    EditText editEtc1;
    @BindView(R.id.edit_etc2)
    EditText editEtc2;
    @BindView(R.id.switch_fenggexian)
    SwitchCompat switchFenggexian;
    @BindView(R.id.layout_fenggexian)
    LinearLayout layoutFenggexian;
    @BindView(R.id.switch_weizhi)
    SwitchCompat switchWeizhi;
    @BindView(R.id.switch_logo)
    SwitchCompat switchLogo;
    @BindView(R.id.amount_logo)
    AmountView amountLogo;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view
     * fields are only usable between those two calls.
     */
    Unbinder unbinder;
    /**
     * Config object that every listener below mutates; it is fetched again on each onCreateView.
     */
    private ViewConfig viewConfig;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container argument goes unused.
        View view = View.inflate(getActivity(), R.layout.fragment_setting_luokuan, null);
        // Binding has to come before initView, because initView dereferences the bound fields.
        unbinder = ButterKnife.bind(this, view);
        viewConfig = ViewConfigManager.getInstance().getViewConfig();
        initView();
        return view;
    }

    /**
     * Text and checked states are set before any listener is attached, so filling the edit texts
     * and switches from the config does not write back into it or post RefreshViewEvent.
     */
    private void initView() {
        editName.setText(viewConfig.luokuan_name);
        editPhone.setText(viewConfig.luokuan_phone);
        editEtc1.setText(viewConfig.luokuan_etc1);
        editEtc2.setText(viewConfig.luokuan_etc2);
        // switchFenggexian both shows and sets the luokuan flag.
        switchFenggexian.setChecked(viewConfig.luokuan);
        amountLuokuanshupian.setCurrentValue(viewConfig.luokuanshupian);
        // Both amount controls are configured to step by 1 within -100 to 100.
        amountLuokuanshupian.setDetalValue(1);
        amountLuokuanshupian.setMaxValue(100);
        amountLuokuanshupian.setMinValue(-100);
        // The field is written before the event is posted, so subscribers handling
        // RefreshViewEvent read the new value.
        amountLuokuanshupian.setOnChangeListener(new AmountView.OnChangeListener() {
            @Override
            public void onChanged(int n) {
                viewConfig.luokuanshupian = n;
                EventBus.getDefault().post(new RefreshViewEvent());
            }
        });
        // Same range and step as above, backing the logoshupiann field.
        amountLogo.setCurrentValue(viewConfig.logoshupiann);
        amountLogo.setDetalValue(1);
        amountLogo.setMaxValue(100);
        amountLogo.setMinValue(-100);
        amountLogo.setOnChangeListener(new AmountView.OnChangeListener() {
            @Override
            public void onChanged(int n) {
                viewConfig.logoshupiann = n;
                EventBus.getDefault().post(new RefreshViewEvent());
            }
        });
        switchLogo.setChecked(viewConfig.logo);

        switchWeizhi.setChecked(viewConfig.luokuan_position);

        // afterTextChanged runs on every edit, so typing a five-letter name posts five
        // RefreshViewEvents, each with the text as it stands at that moment.
        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                viewConfig.luokuan_name = editable.toString();
                EventBus.getDefault().post(new RefreshViewEvent());
            }
        });

        // The etc1, etc2 and phone watchers follow the same pattern; only afterTextChanged does
        // any work.
        editEtc1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                viewConfig.luokuan_etc1 = editable.toString();
                EventBus.getDefault().post(new RefreshViewEvent());
            }
        });

        editEtc2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                viewConfig.luokuan_etc2 = editable.toString();
                EventBus.getDefault().post(new RefreshViewEvent());
            }
        });

        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                viewConfig.luokuan_phone = editable.toString();
                EventBus.getDefault().post(new RefreshViewEvent());
            }
        });

        // Toggling this switch sets viewConfig.luokuan, the same flag used to fill it in initView.
        switchFenggexian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                viewConfig.luokuan = isChecked;
                EventBus.getDefault().post(new RefreshViewEvent());
            }
        });

        // Stores into luokuan_position, which initView also used to set this switch.
        switchWeizhi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                viewConfig.luokuan_position = isChecked;
                EventBus.getDefault().post(new RefreshViewEvent());
            }
        });

        switchLogo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                viewConfig.logo = isChecked;
                EventBus.getDefault().post(new RefreshViewEvent());
            }
        });
    }

    /**
     * viewConfig is not cleared here; the next onCreateView fetches it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind on the same binding throws IllegalStateException, so this must run once
        // per bind.
        unbinder.unbind();
    }
}
