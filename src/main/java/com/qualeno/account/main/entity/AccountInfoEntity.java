/*
 * Plain fields filled from the profile JSON; requestAccountInfo copies is_vip into the stored VIP
 * flag.
 */
package com.qualeno.account.main.entity;

/**
 * The signed-in user's profile as the server sends it.
 */
public class AccountInfoEntity {
    public String avatar;
    public String introduction;
    public boolean is_vip;
    public String display_name;
    public int save_count;
    public int available_coupon_count;
}
