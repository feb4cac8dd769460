package com.torvoza.btprinter.model.event;

/**
 * 蓝牙扫描事件
 */
public class BlueScanEvent {
}
