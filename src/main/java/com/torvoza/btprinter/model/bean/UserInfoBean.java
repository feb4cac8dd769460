/*
 * Public-field record of a user's profile: identity, contact and location details, print
 * permission, score and remaining count; the int counts read 0 when unset.
 */
package com.torvoza.btprinter.model.bean;

public class UserInfoBean {
    public Long userId;
    public int score;
    public int remainNum;
    public String avatar;
    public String userName;
    public String userType;
    public String sex;
    public String printPermission;
    public String area;
    public String city;
    public String email;
    public String phonenumber;
    public String province;
}
