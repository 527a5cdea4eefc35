package com.galdeza.module.im.model;

/**
 * Part of a custom message (CustomBaseMessageData); read by Gson, no field is used yet.
 */
public class RevokeMsgData {
}
