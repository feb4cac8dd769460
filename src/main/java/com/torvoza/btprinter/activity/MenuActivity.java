/*
 * Shows the signed-in account and its score, sends the menu tiles to the editors and other
 * screens, and runs an in-app update. Editor tiles go through openEditor: the print permission is
 * checked with UserHandle, the print mode pref is written, and then the editor starts. The update
 * is two chained Retrofit downloads, the version JSON and then the apk. The apk is written to the
 * cache dir and handed to the package installer through a FileProvider uri. The header is redrawn
 * on view ready and on every RefreshUserInfoEvent.
 */
package com.torvoza.btprinter.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.activity.CardPrint.CardHomeActivity;
import com.torvoza.btprinter.api.Http;
import com.torvoza.btprinter.base.BaseActivity;
import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.model.UserHandle;
import com.torvoza.btprinter.model.bean.UserInfoBean;
import com.torvoza.btprinter.model.card.model.Constants;
import com.torvoza.btprinter.model.constant.PrintType;
import com.torvoza.btprinter.model.event.RefreshUserInfoEvent;
import com.torvoza.btprinter.utils.StringUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The hub after login. Views are bound by MenuActivity_ViewBinding, which routes every tile to
 * onClick.
 */
public class MenuActivity extends BaseActivity {

    /**
     * Read through UserAction.download. A .json URL goes out without the token.
     */
    private static final String VERSION_URL = "app/version.json";

    TextView accountTv;
    TextView scoreTv;
    /**
     * Also serves as the update status line: its text switches to checking or downloading while a
     * request runs, and back to check_update when each answer or failure arrives.
     */
    TextView btnCheckUpdate;

    /**
     * The version file: versionCode is compared with the installed one, url is the apk.
     */
    static class VersionInfo {
        /**
         * Compared with the installed PackageInfo.versionCode: with 12 installed, a file saying 12
         * gives latest_version and a file saying 13 starts downloadUpdate.
         */
        int versionCode;
        String versionName;
        String url;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_menu;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        showUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserInfo(RefreshUserInfoEvent event) {
        showUserInfo();
    }

    private void showUserInfo() {
        // Null until user info is loaded; until then the stored login account and a score of 0 are
        // shown.
        UserInfoBean info = UserHandle.getInstance().userInfo;
        boolean sub = StringUtils.ACCOUNT_TYPE_SUB.equals(BaseConfig.getSpString(BaseConfig.ACCOUNT_TYPE));
        // An empty userName falls back to the stored USER_ACCOUNT, just as a null info does.
        String account = info == null || StringUtils.isEmpty(info.userName) ? BaseConfig.getSpString(BaseConfig.USER_ACCOUNT) : info.userName;
        accountTv.setText(getString(sub ? R.string.sub_accout : R.string.main_account) + account);
        scoreTv.setText(getString(R.string.score) + (info == null ? 0 : info.score));
    }

    void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_1:
                // Bluetooth and Wi-Fi both open HomeActivity and differ only in the PrintType
                // checked and the mode written.
                openEditor(PrintType.BLUETOOTH, Constants.PRINT_MODE_BLE_CODE, HomeActivity.class);
                break;
            case R.id.menu_2:
                // Wi-Fi printing renders HomeActivity.pagerView.
                openEditor(PrintType.WIFI, Constants.PRINT_MODE_WIFI_WODAFENG, HomeActivity.class);
                break;
            case R.id.menu_3:
                // The card screen writes no print mode, so PRINT_MODE keeps whatever the last
                // editor tile stored.
                if (checkPermission(PrintType.CARD)) {
                    startActivity(new Intent(this, CardHomeActivity.class));
                }
                break;
            case R.id.menu_4:
                openEditor(PrintType.BLE_PIC, Constants.PRINT_MODE_BLE_PIC, NewBLPActivity.class);
                break;
            case R.id.MyPrintLL:
                startActivity(new Intent(this, MyPrintActivity.class));
                break;
            case R.id.MyOrderLL:
                startActivity(new Intent(this, MyOrderActivity.class));
                break;
            case R.id.SystemsettingsLL:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.template_shop:
                startActivity(new Intent(this, CloudTemplateActivity.class));
                break;
            case R.id.btn_check_update:
                checkUpdate();
                break;
        }
    }

    /**
     * print_mode is read by the editors and PrinterActivity when they are created.
     */
    private void openEditor(String printType, int printMode, Class<?> editor) {
        if (checkPermission(printType)) {
            // Written before startActivity so the new screen reads this tile's mode, not the
            // previous one's.
            BaseConfig.setSpInt(BaseConfig.PRINT_MODE, printMode);
            startActivity(new Intent(this, editor));
        }
    }

    private boolean checkPermission(String printType) {
        // A denied type shows one warning toast and opens nothing.
        if (!UserHandle.hasPermission(printType)) {
            showWarningToast(getString(R.string.toast_no_print_permission));
            return false;
        }
        return true;
    }

    private void checkUpdate() {
        btnCheckUpdate.setText(R.string.checking_update);
        // Retrofit on Android delivers both callbacks on the main thread, so they update the
        // button and show toasts directly.
        Http.getInstance().getUserAction().download(VERSION_URL).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                btnCheckUpdate.setText(R.string.check_update);
                try {
                    // A null body from an error status, or empty text, gives a null pointer, and
                    // bad JSON gives a parse error; both land in the catch and show update_failed.
                    VersionInfo version = new Gson().fromJson(response.body().string(), VersionInfo.class);
                    PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                    if (version.versionCode <= info.versionCode) {
                        showShortToast(getString(R.string.latest_version));
                    } else {
                        downloadUpdate(version.url);
                    }
                } catch (Exception e) {
                    showFailedToast(getString(R.string.update_failed));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                btnCheckUpdate.setText(R.string.check_update);
                showFailedToast(getString(R.string.update_failed));
            }
        });
    }

    private void downloadUpdate(String url) {
        btnCheckUpdate.setText(R.string.downloading_update);
        Http.getInstance().getUserAction().download(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                btnCheckUpdate.setText(R.string.check_update);
                // A fixed name, so each download overwrites the last apk instead of adding files
                // to the cache.
                File apk = new File(getCacheDir(), "update.apk");
                // Retrofit has buffered the whole body already, so this reads no network.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buf = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                } catch (Exception e) {
                    showFailedToast(getString(R.string.download_failed));
                    // Returning here keeps a partly written file from being offered to the
                    // installer.
                    return;
                }
                try {
                    // The authority has to match the FileProvider declared in the manifest;
                    // otherwise getUriForFile throws IllegalArgumentException and install_failed
                    // is shown.
                    Uri uri = FileProvider.getUriForFile(MenuActivity.this, "com.torvoza.btprinter.fileProvider", apk);
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(uri, "application/vnd.android.package-archive");
                    // The read grant lets the installer open the content uri, and NEW_TASK starts
                    // it as its own task.
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(install);
                } catch (Exception e) {
                    showFailedToast(getString(R.string.install_failed));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                btnCheckUpdate.setText(R.string.check_update);
                showFailedToast(getString(R.string.download_failed));
            }
        });
    }
}
