// Stand-in for the cn.addapp pickers city entity: {"areaName": ..., "counties": [County...]} in city.json.
package cn.addapp.pickers.entity;

import java.util.List;

public class City extends Area {

    private List<County> counties;

    public List<County> getCounties() {
        return counties;
    }
}
