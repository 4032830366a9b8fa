// Stand-in for the cn.addapp pickers province entity: {"areaName": ..., "cities": [City...]} in city.json.
package cn.addapp.pickers.entity;

import java.util.List;

public class Province extends Area {

    private List<City> cities;

    public List<City> getCities() {
        return cities;
    }
}
