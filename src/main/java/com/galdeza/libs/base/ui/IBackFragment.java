/*
 * Declares a single boolean back-press hook for fragments to implement.
 */
package com.galdeza.libs.base.ui;

public interface IBackFragment {

    boolean onBackPressed();

}
