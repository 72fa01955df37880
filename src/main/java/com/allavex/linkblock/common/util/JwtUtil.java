/*
 * Reads named claims from the stored login token by parsing only its header and claims parts; any
 * failure is logged and yields an empty string, or 0 for the uid.
 */
package com.allavex.linkblock.common.util;

import io.jsonwebtoken.Jwt;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.impl.DefaultClaims;

public class JwtUtil {
    public static String parseJWT(String mapName) {
        String mapContext = "";
        try {
            String[] splitString = PreferenceUtil.getCurrentToken().split("\\.");
            String base64EncodedHeader = splitString[0];
            String base64EncodedClaims = splitString[1];

            // The third part is left empty, so the parser reads the token as unsigned and checks
            // no signature.
            String unsignedJwt = base64EncodedHeader + "." + base64EncodedClaims + ".";

            Jwt jwt = Jwts.parser()
                    .parse(unsignedJwt);

            DefaultClaims defaultClaims = (DefaultClaims) jwt.getBody();
            // String.valueOf turns a missing claim into "null", which getUid's parseInt rejects,
            // so the uid comes back as 0.
            mapContext = String.valueOf(defaultClaims.get(mapName));
        } catch (Exception e) {
            DebugUtil.exception(e);
        }

        return mapContext;
    }

    public static int getUid() {
        int uid = 0;
        try{
            uid = Integer.parseInt(parseJWT("ucode"));
        } catch (Exception e) {
            DebugUtil.exception(e);
        }

        return uid;
    }
}
