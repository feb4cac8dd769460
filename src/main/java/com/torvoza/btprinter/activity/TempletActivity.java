/*
 * Shows template texts in a RecyclerView, lets the user switch between four groups with a radio
 * group, and lets the user delete stored entries. onViewReady fills two fixed lists and builds two
 * more from the ConfigData and ConfigHosData tables. It then hands the chosen list and a type code
 * from 1 to 4 to TempletAdapter. onClick uses the adapter's current type and a position tagged on
 * the clicked view to delete the matching database row and the cached entries at the same index. A
 * RefreshViewEvent closes the screen.
 */
package com.torvoza.btprinter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.adapter.TempletAdapter;
import com.torvoza.btprinter.base.BaseActivity;
import com.torvoza.btprinter.database.ConfigData;
import com.torvoza.btprinter.database.ConfigHosData;
import com.torvoza.btprinter.database.DBHelper;
import com.torvoza.btprinter.model.event.RefreshViewEvent;
import com.torvoza.btprinter.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class TempletActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rb_xilian)
    RadioButton rbXilian;
    @BindView(R.id.rb_sangli)
    RadioButton rbSangli;
    @BindView(R.id.rb_zidingyi)
    RadioButton rbZidingyi;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.rg_templet)
    RadioGroup rgTemplet;
    private TempletAdapter adapter;

    /**
     * Display strings for each group; the radio listener swaps which one the adapter shows, and
     * onClick removes from the last two in step with the row lists below.
     */
    private List<String> xilianTemplete = new ArrayList<>();
    private List<String> sangLiTemplete = new ArrayList<>();
    private List<String> zidingyiTemplete = new ArrayList<>();
    private List<String> hosTemplete = new ArrayList<>();

    /**
     * Rows behind zidingyiTemplete, at the same indexes; stays empty if the query fails.
     */
    private List<ConfigData> configDataList = new ArrayList<>();

    /**
     * Rows behind hosTemplete, kept in the same reversed order as that list.
     */
    private List<ConfigHosData> configHosDataList = new ArrayList<>();

    @Override
    protected void onViewReady(Bundle savedInstanceState) {

        // Fixed templates for type 1, kept verbatim including their marker characters.
        xilianTemplete.add("祝 某某某 开业大吉");
        xilianTemplete.add("恭贺 某某某 盛大开业");
        xilianTemplete.add("祝&/新娘&某某某*新郎&某某某/ 新婚大吉");
        xilianTemplete.add("&&某某某&敬贺");
        xilianTemplete.add("&&/某某某*某某某/&敬贺");
        xilianTemplete.add("财源滚滚达三江 生意兴隆通四海");
        xilianTemplete.add("祝 某某某 开业大吉%%%&&某某某&敬贺");
        xilianTemplete.add("祝&/新娘&某某某*新郎&某某某/ 新婚大吉%%%&&某某某&敬贺");

        sangLiTemplete.add("沉痛悼念某某某大人 千古");
        sangLiTemplete.add("沉痛悼念某某某大人");
        sangLiTemplete.add("某某某大人 一路走好");
        sangLiTemplete.add("某某某大人 千古");
        sangLiTemplete.add("&&奉/慈*严/命孙/媳某某某*子某某某/ 敬挽");
        sangLiTemplete.add("&&侄/媳某某某*子某某某/携全家 敬挽");
        sangLiTemplete.add("&&晚辈/某某某*某某某*某某某/ 敬挽");
        sangLiTemplete.add("&&某某某&携全家&敬挽");
        sangLiTemplete.add("沉痛悼念某某某大人 千古%%%&&某某某&携全家&敬挽");
        sangLiTemplete.add("沉痛悼念某某某大人 千古%%%&&侄/媳某某某*子某某某/携全家 敬挽");

        // If the first query throws, the second is skipped and both row lists stay empty, so the
        // last two groups only show the empty toast.
        try {
            configDataList = DBHelper.getHelper().getConfigDao().queryForAll();
            configHosDataList = DBHelper.getHelper().getConfigHosDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Labels for the two text lines of an entry that has a second text.
        String upLink = getString(R.string.up_link);
        String belowLink = getString(R.string.below_link);

        for (ConfigData configData : configDataList) {
            // A row without a second text shows its main text alone; otherwise both are joined,
            // e.g. main "A" and second "B" give up-label, full-width colon, A, a newline, then
            // below-label, colon, B.
            if (StringUtils.isEmpty(configData.getMainText_2())) {
                zidingyiTemplete.add(configData.getMainText());
            } else {
                zidingyiTemplete.add(upLink + "：" + configData.getMainText() + "\n" + belowLink + "：" + configData.getMainText_2());
            }

        }


        // History rows are shown in reverse query order; onClick reverses its fresh query the same
        // way so a position maps to the same row, e.g. rows A, B, C display as C, B, A and
        // position 0 deletes C.
        Collections.reverse(configHosDataList);

        for (ConfigHosData configHosData : configHosDataList) {
            if (StringUtils.isEmpty(configHosData.getMainText_2())) {
                hosTemplete.add(configHosData.getMainText());
            } else {
                hosTemplete.add(upLink + "：" + configHosData.getMainText() + "\n" + belowLink + "：" + configHosData.getMainText_2());
            }
        }

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TempletAdapter(this, this);

        // Starts on the first group, matching the button checked next.
        adapter.setData(xilianTemplete, 1);
        recycleView.setAdapter(adapter);
        rbXilian.setChecked(true);

        rgTemplet.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (adapter == null) {
                    return;
                }
                if (checkedId == R.id.rb_xilian) {
                    adapter.setData(xilianTemplete, 1);
                } else if (checkedId == R.id.rb_sangli) {
                    adapter.setData(sangLiTemplete, 2);
                } else if (checkedId == R.id.rb_zidingyi) {
                    // When the chosen group is empty only a toast appears; the adapter keeps its
                    // previous list and type code.
                    if (zidingyiTemplete.isEmpty()) {
                        showEmptyView();
                    } else {
                        adapter.setData(zidingyiTemplete, 3);
                    }

                } else {
                    // Any id not matched above selects the history group.
                    if (hosTemplete.isEmpty()) {
                        showEmptyView();
                    } else {
                        adapter.setData(hosTemplete, 4);
                    }
                }

                // Redraws after setData, and also on the empty path.
                adapter.notifyDataSetChanged();
            }
        });

    }

    private void showEmptyView() {
        Toast.makeText(this, "没有记录", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_templet;
    }

    @Subscribe
    public void onEventMainThread(RefreshViewEvent event) {
        finish();
    }


    @Override
    public void onClick(View v) {
        // The position comes from a tag stored on the clicked view under templeteDeleteId.
        int position = (Integer) v.getTag(R.id.templeteDeleteId);

        // Type 3 deletes from the custom group; every other type goes to the history branch.
        if (adapter.getType() == 3) {
            try {
                // Re-queries the table so the position maps to a row in the same order used to
                // build zidingyiTemplete; an out-of-range position does nothing.
                List<ConfigData> list = DBHelper.getHelper().getConfigDao().queryForAll();
                if (position >= 0 && position < list.size()) {
                    DBHelper.getHelper().getConfigDao().delete(list.get(position));
                    // Removing at the same index from the row list and the display list keeps both
                    // aligned with what the adapter shows.
                    configDataList.remove(position);
                    zidingyiTemplete.remove(position);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(this, getString(R.string.toast_delete_success), Toast.LENGTH_SHORT).show();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }

        } else {
            try {
                List<ConfigHosData> list = DBHelper.getHelper().getConfigHosDao().queryForAll();
                // history entries are displayed in reversed order
                Collections.reverse(list);
                if (position >= 0 && position < list.size()) {
                    DBHelper.getHelper().getConfigHosDao().delete(list.get(position));
                    configHosDataList.remove(position);
                    hosTemplete.remove(position);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(this, getString(R.string.toast_delete_success), Toast.LENGTH_SHORT).show();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

}
