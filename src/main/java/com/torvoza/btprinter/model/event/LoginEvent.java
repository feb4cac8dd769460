package com.torvoza.btprinter.model.event;

/**
 * 登录成功
 */
public class LoginEvent {
}
