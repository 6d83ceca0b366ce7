/*
 * Defines the API call that fetches the member's vip information and turns the JSON reply into a
 * MemberInfoListEntity. The request supplies its relative URL and a parser. After JSON binding,
 * the parser picks which listed vip info is the current one and stamps the user's avatar, name and
 * id onto the candidate entries.
 */
package com.qualeno.find.Main.member;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.kronos.network.ParseException;
import com.kronos.network.parser.ResponseParser;
import com.qualeno.rpc.AccountCallback;
import com.qualeno.rpc.ApiRequest;
import com.qualeno.rpc.EntityParser;

public class MemberInfoListRequest extends ApiRequest<MemberInfoListEntity> {
    public MemberInfoListRequest(AccountCallback<MemberInfoListEntity> accountCallback) {
        super(accountCallback);

    }

    public MemberInfoListRequest() {
    }

    @Override
    public ResponseParser getParser() {
        return new MemberInfoListParser();
    }

    @Override
    public String getRequestUrl() {
        return  "apiv1/vipv4/vip_infos?is_newest=true&from=user";
    }

    public static class MemberInfoListParser extends EntityParser {
        public MemberInfoListParser() {
            super(MemberInfoListEntity.class);
        }

        @Override
        public Object parse(String rawResult) throws ParseException {
            MemberInfoListEntity entity = JSON.parseObject(rawResult, MemberInfoListEntity.class);
            if (entity != null && entity.current_vip_infos != null && !entity.current_vip_infos.isEmpty()) {
                // Pick the vip info matching a current vip type, falling back to the club infos
                MemberInfoEntity lastVipEntity = null;
                for (MemberInfoEntity currentVip : entity.current_vip_infos) {
                    // Every vip_infos entry gets the top-level avatar, display_name and user_id
                    // whether or not it matches, and this is repeated once per current entry.
                    for (MemberInfoEntity vipInfo : entity.vip_infos) {
                        vipInfo.avatar = entity.avatar;
                        vipInfo.display_name = entity.display_name;
                        vipInfo.user_id = entity.user_id;
                        if (TextUtils.equals(currentVip.vip_type, vipInfo.vip_type)) {
                            lastVipEntity = vipInfo;
                        }
                    }
                }
                // club_infos are searched, and stamped the same way, only when no vip_infos entry
                // matched. If neither list matches, current_vip_info is set to null.
                if (lastVipEntity == null) {
                    for (MemberInfoEntity currentVip : entity.current_vip_infos) {
                        for (MemberInfoEntity vipInfo : entity.club_infos) {
                            vipInfo.avatar = entity.avatar;
                            vipInfo.display_name = entity.display_name;
                            vipInfo.user_id = entity.user_id;
                            if (TextUtils.equals(currentVip.vip_type, vipInfo.vip_type)) {
                                lastVipEntity = vipInfo;
                            }
                        }
                    }
                }
                entity.current_vip_info = lastVipEntity;
            }
            return entity;
        }
    }
}
