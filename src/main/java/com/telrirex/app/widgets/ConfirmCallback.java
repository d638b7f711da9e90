/*
 * Two-method callback reporting whether the user cancelled or confirmed.
 */
package com.telrirex.app.widgets;

public interface ConfirmCallback {
	void onCancel();

	void onConfirm();
}
