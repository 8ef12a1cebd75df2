/*
 * Wraps a reflected Method and captures its parameter, return and exception types once, at
 * construction; those fields are private, and only the method has a getter.
 */
package com.zaltavan.command.module;

import java.lang.reflect.Method;

public class MethodInfo {
	private Method method;	
	private Class[] parameterTypes;	
	private Class returnType;	
	private Class[] exceptionTypes;	

	public MethodInfo(Method method) {
		setMethod(method);
		parameterTypes = method.getParameterTypes();
		returnType = method.getReturnType();
		exceptionTypes = method.getExceptionTypes();
	}

	public void setMethod(Method method) {
		this.method = method;
	}	

	public Method getMethod() {
		return method;
	}
}
