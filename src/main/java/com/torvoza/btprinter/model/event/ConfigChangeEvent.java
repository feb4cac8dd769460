package com.torvoza.btprinter.model.event;

/**
 * 配置变化事件
 */
public class ConfigChangeEvent {
}
