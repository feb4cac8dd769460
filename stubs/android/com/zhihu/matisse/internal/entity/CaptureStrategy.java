package com.zhihu.matisse.internal.entity;

/**
 * Stand-in for Matisse's CaptureStrategy: keeps the values only. The callers turn capture off, and
 * the system picker does not use them.
 */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
