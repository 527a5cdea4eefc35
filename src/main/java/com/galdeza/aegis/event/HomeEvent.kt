/*
 * An event carrying one integer, dealType, fixed at construction.
 */
package com.galdeza.aegis.event

class HomeEvent(val dealType: Int)
