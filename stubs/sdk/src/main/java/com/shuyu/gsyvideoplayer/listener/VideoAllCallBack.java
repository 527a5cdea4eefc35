// Stand-in for GSYVideoPlayer's VideoAllCallBack: the player's event callback (no events are raised without a renderer).
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
