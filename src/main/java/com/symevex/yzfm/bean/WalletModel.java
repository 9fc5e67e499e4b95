/*
 * Holds a wallet result: a count string and one ListBean describing a user's asset record. That
 * record covers the balance, total recharge and spend, the first and last recharge and spend
 * times, and add and edit times. Every value is a String exposed through plain getters and
 * setters. WalletModel extends ViewModel and overrides its parcel methods.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;

import com.framework.viewmodel.ViewModel;

public class WalletModel extends ViewModel {

  private String count;
  private ListBean list;

  public String getCount() {
    return count;
  }

  public void setCount(String count) {
    this.count = count;
  }

  public ListBean getList() {
    return list;
  }

  public void setList(ListBean list) {
    this.list = list;
  }

  /**
   * ListBean is a non-static inner class, so each instance belongs to an enclosing WalletModel and
   * cannot be created with a bare new ListBean() outside one.
   */
  public class ListBean {

    private String userId;
    private String assetId;
    private String nickName;
    /**
     * Amounts and times are kept as the text received, and nothing here parses or checks them, so
     * callers must convert them before any arithmetic or comparison.
     */
    private String accountBalance;
    private String allRecharge;
    private String allSpend;
    private String lastRechargeTime;
    private String lastSpendTime;
    private String firstRechargeTime;
    private String firstSpendTime;
    private String addTime;
    private String editTime;

    public String getUserId() {
      return userId;
    }

    public void setUserId(String userId) {
      this.userId = userId;
    }

    public String getAssetId() {
      return assetId;
    }

    public void setAssetId(String assetId) {
      this.assetId = assetId;
    }

    public String getNickName() {
      return nickName;
    }

    public void setNickName(String nickName) {
      this.nickName = nickName;
    }

    public String getAccountBalance() {
      return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
      this.accountBalance = accountBalance;
    }

    public String getAllRecharge() {
      return allRecharge;
    }

    public void setAllRecharge(String allRecharge) {
      this.allRecharge = allRecharge;
    }

    public String getAllSpend() {
      return allSpend;
    }

    public void setAllSpend(String allSpend) {
      this.allSpend = allSpend;
    }

    public String getLastRechargeTime() {
      return lastRechargeTime;
    }

    public void setLastRechargeTime(String lastRechargeTime) {
      this.lastRechargeTime = lastRechargeTime;
    }

    public String getLastSpendTime() {
      return lastSpendTime;
    }

    public void setLastSpendTime(String lastSpendTime) {
      this.lastSpendTime = lastSpendTime;
    }

    public String getFirstRechargeTime() {
      return firstRechargeTime;
    }

    public void setFirstRechargeTime(String firstRechargeTime) {
      this.firstRechargeTime = firstRechargeTime;
    }

    public String getFirstSpendTime() {
      return firstSpendTime;
    }

    public void setFirstSpendTime(String firstSpendTime) {
      this.firstSpendTime = firstSpendTime;
    }

    public String getAddTime() {
      return addTime;
    }

    public void setAddTime(String addTime) {
      this.addTime = addTime;
    }

    public String getEditTime() {
      return editTime;
    }

    public void setEditTime(String editTime) {
      this.editTime = editTime;
    }
  }

  /**
   * Returning 0 reports that the parcelled content holds no file descriptors.
   */
  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {

  }
}
