/*
 * Part of the Baidu Map SDK stand-in (not an SDK class): the small place list the stand-in's
 * geocoder, reverse geocoder and POI search work on, in place of Baidu's map data.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {

    /** One place: name, address parts and position. */
    public static final class Place {
        public final String uid;
        public final String name;
        public final String province;
        public final String city;
        public final String district;
        public final String street;
        public final LatLng location;

        Place(String uid, String name, String province, String city, String district, String street,
              double latitude, double longitude) {
            this.uid = uid;
            this.name = name;
            this.province = province;
            this.city = city;
            this.district = district;
            this.street = street;
            this.location = new LatLng(latitude, longitude);
        }

        /** Whether the place lies in that city, or in that district or county-level city (null or empty: anywhere). */
        boolean in(String city) {
            return city == null || city.length() == 0 || city.equals(this.city) || city.equals(district);
        }

        public String address() {
            return province + city + district + street;
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.uid = uid;
            info.name = name;
            info.address = address();
            info.city = city;
            info.location = location;
            return info;
        }
    }

    /**
     * Geocoding, reverse geocoding and POI search here cover only these 28 places, whereas the
     * SDK's searches query Baidu's online map data.
     */
    private static final List<Place> PLACES = Collections.unmodifiableList(java.util.Arrays.asList(
            new Place("jl01", "吉林市政府", "吉林省", "吉林市", "船营区", "北京路1号", 43.84360, 126.55020),
            new Place("jl02", "吉林站", "吉林省", "吉林市", "昌邑区", "重庆街1号", 43.85410, 126.55700),
            new Place("jl03", "北山公园", "吉林省", "吉林市", "船营区", "北山路", 43.84370, 126.51470),
            new Place("jl04", "世纪广场", "吉林省", "吉林市", "丰满区", "吉林大街", 43.82350, 126.54620),
            new Place("jl05", "江南公园", "吉林省", "吉林市", "丰满区", "江南大街", 43.82980, 126.55870),
            new Place("jl06", "河南街商业区", "吉林省", "吉林市", "船营区", "河南街", 43.84880, 126.54820),
            new Place("jl07", "吉林市人民医院", "吉林省", "吉林市", "船营区", "北京路", 43.84590, 126.54310),
            new Place("jl08", "昌邑区政府", "吉林省", "吉林市", "昌邑区", "解放北路", 43.87190, 126.57180),
            new Place("cc01", "长春市政府", "吉林省", "长春市", "朝阳区", "人民大街", 43.88680, 125.32450),
            new Place("cc02", "长春站", "吉林省", "长春市", "宽城区", "长白路", 43.90700, 125.32010),
            new Place("cc03", "人民广场", "吉林省", "长春市", "朝阳区", "人民大街", 43.88830, 125.32560),
            new Place("yw01", "义乌市政府", "浙江省", "金华市", "义乌市", "稠城街道县前街1号", 29.30600, 120.07540),
            new Place("yw02", "绣湖公园", "浙江省", "金华市", "义乌市", "稠城街道绣湖路", 29.30320, 120.07030),
            new Place("yw03", "义乌市中心医院", "浙江省", "金华市", "义乌市", "稠城街道江东中路", 29.29880, 120.08410),
            new Place("yw04", "稠州公园", "浙江省", "金华市", "义乌市", "稠城街道稠州北路", 29.31290, 120.07660),
            new Place("yw05", "北苑街道办事处", "浙江省", "金华市", "义乌市", "北苑街道北苑路", 29.33240, 120.06080),
            new Place("yw06", "义乌国际商贸城", "浙江省", "金华市", "义乌市", "福田街道福田路", 29.33210, 120.10450),
            new Place("wc01", "婺城区政府", "浙江省", "金华市", "婺城区", "城中街道宾虹路", 29.08270, 119.64860),
            new Place("wc02", "八咏楼", "浙江省", "金华市", "婺城区", "城中街道八咏路", 29.07890, 119.65700),
            new Place("wc03", "古子城", "浙江省", "金华市", "婺城区", "城中街道将军路", 29.08150, 119.65470),
            new Place("wc04", "金华市中心医院", "浙江省", "金华市", "婺城区", "城西街道明月街", 29.08650, 119.64130),
            new Place("wc05", "婺州公园", "浙江省", "金华市", "婺城区", "城北街道双溪西路", 29.09880, 119.64340),
            new Place("wc06", "金华站", "浙江省", "金华市", "婺城区", "西关街道站前路", 29.11010, 119.63990),
            new Place("pd01", "浦东新区政府", "上海市", "上海市", "浦东新区", "世纪大道2001号", 31.22740, 121.54400),
            new Place("pd02", "世纪公园", "上海市", "上海市", "浦东新区", "锦绣路1001号", 31.21600, 121.55120),
            new Place("pd03", "上海科技馆", "上海市", "上海市", "浦东新区", "世纪大道2000号", 31.21930, 121.54540),
            new Place("pd04", "东方医院", "上海市", "上海市", "浦东新区", "即墨路150号", 31.23580, 121.52010),
            new Place("pd05", "陆家嘴", "上海市", "上海市", "浦东新区", "陆家嘴环路", 31.24010, 121.50600)));

    private Places() {
    }

    /** Distance in metres (haversine). */
    public static double distance(LatLng a, LatLng b) {
        double r = 6371000.0;
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    /** The place an address names within the city or district (null or empty: any city), or null. */
    public static Place geocode(String address, String city) {
        if (address == null || address.length() == 0) {
            return null;
        }
        for (Place place : PLACES) {
            if (!place.in(city)) {
                continue;
            }
            // Any overlap of name or address text counts as a match, and the first such place in
            // list order wins; Baidu's geocoder resolves addresses on its server instead.
            if (address.equals(place.name) || address.contains(place.name) || place.address().contains(address)) {
                return place;
            }
        }
        return null;
    }

    /** Places within radius metres of a point, nearest first. */
    public static List<Place> near(final LatLng point, double radius) {
        List<Place> found = new ArrayList<Place>();
        for (Place place : PLACES) {
            if (distance(point, place.location) <= radius) {
                found.add(place);
            }
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(point, a.location), distance(point, b.location));
            }
        });
        return found;
    }

    /** Places of a city or district whose name or address holds the keyword, in list order. */
    public static List<Place> search(String city, String keyword) {
        List<Place> found = new ArrayList<Place>();
        if (keyword == null || keyword.length() == 0) {
            return found;
        }
        for (Place place : PLACES) {
            if (!place.in(city)) {
                continue;
            }
            if (place.name.contains(keyword) || place.address().contains(keyword)) {
                found.add(place);
            }
        }
        return found;
    }
}
