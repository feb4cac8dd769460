/*
 * An empty marker class with no fields or methods.
 */
package com.torvoza.btprinter.model.event;

public class RefreshUserInfoEvent {
}
