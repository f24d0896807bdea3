/*
 * Holds one place's details as strings, with coordinates kept as text that readers parse with
 * Double. It is Serializable so that lists of places can travel in intent extras, which is how the
 * broadcast receiver reads them under "places". Only the second constructor sets id; otherwise it
 * stays 0.
 */
package com.torvitec.ale.PlacesAround;

import java.io.Serializable;

public class Place implements Serializable{
    private long id;
    private String name;
    private String address;
    private String place_id;
    private String icon;
    private String location;
    private String lat_p;
    private String lng_p;
    private String opening_hours;
    private String rating;

    /**
     * All parameters are String and positional, so swapping location with lat_p, which follows it,
     * would compile and store the wrong values.
     */
    public Place(String name, String address, String place_id, String icon, String location, String lat_p, String lng_p, String opening_hours, String rating) {
        this.name = name;
        this.address = address;
        this.place_id = place_id;
        this.icon = icon;
        this.lat_p = lat_p;
        this.lng_p = lng_p;
        this.location = location;
        this.opening_hours = opening_hours;
        this.rating=rating;
    }

    /**
     * Takes the same arguments as the first constructor plus the row id, which sits between
     * opening_hours and rating; DbHelper.getPlaceF is the shown caller.
     */
    public Place(String name, String address, String place_id, String icon, String location, String lat_p, String lng_p, String opening_hours, long id, String rating) {
        this.name = name;
        this.address = address;
        this.place_id = place_id;
        this.icon = icon;
        this.lat_p = lat_p;
        this.lng_p = lng_p;
        this.location = location;
        this.opening_hours = opening_hours;
        this.id = id;
        this.rating = rating;
    }

    public long getId(){
        return id;
    }
    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPlace_id() {
        return place_id;
    }

    public String getIcon() {
        return icon;
    }


    public String getLat_p() {
        return lat_p;
    }

    public String getLng_p() {
        return lng_p;
    }

    public String getLocation() {
        return location;
    }

    public String getOpening_hours() {
        return opening_hours;
    }
    public String getRating(){
        return rating;
    }


}
