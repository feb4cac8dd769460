/*
 * Runs the print screen that turns the current label design into a printer job. In Wi-Fi mode the
 * job is a rendered bitmap sent over a network connection; in the two Bluetooth modes it is either
 * a text instruction string or a bitmap handed to PrintManager. onViewReady seeds three steppers
 * from Global fields or default preferences, shapes the layout for the mode, then registerListener
 * wires every control. Stepper changes are written into Global and, outside Wi-Fi mode, announced
 * with RefreshViewEvent so the design screen can rebuild its job. The start button leads to
 * printWifi and printByWifi on a worker thread, or to btPrint or btPrintPic; jobs are reported
 * through uploadPrintInfo, and the Bluetooth text and picture jobs also store a history row via
 * saveHos. The isSend and isShow flags are shared between the start handler and the asynchronous
 * Wi-Fi connect callbacks.
 */
package com.torvoza.btprinter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.api.BaseBean;
import com.torvoza.btprinter.api.Http;
import com.torvoza.btprinter.api.WrapperCallback;
import com.torvoza.btprinter.api.bean.AppRequestBody;
import com.torvoza.btprinter.base.BaseActivity;
import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.database.ConfigHosData;
import com.torvoza.btprinter.database.DBHelper;
import com.torvoza.btprinter.model.BitmapBinder;
import com.torvoza.btprinter.model.Global;
import com.torvoza.btprinter.model.PrintManager;
import com.torvoza.btprinter.model.PrintModel;
import com.torvoza.btprinter.model.TextModel;
import com.torvoza.btprinter.model.ViewConfig;
import com.torvoza.btprinter.model.ViewConfigManager;
import com.torvoza.btprinter.model.bean.MachineBean;
import com.torvoza.btprinter.model.card.model.Constants;
import com.torvoza.btprinter.model.constant.PrintType;
import com.torvoza.btprinter.model.event.BlueConnectEvent;
import com.torvoza.btprinter.model.event.RefreshViewEvent;
import com.torvoza.btprinter.utils.PicFromPrintUtils;
import com.torvoza.btprinter.utils.ToastUtils;
import com.torvoza.btprinter.view.AmountView;
import com.torvoza.btprinter.view.AmountViewFloat;

import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Views come from activity_printer through ButterKnife bindings; whether the screen behaves as
 * Wi-Fi or Bluetooth is fixed when the instance is created.
 */
public class PrinterActivity extends BaseActivity {
    @BindView(R.id.amount_nongdu)
    AmountView amountNongdu;

    @BindView(R.id.amount_sudu)
    AmountViewFloat amountSudu;

    @BindView(R.id.amount_fenshu)
    AmountView amountFenshu;

    @BindView(R.id.start)
    Button start;

    @BindView(R.id.empty)
    Button empty;

    @BindView(R.id.status)
    TextView status;

    @BindView(R.id.blue_right)
    ImageView blueRight;

    @BindView(R.id.auto)
    SwitchCompat auto;

    @BindView(R.id.search_ip)
    TextView searchIp;

    @BindView(R.id.smart)
    TextView smart;

    @BindView(R.id.ip)
    TextView ip;

    @BindView(R.id.port)
    TextView port;

    @BindView(R.id.layout_blue)
    LinearLayout layoutBlue;

    @BindView(R.id.layout_auto)
    LinearLayout layoutAuto;

    @BindView(R.id.layout_ip_port)
    LinearLayout layoutIpPort;

    @BindView(R.id.layout_ip)
    LinearLayout layoutIp;

    @BindView(R.id.layout_port)
    LinearLayout layoutPort;

    @BindView(R.id.layout_smart)
    LinearLayout layoutSmart;

    /**
     * Holds the UTF-8 bytes of the text instruction built by btPrint, assigned just before they
     * are written.
     */
    byte[] datas = null;
    private SweetAlertDialog dialog;
    private SweetAlertDialog failDialog;
    /**
     * Read once at construction from BaseConfig, so a mode changed elsewhere takes effect only
     * when this screen is created again; isWifi and every mode branch compare against this copy.
     */
    private int printMode = BaseConfig.getSpInt(BaseConfig.PRINT_MODE);
    /**
     * Set true by printByWifi once data has been sent; both connect callbacks return early while
     * it is true, so a second success (logged as a reconnect) neither resends the job nor raises a
     * failure dialog. The start button clears it for each new job.
     */
    private boolean isSend = false;
    /**
     * Latches after the first failure callback of a printWifi call, so repeated failures show at
     * most one error dialog; printWifi resets it at the start of each attempt.
     */
    private boolean isShow = false;
    /**
     * Address chosen by the search, stored as "host:port"; printWifi and the status text split it
     * on ':' and use parts 0 and 1, so the port part must parse as an int.
     */
    private String selectIp;
    int position = 0;
    // 位图数据
    private BitmapBinder bitmapBinder;

    byte[] finalDatas;

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        setTitle(R.string.printer_list);

        //分数
        amountFenshu.setMinValue(1);
        // The copy count lives in Global.fenshu, so the last count chosen survives reopening this
        // screen within the same process.
        amountFenshu.setCurrentValue(Global.fenshu);

        //速度
        amountSudu.setMinValue(1.5f);
        // Global.speedPosition is filled on each start click, so the speed last used for a job
        // wins over the stored preference; the preference is read only before the first job.
        if (null != Global.speedPosition) {
            amountSudu.setCurrentValue(Float.parseFloat(Global.speedPosition));
        } else {
            // With minimum 1.5, step 0.5 and maximum 5, the stepper moves through 1.5, 2.0, up to
            // 5.0.
            float value = PreferenceManager.getDefaultSharedPreferences(this).getFloat("dayinsudu", 1.5f);   //默认1.5
            amountSudu.setCurrentValue(value);
        }

        amountSudu.setDetalValue(0.5f);
        amountSudu.setMaxValue(5f);
        //加载本地打印浓度
        if (isWifi()) {
            // Wi-Fi mode hides the Bluetooth row and the blank-feed button and shows the auto row
            // instead.
            blueRight.setVisibility(View.GONE);
            setTitle(R.string.wifi_print_title);
            layoutBlue.setVisibility(View.GONE);
            empty.setVisibility(View.GONE);
            // Wi-Fi density runs 10 to 100 in steps of 10, and the stored preference is scaled by
            // ten: a stored 5 becomes 50. Global.densityPosition is not scaled because it is saved
            // from the stepper itself.
            amountNongdu.setMinValue(10);
            if (null != Global.densityPosition) {
                amountNongdu.setCurrentValue(Integer.parseInt(Global.densityPosition));
            } else {
                int value = PreferenceManager.getDefaultSharedPreferences(this).getInt("dayinnongdu", 5);
                amountNongdu.setCurrentValue(value * 10);
            }
            amountNongdu.setMaxValue(100);
            amountNongdu.setDetalValue(10);

            layoutSmart.setVisibility(View.GONE);
            layoutAuto.setVisibility(View.VISIBLE);
            // auto_ip defaults to true; when set, a searched address is used and the search button
            // is shown, otherwise the manual IP and port rows are shown.
            if (PreferenceManager.getDefaultSharedPreferences(PrinterActivity.this).getBoolean("auto_ip", true)) {
                layoutIpPort.setVisibility(View.GONE);
                searchIp.setVisibility(View.VISIBLE);
            } else {
                layoutIpPort.setVisibility(View.VISIBLE);
                searchIp.setVisibility(View.GONE);
            }
            auto.setChecked(PreferenceManager.getDefaultSharedPreferences(PrinterActivity.this).getBoolean("auto_ip", true));
        } else {
            blueRight.setVisibility(View.VISIBLE);
            if (printMode == Constants.PRINT_MODE_BLE_PIC) {
                setTitle(R.string.ble_pic_print_title);
            } else if (printMode == Constants.PRINT_MODE_BLE_CODE) {
                setTitle(R.string.ble_print_title);
            }
            layoutBlue.setVisibility(View.VISIBLE);
            empty.setVisibility(View.VISIBLE);
            // Bluetooth density runs 1 to 15 and uses the stored preference unscaled, default 5;
            // no step size is set here.
            amountNongdu.setMinValue(1);
            if (null != Global.densityPosition) {
                amountNongdu.setCurrentValue(Integer.parseInt(Global.densityPosition));
            } else {
                int value = PreferenceManager.getDefaultSharedPreferences(this).getInt("dayinnongdu", 5);
                amountNongdu.setCurrentValue(value);
            }
            amountNongdu.setMaxValue(15);
            // Until a stepper is touched, the seeded values are what a job sends; the editor
            // rebuilds its TSPL job with them.
            Global.speed = String.valueOf(amountSudu.getCurrentValue());
            Global.density = String.valueOf(amountNongdu.getCurrentValue());
            EventBus.getDefault().post(new RefreshViewEvent());
            layoutSmart.setVisibility(View.GONE);
            layoutAuto.setVisibility(View.GONE);
            layoutIpPort.setVisibility(View.GONE);
            searchIp.setVisibility(View.GONE);
        }
        // IP and port are filled in every mode from preferences, falling back to the ViewConfig
        // defaults; onResume reloads them after the edit screen returns.
        ip.setText(PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getString("IP", ViewConfigManager.getInstance().getViewConfig().IP));
        port.setText(PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getInt("PORT", ViewConfigManager.getInstance().getViewConfig().PORT) + "");
        // One progress dialog is reused across the Wi-Fi job stages; its title changes per stage
        // and it is dismissed on a missing address, on failure, or by any BlueConnectEvent.
        dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));

        // An empty value means no search result has been stored yet, which printWifi treats as an
        // error in auto mode.
        selectIp = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getString("search_ip", "");
        registerListener();
    }

    private boolean isWifi() {
        return printMode == Constants.PRINT_MODE_WIFI_WODAFENG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_printer;
    }

    protected void registerListener() {
        // The choice is saved before it is read back below; apply updates the in-memory
        // preferences at once, so the read sees the new value.
        auto.setOnCheckedChangeListener((compoundButton, checked) -> {
            PreferenceManager.getDefaultSharedPreferences(PrinterActivity.this).edit().putBoolean("auto_ip", checked).apply();
            if (checked) {
                layoutIpPort.setVisibility(View.GONE);
                searchIp.setVisibility(View.VISIBLE);
            } else {
                layoutIpPort.setVisibility(View.VISIBLE);
                searchIp.setVisibility(View.GONE);
            }
            if (!PreferenceManager.getDefaultSharedPreferences(PrinterActivity.this).getBoolean("auto_ip", true)) {
                status.setText(PreferenceManager.getDefaultSharedPreferences(PrinterActivity.this).getString("IP", ViewConfigManager.getInstance().getViewConfig().IP) + ":" + PreferenceManager.getDefaultSharedPreferences(PrinterActivity.this).getInt("PORT", ViewConfigManager.getInstance().getViewConfig().PORT));
            } else {
                // In auto mode the status shows the last searched address, or a fixed placeholder
                // text when none is stored.
                status.setText(PreferenceManager.getDefaultSharedPreferences(PrinterActivity.this).getString("search_ip", "未连接"));
            }
        });
        // A searched address reaches this screen as the ip of a BlueConnectEvent, which
        // onEventMainThread stores in selectIp and under search_ip.
        searchIp.setOnClickListener(v -> {
            Intent intent = new Intent(PrinterActivity.this, SearchIpActivity.class);
            startActivity(intent);
        });
        // The edit screen receives the preference key, value type and limits; IP is a string with
        // both limits 0, while PORT below is an int limited to 0..99999.
        layoutIp.setOnClickListener(v -> {
            Intent intent = new Intent(PrinterActivity.this, SettingDefaultValueActivity.class);
            intent.putExtra("limit_1", 0);
            intent.putExtra("limit_2", 0);
            intent.putExtra("value", ip.getText().toString());
            intent.putExtra("title", getString(R.string.ip));
            intent.putExtra("key", "IP");
            intent.putExtra("type", "string");
            intent.putExtra("danwei", "");
            startActivity(intent);
        });
        layoutPort.setOnClickListener(v -> {
            Intent intent = new Intent(PrinterActivity.this, SettingDefaultValueActivity.class);
            intent.putExtra("limit_1", 0);
            intent.putExtra("limit_2", 99999);
            intent.putExtra("value", port.getText().toString());
            intent.putExtra("title", getString(R.string.port));
            intent.putExtra("key", "PORT");
            intent.putExtra("type", "int");
            intent.putExtra("danwei", "");
            startActivity(intent);
        });
        // Each stepper updates its Global field at once; the event carries Global.calculateType,
        // and in Wi-Fi mode no event is posted since that job is rendered from
        // HomeActivity.pagerView instead.
        amountNongdu.setOnChangeListener(value -> {
            Global.density = String.valueOf(value);
            RefreshViewEvent event = new RefreshViewEvent();
            event.type = Global.calculateType;
            if (!isWifi())
                EventBus.getDefault().post(event);
        });
        amountSudu.setOnChangeListener((float value) -> {
            Global.speed = String.valueOf(value);
            RefreshViewEvent event = new RefreshViewEvent();
            event.type = Global.calculateType;
            if (!isWifi())
                EventBus.getDefault().post(event);
        });
        amountFenshu.setOnChangeListener(value -> {
            Global.fenshu = value;
            RefreshViewEvent event = new RefreshViewEvent();
            event.type = Global.calculateType;
            if (!isWifi())
                EventBus.getDefault().post(event);
        });

        // Tapping the status opens the Bluetooth printer list; in Wi-Fi mode the tap does nothing.
        status.setOnClickListener(v -> {
            if (!isWifi())
                startActivity(new Intent(PrinterActivity.this, PrintListActivity.class));
        });

        start.setOnClickListener(v -> {
            // Clearing isSend lets the connect callbacks of this new job send again.
            isSend = false;
            // Saving the stepper values into the Position fields is what lets onViewReady restore
            // them the next time the screen opens.
            Global.speedPosition = String.valueOf(amountSudu.getCurrentValue());
            Global.densityPosition = String.valueOf(amountNongdu.getCurrentValue());
            Global.fenshu = amountFenshu.getCurrentValue();
            if (isWifi()) {
                dialog.setTitle(R.string.toast_wifi_creating_data);
                dialog.show();
                // A ribbon count of 1 sends one compressed image; any other count splits the view
                // into two halves.
                if (ViewConfigManager.getInstance().getViewConfig().getRibbonNum() == 1) {
                    // Rendering and byte conversion run on a new thread, so printWifi starts there
                    // and reaches views only through runOnUiThread.
                    new Thread(() -> {
                        Bitmap bitmap = PicFromPrintUtils.getViewBitmap(HomeActivity.pagerView);
                        bitmap = PicFromPrintUtils.compressPic(bitmap, false);
                        byte[] data = PicFromPrintUtils.draw2PxPoint(bitmap);
                        Log.e("wifi_print", "bytes size:" + data.length + "last:" + data[data.length - 1]);
                        printWifi(data);
                    }).start();
                } else {
                    new Thread(() -> {
                        Bitmap bitmap = PicFromPrintUtils.getViewBitmap(HomeActivity.pagerView);
                        ArrayList<Bitmap> devidePictures = new ArrayList<>();
                        // Integer halving drops an odd last column: a view 801 pixels wide gives
                        // two 400-pixel slices covering columns 0 to 799.
                        int width = bitmap.getWidth() / 2;
                        for (int i = 0; i < 2; i++) {
                            Bitmap b = Bitmap.createBitmap(bitmap, i * width, 0, width, bitmap.getHeight());
                            devidePictures.add(b);
                        }
                        // Only the left half is rotated by 180 degrees; both halves are compressed
                        // with the flag true and combined into one byte array by draw2PxPoint2.
                        Bitmap bitmap1 = PicFromPrintUtils.adjustPhotoRotation(devidePictures.get(0), 180);
                        bitmap1 = PicFromPrintUtils.compressPic(bitmap1, true);
                        Bitmap bitmap2 = devidePictures.get(1);
                        bitmap2 = PicFromPrintUtils.compressPic(bitmap2, true);
                        byte[] data = PicFromPrintUtils.draw2PxPoint2(bitmap1, bitmap2);
                        Log.e("wifi_print", "bytes size:" + data.length + "last:" + data[data.length - 1]);
                        printWifi(data);
                    }).start();
                }
            } else {
                // Bluetooth jobs need an open connection; PRINT_MODE_BLE_PIC takes the bitmap
                // path, PRINT_MODE_BLE_CODE the text path, and any other mode does nothing.
                if (PrintManager.isConnect) {
                    // 1. 处理位图打印
                    if (printMode == Constants.PRINT_MODE_BLE_PIC) {
                        btPrintPic();
                    } else {
                        // 2. 处理普通文本打印
                        if (printMode == Constants.PRINT_MODE_BLE_CODE) {
                            btPrint();
                        }
                    }
                } else {
                    Toast.makeText(PrinterActivity.this, getString(R.string.toast_printer_not_connect), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The blank-feed button also needs an open Bluetooth connection.
        empty.setOnClickListener(v -> {
            if (PrintManager.isConnect) {
                printEmpty();
            } else {
                Toast.makeText(PrinterActivity.this, getString(R.string.toast_printer_not_connect), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Connects and, on the first success, sends data; it runs on the worker thread started by the
     * start button. Manual mode uses the ip and port views, auto mode uses selectIp; each branch
     * checks its address first and dismisses the progress dialog when it is missing.
     */
    private void printWifi(byte[] data) {
        isShow = false;
        if (!PreferenceManager.getDefaultSharedPreferences(PrinterActivity.this).getBoolean("auto_ip", true)) {
            // Only emptiness is checked; the port text is parsed with Integer.parseInt in several
            // places below, so non-numeric text throws there.
            if (TextUtils.isEmpty(ip.getText().toString()) || TextUtils.isEmpty(port.getText().toString())) {
                runOnUiThread(() -> {
                    dialog.dismiss();
                    showWarningToast(getString(R.string.toast_wifi_set_error));
                });
                return;
            }
            runOnUiThread(() -> dialog.setTitle(R.string.toast_printer_connecting));
            PrintManager.getInstance().connectWifi(new PrintManager.IConnectWifi() {
                @Override
                public void connectSuccess() {
                    // Once the job has been sent, a further success is only logged.
                    if (isSend) {
                        Log.e("wifi_print", "重连了");
                        return;
                    }
                    runOnUiThread(() -> {
                        status.setText(getString(R.string.wifi_connect_success) + "：" + ip.getText().toString() + ":" + Integer.parseInt(port.getText().toString()));
                        status.setTextColor(Color.BLUE);
                        dialog.setTitle(R.string.toast_wifi_connect_success);
                    });
                    printByWifi(data);
                }

                @Override
                public void failed(String msg) {
                    if (isSend) {
                        return;
                    }
                    // isShow is set after the check whether or not a dialog was posted, so later
                    // failures of the same attempt stay silent.
                    if (!isShow) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();

                                failDialog = new SweetAlertDialog(PrinterActivity.this, SweetAlertDialog.ERROR_TYPE);
                                failDialog.setTitle(R.string.toast_wifi_connect_fail);
                                failDialog.setContentText(msg + "");
                                failDialog.show();
                                status.setText(getString(R.string.wifi_connect_fail) + "：" + ip.getText().toString() + ":" + Integer.parseInt(port.getText().toString()));
                                status.setTextColor(Color.RED);
                            }
                        });
                    }
                    isShow = true;
                }
            }, ip.getText().toString(), Integer.parseInt(port.getText().toString()));
            // The yellow connecting status is posted after connectWifi returns.
            runOnUiThread(() -> {
                status.setText(getString(R.string.wifi_connecting) + "：" + ip.getText().toString() + ":" + Integer.parseInt(port.getText().toString()));
                status.setTextColor(Color.YELLOW);
            });
        } else {
            // A stored value such as host:9100 splits into host and port 9100.
            if (TextUtils.isEmpty(selectIp)) {
                runOnUiThread(() -> {
                    dialog.dismiss();
                    showFailedDiaLog(getString(R.string.toast_wifi_need_search));
                });
                return;
            }
            runOnUiThread(() -> dialog.setTitle(R.string.toast_printer_connecting));
            PrintManager.getInstance().connectWifi(new PrintManager.IConnectWifi() {
                @Override
                public void connectSuccess() {
                    if (isSend) {
                        Log.e("wifi_print", "重连了");
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.setTitle(R.string.wifi_connect_success);
                            status.setText(getString(R.string.wifi_connect_success) + "：" + selectIp.split(":")[0] + ":" + selectIp.split(":")[1]);
                            status.setTextColor(Color.BLUE);
                        }
                    });
                    printByWifi(data);
                }

                @Override
                public void failed(String msg) {
                    if (isSend) {
                        return;
                    }
                    if (!isShow) {
                        runOnUiThread(() -> {
                            dialog.dismiss();
                            failDialog = new SweetAlertDialog(PrinterActivity.this, SweetAlertDialog.ERROR_TYPE);
                            failDialog.setTitle(R.string.toast_wifi_connect_fail);
                            failDialog.setContentText(msg + "");
                            failDialog.show();
                            status.setText(getString(R.string.wifi_connect_fail) + "：" + selectIp.split(":")[0] + ":" + selectIp.split(":")[1]);
                            status.setTextColor(Color.RED);
                        });
                    }
                    isShow = true;
                }
            }, selectIp.split(":")[0], Integer.parseInt(selectIp.split(":")[1]));
            runOnUiThread(() -> {
                status.setText(getString(R.string.wifi_connecting) + "：" + selectIp.split(":")[0] + ":" + selectIp.split(":")[1]);
                status.setTextColor(Color.YELLOW);
            });
        }
    }

    private void printByWifi(byte[] data) {
        // isSend is set before sending so that connect callbacks arriving afterwards are ignored;
        // the report is queued as soon as sendMessage returns, without waiting for the printer.
        isSend = true;
        PrintManager.getInstance().sendMessage(data);
        // 打印任务已提交，上报记录
        uploadPrintInfo(PrintType.WIFI);
    }

    /**
     * Builds a job that clears the buffer, sets direction, speed, density, a fixed 70 mm by 30 mm
     * size with zero gap, and prints one copy with nothing drawn, so the printer feeds a blank
     * label. Speed and density come as text from Global, e.g. speed 2.0 gives the line "SPEED
     * 2.0".
     */
    private void printEmpty() {
        String speedCmd = "SPEED " + Global.speed + "\r\n";
        String desityCmd = "DENSITY " + Global.density + "\r\n";
        String size = "SIZE 70 mm,30 mm" + "\r\n";
        String gap = "GAP 0,0" + "\r\n";
        byte[] data = new byte[0];
        int copy = 1;
        String cmd = "CLS\r\nDIRECTION 1,0\r\n" +
                speedCmd +
                desityCmd +
                size +
                gap +
                "CODEPAGE UTF-8\r\n"
                + "CLS\r\n"
                + "PRINT " + copy + "\r\n";
        // If encoding fails, data stays an empty array and that empty array is still written.
        try {
            data = cmd.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Sent straight to Bluetooth; no history row or report is made for a blank feed.
        PrintManager.getInstance().btWriteData(data);
    }

    /**
     * Copies the current layout fields of ViewConfig into a new ConfigHosData and inserts it, so
     * each Bluetooth job adds one history row even when the design repeats.
     */
    private void saveHos() {
        ViewConfig viewConfig = ViewConfigManager.getInstance().getViewConfig();
        ConfigHosData configHosData = new ConfigHosData();
        configHosData.setMainText(viewConfig.mainText);
        // The second text is copied only when non-empty, leaving the row's default for single
        // designs.
        if (!TextUtils.isEmpty(viewConfig.mainText_2)) {
            configHosData.setMainText_2(viewConfig.mainText_2);
        }
        configHosData.setPagerWith(viewConfig.pagerWith);
        configHosData.setPagerHeight(viewConfig.pagerHeight);
        configHosData.setTextH(viewConfig.textH);
        configHosData.setTextWdigital(viewConfig.textWdigital);
        configHosData.setTextW(viewConfig.textW);
        configHosData.setShangkong(viewConfig.shangkong);
        configHosData.setXiakong(viewConfig.xiakong);
        configHosData.setHengpian(viewConfig.hengpian);
        configHosData.setShupian(viewConfig.shupian);
        configHosData.setHuabian(viewConfig.huabian);
        configHosData.setHuabianMargin(viewConfig.huabianMargin);
        configHosData.setReverse(viewConfig.reverse);
        configHosData.setCutline(viewConfig.cutline);
        configHosData.setYanwei(viewConfig.yanwei);
        // A database error is only printed, so the print continues without a history row.
        try {
            DBHelper.getHelper().getConfigHosDao().create(configHosData);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs again on return from the edit or search screens, refreshing the status and, in Wi-Fi
     * mode, reloading the IP and port text.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isWifi()) {
            if (!PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getBoolean("auto_ip", true)) {
                status.setText(PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getString("IP", ViewConfigManager.getInstance().getViewConfig().IP) + ":" + PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getInt("PORT", ViewConfigManager.getInstance().getViewConfig().PORT));
            } else {
                status.setText(PreferenceManager.getDefaultSharedPreferences(PrinterActivity.this).getString("search_ip", "未连接"));
            }
            ip.setText(PreferenceManager.getDefaultSharedPreferences(PrinterActivity.this).getString("IP", ViewConfigManager.getInstance().getViewConfig().IP));
            port.setText(PreferenceManager.getDefaultSharedPreferences(PrinterActivity.this).getInt("PORT", ViewConfigManager.getInstance().getViewConfig().PORT) + "");
        } else {
            // The Bluetooth status reflects PrintManager.isConnect at the moment of resuming.
            if (PrintManager.isConnect) {
                status.setText(R.string.printer_connected);
                status.setTextColor(getResources().getColor(R.color.main_blue_color));
            } else {
                status.setText(R.string.printer_disconnect);
                status.setTextColor(getResources().getColor(R.color.red));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BlueConnectEvent event) {
        // Every event closes the progress dialog, in either mode.
        dialog.dismiss();
        if (isWifi()) {
            // An event with an empty ip leaves the current address and status unchanged.
            if (!TextUtils.isEmpty(event.ip)) {
                status.setText(event.ip);
                selectIp = event.ip;
                PreferenceManager.getDefaultSharedPreferences(PrinterActivity.this).edit().putString("search_ip", event.ip).apply();
            }
        } else {
            // In Bluetooth mode the event is only a trigger; the status is recomputed from
            // PrintManager.isConnect.
            if (PrintManager.isConnect) {
                status.setText(R.string.printer_connected);
                status.setTextColor(getResources().getColor(R.color.main_blue_color));
            } else {
                status.setText(R.string.printer_disconnect);
                status.setTextColor(getResources().getColor(R.color.red));
            }
        }
    }

    /**
     * 蓝牙打印文本
     */
    private void btPrint() {
        // The instruction comes from the intent extra printInstruction, then from
        // PrintModel.dataStr, and finally is generated from the current ViewConfig; the first
        // non-empty source wins.
        String printInstruction = getIntent().getStringExtra("printInstruction");
        if (TextUtils.isEmpty(printInstruction)) {
            printInstruction = PrintModel.dataStr;
        }

        // 兜底：如果外部没有传入打印指令，则由当前视图配置实时生成一份
        if (TextUtils.isEmpty(printInstruction)) {
            Log.d("PrinterActivity", "打印指令为空，重新生成...");
            ViewConfig vc = ViewConfigManager.getInstance().getViewConfig();
            // 重新生成
            TextModel textModel = new TextModel(vc);
            // When TextModel built a second part, that part's string is sent; otherwise its own
            // single string is used.
            if (textModel.textModel_2 != null) {
                // 双联
                printInstruction = textModel.textModel_2.getPrintStr();
            } else {
                // 单联
                printInstruction = textModel.getPrintStr();
            }
            // Caching the generated string lets a later click skip regeneration.
            PrintModel.dataStr = printInstruction;
        }

        if (TextUtils.isEmpty(printInstruction)) {
            Toast.makeText(this, R.string.toast_print_data_error, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            datas = printInstruction.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "打印指令编码失败", Toast.LENGTH_SHORT).show();
            return; // 关键点：不要继续走到发送步骤
        }

        // History and report are recorded before btWriteData is called.
        saveHos();
        uploadPrintInfo(PrintType.BLUETOOTH);
        Log.e("PrinterActivity", "开始打印，指令长度: " + datas.length);
        ToastUtils.showSucessToast(getString(R.string.start_print));
        PrintManager.getInstance().btWriteData(datas);
        // Leaving the screen right after the write means each click sends one job and returns to
        // the previous screen.
        onBackPressed();
    }

    /**
     * Prints the bitmap passed in the intent as a Binder under "bitmap"; the binder is cached in
     * bitmapBinder, so later clicks reuse it instead of reading the extras again.
     */
    private void btPrintPic() {
        // 1. 从 Intent 中获取 Binder
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bitmapBinder == null) {
            bitmapBinder = (BitmapBinder) bundle.getBinder("bitmap");
        }

        if (bitmapBinder != null) {
            Bitmap bitmap = bitmapBinder.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {

                // 2. 深拷贝一份图片进行打印，原图保留用于显示
                Bitmap printBitmap = bitmap.copy(bitmap.getConfig(), true);

                // 3. 获取参数
                int density = Integer.parseInt(Global.density);
                // Global.speed holds the stepper value as text, e.g. "2.5", set on each change or
                // seeded in onViewReady.
                float speed = Float.parseFloat(Global.speed);
                // Speeds above 3 are capped only for this job: 4.5 is sent as 3.0 with a notice,
                // while the stepper and Global.speed keep 4.5.
                if (speed > 3) {
                    Toast.makeText(PrinterActivity.this, "速度已自动调整为最高值3.0", Toast.LENGTH_SHORT).show();
                    speed = 3.0f;
                }

                // 4. 执行打印 (使用拷贝出来的图片)
                PrintManager.getInstance().printPic(printBitmap, density, speed);

                // 记录打印历史
                saveHos();
                uploadPrintInfo(PrintType.BLE_PIC);

                ToastUtils.showSucessToast(getString(R.string.start_print));
                onBackPressed();
            } else {
                Toast.makeText(this, "图片无效或已被释放，请重新选择", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "未找到可打印的图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 打印任务提交后上报打印记录（非阻塞）
     *
     * @param printerType 打印方式：1(蓝牙文本)、2(wifi打印)、5(蓝牙图片)
     */
    private void uploadPrintInfo(String printerType) {
        // The report is built at call time from Global.fenshu and the current ViewConfig, so it
        // describes whatever design is active when the job is submitted.
        AppRequestBody.PrintHistory print = new AppRequestBody.PrintHistory();
        print.printerType = printerType;
        // 数量使用全局变量
        print.num = String.valueOf(Global.fenshu);
        // 内容：双联时把两段拼起来
        if (TextUtils.isEmpty(ViewConfigManager.getInstance().getViewConfig().mainText_2)) {
            print.content = ViewConfigManager.getInstance().getViewConfig().mainText;
            print.length = String.valueOf(ViewConfigManager.getInstance().getViewConfig().pagerHeight);
        } else {
            print.content = "上联：" + ViewConfigManager.getInstance().getViewConfig().mainText + "\n" + "下联：" + ViewConfigManager.getInstance().getViewConfig().mainText_2;
            // Two parts count twice the page height: a pagerHeight of 80 reports a length of 160,
            // and the content joins both texts with labels.
            print.length = String.valueOf(ViewConfigManager.getInstance().getViewConfig().pagerHeight * 2);
        }
        // The request is queued and both outcomes are ignored, so a failed report never blocks or
        // undoes the print.
        Http.getInstance().getUserAction().addPrintHistroy(print).enqueue(new WrapperCallback<BaseBean<MachineBean>>() {
            @Override
            public void onSuccess(BaseBean<MachineBean> data, Response response) {
                // 上报成功，不做额外提示
            }

            @Override
            public void onFailed(String message) {
                // 上报失败，忽略
            }
        });
    }
}
