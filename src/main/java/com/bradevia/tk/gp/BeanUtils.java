/*
 * Sets an object's field by name through reflection, past access checks, and gives a ProgressBar a
 * new progress drawable loaded from a resource id.
 */
package com.bradevia.tk.gp;

import android.widget.ProgressBar;

import java.lang.reflect.Field;

public class BeanUtils {
	/*
	 * Sets a field, private ones too, declared by the object's own class.
	 */
	public static void setFieldValue(Object object, String fieldName, Object value) {
		try {
			Field field = object.getClass().getDeclaredField(fieldName);
			field.setAccessible(true);
			field.set(object, value);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	public static void setProgressDrawable(ProgressBar progressBar, int resId) {
		progressBar.setProgressDrawable(progressBar.getResources().getDrawable(resId));
	}
}
