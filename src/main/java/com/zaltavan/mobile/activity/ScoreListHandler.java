/*
 * Handles ScoreListActivity messages. Codes 1 and 2 send what 0 to MainActivity's handler with obj
 * 1 or 2 and close this screen, 300 reports a failed load, and 299 fills the score lists from a
 * CategoryNode. For 299, the node's level sets the points text and its size, the full list is
 * split into income and spending lists by icon code, and each non-empty list gets a closing note
 * row.
 */
package com.zaltavan.mobile.activity;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.adapter.ScoreListAdapter;
import com.zaltavan.mobile.model.CategoryNode;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.request.error.CommandException;

class ScoreListHandler extends Handler {
    final ScoreListActivity activity;
    
    ScoreListHandler(ScoreListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
        	case 1: {
                // The message goes to MainActivity's handler only if its instance exists; this
                // activity finishes either way. Case 2 does the same with obj 2.
                if (MainActivity.getInstance() != null) {
                   Message orderMessage = new Message();
                   orderMessage.what = 0;
                   orderMessage.obj = 1;
                   MainActivity.getInstance().mainHandler.sendMessage(orderMessage);
                }
                activity.finish();
                break;
        	}
            case 2: {
                if (MainActivity.getInstance() != null) {
                   Message homeMessage = new Message();
                   homeMessage.what = 0;
                   homeMessage.obj = 2;
                   MainActivity.getInstance().mainHandler.sendMessage(homeMessage);
                }
                activity.finish();
                break;
        	}
            case 300: {
                // On failure, loading is marked not initialized and the more switcher returns to
                // child 0. If rows were already shown, the button text changes and the error is
                // not reported.
                activity.initialized = false;
                activity.moreSwitcher.setDisplayedChild(0);
                if(activity.allList.size()>0) {
                    activity.moreButton.setText(activity.getString(R.string.score_check));
                    break;
                }
            	Exception exception = ((Exception)msg.obj);
            	// Only CommandException failures reach handleError; other exceptions are dropped.
            	if((exception instanceof CommandException)) {
                    activity.handleError(((CommandException)exception));
            	}
            	break;
        	}
            case 299: {
            	CategoryNode scoreInfo = ((CategoryNode)msg.obj);
            	// A null node skips all list work, but the loading view is still hidden below.
            	if(scoreInfo!=null){
            		// The node's children are appended, so repeated loads add to the existing
            		// rows. An empty result is replaced by the activity's empty list and firstLoad
            		// is cleared, which also suppresses the footer note below.
            		activity.allList.addAll(scoreInfo.getChildren());
            		if(activity.allList == null || activity.allList.size()==0){
            			activity.allList.addAll(activity.buildEmptyList());
            			activity.firstLoad = false;
            		}
            		// Font size steps down as the level grows. For example, 2,500,000 is above
            		// 1,000,000 but not above 10,000,000, so it gets 16; a level of 100,000 or
            		// less gets 20.
            		if(scoreInfo.getLevel()>10000000){
                        activity.pointsText.setTextSize(14.0F);
                    } else if(scoreInfo.getLevel()>1000000){
                    	activity.pointsText.setTextSize(16.0F);
                    } else if(scoreInfo.getLevel()>100000){
                    	activity.pointsText.setTextSize(18.0F);
                    }else {
                    	activity.pointsText.setTextSize(20.0F);
                    }
                    activity.pointsText.setText(String.valueOf(scoreInfo.getLevel()));
                    // The adapter is built only on the first load; later loads give it the current
                    // list and refresh it.
                    if (activity.adapter != null) {
                    	activity.adapter.setItems(activity.allList);
                    	activity.adapter.notifyDataSetChanged();
                    } else {
                    	activity.adapter = new ScoreListAdapter(activity, activity.allList, activity.handler);
                    }
                    // Icon codes 1, 3, 5, 7 and 8 go to incomeList, 2, 4 and 6 go to spendingList,
                    // and any other code goes to neither.
                    for(int i=0;i<activity.allList.size();i++){
                    	if("1".equals(((CategoryNode) activity.allList.get(i)).getIcon()) || "3".equals(((CategoryNode) activity.allList.get(i)).getIcon()) || "5".equals(((CategoryNode) activity.allList.get(i)).getIcon())
                    			|| "7".equals(((CategoryNode) activity.allList.get(i)).getIcon()) || "8".equals(((CategoryNode) activity.allList.get(i)).getIcon())){
                    		activity.incomeList.add(activity.allList.get(i));
                    	} 
                    	if("2".equals(((CategoryNode) activity.allList.get(i)).getIcon()) || "4".equals(((CategoryNode) activity.allList.get(i)).getIcon()) || "6".equals(((CategoryNode) activity.allList.get(i)).getIcon())){
                    		activity.spendingList.add(activity.allList.get(i));
                    	}
                    }
                    
                    // The note rows are appended after the split, so the icon test never sorts
                    // them. The income and spending lists get one only when they are non-empty.
                    if(activity.firstLoad){
                        CategoryNode lastnode = new CategoryNode();
                        lastnode.setLabel("只保存近30天的数据哦");
                        activity.allList.add(lastnode);
                    }
                    if(activity.incomeList!=null && activity.incomeList.size()>0){
                        CategoryNode lastincomenode = new CategoryNode();
                        lastincomenode.setLabel("只保存近30天的数据哦");
                        activity.incomeList.add(lastincomenode);
                    }
                    if(activity.spendingList!=null && activity.spendingList.size()>0){
                        CategoryNode lastspendingnode = new CategoryNode();
                        lastspendingnode.setLabel("只保存近30天的数据哦");
                        activity.spendingList.add(lastspendingnode);
                    }
            	}
            	activity.loadingView.setState(LoadingView.HIDE);
            	break;
        	}
        }
        super.handleMessage(msg);
    }
}
