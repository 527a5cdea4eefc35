// Stand-in for the Tencent IM SDK v4 API (the served imsdk 5.1.62 needs its native library, which the JVM cannot load): told of messages that arrive; returning true stops the other listeners.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
