/*
 * Package-private class with no fields or methods, visible only inside this package.
 */
package com.garnonia.loss.detail.validation;

class LossViewPlaceholder {
}
