/*
 * Caches the four text views of a comment row plus its owning adapter, so CommentListAdapter can
 * rebind a recycled row without calling findViewById again.
 */
package com.zaltavan.mobile.adapter;

import android.widget.TextView;

final class CommentViewHolder {
		final CommentListAdapter outer;
		TextView contentView;
		TextView specView;
		TextView timeView;
		TextView userView;

		CommentViewHolder(CommentListAdapter outer) {
			this.outer = outer;
		}
	}
