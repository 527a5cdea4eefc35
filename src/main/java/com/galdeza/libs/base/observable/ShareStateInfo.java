package com.galdeza.libs.base.observable;

/**
 * Payload of ShareStateObservable.update; no fields are read in this app.
 */
public class ShareStateInfo {
}
