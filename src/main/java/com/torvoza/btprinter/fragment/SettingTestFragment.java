/*
 * Shows a settings panel whose steppers, switches and pattern picker edit a ViewConfig in place,
 * posting a RefreshViewEvent after each change. onCreateView binds the views and fetches the
 * config. initView then seeds every control from the config and sets its step and range, and only
 * after that does initListener attach the change handlers. A radio group switches between two sets
 * of visible rows. The shouldListener flag is shared by the linked height and width steppers:
 * while one handler updates the other stepper, the other's handler does nothing.
 */
package com.torvoza.btprinter.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.model.ViewConfig;
import com.torvoza.btprinter.model.ViewConfigManager;
import com.torvoza.btprinter.model.event.RefreshViewEvent;
import com.torvoza.btprinter.view.AmountView;
import com.torvoza.btprinter.view.AmountViewFloat;

import org.greenrobot.eventbus.EventBus;

public class SettingTestFragment extends Fragment {

    /**
     * Fields are package-private rather than private because SettingTestFragment_ViewBinding
     * assigns them directly. They are null before onCreateView binds them and again after
     * onDestroyView unbinds them.
     */
    @BindView(R.id.rb_test)
    RadioButton rbTest;
    @BindView(R.id.rb_huabian)
    RadioButton rbHuabian;
    @BindView(R.id.rg_setting)
    RadioGroup rgSetting;
    @BindView(R.id.tv_zhichang)
    TextView tvZhichang;
    @BindView(R.id.amount_zhichang)
    AmountView amountZhichang;
    @BindView(R.id.tv_zhikuan)
    TextView tvZhikuan;
    @BindView(R.id.amount_zhikuan)
    AmountView amountZhikuan;
    @BindView(R.id.tv_zikuan)
    TextView tvZikuan;
    @BindView(R.id.amount_zikuan)
    AmountView amountZikuan;
    @BindView(R.id.tv_zigao)
    TextView tvZigao;
    @BindView(R.id.amount_zigao)
    AmountView amountZigao;
    @BindView(R.id.tv_zijianju)
    TextView tvZijianju;
    @BindView(R.id.amount_zijianju)
    AmountView amountZijianju;
    @BindView(R.id.tv_shangkong)
    TextView tvShangkong;
    @BindView(R.id.amount_shangkong)
    AmountView amountShangkong;
    @BindView(R.id.tv_xiakong)
    TextView tvXiakong;
    @BindView(R.id.amount_xiakong)
    AmountView amountXiakong;
    @BindView(R.id.tv_hengpian)
    TextView tvHengpian;
    @BindView(R.id.amount_hengpian)
    AmountView amountHengpian;
    @BindView(R.id.tv_shupian)
    TextView tvShupian;
    @BindView(R.id.amount_shupian)
    AmountView amountShupian;
    @BindView(R.id.switch_fenggexian)
    SwitchCompat switchFenggexian;
    @BindView(R.id.layout_fenggexian)
    LinearLayout layoutFenggexian;
    @BindView(R.id.switch_yanwei)
    SwitchCompat switchYanwei;
    @BindView(R.id.layout_yanwei)
    LinearLayout layoutYanwei;
    @BindView(R.id.tv_huabianyangshi)
    TextView tvHuabianyangshi;
    /**
     * Bound as a plain TextView, not an AmountView. It shows the chosen pattern name and opens the
     * picker dialog when clicked.
     */
    @BindView(R.id.amount_huabianyangshi)
    TextView amountHuabianyangshi;
    @BindView(R.id.tv_huabianbianju)
    TextView tvHuabianbianju;
    @BindView(R.id.amount_huabianbianju)
    AmountView amountHuabianbianju;
    @BindView(R.id.amount_shuangpai)
    AmountViewFloat amountShuangpai;
    @BindView(R.id.amount_sanpan)
    AmountViewFloat amountSanpan;
    /**
     * Config object fetched in onCreateView, which every handler mutates directly. Each
     * RefreshViewEvent is built with no arguments, so the changed value travels only through this
     * object.
     */
    private ViewConfig viewConfig;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView. Unbinding a second
     * time throws.
     */
    Unbinder unbinder;
    /**
     * Guard for the text height/width pair. It is true while changes come from outside the pair
     * and false only while one of the two handlers pushes its derived value into the other
     * stepper.
     */
    private boolean shouldListener = true;

    /**
     * Loaded when the fragment object is constructed, before any lifecycle call, so
     * BaseConfig.context must already be set. Positions in this array are the values stored in
     * viewConfig.huabian.
     */
    String[] patternItems=BaseConfig.context.getResources().getStringArray(R.array.pattern_items);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_setting_test, null);
        unbinder = ButterKnife.bind(this, view);
        viewConfig = ViewConfigManager.getInstance().getViewConfig();
        // Seeding runs before any listener exists, so the setCurrentValue and setChecked calls in
        // initView cannot trigger a handler below, change viewConfig or post a refresh.
        initView();
        initListener();
        return view;
    }

    private void initListener() {
        // Each simple handler copies the new value into one config field and posts a refresh. No
        // range check is done here; the limits are whatever initView configured on the stepper.
        amountZhichang.setOnChangeListener(new AmountView.OnChangeListener() {
            @Override
            public void onChanged(int value) {
                viewConfig.pagerHeight = value;
                EventBus.getDefault().post(new RefreshViewEvent());
            }
        });
        amountZhikuan.setOnChangeListener(new AmountView.OnChangeListener() {
            @Override
            public void onChanged(int value) {
                viewConfig.pagerWith = value;
                EventBus.getDefault().post(new RefreshViewEvent());
            }
        });
        // Height drives width at a fixed ratio. For example, height 50 gives width (int)(50 *
        // 0.85f) = (int)42.5 = 42, and the width stepper is moved to match. The flag is cleared
        // first, so if setCurrentValue notifies its listener, the width handler skips instead of
        // recomputing height.
        amountZigao.setOnChangeListener(new AmountView.OnChangeListener() {
            @Override
            public void onChanged(int value) {
                if (shouldListener) {
                    shouldListener = false;
                    viewConfig.textH = value;
                    viewConfig.textW = (int) (value * 0.85f);
                    amountZikuan.setCurrentValue(viewConfig.textW);
                    EventBus.getDefault().post(new RefreshViewEvent());
                    shouldListener = true;
                }
            }
        });
        // Inverse of the height handler. Width 42 gives height (int)(42 / 0.85f), about (int)49.4
        // = 49. Because both directions truncate, a round trip can drift: 50 becomes 42, which
        // becomes 49.
        amountZikuan.setOnChangeListener(new AmountView.OnChangeListener() {
            @Override
            public void onChanged(int value) {
                if (shouldListener) {
                    shouldListener = false;
                    viewConfig.textW = value;
                    viewConfig.textH = (int) (value / 0.85f);
                    amountZigao.setCurrentValue(viewConfig.textH);
                    EventBus.getDefault().post(new RefreshViewEvent());
                    shouldListener = true;
                }
            }
        });
        amountZijianju.setOnChangeListener(new AmountView.OnChangeListener() {
            @Override
            public void onChanged(int value) {
                viewConfig.marginText = value;
                EventBus.getDefault().post(new RefreshViewEvent());
            }
        });
        // Float steppers store scale factors, which initView limits to 0.1 to 1.0 in steps of 0.1.
        amountSanpan.setOnChangeListener(new AmountViewFloat.OnChangeListener() {
            @Override
            public void onChanged(float value) {
                viewConfig.ThreeTextScale = value;
                EventBus.getDefault().post(new RefreshViewEvent());
            }
        });
        amountShuangpai.setOnChangeListener(new AmountViewFloat.OnChangeListener() {
            @Override
            public void onChanged(float value) {
                viewConfig.DoubleTextScale = value;
                EventBus.getDefault().post(new RefreshViewEvent());
            }
        });

        amountShangkong.setOnChangeListener(new AmountView.OnChangeListener() {
            @Override
            public void onChanged(int value) {
                viewConfig.shangkong = value;
                EventBus.getDefault().post(new RefreshViewEvent());
            }
        });
        amountXiakong.setOnChangeListener(new AmountView.OnChangeListener() {
            @Override
            public void onChanged(int value) {
                viewConfig.xiakong = value;
                EventBus.getDefault().post(new RefreshViewEvent());
            }
        });
        amountHengpian.setOnChangeListener(new AmountView.OnChangeListener() {
            @Override
            public void onChanged(int value) {
                viewConfig.hengpian = value;
                EventBus.getDefault().post(new RefreshViewEvent());
            }
        });
        amountShupian.setOnChangeListener(new AmountView.OnChangeListener() {
            @Override
            public void onChanged(int value) {
                viewConfig.shupian = value;
                EventBus.getDefault().post(new RefreshViewEvent());
            }
        });
        amountHuabianbianju.setOnChangeListener(new AmountView.OnChangeListener() {
            @Override
            public void onChanged(int value) {
                viewConfig.huabianMargin = value;
                EventBus.getDefault().post(new RefreshViewEvent());
            }
        });

        switchFenggexian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                viewConfig.cutline = isChecked;
                EventBus.getDefault().post(new RefreshViewEvent());
            }
        });
        // The config keeps this as an int flag: checked writes 1 and unchecked writes 0, matching
        // the == 0 test initView uses to read it.
        switchYanwei.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    viewConfig.yanwei=1;
                }else {
                    viewConfig.yanwei=0;
                }
                EventBus.getDefault().post(new RefreshViewEvent());
            }
        });

        // Opens a list dialog of patternItems. The tapped position is stored as viewConfig.huabian
        // and its string is shown on the label, so the order of the array defines the stored
        // codes.
        amountHuabianyangshi.setOnClickListener(v -> {
            android.app.AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.pattern_dialog_title);
            builder.setItems(patternItems, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    viewConfig.huabian=which;
                    EventBus.getDefault().post(new RefreshViewEvent());
                    amountHuabianyangshi.setText(patternItems[which]);
                    dialog.dismiss();
                }
            });
            builder.create().show();
        });

    }

    private void initView() {

        // The rb_test branch shows every row except the tvZikuan/amountZikuan pair. Any other
        // checked id, including rb_huabian, hides every row except the pattern style and pattern
        // margin rows. Neither branch touches the two float steppers.
        rgSetting.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_test) {
                    tvZhichang.setVisibility(View.VISIBLE);
                    amountZhichang.setVisibility(View.VISIBLE);
                    tvZhikuan.setVisibility(View.VISIBLE);
                    amountZhikuan.setVisibility(View.VISIBLE);
                    tvZigao.setVisibility(View.VISIBLE);
                    amountZigao.setVisibility(View.VISIBLE);
                    // The width stepper stays hidden even in this branch, so width is normally set
                    // through the height handler's 0.85 ratio.
                    tvZikuan.setVisibility(View.GONE);
                    amountZikuan.setVisibility(View.GONE);
                    tvZijianju.setVisibility(View.VISIBLE);
                    amountZijianju.setVisibility(View.VISIBLE);
                    tvShangkong.setVisibility(View.VISIBLE);
                    amountShangkong.setVisibility(View.VISIBLE);
                    tvXiakong.setVisibility(View.VISIBLE);
                    amountXiakong.setVisibility(View.VISIBLE);
                    tvHengpian.setVisibility(View.VISIBLE);
                    amountHengpian.setVisibility(View.VISIBLE);
                    tvShupian.setVisibility(View.VISIBLE);
                    amountShupian.setVisibility(View.VISIBLE);
                    switchFenggexian.setVisibility(View.VISIBLE);
                    layoutFenggexian.setVisibility(View.VISIBLE);
                    switchYanwei.setVisibility(View.VISIBLE);
                    layoutYanwei.setVisibility(View.VISIBLE);
                    tvHuabianyangshi.setVisibility(View.VISIBLE);
                    amountHuabianyangshi.setVisibility(View.VISIBLE);
                    tvHuabianbianju.setVisibility(View.VISIBLE);
                    amountHuabianbianju.setVisibility(View.VISIBLE);
                } else {
                    tvZhichang.setVisibility(View.GONE);
                    amountZhichang.setVisibility(View.GONE);
                    tvZhikuan.setVisibility(View.GONE);
                    amountZhikuan.setVisibility(View.GONE);
                    tvZigao.setVisibility(View.GONE);
                    amountZigao.setVisibility(View.GONE);
                    tvZikuan.setVisibility(View.GONE);
                    amountZikuan.setVisibility(View.GONE);
                    tvZijianju.setVisibility(View.GONE);
                    amountZijianju.setVisibility(View.GONE);
                    tvShangkong.setVisibility(View.GONE);
                    amountShangkong.setVisibility(View.GONE);
                    tvXiakong.setVisibility(View.GONE);
                    amountXiakong.setVisibility(View.GONE);
                    tvHengpian.setVisibility(View.GONE);
                    amountHengpian.setVisibility(View.GONE);
                    tvShupian.setVisibility(View.GONE);
                    amountShupian.setVisibility(View.GONE);
                    switchFenggexian.setVisibility(View.GONE);
                    layoutFenggexian.setVisibility(View.GONE);
                    switchYanwei.setVisibility(View.GONE);
                    layoutYanwei.setVisibility(View.GONE);
                    tvHuabianyangshi.setVisibility(View.VISIBLE);
                    amountHuabianyangshi.setVisibility(View.VISIBLE);
                    tvHuabianbianju.setVisibility(View.VISIBLE);
                    amountHuabianbianju.setVisibility(View.VISIBLE);

                }
            }
        });
        // Checked only after the group listener is registered, so that the listener can apply the
        // rb_test visibility when the check takes effect.
        rbTest.setChecked(true);

        amountZhichang.setCurrentValue(viewConfig.pagerHeight);
        amountZhichang.setDetalValue(50);
        // With no mainText_2 the length ceiling is 2700; when mainText_2 has text it is halved to
        // 1350. TextUtils.isEmpty treats a null and a zero-length string alike.
        if (TextUtils.isEmpty(viewConfig.mainText_2)) {
            amountZhichang.setMaxValue(2700);
        } else {
            amountZhichang.setMaxValue(1350);
        }
        amountZhichang.setMinValue(0);
        amountZhikuan.setCurrentValue(viewConfig.pagerWith);
        amountZhikuan.setDetalValue(5);
        amountZhikuan.setMaxValue(105);
        amountZhikuan.setMinValue(10);

        amountZigao.setCurrentValue(viewConfig.textH);
        amountZigao.setDetalValue(1);
        amountZigao.setMaxValue(200);
        amountZigao.setMinValue(0);
        amountZikuan.setCurrentValue(viewConfig.textW);
        amountZikuan.setDetalValue(1);
        amountZikuan.setMaxValue(200);
        amountZikuan.setMinValue(0);
        amountZijianju.setCurrentValue(viewConfig.marginText);
        amountZijianju.setDetalValue(1);
        amountZijianju.setMaxValue(200);
        // The spacing range starts below zero at -30, so negative spacing can be chosen.
        amountZijianju.setMinValue(-30);

        amountShangkong.setCurrentValue(viewConfig.shangkong);
        amountShangkong.setDetalValue(5);
        amountShangkong.setMaxValue(500);
        amountShangkong.setMinValue(0);
        amountSanpan.setCurrentValue(viewConfig.ThreeTextScale);
        amountSanpan.setDetalValue(0.1f);
        amountSanpan.setMaxValue(1f);
        amountSanpan.setMinValue(0.1f);
        amountShuangpai.setCurrentValue(viewConfig.DoubleTextScale);
        amountShuangpai.setDetalValue(0.1f);
        amountShuangpai.setMaxValue(1f);
        amountShuangpai.setMinValue(0.1f);
        amountXiakong.setCurrentValue(viewConfig.xiakong);
        amountXiakong.setDetalValue(5);
        amountXiakong.setMaxValue(500);
        amountXiakong.setMinValue(0);
        // Both offsets are signed: hengpian runs from -10 to 10 and shupian from -1000 to 2000,
        // each in steps of 1.
        amountHengpian.setCurrentValue(viewConfig.hengpian);
        amountHengpian.setDetalValue(1);
        amountHengpian.setMaxValue(10);
        amountHengpian.setMinValue(-10);
        amountShupian.setCurrentValue(viewConfig.shupian);
        amountShupian.setDetalValue(1);
        amountShupian.setMaxValue(2000);
        amountShupian.setMinValue(-1000);
        switchFenggexian.setChecked(viewConfig.cutline);
        // Any nonzero yanwei reads as checked, while the handler only ever writes back 0 or 1.
        if (viewConfig.yanwei==0){
            switchYanwei.setChecked(false);
        }else {
            switchYanwei.setChecked(true);
        }

        amountHuabianbianju.setCurrentValue(viewConfig.huabianMargin);
        amountHuabianbianju.setDetalValue(1);
        amountHuabianbianju.setMaxValue(2800);
        amountHuabianbianju.setMinValue(0);
        // The label shows the stored pattern by indexing patternItems with viewConfig.huabian, the
        // same index the dialog stores.
        amountHuabianyangshi.setText(patternItems[viewConfig.huabian]);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field through the Unbinder. It must run only once per
        // onCreateView, because a second unbind throws IllegalStateException.
        unbinder.unbind();
    }
}
