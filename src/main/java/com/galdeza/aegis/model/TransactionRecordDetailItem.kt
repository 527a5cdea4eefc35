/*
 * A mutable pair of nullable strings: an item name and its message.
 */
package com.galdeza.aegis.model

class TransactionRecordDetailItem(var itemName: String?, var itemMessage: String?)
