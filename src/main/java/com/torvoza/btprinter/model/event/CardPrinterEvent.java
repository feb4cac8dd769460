package com.torvoza.btprinter.model.event;

/**
 * 卡片打印机事件
 */
public class CardPrinterEvent {
}
