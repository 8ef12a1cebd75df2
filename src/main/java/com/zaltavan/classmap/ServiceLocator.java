/*
 * Keeps one shared implementation object per module interface. getInstance builds a single locator
 * on first use, and its constructor loads the MODULES pairs into mappings through
 * ClassNameMapping. getService then looks up the implementation class in mappings and caches the
 * created object in services, so every caller asking for the same interface gets the same object.
 */
package com.zaltavan.classmap;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * 模块接口到实现类的映射，实现类按接口各取一个实例
 */
public class ServiceLocator
{
	/**
	 * Each row is {interface, implementation}, both fully qualified class names.
	 */
	private static final String[][] MODULES = {
			{ "com.zaltavan.mobile.net.ICartModule", "com.zaltavan.mobile.net.impl.CartModule" },
			{ "com.zaltavan.mobile.net.ICategoryModule", "com.zaltavan.mobile.net.impl.CategoryModule" },
			{ "com.zaltavan.mobile.net.IUserModule", "com.zaltavan.mobile.net.impl.UserModule" },
			{ "com.zaltavan.mobile.net.IDBModule", "com.zaltavan.mobile.net.impl.DBModule" },
			{ "com.zaltavan.mobile.net.IResourceModule", "com.zaltavan.mobile.net.impl.ResourceModule" },
			{ "com.zaltavan.mobile.net.IUserPrivacyModule", "com.zaltavan.mobile.net.impl.UserPrivacyModule" } };

	private static ServiceLocator instance;

	private Hashtable mappings = new Hashtable();

	private Hashtable services = new Hashtable();

	private ServiceLocator() {
		for (int i = 0; i < MODULES.length; i++) {
			ClassNameMapping mapping = new ClassNameMapping();
			mapping.setClassName(MODULES[i][0]);
			mapping.setTargetName(MODULES[i][1]);
			try {
				mapping.addMapping(mappings);
			} catch (ClassNotFoundException e) {
				// A pair that fails to load is only reported, and the loop goes on with the
				// remaining pairs.
				e.printStackTrace();
			}
		}
	}

	public static synchronized ServiceLocator getInstance() {
		if (instance == null) {
			instance = new ServiceLocator();
		}
		return instance;
	}

	public Class[] getModuleClasses() {
		// The keys of mappings are read back as Class objects, in the Hashtable's order rather
		// than the order of MODULES.
		Class[] classes = new Class[mappings.size()];
		int i = 0;
		for (Enumeration e = mappings.keys(); e.hasMoreElements();) {
			classes[i++] = (Class) e.nextElement();
		}
		return classes;
	}

	/**
	 * Returns null for an interface with no mapping. Otherwise the first call creates the object
	 * through the no-argument constructor, wraps any failure in IllegalStateException and caches
	 * the result.
	 */
	public synchronized Object getService(Class moduleClass) {
		Object service = services.get(moduleClass);
		if (service == null) {
			Class target = (Class) mappings.get(moduleClass);
			if (target == null) {
				return null;
			}
			try {
				service = target.newInstance();
			} catch (Exception e) {
				throw new IllegalStateException("Cannot create " + target.getName(), e);
			}
			services.put(moduleClass, service);
		}
		return service;
	}

	public Object getModule(Class moduleClass) {
		return getService(moduleClass);
	}
}
