/*
 * Base for the app's screens. onCreate inflates the subclass layout, binds views with ButterKnife,
 * registers with EventBus, makes the status bar translucent and creates a shared progress dialog.
 * It then looks up optional navigation, list and refresh views by id before calling onViewReady.
 * Any of those views may be absent, so each use is null-checked. Login and logout events restart
 * the app at the menu or login screen. Paging state in page and size is shared by
 * initRefreshLayout, initData overrides and updateRefreshState.
 */
package com.torvoza.btprinter.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.activity.LoginActivity;
import com.torvoza.btprinter.activity.MenuActivity;
import com.torvoza.btprinter.model.UserHandle;
import com.torvoza.btprinter.model.event.LoginEvent;
import com.torvoza.btprinter.model.event.LogoutEvent;
import com.torvoza.btprinter.utils.ProgressDialogHandle;
import com.torvoza.btprinter.utils.StatusBarUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shashank.sony.fancytoastlib.FancyToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity {

    protected String TAG = getClass().getName();
    /**
     * Paging state: page is 1-based and size is the number of items per page; updateRefreshState
     * uses both to decide whether more pages remain.
     */
    protected int page = 1,size = 10;

    protected abstract int getLayoutId();

    protected abstract void onViewReady(Bundle savedInstanceState);

    /**
     * Created in onCreate and dismissed in onDestroy and updateRefreshState; it is null until
     * onCreate runs.
     */
    protected Dialog dialog;

    protected ImageView navLeftIv;
    protected View nav;
    protected TextView navTitleTv, navRightTv;
    protected SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;

    /**
     * Sets the nav bar's right text and hides the view when the text is null or empty; INVISIBLE
     * keeps its layout space, so the title does not shift.
     */
    protected void setRightText(CharSequence text) {
        if (navRightTv != null) {
            navRightTv.setText(text);
            if (TextUtils.isEmpty(text)) {
                navRightTv.setVisibility(View.INVISIBLE);
            } else {
                navRightTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Resolves the resource first and then checks the resulting text, so a resource holding an
     * empty string also hides the view.
     */
    protected void setRightText(int textRes) {
        if (navRightTv != null) {
            navRightTv.setText(textRes);
            if (TextUtils.isEmpty(navRightTv.getText())) {
                navRightTv.setVisibility(View.INVISIBLE);
            } else {
                navRightTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hook for clicks on the nav bar's right text, wired in onCreate; it does nothing unless
     * overridden.
     */
    protected void rightBtnClick() {

    }

    /**
     * Both setTitle overloads keep the custom nav title in step with the activity title when the
     * layout has one.
     */
    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (navTitleTv != null) {
            navTitleTv.setText(titleId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (navTitleTv != null) {
            navTitleTv.setText(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and the findViewById calls below, or they
        // find nothing.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; while alive, every BaseActivity receives
        // LoginEvent and LogoutEvent.
        EventBus.getDefault().register(this);

        // On API 19 and up, the status bar is made translucent and the tint manager is given the
        // configured main color, though tinting itself is switched off.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(false);
            tintManager.setStatusBarTintColor(Color.parseColor(BaseConfig.mainColor));
        }
        // One progress dialog per activity, shared by subclasses.
        dialog = ProgressDialogHandle.getProgressDialog(this, null);

        // These ids are optional in a layout; findViewById returns null when one is absent, which
        // is why each later use is checked.
        nav = findViewById(R.id.nav);
        navLeftIv = findViewById(R.id.back);
        navTitleTv = findViewById(R.id.title);
        navRightTv = findViewById(R.id.right);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);

        if (navLeftIv != null) {
            navLeftIv.setOnClickListener(v->back());
            // The back arrow is hidden on the task root, since there is no screen below it in this
            // task.
            navLeftIv.setVisibility(isTaskRoot() ? View.GONE : View.VISIBLE);
        }

        if (navRightTv != null) {
            navRightTv.setOnClickListener(v -> rightBtnClick());
        }

        // Runs after the nav and list views are found, so subclasses can use them here.
        onViewReady(savedInstanceState);
        StatusBarUtil.setStatusTextColor(false, this);
    }

    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // On true, ORs the translucent-status bit into the window flags; on false, masks it out.
        // It then writes the attributes back.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= (~bits);
        }
        win.setAttributes(winParams);
    }

    /**
     * No threadMode is given, so this runs on the posting thread. Every registered activity
     * receives the event, and each starts LoginActivity in a cleared task and finishes, so one
     * login screen is left.
     */
    @Subscribe
    public void handleLogout(LogoutEvent event) {
        if (event.showToast) {
            this.showLongToast("登录状态失效");
        }
        // Clears the stored login flag and token before the login screen opens, so that screen
        // starts signed out.
        BaseConfig.setSpBoolean(BaseConfig.USER_IS_LOGIN, false);
        BaseConfig.setSpString(BaseConfig.USER_TOKEN, "");
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        this.finish();
    }

    /**
     * Like logout, this runs in every registered activity, and each one finishes; the cleared task
     * keeps one menu.
     */
    @Subscribe
    public void handleLogin(LoginEvent event) {
        BaseConfig.setSpBoolean(BaseConfig.USER_IS_LOGIN, true);
        // Reloads user info before the menu opens in a cleared task.
        UserHandle.getInstance().refreshUserInfo();
        Intent mainIntent = new Intent(this, MenuActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the register in onCreate; without it, this destroyed activity would stay
        // subscribed and keep receiving events.
        EventBus.getDefault().unregister(this);
        dialog.dismiss();
    }

    /**
     * Pull-to-refresh resets page to 1, load-more increments it, and both call initData. Load-more
     * starts disabled until updateRefreshState finds more pages. Does nothing when the layout has
     * no refresh view.
     */
    protected void initRefreshLayout() {
        if (refreshLayout == null) return;
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            initData();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page ++;
            initData();
        });
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Override to load the page numbered by page; both refresh listeners call it.
     */
    protected void initData() {

    }

    /**
     * Call after each load. On success, load-more stays enabled only while page * size < total:
     * with size 10 and total 25, page 2 gives 20 < 25 (enabled) and page 3 gives 30 (disabled). On
     * failure, a page above 1 is stepped back, undoing the load-more increment so the next attempt
     * asks for the same page. Both animations are stopped in either case.
     */
    protected void updateRefreshState(SmartRefreshLayout refreshLayout, boolean success, int total) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (success) {
            refreshLayout.setEnableLoadMore(page * size < total);
        } else if (page > 1) {
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * The toast helpers differ only in duration and style: long info, short info, success, error
     * and warning.
     */
    protected void showLongToast(String msg) {
        FancyToast.makeText(this, msg, FancyToast.LENGTH_LONG, FancyToast.INFO, false).show();
    }

    protected void showShortToast(String msg) {
        FancyToast.makeText(this, msg, FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();
    }

    protected void showSuccessToast(String msg) {
        FancyToast.makeText(this, msg, FancyToast.LENGTH_SHORT, FancyToast.SUCCESS, false).show();
    }

    protected void showFailedToast(String msg) {
        FancyToast.makeText(this, msg, FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();
    }

    protected void showWarningToast(String msg) {
        FancyToast.makeText(this, msg, FancyToast.LENGTH_SHORT, FancyToast.WARNING, false).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the task root opens the home screen instead of running the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.isTaskRoot()) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The dialog helpers each show a one-button SweetAlertDialog of the given type whose confirm
     * button only dismisses it.
     */
    protected void showFailedDiaLog(String msg) {
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(msg)
                .setConfirmText("确     定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    protected void showSucessDiaLog(String msg) {
        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(msg)
                .setConfirmText("确     定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    protected void showWarningDiaLog(String msg) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(msg)
                .setConfirmText("确     定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    public void hideKeyboard() {
        // Falls back to a new unattached View when nothing has focus, so getWindowToken is always
        // called on a non-null view.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Called by the nav back arrow: hides the keyboard, then runs the normal back handling.
     */
    protected void back() {
        hideKeyboard();
        onBackPressed();
    }

    /**
     * Returns an empty Bundle instead of null when there is no intent or no extras, so callers can
     * read keys without null checks.
     */
    protected Bundle getExtras() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return new Bundle();
        }
        return getIntent().getExtras();
    }
}
