/*
 * An abstract layer with no members of its own; NBaseActivity extends it and so inherits
 * everything from BaseHeadActivity.
 */
package com.garnonia.loss.base.n_mvp;

import com.garnonia.loss.base.mvpbase.BaseHeadActivity;

public abstract class BasePermissionActivity extends BaseHeadActivity {
}
