package com.torvoza.btprinter.model.event;

/**
 * 自定义字体添加事件
 */
public class CustomFontAddEvent {
}
