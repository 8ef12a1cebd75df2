/*
 * Describes a module interface: the constructor asks MethodUtil for its methods and stores one
 * MethodInfo per method name, so callers can look a method up by name.
 */
package com.zaltavan.command.module;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import com.zaltavan.command.util.MethodUtil;

/**
 * A module interface and its methods, keyed by method name.
 */
public class ModuleInfo {
	private Class moduleClass;
	private Map methods = new HashMap();

	public ModuleInfo(Class moduleClass) {
		this.moduleClass = moduleClass;
		Method[] all = MethodUtil.getInterfaceMethods(moduleClass);
		// A null method array leaves the map empty. If two methods give the same name, the map
		// keeps the later one.
		if (all != null) {
			for (int i = 0; i < all.length; i++) {
				methods.put(MethodUtil.getMethodName(all[i]), new MethodInfo(all[i]));
			}
		}
	}

	public Class getModuleClass() {
		return moduleClass;
	}

	public Map getMethods() {
		// Returns the live map, so a caller's changes to it show here too.
		return methods;
	}
}
