package com.galdeza.aegis.event

/**
 * Posted when a login finished elsewhere, so the login screen closes.
 */
class FinishLoginEvent
