// Stand-in for MobSDK's OperationCallback (com.mob, not served): plain stand-in, the result of a local MobSDK operation.
package com.mob;

public abstract class OperationCallback<T> {

    public void onComplete(T data) {
    }

    public void onFailure(Throwable t) {
    }
}
