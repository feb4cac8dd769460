/*
 * Lets the user choose a Bluetooth printer from two lists, paired devices and found devices, both
 * copied from PrintManager. A tap on a row passes the list number and the row position to
 * PrintManager.connectBt. A scan event rebuilds both lists. A connection event closes the screen
 * once PrintManager reports a connection.
 */
package com.torvoza.btprinter.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.base.BaseActivity;
import com.torvoza.btprinter.model.BTDevice;
import com.torvoza.btprinter.model.PrintManager;
import com.torvoza.btprinter.model.event.BlueConnectEvent;
import com.torvoza.btprinter.model.event.BlueScanEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class PrintListActivity extends BaseActivity {
    private String mac = "";
    @BindView(R.id.listView1)
    public ListView lv1;
    @BindView(R.id.listView2)
    public ListView lv2;
    @BindView(R.id.ll1)
    public LinearLayout ll1;

    private ArrayAdapter<String> adapter1, adapter2;
    /**
     * These lists back the adapters directly. They are cleared and refilled in place, never
     * replaced, so the adapters keep seeing them.
     */
    private ArrayList<String> deviceList_bonded = new ArrayList<>();
    private ArrayList<String> deviceList_found = new ArrayList<>();

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Keeps the screen awake while this activity's window is shown, so the display does not
        // turn off during scanning or connecting.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        lv1.setOnItemClickListener((parent, view, pos, id) -> {
            // A row whose text equals the no-paired-device string is not a device. Tapping it
            // shows a hint to search instead of calling connectBt.
            if (((TextView) view).getText().toString().equals(getString(R.string.no_paired_ble_dev))) {
                showShortToast(getString(R.string.toast_please_search_ble_device));
            } else {
                // The position indexes PrintManager's bonded list, which works because
                // updateDeviceListData copies that list in the same order.
                PrintManager.getInstance().connectBt(1, pos);
            }
        });

        lv2.setOnItemClickListener((parent, view, pos, id) -> {
            // A 2 selects the found list. The position matches deviceList_found because it is
            // copied in order.
            PrintManager.getInstance().connectBt(2, pos);
        });

        adapter1 = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, deviceList_bonded);
        adapter2 = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, deviceList_found);
        lv1.setAdapter(adapter1);
        lv2.setAdapter(adapter2);
        // PrintManager's lists are refreshed before they are copied, so the first display reflects
        // the current state.
        PrintManager.getInstance().refreshBluetoothList();
        updateDeviceListData();
    }

    private void updateDeviceListData() {
        PrintManager manager = PrintManager.getInstance();

        deviceList_bonded.clear();
        for (BTDevice e : manager.deviceList_bonded) {
            // Each row shows the name, then the address on a second line. Both lists use the same
            // format.
            deviceList_bonded.add(e.name + "\n" + e.address);
        }

        deviceList_found.clear();
        for (BTDevice e : manager.deviceList_found) {
            deviceList_found.add(e.name + "\n" + e.address);
        }

        // Both adapters are notified after both lists are rebuilt, so the rows redraw from the new
        // contents.
        adapter1.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_scan)
    public void btnScanClick() {
        // Only reveals ll1. No scan is started from this method.
        ll1.setVisibility(android.view.View.VISIBLE);
    }

    @Subscribe
    public void onEventMainThread(BlueScanEvent event) {
        // Rebuilds both lists from PrintManager whenever a scan event arrives. The event's own
        // fields are not read.
        updateDeviceListData();
    }

    @Subscribe
    public void blueConnectChange(BlueConnectEvent event) {
        // Reads PrintManager's static flag, not the event. A disconnect event leaves this screen
        // open.
        if (PrintManager.isConnect) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_print_list;
    }
}
