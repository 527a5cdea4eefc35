package com.galdeza.aegis.utils.share

/**
 * One target of the share dialog: its key, its name and its icon.
 */
class IconInfo(val id: String, val title: String, val icon: Int)
