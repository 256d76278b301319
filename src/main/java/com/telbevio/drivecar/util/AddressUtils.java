/*
 * Loads region data from bundled asset JSON files into static fields and serves it to a
 * three-level province, city and district picker, plus a lookup from city name to city code. init
 * loads the hot cities, then the cities, then parses the area tree, in that order. getCityCode
 * returns null until getCity or init has filled the city list. initAddress flattens the parsed
 * province tree into three lists with matching indexes: options2Items.get(i) holds the cities of
 * province i, and options3Items.get(i).get(j) holds the districts of city j in that province.
 */
package com.telbevio.drivecar.util;

import android.text.TextUtils;

import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.AddressData;
import com.telbevio.drivecar.data.CityData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AddressUtils {

    private static String hotCity;
    private static String city;
    /**
     * Both lists stay null until a parse succeeds, and are then cached. If the asset text is empty
     * they stay null, so the next call reads the file again.
     */
    private static ArrayList<CityData> cityDatas;
    private static ArrayList<CityData> hotCityDatas;

    //所有省链表，List<AddressData>
    private static List<AddressData> options1Items = new ArrayList<>();
    //所有市链表。ArrayList<ArrayList<AddressData.ChildrenBean>>
    private static ArrayList<ArrayList<AddressData.ChildrenBean>> options2Items = new ArrayList<>();
    //所有区链表。一般为最后一组，ArrayList<ArrayList<ArrayList<AddressData.ChildrenBean.ChildrenBean1>>>
    private static ArrayList<ArrayList<ArrayList<AddressData.ChildrenBean.ChildrenBean1>>> options3Items = new ArrayList<>();

    public static void init() {
        getHotCity();
        getCity();
        initAddress();
    }

    public static List<AddressData> getOptions1Items() {
        return options1Items;
    }

    public static ArrayList<ArrayList<AddressData.ChildrenBean>> getOptions2Items() {
        return options2Items;
    }

    public static ArrayList<ArrayList<ArrayList<AddressData.ChildrenBean.ChildrenBean1>>> getOptions3Items() {
        return options3Items;
    }

    public static void initAddress(){
        //从JSON获取省市区的数据
        String json = AssetsUtils.getFromAssetsFile("areaa.json");
        // The parsed list becomes the first level as it is, so province i here lines up with index
        // i in options2Items and options3Items.
        List<AddressData> jsonList = Const.GSON.fromJson(json, new TypeToken<List<AddressData>>(){}.getType());
        options1Items = jsonList;

        //数据解析。获取二级、三级列表数据
        for (int i = 0; i < jsonList.size(); i++) {
            ArrayList<AddressData.ChildrenBean> options_two_list = new ArrayList<>();
            ArrayList<ArrayList<AddressData.ChildrenBean.ChildrenBean1>> thirdList = new ArrayList<>();

            for (int j = 0; j < jsonList.get(i).children.size(); j++) {
                options_two_list.add(jsonList.get(i).children.get(j));

                ArrayList<AddressData.ChildrenBean.ChildrenBean1> children_1_list = new ArrayList<>();
                // A city with null or empty children gets one blank placeholder district. For
                // example, a city with children == null yields a third-level list of size 1, so
                // every city keeps a non-empty column.
                if (jsonList.get(i).children.get(j).children == null || jsonList.get(i).children.get(j).children.size() == 0) {
                    AddressData.ChildrenBean.ChildrenBean1 childrenBean1 = new AddressData.ChildrenBean.ChildrenBean1();
                    children_1_list.add(childrenBean1);
                } else {
                    children_1_list.addAll(jsonList.get(i).children.get(j).children);
                }
                thirdList.add(children_1_list);
            }
            options2Items.add(options_two_list);
            options3Items.add(thirdList);
        }
    }

    /**
     * Lazily parses hotCity.json once and returns the cached list on later calls.
     */
    public static ArrayList<CityData> getHotCity(){
        if (hotCityDatas != null)
            return hotCityDatas;
        hotCity = AssetsUtils.getFromAssets("hotCity.json");
        if(!TextUtils.isEmpty(hotCity)) {
            hotCityDatas = Const.GSON.fromJson(hotCity, new TypeToken<List<CityData>>(){}.getType());
        }
        return hotCityDatas;
    }

    public static ArrayList<CityData> getCity(){

        if (cityDatas != null)
            return cityDatas;

        city = AssetsUtils.getFromAssets("City.json");
        if(!TextUtils.isEmpty(city)) {
            cityDatas = Const.GSON.fromJson(city, new TypeToken<List<CityData>>(){}.getType());
        }

        return cityDatas;
    }

    /**
     * Scans the whole list without stopping at the first hit, so when several entries share a name
     * the last match's code is returned. The result is null when the list is not loaded or no name
     * matches.
     */
    public static String getCityCode(String areaCityName){
        if (cityDatas == null){

            return null;
        }

        String code = null;
        for (CityData cityData : cityDatas) {
            if (cityData.areaCityName.equals(areaCityName)) {
                code = cityData.areaCityCode;
            }
        }

        return code;
    }
}
