/*
 * Serializable type with no fields beyond its serial version id.
 */
package com.zaltavan.mobile.model;

import java.io.Serializable;

public class CityAdvVo implements Serializable {

	private static final long serialVersionUID = 1L;
}
