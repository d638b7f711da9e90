/*
 * Empty package-private class; it declares no members or behavior.
 */
package com.garnonia.loss.base.widgets.popwindow;

class PopupUtils {
}
