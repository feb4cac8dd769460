/*
 * Manages sub-user accounts. Opening the screen sets up the list and pull-to-refresh, loads a page
 * of sub-users and shows a tip dialog. The right title button opens a form that checks the input
 * and then sends a create request; on success the list is refreshed. recyclerView, refreshLayout,
 * dialog, page and size are not declared here, so they come from BaseActivity.
 */
package com.torvoza.btprinter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.adapter.SubUserAdapter;
import com.torvoza.btprinter.api.BaseBean;
import com.torvoza.btprinter.api.Http;
import com.torvoza.btprinter.api.TableBaseBean;
import com.torvoza.btprinter.api.WrapperCallback;
import com.torvoza.btprinter.api.bean.AppRequestBody;
import com.torvoza.btprinter.base.BaseActivity;
import com.torvoza.btprinter.model.bean.SubUserBean;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import retrofit2.Response;

public class SubUserActivity extends BaseActivity {
    private SubUserAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sub_user;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        setTitle(R.string.subuser_manager);
        setRightText(R.string.subuser_navigation_right);

        // The adapter must be attached before initData runs, because the request callback writes
        // its rows into it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SubUserAdapter(this);
        recyclerView.setAdapter(adapter);

        initRefreshLayout();

        // The request is only queued here, so the loading dialog shown on the next line appears
        // before any reply comes back.
        initData();
        dialog.show();

        // Returning false from the OK handler lets the dialog close normally; returning true would
        // keep it open.
        MessageDialog.show(getString(R.string.tips), getString(R.string.subuser_tips), getString(R.string.ok))
                .setOkButton((baseDialog, v) -> false);
    }

    @Override
    protected void initData() {
        // Loads the current page using the inherited page and size. On success, the total is
        // passed on to the refresh state and the rows are handed to the adapter along with the
        // page number. On failure, a total of 0 is passed.
        Http.getInstance().getUserAction().getSubuserList(page, size).enqueue(new WrapperCallback<TableBaseBean<SubUserBean>>() {
            @Override
            public void onSuccess(TableBaseBean<SubUserBean> data, Response response) {
                updateRefreshState(refreshLayout, true, data.total);
                adapter.setDatas(data.rows, page);
            }

            @Override
            public void onFailed(String msg) {
                updateRefreshState(refreshLayout, false, 0);
                showFailedToast(msg);
            }
        });
    }

    @Override
    protected void rightBtnClick() {
        // Inside onBind, the name dialog refers to the CustomDialog parameter, not the activity's
        // loading dialog, so dismiss below closes only this form.
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_sub_user) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView add = v.findViewById(R.id.add);
                add.setOnClickListener(view -> {
                    hideKeyboard();
                    EditText account = v.findViewById(R.id.account);
                    EditText password = v.findViewById(R.id.password);
                    EditText password_again = v.findViewById(R.id.re_password);

                    String username = account.getText().toString();
                    String pwd = password.getText().toString();
                    String rePwd = password_again.getText().toString();

                    // All three fields must be filled in. A blank field stops the request before
                    // the password check runs.
                    if (username.equals("") || pwd.equals("") || rePwd.equals("")){
                        showWarningToast("请输入完整信息");
                        return;
                    }

                    if (!pwd.equals(rePwd)){
                        showWarningToast("两次密码输入不一致");
                        return;
                    }

                    // The request starts before the form closes. Its result is shown later through
                    // the loading dialog and a toast.
                    addSubuser(username, pwd);
                    dialog.dismiss();
                });
            }
        });
    }

    private void addSubuser(String username, String password){
        // Shows the loading dialog, which both callbacks dismiss, so it closes whether the request
        // succeeds or fails.
        dialog.show();
        AppRequestBody.SubUser su = new AppRequestBody.SubUser();
        su.password = password;
        su.username = username;

        Http.getInstance().getUserAction().addSubuser(su).enqueue(new WrapperCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data, Response response) {
                dialog.dismiss();
                showSuccessToast(data.msg);
                // Starts a pull-to-refresh so that the new account appears in the list.
                refreshLayout.autoRefresh();
            }

            @Override
            public void onFailed(String msg) {
                dialog.dismiss();
                showFailedToast(msg);
            }
        });
    }
}
