/*
 * Registration screen: it collects a phone number, a password entered twice, an SMS code and, when
 * configured, a machine code, then sends a register request and closes on success. Getting a code
 * sends an SMS request. Only when that request succeeds does TimerCount start its 60-second
 * countdown, which locks the get-code label and shows the seconds left. When
 * BaseConfig.registerNeedMachineCode is false, onViewReady hides the machine-code row and its help
 * link, and registerClick then skips the machine-code check. A QR scan can fill the machine-code
 * field when the scanned text starts with the expected prefix.
 */
package com.torvoza.btprinter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.api.BaseBean;
import com.torvoza.btprinter.api.Http;
import com.torvoza.btprinter.api.WrapperCallback;
import com.torvoza.btprinter.api.bean.AppRequestBody;
import com.torvoza.btprinter.base.BaseActivity;
import com.torvoza.btprinter.base.BaseConfig;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.kongzue.dialogx.DialogX;
import com.kongzue.dialogx.dialogs.MessageDialog;

import retrofit2.Response;

public class RegisterActivity extends BaseActivity {

    /**
     * The binder in RegisterActivity_ViewBinding assigns these fields from the layout ids, so they
     * must not be private.
     */
    @BindView(R.id.account)
    EditText accountEt;
    @BindView(R.id.password)
    EditText passwordEt;
    @BindView(R.id.re_password)
    EditText rePasswordEt;
    @BindView(R.id.code)
    EditText codeEt;
    @BindView(R.id.register_get_code)
    TextView registerGetCodeTv;
    @BindView(R.id.tips)
    TextView tipsTv;
    @BindView(R.id.machine_code)
    EditText machineCodeEt;
    @BindView(R.id.machine_code_layout)
    View machineCodeLayout;
    /**
     * Created in onViewReady and cancelled in onDestroy, so it is never null between those two
     * calls.
     */
    private TimerCount timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        setTitle(R.string.register);
        // 60000 ms in steps of 1000 ms means the label updates about once a second, showing 60, 59
        // and so on down to 1.
        timer = new TimerCount(60000, 1000);

        // registerClick checks the layout's visibility, not this flag, so hiding the layout here
        // is what makes the machine code optional.
        if (!BaseConfig.registerNeedMachineCode) {
            machineCodeLayout.setVisibility(View.GONE);
            tipsTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // A countdown still running would keep ticking on this closed screen's views.
        timer.cancel();
        super.onDestroy();
    }

    @OnClick(R.id.register_get_code)
    public void codeClick() {
        String phone = accountEt.getText().toString();
        // getCode repeats this empty check with a different message, but a blank phone is stopped
        // here first, so this warning is the one users see.
        if (phone.equals("")) {
            // 未输入手机号
            showWarningToast("请输入手机号");
            return;
        }
        getCode();
    }

    @OnClick(R.id.btn_register)
    public void registerClick() {
        hideKeyboard();
        String phone = accountEt.getText().toString();
        String pwd = passwordEt.getText().toString();
        String rePwd = rePasswordEt.getText().toString();
        String code = codeEt.getText().toString();
        String machineCode = machineCodeEt.getText().toString();

        // Fields are compared as raw text, so input made only of spaces passes this check.
        if (phone.equals("") || pwd.equals("") || rePwd.equals("") || code.equals("")) {
            showWarningToast(getString(R.string.toast_information_no_complete));
            return;
        }

        if (machineCodeLayout.getVisibility() == View.VISIBLE && machineCode.equals("")) {
            showWarningToast(getString(R.string.toast_information_no_complete));
            return;
        }

        // Only equality is checked; no length or format rule is applied to the password here.
        if (!pwd.equals(rePwd)) {
            showWarningToast(getString(R.string.toast_repwd_error));
            return;
        }
        DialogX.init(this);
        // The request is sent only from this dialog's OK button, using the values read above;
        // editing the form while the dialog is open does not change what gets sent.
        MessageDialog.show(R.string.tips, R.string.register_cpmplete_tips_content, R.string.ok, R.string.cancle)
                .setOkButton((baseDialog, v) -> {
                    resigter(phone, pwd, machineCode, code);
                    return false;
                });
    }

    @OnClick(R.id.tips)
    public void tipsClick() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", getString(R.string.help));
        intent.putExtra("url", "https://help.example/thread-10.htm");
        startActivity(intent);
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started.
     */
    private final ActivityResultLauncher<ScanOptions> barcodeLauncher = registerForActivityResult(new ScanContract(),
            result -> {
                // A null result means no code was read, for example when the scan was cancelled.
                if (result.getContents() != null) {
                    Log.d(TAG, "onActivityResult: " + result.getContents());
                    // Only text with this prefix is used, and replace removes every occurrence of
                    // it: "HYPrint_MC,AB12" fills in "AB12". Any other scan is ignored.
                    if (result.getContents().startsWith("HYPrint_MC,")) {
                        machineCodeEt.setText(result.getContents().replace("HYPrint_MC,", ""));
                    }
                }
            });

    @OnClick(R.id.qr)
    public void qrClick() {
        ScanOptions options = new ScanOptions();
        options.setDesiredBarcodeFormats(ScanOptions.ALL_CODE_TYPES);
        options.setPrompt(getString(R.string.scan_tip));
        options.setCameraId(0);  // Use a specific camera of the device
        options.setBeepEnabled(false);
        options.setBarcodeImageEnabled(true);
        barcodeLauncher.launch(options);
    }


    /**
     * Shows the progress dialog and sends the values captured at click time. On success it shows
     * the server's msg and closes the screen. On failure the screen stays open, keeping the form
     * as it was.
     */
    private void resigter(String phone, String pwd, String machineCode, String code) {
        dialog.show();
        AppRequestBody.Register register = new AppRequestBody.Register();
        register.username = phone;
        register.password = pwd;
        register.machineCode = machineCode;
        register.code = code;
        Http.getInstance().getUserAction().register(register).enqueue(new WrapperCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean, Response response) {
                dialog.dismiss();
                showSuccessToast(bean.msg);
                RegisterActivity.this.finish();
            }

            @Override
            public void onFailed(String message) {
                dialog.dismiss();
                showFailedToast(message);
            }
        });
    }

    private void getCode() {
        String phone = accountEt.getText().toString();
        if (phone.equals("")) {
            showWarningToast(getString(R.string.toast_input_phone_empty));
            return;
        }
        AppRequestBody.SendSms sendSms = new AppRequestBody.SendSms();
        sendSms.phone = phone;
        sendSms.type = "1";

        dialog.show();
        Http.getInstance().getUserAction().sms(sendSms).enqueue(new WrapperCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean, Response response) {
                // The timer starts only after a successful send, so after a failed request the
                // label stays clickable and the user can retry.
                timer.start();
                dialog.dismiss();
                showSuccessToast(bean.msg);
            }

            @Override
            public void onFailed(String message) {
                dialog.dismiss();
                showFailedToast(message);
            }
        });
    }

    /**
     * Declared as an inner class so that it can reach the activity's registerGetCodeTv and
     * getString.
     */
    class TimerCount extends CountDownTimer {
        public TimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            registerGetCodeTv.setText(R.string.get_code);
            // Making the label clickable again is the only point where a new code can be requested
            // after a successful send.
            registerGetCodeTv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is turned off on every tick, so the label stays locked for the whole
            // countdown.
            registerGetCodeTv.setClickable(false);
            // Integer division gives whole seconds: with 45300 ms left, the label shows 45.
            String format = String.format(getString(R.string.re_get_code), millisUntilFinished / 1000);
            registerGetCodeTv.setText(format);
        }
    }
}
