/*
 * Floating ball view that inflates a layout holding an icon and a count badge, on top of the drag
 * behaviour it inherits.
 */
package com.telrirex.app.live.floating;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.telrirex.survey.R;

public class EnFloatingView extends FloatingMagnetView {

    private final ImageView iconView;
    private final TextView numText;

    public EnFloatingView(@NonNull Context context) {
        super(context, null);
        inflate(context, R.layout.en_floating_view, this);
        iconView = findViewById(R.id.icon);
        numText = findViewById(R.id.num_text);
    }

    public void setIconImage(@DrawableRes int res) {
        iconView.setImageResource(res);
    }

    /**
     * Only positive counts are shown, so 3 displays "3"; zero or a negative value hides the badge
     * with GONE so it takes no layout space.
     */
    public void setNum(int num) {
        if (num > 0) {
            numText.setText(String.valueOf(num));
            numText.setVisibility(View.VISIBLE);
        } else {
            numText.setVisibility(View.GONE);
        }
    }
}
