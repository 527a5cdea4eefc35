/*
 * A class with no properties or members; its instances carry only their type.
 */
package com.galdeza.aegis.model

class LinkAddressDataBean
