/*
 * Holds a user's account and membership state as a plain bean that Gson can serialize, with a few
 * accessors that derive values instead of returning a field. Membership and play success are
 * linked: setting play success to true also marks the user a member, and isPlaySuccess reports
 * true for either flag. setPayOrderDate keeps the expiry and pay-order dates in step, and
 * getPayOrderDate prefers the expiry value. Phone, mobile number and username all read and write
 * the one phone field.
 */
package com.elvitro.userlibrary.bean;

import android.text.TextUtils;

public class UserBean {

    private String objectId;
    /**
     * Backing store for getPhone, getMobilePhoneNumber and getUsername alike, so any of their
     * setters changes what the others return.
     */
    private String phone;
    private String nickname;
    private String playState;
    private String description;
    private boolean isPlaySuccess;
    private boolean needRestore;
    private String orderWechatId;
    private String price;
    private boolean noAd;
    private String payOrderDate;
    private int dayNum;
    private boolean isMember;
    private String memberExpireTime;
    private String loginType;
    private String loginTime;

    /**
     * Returns memberExpireTime when it is non-empty, else payOrderDate; for example, expiry "" and
     * pay date "X" gives "X".
     */
    public String getPayOrderDate() {
        if (!TextUtils.isEmpty(memberExpireTime)) {
            return memberExpireTime;
        }
        return payOrderDate;
    }

    /**
     * True only when memberExpireTime starts with one of the two listed prefixes or contains the
     * listed marker text. A null expiry is never permanent, and the test is plain text matching,
     * not date parsing.
     */
    public boolean isPermanent() {
        if (memberExpireTime == null) {
            return false;
        }
        if (memberExpireTime.startsWith("2099") || memberExpireTime.startsWith("2999") || memberExpireTime.contains("终身")) {
            return true;
        }
        return false;
    }

    public int getDayNum() {
        return dayNum;
    }

    public String getDescription() {
        return description;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getMemberExpireTime() {
        return memberExpireTime;
    }

    public String getMobilePhoneNumber() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getOrderWechatId() {
        return orderWechatId;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlayState() {
        return playState;
    }

    public String getPrice() {
        return price;
    }

    public String getUsername() {
        return phone;
    }

    public boolean isMember() {
        return isMember;
    }

    public boolean isNeedRestore() {
        return needRestore;
    }

    public boolean isNoAd() {
        return noAd;
    }

    /**
     * Being a member counts as success, so this is true even if isPlaySuccess itself was never
     * set.
     */
    public boolean isPlaySuccess() {
        return isMember || isPlaySuccess;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setMember(boolean member) {
        isMember = member;
    }

    public void setMemberExpireTime(String memberExpireTime) {
        this.memberExpireTime = memberExpireTime;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.phone = mobilePhoneNumber;
    }

    public void setNeedRestore(boolean needRestore) {
        this.needRestore = needRestore;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNoAd(boolean noAd) {
        this.noAd = noAd;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setOrderWechatId(String orderWechatId) {
        this.orderWechatId = orderWechatId;
    }

    /**
     * Also overwrites memberExpireTime, so a later setMemberExpireTime call is needed if the two
     * should differ.
     */
    public void setPayOrderDate(String payOrderDate) {
        this.payOrderDate = payOrderDate;
        this.memberExpireTime = payOrderDate;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlayState(String playState) {
        this.playState = playState;
    }

    /**
     * Only true carries over to membership; passing false clears isPlaySuccess but leaves isMember
     * as it was.
     */
    public void setPlaySuccess(boolean playSuccess) {
        isPlaySuccess = playSuccess;
        if (playSuccess) {
            isMember = true;
        }
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUsername(String username) {
        this.phone = username;
    }
}
