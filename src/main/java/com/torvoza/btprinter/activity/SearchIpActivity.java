/*
 * Lists the IP addresses found by a UDP search run through the PrintManager singleton. The search
 * starts in onViewReady, and each listIp callback replaces the list and rebuilds the adapter on
 * the main thread. Tapping an entry posts a BlueConnectEvent with that address and closes the
 * screen. onDestroy stops the search.
 */
package com.torvoza.btprinter.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.base.BaseActivity;
import com.torvoza.btprinter.model.PrintManager;
import com.torvoza.btprinter.model.event.BlueConnectEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchIpActivity extends BaseActivity {


    @BindView(R.id.textView1)
    TextView textView1;
    @BindView(R.id.listView1)
    ListView listView1;

    private ArrayAdapter<String> adapter1;
    /**
     * Starts empty, so the list shows nothing until the first listIp callback arrives.
     */
    private List<String> ipList = new ArrayList<String>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_ip;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        setTitle(R.string.search_wifi_printer_title);

        adapter1 = new ArrayAdapter<String>(SearchIpActivity.this,
                android.R.layout.simple_list_item_1,
                ipList);
        listView1.setAdapter(adapter1);
        PrintManager.getInstance().sendUdp(new PrintManager.IUdpCallback() {
            @Override
            public void listIp(List<String> ipListStr) {
                // The list is replaced by reference, not merged, so each callback fully replaces
                // what is shown.
                ipList = ipListStr;
                // The ListView may only be changed on the main thread, so the new adapter is set
                // inside runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter1 = new ArrayAdapter<String>(SearchIpActivity.this,
                                android.R.layout.simple_list_item_1,
                                ipList);
                        listView1.setAdapter(adapter1);
                    }
                });

            }

            // Neither findSuccess nor failed is handled, so a failed search leaves the last list
            // on screen.
            @Override
            public void findSuccess(String ip, int port) {

            }

            @Override
            public void failed() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the UDP search so that listIp callbacks no longer arrive for this closed screen.
        PrintManager.getInstance().stopUdp();
    }


    @OnItemClick(R.id.listView1)
    public void listViewClick(int position) {
        // position indexes the adapter on screen; ipList may already hold the next
        // results.
        EventBus.getDefault().post(new BlueConnectEvent(adapter1.getItem(position)));
        finish();
    }
}
