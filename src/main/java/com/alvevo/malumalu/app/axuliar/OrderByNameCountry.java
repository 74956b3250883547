/*
 * Orders CountryAndZipCode entries ascending by the natural ordering of their getMyCountry values;
 * a null country on the left side throws.
 */
package com.alvevo.malumalu.app.axuliar;

import com.alvevo.malumalu.app.entities.CountryAndZipCode;

import java.util.Comparator;

public class OrderByNameCountry implements Comparator<CountryAndZipCode> {

    @Override
    public int compare(CountryAndZipCode lhs, CountryAndZipCode rhs) {
        return lhs.getMyCountry().compareTo(rhs.getMyCountry());
    }
}
