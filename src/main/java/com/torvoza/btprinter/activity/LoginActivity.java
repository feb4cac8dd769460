/*
 * Drives the login screen: on first launch a non-cancelable consent dialog must be accepted before
 * third-party SDKs are initialised, otherwise they are initialised at once. The last account is
 * prefilled from preferences, and an eye button shown only while the password has focus switches
 * the password between masked and visible. A login click checks the fields and the agreement
 * checkbox, then login() picks the endpoint by account type, and the shared loginCallBack stores
 * the token and account and posts a LoginEvent. Links in the dialog and the two agreement labels
 * each open WebActivity with a title and url extra.
 */
package com.torvoza.btprinter.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvoza.btprinter.MainApplication;
import com.torvoza.btprinter.R;
import com.torvoza.btprinter.api.BaseBean;
import com.torvoza.btprinter.api.Http;
import com.torvoza.btprinter.api.WrapperCallback;
import com.torvoza.btprinter.api.bean.AppRequestBody;
import com.torvoza.btprinter.api.bean.TokenBean;
import com.torvoza.btprinter.base.BaseActivity;
import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.model.event.LoginEvent;
import com.torvoza.btprinter.utils.DimenUtils;
import com.torvoza.btprinter.utils.StatusBarUtil;
import com.torvoza.btprinter.utils.StringUtils;
import com.torvoza.btprinter.utils.uuid.DeviceUuidFactory;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    // This account always logs in with a fixed device uuid instead of the real one
    private static final String SPECIAL_ACCOUNT = "13800000000";
    private static final String FIXED_UUID = "e0d6ed2a-e249-318b-b16c-a9be7695b5dd";

    /**
     * Filled in by LoginActivity_ViewBinding; null before binding and again after unbind.
     */
    @BindView(R.id.account)
    EditText accountEt;
    @BindView(R.id.password)
    EditText passwordEt;
    @BindView(R.id.pwdEye)
    ImageButton eyeBtn;

    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.agreement)
    TextView agreement;
    @BindView(R.id.agreement2)
    TextView agreement2;
    @BindView(R.id.checkbox)
    CheckBox checkBox;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        setTitle(R.string.login);
        StatusBarUtil.setStatusTextColor(false, this);

        // The consent flag in preferences gates SDK start-up: until it is true this dialog appears
        // on every launch, and initThirdSdk runs only from its agree button.
        if (!BaseConfig.getSpBoolean(BaseConfig.AGREEMENT_IS_AGREE)) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_xieyi_yinsi_style, null);
            TextView contentView = view.findViewById(R.id.tv_content);
            String content = getString(R.string.agreement_content);
            SpannableString spannableString = new SpannableString(content);
            String underlineSpan = getString(R.string.agreement_upderline_span_1);
            // Each span text must occur inside the content string, or indexOf gives -1 and setSpan
            // throws; only the first occurrence is linked.
            spannableString.setSpan(new NoUnderLineSpan(getString(R.string.privacy_statement), "https://www.printvendor.example/download/14-cn.html"), content.indexOf(underlineSpan), content.indexOf(underlineSpan) + underlineSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            String underlineSpan2 = getString(R.string.agreement_upderline_span_2);
            spannableString.setSpan(new NoUnderLineSpan(getString(R.string.user_agreement), "https://www.printvendor.example/terms/33-cn.html"), content.indexOf(underlineSpan2), content.indexOf(underlineSpan2) + underlineSpan2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(spannableString);
            // LinkMovementMethod is what makes the spans' onClick fire on tap; without it the
            // links would only be drawn.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            // setCancelable(false) stops back presses and outside taps from closing it, so the
            // user must pick agree or cancel.
            final Dialog dialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .setCancelable(false)
                    .show();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // The division runs first on integers: a 1080-pixel-wide screen gives 1080 / 4 = 270,
            // times 3 = 810 pixels.
            params.width = DimenUtils.getScreenWidth() / 4 * 3;
            params.height = DimenUtils.getScreenHeight() / 2;
            dialog.getWindow().setAttributes(params);
            // A transparent window background means only the inflated layout is drawn.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            view.findViewById(R.id.tv_agree).setOnClickListener(v -> {
                dialog.dismiss();
                initThirdSdk();
                // The flag is saved only on agree, so cancelling leaves it false and the dialog
                // returns on the next launch.
                BaseConfig.setSpBoolean(BaseConfig.AGREEMENT_IS_AGREE, true);
            });
            view.findViewById(R.id.tv_cancle).setOnClickListener(v -> {
                dialog.dismiss();
                // Declining closes the login screen without starting the SDKs.
                finish();
            });
        } else {
            initThirdSdk();
        }

        String account = BaseConfig.getSpString(BaseConfig.LAST_LOGIN_ACCOUNT);
        // getSpString must return non-null here; an empty value leaves the field blank.
        if (!account.isEmpty()) {
            accountEt.setText(account);
            // Puts the cursor after the last character of the prefilled account.
            accountEt.setSelection(account.length());
        }
        // setFlags replaces every paint flag with underline alone, which is why anti-aliasing is
        // switched back on right after.
        agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreement.getPaint().setAntiAlias(true);
        agreement2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreement2.getPaint().setAntiAlias(true);

        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // focus changes.
        passwordEt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                eyeBtn.setVisibility(View.VISIBLE);
            } else {
                eyeBtn.setVisibility(View.INVISIBLE);
            }
        });
        eyeBtn.setOnClickListener(v -> {
            int inputType = passwordEt.getInputType();
            int selectionIndex = passwordEt.getSelectionStart();
            // Only the exact masked combination counts as hidden; any other input type is switched
            // to masked. The icon shows eye_close while the text is visible.
            if (passwordEt.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                eyeBtn.setImageResource(R.mipmap.eye_close);
            } else {
                passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                eyeBtn.setImageResource(R.mipmap.eye_open);
            }
            // setInputType can move the cursor, so the position read before the change is put
            // back.
            passwordEt.setSelection(selectionIndex);
        });
    }

    /**
     * Both consent paths in onViewReady end here.
     */
    public void initThirdSdk() {
        MainApplication.application.initThirdSdk();
    }

    @OnClick(R.id.forgot)
    public void forgotPwd() {
        startActivity(new Intent(this, ForgotActivity.class));
    }

    @OnClick(R.id.agreement)
    public void agreementClick() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", getString(R.string.user_agreement));
        intent.putExtra("url", "https://www.printvendor.example/terms/33-cn.html");
        startActivity(intent);
    }

    @OnClick(R.id.agreement2)
    public void agreement2Click() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", getString(R.string.privacy_statement));
        intent.putExtra("url", "https://www.printvendor.example/download/14-cn.html");
        startActivity(intent);
    }

    @OnClick(R.id.register)
    public void registerClick() {
        // Asks the server whether registration needs a machine code and stores the answer in the
        // static BaseConfig field before RegisterActivity opens; on failure only a toast appears
        // and no screen opens.
        Http.getInstance().getUserAction()
                .registerNeedMachineCode()
                .enqueue(new WrapperCallback<BaseBean<Boolean>>() {
                    @Override
                    public void onSuccess(BaseBean<Boolean> baseBean, Response response) {
                        BaseConfig.registerNeedMachineCode = baseBean.data;
                        startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                    }

                    @Override
                    public void onFailed(String message) {
                        showFailedToast(message);
                    }
                });
    }

    @OnClick(R.id.btn_login)
    public void btnLoginClick() {
        hideKeyboard();
        String account = accountEt.getText().toString();
        String password = passwordEt.getText().toString();

        // Blank fields are reported before the checkbox is looked at, so that warning comes first.
        if (account.equals("") || password.equals("")) {
            showWarningToast(getString(R.string.toast_information_no_complete));
            return;
        }

        if (!checkBox.isChecked()) {
            showWarningToast(getString(R.string.toast_agreement_no_agree));
        } else {
            login(account, password);
        }
    }

    /**
     * Routes by StringUtils.accountType: phone and email share the login endpoint, sub accounts
     * use loginSub, and any other type gets a warning with no request. The account type is saved
     * before the call, so it stays stored even if login fails. The dialog shown here is the
     * inherited field, not the consent dialog local to onViewReady, and loginCallBack dismisses
     * it.
     */
    private void login(String account, String password) {
        AppRequestBody.Login loginData = new AppRequestBody.Login();
        loginData.username = account;
        loginData.password = password;
        if (SPECIAL_ACCOUNT.equals(account)) {
            loginData.uuid = FIXED_UUID;
        } else {
            loginData.uuid = new DeviceUuidFactory(this).getUuid();
        }

        String type = StringUtils.accountType(account);
        if (type.equals(StringUtils.ACCOUNT_TYPE_PHONE)) {
            dialog.show();
            BaseConfig.setSpString(BaseConfig.ACCOUNT_TYPE, StringUtils.ACCOUNT_TYPE_PHONE);
            Http.getInstance().getUserAction().login(loginData).enqueue(loginCallBack);
        } else if (type.equals(StringUtils.ACCOUNT_TYPE_EMAIL)) {
            dialog.show();
            BaseConfig.setSpString(BaseConfig.ACCOUNT_TYPE, StringUtils.ACCOUNT_TYPE_EMAIL);
            Http.getInstance().getUserAction().login(loginData).enqueue(loginCallBack);
        } else if (type.equals(StringUtils.ACCOUNT_TYPE_SUB)) {
            dialog.show();
            BaseConfig.setSpString(BaseConfig.ACCOUNT_TYPE, StringUtils.ACCOUNT_TYPE_SUB);
            Http.getInstance().getUserAction().loginSub(loginData).enqueue(loginCallBack);
        } else {
            showWarningToast(getString(R.string.toast_account_not_valid));
        }
    }

    /**
     * One callback instance serves all three login routes.
     */
    private WrapperCallback<BaseBean<TokenBean>> loginCallBack = new WrapperCallback<BaseBean<TokenBean>>() {
        @Override
        public void onSuccess(BaseBean<TokenBean> baseBean, Response response) {
            dialog.dismiss();
            showSuccessToast(baseBean.msg);

            // baseBean.data must be non-null on success. The account saved is read from the field
            // when the response arrives, not taken from the request, so edits made in between are
            // what get stored.
            BaseConfig.setSpString(BaseConfig.USER_TOKEN, baseBean.data.token);
            String account = accountEt.getText().toString();
            BaseConfig.setSpString(BaseConfig.LAST_LOGIN_ACCOUNT, account);
            BaseConfig.setSpString(BaseConfig.USER_ACCOUNT, account);

            // The event carries no fields; the token and account are written to preferences before
            // posting, so handlers can read them.
            EventBus.getDefault().post(new LoginEvent());
        }

        @Override
        public void onFailed(String message) {
            dialog.dismiss();
            showFailedToast(message);
        }
    };

    /**
     * Draws the link underlined in a fixed blue and on tap opens WebActivity in the app with the
     * stored title and url, replacing URLSpan's default click handling.
     */
    public class NoUnderLineSpan extends URLSpan {

        private String title;
        private String url;

        public NoUnderLineSpan(String title, String url) {
            super(url);
            this.title = title;
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link colour and underline; the two calls after it keep the
            // underline and override the colour.
            super.updateDrawState(ds);
            ds.setUnderlineText(true);
            ds.setColor(Color.parseColor("#00B2EE"));
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(LoginActivity.this, WebActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }
}
