package com.galdeza.libs.base.logic;

import com.galdeza.libs.base.logic.callback.DataCallback;

import java.util.List;

/**
 * A chain built by Logic: subscribe runs its steps on a worker thread and reports the last
 * result, or the first failure.
 */
public class Event<T> {
    private final T input;
    private final List<Logic.Action<T>> actions;

    Event(T input, List<Logic.Action<T>> actions) {
        this.input = input;
        // The list is Logic's own, so actions added after event() still run.
        this.actions = actions;
    }

    public void subscribe(final DataCallback<T> callback) {
        // Each call starts a new thread and runs the whole chain again from input.
        new Thread(() -> run(0, input, callback)).start();
    }

    private void run(final int index, T value, final DataCallback<T> callback) {
        if (index == actions.size()) {
            callback.callback(Config.SUCCESS, "", value);
            return;
        }
        // The next step runs on whatever thread this step calls back on. A step that never calls
        // back ends the chain without any result.
        actions.get(index).call(value, (code, message, data) -> {
            if (code == Config.SUCCESS) {
                run(index + 1, data, callback);
            } else {
                callback.callback(code, message, data);
            }
        });
    }
}
