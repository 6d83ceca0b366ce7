/*
 * Plain data holder with public fields; besides the plan lists it carries the user's avatar,
 * display name and id.
 */
package com.qualeno.find.Main.member;

import java.util.List;

/**
 * The user's VIP plans: the plans on offer (vip_infos, club_infos), the types the user holds now
 * (current_vip_infos) and, once parsed, the plan entry that is current (current_vip_info).
 */
public class MemberInfoListEntity {
    public String avatar;
    public String display_name;
    public long user_id;
    public List<MemberInfoEntity> current_vip_infos;
    public List<MemberInfoEntity> vip_infos;
    public List<MemberInfoEntity> club_infos;
    public MemberInfoEntity current_vip_info;
}
