/*
 * Applies loaded category data and load failures to ProductSecondClassifyFragment on the handler's
 * thread. Messages 3 and 1024 both replace the fragment's cache map with the payload, refill items
 * from its "CLASSLIST" entry and refresh both adapters. Message 3 also hides the loading view when
 * items exist, reloads the channel and resets the load state, while 1024 ends with
 * updateEmptyState. Message 4 only reloads the channel, 5 opens the product list for a category
 * id, and 1025 reports a VolleyError.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.activity.ProductListActivity;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.util.volley.VolleyError;

import java.util.Collection;
import java.util.HashMap;
import com.zaltavan.mobile.ui.LoadingView;

class SecondClassifyHandler extends Handler {
    final ProductSecondClassifyFragment fragment;

    SecondClassifyHandler(ProductSecondClassifyFragment fragment) {
        super();
        this.fragment = fragment;
        return;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3: {
                // The old map is cleared before being replaced, so any other holder of that same
                // map object sees it empty.
                if (fragment.cache != null) {
                    fragment.cache.clear();
                }

                fragment.cache = ((HashMap) msg.obj);
                if (fragment.items != null) {
                    fragment.items.clear();
                    if ((fragment.cache != null) && (fragment.cache.containsKey("CLASSLIST"))) {
                        fragment.items.addAll(((Collection) fragment.cache.get("CLASSLIST")));
                    }

                    if (fragment.items.size() > 0) {
                        fragment.loadingView.setState(LoadingView.HIDE);
                    }
                }

                // The channel is reloaded after the cached list is applied. showLoadState(null)
                // below runs whether or not any items were found.
                fragment.loadChannel(fragment.channelId);
                if (fragment.contentAdapter != null) {
                    fragment.contentAdapter.notifyDataSetChanged();
                }

                if (fragment.classifyAdapter != null) {
                    fragment.classifyAdapter.notifyDataSetChanged();
                }

                fragment.showLoadState(null);
                break;
            }
            case 4: {
                fragment.loadChannel(fragment.channelId);
                break;
            }
            case 5: {
                // msg.obj must be the category id String. It is passed to ProductListActivity as
                // the "SC_ID" extra.
                String categoryId = ((String) msg.obj);
                Intent intent = new Intent(fragment.getActivity(), ProductListActivity.class);
                intent.putExtra("SC_ID", categoryId);
                fragment.startActivity(intent);
                break;
            }
            case 1024: {
                // Same refill as message 3, but the loading view is left untouched and the channel
                // is not reloaded.
                if (fragment.cache != null) {
                    fragment.cache.clear();
                }

                fragment.cache = ((HashMap) msg.obj);
                if (fragment.items != null) {
                    fragment.items.clear();
                    if ((fragment.cache != null) && (fragment.cache.containsKey("CLASSLIST"))) {
                        fragment.items.addAll(((Collection) fragment.cache.get("CLASSLIST")));
                    }
                }

                if (fragment.cache != null) {
                }

                if (fragment.contentAdapter != null) {
                    fragment.contentAdapter.notifyDataSetChanged();
                }

                if (fragment.classifyAdapter != null) {
                    fragment.classifyAdapter.notifyDataSetChanged();
                }

                fragment.updateEmptyState();
                break;
            }
            case 1025: {
                // The error is shown only when there is nothing to display: either the cache is
                // empty, or the cache has entries but items is empty. cache must be non-null here,
                // because size() is called on it without a check. The wait dialog is dismissed in
                // every case.
                if (fragment.cache.size() > 0) {
                    if (fragment.items.size() == 0) {
                        VolleyError exc = ((VolleyError) msg.obj);
                        fragment.showLoadState(exc);
                    }
                } else if (fragment.cache.size() == 0) {
                    VolleyError exc = ((VolleyError) msg.obj);
                    fragment.showLoadState(exc);
                }

                WaitDialogManager.dismissAll();
                break;
            }
            default: {
                break;
            }
        }

        // Every message, whether handled or not, is then passed to the base Handler.
        super.handleMessage(msg);
    }

}
