// Stand-in for Matisse's ImageEngine: the image loader a selection is given (the system picker shows its own thumbnails, so nothing is asked of it here).
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
