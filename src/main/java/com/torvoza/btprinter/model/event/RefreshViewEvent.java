/*
 * Event carrying an int type that starts at 1 unless reassigned.
 */
package com.torvoza.btprinter.model.event;

public class RefreshViewEvent {
    public int type = 1;
}
