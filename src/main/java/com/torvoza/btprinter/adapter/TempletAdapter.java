/*
 * Lists saved text templates or stored layout configurations, applies the tapped one to the shared
 * ViewConfigManager config, and then posts a RefreshViewEvent on the default EventBus. setData
 * supplies the display strings together with a type. For types 3 and 4, a tap rebuilds a whole
 * ViewConfig from the database row at the same position; for other types, a tap only replaces the
 * main text fields of the current config. A string holding "%%%" is treated as two parts, shown
 * with the up and below link labels. Delete taps go to the listener passed to the constructor,
 * which can read the row position from the icon's tag.
 */
package com.torvoza.btprinter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.database.ConfigData;
import com.torvoza.btprinter.database.ConfigHosData;
import com.torvoza.btprinter.database.DBHelper;
import com.torvoza.btprinter.model.ViewConfig;
import com.torvoza.btprinter.model.ViewConfigManager;
import com.torvoza.btprinter.model.event.RefreshViewEvent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TempletAdapter extends RecyclerView.Adapter<TempletAdapter.VH>{
    private List<String> datas;
    private Context context;

    /**
     * Set only through setData. Values 3 and 4 show the delete icon and turn on the
     * database-backed tap behaviour.
     */
    private int type;

    public int getType() {
        return type;
    }

    /**
     * One click handler shared by every row's delete icon.
     */
    private final View.OnClickListener listener;

    public TempletAdapter(Context context, View.OnClickListener listener) {
        datas = new ArrayList<>();
        this.context = context;
        this.listener = listener;
    }
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate( R.layout.item_templet, parent, false);
        return new VH(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        final String upLink = context.getString(R.string.up_link);
        String belowLink = context.getString(R.string.below_link);
        // For "A%%%B", the row shows the up label, a colon and A, then a line break, then the
        // below label, a colon and B.
        if(datas.get(position).contains("%%%")){
            holder.textTemplet.setText(upLink+"："+datas.get(position).split("%%%")[0]+"\n"+belowLink+"："+datas.get(position).split("%%%")[1]);
        }else{
            holder.textTemplet.setText(datas.get(position));
        }
        // Only database-backed rows can be deleted. For other types the icon is hidden and takes
        // no space.
        if(type ==3 || type == 4){
            holder.delete.setVisibility(View.VISIBLE);
        }else{
            holder.delete.setVisibility(View.GONE);
        }
        // The position is stored on the view so that the one shared listener can tell which row
        // was tapped.
        holder.delete.setTag(R.id.templeteDeleteId,position);
        holder.delete.setOnClickListener(listener);

        holder.layoutTemplet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is read when the row is tapped, not when it was bound, so it reflects the
                // latest setData call even if the row has not been rebound.
                if(type ==3 || type ==4){
                    if(type ==3 ){
                        try {
                            // On each tap, type 3 reloads every ConfigData row and uses query
                            // order, so position must match the order of the strings given to
                            // setData.
                            List<ConfigData> configDatas = DBHelper.getHelper().getConfigDao().queryForAll();
                            ConfigData configData = configDatas.get(position);
                            ViewConfig viewConfig = new ViewConfig();
                            viewConfig.mainText = configData.getMainText();
                            viewConfig.mainText_2 = configData.getMainText_2();
                            viewConfig.pagerWith = configData.getPagerWith();
                            viewConfig.pagerHeight = configData.getPagerHeight();
                            viewConfig.textH = configData.getTextH();
                            viewConfig.textWdigital = configData.getTextWdigital();
                            viewConfig.textW = configData.getTextW();
                            viewConfig.shangkong = configData.getShangkong();
                            viewConfig.xiakong = configData.getXiakong();
                            viewConfig.hengpian = configData.getHengpian();
                            viewConfig.shupian = configData.getShupian();
                            viewConfig.huabian = configData.getHuabian();
                            viewConfig.huabianMargin = configData.getHuabianMargin();
                            viewConfig.reverse = configData.isReverse();
                            viewConfig.cutline = configData.isCutline();
                            viewConfig.yanwei = configData.getYanwei();
                            // The new ViewConfig replaces the current one instead of changing it
                            // in place, so every copied field comes from the row.
                            ViewConfigManager.getInstance().setViewConfig(viewConfig);
                        } catch (SQLException throwables) {
                            // On a database error the config stays as it was, but the refresh
                            // event below is still posted.
                            throwables.printStackTrace();
                        }
                    }else{
                        try {
                            List<ConfigHosData> configDatas = DBHelper.getHelper().getConfigHosDao().queryForAll();
                            // Type 4 reverses the query order, so position 0 is the last row the
                            // query returns.
                            Collections.reverse(configDatas);
                            ConfigHosData configData = configDatas.get(position);
                            ViewConfig viewConfig = new ViewConfig();
                            viewConfig.mainText = configData.getMainText();
                            viewConfig.mainText_2 = configData.getMainText_2();
                            viewConfig.pagerWith = configData.getPagerWith();
                            viewConfig.pagerHeight = configData.getPagerHeight();
                            viewConfig.textH = configData.getTextH();
                            viewConfig.textWdigital = configData.getTextWdigital();
                            viewConfig.textW = configData.getTextW();
                            viewConfig.shangkong = configData.getShangkong();
                            viewConfig.xiakong = configData.getXiakong();
                            viewConfig.hengpian = configData.getHengpian();
                            viewConfig.shupian = configData.getShupian();
                            viewConfig.huabian = configData.getHuabian();
                            viewConfig.huabianMargin = configData.getHuabianMargin();
                            viewConfig.reverse = configData.isReverse();
                            viewConfig.cutline = configData.isCutline();
                            viewConfig.yanwei = configData.getYanwei();
                            ViewConfigManager.getInstance().setViewConfig(viewConfig);
                        } catch (SQLException throwables) {
                            throwables.printStackTrace();
                        }
                    }
                    EventBus.getDefault().post(new RefreshViewEvent());
                }else{
                    // Plain templates change only the two text fields of the existing config, and
                    // the other layout settings stay as they are.
                    if(datas.get(position).contains("%%%")){
                        ViewConfigManager.getInstance().getViewConfig().mainText = datas.get(position).split("%%%")[0];
                        ViewConfigManager.getInstance().getViewConfig().mainText_2 = datas.get(position).split("%%%")[1];
                    }else{
                        ViewConfigManager.getInstance().getViewConfig().mainText = datas.get(position);
                        // A template without the separator clears the second text, so an earlier
                        // two-part choice does not linger.
                        ViewConfigManager.getInstance().getViewConfig().mainText_2 = "";
                    }
                    EventBus.getDefault().post(new RefreshViewEvent());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
    /**
     * The list reference is replaced and no notification is sent, so the caller must refresh the
     * view after calling this.
     */
    public void setData(List<String> configDatas,int type){
        datas = configDatas;
        this.type = type;
    }
    public class VH extends RecyclerView.ViewHolder{
        @BindView(R.id.text_templet)
        TextView textTemplet;
        @BindView(R.id.delete)
        ImageView delete;
        @BindView(R.id.layout_templet)
        LinearLayout layoutTemplet;
        public VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
