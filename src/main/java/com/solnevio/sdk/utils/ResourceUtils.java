/*
 * Finds resource ids by name at runtime in the host app's package, so code can refer to layouts,
 * drawables, styles, animations and views without compile-time R constants. Most lookups use
 * Resources.getIdentifier, which returns 0 when no resource of that type and name exists.
 * Styleable int arrays cannot be found that way, so getStyleableArray goes through
 * findResourceField, which reads the generated R class by reflection.
 */
package com.solnevio.sdk.utils;

import android.content.Context;

import java.lang.reflect.Field;

public final class ResourceUtils {
	/**
	 * For example, the name "main" resolves to the id that R.layout.main would hold, or 0 if no
	 * such layout exists.
	 */
	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout",
				context.getPackageName());
	}

	private static int getStringId(Context context, String name) {
		return context.getResources().getIdentifier(name, "string",
				context.getPackageName());
	}

	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable",
				context.getPackageName());
	}

	public static int getStyleId(Context context, String name) {
		return context.getResources().getIdentifier(name, "style",
				context.getPackageName());
	}

	public static int getStyleableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "styleable",
				context.getPackageName());
	}

	/**
	 * Returns null when no field matches; a matching field that is a single int index rather than
	 * an array makes this cast throw ClassCastException.
	 */
	public static int[] getStyleableArray(Context context, String name) {
		return (int[]) findResourceField(context, name, "styleable");
	}

	public static int getAnimId(Context context, String name) {
		return context.getResources().getIdentifier(name, "anim",
				context.getPackageName());
	}

	public static int getViewId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id",
				context.getPackageName());
	}

	private static int getColorId(Context context, String name) {
		return context.getResources().getIdentifier(name, "color",
				context.getPackageName());
	}

	// Reads a field of the app's generated R inner class by reflection
	private static Object findResourceField(Context context, String name,
			String resClassName) {
		Object result = null;

		// Built from the package name, so if the R class lives in a different Java package,
		// Class.forName throws and null is returned.
		String className = context.getPackageName() + ".R";
		try {
			Class<?>[] classes = Class.forName(className).getClasses();
			for (Class<?> resource : classes) {
				if (resource.getSimpleName().equals(resClassName)) {
					for (Field field : resource.getFields()) {
						if (field.getName().equals(name)) {
							// R fields are static, so no instance is passed.
							result = field.get(null);
							break;
						}
					}
					// Stops after the first inner class whose name matches, whether or not the
					// field was found.
					break;
				}
			}
		} catch (Exception e) {
			// Any reflection failure is only logged, and the method returns null.
			e.printStackTrace();
		}

		return result;
	}

	@SuppressWarnings("unused")
	private static int getStyleableInt(Context context, String name) {
		// If no field matches, the null result makes this unboxing throw NullPointerException.
		return ((Integer) findResourceField(context, name, "styleable"))
				.intValue();
	}

	@SuppressWarnings("unused")
	private static int[] getStyleableIntArray(Context context, String name) {
		return (int[]) findResourceField(context, name, "styleable");
	}
}
