/*
 * Mutable holder of four country-related strings and one int icon value. They are set and read
 * through accessors with no validation.
 */
package com.alvevo.malumalu.app.entities;

public class CountryAndZipCode {

	/**
	 * Until their setters run, the strings are null and icon is 0.
	 */
	private String MyCountry;
	private String Code;
	private int icon;
	private String CountryTranslate;
	private String ZipCode;

	public String getMyCountry() {
		return MyCountry;
	}
	public void setMyCountry(String myCountry) {
		MyCountry = myCountry;
	}
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}

	public String getCountryTranslate() {
		return CountryTranslate;
	}
	public void setCountryTranslate(String countryTranslate) {
		CountryTranslate = countryTranslate;
	}
	public String getZipCode() {
		return ZipCode;
	}
	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}
	public int getIcon() {
		return icon;
	}
	public void setIcon(int icon) {
		this.icon = icon;
	}


}
