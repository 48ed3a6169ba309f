/*
 * Stand-in for the app's backend servers (stubs/server): the state it keeps in memory while it
 * runs (users, log-in codes, tokens, families, children, members, messages, lists, devices,
 * goods, coupons, courses, uploads).
 */
package stubserver;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

class Store {

    /** Log-in codes stay valid this long, and a new one can be asked for after resendMs
     * (property stubserver.resendSeconds, default 60). */
    static final long CODE_TTL_MS = 5 * 60_000L;
    final long resendMs = Long.getLong("stubserver.resendSeconds", 60L) * 1000L;
    /** Tokens last this long unless the property stubserver.tokenTtl (seconds) says otherwise. */
    final long tokenTtlMs = Long.getLong("stubserver.tokenTtl", 30L * 24 * 3600) * 1000L;

    final Catalog catalog;
    final Supplier<String> baseUrl;
    final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    static class User {
        int id;
        String phone = "";
        String nickname = "";
        String head = "";
        int sex;
        String wxOpenid;
        String qqOpenid;
        int mainFamilyId;
        String umengToken;
    }

    static class Session {
        String token;
        int userId;
        long expires;
    }

    static class Code {
        String code;
        long sentAt;
    }

    static class Family {
        int id;
        String name = "";
        int ownerId;
        final List<Member> members = new ArrayList<>();
        final List<Child> children = new ArrayList<>();
        /** VIP paid until (seconds); nothing sets it: buying VIP (app/Vip/recharge) is not served. */
        long vipEnd;
    }

    static class Member {
        int id;
        int familyId;
        int userId;
        String relation = "";
        /** 0 creator, 2 administrator, 1 member. */
        int auth;
        String remark = "";
    }

    static class Child {
        int id;
        int familyId;
        int userId;
        String name = "";
        int sex;
        String birth = "";
        String head = "";
        String device = "";
        long firstBind;
    }

    static class Message {
        int id;
        int userId;
        /** 1 notice, 2 invitation. */
        int type;
        String title = "";
        String content = "";
        /** 0 unread, 1 read. */
        int status;
        long addTime;
        int familyId;
        int fromUserId;
        boolean answered;
    }

    /** A smart pen, as the cloud last knows it. */
    static class Device {
        static final String PLAY = "2";
        static final String PAUSE = "3";
        String name;
        String productKey;
        String secret;
        String mac = "";
        String btMac = "";
        int childId;
        int vol = 50;
        /** As the pen reports it (EnumDeviceStatus): PLAY playing, PAUSE paused. */
        String state = PAUSE;
        String policy = "1";
        int autoEnable;
        int autoDelay;
        int autoSmart;
        /** The child lock, locked from lockFrom until lockUntil (ms); both 0 when none is set. */
        long lockFrom;
        long lockUntil;
        String firmVersion = "1.0.0";
        String updateToken;
        int pow = 80;
        String listId = "";
        int index;
        int storyId;
        /** Ms of playedId played up to stateAt, the time of the last report, and whether it played then. */
        long played;
        int playedId;
        boolean playing;
        long stateAt = System.currentTimeMillis();
    }

    /** The lists of one listener: a user's phone (key "u<id>") or a child's pen (key "c<id>"). */
    static class Lists {
        String key;
        String listId;
        final List<Integer> playing = new ArrayList<>();
        final Map<Integer, Integer> likes = new LinkedHashMap<>();
        final Map<Integer, Integer> collects = new LinkedHashMap<>();
        final LinkedHashSet<Integer> recentAlbums = new LinkedHashSet<>();
        final List<long[]> listens = new ArrayList<>();
    }

    static class UserGoods {
        int id;
        int userId;
        int goodsId;
        int familyId;
        int childId;
        boolean active;
        long bindTime;
        long lastUsed;
        /** The goods' content_time (catalog) the family last saw; newer content is an update to tell. */
        long contentSeen;
        int mtfpInUse;
        final Set<Integer> mtfps = new LinkedHashSet<>();
        final Map<Integer, String> settings = new HashMap<>();
    }

    static class Notice {
        int id;
        int familyId;
        int fromUserId;
        final List<Integer> userGoodsIds = new ArrayList<>();
        final Set<Integer> readBy = new LinkedHashSet<>();
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Set<String> wxStates = new LinkedHashSet<>();
    final Map<Integer, Family> families = new LinkedHashMap<>();
    final Map<Integer, Message> messages = new LinkedHashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final Map<String, Lists> lists = new HashMap<>();
    final Map<Integer, UserGoods> userGoods = new LinkedHashMap<>();
    final Map<Integer, Notice> notices = new LinkedHashMap<>();
    final Map<String, Integer> couponsTaken = new LinkedHashMap<>();
    final Map<Integer, Set<Integer>> activeSubjects = new HashMap<>();
    final Map<Integer, Set<Integer>> openedCourses = new HashMap<>();
    /** child id -> mtfp id -> [progress 0..100, paused 0/1]. */
    final Map<Integer, Map<Integer, int[]>> downloads = new HashMap<>();
    final List<String[]> feedback = new ArrayList<>();
    final Map<String, int[]> invites = new HashMap<>();
    /** upload policy -> {kind, id, user}; kind 1 user head, 2 child head, 3 member head. */
    final Map<String, int[]> uploadPolicies = new HashMap<>();
    final Map<String, String> uploadTickets = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();

    Store(Catalog catalog, Supplier<String> baseUrl) {
        this.catalog = catalog;
        this.baseUrl = baseUrl;
    }

    synchronized int newId() {
        return ++nextId;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** An absolute URL for a media file name or a path on this server. */
    String mediaUrl(String nameOrPath) {
        if (nameOrPath == null || nameOrPath.isEmpty()) return "";
        if (nameOrPath.startsWith("http://") || nameOrPath.startsWith("https://") || nameOrPath.startsWith("#")) return nameOrPath;
        if (nameOrPath.startsWith("/")) return baseUrl.get() + nameOrPath;
        return baseUrl.get() + "/media/" + nameOrPath;
    }

    byte[] media(String name) throws IOException {
        synchronized (this) {
            byte[] up = uploads.get(name);
            if (up != null) return up;
        }
        return catalog.media(name);
    }

    Lists lists(String key) {
        Lists l = lists.get(key);
        if (l == null) {
            l = new Lists();
            l.key = key;
            l.listId = "L" + newId();
            lists.put(key, l);
        }
        return l;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    User userByOpenid(String openid, boolean qq) {
        for (User u : users.values()) if (openid.equals(qq ? u.qqOpenid : u.wxOpenid)) return u;
        return null;
    }

    Member memberOf(Family f, int userId) {
        for (Member m : f.members) if (m.userId == userId) return m;
        return null;
    }

    Child child(int id) {
        for (Family f : families.values()) for (Child c : f.children) if (c.id == id) return c;
        return null;
    }

    Member member(int id) {
        for (Family f : families.values()) for (Member m : f.members) if (m.id == id) return m;
        return null;
    }

    List<Family> familiesOf(int userId) {
        List<Family> out = new ArrayList<>();
        for (Family f : families.values()) if (memberOf(f, userId) != null) out.add(f);
        return out;
    }

    Device deviceOfChild(int childId) {
        for (Device d : devices.values()) if (d.childId == childId) return d;
        return null;
    }
}
