/*
 * Finds a public method by name and argument fit, calls it reflectively, and turns any failure
 * into a logged error and a null result.
 */
package com.pelvania.caijing.util;

import java.lang.reflect.Method;

/**
 * Calls a method by name through reflection.
 */
public class ReflectUtils {

	/**
	 * Calls the public method of cls named name whose parameters take args on target, and
	 * returns its result. Returns null when there is no such method or the call throws.
	 */
	public static Object invoke(Class<?> cls, Object target, String name, Object... args) {
		try {
			// getMethods includes inherited public methods. The first method that matches both
			// name and arguments wins, so among overloads the order the runtime lists them decides
			// which one runs.
			for (Method method : cls.getMethods()) {
				if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
					// target is ignored for static methods. A void method also gives null.
					return method.invoke(target, args);
				}
			}
		} catch (Exception e) {
			Logger.error(e);
		}
		return null;
	}

	/** True when each arg fits its parameter type (null and primitive parameters are not checked). */
	private static boolean accepts(Class<?>[] types, Object[] args) {
		if (types.length != args.length) {
			return false;
		}
		for (int i = 0; i < types.length; i++) {
			// Primitive parameters skip the instance check, so any non-null argument passes here
			// for an int parameter; a mismatch then throws in invoke and yields null.
			if (args[i] != null && !types[i].isPrimitive() && !types[i].isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}
}
