// Stand-in backend (not the real service): the login tokens of StubServer, JWTs signed HS256 with a
// key made at start. The payload carries ucode (the user id as decimal text), iat, exp (7 days on)
// and a jti that logout revokes.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Tokens {

    private static final long LIFETIME_SECONDS = 7L * 24 * 3600;
    private static final String HEADER = "{\"alg\":\"HS256\",\"typ\":\"JWT\"}";

    private final byte[] key = new byte[32];
    private final Set<String> revoked = new HashSet<>();

    Tokens(SecureRandom random) {
        random.nextBytes(key);
    }

    String issue(int uid) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject payload = new JsonObject();
        payload.addProperty("ucode", String.valueOf(uid));
        payload.addProperty("iat", now);
        payload.addProperty("exp", now + LIFETIME_SECONDS);
        payload.addProperty("jti", UUID.randomUUID().toString());
        String content = b64(HEADER.getBytes(StandardCharsets.UTF_8)) + "."
                + b64(payload.toString().getBytes(StandardCharsets.UTF_8));
        return content + "." + b64(sign(content));
    }

    /** The user id of a well-signed, unexpired, unrevoked token, else null. */
    Integer verify(String token) {
        JsonObject payload = payload(token);
        if (payload == null || revoked.contains(payload.get("jti").getAsString())
                || payload.get("exp").getAsLong() <= System.currentTimeMillis() / 1000) {
            return null;
        }
        return Integer.valueOf(payload.get("ucode").getAsString());
    }

    void revoke(String token) {
        JsonObject payload = payload(token);
        if (payload != null) {
            revoked.add(payload.get("jti").getAsString());
        }
    }

    private JsonObject payload(String token) {
        String[] parts = token == null ? new String[0] : token.trim().split("\\.");
        if (parts.length != 3) {
            return null;
        }
        byte[] expected = sign(parts[0] + "." + parts[1]);
        try {
            if (!MessageDigest.isEqual(expected, Base64.getUrlDecoder().decode(parts[2]))) {
                return null;
            }
            return new JsonParser().parse(new String(Base64.getUrlDecoder().decode(parts[1]),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private byte[] sign(String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
