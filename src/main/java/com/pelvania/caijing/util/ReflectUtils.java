package com.pelvania.caijing.util;

import java.lang.reflect.Method;

/**
 * Calls a method by name through reflection.
 */
public class ReflectUtils {

	/**
	 * Calls the public method of cls named name that takes args.length arguments on target, and
	 * returns its result. Returns null when there is no such method or the call throws.
	 */
	public static Object invoke(Class<?> cls, Object target, String name, Object... args) {
		try {
			for (Method method : cls.getMethods()) {
				if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
					return method.invoke(target, args);
				}
			}
		} catch (Exception e) {
			Logger.error(e);
		}
		return null;
	}
}
