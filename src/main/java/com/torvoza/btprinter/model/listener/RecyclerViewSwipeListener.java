package com.torvoza.btprinter.model.listener;

public interface RecyclerViewSwipeListener {
    /**
     * Receives a type code defined by the caller plus the row position.
     */
    void click(int type, int position);
}
