/*
 * Callbacks for a search line: one for an id, one for a text and one for a keyword selection.
 */
package com.zaltavan.mobile.ui;

public interface SearchLineListener {

    void onIdSelected(int where);

    void onTextSelected(String where);

    void onKeywordSelected(String keyword);
    
}
