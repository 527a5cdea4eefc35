/*
 * Empty marker type that all six callback interfaces here extend as a common supertype.
 */
package com.galdeza.libs.base.logic.callback;

public interface Callback {


}
