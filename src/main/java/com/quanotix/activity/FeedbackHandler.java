/*
 * An empty Handler whose constructor ignores the activity it is given.
 */
package com.quanotix.activity;

import android.os.Handler;

/**
 * 意见反馈界面的 Handler
 */
class FeedbackHandler extends Handler {

	FeedbackHandler(SuggestionActivity activity) {
	}
}
