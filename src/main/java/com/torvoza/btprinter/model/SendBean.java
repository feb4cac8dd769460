/*
 * Wraps a byte array as an OkSocket ISendable, returning it unchanged from parse.
 */
package com.torvoza.btprinter.model;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

public class SendBean implements ISendable {
    private  byte[] bytes;
    public SendBean(byte[] bytes){
        this.bytes=bytes;
    }

    @Override
    public byte[] parse() {
        return  bytes;
    }
}
