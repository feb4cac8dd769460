/*
 * Lets the user change their password. The confirm button reads three fields and checks them
 * locally. Only then does it send the old and new password through Http's user action.
 * BaseActivity's progress dialog is shown before the request and dismissed in both callback
 * branches. On success the server's message is toasted and the screen closes two seconds later.
 */
package com.torvoza.btprinter.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.api.BaseBean;
import com.torvoza.btprinter.api.Http;
import com.torvoza.btprinter.api.WrapperCallback;
import com.torvoza.btprinter.api.bean.AppRequestBody;
import com.torvoza.btprinter.base.BaseActivity;

import retrofit2.Response;

public class ChangePwdActivity extends BaseActivity {

    @BindView(R.id.org_password)
    EditText orgPasswordEt;
    @BindView(R.id.password)
    EditText passwordEt;
    @BindView(R.id.re_password)
    EditText rePasswordEt;

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        setTitle(R.string.change_pwd);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    /**
     * Bound to btn_confirm by ChangePwdActivity_ViewBinding, which routes clicks through a
     * debouncing listener. The keyboard is hidden before any toast appears.
     */
    @OnClick(R.id.btn_confirm)
    public void resetPwd(){
        hideKeyboard();
        String orgPassword = orgPasswordEt.getText().toString();
        String password = passwordEt.getText().toString();
        String rePassword = rePasswordEt.getText().toString();
        // The empty checks come before the match check, so a form with any blank field always gets
        // the incomplete-information warning rather than the mismatch one. In neither case is a
        // request sent.
        if (orgPassword.equals("") || password.equals("") || rePassword.equals("")){
            showWarningToast(getString(R.string.toast_information_no_complete));
            return;
        }
        if (!password.equals(rePassword)){
            showWarningToast(getString(R.string.toast_repwd_error));
            return;
        }
        // The dialog is shown only after validation passes, so a rejected form never leaves it
        // open.
        dialog.show();
        AppRequestBody.ChangePassword changePassword = new AppRequestBody.ChangePassword();
        changePassword.orgPassword = orgPassword;
        changePassword.newPassword = password;
        Http.getInstance().getUserAction().changePassword(changePassword).enqueue(new WrapperCallback<BaseBean>(){
            @Override
            public void onSuccess(BaseBean data, Response response) {
                dialog.dismiss();
                showSuccessToast(data.msg);
                // The 2000 ms delay leaves the success toast visible for a moment before finish()
                // closes the activity.
                new Handler().postDelayed(() -> finish(), 2000);
            }

            @Override
            public void onFailed(String msg) {
                dialog.dismiss();
                // On failure the screen stays open with the fields intact, so the user can retry.
                showFailedToast(msg);
            }
        });
    }
}
