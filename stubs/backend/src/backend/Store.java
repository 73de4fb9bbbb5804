/*
 * Part of the backend stand-in (see BackendServer): its state. Users come from data/users.json and
 * from sign-ins; tokens, SMS codes and the signing key are issued here. Tests read an issued code,
 * or set what only a payment could set, through this Java API; nothing is ever sent or paid.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
    /** One account. Fields not listed in users.json start empty. */
    public static class User {
        public String userId;
        public String phone;
        public String password;
        public String userToken;
        public String avatar = "";
        public String weixinUid = "";
        public String weixinName = "";
        public String integral = "0";
        /** VIP status as checkIfHaveCsbVip reports it (1 = VIP); set only by a test's own call. */
        public int vip;
        /** The bound company's name; empty until the user binds one. */
        public String taxpayerName = "";
        public int isBinding;
        /** What each area keeps for this user, under its own keys. */
        public transient Map<String, Object> state = new HashMap<>();
    }

    private static final SecureRandom random = new SecureRandom();
    public final List<User> users;
    /** Uploaded files by key, as the app's object-store uploads (util/AliyunUploadUtils) put them. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private String key;
    private long nextUserId = 1000100000L;

    Store() {
        users = read("users", new TypeToken<List<User>>() {}.getType());
        for (User user : users) {
            user.state = new HashMap<>();
        }
    }

    /** The data file stubs/backend/data/NAME.json, read as the given type. */
    public static <T> T read(String name, java.lang.reflect.Type type) {
        return BackendServer.GSON.fromJson(json(name), type);
    }

    public static JsonElement json(String name) {
        Path path = Paths.get(System.getProperty("user.dir"), "stubs", "backend", "data", name + ".json");
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("backend data file missing: " + path, e);
        }
    }

    public User byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User user : users) {
            if (token.equals(user.userToken)) {
                return user;
            }
        }
        return null;
    }

    public User byPhone(String phone) {
        for (User user : users) {
            if (user.phone != null && user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    public User byId(String userId) {
        for (User user : users) {
            if (user.userId.equals(userId)) {
                return user;
            }
        }
        return null;
    }

    /** A new account for the phone, with no password and a fresh token. */
    public User createUser(String phone) {
        User user = new User();
        user.userId = String.valueOf(nextUserId++);
        user.phone = phone;
        users.add(user);
        newToken(user);
        return user;
    }

    /** Signs the user in again: a new token, the old one no longer valid. */
    public String newToken(User user) {
        user.userToken = new BigInteger(80, random).toString(16);
        return user.userToken;
    }

    /** Sends (here: keeps) a new SMS code for the phone. */
    public String issueSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** The last code issued for the phone, as a test reads it; null when none was. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public boolean checkSmsCode(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    /** The signing key of user/getMysteriousKey, made once. */
    public String signingKey() {
        if (key == null) {
            key = new BigInteger(64, random).toString(16);
        }
        return key;
    }

    /** Whether invincible is MD5(phone + type + key) for the key handed out. */
    public boolean checkSignature(String phone, String type, String invincible) {
        return key != null && invincible != null && invincible.equalsIgnoreCase(md5(phone + type + key));
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Pages a list: pageNum counts from 1. */
    public static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + pageSize, all.size())));
    }
}
