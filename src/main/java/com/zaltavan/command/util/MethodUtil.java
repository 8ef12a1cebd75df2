/*
 * getMethodName cuts the bare name out of Method.toString. getInterfaceMethods collects an
 * interface's own methods plus inherited ones, one per name.
 */
package com.zaltavan.command.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public class MethodUtil {
	public static String getMethodName(Method method) {
		String temp = method.toString();
		int idx = temp.indexOf('(');
		// Searching back from '(' skips dots in parameter types; "public abstract void
		// a.B.run(int)" gives the dot before run, yielding "run".
		int begin = temp.lastIndexOf('.', idx);
		return temp.substring(begin + 1, idx);
	}

	public static Method[] getInterfaceMethods(Class c) {
		Method[] methods = null;
		// A non-interface class yields null, not an empty array.
		if (Modifier.isInterface(c.getModifiers())) {
			HashMap localMethods = new HashMap();
			Method[] declaredMethods = c.getDeclaredMethods();
			int localMethodsLength = declaredMethods.length;
			for (int i = 0; i < localMethodsLength; i++) {
				localMethods
						.put(getMethodName(declaredMethods[i]), declaredMethods[i]);
			}
			Class[] interfaces = c.getInterfaces();
			Method[] testMethods = null;
			for (int i = 0; i < interfaces.length; i++) {
				if (interfaces[i] != null)
					testMethods = getInterfaceMethods(interfaces[i]);
				if (testMethods != null) {
					int testMethodsLength = testMethods.length;
					for (int j = 0; j < testMethodsLength; j++) {
						// Names already present are kept, so local declarations hide inherited
						// ones and overloads collapse to one method.
						if (!localMethods.containsKey(getMethodName(testMethods[j])))
							localMethods.put(getMethodName(testMethods[j]),
									testMethods[j]);
					}
				}
			}
			methods = new Method[localMethods.size()];
			localMethods.values().toArray(methods);
		}
		return methods;
	}
}
