package com.galdeza.libs.base.arouter.servicenum;

/**
 * The service account to open (ServiceNumJumpUtilService.jumpToService); no fields are read in this app.
 */
public class ServiceNumBean {
}
