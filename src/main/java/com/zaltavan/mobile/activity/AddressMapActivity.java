/*
 * Lets the user pick an address on a Baidu map, limited to a city or district named by the
 * starting Intent, and returns it to the caller as an activity result. The first location fix
 * either centres the map on the user, when they are already in the target city, or geocodes a
 * landmark of that city. Each time the map comes to rest, its centre is reverse-geocoded and the
 * nearby POIs fill the lower list. A keyword search loads city POI results page by page into a
 * second list. When pickingAddress is set, the next reverse-geocode result is checked against the
 * city or district and, if it matches, sent back with its coordinates.
 */
package com.zaltavan.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.adapter.LocationPoiAdapter;
import com.zaltavan.mobile.adapter.LocationPoisAdapter;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity implements every listener interface itself, so all location, map, geocoder, POI and
 * suggestion callbacks arrive on this one instance and share its fields.
 */
public class AddressMapActivity extends BaseActivity implements View.OnClickListener, BDLocationListener, BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener, OnGetPoiSearchResultListener, OnGetSuggestionResultListener {

    EditText searchInput;
    private ActionBarView actionBar;
    private MapView mapView;
    private TextView keywordView;
    private TextViewAction backAction;
    private LocationClient locationClient;
    GeoCoder geoCoder;
    private LinearLayout keywordSearchLayout;
    private SuggestionSearch suggestionSearch = null;
    private BaiduMap baiduMap = null;
    /**
     * Only the first location fix moves the map. The client keeps reporting every second, but
     * later fixes are ignored.
     */
    private boolean firstLocate = true;
    private ListView keywordList;
    private PoiCitySearchOption poiSearchOption;
    /**
     * When true, the next reverse-geocode result is validated and returned instead of refreshing
     * the POI list. It is reset to false as soon as that result arrives.
     */
    Boolean pickingAddress = false;
    /**
     * This is replaced from the Intent. It is compared with the SDK's city or district strings
     * using equals, so it must match the SDK's naming exactly.
     */
    private String city = "吉林市";
    /**
     * Returned unchanged under the "addr" extra. This class only reads it, so it must be assigned
     * before the picking flow starts.
     */
    String address;
    private PoiSearch poiSearch;
    private ListView poiList;
    private MyLocationConfiguration.LocationMode locationMode;
    private LocationPoisAdapter reverseGeoPoiAdapter;
    private LocationPoiAdapter searchPoiAdapter;
    /** 2：按城市校验，3：按区县校验 */
    private int addrType = 2;
    /**
     * Holds results from all loaded pages. The adapter wraps this same list, so
     * notifyDataSetChanged shows newly appended pages.
     */
    ArrayList<PoiInfo> searchResults = new ArrayList<PoiInfo>();
    /**
     * Its contents are replaced on each reverse-geocode result that carries a POI list.
     */
    ArrayList reverseResults = new ArrayList();
    /**
     * Zero-based index of the next page to request; onGetPoiResult advances it after each
     * successful page.
     */
    int pageNum = 0;
    /**
     * True from searchPoi until onGetPoiResult runs.
     */
    Boolean searching = false;
    Boolean allLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before setContentView because the layout inflates a MapView,
        // which needs an initialised SDK.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.address_map_layout);
        initActionBar();
        initReceiver();
    }
    /** 初始化视图、地图与定位*/
    private void initReceiver() {
        // If the Intent has no "city" extra, the default city is used. If "addr_type" is missing,
        // 2 selects the city-level check.
        city = getIntent().getStringExtra("city");
        if(city == null) city = "吉林市";
        addrType = getIntent().getIntExtra("addr_type", 2);
        keywordSearchLayout = (LinearLayout) findViewById(R.id.map_keyword_search_re);
        searchInput = (EditText) findViewById(R.id.map_keyword_search);
        keywordList = (ListView) findViewById(R.id.key_list);
        //获取地图控件引用
        mapView = (MapView) findViewById(R.id.map);
        baiduMap = mapView.getMap();
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).build());
        baiduMap.setMapStatus(msu);
        baiduMap.setOnMapStatusChangeListener(this);
        baiduMap.setMyLocationEnabled(true);
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        // The true argument enables the direction arrow, and the null marker keeps the default
        // location icon.
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode,true,null));
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        // bd09ll coordinates match the map's own system, so fixes can be drawn and geocoded
        // without conversion.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        // Requests a fix every 1000 ms until locationClient.stop() is called in onDestroy.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
        poiList = (ListView)findViewById(R.id.poi_list);
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
        keywordView = (TextView) findViewById(R.id.map_keyword);
        keywordView.setOnClickListener(this);
        // Each helper listener receives this activity so it can read and change the shared search
        // and picking fields.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        keywordList.setOnItemClickListener(new MapPoiItemClickListener(this));
        keywordList.setOnScrollListener(new AddressMapScrollListener(this));

        poiList.setOnItemClickListener(new AddressPoiClickListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 活动暂停时同时暂停地图控件
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location updates are stopped before the map is destroyed, so no fix is delivered to a
        // map view that has already been destroyed.
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        if(geoCoder != null){
            geoCoder.destroy();
        }
        mapView = null;
        suggestionSearch.destroy();
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // geoCoder stays null until the first location callback, so map movements before that
        // trigger no lookup.
        LatLng center = mapStatus.target;
        if(geoCoder != null){
            ReverseGeoCodeOption option = new ReverseGeoCodeOption();
            option.location(center);
            geoCoder.reverseGeoCode(option);
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if(baiduMap != null) {
            // Without a fix, the map cannot centre on the user, so it geocodes a landmark of the
            // target city instead.
            if(bdLocation==null){
                // 定位失败时以城市政府为中心
                if(geoCoder == null){
                    geoCoder = GeoCoder.newInstance();
                    geoCoder.setOnGetGeoCodeResultListener(this);
                }
                geoCoder.geocode(new GeoCodeOption().address(city+"政府").city(city));
                return;
            }
            MyLocationData locationData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                            // 此处设置获取到的方向信息
                    .direction(bdLocation.getDirection())
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            // On the first fix, the location marker is placed and the geocoder is created and
            // given this listener.
            if (firstLocate) {
                baiduMap.setMyLocationData(locationData);
                firstLocate = false;
                if(geoCoder == null){
                    geoCoder = GeoCoder.newInstance();
                }
                geoCoder.setOnGetGeoCodeResultListener(this);
                // If the user is in the target city, the map zooms to 18 on their position and
                // that point is reverse-geocoded. Otherwise the map is centred on the city
                // landmark. For example, a fix reporting another city takes the geocode branch.
                if(city.equals(bdLocation.getCity())){
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()), 18);
                    baiduMap.animateMapStatus(update);
                    ReverseGeoCodeOption option = new ReverseGeoCodeOption();
                    option.location(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
                    geoCoder.reverseGeoCode(option);
                }else{
                    geoCoder.geocode(new GeoCodeOption().address(city+"政府").city(city));
                }
            }
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // Results with no location, or with NaN coordinates, are skipped, so the map does not
        // move.
        if(geoCodeResult!=null&&geoCodeResult.getLocation()!=null && !Double.isNaN(geoCodeResult.getLocation().latitude) && !Double.isNaN(geoCodeResult.getLocation().longitude)) {
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(new LatLng(geoCodeResult.getLocation().latitude
                    , geoCodeResult.getLocation().longitude), 18);
            baiduMap.animateMapStatus(update);
            if (geoCoder == null) {
                geoCoder = GeoCoder.newInstance();
            }
            ReverseGeoCodeOption option = new ReverseGeoCodeOption();
            option.location(new LatLng(geoCodeResult.getLocation().latitude, geoCodeResult.getLocation().longitude));
            // Reverse-geocoding the geocoded point fills the POI list around it.
            geoCoder.reverseGeoCode(option);
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        if(!pickingAddress) {
            if (reverseGeoCodeResult != null && reverseGeoCodeResult.getPoiList() != null) {
                // If a result has no POI list, the previous entries stay, but the adapter is still
                // refreshed.
                reverseResults.clear();
                reverseResults.addAll(reverseGeoCodeResult.getPoiList());
            }
            // The adapter is created once and bound to reverseResults. Later results only notify
            // it of the change.
            if(reverseGeoPoiAdapter == null) {
                reverseGeoPoiAdapter = new LocationPoisAdapter(this, reverseResults);
                poiList.setAdapter(reverseGeoPoiAdapter);
            }else{
                reverseGeoPoiAdapter.notifyDataSetChanged();
            }
        }else{
            // The flag is cleared before validation, so a failed or rejected pick returns to
            // normal list-refresh mode.
            pickingAddress = false;
            if(reverseGeoCodeResult == null || reverseGeoCodeResult.getAddressDetail() == null || reverseGeoCodeResult.getLocation() == null){
                showShortToast("地址解析失败，请重新选择~");
                return;
            }
            // 校验所选地址是否在限定的城市或区县内
            Boolean cityCheck = false;
            // addrType 2 compares the result's city with city, and 3 compares its district. Any
            // other value leaves cityCheck false, so every pick is rejected. For example, with
            // addrType 3 and a district name passed as "city", only points inside that district
            // pass.
            if(addrType == 2) {
                if(city.equals(reverseGeoCodeResult.getAddressDetail().city)){
                    cityCheck = true;
                }
            }else if(addrType == 3) {
                if(city.equals(reverseGeoCodeResult.getAddressDetail().district)){
                    cityCheck = true;
                }
            }
            if(cityCheck) {
                // The caller receives district, addr, latitude and longitude, and the activity
                // then closes.
                Intent i = new Intent();
                i.putExtra("district",reverseGeoCodeResult.getAddressDetail().district);
                i.putExtra("addr", address);
                i.putExtra("latitude",reverseGeoCodeResult.getLocation().latitude);
                i.putExtra("longitude",reverseGeoCodeResult.getLocation().longitude);
                setResult(Activity.RESULT_OK, i);
                finish();
            }else{
                showShortToast("您所选择的地址已经超出选择的城市，请重新选择~");
            }
        }
    }

    private void initActionBar() {
        actionBar = (ActionBarView) findViewById(R.id.actionbar);
        actionBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
        TextViewAction textAction = new TextViewAction(this);
        textAction.setActionTextColor(getResources().getColor(R.color.title_text_color));
        textAction.setActionText(getString(R.string.map_title));
        textAction.setActionTextSize(18);
        actionBar.addActionForMiddle(textAction);
        backAction = new TextViewAction(this);
        backAction.setDrawableLeft(R.drawable.back);
        backAction.setActionTextColor(android.graphics.Color.TRANSPARENT);
        backAction.setMargin(0, 0, 0, 0);
        actionBar.addActionForLeft(backAction);
        // Back navigation is handled by a helper listener that is given this activity.
        backAction.setPerformAction(new AddressMapBackClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Only the keyword bar is handled. Tapping it reveals the search panel and the results
        // list, then focuses the input.
        switch(v.getId()){
            case R.id.map_keyword:
                keywordSearchLayout.setVisibility(View.VISIBLE);
                keywordList.setVisibility(View.VISIBLE);
                searchInput.setFocusable(true);
                searchInput.setFocusableInTouchMode(true);
                searchInput.requestFocus();
                //弹出输入法
                InputMethodManager inputManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput shows the keyboard when it is hidden.
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
    }

    /**
     * Requests page pageNum of 20 results for key in city. The search object and option are
     * created once and reused, so the city is fixed at the first call. For example, pageNum 2 asks
     * for the third page.
     */
    void searchPoi(String key){
        WaitDialogManager.show(this);
        searching = true;
        if(poiSearch == null) {
            poiSearch = PoiSearch.newInstance();
            poiSearch.setOnGetPoiSearchResultListener(this);
        }
        if(poiSearchOption == null) {
            poiSearchOption = new PoiCitySearchOption();
            poiSearchOption.city(city);
        }
        poiSearchOption.keyword(key);
        poiSearchOption.pageCapacity(20);
        poiSearchOption.pageNum(pageNum);
        poiSearch.searchInCity(poiSearchOption);
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        searching = false;
        WaitDialogManager.dismissAll();
        // A null result or "not found" only shows a toast. The lists and pageNum stay as they
        // were.
        if(poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND){
            showShortToast("未找到结果");
            return;
        }
        // Entries with an empty city are dropped before being appended. pageNum advances after
        // each successful page. With 45 total results and none dropped, pages 0, 1 and 2 add 20,
        // 20 and 5 entries, giving 45 and setting allLoaded.
        if(poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (searchResults != null) {
                List<PoiInfo> list = poiResult.getAllPoi();
                for(PoiInfo info : list){
                    if(!StringUtils.isEmpty(info.city)){
                        searchResults.add(info);
                    }
                }
                pageNum++;
                if(poiResult.getTotalPoiNum() <= searchResults.size()){
                    allLoaded = true;
                }
            }
        }
        // This also runs for error codes other than not-found, when the list simply refreshes
        // without new entries.
        if(searchPoiAdapter == null){
            searchPoiAdapter = new LocationPoiAdapter(this,searchResults);
            keywordList.setAdapter(searchPoiAdapter);
        }else{
            searchPoiAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }
}
