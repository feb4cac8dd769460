/*
 * Every method has an empty default body, so none is abstract: callbacks that are not overridden
 * do nothing, and a lambda cannot implement this interface.
 */
package com.torvoza.btprinter.model;

/**
 * Item callbacks of the font, template and card adapters. Each user overrides only the method its
 * adapter calls.
 */
public interface OnItemClickListener {
    default void onItemClick(int position) {
    }

    default <T> void onItemClick(int position, T data) {
    }

    default <T> void moreClickAction(String action, T data) {
    }
}
