package com.galdeza.libs.data.network;

import android.content.Context;

import com.galdeza.libs.base.util.NetworkUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;

/**
 * Turns the replies of an ApiBuild call into onCompleted(code, msg, data) or onError(code, msg):
 * its fields go to Observable.subscribe(next, error, complete, subscribe). A body that is an
 * {@link Envelope} decides itself whether it is a success; any other body of a 2xx reply is one.
 * Without a network the call is dropped and reported as an error.
 */
public abstract class Subscriber<T> {
    /**
     * Codes of this class, apart from the server's own codes and the HTTP status codes.
     */
    public static final String CODE_NO_NET = "-1";
    public static final String CODE_FAILED = "-2";

    private final Context context;

    public final Consumer<Result<T>> next = this::onResult;
    /**
     * A failure of the stream itself is reported as CODE_FAILED. The exception's message may be
     * null.
     */
    public final Consumer<Throwable> error = e -> onError(CODE_FAILED, e.getMessage());
    public final Action complete = () -> {
    };
    public final Consumer<Disposable> subscribe = this::onSubscribe;

    public Subscriber(Context context) {
        this.context = context;
    }

    public abstract void onCompleted(String code, String msg, T data);

    public abstract void onError(String code, String msg);

    private void onSubscribe(Disposable disposable) {
        // Checked at subscription, before the request goes out. A null context skips the check.
        if (context != null && !NetworkUtil.isConnectInternet(context)) {
            // Disposed first, so the request is dropped and no reply follows the error.
            disposable.dispose();
            onError(CODE_NO_NET, "网络异常");
        }
    }

    private void onResult(Result<T> result) {
        // isError means no HTTP reply came at all (for example an IO failure). It is reported as
        // CODE_NO_NET.
        if (result.isError()) {
            Throwable e = result.error();
            onError(CODE_NO_NET, e == null ? "" : e.getMessage());
            return;
        }
        Response<T> response = result.response();
        // A non-2xx reply gives its status as code, for example "404", and its reason phrase as
        // msg.
        if (response == null || !response.isSuccessful()) {
            onError(response == null ? CODE_FAILED : String.valueOf(response.code()), response == null ? "" : response.message());
            return;
        }
        T body = response.body();
        // The envelope's isSuccess decides even on a 2xx reply.
        if (body instanceof Envelope) {
            Envelope envelope = (Envelope) body;
            if (envelope.isSuccess()) {
                onCompleted(envelope.getCode(), envelope.getMsg(), body);
            } else {
                onError(envelope.getCode(), envelope.getMsg());
            }
        } else if (body == null) {
            // A 2xx reply without a body (for example 204) counts as an error.
            onError(CODE_FAILED, "");
        } else {
            // code is the HTTP status as text, for example "200".
            onCompleted(String.valueOf(response.code()), response.message(), body);
        }
    }

    /**
     * A reply body that carries the server's own result code and message.
     */
    public interface Envelope {
        String getCode();

        String getMsg();

        boolean isSuccess();
    }
}
