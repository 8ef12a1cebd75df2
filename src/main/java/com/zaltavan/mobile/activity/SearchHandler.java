/*
 * Applies search-screen results on the handler's thread. It shows history, refills the class list,
 * hot words and suggestion list from message payloads, and chains follow-up loads. Cases 2 and 3
 * both end by calling loadClassChannel with the activity's channelId, and case 1024 hands the
 * whole result map to loadData.
 */
package com.zaltavan.mobile.activity;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.adapter.KeywordAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

class SearchHandler extends Handler {
    final SearchActivity activity;
    
    SearchHandler(SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        HashMap result;
        switch(msg.what) {
        	case 0: {
        		activity.showHistory();
	        	break;
	        }
        	case 2: {
        		result = (HashMap)msg.obj;
        		// The class list is cleared even when the payload lacks "CLASSLIST", which leaves
        		// it empty. showClassifyList runs only when entries were added, and a null
        		// classifyList skips both steps.
        		if (activity.classifyList != null) {
        			activity.classifyList.clear();
                    if ((result != null) && (result.containsKey("CLASSLIST"))) {
                    	activity.classifyList.addAll((Collection)result.get("CLASSLIST"));
                    	activity.showClassifyList();
                    }
                }
        		// This call runs whether or not class data arrived, so every case-2 message is
        		// followed by the channel load.
        		activity.loadClassChannel(activity.channelId);
	        	break;
	        }
        	case 3: {
        		activity.loadClassChannel(activity.channelId);
	        	break;
	        }
        	case 8: {
	        	// A null payload empties the hot-word list without calling showHotWords.
	        	if (activity.keywordList != null) {
        			activity.keywordList.clear();
                    if (msg.obj != null) {
                    	activity.keywordList.addAll((ArrayList)msg.obj);
                    	activity.showHotWords();
                    }
	        	}
	        	break;
	        }
        	case 1024:{
        		result = (HashMap)msg.obj;
        		if (activity.classifyList != null) {
        			activity.classifyList.clear();
                    if ((result != null) && (result.containsKey("CLASSLIST"))) {
                    	activity.classifyList.addAll((Collection)result.get("CLASSLIST"));
                    	activity.showClassifyList();
                    }
                }
        		// loadData receives the map even when it is null.
        		activity.loadData(result);
        		break;
        	}
        	case 1539:{
        		if (msg.obj != null) {
        			// Suggestions replace the previous pendingList contents in place, and
        			// SearchItemClickListener later reads that list by position. The adapter is
        			// created and attached on the first batch and only notified on later batches.
        			activity.pendingList.clear();
	                activity.pendingList.addAll((ArrayList<String>)msg.obj);
	                if (activity.keywordAdapter == null) {
	                	activity.keywordAdapter = new KeywordAdapter(activity,activity.pendingList);
	                	activity.keyWordListView.setAdapter(activity.keywordAdapter);
	                }
                    activity.keywordAdapter.notifyDataSetChanged();
        		}
        		
        		break;
        	}
        }
        super.handleMessage(msg);
    }
}
