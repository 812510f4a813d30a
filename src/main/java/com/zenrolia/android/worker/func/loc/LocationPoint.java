/*
 * Mutable location record of coordinates, city and address. The doubles default to 0.0 and the
 * strings to null until set, so 0.0 cannot be told apart from an unset coordinate.
 */
package com.zenrolia.android.worker.func.loc;

/**
 * 定位结果：经纬度、城市和地址
 */
public class LocationPoint {

    private double longitude;
    private double latitude;
    private String city;
    private String address;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
