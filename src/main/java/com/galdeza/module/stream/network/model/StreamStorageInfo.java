package com.galdeza.module.stream.network.model;

/**
 * An entry of the open host's storage list; the app reads none of its fields.
 */
public class StreamStorageInfo {
}
