package com.torvoza.btprinter.model.listener;

public interface RecyclerViewSwipeListener {
    /**
     * Receives the row position plus a type code defined by the caller.
     */
    void click(int position, int type);
}
