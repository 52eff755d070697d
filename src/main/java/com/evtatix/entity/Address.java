package com.evtatix.entity;

/**
 * Where the current hotspot is, as handed to WifiinSDK.connect(); reported with
 * portal pages that could not be parsed. One process-wide address.
 */
public class Address {

    private static String province = "";
    private static String city = "";
    private static String district = "";
    private static String street = "";
    private static String streetNumber = "";
    private static double latitude;
    private static double longitude;

    private Address() {
    }

    public static synchronized void clear() {
        province = "";
        city = "";
        district = "";
        street = "";
        streetNumber = "";
        latitude = 0;
        longitude = 0;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public static String getProvince() {
        return province;
    }

    public static void setProvince(String value) {
        province = nonNull(value);
    }

    public static String getCity() {
        return city;
    }

    public static void setCity(String value) {
        city = nonNull(value);
    }

    public static String getDistrict() {
        return district;
    }

    public static void setDistrict(String value) {
        district = nonNull(value);
    }

    public static String getStreet() {
        return street;
    }

    public static void setStreet(String value) {
        street = nonNull(value);
    }

    public static String getStreetNumber() {
        return streetNumber;
    }

    public static void setStreetNumber(String value) {
        streetNumber = nonNull(value);
    }

    public static double getLatitude() {
        return latitude;
    }

    public static void setLatitude(double value) {
        latitude = value;
    }

    public static double getLongitude() {
        return longitude;
    }

    public static void setLongitude(double value) {
        longitude = value;
    }
}
