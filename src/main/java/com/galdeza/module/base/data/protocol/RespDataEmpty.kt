/*
 * Empty class with no members or state, so its instances carry no data.
 */
package com.galdeza.module.base.data.protocol

class RespDataEmpty
