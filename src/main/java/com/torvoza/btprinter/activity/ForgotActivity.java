/*
 * Resets a forgotten password in two steps. The get-code button sends an SMS request for the
 * entered phone number. The register button then sends the number, the new password and the
 * received code. A successful SMS request starts a 60-second TimerCount that keeps the get-code
 * view unclickable and shows the seconds left. Both requests show BaseActivity's progress dialog
 * and dismiss it in either callback, and a successful reset closes the screen two seconds later.
 */
package com.torvoza.btprinter.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.api.BaseBean;
import com.torvoza.btprinter.api.Http;
import com.torvoza.btprinter.api.WrapperCallback;
import com.torvoza.btprinter.api.bean.AppRequestBody;
import com.torvoza.btprinter.base.BaseActivity;

import retrofit2.Response;

public class ForgotActivity extends BaseActivity {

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
    /**
     * Created once in onViewReady and started only after the server accepts an SMS request, so a
     * failed request leaves the button usable.
     */
    private TimerCount timer;

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        setTitle(R.string.forgot_password);
        // Runs for 60000 ms with a tick about every 1000 ms, counting the label down from about 60
        // to 0.
        timer = new TimerCount(60000, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot;
    }

    class TimerCount extends CountDownTimer {

        public TimerCount(long millisInFuture, long countDownInterval){
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is reset on every tick, so the view stays locked for the whole
            // countdown. The label uses whole seconds: 42,500 ms left shows 42.
            registerGetCodeTv.setClickable(false);
            registerGetCodeTv.setText(millisUntilFinished / 1000 + "s重新获取");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the label is restored and taps can request a new code.
            registerGetCodeTv.setText("获取验证码");
            registerGetCodeTv.setClickable(true);
        }
    }

    @OnClick(R.id.register_get_code)
    public void getCode() {
        // An empty phone field stops here with a warning, before any request or dialog.
        if (accountEt.getText().toString().equals("")){
            showWarningToast(getString(R.string.input_phone_hint));
            return;
        }
        String account = accountEt.getText().toString();
        if (account.equals("")){
            showWarningToast(getString(R.string.input_phone_hint));
            return;
        }

        AppRequestBody.SendSms sendSms = new AppRequestBody.SendSms();
        sendSms.phone = account;
        sendSms.type = "2";
        dialog.show();
        Http.getInstance().getUserAction().sms(sendSms)
                .enqueue(new WrapperCallback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data, Response response) {
                        // The countdown starts only after the server accepts the request.
                        timer.start();
                        dialog.dismiss();
                        showSuccessToast(data.msg);
                    }

                    @Override
                    public void onFailed(String msg) {
                        dialog.dismiss();
                        showFailedToast(msg);
                    }
                });
    }

    @OnClick(R.id.btn_register)
    public void resetPwd(){
        String account = accountEt.getText().toString();
        String password = passwordEt.getText().toString();
        String rePassword = rePasswordEt.getText().toString();
        String code = codeEt.getText().toString();
        // All four fields must be filled before the passwords are compared. Either failure warns
        // and sends nothing.
        if (account.equals("") || password.equals("") || rePassword.equals("") || code.equals("")){
            showWarningToast(getString(R.string.toast_information_no_complete));
            return;
        }
        if (!password.equals(rePassword)){
            showWarningToast(getString(R.string.toast_repwd_error));
            return;
        }
        dialog.show();
        AppRequestBody.Forgot forgot = new AppRequestBody.Forgot();
        // The phone number is sent as username, together with the new password and the SMS code.
        forgot.username = account;
        forgot.password = password;
        forgot.code = code;
        Http.getInstance().getUserAction().forgotPassword(forgot).enqueue(new WrapperCallback<BaseBean>(){
            @Override
            public void onSuccess(BaseBean data, Response response) {
                dialog.dismiss();
                showSuccessToast(data.msg);
                // The 2000 ms delay lets the success toast show before the screen closes.
                new Handler().postDelayed(() -> finish(), 2000);
            }

            @Override
            public void onFailed(String msg) {
                dialog.dismiss();
                showFailedToast(msg);
            }
        });
    }
}
