// Stand-in for Matisse's Glide thumbnail engine (the library is not served here): the system
// picker draws its own thumbnails, so nothing is loaded through it.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
