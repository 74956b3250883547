/*
 * Mutable holder for two phone strings, phone and phonexx, each with a plain getter and setter and
 * no checks.
 */
package com.alvevo.malumalu.app.entities;

public class UserPhone {
    private String phone;

    private String phonexx;

    public String getPhone() { return this.phone; }

    public void setPhone(String phone) { this.phone = phone; }

    public String getPhonexx() { return this.phonexx; }

    public void setPhonexx(String phonexx) { this.phonexx = phonexx; }
}
