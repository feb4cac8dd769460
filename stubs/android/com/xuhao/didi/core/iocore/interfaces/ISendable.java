package com.xuhao.didi.core.iocore.interfaces;

/**
 * Stand-in for OkSocket's ISendable (the OkSocket library is not served): a payload whose parse()
 * gives the raw bytes to write.
 */
public interface ISendable {
    byte[] parse();
}
