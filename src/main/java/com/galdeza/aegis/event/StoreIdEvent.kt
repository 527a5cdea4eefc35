package com.galdeza.aegis.event

/**
 * The store picked on the home page, for the workbench.
 */
class StoreIdEvent(val storeId: String)
