package com.zhihu.matisse.engine.impl;

/**
 * Stand-in for Matisse's Glide image engine. The system picker draws its own thumbnails, so it
 * holds nothing.
 */
public class GlideEngine {
}
