package library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * A question with a confirm and a cancel button.
 */
public class ConfirmDialog extends AlertDialog {
    /**
     * The activity the dialog was built for, or null.
     */
    public final Activity ownerActivity;

    private ConfirmDialog(Context context) {
        super(context);
        ownerActivity = context instanceof Activity ? (Activity) context : null;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface CancelListener {
        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String confirmText = "确定";
        private String cancelText = "取消";
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private OnConfirmListener confirmListener;
        private CancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setOnConfirmListener(OnConfirmListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public Builder setCancelListener(CancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public ConfirmDialog create() {
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setButton(BUTTON_POSITIVE, confirmText, (d, which) -> {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            });
            dialog.setButton(BUTTON_NEGATIVE, cancelText, (d, which) -> {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            });
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }
    }
}
