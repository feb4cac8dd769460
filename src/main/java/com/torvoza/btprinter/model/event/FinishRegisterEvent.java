package com.torvoza.btprinter.model.event;

/**
 * 注册完成
 */
public class FinishRegisterEvent {
}
