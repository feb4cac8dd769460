/*
 * Keeps the signed-in user's info in a lazily created singleton and answers permission checks from
 * it. getInstance creates the instance and registers it with EventBus, so a LogoutEvent clears
 * userInfo. refreshUserInfo fills userInfo from the user-info request and then posts
 * RefreshUserInfoEvent. Both static checks return false until getInstance has run and a refresh
 * has succeeded.
 */
package com.torvoza.btprinter.model;

import android.os.Handler;

import com.torvoza.btprinter.api.BaseBean;
import com.torvoza.btprinter.api.Http;
import com.torvoza.btprinter.api.WrapperCallback;
import com.torvoza.btprinter.model.bean.UserInfoBean;
import com.torvoza.btprinter.model.event.LogoutEvent;
import com.torvoza.btprinter.model.event.RefreshUserInfoEvent;
import com.torvoza.btprinter.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class UserHandle {

    public UserInfoBean userInfo;

    private static UserHandle instance;
    public static UserHandle getInstance(){
        if (instance == null){
            instance = new UserHandle();
            // So that onEvent clears the user info on logout.
            EventBus.getDefault().register(instance);
        }
        return instance;
    }


    @Subscribe
    public  void onEvent(LogoutEvent event){
        userInfo = null;
    }

    public void refreshUserInfo() {
        Http.getInstance().getUserAction().userInfo().enqueue(new WrapperCallback<BaseBean<UserInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<UserInfoBean> data, Response response) {
                userInfo = data.data;
                EventBus.getDefault().post(new RefreshUserInfoEvent());
            }
            @Override
            public void onFailed(String error) {
                // A failed request is retried every 5000 ms until one succeeds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshUserInfo();
                    }
                }, 5000);
            }
        });
    }

    public static boolean hasPermission(String code){
        if (instance == null || instance.userInfo == null){
            return false;
        }
        if (StringUtils.isEmpty(instance.userInfo.printPermission)){
            return false;
        }
        // This is a substring test on the whole permission string, so with permissions "16,2" the
        // code "6" returns true.
        return instance.userInfo.printPermission.contains(code);
    }

    public static boolean hasTesterPermission(){
        if (instance == null || instance.userInfo == null){
            return false;
        }
        if (StringUtils.isEmpty(instance.userInfo.printPermission)){
            return false;
        }
        // Unlike hasPermission, this compares whole comma-separated entries after trimming, so "1,
        // 6" grants tester access but "16" does not.
        for (String t : instance.userInfo.printPermission.split(",")){
            if ("6".equals(t.trim())){
                return true;
            }
        }
        return false;
    }
}
