/*
 * Decides what a tap on a receive-area row does, based on the row's address value. A "2" row
 * chooses a city: its record becomes the app's cityConfig and is returned in an Intent with result
 * 300 or 100 before the screen closes. A "0" row with count 0 opens CityAdvActivity on a merchants
 * URL. Other rows close the screen with result 100 only when no province is set and the caller is
 * not ZaltavanFragment.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.RecordEntry;
import com.zaltavan.mobile.util.StringUtils;

class ReceiveAreaItemClickListener implements AdapterView.OnItemClickListener {
    final ReceiveAreaActivity activity;

    ReceiveAreaItemClickListener(ReceiveAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {

        if ("2".equals(activity.areaList.get(pos).getAddress()))
        {
            // A flagged row is skipped while the located city is empty, and any row with a
            // non-zero count is skipped as well, so only count-0 rows go on.
            if (activity.areaList.get(pos).isFlagged()
                    && TextUtils.isEmpty(activity.city))
            {
                return;
            }
            if (activity.areaList.get(pos).getCount() != 0) {
                return;
            }

            Intent intent = new Intent();
            RecordEntry e;
            // Position 1 is the located city, so its record comes from addressSelectVo instead of
            // the list row; both branches copy the record's channel into its phone field and send
            // remark and channel as extras.
            if (pos == 1) {
                e = new RecordEntry();
                // e is now the same object as addressSelectVo, so setPhone changes the activity's
                // own record.
                e = activity.addressSelectVo;
                e.setPhone(activity.addressSelectVo.getChannel());
                ZaltaVanApp.getInstance().cityConfig = activity.addressSelectVo;  //将定位城市存入cityConfig

                intent.putExtra("addressSelectVo", e);
                intent.putExtra("show_desc", e.getRemark());
                intent.putExtra("show_city", e.getChannel());

            } else {

                e = new RecordEntry();
                e = activity.areaList.get(pos);
                e.setPhone(activity.areaList.get(pos).getChannel());
                ZaltaVanApp.getInstance().cityConfig = e;

                intent.putExtra("addressSelectVo", e);

                intent.putExtra("show_desc", e.getRemark());
                intent.putExtra("show_city", e.getChannel());
            }


            // A caller named NonJilinCityActivity gets result code 300; every other caller,
            // including one with no fromSource, gets 100, each with the same Intent.
            if (!TextUtils.isEmpty(activity.fromSource)) {
                if (activity.fromSource.equals("NonJilinCityActivity")) {
                    activity.setResult(300, intent);
                } else {
                    activity.setResult(100, intent);
                }
            } else {

                activity.setResult(100, intent);
            }

            ZaltaVanApp.getInstance().isDebug = true;
            ZaltaVanApp.getInstance().setPendingPage(null);
            activity.finish();
        } else if ("0".equals(activity.areaList.get(pos).getAddress())
                && activity.areaList.get(pos).getCount() == 0) {
            // This branch runs only for an address "0" row with count 0. The URL appends a
            // location id to the merchants base, e.g. base "x?a=1" with id 7 gives
            // "x?a=1&location_id=7".
            String areaUrl;
            if (pos == 1) {
                areaUrl = activity.merchants + "&location_id=" + activity.merchantsId;//定位到的城市的区域

                // For the located row, the merchants URL is used when city and merchantsId are
                // both set, otherwise cityUrl when city and cityUrl are set, and otherwise a
                // location-failed toast is shown.
                if (!StringUtils.isEmpty(activity.city) && !StringUtils.isEmpty(activity.merchantsId)) {
                    Intent intent = new Intent(activity, CityAdvActivity.class);
                    intent.putExtra("url", areaUrl);
                    intent.putExtra("city", activity.addressSelectVo != null ? activity.addressSelectVo.getPhone() : null);

                    if (activity.addressSelectVo != null) {
                        // share_desc is "3" when there is no record or its category is empty, and
                        // "1.6" when a category is present.
                        if (StringUtils.isEmpty(activity.addressSelectVo.getCategory()))
                        {
                            intent.putExtra("share_desc", "3");
                        } else {
                            intent.putExtra("share_desc", "1.6");
                        }
                    } else {
                        intent.putExtra("share_desc", "3");
                    }
                    activity.startActivity(intent);
                } else if (!StringUtils.isEmpty(activity.city) && !StringUtils.isEmpty(activity.cityUrl)) {

                    Intent intent = new Intent(activity, CityAdvActivity.class);
                    intent.putExtra("url", activity.cityUrl);
                    intent.putExtra("city", activity.areaList.get(pos).getPhone());
                    intent.putExtra("share_desc", "3");
                    activity.startActivity(intent);

                } else {
                    activity.showShortToast("定位失败");
                }
            } else {
                areaUrl = activity.merchants + "&location_id=" + activity.areaList.get(pos).getName();
                if (!StringUtils.isEmpty(areaUrl)) {
                    Intent intent = new Intent(activity, CityAdvActivity.class);
                    intent.putExtra("url", areaUrl);
                    intent.putExtra("city", activity.areaList.get(pos).getPhone());
                    intent.putExtra("is_location", "false");

                    if (StringUtils.isEmpty(activity.areaList.get(pos).getCategory()))
                    {
                        intent.putExtra("share_desc", "3");
                    } else {
                        intent.putExtra("share_desc", "1.6");
                    }
                    activity.startActivity(intent);
                } else {
                    activity.showShortToast("未获取到招商地址");
                }
            }

        } else {
            // With no province, the screen closes with result 100 and no data, unless it was
            // opened from ZaltavanFragment.
            if (StringUtils.isEmpty(activity.province)) {
                if (!"ZaltavanFragment".equals(activity.fromSource)) {
                    Intent intent = new Intent();
                    intent.putExtra("show_city", "");
                    activity.setResult(100);
                    activity.finish();
                }

            }

        }

    }
}
