// Stand-in for the cn.addapp pickers address picker: linked province/city/county columns in a dialog.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.addapp.pickers.R;
import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;
import cn.addapp.pickers.widget.WheelColumn;

public class AddressPicker extends WheelPicker {

    private final List<Province> provinces;
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedCounty = "";
    private OnLinkageListener listener;
    private WheelColumn provinceColumn;
    private WheelColumn cityColumn;
    private WheelColumn countyColumn;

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
        provinceColumn = addColumn(row, R.id.wheel_province);
        cityColumn = addColumn(row, R.id.wheel_city);
        countyColumn = addColumn(row, R.id.wheel_county);
        String[] names = names(provinces);
        provinceColumn.setLabels(names, Arrays.asList(names).indexOf(selectedProvince));
        fillCities(selectedCity, selectedCounty);
        provinceColumn.setOnChange(() -> fillCities(null, null));
        cityColumn.setOnChange(() -> fillCounties(null));
        return row;
    }

    private void fillCities(String city, String county) {
        String[] names = names(cities());
        cityColumn.setLabels(names, Arrays.asList(names).indexOf(city));
        fillCounties(county);
    }

    private void fillCounties(String county) {
        String[] names = names(counties());
        countyColumn.setLabels(names, Arrays.asList(names).indexOf(county));
    }

    private Province province() {
        return provinces.isEmpty() ? null : provinces.get(provinceColumn.getIndex());
    }

    private List<City> cities() {
        Province province = province();
        return province == null || province.getCities() == null ? Collections.<City>emptyList() : province.getCities();
    }

    private City city() {
        List<City> cities = cities();
        return cities.isEmpty() ? null : cities.get(cityColumn.getIndex());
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
        County county = counties.isEmpty() ? null : counties.get(countyColumn.getIndex());
        selectedProvince = province.getAreaName();
        selectedCity = city == null ? "" : city.getAreaName();
        selectedCounty = county == null ? "" : county.getAreaName();
        if (listener != null) {
            listener.onAddressPicked(province, city, county);
        }
    }
}
