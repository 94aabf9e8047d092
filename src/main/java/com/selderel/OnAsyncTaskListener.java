/*
 * Callback receiving a task's result, as an untyped Object, when it finishes.
 */
package com.selderel;

public interface OnAsyncTaskListener {

	void onFinished(Object data);
}
