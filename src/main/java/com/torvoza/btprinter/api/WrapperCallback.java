/*
 * Base Retrofit callback that turns transport and envelope results into onSuccess or onFailed. A
 * network failure or any HTTP status other than 200 gives a generic localized error. A 200 reply
 * is then judged by the envelope's own code. Subclasses implement only the two abstract methods,
 * and getContext needs BaseConfig.context set first.
 */
package com.torvoza.btprinter.api;

import android.content.Context;
import android.util.Log;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.model.event.LogoutEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class WrapperCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        showLog(response);
        // Only exactly 200 passes, so 201 or 204 is reported as a failure.
        if (response.code() == 200) {
            checkResponse(response);
        } else {
            // Only the numeric status is logged; the error body is not read.
            Log.e("ExceptionCode", response.code() + "");
            onFailed(getContext().getString(R.string.api_error));
        }
    }

    public abstract void onSuccess(T data, Response response);

    public abstract void onFailed(String msg);

    public Context getContext() {
        return BaseConfig.context;
    }

    @Override
    public void onFailure(Call<T> call, Throwable e) {

        if (e.getMessage() != null) {
            Log.e("Exception", e.getMessage());
        }
        // Failures without a message, such as some timeouts, are still reported, just not logged.
        onFailed(getContext().getString(R.string.api_error));
    }

    // 401 means the session expired and triggers a logout
    private void checkResponse(Response<T> response) {
        // A null body matches neither envelope type and ends in the generic error.
        T t = response.body();
        if (t instanceof BaseBean) {
            BaseBean b = (BaseBean) t;
            if (b.code == 200) {
                onSuccess(t, response);
            } else if (b.code == 401) {
                // On 401 neither onSuccess nor onFailed runs, so the caller gets no callback at
                // all.
                EventBus.getDefault().post(new LogoutEvent(true));
            } else {
                // The server's msg goes to onFailed unchanged and may be null.
                onFailed(b.msg);
            }
        } else if (t instanceof TableBaseBean) {
            TableBaseBean b = (TableBaseBean) t;
            if (b.code == 200) {
                onSuccess(t, response);
            } else if (b.code == 401) {
                EventBus.getDefault().post(new LogoutEvent(true));
            } else {
                onFailed(b.msg);
            }
        } else {
            // Any other body type, such as ResponseBody from download, never reaches onSuccess
            // through this class.
            onFailed(getContext().getString(R.string.api_error));
        }
    }

    private void showLog(Response<T> response) {
    }
}
