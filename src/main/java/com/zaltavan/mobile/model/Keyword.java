/*
 * Holds a keyword with its URL and a highlight string; keyword and url have getters and setters,
 * while highlight is only set.
 */
package com.zaltavan.mobile.model;

public class Keyword {

	private String highlight;
	private String keyword;
	private String url;

	public void setHighlight(String highlight) {
		this.highlight = highlight;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
