// Stand-in for the cn.addapp pickers address picker: linked province/city/county columns in a dialog.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;

public class AddressPicker extends WheelPicker {

    private final List<Province> provinces;
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedCounty = "";
    private OnLinkageListener listener;
    private NumberPicker provinceColumn;
    private NumberPicker cityColumn;
    private NumberPicker countyColumn;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void setOnLinkageListener(OnLinkageListener listener) {
        this.listener = listener;
    }

    /** Names that are not found (e.g. "") select the first entry. */
    public void setSelectedItem(String province, String city, String county) {
        selectedProvince = province;
        selectedCity = city;
        selectedCounty = county;
    }

    @Override
    protected View makeContentView() {
        LinearLayout row = new LinearLayout(activity);
        provinceColumn = addColumn(row);
        cityColumn = addColumn(row);
        countyColumn = addColumn(row);
        String[] names = names(provinces);
        fill(provinceColumn, names, Arrays.asList(names).indexOf(selectedProvince));
        fillCities(selectedCity, selectedCounty);
        provinceColumn.setOnValueChangedListener((picker, oldValue, newValue) -> fillCities(null, null));
        cityColumn.setOnValueChangedListener((picker, oldValue, newValue) -> fillCounties(null));
        return row;
    }

    private void fillCities(String city, String county) {
        String[] names = names(cities());
        fill(cityColumn, names, Arrays.asList(names).indexOf(city));
        fillCounties(county);
    }

    private void fillCounties(String county) {
        String[] names = names(counties());
        fill(countyColumn, names, Arrays.asList(names).indexOf(county));
    }

    private Province province() {
        return provinces.isEmpty() ? null : provinces.get(provinceColumn.getValue());
    }

    private List<City> cities() {
        Province province = province();
        return province == null || province.getCities() == null ? Collections.<City>emptyList() : province.getCities();
    }

    private City city() {
        List<City> cities = cities();
        return cities.isEmpty() ? null : cities.get(cityColumn.getValue());
    }

    private List<County> counties() {
        City city = city();
        return city == null || city.getCounties() == null ? Collections.<County>emptyList() : city.getCounties();
    }

    @Override
    protected void onSubmit() {
        Province province = province();
        if (province == null) {
            return;
        }
        City city = city();
        List<County> counties = counties();
        County county = counties.isEmpty() ? null : counties.get(countyColumn.getValue());
        selectedProvince = province.getAreaName();
        selectedCity = city == null ? "" : city.getAreaName();
        selectedCounty = county == null ? "" : county.getAreaName();
        if (listener != null) {
            listener.onAddressPicked(province, city, county);
        }
    }
}
