package com.galdeza.libs.base.logic;

import com.galdeza.libs.base.logic.callback.DataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * A small chain of steps on one value: create(input), then action(...) steps, each handing its
 * result to the next through a DataCallback; event() gives the chain to run.
 */
public class Logic<T> {
    private final T input;
    private final List<Action<T>> actions = new ArrayList<>();

    private Logic(T input) {
        this.input = input;
    }

    public static <T> Logic<T> create(T input) {
        return new Logic<>(input);
    }

    public Logic<T> action(Action<T> action) {
        // Steps run in the order they were added.
        actions.add(action);
        return this;
    }

    public Event<T> event() {
        return new Event<>(input, actions);
    }

    /**
     * Runs work and reports its result (Config.SUCCESS) or its failure (Config.FAIL).
     */
    public static <R> void process(Callable<R> work, DataCallback<R> callback) {
        R result;
        try {
            result = work.call();
        } catch (Exception e) {
            // getMessage may be null.
            callback.callback(Config.FAIL, e.getMessage(), null);
            return;
        }
        // The callback runs outside the try, so an exception it throws propagates rather than
        // being reported as FAIL.
        callback.callback(Config.SUCCESS, "", result);
    }

    public interface Action<T> {
        void call(T input, DataCallback<T> callback);
    }
}
