/*
 * Binds a list of RecordEntry rows to a ListView with two layouts: entries with zero count use the
 * item layout, others the title layout with a screen-wide advert image. getView inflates or reuses
 * a row, fills a ReceiveAreaHolder whose fields for the other layout stay null, then sets texts,
 * colours and visibility from the entry's phone, channel, region, address, level, extra and flag
 * fields. Entry 1 is special throughout: its phone becomes the located city, its region the advert
 * shown at position 0, and position 1 gets its own arrangement. Images load through the shared
 * ImageLoader with a placeholder for loading, empty URI and failure.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.RecordEntry;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class ReceiveAreaAdapter extends BaseAdapter {
	/**
	 * Replaced by the constructor's list, which is kept by reference, so changes to it show after
	 * notifyDataSetChanged.
	 */
	private ArrayList items = new ArrayList();;
	private Context context;
	/**
	 * Both are recomputed from entry 1 during getView; locationCity persists between calls and is
	 * read by later rows' highlight check.
	 */
	private String adImageUrl , locationCity;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private AnimateFirstDisplayListener displayListener;
	/**
	 * When non-empty, province selects the status text shown at position 1.
	 */
	private String province;
	private String sourceTag; //来源标识位
	
	public ReceiveAreaAdapter(Context ctx, ArrayList list, String province, String sourceTag) {
		context = ctx;
		items = list;
		this.province = province;
		this.sourceTag = sourceTag;
		imageLoader = ImageLoader.getInstance();
		displayListener = new AnimateFirstDisplayListener();
		// RGB_565 uses half the bitmap memory of ARGB_8888; images are cached in memory and on
		// disk, and resetViewBeforeLoading clears a recycled ImageView before the new image
		// arrives.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.imageload_110).showImageForEmptyUri(R.drawable.imageload_110)
				.showImageOnFail(R.drawable.imageload_110).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay tied to an entry when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ReceiveAreaHolder holder;
		// The inflated layout follows getItemViewType, and since getViewTypeCount is 2 the
		// ListView only hands back a convertView of the same type, so the cached holder matches
		// the layout.
		if (convertView == null) {
			View v;
			if(getItemViewType(position) == 0){
				v = LayoutInflater.from(context).inflate(R.layout.receive_area_item, null);
			}else{
				v = LayoutInflater.from(context).inflate(R.layout.receive_area_title, null);
			}
			// Lookups common to both layouts; an id absent from one layout leaves that field null.
			holder = new ReceiveAreaHolder(this);
			holder.cityText = (TextView) v.findViewById(R.id.receive_city);
			holder.statusText = (TextView) v.findViewById(R.id.receive_status);
			holder.backgroundLayout = (RelativeLayout) v.findViewById(R.id.back_g);
			//定位区域
			holder.locationLayout = (LinearLayout)v.findViewById(R.id.location_layout);
			holder.allCityLayout = (LinearLayout)v.findViewById(R.id.all_city_layout);
			
			// Title rows size the advert to the full screen width, with a height scaled from 206
			// on a 720-wide design (see getAdHeight).
			if(getItemViewType(position) != 0){
				holder.dividerImage = (ImageView) v.findViewById(R.id.receive_divider);
				holder.cityImage = (ImageView) v.findViewById(R.id.receive_city_img);
				holder.adImage = (ImageView) v.findViewById(R.id.receive_adver_img);
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.adImage.getLayoutParams();
				param.width = ZaltaVanApp.getInstance().getScreenWidth();
				param.height = getAdHeight();
				holder.adImage.setLayoutParams(param);
			}else{
				// Item-only views; title holders keep these null, which the null checks below rely
				// on.
				holder.dividerLineImage = (ImageView)v.findViewById(R.id.receive_divider_line);
				holder.statusTextAlt = (TextView)v.findViewById(R.id.receive_status_tv);
				holder.cityTextAlt = (TextView)v.findViewById(R.id.receive_city_tv);
				holder.failText = (TextView)v.findViewById(R.id.receive_fail_tv);
				holder.failLocationText = (TextView)v.findViewById(R.id.receive_fail_location);
				holder.typeImage = (ImageView) v.findViewById(R.id.receive_type_img);
				holder.cityDescText = (TextView)v.findViewById(R.id.receive_city_desc);
				holder.descStatusText = (TextView)v.findViewById(R.id.receive_desc_status);
			}
			// The holder is stored in the view tag so a reused convertView skips all lookups.
			v.setTag(holder);
			convertView = v;
		} else {
			holder = (ReceiveAreaHolder) convertView.getTag();
		}
		//定位用户所在的城市
		if(TextUtils.isEmpty(((RecordEntry)items.get(position)).getPhone()) && ((RecordEntry)items.get(position)).isFlagged()){
			// An entry with an empty phone but the flag set shows the locating placeholder and the
			// failure text instead of a city.
			holder.cityText.setText("");
			if(holder.cityTextAlt != null)
				holder.cityTextAlt.setText("定位中…");
			
			if(holder.failText != null){
				holder.failText.setText("定位失败");
				holder.failText.setVisibility(View.VISIBLE);
				// A sourceTag equal to this constant hides the failure location hint; any other
				// tag, null included, shows it.
				if("ZaltavanFragment".equals(sourceTag)){
					holder.failLocationText.setVisibility(View.GONE);
				}else{
					holder.failLocationText.setVisibility(View.VISIBLE);
				}
			}
		}else{
			// Entry 1's phone is taken as the located city whatever the position, so the list
			// needs at least two entries, or get(1) throws IndexOutOfBoundsException.
			locationCity = ((RecordEntry)items.get(1)).getPhone();
			// The channel fills the main city text and the phone fills the alternate text.
			holder.cityText.setText(((RecordEntry)items.get(position)).getChannel());
			if(holder.cityTextAlt != null){
				holder.cityTextAlt.setText(((RecordEntry)items.get(position)).getPhone());
			}
			if(holder.failText != null){
				holder.failText.setVisibility(View.GONE);
				holder.failLocationText.setVisibility(View.GONE);
			}
		}
		// Read for every row; position 0 shows entry 1's region as its advert rather than its own.
		adImageUrl = ((RecordEntry)items.get(1)).getRegion();
		// Position 0 shows the city icon without a divider; every other row shows the divider and
		// hides the icon.
		if(position == 0){
			holder.backgroundLayout.setBackgroundResource(R.color.white);
			if(holder.dividerImage != null)
				holder.dividerImage.setVisibility(View.GONE);
			if(holder.cityImage != null)
				holder.cityImage.setVisibility(View.VISIBLE);
			if(holder.adImage != null){
				if(!StringUtils.isEmpty(adImageUrl)){
					// Loads the resized resource through the shared options; an empty URL hides
					// the image instead.
					imageLoader.displayImage(ResourceModule.getResourceMinZoom(adImageUrl , 300, 300), 
							holder.adImage, displayOptions, displayListener);
					holder.adImage.setVisibility(View.VISIBLE);
				}else{
					holder.adImage.setVisibility(View.GONE);
				}
			}
		}else{
			holder.backgroundLayout.setBackgroundResource(R.color.white);
			if(holder.dividerImage != null)
				holder.dividerImage.setVisibility(View.VISIBLE);
			if(holder.cityImage != null)
				holder.cityImage.setVisibility(View.GONE);
			
			if(holder.adImage != null){
				if(!StringUtils.isEmpty(((RecordEntry)items.get(position)).getRegion())){
					imageLoader.displayImage(ResourceModule.getResourceMinZoom(((RecordEntry)items.get(position)).getRegion() , 300, 300), 
							holder.adImage, displayOptions, displayListener);
					holder.adImage.setVisibility(View.VISIBLE);
				}else{
					holder.adImage.setVisibility(View.GONE);
				}
			}
		}
		
		// The rest applies to item-layout rows only; title rows end after the advert handling.
		if(getItemViewType(position) == 0){
			// Position 1 opens the all-city section and drops its divider line.
			if(position == 1){
				holder.allCityLayout.setVisibility(View.VISIBLE);
				holder.backgroundLayout.setBackgroundResource(R.color.white);
				if(holder.dividerLineImage != null)
					holder.dividerLineImage.setVisibility(View.GONE);
			}else{
				holder.allCityLayout.setVisibility(View.GONE);
				holder.backgroundLayout.setBackgroundResource(R.color.white);
				if(holder.dividerLineImage != null)
					holder.dividerLineImage.setVisibility(View.VISIBLE);
			}
			
			// Type "2" clears the status text and highlights the row whose channel equals the
			// located city.
			if("2".equals(((RecordEntry)items.get(position)).getAddress())){
				//不显示备注信息
				holder.statusText.setText("");
				// The status colour is reset here because a recycled row may still carry red from
				// an address "1" entry.
				holder.statusText.setTextColor(context.getResources().getColor(R.color.non_city_tv_color));
				// For example, when locationCity equals this entry's channel, typeImage appears
				// and the city text takes the highlight colour.
				if(!TextUtils.isEmpty(locationCity) && locationCity.equals(((RecordEntry)items.get(position)).getChannel())){//定位城市
					if(holder.typeImage != null){
						holder.typeImage.setVisibility(View.VISIBLE);
						holder.cityText.setTextColor(context.getResources().getColor(R.color.express_delivery_not));
					}
				}else{
					if(holder.typeImage != null)
						holder.typeImage.setVisibility(View.GONE);
					holder.cityText.setTextColor(context.getResources().getColor(R.color.sc_item_text1));
				}
				
				// Position 1 swaps to the alternate city and status texts; a non-empty extra shows
				// as the description and hides the plain status.
				if(position == 1){//设置第一个项的不同处理
					holder.cityTextAlt.setVisibility(View.VISIBLE);
					holder.cityText.setVisibility(View.INVISIBLE);
					holder.statusTextAlt.setVisibility(View.VISIBLE);
					
					if(holder.typeImage != null)
						holder.typeImage.setVisibility(View.GONE);
					if(holder.statusTextAlt != null)
						holder.statusTextAlt.setText("");
					if(holder.descStatusText != null){
						holder.descStatusText.setText("");
						holder.cityDescText.setVisibility(View.GONE);
					}
                        if (!StringUtils.isEmpty(((RecordEntry) items.get(position)).getExtra())) {
                        	holder.cityDescText.setText(((RecordEntry)items.get(position)).getExtra());
                            holder.cityDescText.setVisibility(View.VISIBLE);
                            holder.statusText.setVisibility(View.GONE);
                        }else{
                        	holder.cityDescText.setText("");
                        	holder.cityDescText.setVisibility(View.GONE);
                        	holder.statusText.setVisibility(View.VISIBLE);
                        }
                        holder.descStatusText.setVisibility(View.GONE);
				}else{
					// Other rows restore the plain texts, undoing any position-1 state a recycled
					// view may carry.
					holder.cityTextAlt.setVisibility(View.GONE);
					holder.cityText.setVisibility(View.VISIBLE);
					holder.statusTextAlt.setVisibility(View.GONE);
					holder.statusText.setVisibility(View.VISIBLE);
					holder.cityDescText.setVisibility(View.GONE);
					holder.descStatusText.setVisibility(View.GONE);
				}
			}else{
				if(holder.typeImage != null)
					holder.typeImage.setVisibility(View.GONE);
				// With a province set, position 1 shows extra as the description plus a status
				// message chosen by province.
				if(!TextUtils.isEmpty(province) && position == 1){
					holder.statusText.setVisibility(View.GONE);
                        if (!StringUtils.isEmpty(((RecordEntry) items.get(position)).getExtra())) {
                        	holder.cityDescText.setText(((RecordEntry)items.get(position)).getExtra());
                            holder.cityDescText.setVisibility(View.VISIBLE);
                        }else{
                        	holder.cityDescText.setText("");
                        	holder.cityDescText.setVisibility(View.GONE);
                        }

					// Province is non-null here because of the isEmpty check; the three listed
					// provinces show descStatusText and the description, and any other province
					// shows statusTextAlt instead.
					if(province.equals("辽宁省") || province.equals("黑龙江省") || province.equals("吉林省")){
						holder.statusTextAlt.setText("仓储物流中心建设中>");
						holder.cityDescText.setVisibility(View.VISIBLE);
						holder.statusTextAlt.setVisibility(View.GONE);
						holder.descStatusText.setVisibility(View.VISIBLE);
					}else{
						holder.statusTextAlt.setText("配送服务筹备中>");
						holder.cityDescText.setVisibility(View.GONE);
						holder.statusTextAlt.setVisibility(View.VISIBLE);
						holder.descStatusText.setVisibility(View.GONE);
					}
					holder.cityTextAlt.setVisibility(View.VISIBLE);
					holder.cityText.setVisibility(View.INVISIBLE);
				}else{
					// Otherwise the status shows the entry's level, and only the plain city and
					// status texts stay visible.
					holder.statusText.setText(((RecordEntry)items.get(position)).getLevel());
					holder.statusText.setVisibility(View.VISIBLE);
					holder.statusTextAlt.setVisibility(View.GONE);
					holder.cityDescText.setVisibility(View.GONE);
					holder.descStatusText.setVisibility(View.GONE);
					holder.cityTextAlt.setVisibility(View.GONE);
					holder.cityText.setVisibility(View.VISIBLE);
				}
				// 文字颜色差异化处理
				holder.cityText.setTextColor(context.getResources().getColor(R.color.sc_item_text1));
				// Types other than "0" and "1" leave the status colour unchanged.
				if("0".equals(((RecordEntry)items.get(position)).getAddress())){
					// Address "0" uses the muted colour and address "1" uses red.
					holder.statusText.setTextColor(context.getResources().getColor(R.color.non_city_tv_color));
				}else if("1".equals(((RecordEntry)items.get(position)).getAddress())){
					holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
				}
			}
			// locationLayout is visible exactly when the entry is flagged.
			if(!((RecordEntry)items.get(position)).isFlagged()){
				holder.locationLayout.setVisibility(View.GONE);
			}else{
				holder.locationLayout.setVisibility(View.VISIBLE);
			}
		}
		// Title rows skip the type-specific visibility code above.
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two values, 0 and 1, that getItemViewType returns.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Zero count selects the item layout (0) and any other count the title layout (1); e.g.
		// count 3 gives type 1.
		if (((RecordEntry) items.get(position)).getCount() == 0) {
			return 0;
		} else
			return 1;
	}
	
	private int getAdHeight(){
		int standardHeight = 206;
		// Equals 206 × width / 720: width 1440 gives 206 / 0.5 = 412 and width 720 gives 206;
		// width 0 makes 720 / 0.0 Infinity and the height 0 rather than throwing.
		return (int) (standardHeight / (720/(double)ZaltaVanApp.getInstance().getScreenWidth()));
	}
}
