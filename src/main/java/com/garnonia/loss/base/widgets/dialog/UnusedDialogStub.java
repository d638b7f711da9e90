/*
 * An empty package-private class with no members or behavior.
 */
package com.garnonia.loss.base.widgets.dialog;

class UnusedDialogStub {
}
