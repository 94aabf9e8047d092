package com.alvivex.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.Spinner;

import java.lang.reflect.Field;

/**
 * Spinner whose selection listener fires even when the current position is chosen again.
 */
public class SpinnerReselect extends Spinner {
	public SpinnerReselect(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SpinnerReselect(Context context) {
		super(context);
	}

	public SpinnerReselect(Context context, AttributeSet attrs) {
		super(context, attrs);
	}



	@Override
	public void setSelection(int position, boolean animate) {
		ignoreOldSelectionByReflection();
		super.setSelection(position, animate);
	}

	// Resets the private old-selection field so that selecting the same item fires the listener again.
	private void ignoreOldSelectionByReflection() {
		try {
			// Climbs three levels from the runtime class. A further subclass would shift the
			// lookup, and the failure is only logged.
			Class<?> c = getClass().getSuperclass().getSuperclass().getSuperclass();
			Field f = c.getDeclaredField("mOldSelectedPosition");
			f.setAccessible(true);
			// INVALID_POSITION matches no real position, so the next selection always counts as a change.
			f.setInt(this, AdapterView.INVALID_POSITION);
		} catch (Exception e) {
			Log.d("Exception Private", "ex",e);
		}
	}
	
	@Override
	public void setSelection(int position) {
		ignoreOldSelectionByReflection();
		super.setSelection(position);
	}
	
	
}
