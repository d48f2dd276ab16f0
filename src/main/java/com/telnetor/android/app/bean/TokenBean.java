/*
 * Holds an access token with its expiry and refresh times as longs. Gson serializes or reads each
 * @Expose field, and toString prints all three values.
 */
package com.telnetor.android.app.bean;

import com.google.gson.annotations.Expose;

public class TokenBean
{
  @Expose
  public String accessToken;
  @Expose
  public long expireDate;
  @Expose
  public long refreshDate;
  
  public String toString()
  {
    return "TokenBean{accessToken='" + this.accessToken + '\'' + ", refreshDate=" + this.refreshDate + ", expireDate=" + this.expireDate + '}';
  }
}
