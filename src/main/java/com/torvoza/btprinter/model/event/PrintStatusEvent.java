/*
 * Event holding one int printer status, set by the constructor.
 */
package com.torvoza.btprinter.model.event;

/**
 * 打印机状态
 */
public class PrintStatusEvent {
    public int status;

    public PrintStatusEvent(int status) {
        this.status = status;
    }
}
