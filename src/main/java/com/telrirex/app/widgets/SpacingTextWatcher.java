/*
 * Regroups the EditText's text as 3 characters, 4 characters, then the rest, split by spaces, and
 * restores the cursor; the setText call re-enters here, finds nothing to change and stops.
 */
package com.telrirex.app.widgets;

import android.text.TextUtils;
import android.widget.EditText;

public class SpacingTextWatcher extends SimpleTextWatcher {
	EditText editText;

	public SpacingTextWatcher(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		super.onTextChanged(s, start, before, count);

		try {
			// start 新插入/删除的后当前索引 before 是被删除的旧字符串长度（删除前） count 增加的新字符串长度
			if (TextUtils.isEmpty(s.toString().trim())) {
				return;
			}

			// Spaces survive only at indices 3 and 8; e.g. typing 1381 makes sb reach 1381 at
			// length 4, so a space is inserted before the last digit, giving 138 1.
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < s.length(); i++) {
				if (i != 3 && i != 8 && s.charAt(i) == ' ') {
					continue;
				} else {
					sb.append(s.charAt(i));
					if ((sb.length() == 4 || sb.length() == 9)) {
						char c = sb.charAt(sb.length() - 1);
						if (c != ' ') {
							sb.insert(sb.length() - 1, ' ');
						}
					}
				}
			}

			if (!sb.toString().equals(s.toString())) {

				// For that 1381 case start is 3, before is 0 and sb has a space at 3, so the
				// cursor goes to 5, after 138 1.
				int index = start + 1;

				if (sb.charAt(start) == ' ') {
					if (before == 0) {
						index++;
					} else {
						index--;
					}
				} else {
					if (before == 1) {
						index--;
					}
				}

				editText.setText(sb.toString());
				editText.setSelection(index);
			}

		} catch (Exception e) {

		}

	}
}
