// Stand-in for the Tingyun APM agent (not served): its relocated copy of Gson, delegating to the served Gson.
package com.networkbench.com.google.gson;

public final class Gson {
    private final com.google.gson.Gson delegate = new com.google.gson.Gson();

    public String toJson(Object src) {
        return delegate.toJson(src);
    }
}
