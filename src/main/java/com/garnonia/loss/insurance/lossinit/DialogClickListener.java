/*
 * Closes the dialog on either button. Cancel also clears the cache through the view of the
 * presenter, reached via the owning LossInitCallback.
 */
package com.garnonia.loss.insurance.lossinit;

import com.garnonia.loss.base.widgets.dialog.AddToDialog;

class DialogClickListener implements AddToDialog.AddToDialogListener {
	final LossInitCallback owner;
	final AddToDialog dialog;
	DialogClickListener(LossInitCallback lossInitCallback, AddToDialog addToDialog) {
		this.owner = lossInitCallback;
		this.dialog = addToDialog;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
		owner.owner.view.clearCache();
	}
}
