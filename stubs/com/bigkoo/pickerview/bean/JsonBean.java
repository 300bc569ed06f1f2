// Stand-in for the forked Android-PickerView's province entry of province.json: {"name", "city": [{"name", "area": [..]}]}.
package com.bigkoo.pickerview.bean;

import java.util.List;

public class JsonBean {

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
