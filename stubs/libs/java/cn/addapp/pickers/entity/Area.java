// Stand-in for the cn.addapp pickers area entity base: a named region read from city.json (JSON key "areaName").
package cn.addapp.pickers.entity;

public class Area {

    private String areaName;

    public String getAreaName() {
        return areaName;
    }
}
