/*
 * Holds two boolean flags, EXISTS and ISYUNZHANG, each false until set and read or written only
 * through its plain getter and setter pair.
 */
package com.symevex.yzfm.bean;

public class UserExists {

  /**
   * EXISTS : false
   * ISYUNZHANG : false
   */

  private boolean EXISTS;
  private boolean ISYUNZHANG;

  public boolean isEXISTS() {
    return EXISTS;
  }

  public void setEXISTS(boolean EXISTS) {
    this.EXISTS = EXISTS;
  }

  public boolean isISYUNZHANG() {
    return ISYUNZHANG;
  }

  public void setISYUNZHANG(boolean ISYUNZHANG) {
    this.ISYUNZHANG = ISYUNZHANG;
  }
}
