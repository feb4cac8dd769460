/*
 * Shows the user's saved card templates. Each row is a sliding-menu view with a title, size,
 * creation time, snapshot and an optional upload icon. openedMenus holds the rows whose menus are
 * open, and the menu callbacks close every other open menu when one starts to open or is touched.
 * Menu confirms and content taps go to the swipe listener as codes 1, 2 and 3 with the row
 * position, while the upload icon goes to the click listener.
 */
package com.torvoza.btprinter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvoza.btprinter.GlideApp;
import com.torvoza.btprinter.R;
import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.database.CardTemplateData;
import com.torvoza.btprinter.model.OnItemClickListener;
import com.torvoza.btprinter.model.listener.RecyclerViewSwipeListener;
import com.torvoza.btprinter.view.SlideMenuScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyCardAdapter extends RecyclerView.Adapter<MyCardAdapter.ViewHolder>{
    /**
     * Must be set through setList before the first layout, since getItemCount and onBindViewHolder
     * read it directly.
     */
    List<CardTemplateData> list;

    public List<CardTemplateData> getList() {
        return list;
    }

    /**
     * Rows whose menus have fully opened and not yet closed, shared by the listeners of all rows.
     */
    List<SlideMenuScrollView> openedMenus = new ArrayList<>();
    RecyclerViewSwipeListener swipeListener;

    public void setSwipeListener(RecyclerViewSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    OnItemClickListener clickListener;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    boolean canUpload = false;


    public void setCanUpload(boolean canUpload) {
        // Refreshes every row because the icon's visibility is applied only in onBindViewHolder.
        this.canUpload = canUpload;
        notifyDataSetChanged();
    }

    public void setList(List<CardTemplateData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CardTemplateData item = list.get(position);
        holder.title.setText(item.getTitle());
        holder.size.setText(String.format("%dmm x %dmm",item.getWidth(), item.getHeight()));
        holder.time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(item.getCreateTime()));
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift when
        // upload is toggled.
        holder.uploadIv.setVisibility(canUpload?View.VISIBLE:View.INVISIBLE);
        GlideApp.with(BaseConfig.context).load(item.getSnapshot()).into(holder.thumb);
        holder.scrollView.setOnMenuStateChangeListener(new SlideMenuScrollView.OnMenuStateChangeListener() {
            @Override
            public void onMenuClosed(SlideMenuScrollView scrollView) {
                openedMenus.remove(scrollView);
            }

            @Override
            public void onMenuFullyOpened(SlideMenuScrollView scrollView) {
                openedMenus.add(scrollView);
            }

            @Override
            public void onMenuAboutToOpen(SlideMenuScrollView scrollView) {
                // Iterates over a copy, then clears the list, so every open menu is scrolled back
                // to 0,0 before the new one opens.
                ArrayList<SlideMenuScrollView> arrayList = new ArrayList<SlideMenuScrollView>(openedMenus);
                for (SlideMenuScrollView menu : arrayList) {
                    menu.scrollWithAnimation(0, 0, 300);
                }
                openedMenus.clear();
            }

            @Override
            public void onActionDown(SlideMenuScrollView scrollView) {
                ArrayList<SlideMenuScrollView> arrayList = new ArrayList<SlideMenuScrollView>(openedMenus);
                for (SlideMenuScrollView menu : arrayList) {
                    // The touched row is left alone; every other open menu is scrolled shut and
                    // dropped from the list, which the copy makes safe to change during the loop.
                    if (menu != scrollView){
                        menu.scrollWithAnimation(0, 0, 300);
                        openedMenus.remove(menu);
                    }
                }
            }

            @Override
            public void onFirstMenuConfirm(SlideMenuScrollView scrollView) {
                // The menu is closed and removed from openedMenus before the listener runs, so the
                // list no longer holds this row.
                scrollView.scrollWithAnimation(0, 0, 300);
                openedMenus.remove(scrollView);
                // Code 1 marks the first menu action; position is the one captured when this row
                // was bound.
                if(swipeListener!=null)swipeListener.click(1,position);
            }

            @Override
            public void onSecondMenuConfirm(SlideMenuScrollView scrollView) {
                scrollView.scrollWithAnimation(0, 0, 300);
                openedMenus.remove(scrollView);
                if(swipeListener!=null)swipeListener.click(2,position);
            }

            @Override
            public void onContentClick(SlideMenuScrollView scrollView) {
                // Content taps leave the menu state untouched and report code 3.
                if(swipeListener!=null)swipeListener.click(3,position);
            }
        });

        holder.uploadIv.setOnClickListener(v -> {
            if (clickListener != null){
                // The upload icon passes the action name and the item itself, not the position.
                clickListener.moreClickAction("upload",item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.scroll_view)
        SlideMenuScrollView scrollView;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.thumb)
        AppCompatImageView thumb;
        @BindView(R.id.size)
        TextView size;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.menu_text)
        TextView menuText;
        @BindView(R.id.upload)
        ImageView uploadIv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
