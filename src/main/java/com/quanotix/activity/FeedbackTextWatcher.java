/*
 * After each edit, rebuilds the activity's shared contentBuilder from the whole current text.
 */
package com.quanotix.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * contentBuilder 保存输入的文字去掉特殊符号后的内容
 */
class FeedbackTextWatcher implements TextWatcher {

	private final SuggestionActivity activity;

	FeedbackTextWatcher(SuggestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.contentBuilder.setLength(0);
		// Keeps CJK ideographs, word characters, whitespace and the listed Chinese and ASCII
		// punctuation, so 好@a# becomes 好a.
		activity.contentBuilder.append(s.toString().replaceAll("[^\\u4e00-\\u9fa5\\w\\s，。！？、；：“”,.!?;:\"]", ""));
	}
}
