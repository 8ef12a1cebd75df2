/*
 * Turns the category channel reply into four lists. onResponse parses the body and checks ret with
 * JsonMapper.isSuccess. It fills HOTLIST and CLASSLIST through JsonMapper's section parsers,
 * builds TOPLIST and PROMLIST as FilterOption objects read inline, and appends a placeholder
 * section to CLASSLIST. Results go straight onto the handler as Messages, not through the module,
 * and the caller's map is only written to, never cleared.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.error.NetErrorCode;
import com.zaltavan.mobile.model.Announcement;
import com.zaltavan.mobile.model.FilterOption;
import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the category page into map under HOTLIST, TOPLIST, PROMLIST and CLASSLIST. On success it
 * posts map with what 1024. Every failure path posts a VolleyError with what 1025.
 */
class ClassChannelResponseListener
  implements Response.Listener<String>
{
  final CategoryModule2 module;
  final HashMap map;
  final Handler myHandler;

  ClassChannelResponseListener(CategoryModule2 module, HashMap map, Handler myHandler)
  {
    this.module = module;
    this.map = map;
    this.myHandler = myHandler;
  }
  
  @Override
  public void onResponse(String response)
  {
    try
    {
      // i is declared here but only used later, as the counter for filler children.
      int i = 0;
      // A body that is not a JSON object throws and is reported as the format error under 1025.
      JSONObject json = new JSONObject(response);
      JSONObject ret = json.optJSONObject("ret");
      if (JsonMapper.isSuccess(ret))
      {
        // A missing "data" object makes the next line throw, and the catch turns that into the
        // format error. Keys are put into map in place, so a throw after an earlier put leaves
        // those keys in map even though 1025 is sent.
        JSONObject data = json.optJSONObject("data");
        JSONArray hotArray = data.optJSONArray("HOTLIST");
        ArrayList hotList = new ArrayList();
        // A missing array still stores an empty list, so all four keys are present on success.
        if (hotArray != null)
        {
          int index = 0;
          while (index < hotArray.length())
          {
            // Each entry, or null for a non-object entry, goes to
            // JsonMapper.parseCategorySectionList; an exception from it turns the whole reply into
            // the format error.
            hotList.add(JsonMapper.parseCategorySectionList(hotArray.optJSONObject(index)));
            index += 1;
          }
        }
        this.map.put("HOTLIST", hotList);
        JSONArray topArray = data.optJSONArray("TOPLIST");
        ArrayList topList = new ArrayList();
        if (topArray != null)
        {
          int index = 0;
          while (index < topArray.length())
          {
            JSONObject item = topArray.optJSONObject(index);
            FilterOption option = new FilterOption();
            // A non-object entry still adds an empty FilterOption, which keeps list positions
            // aligned with the array.
            if (item != null)
            {
              // TOPLIST entries carry only image and link; PROMLIST below also reads TITLE and
              // BGIMG.
              option.setImage(item.optString("IMG"));
              option.setLink(item.optString("LINK"));
            }
            topList.add(option);
            index += 1;
          }
        }
        this.map.put("TOPLIST", topList);
        JSONArray promArray = data.optJSONArray("PROMLIST");
        ArrayList promList = new ArrayList();
        if (promArray != null)
        {
          int index = 0;
          while (index < promArray.length())
          {
            JSONObject item = promArray.optJSONObject(index);
            FilterOption option = new FilterOption();
            if (item != null)
            {
              option.setImage(item.optString("IMG"));
              option.setLink(item.optString("LINK"));
              option.setTitle(item.optString("TITLE"));
              option.setBackgroundImage(item.optString("BGIMG"));
            }
            promList.add(option);
            index += 1;
          }
        }
        this.map.put("PROMLIST", promList);
        JSONArray classArray = data.optJSONArray("CLASSLIST");
        ArrayList classList = new ArrayList();
        if (classArray != null)
        {
          int index = 0;
          while (index < classArray.length())
          {
            // Each parsed section must be a FilterOption with a non-null children list, because
            // the placeholder step casts the last element and reads getChildren().size().
            classList.add(JsonMapper.parseCategorySection(classArray.optJSONObject(index)));
            index += 1;
          }
          // Only a non-empty CLASSLIST gets a trailing placeholder section of type "1".
          if ((classList != null) && (classList.size() > 0))
          {
            FilterOption filler = new FilterOption();
            filler.setType("1");
            filler.setPlaceholder(true);
            // The same Announcement instance is added count times.
            Announcement child = new Announcement();
            child.setType("1");
            ArrayList children = new ArrayList();
            // number of filler children depends on how many children the last section has
            FilterOption last = (FilterOption) classList.get(classList.size() - 1);
            // Example: a last section with 5 children gives count 7. With 0 or 10+ children count
            // is 0, and the filler is still appended with an empty child list.
            int count;
            // Real plus filler children always total 11 to 13 when the last section has 1 to 9
            // children; for example, 2 children get 10 fillers, making 12.
            if ((last.getChildren().size() < 4) && (last.getChildren().size() > 0)) {
              count = 10;
            } else if ((last.getChildren().size() < 7) && (last.getChildren().size() > 3)) {
              count = 7;
            } else if ((last.getChildren().size() < 10) && (last.getChildren().size() > 6)) {
              count = 4;
            } else {
              count = 0;
            }
            // i is still 0 here, so the loop adds exactly count references.
            while (i < count)
            {
              children.add(child);
              i += 1;
            }
            filler.setChildren(children);
            // Appended after the parsed sections, so when present the placeholder is always the
            // last element of CLASSLIST.
            classList.add(filler);
          }
        }
        this.map.put("CLASSLIST", classList);
        // The map is posted only after all four keys are stored, so a receiver of 1024 can read
        // every key.
        Message message = new Message();
        message.obj = this.map;
        message.what = 1024;
        this.myHandler.sendMessage(message);
      }
      else
      {
        // For a server rejection the error carries ret's retCod and retMsg unchanged; for example,
        // retCod 3 becomes a VolleyError with code 3.
        Message message = new Message();
        // If ret is null, this line throws and the catch sends the format error instead.
        message.obj = new VolleyError(ret.optInt("retCod"), ret.optString("retMsg"));
        message.what = 1025;
        this.myHandler.sendMessage(message);
      }
    }
    catch (Exception e)
    {
      Message message = new Message();
      // Whatever failed, only the code and message of NET_GETDATA_FORMAT_MSG reach the receiver,
      // so the cause cannot be told apart under 1025.
      message.obj = new VolleyError(NetErrorCode.NET_GETDATA_FORMAT_MSG.getCode(), NetErrorCode.NET_GETDATA_FORMAT_MSG.getMessage());
      message.what = 1025;
      this.myHandler.sendMessage(message);
    }
  }
}
