/*
 * Holds a single token string, reachable through its accessors and directly within the package.
 */
package com.alvevo.malumalu.app.entities;

public class Logout {

	String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
