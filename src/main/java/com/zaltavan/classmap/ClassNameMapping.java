/*
 * Holds two fully qualified class names; addMapping loads both with Class.forName and puts the
 * first class as key and the second as value into the given table.
 */
package com.zaltavan.classmap;

import java.util.Hashtable;

class ClassNameMapping
{
	String className;
	String targetName;

	public void setClassName(String className) {
		this.className = className;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public void addMapping(Hashtable mappings) throws ClassNotFoundException {
		Class classObject = null;
		Class mapObject = null;
		classObject = Class.forName(className);
		mapObject = Class.forName(targetName);
		mappings.put(classObject, mapObject);
	}
}
