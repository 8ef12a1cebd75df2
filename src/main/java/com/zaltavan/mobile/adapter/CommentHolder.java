/*
 * Caches the four text views of one comment row, and is kept as that row's tag.
 */
package com.zaltavan.mobile.adapter;

import android.widget.TextView;

final class CommentHolder {
    TextView contentView;
    TextView specView;
    TextView userView;
    TextView timeView;
    final CommentAdapter adapter;

    CommentHolder(CommentAdapter adapter) {
        this.adapter = adapter;
    }
}
