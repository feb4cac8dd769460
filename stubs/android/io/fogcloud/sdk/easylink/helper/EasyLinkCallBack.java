package io.fogcloud.sdk.easylink.helper;

/**
 * Stand-in for the EasyLink SDK's result callback (io.fogcloud.sdk.easylink is not served).
 */
public interface EasyLinkCallBack {
    void onSuccess(int code, String message);

    void onFailure(int code, String message);
}
