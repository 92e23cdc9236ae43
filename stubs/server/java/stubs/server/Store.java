/*
 * Stand-in for the app's backend (MoodLight NLP), written from the app's own callers: the
 * in-memory data of the stand-in server (users, sign-in codes, tokens, each user's rows, uploaded
 * files, analytics events, orders). Nothing is written to disk.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

final class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** A sign-in code is good for ten minutes and for one use. */
    private static final long CODE_TTL_MS = 10 * 60 * 1000L;

    /** Default categories ("events"): the app's RecordClassify ids 1-16 with their emoji and the names the app sends. */
    static final String[][] DEFAULT_EVENTS = {
            {"🍔", "美食", "Food"}, {"✈️", "旅行", "Travel"}, {"📚", "学习", "Study"}, {"💼", "工作", "Work"},
            {"🏠", "家庭", "Family"}, {"🏐", "运动", "Sport"}, {"❤️", "爱情", "Love"}, {"🐾", "宠物", "Pets"},
            {"🎨", "艺术", "Art"}, {"🌱", "爱好", "Hobbies"}, {"🎬", "电影", "Movies"}, {"🎵", "音乐", "Music"},
            {"🎮", "游戏", "Games"}, {"🪐", "知识", "Knowledge"}, {"💡", "其他", "Other"}, {"🌸", "健康", "Health"}};

    /** Default AI friends: the app's built-in cloud ids 1-4 with their voice ids. */
    static final String[][] DEFAULT_AGENTS = {
            {"月儿", "60", "朋友", "温柔细腻，善于倾听"}, {"小火", "20", "伙伴", "热情直率，爱给人打气"},
            {"小喵", "70", "宠物", "软萌可爱，喜欢撒娇"}, {"小智", "10", "导师", "冷静理性，擅长分析"}};

    final Crypto crypto = new Crypto();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>(); // uuid -> {subject, code, issuedAtMillis}
    final Map<String, Long> inviteCodes = new HashMap<>();
    final Map<String, String> orders = new HashMap<>(); // orderId -> owner user id
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    final JsonArray logs = new JsonArray();
    private long nextId = 1000;

    static final class User {
        final long id;
        String phone = "";
        String email = "";
        String nickName = "";
        String sex = "";
        String remark = "";
        String avatar = "";
        String language = "";
        String inviteCode;
        boolean deletePending;
        /** Every phone number and e-mail address the account has had, kept when one moves to another account. */
        final List<String> held = new ArrayList<>();
        final String createTime = OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString();
        final String aesKey = Crypto.newAesKey();
        final JsonObject crystal = new JsonObject();
        private final Map<String, LinkedHashMap<Long, JsonObject>> tables = new HashMap<>();

        User(long id) {
            this.id = id;
        }

        /** The rows of one kind (event, diary, todo, agent, friend, session, message, ...), by id. */
        LinkedHashMap<Long, JsonObject> rows(String table) {
            return tables.computeIfAbsent(table, k -> new LinkedHashMap<>());
        }

        String userName() {
            return "user" + id;
        }
    }

    synchronized long nextId() {
        return nextId++;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" time in the server's zone, or of now if it is empty. */
    static long millis(String time) {
        if (time == null || time.isEmpty()) return System.currentTimeMillis();
        LocalDateTime t = LocalDateTime.parse(time.length() == 10 ? time + " 00:00:00" : time, TIME);
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    User user(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** Issues a six-digit code for a phone number or an e-mail address and returns its uuid. */
    String issueCode(String subject) {
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000));
        String uuid = UUID.randomUUID().toString().replace("-", "");
        codes.put(uuid, new String[] {subject, code, String.valueOf(System.currentTimeMillis())});
        StubServer.log("verification code for " + subject + ": " + code + " (uuid " + uuid + ")");
        return uuid;
    }

    /** Returns the subject the code was sent to, or null when uuid and code don't match. */
    String takeCode(String uuid, String code) {
        String[] entry = uuid == null ? null : codes.get(uuid);
        if (entry == null || !entry[1].equals(code)) return null;
        codes.remove(uuid);
        if (System.currentTimeMillis() - Long.parseLong(entry[2]) > CODE_TTL_MS) return null;
        return entry[0];
    }

    User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    User userByEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    /** A new user with the default categories and AI friends of the app. */
    User newUser() {
        User u = new User(nextId());
        users.put(u.id, u);
        for (int i = 0; i < DEFAULT_EVENTS.length; i++) {
            JsonObject e = new JsonObject();
            e.addProperty("id", String.valueOf(i + 1));
            e.addProperty("userId", String.valueOf(u.id));
            e.addProperty("emoji", DEFAULT_EVENTS[i][0]);
            e.addProperty("content", DEFAULT_EVENTS[i][1]);
            e.addProperty("contentEn", DEFAULT_EVENTS[i][2]);
            e.addProperty("isDefault", "Y");
            u.rows("event").put(i + 1L, e);
        }
        for (int i = 0; i < DEFAULT_AGENTS.length; i++) {
            JsonObject a = new JsonObject();
            a.addProperty("id", String.valueOf(i + 1));
            a.addProperty("agentName", DEFAULT_AGENTS[i][0]);
            a.addProperty("voiceConfig", DEFAULT_AGENTS[i][1]);
            a.addProperty("relation", DEFAULT_AGENTS[i][2]);
            a.addProperty("personalityDescription", DEFAULT_AGENTS[i][3]);
            a.addProperty("avatar", "");
            a.addProperty("isDefault", "Y");
            a.addProperty("isVisible", "Y");
            a.addProperty("recommendReason", "");
            a.addProperty("remark", "");
            a.addProperty("userId", String.valueOf(u.id));
            u.rows("agent").put(i + 1L, a);
        }
        return u;
    }

    String login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    void logoutAll(User u) {
        tokens.values().removeIf(id -> id == u.id);
    }

    /** A page in the app's Pager form: numbers as strings, pageNum from 1; no pageSize means all. */
    static JsonObject page(List<JsonObject> all, Integer pageNum, Integer pageSize) {
        int size = pageSize == null || pageSize <= 0 ? Math.max(all.size(), 1) : pageSize;
        int num = pageNum == null || pageNum <= 0 ? 1 : pageNum;
        JsonArray rows = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) rows.add(all.get(i));
        JsonObject p = new JsonObject();
        p.addProperty("total", String.valueOf(all.size()));
        p.addProperty("pageNum", String.valueOf(num));
        p.addProperty("pages", String.valueOf((all.size() + size - 1) / size));
        p.add("rows", rows);
        return p;
    }

    static List<JsonObject> list(Iterable<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) out.add(r);
        return out;
    }

    /** A string field, or null when it is absent or JSON null; numbers and booleans as text. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
