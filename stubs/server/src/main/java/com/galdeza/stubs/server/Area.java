// Server stand-in: the handlers of one host or area, each endpoint a path and a function of (state, request).
package com.galdeza.stubs.server;

import java.util.HashMap;
import java.util.Map;

public abstract class Area {
    public interface Endpoint {
        Answer answer(Request request);
    }

    protected final Store store;
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    protected Area(Store store) {
        this.store = store;
    }

    /** Registers the endpoint for a path, whatever the method (the app's calls are GET or POST). */
    protected final void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Answers a request to one of this area's hosts; the default is a 404 for an unknown path. */
    public Answer handle(Request request) {
        Endpoint endpoint = endpoints.get(request.path.replaceAll("/{2,}", "/"));
        return endpoint == null ? Answer.notFound(request) : endpoint.answer(request);
    }
}
