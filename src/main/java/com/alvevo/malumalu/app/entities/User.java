package com.alvevo.malumalu.app.entities;

import com.alvevo.lib.entity.UserImpl;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The app's user: the profile screens take it as their UserImpl, and a sign-in reply read with
 * Jackson carries its token.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class User extends UserImpl {

  private String token;

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

}
