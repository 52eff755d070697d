// Stand-in for the AMap (Gaode) location SDK class that the app uses; not the real SDK.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

/**
 * A location fix as the AMap location SDK hands it over: an android Location plus
 * the reverse-geocoded province/city and an error object (error code 0 = valid fix).
 */
public class AMapLocation extends Location {

    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private AMapLocException exception = new AMapLocException();

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocException getAMapException() {
        return exception;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
