/*
 * Formats phone-number input in an EditText by capping it at 11 characters and putting SpaceSpan
 * spans on the characters at indexes 3 and 7. A TextWatcher re-applies the spans after every edit;
 * the text itself is never changed.
 */
package com.evmebex.android.lib.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * EditText格式化方法集合
 * 
 */
public class EditTextFormator {
	/**
	 * 手机号码格式化
	 * 
	 * @param edt
	 */
	public static void formatPhoneEditText(final EditText edt) {
		// The limit counts only real digits, because separators are spans, not inserted
		// characters.
		InputFilter[] filters = { new InputFilter.LengthFilter(11) };
		edt.setFilters(filters);
		setUpEdtText(edt, new int[] { 3, 7 });
	}

	/**
	 * 把分隔号插入EditText
	 * 
	 * @param edt
	 * @param point
	 */
	private static void setUpEdtText(final EditText edt,
			final int[] point) {
		edt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any error shown on the field is cleared as soon as the user edits it.
				edt.setError(null);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (point != null)
					insertSpaceToCharSequence(s, point);
			}
		});
		// Marks text already in the field, since the watcher only runs on later edits.
		insertSpaceToCharSequence(edt.getText(), point);
	}

	/**
	 * 把分隔号插入CharSequence
	 * 
	 * @param s
	 * @param point
	 */
	private static void insertSpaceToCharSequence(Editable s, int[] point) {
		// Old spans are removed first so an edit that shifts the text leaves no stale markers;
		// e.g. "13812345678" ends up with spans on index 3 ('1') and index 7 ('5').
		final SpaceSpan[] spans = s.getSpans(0, s.length(), SpaceSpan.class);
		for (SpaceSpan span : spans) {
			s.removeSpan(span);
		}
		for (int i : point) {
			// 如果EditText长度超过分隔符位置, 插入分隔符
			if (s.length() > i) {
				s.setSpan(new SpaceSpan(), i, i + 1,
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}
	}

}
