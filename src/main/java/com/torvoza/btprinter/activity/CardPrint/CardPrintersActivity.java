/*
 * Shows the card printers held by CardPrinterManager and lets the user pick one: tapping an online
 * printer stores its index in the manager's selectIndex and closes the screen, while an offline
 * one only shows a toast and keeps the current selection. The list is redrawn whenever a
 * CardPrinterEvent arrives.
 */
package com.torvoza.btprinter.activity.CardPrint;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.adapter.MyPrinterAdapter;
import com.torvoza.btprinter.base.BaseActivity;
import com.torvoza.btprinter.model.CardPrinterManager;
import com.torvoza.btprinter.model.event.CardPrinterEvent;
import com.torvoza.btprinter.utils.ToastUtils;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.Subscribe;

public class CardPrintersActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.listMode)
    RecyclerView listMode;

    /**
     * The index from the adapter is used directly on printerInfoBeanList, so the adapter's row
     * positions must match that list's order.
     */
    private MyPrinterAdapter adapter = new MyPrinterAdapter(selectIndex -> {
        if (!CardPrinterManager.getInstance().printerInfoBeanList.get(selectIndex).isLive()) {
            ToastUtils.showToast("设备不在线");
            return;
        }

        // The choice is returned by writing to the singleton and finishing; no result intent is
        // set, so the caller reads selectIndex from CardPrinterManager.
        CardPrinterManager.getInstance().selectIndex = selectIndex;
        finish();
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_printers;
    }


    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        setTitle("打印机列表");
        listMode.setAdapter(adapter);
        listMode.setItemAnimator(null);
        listMode.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts 16dp below each row, converted to pixels with AutoSizeUtils.
                outRect.bottom = AutoSizeUtils.dp2px(getApplicationContext(), 16);
            }
        });
    }


    /**
     * The event carries no position, so all rows are rebound.
     */
    @Subscribe
    public void onEventMainThread(CardPrinterEvent event) {
        adapter.notifyDataSetChanged();
    }
}
