/*
 * Logout event whose showToast flag is set by its constructor.
 */
package com.torvoza.btprinter.model.event;

/**
 * 登出
 */
public class LogoutEvent {
    public boolean showToast;

    public LogoutEvent(boolean showToast) {
        this.showToast = showToast;
    }
}
