/*
 * Settings menu for the app. Most items open other screens. Some run actions here: adding a
 * machine code through a custom dialog with QR scanning, deleting the account, configuring a
 * printer's Wi-Fi through PrintManager, opening the box network page, and logging out by posting a
 * LogoutEvent. Sub-accounts do not see the sub-user and delete-account rows. HTTP calls use the
 * inherited progress dialog, and Wi-Fi configuration uses its own SweetAlertDialog. The
 * machineInput field links the add dialog's text field to the shared scan result callback.
 */
package com.torvoza.btprinter.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.api.BaseBean;
import com.torvoza.btprinter.api.Http;
import com.torvoza.btprinter.api.WrapperCallback;
import com.torvoza.btprinter.api.bean.AppRequestBody;
import com.torvoza.btprinter.activity.CardPrint.CardPrintersActivity;
import com.torvoza.btprinter.base.BaseActivity;
import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.model.CardPrinterManager;
import com.torvoza.btprinter.model.PrintManager;
import com.torvoza.btprinter.model.UserHandle;
import com.torvoza.btprinter.model.bean.MachineBean;
import com.torvoza.btprinter.model.event.LogoutEvent;
import com.torvoza.btprinter.utils.StatusBarUtil;
import com.torvoza.btprinter.utils.StringUtils;
import com.torvoza.btprinter.utils.ToastUtils;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.InputDialog;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.subuser)
    TextView subuserTv;
    @BindView(R.id.delete_divide)
    TextView deleteLine;
    @BindView(R.id.subuser_divide)
    TextView subuserLine;
    @BindView(R.id.deleteTv)
    TextView deleteTv;
    private final String helpUrl = "https://help.example/forum-1-1.htm?tagids=1";
    private final String aboutUrl = "https://help.example/thread-14.htm";
    /**
     * Empty until onViewReady fills them from string resources; the about and help items pass them
     * to WebActivity as page titles.
     */
    private String helpTitle = "", aboutTitle = "";


    private SweetAlertDialog sweetDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        setTitle(R.string.settings);

        // For accounts stored as sub type, the sub-user and delete-account rows are hidden
        // together with their dividers.
        if (BaseConfig.getSpString(BaseConfig.ACCOUNT_TYPE).equals(StringUtils.ACCOUNT_TYPE_SUB)) {
            subuserLine.setVisibility(View.GONE);
            subuserTv.setVisibility(View.GONE);
            deleteLine.setVisibility(View.GONE);
            deleteTv.setVisibility(View.GONE);
        }

        helpTitle = getString(R.string.help_group);
        aboutTitle = getString(R.string.about_us);

        // A separate progress dialog used only by the smart Wi-Fi flow; the HTTP calls use the
        // inherited dialog.
        sweetDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));


        // 获取版本信息
        try {
            // The version label comes from the installed package's versionName; if the lookup
            // fails, the error is only logged and the label keeps its layout text.
            PackageInfo packageInfo = getApplicationContext().getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            version.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 默认值设置
     */
    @OnClick(R.id.default_value)
    public void toDefaultValueSet() {
        startActivity(new Intent(this, SettingDefaultActivity.class));
    }

    @OnClick(R.id.print_cloud_box)
    public void boxManager(View view) {
        CardPrinterManager.getInstance().getAllCardPrinterCode();
        startActivity(new Intent(this, CardPrintersActivity.class));
    }


    /**
     * 添加机器码
     *
     * @param view
     */
    @OnClick(R.id.addMc)
    public void addMc(View view) {

        // The add button dismisses the dialog and calls the private addMc(String) overload, not
        // this click handler. The QR button routes the scan result into this dialog's field
        // through machineInput.
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_add_machinecode) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                EditText machineCode = v.findViewById(R.id.machine_code);
                TextView qrTv = v.findViewById(R.id.qr);
                TextView addButton = v.findViewById(R.id.add_btn);
                qrTv.setOnClickListener(v1 -> {
                    ScanOptions options = new ScanOptions();
                    options.setDesiredBarcodeFormats(ScanOptions.ALL_CODE_TYPES);
                    options.setPrompt(getString(R.string.scan_tip));
                    options.setCameraId(0);  // Use a specific camera of the device
                    options.setBeepEnabled(false);
                    options.setBarcodeImageEnabled(true);
                    barcodeLauncher.launch(options);
                    // Set after launch, but the scan result arrives later through the callback, so
                    // the field is in place by the time it is used.
                    machineInput = machineCode;
                });
                addButton.setOnClickListener(v12 -> {
                    String mc = machineCode.getText().toString();
                    // Only an empty code is rejected; any other text is sent as typed.
                    if (mc.length() > 0) {
                        dialog.dismiss();
                        addMc(mc);
                    } else {
                        showFailedToast(getString(R.string.machine_code_cannot_empty));
                    }
                });
            }
        }).setMaskColor(Color.parseColor("#4D000000"));
    }

    /**
     * Holds the field of the most recent add dialog whose QR button was pressed; barcodeLauncher
     * writes scan results into it.
     */
    private EditText machineInput;
    private final ActivityResultLauncher<ScanOptions> barcodeLauncher = registerForActivityResult(new ScanContract(),
            result -> {
                if (result.getContents() != null) {
                    Log.d(TAG, "onActivityResult: " + result.getContents());
                    // Uses the same prefix rule as registration: "HYPrint_MC,AB12" fills in
                    // "AB12", and other scans are ignored.
                    if (result.getContents().startsWith("HYPrint_MC,")) {
                        machineInput.setText(result.getContents().replace("HYPrint_MC,", ""));
                    }
                }
            });

    @OnClick(R.id.deleteTv)
    public void deleteAccount() {
        // After confirmation, a successful delete shows a toast and calls logout, which only posts
        // LogoutEvent(true); any further handling belongs to that event's subscribers.
        MessageDialog.show(R.string.tips, R.string.delete_account_tip, R.string.delete_account, R.string.cancle)
                .setOkButton((baseDialog, v) -> {
                    dialog.show();
                    Http.getInstance().getUserAction().deleteAccount().enqueue(new WrapperCallback<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean bean, Response response) {
                            showWarningToast(getString(R.string.toast_delect_accout_success));
                            logout();
                        }

                        @Override
                        public void onFailed(String message) {
                            dialog.dismiss();
                            showFailedToast(message);
                        }
                    });
                    return false;
                });
    }

    /**
     * 添加下级账号
     */
    @OnClick(R.id.subuser)
    public void toSubUser() {
        startActivity(new Intent(this, SubUserActivity.class));
    }

    /**
     * 修改密码
     */
    @OnClick(R.id.changePwd)
    public void toChangePwd() {
        startActivity(new Intent(this, ChangePwdActivity.class));
    }


    @OnClick(R.id.smart)
    public void smartNetwork() {
        String title = getString(R.string.wifi_pwd_input);
        // The dialog text includes the SSID that StatusBarUtil reports for the current Wi-Fi
        // network.
        String content = getString(R.string.current_wifi) + StatusBarUtil.getWIFISSID(getApplicationContext()) + "\n" + getString(R.string.wifi_set_tip);
        new InputDialog(title, content, getString(R.string.ok), getString(R.string.cancle), "")
                .setCancelable(true)
                .setOkButton((baseDialog, v, inputStr) -> {
                    // Input of 7 characters or fewer is rejected with the hint before any
                    // configuration starts; "abc12345", with 8 characters, is accepted.
                    if (inputStr.length() <= 7) {
                        showWarningToast(getString(R.string.wifi_set_tip));
                        return false;
                    }
                    sweetDialog.setTitle(getString(R.string.wifi_configing));
                    sweetDialog.show();
                    // Both callbacks close the progress dialog and report through ToastUtils; no
                    // result is stored here.
                    PrintManager.getInstance().connectSmartWifi(inputStr, new PrintManager.IConnectSmartWifi() {
                        @Override
                        public void success(String ip, int port) {
                            sweetDialog.dismiss();
                            ToastUtils.showSucessToast(getString(R.string.wifi_config_success));
                        }

                        @Override
                        public void failed() {
                            sweetDialog.dismiss();
                            ToastUtils.showFailedToast(getString(R.string.wifi_config_fail));
                        }
                    });
                    return false;
                })
                .show();
    }

    /**
     * 盒子网络配置
     */
    @OnClick(R.id.card_network_config)
    public void cardNetworkConfig() {
        String ssid = StatusBarUtil.getWIFISSID(this);
        // Putting the literal first means a null SSID takes the else branch, where string
        // concatenation shows it as "null".
        if ("Huayou_Box".equals(ssid)) {
            // 已连接
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("title", getString(R.string.setting_item_10));
            intent.putExtra("url", "http://192.168.188.188/wifi");
            startActivity(intent);
        } else {
            // 未连接
            MessageDialog.show(getString(R.string.current_wifi) + ssid, getString(R.string.card_network_config_tip), getString(R.string.card_network_config_btn))
                    .setOkButton((baseDialog, v) -> {
                        // Opens the system Wi-Fi settings so that the user can join the required
                        // network and then tap this item again.
                        startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                        return false;
                    });
        }
    }

    /**
     * 关于我们
     */
    @OnClick(R.id.about)
    public void toAboutHtml() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", aboutTitle);
        intent.putExtra("url", aboutUrl);
        startActivity(intent);
    }

    /**
     * 帮助中心
     */
    @OnClick(R.id.help)
    public void toHelpHtml() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", helpTitle);
        intent.putExtra("url", helpUrl);
        startActivity(intent);
    }

    /**
     * 退出登录
     */
    @OnClick(R.id.logout)
    public void logout() {
        // Logging out only posts the event; this screen does not close itself or clear anything.
        EventBus.getDefault().post(new LogoutEvent(true));
    }


    /**
     * Sends the machine code to the server. On success it shows the server's msg and asks
     * UserHandle to refresh user info. The returned MachineBean data is not read here.
     */
    private void addMc(String machineCode) {
        AppRequestBody.Machine machine = new AppRequestBody.Machine();
        machine.machineCode = machineCode;
        dialog.show();
        Http.getInstance().getUserAction().addMachine(machine).enqueue(new WrapperCallback<BaseBean<MachineBean>>() {
            @Override
            public void onSuccess(BaseBean<MachineBean> bean, Response response) {
                dialog.dismiss();
                showSuccessToast(bean.msg);
                UserHandle.getInstance().refreshUserInfo();
            }

            @Override
            public void onFailed(String message) {
                dialog.dismiss();
                showFailedToast(message);
            }
        });
    }
}
