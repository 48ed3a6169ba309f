/*
 * Stand-in for the app's backend servers (stubs/server): every endpoint that a caller in the app
 * uses, answered from the request and the state in Store. Paths under app/ belong to the PHP
 * platform and answer {status, info, data} (status 1 = success, -1 = not logged in or token
 * expired); the hyphenated service paths belong to the Go services and answer {code, msg, data}
 * (code 0 = success; an unknown or expired token gets HTTP 401 with code -7).
 * VIP and every other purchase always answer unpaid.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Store.Child;
import stubserver.Store.Device;
import stubserver.Store.Family;
import stubserver.Store.Lists;
import stubserver.Store.Member;
import stubserver.Store.Message;
import stubserver.Store.Notice;
import stubserver.Store.User;
import stubserver.Store.UserGoods;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

/**
 * Each request runs the same way: dispatch picks a handler by path, the handler reads the Req,
 * checks the caller and changes Store in place, and it returns only the data element, which ok
 * wraps. Every refusal is a thrown Fail, and failure turns it into the error body of the matching
 * platform. sharePage, invitePage and ossUpload are entry points outside dispatch; each takes the
 * same Store lock itself and wraps its own result.
 */
class Api {

    /**
     * The PHP paths send this value as their status for a missing token. failure sends it on the
     * Go paths as TOKEN_EXPIRE with HTTP 401, so the app sees one log-in code per platform.
     */
    static final int NOT_LOGGED_IN = -1;
    /**
     * user() raises this for an unknown, expired or orphaned session. On PHP paths failure reports
     * it as NOT_LOGGED_IN, so only the Go paths ever show -7.
     */
    static final int TOKEN_EXPIRE = -7;
    /**
     * The code for every require() failure and for most explicit refusals (no permission, already
     * bound, VIP-only). Such a failure is answered with HTTP 200.
     */
    static final int WRONG_ARGUMENT = -3;
    /**
     * This value is both the Fail code for an unknown path or missing shared content and the HTTP
     * status that failure picks for it, on either platform.
     */
    static final int NO_ENDPOINT = 404;
    /**
     * The log-in codes from here down are the ones sendCode and checkCode raise. errorCodes
     * publishes a message for three of them.
     */
    static final int ERR_CODE_EXIST = 120002;
    static final int ERR_CODE_WRONG = 120003;
    static final int ERR_PHONE = 120004;
    static final int ERR_CODE_NOT_FOUND = 120005;
    /**
     * These goods and content-pack codes are raised by activeGoods, bindGoods, mtfpAction and
     * bindMtfp. bindGoods attaches a fail_detail payload to its failures.
     */
    static final int ERR_ACTIVE_GOODS = 140001;
    static final int ERR_BIND_GOODS = 140002;
    static final int ERR_UPDATE_MTFP = 140003;
    static final int ERR_DOWNLOAD_MTFP = 140004;
    static final int ERR_BIND_MTFP = 140005;
    /**
     * forPen, storyUrl and the play2 device act all send this message with WRONG_ARGUMENT whenever
     * a VIP story is refused to an unpaid listener.
     */
    static final String VIP_ONLY = "会员故事，开通会员后可收听";
    /** The playing list's type, which its id carries as the app reads it: "<type>_<id>". */
    static final String RANDOM = "random_";

    /** A failed request: an EnumApiCode value (or -1/-7 for log-in) and a message. */
    static class Fail extends RuntimeException {
        /**
         * The reply shape that carries this code depends on php(req) for the request. It does not
         * depend on the Fail itself.
         */
        final int code;
        /**
         * An optional payload. failure adds it only on the Go paths, and a PHP failure always
         * carries JSON null as data.
         */
        final JsonElement data;

        /**
         * This constructor is for the usual case of a failure with no payload.
         */
        Fail(int code, String msg) {
            this(code, msg, null);
        }

        Fail(int code, String msg, JsonElement data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /**
     * This is the single mutable state that all handlers share. Every entry point reads and writes
     * it while holding its monitor.
     */
    private final Store st;
    /**
     * The catalog is taken from the store once here, so all catalog reads in this class go through
     * cat.
     */
    private final Catalog cat;

    Api(Store st) {
        this.st = st;
        this.cat = st.catalog;
    }

    /**
     * A path under app/ selects the PHP shape. For example, "app/User/userInfo" gives true and
     * "mall-mallgoods/bind-goods" gives false. A null request also counts as PHP, which is how
     * ossUpload gets the status/info body from ok(null, ...).
     */
    static boolean php(Req req) {
        return req == null || req.path.startsWith("app/");
    }

    /**
     * The success body always goes out with HTTP 200. When a handler returns null, as sendCode and
     * logout do, "data" is written as JSON null, so the key is present on both platforms.
     */
    Reply ok(Req req, JsonElement data) {
        JsonObject o = new JsonObject();
        if (php(req)) {
            o.addProperty("status", 1);
            o.addProperty("info", "ok");
        } else {
            o.addProperty("code", 0);
            o.addProperty("msg", "ok");
        }
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return Reply.json(200, o);
    }

    /**
     * This builds the error body for a Fail. The PHP and Go platforms differ in their field names,
     * in how the log-in codes map and in the HTTP status.
     */
    Reply failure(Req req, Fail f) {
        JsonObject o = new JsonObject();
        if (php(req)) {
            // On PHP paths TOKEN_EXPIRE becomes -1, so the app sees one status for being logged
            // out. The HTTP status stays 200 except for NO_ENDPOINT, which gets 404.
            o.addProperty("status", f.code == TOKEN_EXPIRE ? NOT_LOGGED_IN : f.code);
            o.addProperty("info", f.getMessage());
            o.add("data", JsonNull.INSTANCE);
            return Reply.json(f.code == NO_ENDPOINT ? 404 : 200, o);
        }
        // On Go paths both log-in codes become -7 with HTTP 401. For example, a missing token on
        // "mall-mallgoods/bind-goods" makes user() throw NOT_LOGGED_IN, and the reply is
        // {"code":-7} with status 401.
        boolean auth = f.code == TOKEN_EXPIRE || f.code == NOT_LOGGED_IN;
        o.addProperty("code", auth ? TOKEN_EXPIRE : f.code);
        o.addProperty("msg", f.getMessage());
        // "data" is added only when the Fail carries one, as bindGoods' fail_detail does. Any
        // other Go failure has no data key at all.
        if (f.data != null) o.add("data", f.data);
        return Reply.json(auth ? 401 : f.code == NO_ENDPOINT ? 404 : 200, o);
    }

    // ------------------------------------------------------------------ dispatch

    Reply handle(Req req) {
        // The whole dispatch, including every Store change, runs under the Store monitor, so
        // requests are handled one at a time. A Fail thrown by a handler leaves handle uncaught,
        // and building its reply falls to failure.
        synchronized (st) {
            return ok(req, dispatch(req));
        }
    }

    /**
     * The match on r.path is an exact string match: there is no prefix or case folding. The
     * default branch turns any other path into NO_ENDPOINT and puts the path in the message.
     */
    private JsonElement dispatch(Req r) {
        switch (r.path) {
            // log-in and account
            case "app/Login/phoneCode":
            // Both log-in code paths share sendCode with no token check. getBindCode, just below,
            // differs only in that it needs a logged-in caller first.
            case "app/Login/getLoginCode":
                return sendCode(r.str("phone", ""));
            case "app/Login/getBindCode":
                // userFromBody is called here only for its checks: it needs a valid token and, if
                // user_id is sent, that it matches. Its result is discarded.
                userFromBody(r);
                return sendCode(r.str("phone", ""));
            case "app/Login/phoneLogin":
                return phoneLogin(r);
            case "app/Login/bindPhone":
                return bindPhone(r);
            case "app/Login/getAppId":
                return appId();
            case "app/Login/wxLogin":
                return wxLogin(r);
            case "app/Login/loginOut":
                return logout(r);
            case "app/User/userInfo":
                // userInfo hands the caller's own token back inside the user object, the same way
                // the log-in answers do.
                return userJson(user(r), r.token);
            case "app/User/userSet":
                return userSet(r);
            case "app/User/phoneBind":
                return phoneBind(r);
            case "app/User/loginBind":
                return loginBind(r);
            case "app/User/userHeadSet":
                // Kind 1 makes ossUpload store the uploaded image as this user's head.
                return uploadPolicy(r, 1, user(r).id);
            case "app/Set/appConfig":
                return appConfig();
            case "app/Vip/vipPrice": // the plans only: buying (app/Vip/recharge) is not served, VIP stays unpaid
                return cat.object("vip");
            case "app/Set/feedbackAdd":
                return feedback(r);
            case "app/Share/shareInfo":
                return shareInfo(r);
            // messages
            case "app/Message/messageList":
                return messageList(r);
            case "app/Message/messageDel":
                return messageDel(r);
            case "app/Message/messageRead":
                return messageRead(r);
            case "app/Message/unReadCount":
                return unreadCount(r);
            // families, children, members
            case "app/Family/familyList":
                return familyList(r);
            case "app/Family/familyAdd":
                return familyAdd(r);
            case "app/Family/familyEdit":
                return familyEdit(r);
            case "app/Family/familyMemberDel":
                return memberDel(r);
            case "app/Family/familyMemberQuit":
                return memberQuit(r);
            case "app/Family/familyMemberAuth":
                return memberAuth(r);
            case "app/Family/familyMemberEdit":
                return memberEdit(r);
            case "app/Family/childAdd":
                return childAdd(r);
            case "app/Family/childEdit":
                return childEdit(r);
            case "app/Family/childDel":
                return childDel(r);
            case "app/Family/childHeadEdit":
                return childHead(r);
            case "app/Family/mainFamilySet":
                return mainFamilySet(r);
            case "app/Family/childHardList":
                return childHardList(r);
            case "app/Family/acceptMember":
                return acceptMember(r);
            // These two platform-account paths are Go service paths in the family group. Their
            // answers and failures use the code/msg shape, and a log-in failure there gets HTTP
            // 401.
            case "platform-account/get-familys-by-token":
                return familiesByToken(r);
            case "platform-account/get-childs-by-token":
                return childsByToken(r);
            // stories and lists
            case "app/Story/labelList":
                return labelList();
            case "app/Story/storyList":
                return storyList(r);
            case "app/Story/storyRandomList":
                return randomAlbum(r);
            case "app/Story/columnList":
                return columnList(r);
            case "app/Story/sleepList":
                return sleepList(r);
            case "app/Story/storyAndAlbumList":
                return search(r);
            case "app/Story/hotSearch":
                return hotSearch();
            case "app/Story/storyAndAlbumCount":
                return searchCount(r);
            case "app/Story/userListenRecord":
                return listenRecords(r);
            case "app/Story/userListen":
                return userChart(r);
            case "app/Story/storyDetail":
                return storyDetail(r);
            case "app/Story/storyIndex":
                return storyIndex(r);
            case "app/Story/albumDetail":
                return albumDetail(r);
            case "app/History/Timeline":
                return history(r);
            case "app/Story/likeAdd":
                return like(r, true);
            case "app/Story/likeDel":
                return like(r, false);
            case "app/Story/recentAdd":
                return recentAdd(r);
            case "app/Story/storyItemAdd":
                return storyItemAdd(r);
            case "app/Story/storyItemDel":
                return storyItemDel(r);
            case "app/Story/albumAddToList":
                return albumAddToList(r);
            case "app/Story/collectItemDel":
                return collectItemDel(r);
            case "app/Story/recentItemDel":
                return recentItemDel(r);
            case "app/Story/listen":
                return listen(r);
            case "app/Story/storyURL":
                return storyUrl(r);
            // devices (the pen itself is not rebuilt: the cloud's last known state answers)
            case "app/Device/regDevice":
                return regDevice(r);
            case "app/Device/unRegDevice":
                return unRegDevice(r);
            case "app/Device/auto_shut_down":
            case "app/Device/audio_act_repoart_all_info":
            case "app/Device/audio_act_get_playing_progress":
            case "app/Device/audio_act_location_buzz":
            case "app/Device/audio_act_prev":
            case "app/Device/audio_act_next":
            case "app/Device/audio_act_resume":
            case "app/Device/audio_act_pause":
            case "app/Device/audio_act_firm_update":
            case "app/Device/audio_act_firm_version":
            case "app/Device/audio_act_play_policy_set":
            case "app/Device/audio_act_vol_set":
            case "app/Device/audio_act_child_lock_on":
            case "app/Device/audio_act_child_lock_off":
            case "app/Device/audio_act_cur_playlist_push":
            case "app/Device/audio_act_cur_playlist_push2":
            case "app/Device/audio_act_play2":
                // All listed device acts share deviceAct, which reads the act from the part of the
                // path after "app/Device/".
                return deviceAct(r);
            // configuration
            case "platform-globalconfig/global-config":
                return globalConfig();
            case "platform-globalconfig/error-code":
                return errorCodes();
            case "platform-globalconfig/client-version":
                // The client_version catalog object is returned as it is. appCheck reads the same
                // object for the other update check.
                return cat.object("client_version");
            case "apiv2/app/check":
                return appCheck();
            case "platform-msgr/umeng-token-register":
                return umengToken(r);
            // goods
            case "mall-yzmall/yztoken":
                return youzanToken(r);
            case "mall-mallgoods/bind-goods":
                return bindGoods(r);
            case "mall-mallgoods/user-goods-list-all":
                return allUserGoods(r);
            case "mall-mallgoods/user-goods-update-content":
                return userGoodsUpdate(r);
            case "mall-mallgoods/discover-page":
                return discover(r);
            case "mall-mallgoods/recent-use-info":
            case "mall-mallgoods/user-goods-list-front":
                return recentGoods(r);
            case "mall-mallgoods/bind-notice-list":
                return noticeList(r);
            case "mall-mallgoods/delete-bind-notice":
                return noticeRead(r);
            case "mall-mallgoods/not-bind-list":
                return notBound(r);
            case "mall-mallgoods/mall-goods-list":
                return mallGoods(r);
            case "mall-mallgoods/recommend-goods-list":
                return recommendGoods(r);
            case "mall-mallgoods/not-active-list":
                return notActive(r);
            case "mall-mallgoods/active-goods":
                return activeGoods(r);
            case "mall-mallgoods/family-nfc-detail":
                return nfcDetail(r);
            case "mall-mallgoods/v2/family-book-detail":
                return goodsDetail(r);
            case "mall-mallgoods/product-setting-change":
                return goodsSettingChange(r);
            case "mall-mallgoods/bind-mtfp":
                return bindMtfp(r);
            case "mall-mallgoods/download-mtfp":
                // The flag picks the error code and message: false for download-mtfp, true for
                // update-mtfp.
                return mtfpAction(r, false);
            case "mall-mallgoods/update-mtfp":
                return mtfpAction(r, true);
            case "mall-mallgoods/device-coupon-take":
                return takeCoupon(r);
            case "mall-mallgoods/device-coupon-info":
                return couponInfo(r);
            // reading courses and pen downloads
            case "operating-readingcourse/subject-status":
                return subjectStatus(r);
            case "operating-readingcourse/subject-info":
                return subjectInfo(r);
            case "operating-readingcourse/subject-active":
                return subjectActive(r);
            case "operating-readingcourse/course-list":
                return courseList(r);
            case "operating-readingcourse/course-info":
                return courseInfo(r);
            case "operating-readingcourse/course-open":
                return courseOpen(r);
            case "device-device/mtfp-download-list":
                return downloadList(r);
            case "device-device/mtfp-download":
                // The flag is the pause switch. The same handler starts or resumes a download with
                // false and pauses it with true.
                return downloadSet(r, false);
            case "device-device/mtfp-pause":
                return downloadSet(r, true);
            case "device-device/mtfp-download-list-reddot":
                return downloadReddot(r);
            default:
                throw new Fail(NO_ENDPOINT, "没有这个接口: " + r.path);
        }
    }

    // ------------------------------------------------------------------ helpers

    static JsonObject obj(Object... kv) {
        // The arguments are key/value pairs. The loop stops at i + 1 < length, so an odd last
        // argument is ignored. A value that is not a JsonElement goes through GSON.toJsonTree, so
        // ints, booleans and strings become JSON primitives. A key that is not a String throws
        // ClassCastException.
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : StubServer.GSON.toJsonTree(v));
        }
        return o;
    }

    /**
     * This is the time in whole seconds, used for add_time, VIP end and expiry fields. Sessions,
     * SMS codes, device locks and play progress use milliseconds instead, so do not mix the two.
     */
    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Every argument check goes through here, so all of them fail with WRONG_ARGUMENT and the
     * given message.
     */
    private static void require(boolean ok, String msg) {
        if (!ok) throw new Fail(WRONG_ARGUMENT, msg);
    }

    /** The logged-in user of this request, or a not-logged-in / token-expired failure. */
    User user(Req r) {
        // A request with no token fails as not logged in. A token that is present but unknown
        // fails as expired instead.
        if (r.token == null) throw new Fail(NOT_LOGGED_IN, "请先注册/登录");
        Store.Session s = st.sessions.get(r.token);
        // Session expiry is in milliseconds, as set by issueToken. An expired session is deleted
        // on its first use after expiry, so later requests with it take the s == null branch.
        if (s == null || s.expires < System.currentTimeMillis()) {
            if (s != null) st.sessions.remove(r.token);
            throw new Fail(TOKEN_EXPIRE, "Token失效");
        }
        User u = st.users.get(s.userId);
        // A session whose user has since been removed, as bindPhone does when it merges accounts,
        // fails the same way as an expired token.
        if (u == null) throw new Fail(TOKEN_EXPIRE, "Token失效");
        return u;
    }

    /** The user named by user_id and token in the body (the WeChat account that binds a phone). */
    private User userFromBody(Req r) {
        // user_id in the body is optional. When present it must equal the token's user, and num's
        // default of -1 matches no user id.
        User u = user(r);
        if (r.has("user_id")) require(r.num("user_id", -1) == u.id, "user_id与token不符");
        return u;
    }

    /**
     * Every log-in adds a new session. Earlier tokens of the same user stay valid until they
     * expire or are logged out.
     */
    private String issueToken(User u) {
        Store.Session s = new Store.Session();
        s.token = st.randomHex(16);
        s.userId = u.id;
        s.expires = System.currentTimeMillis() + st.tokenTtlMs;
        st.sessions.put(s.token, s);
        return s.token;
    }

    /**
     * is_vip is worked out from the user's own lists key "u<id>", so it reflects the VIP end of
     * the user's main family. The phone IoT identity is created here on first use, so every log-in
     * answer carries one.
     */
    private JsonObject userJson(User u, String token) {
        Device phoneDevice = phoneDevice(u);
        return obj("user_id", u.id, "token", token, "phone", u.phone, "nickname", u.nickname,
                "head", u.head, "sex", u.sex, "main_family_id", u.mainFamilyId,
                "is_vip", paid(st.lists("u" + u.id)) ? 1 : 0, "is_bind_phone", u.phone.isEmpty() ? 0 : 1,
                "is_bind_wechat", u.wxOpenid == null ? 0 : 1, "is_bind_qq", u.qqOpenid == null ? 0 : 1,
                "PHONE_PKA", phoneDevice.productKey, "PHONE_DNAME", phoneDevice.name,
                "PHONE_DSECRET", phoneDevice.secret);
    }

    /** The phone's own IoT identity (the app subscribes to its topic through LinkKit). */
    private Device phoneDevice(User u) {
        // The name is "PHONE" plus the user id, so user 17 gets "PHONE17". myDevice relies on this
        // name to accept only the caller's own phone identity.
        String name = "PHONE" + u.id;
        Device d = st.devices.get(name);
        if (d == null) {
            d = new Device();
            d.name = name;
            d.productKey = "pkPhone";
            d.secret = st.randomHex(8);
            st.devices.put(name, d);
        }
        return d;
    }

    /**
     * The user id comes from st.newId(), which also numbers families, members, children, goods,
     * messages and likes. newUser puts the user into st.users before adding the starter goods.
     */
    private User newUser() {
        User u = new User();
        u.id = st.newId();
        u.nickname = "用户" + u.id;
        st.users.put(u.id, u);
        // Goods that come with the pen are the user's from the start, not yet bound to a family.
        for (JsonObject g : cat.goods.values()) {
            // One UserGoods is made for each catalog good flagged starter. familyId stays 0, which
            // the goods handlers treat as owned but not bound.
            if (Catalog.b(g, "starter")) {
                UserGoods ug = new UserGoods();
                ug.id = st.newId();
                ug.userId = u.id;
                ug.goodsId = Catalog.i(g, "goods_id");
                st.userGoods.put(ug.id, ug);
            }
        }
        return u;
    }

    // ------------------------------------------------------------------ log-in

    private JsonElement sendCode(String phone) {
        // The pattern accepts 11 digits starting with 1. Any other input, including the empty
        // default, fails with ERR_PHONE before any code is stored.
        if (!phone.matches("1\\d{10}")) throw new Fail(ERR_PHONE, "手机号不正确");
        Store.Code old = st.codes.get(phone);
        long t = System.currentTimeMillis();
        // A second request within st.resendMs of the last one is refused, and the earlier code
        // stays valid.
        if (old != null && t - old.sentAt < st.resendMs) throw new Fail(ERR_CODE_EXIST, "验证码已发送，请稍等");
        Store.Code c = new Store.Code();
        // The code is zero-padded to six digits, so a draw of 4321 becomes "004321".
        c.code = String.format("%06d", st.random.nextInt(1_000_000));
        c.sentAt = t;
        st.codes.put(phone, c);
        // lastCodes keeps each phone's latest code even after checkCode consumes the entry in
        // codes. The log line shows the same code.
        st.lastCodes.put(phone, c.code);
        StubServer.log("SMS to " + phone + ": " + c.code);
        return null;
    }

    /**
     * A missing code and one older than CODE_TTL_MS (in milliseconds) give the same "get a code"
     * failure. A wrong code leaves the entry in place so the user can retry. A correct code is
     * removed, so each code logs in only once.
     */
    private void checkCode(String phone, String code) {
        Store.Code c = st.codes.get(phone);
        if (c == null || System.currentTimeMillis() - c.sentAt > Store.CODE_TTL_MS) {
            throw new Fail(ERR_CODE_NOT_FOUND, "请获取验证码");
        }
        if (!c.code.equals(code)) throw new Fail(ERR_CODE_WRONG, "验证码不正确");
        st.codes.remove(phone);
    }

    /**
     * The phone is checked before the code, so a malformed number never uses up a stored code. An
     * unknown phone gets a new account, starter goods included.
     */
    private JsonElement phoneLogin(Req r) {
        String phone = r.str("phone", "");
        if (!phone.matches("1\\d{10}")) throw new Fail(ERR_PHONE, "手机号不正确");
        checkCode(phone, r.str("code", ""));
        User u = st.userByPhone(phone);
        if (u == null) {
            u = newUser();
            u.phone = phone;
        }
        return userJson(u, issueToken(u));
    }

    /**
     * The caller must be logged in, normally as the wx account. The phone must pass the same
     * format and SMS code checks as phoneLogin.
     */
    private JsonElement bindPhone(Req r) {
        User wx = userFromBody(r);
        String phone = r.str("phone", "");
        if (!phone.matches("1\\d{10}")) throw new Fail(ERR_PHONE, "手机号不正确");
        checkCode(phone, r.str("code", ""));
        User owner = st.userByPhone(phone);
        User u = wx;
        // The wx user is deleted and all its sessions are dropped, so the token used for this call
        // stops working. Only the openid, and the nickname if the owner has none, move to the
        // owner. A fresh token for the owner is returned.
        if (owner != null && owner != wx) {
            // The phone already has an account: WeChat joins that account.
            owner.wxOpenid = wx.wxOpenid;
            if (owner.nickname.isEmpty()) owner.nickname = wx.nickname;
            st.users.remove(wx.id);
            st.sessions.values().removeIf(s -> s.userId == wx.id);
            u = owner;
        } else {
            // This branch runs when the phone has no account yet, or already belongs to the
            // caller. The phone is then simply attached to the current account.
            wx.phone = phone;
        }
        return userJson(u, issueToken(u));
    }

    /**
     * Each call records a fresh state. wxLogin accepts it once, so every authorization needs its
     * own getAppId call.
     */
    private JsonElement appId() {
        String state = st.randomHex(8);
        st.wxStates.add(state);
        return obj("appid", "wxstub000000000", "scope", "snsapi_userinfo", "state", state);
    }

    /**
     * The code must be non-empty and the state must be one issued by appId. Set.remove returns
     * false for an unknown or already used state, so that case is refused.
     */
    private JsonElement wxLogin(Req r) {
        String code = r.str("code", "");
        String state = r.str("state", "");
        require(!code.isEmpty(), "缺少code");
        if (!st.wxStates.remove(state)) throw new Fail(WRONG_ARGUMENT, "state无效，请重新授权");
        // The WeChat account is the one the code names.
        String openid = "wx_" + code;
        User u = st.userByOpenid(openid, false);
        if (u == null) {
            u = newUser();
            u.wxOpenid = openid;
            u.nickname = "微信用户" + u.id;
        }
        return userJson(u, issueToken(u));
    }

    /**
     * user() runs first, so a missing or expired token fails instead of looking like a successful
     * log-out.
     */
    private JsonElement logout(Req r) {
        user(r);
        st.sessions.remove(r.token);
        return null;
    }

    /**
     * Only the fields present in the request are changed. An unparsable sex keeps the old value
     * because it is the default passed to integer().
     */
    private JsonElement userSet(Req r) {
        User u = user(r);
        if (r.has("nickname")) u.nickname = r.str("nickname");
        if (r.has("sex")) u.sex = r.integer("sex", u.sex);
        if (r.has("head")) u.head = r.str("head");
        return null;
    }

    /**
     * Unlike bindPhone, this never merges accounts. A phone already owned by another user is
     * refused, after the SMS code has been consumed.
     */
    private JsonElement phoneBind(Req r) {
        User u = user(r);
        String phone = r.str("phone", "");
        if (!phone.matches("1\\d{10}")) throw new Fail(ERR_PHONE, "手机号不正确");
        checkCode(phone, r.str("code", ""));
        User owner = st.userByPhone(phone);
        if (owner != null && owner != u) throw new Fail(WRONG_ARGUMENT, "该手机号已绑定其他账号");
        u.phone = phone;
        return null;
    }

    /**
     * openid falls back to access_token. An account is saved with the prefix "qq_" or "wx_", so
     * one bound here with openid X matches a later wxLogin whose code is X.
     */
    private JsonElement loginBind(Req r) {
        User u = user(r);
        String type = r.str("type", "");
        String openid = r.str("openid", r.str("access_token", ""));
        require(!openid.isEmpty(), "缺少openid");
        // Any type containing "qq" in any case, or exactly "2", selects qq, and every other value
        // selects wx. So "QQ" gives qq and "1" gives wx.
        boolean qq = type.toLowerCase().contains("qq") || "2".equals(type);
        String id = (qq ? "qq_" : "wx_") + openid;
        User other = st.userByOpenid(id, qq);
        if (other != null && other != u) throw new Fail(WRONG_ARGUMENT, "该账号已绑定其他用户");
        if (qq) u.qqOpenid = id;
        else u.wxOpenid = id;
        return null;
    }

    /**
     * Each config value is read as a string, so the catalog's config object must hold only
     * primitives. A value that starts with "/" is turned into a media URL, and other values pass
     * through unchanged.
     */
    private JsonElement appConfig() {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : cat.object("config").entrySet()) {
            String v = e.getValue().getAsString();
            o.addProperty(e.getKey(), v.startsWith("/") ? st.mediaUrl(v) : v);
        }
        return o;
    }

    /**
     * Content is trimmed before the empty check, so whitespace alone is refused. The returned id
     * is the new size of the feedback list, so the first entry gets 1.
     */
    private JsonElement feedback(Req r) {
        User u = user(r);
        String content = r.str("content", "").trim();
        require(!content.isEmpty(), "请输入反馈内容");
        st.feedback.add(new String[]{String.valueOf(u.id), content, String.valueOf(now())});
        StubServer.log("feedback from user " + u.id + ": " + content);
        return obj("id", st.feedback.size());
    }

    /**
     * The code parameter is read twice: as text for the share link and as a number for the catalog
     * lookup. An unknown or empty action falls to the default app share.
     */
    private JsonElement shareInfo(Req r) {
        String action = r.str("action", "");
        String code = r.str("code", "");
        switch (action) {
            case "album": {
                // num's value is cast to int. A missing or non-numeric code gives album 0, which
                // is refused unless the catalog has such an id.
                JsonObject a = cat.albums.get((int) r.num("code", 0));
                require(a != null, "专辑不存在");
                return share(Catalog.s(a, "title"), Catalog.s(a, "summary"), st.baseUrl.get() + "/share/album/" + code,
                        st.mediaUrl(Catalog.s(a, "thumb")));
            }
            case "story": {
                JsonObject s = cat.stories.get((int) r.num("code", 0));
                require(s != null, "故事不存在");
                return share(Catalog.s(s, "title"), Catalog.s(s, "summary"), st.baseUrl.get() + "/share/story/" + code,
                        st.mediaUrl(Catalog.s(s, "thumb")));
            }
            case "invite": {
                User u = user(r);
                Family f = st.families.get((int) r.num("code", 0));
                require(f != null && st.memberOf(f, u.id) != null, "家庭不存在");
                // The random code maps to {family id, inviter id}, which invitePage reads. The
                // entry is not removed on use, so one link can invite several people.
                String invite = st.randomHex(6);
                st.invites.put(invite, new int[]{f.id, u.id});
                return share("邀请你加入家庭「" + f.name + "」", u.nickname + "邀请你一起陪伴宝宝成长",
                        st.baseUrl.get() + "/invite/" + invite, st.mediaUrl("banner.png"));
            }
            default:
                return share("一起听故事", "给孩子的故事和儿歌", st.baseUrl.get() + "/share/app", st.mediaUrl("banner.png"));
        }
    }

    /**
     * These are the four keys the app's share sheet reads.
     */
    private static JsonObject share(String title, String desc, String link, String img) {
        return obj("title", title, "desc", desc, "link", link, "imgUrl", img);
    }

    /** A shared link (share/album/<id>, share/story/<id>, share/app): what it names. */
    Reply sharePage(Req r, String what) {
        // "album/12" splits into ["album", "12"], giving id 12. A missing or non-numeric id gives
        // 0. Any first part other than album or story answers the app config.
        synchronized (st) {
            String[] parts = what.split("/");
            int id = parts.length > 1 && parts[1].matches("\\d+") ? Integer.parseInt(parts[1]) : 0;
            // There is no listener here (null lists), so is_collect and is_like come out "0". Also
            // paid(null) is false, so a VIP story gets an already expired audio URL.
            JsonElement data = parts[0].equals("album") ? albumJson(id, null, true)
                    : parts[0].equals("story") ? storyJson(id, null) : appConfig();
            if (data == null) throw new Fail(NO_ENDPOINT, "内容不存在");
            return ok(r, data);
        }
    }

    /**
     * The invitation link: opened with ?phone=<number of a registered user>, it leaves that user
     * an invitation message (type 2), which acceptMember answers.
     */
    Reply invitePage(Req r, String code) {
        // The invite and its family are checked before the phone, so a dead link fails first. The
        // invited phone must belong to a registered user who is not yet a member.
        synchronized (st) {
            int[] inv = st.invites.get(code);
            User u = st.userByPhone(r.str("phone", ""));
            if (inv == null || st.families.get(inv[0]) == null) throw new Fail(WRONG_ARGUMENT, "邀请已失效");
            if (u == null) throw new Fail(ERR_PHONE, "请先用该手机号注册");
            Family f = st.families.get(inv[0]);
            if (st.memberOf(f, u.id) != null) throw new Fail(WRONG_ARGUMENT, "已在家庭中");
            User from = st.users.get(inv[1]);
            Message m = new Message();
            m.id = st.newId();
            m.userId = u.id;
            // Type 2 marks an invitation. acceptMember accepts only this type and reads familyId
            // and fromUserId from it.
            m.type = 2;
            m.familyId = f.id;
            m.fromUserId = inv[1];
            m.title = "家庭邀请";
            m.content = (from == null ? "" : from.nickname) + "邀请你加入家庭「" + f.name + "」";
            m.addTime = now();
            st.messages.put(m.id, m);
            return ok(r, obj("message_id", m.id));
        }
    }

    // ------------------------------------------------------------------ messages

    private JsonElement messageList(Req r) {
        // page is clamped to at least 1, while a page_size of 0 or less becomes 20 inside page().
        User u = user(r);
        int page = Math.max(1, r.integer("page", 1));
        int size = r.integer("page_size", 20);
        List<Message> mine = new ArrayList<>();
        // Each match is inserted at index 0, which reverses the order that st.messages iterates in
        // before paging.
        for (Message m : st.messages.values()) if (m.userId == u.id) mine.add(0, m);
        JsonArray out = new JsonArray();
        for (Message m : page(mine, page, size)) {
            out.add(obj("id", m.id, "title", m.title, "content", m.content, "type", m.type, "status", m.status,
                    "add_time", m.addTime, "family_id", m.familyId));
        }
        return out;
    }

    /**
     * Another user's message id is refused with the same "not found" message as a missing one.
     */
    private Message myMessage(Req r) {
        User u = user(r);
        Message m = st.messages.get(r.integer("id", 0));
        require(m != null && m.userId == u.id, "消息不存在");
        return m;
    }

    private JsonElement messageDel(Req r) {
        // myMessage does the ownership check, so deleting by id cannot remove another user's
        // message.
        st.messages.remove(myMessage(r).id);
        return obj("result", true);
    }

    private JsonElement messageRead(Req r) {
        // Status 1 marks a message read, and unreadCount counts only status 0.
        myMessage(r).status = 1;
        return obj("result", true);
    }

    /**
     * This counts the caller's messages with status 0, over all pages.
     */
    private JsonElement unreadCount(Req r) {
        User u = user(r);
        int n = 0;
        for (Message m : st.messages.values()) if (m.userId == u.id && m.status == 0) n++;
        return obj("count", n);
    }

    /**
     * Type 1 is a plain notice with no family. acceptMember accepts only type 2, so a notice
     * cannot be answered like an invitation.
     */
    private void notify(int userId, String title, String content) {
        Message m = new Message();
        m.id = st.newId();
        m.userId = userId;
        m.type = 1;
        m.title = title;
        m.content = content;
        m.addTime = now();
        st.messages.put(m.id, m);
    }

    // ------------------------------------------------------------------ families

    private Family family(User u, int id) {
        // A family the user does not belong to is refused with the same message as a missing one.
        Family f = st.families.get(id);
        require(f != null && st.memberOf(f, u.id) != null, "家庭不存在");
        return f;
    }

    /** Creator (0) and administrators (2) manage a family. */
    private Member admin(User u, Family f) {
        // Auth 1 is a plain member and is refused. A non-member is refused too.
        Member me = st.memberOf(f, u.id);
        if (me == null || me.auth == 1) throw new Fail(WRONG_ARGUMENT, "没有权限");
        return me;
    }

    /**
     * If the member's user is gone, the user fields go out empty or 0 instead of failing.
     */
    private JsonObject memberJson(Member m) {
        User mu = st.users.get(m.userId);
        return obj("id", m.id, "user_id", m.userId, "family_id", m.familyId, "relation", m.relation, "auth", m.auth,
                "remark_name", m.remark, "nickname", mu == null ? "" : mu.nickname, "head", mu == null ? "" : mu.head,
                "sex", mu == null ? 0 : mu.sex, "phone", mu == null ? "" : mu.phone);
    }

    /**
     * pk and device_pwd come from the pen bound to the child, and are empty when it has none.
     */
    private JsonObject childJson(Child c) {
        Device d = st.deviceOfChild(c.id);
        return obj("id", c.id, "user_id", c.userId, "family_id", c.familyId, "child_name", c.name, "sex", c.sex,
                "birth", c.birth, "head", c.head, "device", c.device, "pk", d == null ? "" : d.productKey,
                "device_pwd", d == null ? "" : d.secret, "status", deviceStatus(d));
    }

    /** EnumDeviceStatus.valueOf reads it: a bound pen is ONLINE as far as the cloud knows. */
    private static String deviceStatus(Device d) {
        // With no device record the pen is OFFLINE. There is no real link to a pen to check.
        return d == null ? "OFFLINE" : "ONLINE";
    }

    /**
     * A non-member viewer gets auth 1 and a null memberMy. user_id is sent as a string, unlike the
     * numeric id.
     */
    private JsonObject familyJson(Family f, User u) {
        JsonArray members = new JsonArray();
        for (Member m : f.members) members.add(memberJson(m));
        JsonArray children = new JsonArray();
        for (Child c : f.children) children.add(childJson(c));
        Member me = st.memberOf(f, u.id);
        return obj("id", f.id, "name", f.name, "family_name", f.name, "user_id", String.valueOf(f.ownerId),
                "auth", me == null ? 1 : me.auth, "vip_end_time", f.vipEnd, "is_main_family", u.mainFamilyId == f.id ? 1 : 0,
                "childList", children, "memberList", members, "memberMy", me == null ? JsonNull.INSTANCE : memberJson(me));
    }

    /**
     * This lists every family the caller belongs to, in the order st.familiesOf gives.
     */
    private JsonElement familyList(Req r) {
        User u = user(r);
        JsonArray out = new JsonArray();
        for (Family f : st.familiesOf(u.id)) out.add(familyJson(f, u));
        return out;
    }

    /**
     * The name is validated before anything is created. The child is added to f.children, but
     * familyAdd puts the family into st.families only afterwards.
     */
    private Child newChild(Family f, User u, String name, int sex, String birth, String head) {
        require(!name.trim().isEmpty(), "请输入名字");
        Child c = new Child();
        c.id = st.newId();
        c.familyId = f.id;
        c.userId = u.id;
        c.name = name.trim();
        c.sex = sex;
        c.birth = birth;
        c.head = head == null ? "" : head;
        f.children.add(c);
        return c;
    }

    /**
     * This creates a family with the caller as creator, and optionally a first child.
     */
    private JsonElement familyAdd(Req r) {
        User u = user(r);
        Family f = new Family();
        f.id = st.newId();
        f.ownerId = u.id;
        String childName = r.str("child_name", "");
        // family_name wins if sent. Otherwise the default is built from the child's name, or from
        // the user's nickname when no child is given.
        f.name = r.str("family_name", childName.isEmpty() ? u.nickname + "的家" : childName + "的家");
        Member m = new Member();
        m.id = st.newId();
        m.familyId = f.id;
        m.userId = u.id;
        m.relation = r.str("member_relation", "");
        // Auth 0 marks the creator. admin(), memberDel and memberQuit all rely on that value.
        m.auth = 0;
        f.members.add(m);
        // A child is made only when child_name is given. ticket names an earlier upload whose URL
        // becomes the child's head.
        Child c = childName.isEmpty() ? null
                : newChild(f, u, childName, r.integer("child_sex", 0), r.str("child_birth", ""), ticketUrl(r.str("ticket")));
        st.families.put(f.id, f);
        // The new family becomes the main one only if the user has none, or the stored main family
        // no longer exists.
        if (u.mainFamilyId <= 0 || st.families.get(u.mainFamilyId) == null) u.mainFamilyId = f.id;
        JsonObject o = familyJson(f, u);
        // The new ids go out as strings, and new_child_id is "" when no child was made.
        o.addProperty("new_family_id", String.valueOf(f.id));
        o.addProperty("new_member_id", String.valueOf(m.id));
        o.addProperty("new_child_id", c == null ? "" : String.valueOf(c.id));
        return o;
    }

    /**
     * Membership is checked before admin rights, and the trimmed name must be non-empty.
     */
    private JsonElement familyEdit(Req r) {
        User u = user(r);
        Family f = family(u, r.integer("id", 0));
        admin(u, f);
        String name = r.str("family_name", "").trim();
        require(!name.isEmpty(), "请输入家庭名称");
        f.name = name;
        return familyJson(f, u);
    }

    /**
     * m.familyId picks the family, so the caller must belong to the target member's family and
     * manage it.
     */
    private JsonElement memberDel(Req r) {
        User u = user(r);
        Member m = st.member(r.integer("id", 0));
        require(m != null, "成员不存在");
        Family f = family(u, m.familyId);
        Member me = admin(u, f);
        // No one can remove themselves this way: memberQuit is the way to leave.
        require(m.userId != u.id, "不能移除自己");
        // The creator (auth 0) can never be removed. An admin (2) may remove only plain members
        // (1), while the creator may remove admins too. For example, admin removing admin: me.auth
        // 2 and m.auth 2 fail.
        require(m.auth != 0 && (me.auth == 0 || m.auth == 1), "没有权限");
        f.members.remove(m);
        // This fixes the removed user's main family before the notice goes to them.
        leftFamily(st.users.get(m.userId), f);
        notify(m.userId, "家庭通知", "你已被移出家庭「" + f.name + "」");
        return null;
    }

    /**
     * family() has already checked membership, so me is never null here.
     */
    private JsonElement memberQuit(Req r) {
        User u = user(r);
        Family f = family(u, r.integer("family_id", 0));
        Member me = st.memberOf(f, u.id);
        f.members.remove(me);
        // When the last member leaves, the family is deleted from st.families.
        if (f.members.isEmpty()) {
            st.families.remove(f.id);
        } else if (me.auth == 0) {
            // The oldest remaining member becomes the creator.
            f.members.get(0).auth = 0;
            f.ownerId = f.members.get(0).userId;
        }
        leftFamily(u, f);
        return obj("result", true);
    }

    /**
     * If the user's main family was f, the first family st.familiesOf lists becomes main, or 0
     * when none is left.
     */
    private void leftFamily(User u, Family f) {
        if (u != null && u.mainFamilyId == f.id) {
            List<Family> rest = st.familiesOf(u.id);
            u.mainFamilyId = rest.isEmpty() ? 0 : rest.get(0).id;
        }
    }

    /**
     * The value is checked before permission, so a bad auth fails even for a caller without
     * rights.
     */
    private JsonElement memberAuth(Req r) {
        User u = user(r);
        Member m = st.member(r.integer("id", 0));
        require(m != null, "成员不存在");
        Family f = family(u, m.familyId);
        Member me = st.memberOf(f, u.id);
        int auth = r.integer("auth", -1);
        require(auth == 1 || auth == 2, "权限值不正确");
        // Only the creator may change roles, and the creator's own role cannot be changed.
        if (me.auth != 0 || m.auth == 0) throw new Fail(WRONG_ARGUMENT, "没有权限");
        m.auth = auth;
        return memberJson(m);
    }

    /**
     * Editing your own member entry needs no admin rights, but editing another member's does.
     */
    private JsonElement memberEdit(Req r) {
        User u = user(r);
        Member m = st.member(r.integer("id", 0));
        require(m != null, "成员不存在");
        Family f = family(u, m.familyId);
        if (m.userId != u.id) admin(u, f);
        if (r.has("relation")) m.relation = r.str("relation");
        if (r.has("remark_name")) m.remark = r.str("remark_name");
        // The nickname is changed only for the caller's own entry, and it changes the user's
        // account-wide nickname, not a per-family one.
        if (r.has("nickname") && m.userId == u.id) u.nickname = r.str("nickname");
        return memberJson(m);
    }

    /**
     * With no family_id, the child goes to the caller's main family. The name falls back from name
     * to child_name.
     */
    private JsonElement childAdd(Req r) {
        User u = user(r);
        Family f = family(u, r.integer("family_id", u.mainFamilyId));
        admin(u, f);
        Child c = newChild(f, u, r.str("name", r.str("child_name", "")), r.integer("sex", 0), r.str("birth", ""),
                ticketUrl(r.str("ticket")));
        return childJson(c);
    }

    /**
     * The child must be in a family the caller belongs to. family() refuses otherwise, with the
     * family message, not the child one.
     */
    private Child myChild(User u, int id) {
        Child c = st.child(id);
        require(c != null, "宝宝不存在");
        family(u, c.familyId);
        return c;
    }

    /**
     * Any member may edit a child, while childDel needs admin rights. The name is taken from
     * child_name, then name, and stays unchanged when neither is sent.
     */
    private JsonElement childEdit(Req r) {
        User u = user(r);
        Child c = myChild(u, r.integer("id", 0));
        String name = r.str("child_name", r.str("name"));
        if (name != null) {
            require(!name.trim().isEmpty(), "请输入名字");
            c.name = name.trim();
        }
        if (r.has("sex")) c.sex = r.integer("sex", c.sex);
        if (r.has("birth")) c.birth = r.str("birth");
        return childJson(c);
    }

    /**
     * The family comes from the child itself. Deleting needs admin rights in that family.
     */
    private JsonElement childDel(Req r) {
        User u = user(r);
        Child c = myChild(u, r.integer("id", 0));
        Family f = st.families.get(c.familyId);
        admin(u, f);
        f.children.remove(c);
        Device d = st.deviceOfChild(c.id);
        // This also removes the child's pen record, so regDevice can bind that device again.
        if (d != null) st.devices.remove(d.name);
        return obj("result", true);
    }

    /**
     * An id of 0 is allowed, for an image picked before the child exists: ossUpload then stores it
     * only behind a ticket that childAdd can use.
     */
    private JsonElement childHead(Req r) {
        User u = user(r);
        int id = r.integer("id", 0);
        if (id != 0) myChild(u, id);
        return uploadPolicy(r, 2, id);
    }

    /**
     * The new main family must be one the caller belongs to.
     */
    private JsonElement mainFamilySet(Req r) {
        User u = user(r);
        Family f = family(u, r.integer("family_id", 0));
        u.mainFamilyId = f.id;
        return familyJson(f, u);
    }

    /**
     * This collects the children of every family the user is in, family by family.
     */
    private List<Child> childrenOf(User u) {
        List<Child> out = new ArrayList<>();
        for (Family f : st.familiesOf(u.id)) out.addAll(f.children);
        return out;
    }

    /** The children of the main family that have a pen (the home tab's device pages). */
    private JsonElement childHardList(Req r) {
        // A child counts as having a pen when c.device is non-empty. Children of the user's other
        // families are left out.
        User u = user(r);
        JsonArray out = new JsonArray();
        Family f = st.families.get(u.mainFamilyId);
        if (f != null) {
            for (Child c : f.children) {
                if (!c.device.isEmpty()) out.add(childJson(c));
            }
        }
        return out;
    }

    /**
     * An invitation can be answered once. Declining also marks it answered and read.
     */
    private JsonElement acceptMember(Req r) {
        User u = user(r);
        Message m = st.messages.get(r.integer("id", 0));
        require(m != null && m.userId == u.id && m.type == 2, "邀请不存在");
        require(!m.answered, "邀请已处理");
        Family f = st.families.get(m.familyId);
        require(f != null, "家庭不存在");
        int agree = r.integer("is_agree", 0);
        m.answered = true;
        m.status = 1;
        String memberId = "";
        // The user joins as a plain member (auth 1) only on is_agree 1, and only if not already a
        // member. The inviter is notified only in that case.
        if (agree == 1 && st.memberOf(f, u.id) == null) {
            Member mem = new Member();
            mem.id = st.newId();
            mem.familyId = f.id;
            mem.userId = u.id;
            mem.relation = r.str("relation", "");
            mem.auth = 1;
            f.members.add(mem);
            memberId = String.valueOf(mem.id);
            // The joined family becomes main only when the user has no main family id at all.
            if (u.mainFamilyId <= 0) u.mainFamilyId = f.id;
            notify(m.fromUserId, "家庭通知", u.nickname + "已加入家庭「" + f.name + "」");
        }
        return obj("is_agree", agree, "family_member_id", memberId);
    }

    /**
     * This is the Go-service view: only id and name per family, plus the main family id.
     */
    private JsonElement familiesByToken(Req r) {
        User u = user(r);
        JsonArray list = new JsonArray();
        for (Family f : st.familiesOf(u.id)) list.add(obj("id", f.id, "name", f.name));
        return obj("main_family_id", u.mainFamilyId, "list", list);
    }

    /**
     * user_id goes out as a string and is_online as a boolean, unlike the PHP childJson.
     */
    private JsonObject childBean(Child c) {
        Device d = st.deviceOfChild(c.id);
        return obj("child_id", c.id, "user_id", String.valueOf(c.userId), "name", c.name, "family_id", c.familyId,
                "sex", c.sex, "logo_url", c.head, "first_bind_time", c.firstBind, "device", c.device, "is_online", d != null);
    }

    /**
     * This lists every child across all of the caller's families.
     */
    private JsonElement childsByToken(Req r) {
        User u = user(r);
        JsonArray out = new JsonArray();
        for (Child c : childrenOf(u)) out.add(childBean(c));
        return out;
    }

    // ------------------------------------------------------------------ uploads (the file host)

    /** An upload policy for the file host (AliOSSBean); kind 1 user, 2 child, 3 member head. */
    private JsonElement uploadPolicy(Req r, int kind, int id) {
        // The random policy maps to {kind, id, uploader}, and ossUpload consumes it once.
        // ossUpload names the stored file itself, so resname here is only reported. callback is
        // Base64 of {"kind":…,"id":…}, and expire is 600 s from now.
        User u = user(r);
        String policy = st.randomHex(12);
        st.uploadPolicies.put(policy, new int[]{kind, id, u.id});
        String res = "up" + st.newId() + ".jpg";
        String callback = Base64.getEncoder().encodeToString(
                obj("kind", kind, "id", id).toString().getBytes(StandardCharsets.UTF_8));
        return obj("accessid", "stub", "host", st.baseUrl.get() + "/oss/", "expire", now() + 600,
                "signature", st.randomHex(10), "policy", policy, "dir", "head", "resname", res, "callback", callback,
                "server_callback_host", st.baseUrl.get(), "server_callback_uri", "/oss/callback");
    }

    /** The multipart upload: stores the image, applies it to its owner and answers url and ticket. */
    Reply ossUpload(Req r) {
        // This runs outside dispatch, so it takes the Store lock itself.
        synchronized (st) {
            // Removing the policy makes it single use. A second upload with the same policy is
            // refused.
            int[] target = st.uploadPolicies.remove(r.str("policy", ""));
            if (target == null) throw new Fail(WRONG_ARGUMENT, "上传策略无效");
            // Only the first file of the multipart body is kept. An empty file is refused like a
            // missing one.
            byte[] file = r.files.isEmpty() ? null : r.files.values().iterator().next();
            if (file == null || file.length == 0) throw new Fail(WRONG_ARGUMENT, "没有文件");
            String name = "up" + st.newId() + ".jpg";
            st.uploads.put(name, file);
            String url = st.mediaUrl(name);
            String ticket = st.randomHex(8);
            // The ticket maps to the stored URL, so familyAdd and childAdd can later turn it into
            // a head through ticketUrl.
            st.uploadTickets.put(ticket, url);
            User u = st.users.get(target[2]);
            // Kind 1 sets the uploader's head. Kind 2 with a child id sets that child's head. Any
            // other case only stores the file and its ticket.
            if (target[0] == 1 && u != null) u.head = url;
            if (target[0] == 2 && target[1] != 0) {
                Child c = st.child(target[1]);
                if (c != null) c.head = url;
            }
            // A null request selects the PHP status/info shape.
            return ok(null, obj("url", url, "ticket", ticket));
        }
    }

    /**
     * A missing or unknown ticket gives "". Tickets are not removed, so one can be used more than
     * once.
     */
    private String ticketUrl(String ticket) {
        return ticket == null ? "" : st.uploadTickets.getOrDefault(ticket, "");
    }

    // ------------------------------------------------------------------ stories

    /** Whose lists a request names: child_id (a child id or its pen) or else the user's phone. */
    private String listKey(Req r, User u) {
        // The result is "u<userId>" for the phone's own lists and "c<childId>" for a child's. For
        // example, child_id "12" gives "c12" if child 12 is in one of the caller's families.
        String c = r.str("child_id", "");
        // An empty value, "0", "null" or "-1" all mean the phone itself.
        if (c.isEmpty() || c.equals("0") || c.equals("null") || c.equals("-1")) return "u" + u.id;
        Child child = null;
        // A numeric value is tried as a child id first. If that finds nothing, the value is
        // matched against the pen names of the caller's children, and the last match wins.
        if (c.matches("\\d+")) child = st.child(Integer.parseInt(c));
        if (child == null) {
            for (Child x : childrenOf(u)) if (c.equals(x.device)) child = x;
        }
        require(child != null && st.memberOf(st.families.get(child.familyId), u.id) != null, "宝宝不存在");
        return "c" + child.id;
    }

    /** The lists of the listener, or empty lists when nobody is logged in. */
    private Lists listsOrEmpty(Req r) {
        // With no token, a fresh unsaved Lists is used. Its key is null, so paid() is false, and
        // nothing done to it persists. A token that is present but bad still fails in user().
        if (r.token == null) return new Lists();
        return st.lists(listKey(r, user(r)));
    }

    /**
     * This counts how many listeners' lists hold the story, over all users and children in the
     * store.
     */
    private int likeCount(int storyId) {
        int n = 0;
        for (Lists l : st.lists.values()) if (l.likes.containsKey(storyId)) n++;
        return n;
    }

    /**
     * Label ids missing from the catalog are skipped. The names are joined with commas, with no
     * spaces.
     */
    private String labelNames(JsonObject story) {
        StringBuilder sb = new StringBuilder();
        for (int id : Catalog.ids(story, "labels")) {
            JsonObject l = cat.labels.get(id);
            if (l == null) continue;
            if (sb.length() > 0) sb.append(',');
            sb.append(Catalog.s(l, "label_name"));
        }
        return sb.toString();
    }

    /** Whether the listener's family (a child's, or the user's main one) has paid for VIP. */
    private boolean paid(Lists l) {
        // Throwaway lists have a null key and count as unpaid.
        if (l == null || l.key == null) return false;
        // The key's first letter is dropped, so "c12" gives 12. "c" keys look up the child's
        // family, and "u" keys the user's main family.
        int id = Integer.parseInt(l.key.substring(1));
        Child c = l.key.startsWith("c") ? st.child(id) : null;
        User u = l.key.startsWith("u") ? st.users.get(id) : null;
        Family f = c != null ? st.families.get(c.familyId) : u != null ? st.families.get(u.mainFamilyId) : null;
        // vipEnd is compared with now() in seconds, so a family is paid only while its end time is
        // in the future.
        return f != null && f.vipEnd > now();
    }

    /** A free story plays for anyone, a VIP story only for a paid family. */
    private boolean playable(Lists l, int storyId) {
        // An id missing from the catalog counts as playable, so only a known story flagged vip is
        // ever refused.
        JsonObject s = cat.stories.get(storyId);
        return s == null || Catalog.i(s, "vip") == 0 || paid(l);
    }

    /** The stories of ids that the pen of an unpaid family may hold; none of them is a refusal. */
    private List<Integer> forPen(Lists l, List<Integer> ids) {
        // Phone lists pass through untouched, and only pen lists are filtered. Unpaid, ids [5
        // free, 7 VIP] give [5], while [7] alone throws VIP_ONLY. An empty input returns empty
        // without failing.
        if (!l.key.startsWith("c")) return ids;
        List<Integer> out = new ArrayList<>();
        for (int id : ids) if (playable(l, id)) out.add(id);
        if (out.isEmpty() && !ids.isEmpty()) throw new Fail(WRONG_ARGUMENT, VIP_ONLY);
        return out;
    }

    /** A signed audio URL that the media handler refuses after its expiry. */
    private String audioUrl(JsonObject story, long expire) {
        // The expiry in the query string is in seconds, as produced by now().
        return st.mediaUrl(Catalog.s(story, "audio")) + "?e=" + expire;
    }

    /**
     * This returns null for an unknown id, and callers use that as their "not found" test. l may
     * be null, as in sharePage, which counts as unpaid with no likes.
     */
    JsonObject storyJson(int id, Lists l) {
        JsonObject s = cat.stories.get(id);
        if (s == null) return null;
        JsonObject album = cat.albums.get(Catalog.i(s, "album_id"));
        long t = now();
        // A playable story's URL and its expiry fields all last one hour from now.
        long expire = t + 3600;
        // A VIP story reaches an unpaid listener with an audio URL already expired and no expiry to renew it
        // by (storyURL refuses it too).
        boolean open = playable(l, id);
        Integer likeId = l == null ? null : l.likes.get(id);
        return obj("id", id, "title", Catalog.s(s, "title"), "summary", Catalog.s(s, "summary"),
                "description", Catalog.s(s, "description"), "thumb", st.mediaUrl(Catalog.s(s, "thumb")),
                "url", audioUrl(s, open ? expire : t - 1), "length", Catalog.i(s, "length"), "vip", Catalog.i(s, "vip"), "type", 0,
                "itemType", 0, "like_id", likeId == null ? 0 : likeId, "likes", likeCount(id), "is_like", likeId == null ? "0" : "1",
                "label", labelNames(s), "bgcolor", album == null ? "#FFFFFF" : Catalog.s(album, "bgcolor"),
                "album_id", Catalog.i(s, "album_id"), "add_time", Catalog.i(s, "add_time"),
                "url_timestamp", t, "url_expire", open ? expire : 0, "expire_time", open ? expire : 0);
    }

    /**
     * Ids unknown to the catalog are dropped without error, so the array may be shorter than ids.
     */
    private JsonArray storiesJson(Iterable<Integer> ids, Lists l) {
        JsonArray out = new JsonArray();
        for (int id : ids) {
            JsonObject s = storyJson(id, l);
            if (s != null) out.add(s);
        }
        return out;
    }

    /**
     * This returns null for an unknown album. With withStories false, storyList is empty but
     * show_num still counts the album's stories.
     */
    JsonObject albumJson(int id, Lists l, boolean withStories) {
        JsonObject a = cat.albums.get(id);
        if (a == null) return null;
        Integer collect = l == null ? null : l.collects.get(id);
        List<Integer> stories = Catalog.ids(a, "stories");
        return obj("id", id, "album_id", id, "title", Catalog.s(a, "title"), "summary", Catalog.s(a, "summary"),
                "description", Catalog.s(a, "description"), "thumb", st.mediaUrl(Catalog.s(a, "thumb")),
                "label", Catalog.s(a, "label"), "bgcolor", Catalog.s(a, "bgcolor"), "vip", Catalog.i(a, "vip"),
                "recommend", Catalog.i(a, "recommend"), "add_time", Catalog.i(a, "add_time"), "type", 1,
                "collect_id", collect == null ? 0 : collect, "is_collect", collect == null ? "0" : "1",
                "show_num", stories.size(), "storyList", withStories ? storiesJson(stories, l) : new JsonArray());
    }

    /** A list shown as an album row (liked stories, the playing list, a bedtime list …). */
    private JsonObject listAlbum(int id, String title, int itemType, String listType, String listId, JsonArray stories) {
        // Every such row uses the same thumb and colour, and show_num equals the number of stories
        // passed in.
        return obj("id", id, "title", title, "itemType", itemType, "list_type", listType, "list_id", listId,
                "thumb", st.mediaUrl("album1.png"), "bgcolor", "#E67838", "description", "", "show_num", stories.size(), "storyList", stories);
    }

    /**
     * Pages start at 1, and a size of 0 or less becomes 20. With 45 items, page 3 of size 20
     * starts at 40 and returns items 40 to 44. A page past the end returns an empty list, and page
     * 0 or less reads as page 1. The result is a subList view of all.
     */
    private static <T> List<T> page(List<T> all, int page, int size) {
        if (size <= 0) size = 20;
        int from = Math.max(0, (page - 1) * size);
        if (from >= all.size()) return Collections.emptyList();
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /**
     * Copies are returned, so changes to the reply tree cannot touch the catalog.
     */
    private JsonElement labelList() {
        JsonArray out = new JsonArray();
        for (JsonObject l : cat.labels.values()) out.add(l.deepCopy());
        return out;
    }

    /**
     * The parameter is read from label, then label_id, then id. It matches a label by name or by
     * its id as text, so "3" finds the label whose id is 3.
     */
    private int labelId(Req r) {
        String label = r.str("label", r.str("label_id", r.str("id", "")));
        for (JsonObject l : cat.labels.values()) {
            if (label.equals(Catalog.s(l, "label_name")) || label.equals(Catalog.s(l, "id"))) return Catalog.i(l, "id");
        }
        throw new Fail(WRONG_ARGUMENT, "标签不存在");
    }

    /**
     * This lists the stories carrying the label, in catalog order, with a default page size of 15.
     */
    private JsonElement storyList(Req r) {
        int label = labelId(r);
        List<Integer> ids = new ArrayList<>();
        for (JsonObject s : cat.stories.values()) {
            if (Catalog.ids(s, "labels").contains(label)) ids.add(Catalog.i(s, "id"));
        }
        return storiesJson(page(ids, r.integer("page", 1), r.integer("page_size", 15)), listsOrEmpty(r));
    }

    /**
     * column_id falls back to id. An unknown column is refused after all columns have been
     * scanned.
     */
    private JsonElement columnList(Req r) {
        int columnId = r.integer("column_id", r.integer("id", 0));
        Lists l = listsOrEmpty(r);
        for (JsonElement e : cat.array("columns")) {
            JsonObject c = e.getAsJsonObject();
            if (Catalog.i(c, "id") != columnId) continue;
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement ie : c.getAsJsonArray("items")) {
                JsonObject it = ie.getAsJsonObject();
                items.add(columnItem(it, l));
            }
            JsonArray out = new JsonArray();
            // Items that are null (a missing album or story) count toward paging but are dropped
            // here, so a page may hold fewer than page_size entries.
            for (JsonObject o : page(items, r.integer("page", 1), r.integer("page_size", 20))) {
                if (o != null) out.add(o);
            }
            return out;
        }
        throw new Fail(WRONG_ARGUMENT, "栏目不存在");
    }

    /**
     * Catalog type 1 is an album with its stories. Any other type is read as a story id, and a
     * missing one gives null.
     */
    private JsonObject columnItem(JsonObject it, Lists l) {
        int id = Catalog.i(it, "id");
        if (Catalog.i(it, "type") == 1) {
            JsonObject a = albumJson(id, l, true);
            if (a != null) a.addProperty("type", 1);
            return a;
        }
        return storyJson(id, l);
    }

    /**
     * The sleep lists are not paged. Each one carries its stories marked for this listener.
     */
    private JsonElement sleepList(Req r) {
        Lists l = listsOrEmpty(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : cat.array("sleep")) {
            JsonObject s = e.getAsJsonObject();
            out.add(obj("id", Catalog.i(s, "id"), "title", Catalog.s(s, "title"),
                    "storyList", storiesJson(Catalog.ids(s, "stories"), l)));
        }
        return out;
    }

    /**
     * Albums match on their title, summary and label joined together, and stories on their title,
     * summary and label names. Albums come first, then stories. A blank keyword finds nothing.
     */
    private List<JsonObject> searchHits(String keyword, Lists l) {
        List<JsonObject> hits = new ArrayList<>();
        String k = keyword.trim();
        if (k.isEmpty()) return hits;
        for (int id : cat.albums.keySet()) {
            JsonObject a = cat.albums.get(id);
            if ((Catalog.s(a, "title") + Catalog.s(a, "summary") + Catalog.s(a, "label")).contains(k)) {
                hits.add(albumJson(id, l, true));
            }
        }
        for (int id : cat.stories.keySet()) {
            JsonObject s = cat.stories.get(id);
            if ((Catalog.s(s, "title") + Catalog.s(s, "summary") + labelNames(s)).contains(k)) hits.add(storyJson(id, l));
        }
        return hits;
    }

    /**
     * This pages the combined album and story hits with a default size of 20.
     */
    private JsonElement search(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject o : page(searchHits(r.str("keyword", ""), listsOrEmpty(r)), r.integer("page", 1), r.integer("page_size", 20))) {
            out.add(o);
        }
        return out;
    }

    /**
     * Objects with type 1 are albums and the rest are stories, since storyJson writes type 0. No
     * lists are needed just to count.
     */
    private JsonElement searchCount(Req r) {
        int albums = 0, stories = 0;
        for (JsonObject o : searchHits(r.str("keyword", ""), null)) {
            if (o.get("type").getAsInt() == 1) albums++;
            else stories++;
        }
        return obj("album_count", albums, "story_count", stories);
    }

    /**
     * A copy is returned, so the catalog array cannot be changed through the reply.
     */
    private JsonElement hotSearch() {
        return cat.array("hot").deepCopy();
    }

    /**
     * This adds the full label objects beside the comma-joined label names.
     */
    private JsonElement storyDetail(Req r) {
        Lists l = listsOrEmpty(r);
        int id = r.integer("id", 0);
        JsonObject s = storyJson(id, l);
        require(s != null, "故事不存在");
        JsonArray labels = new JsonArray();
        for (int lid : Catalog.ids(cat.stories.get(id), "labels")) {
            if (cat.labels.containsKey(lid)) labels.add(cat.labels.get(lid).deepCopy());
        }
        s.add("labelList", labels);
        return s;
    }

    /**
     * The album comes with its stories marked for the listener.
     */
    private JsonElement albumDetail(Req r) {
        JsonObject a = albumJson(r.integer("id", 0), listsOrEmpty(r), true);
        require(a != null, "专辑不存在");
        return a;
    }

    /**
     * This is the playing list as an album row. list_id is "random_" plus the list id, and
     * child_id is 0 for the phone.
     */
    private JsonObject playingAlbum(Lists l, String key) {
        JsonObject a = listAlbum(0, "我听的", 1, "random", RANDOM + l.listId, storiesJson(l.playing, l));
        a.addProperty("child_id", key.startsWith("c") ? Integer.parseInt(key.substring(1)) : 0);
        return a;
    }

    /**
     * Without label, this only reports the current playing list, unchanged.
     */
    private JsonElement randomAlbum(Req r) {
        User u = user(r);
        String key = listKey(r, u);
        Lists l = st.lists(key);
        if (r.has("label")) {
            // A label shuffles its stories into a new playing list; the story playing now stays first.
            int label = labelId(r);
            List<Integer> ids = new ArrayList<>();
            for (JsonObject s : cat.stories.values()) {
                if (Catalog.ids(s, "labels").contains(label)) ids.add(Catalog.i(s, "id"));
            }
            Collections.shuffle(ids, st.random);
            int current = r.integer("story_id", 0);
            // The story playing now moves to the front only if it is a catalog story.
            if (cat.stories.containsKey(current)) {
                ids.remove(Integer.valueOf(current));
                ids.add(0, current);
            }
            // forPen runs before the list is cleared, so a VIP refusal leaves the old playing list
            // and list id in place.
            ids = forPen(l, ids);
            l.playing.clear();
            l.playing.addAll(ids);
            // Each reshuffle gets a new list id, which the reply and later device commands carry.
            l.listId = "L" + st.newId();
        }
        return playingAlbum(l, key);
    }

    /**
     * With no token the key is "" and the lists are throwaway, so the personal rows stay empty. An
     * invalid token still fails.
     */
    private JsonElement storyIndex(Req r) {
        String key = r.token == null ? "" : listKey(r, user(r));
        Lists l = r.token == null ? new Lists() : st.lists(key);
        JsonArray banner = new JsonArray();
        for (JsonElement e : cat.array("banners")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("pic", st.mediaUrl(Catalog.s(b, "pic")));
            b.addProperty("link", st.mediaUrl(Catalog.s(b, "link")));
            banner.add(b);
        }
        if (key.startsWith("c") && l.playing.isEmpty()) {
            // A pen always has its recommended list: one whose list is empty gets the catalog's stories, shuffled.
            l.playing.addAll(forPen(l, new ArrayList<>(cat.stories.keySet())));
            Collections.shuffle(l.playing, st.random);
        }
        JsonArray random = new JsonArray();
        if (!l.playing.isEmpty()) random.add(playingAlbum(l, key));
        JsonArray like = new JsonArray();
        // The liked row has id -3 and list id "like". It appears only when the listener has likes.
        if (!l.likes.isEmpty()) like.add(listAlbum(-3, "我喜欢的", 3, "like", "like", storiesJson(l.likes.keySet(), l)));
        JsonArray collect = new JsonArray();
        // likealbumList is a copy of these same rows, so the two keys hold separate trees.
        for (int id : l.collects.keySet()) collect.add(albumJson(id, l, true));
        // recentAdd puts the latest album last in recentAlbums, so this reversal shows the most
        // recent first.
        List<Integer> recentIds = new ArrayList<>(l.recentAlbums);
        Collections.reverse(recentIds);
        JsonArray recent = new JsonArray();
        for (int id : recentIds) recent.add(albumJson(id, l, true));
        JsonArray sleep = new JsonArray();
        for (JsonElement e : cat.array("sleep")) {
            JsonObject s = e.getAsJsonObject();
            sleep.add(listAlbum(Catalog.i(s, "id"), Catalog.s(s, "title"), 2, "sleep", "sleep" + Catalog.i(s, "id"),
                    storiesJson(Catalog.ids(s, "stories"), l)));
        }
        JsonArray columns = new JsonArray();
        for (JsonElement e : cat.array("columns")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonElement ie : c.getAsJsonArray("items")) {
                JsonObject o = columnItem(ie.getAsJsonObject(), l);
                if (o != null) items.add(o);
            }
            JsonObject col = listAlbum(Catalog.i(c, "id"), Catalog.s(c, "title"), 0, "column", "column" + Catalog.i(c, "id"), items);
            col.addProperty("summary", Catalog.s(c, "summary"));
            col.addProperty("style", Catalog.i(c, "style"));
            columns.add(col);
        }
        // The five stories with the latest add_time form the new row with id -1. Fewer stories
        // give a shorter row.
        List<JsonObject> byTime = new ArrayList<>(cat.stories.values());
        byTime.sort((a, b) -> Integer.compare(Catalog.i(b, "add_time"), Catalog.i(a, "add_time")));
        List<Integer> newest = new ArrayList<>();
        for (JsonObject s : byTime.subList(0, Math.min(5, byTime.size()))) newest.add(Catalog.i(s, "id"));
        JsonArray newList = new JsonArray();
        newList.add(listAlbum(-1, "最新上架", 6, "new", "new", storiesJson(newest, l)));
        JsonArray childsong = new JsonArray();
        for (JsonObject a : cat.albums.values()) {
            if (Catalog.b(a, "childsong")) childsong.add(albumJson(Catalog.i(a, "id"), l, true));
        }
        return obj("banner", banner, "randomList", random, "likeList", like, "likealbumList", collect.deepCopy(),
                "collectList", collect, "recentList", recent, "sleepList", sleep, "columnList", columns,
                "newList", newList, "childsongList", childsong);
    }

    /**
     * Listens are read newest first, and ones whose story has left the catalog are skipped before
     * paging. A story listened to twice appears twice, each row with its own save_time.
     */
    private JsonElement history(Req r) {
        User u = user(r);
        Lists l = st.lists(listKey(r, u));
        List<JsonObject> rows = new ArrayList<>();
        for (int i = l.listens.size() - 1; i >= 0; i--) {
            long[] rec = l.listens.get(i);
            JsonObject s = storyJson((int) rec[0], l);
            if (s == null) continue;
            s.addProperty("save_time", rec[1]);
            rows.add(s);
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : page(rows, r.integer("page", 1), r.integer("page_size", 20))) out.add(o);
        return out;
    }

    /**
     * time_type 1 keeps only the last 7 days (604800 s). Any other value keeps everything. This
     * list is not paged.
     */
    private JsonElement listenRecords(Req r) {
        User u = user(r);
        Lists l = st.lists(listKey(r, u));
        long since = r.integer("time_type", 0) == 1 ? now() - 7 * 86400 : 0;
        JsonArray out = new JsonArray();
        for (int i = l.listens.size() - 1; i >= 0; i--) {
            long[] rec = l.listens.get(i);
            JsonObject s = cat.stories.get((int) rec[0]);
            if (s == null || rec[1] < since) continue;
            out.add(obj("id", rec[0], "title", Catalog.s(s, "title"), "save_time", rec[1]));
        }
        return out;
    }

    /** Per listener (phone and each child): counts and a radar of listened labels. */
    private JsonElement userChart(Req r) {
        // The phone's row has id 0. Each child's row reads that child's own lists.
        User u = user(r);
        JsonArray out = new JsonArray();
        out.add(chartRow(0, "手机", u.head, u.sex, st.lists("u" + u.id)));
        for (Child c : childrenOf(u)) out.add(chartRow(c.id, c.name, c.head, c.sex, st.lists("c" + c.id)));
        return out;
    }

    /**
     * Every catalog label starts at 0, so each radar axis exists. Listens [4, 4, 9], where story 4
     * has labels {1, 2} and story 9 has {2}, give label 1 = 2, label 2 = 3, know_count 2 and
     * listen_count 3.
     */
    private JsonObject chartRow(int id, String name, String head, int sex, Lists l) {
        Map<String, Integer> perLabel = new LinkedHashMap<>();
        for (JsonObject lab : cat.labels.values()) perLabel.put(Catalog.s(lab, "label_name"), 0);
        Set<Integer> distinct = new LinkedHashSet<>();
        for (long[] rec : l.listens) {
            JsonObject s = cat.stories.get((int) rec[0]);
            if (s == null) continue;
            distinct.add((int) rec[0]);
            for (int lid : Catalog.ids(s, "labels")) {
                JsonObject lab = cat.labels.get(lid);
                if (lab != null) perLabel.merge(Catalog.s(lab, "label_name"), 1, Integer::sum);
            }
        }
        JsonArray round = new JsonArray();
        for (Map.Entry<String, Integer> e : perLabel.entrySet()) round.add(obj("label", e.getKey(), "value", e.getValue()));
        return obj("id", id, "child_name", name, "head", head, "sex", sex, "listen_count", l.listens.size(),
                "know_count", distinct.size(), "game_count", 0, "roundList", round);
    }

    /**
     * Only for a child's lists with a bound pen and play_now "1" is the pen set to play story_id.
     * Its index is the story's place in the list, or 0 if it is absent, and push_result is the
     * pen's report after the change.
     */
    private JsonObject newListId(Lists l, String key, Req r) {
        JsonObject o = obj("new_list_id", RANDOM + l.listId, "storyList", storiesJson(l.playing, l));
        Device d = key.startsWith("c") ? st.deviceOfChild(Integer.parseInt(key.substring(1))) : null;
        if (d != null && "1".equals(r.str("play_now"))) {
            d.listId = l.listId;
            d.storyId = r.integer("story_id", 0);
            d.index = Math.max(0, l.playing.indexOf(d.storyId));
            d.state = Device.PLAY;
            o.add("push_result", callback(d, "audio_act_play2"));
        }
        return o;
    }

    /**
     * This adds or removes a like in the listener's lists.
     */
    private JsonElement like(Req r, boolean add) {
        User u = user(r);
        String key = listKey(r, u);
        Lists l = st.lists(key);
        // album_id without story_id collects or uncollects an album.
        if (r.has("album_id") && !r.has("story_id")) {
            int album = r.integer("album_id", 0);
            require(cat.albums.containsKey(album), "专辑不存在");
            // putIfAbsent keeps the id from the first time, so adding twice returns the same id.
            // Removal answers "0".
            if (add) l.collects.putIfAbsent(album, st.newId());
            else l.collects.remove(album);
            return obj("new_list_id", String.valueOf(add ? l.collects.get(album) : 0));
        }
        // The story comes from story_id, or else id. The answer lists all liked stories after the
        // change.
        int story = r.integer("story_id", r.integer("id", 0));
        require(cat.stories.containsKey(story), "故事不存在");
        if (add) l.likes.putIfAbsent(story, st.newId());
        else l.likes.remove(story);
        return obj("new_list_id", String.valueOf(add ? l.likes.get(story) : 0), "storyList", storiesJson(l.likes.keySet(), l));
    }

    /**
     * The album is removed and added again so that it ends up last. Then entries are dropped from
     * the front of the iteration order until at most 10 remain.
     */
    private JsonElement recentAdd(Req r) {
        User u = user(r);
        String key = listKey(r, u);
        Lists l = st.lists(key);
        int album = r.integer("album_id", 0);
        require(cat.albums.containsKey(album), "专辑不存在");
        l.recentAlbums.remove(album);
        l.recentAlbums.add(album);
        while (l.recentAlbums.size() > 10) {
            Iterator<Integer> it = l.recentAlbums.iterator();
            it.next();
            it.remove();
        }
        return obj("new_list_id", RANDOM + l.listId);
    }

    /**
     * Puts stories into the playing list: after next_to_story_id when it names a listed story, at
     * the end when it names none (or 0); at the front, to be played now, when the request has no
     * next_to_story_id or says play_now=1.
     */
    private void insert(Lists l, List<Integer> ids, Req r) {
        // forPen filters first. Then the ids are taken out of the list so none appears twice, and
        // the anchor position is looked up after that. For example, [1, 2, 3] with ids [2] and
        // next_to_story_id 3 gives [1, 3, 2]; with no next_to_story_id it gives [2, 1, 3].
        ids = forPen(l, ids);
        l.playing.removeAll(ids);
        int at = l.playing.indexOf(r.integer("next_to_story_id", 0));
        if (!r.has("next_to_story_id") || "1".equals(r.str("play_now"))) {
            l.playing.addAll(0, ids);
        } else if (at < 0) {
            l.playing.addAll(ids);
        } else {
            l.playing.addAll(at + 1, ids);
        }
    }

    /**
     * The story must exist in the catalog. The answer also carries the list id and the whole list,
     * and may push the story to the pen.
     */
    private JsonElement storyItemAdd(Req r) {
        User u = user(r);
        String key = listKey(r, u);
        Lists l = st.lists(key);
        int story = r.integer("story_id", 0);
        require(cat.stories.containsKey(story), "故事不存在");
        insert(l, Collections.singletonList(story), r);
        return newListId(l, key, r);
    }

    /**
     * Integer.valueOf makes remove act on the story id rather than on a list position. An id that
     * is not in the list changes nothing.
     */
    private JsonElement storyItemDel(Req r) {
        User u = user(r);
        String key = listKey(r, u);
        Lists l = st.lists(key);
        l.playing.remove(Integer.valueOf(r.integer("story_id", 0)));
        return obj("result", true, "new_list_id", RANDOM + l.listId);
    }

    /** albumAddToList: an album's stories, or with album_id -1 the listener's liked stories. */
    private JsonElement albumAddToList(Req r) {
        // The liked stories go in in the order their keys iterate. An empty likes list is refused
        // before anything changes.
        User u = user(r);
        String key = listKey(r, u);
        Lists l = st.lists(key);
        List<Integer> ids;
        if (r.integer("album_id", 0) == -1) {
            ids = new ArrayList<>(l.likes.keySet());
            require(!ids.isEmpty(), "暂无喜欢故事，请添加");
        } else {
            JsonObject a = cat.albums.get(r.integer("album_id", 0));
            require(a != null, "专辑不存在");
            ids = Catalog.ids(a, "stories");
        }
        insert(l, ids, r);
        return newListId(l, key, r);
    }

    /**
     * album_id and story_id are both optional here: each one present is removed from collects or
     * from likes.
     */
    private JsonElement collectItemDel(Req r) {
        User u = user(r);
        Lists l = st.lists(listKey(r, u));
        l.collects.remove(r.integer("album_id", 0));
        l.likes.remove(r.integer("story_id", 0));
        return obj("new_list_id", RANDOM + l.listId);
    }

    /**
     * This removes the album from the recent row, and an absent id changes nothing.
     */
    private JsonElement recentItemDel(Req r) {
        User u = user(r);
        Lists l = st.lists(listKey(r, u));
        l.recentAlbums.remove(r.integer("album_id", 0));
        return obj("result", true);
    }

    /**
     * Every call appends a record, so repeat listens count. The answer is the new total as a
     * string.
     */
    private JsonElement listen(Req r) {
        User u = user(r);
        Lists l = st.lists(listKey(r, u));
        int id = r.integer("id", 0);
        require(cat.stories.containsKey(id), "故事不存在");
        l.listens.add(new long[]{id, now()});
        return new com.google.gson.JsonPrimitive(String.valueOf(l.listens.size()));
    }

    /**
     * storyJson runs first, so an unknown id fails as "not found" before the VIP check refuses a
     * story the listener may not play.
     */
    private JsonElement storyUrl(Req r) {
        Lists l = listsOrEmpty(r);
        JsonObject s = storyJson(r.integer("id", 0), l);
        require(s != null, "故事不存在");
        if (!playable(l, r.integer("id", 0))) throw new Fail(WRONG_ARGUMENT, VIP_ONLY);
        return s;
    }

    // ------------------------------------------------------------------ devices

    private JsonElement regDevice(Req r) {
        // Letters and digits of the MAC are kept and uppercased, so "aa:bb:cc:01" gives
        // "MTAABBCC01".
        User u = user(r);
        Child c = myChild(u, r.integer("child_id", 0));
        String mac = r.str("device_mac", "").trim();
        require(!mac.isEmpty(), "缺少设备地址");
        String name = "MT" + mac.replaceAll("[^A-Za-z0-9]", "").toUpperCase();
        Device d = st.devices.get(name);
        // A pen bound to another child that still exists is refused. A pen whose child is gone is
        // taken over.
        if (d != null && d.childId != c.id && st.child(d.childId) != null) {
            throw new Fail(WRONG_ARGUMENT, "设备已被其他宝宝绑定");
        }
        Device old = st.deviceOfChild(c.id);
        // The child's previous pen, if it is a different device, is removed, so a child holds one
        // pen at a time.
        if (old != null && old != d) st.devices.remove(old.name);
        if (d == null) {
            d = new Device();
            d.name = name;
            d.productKey = "pkPen";
            // The secret is made only for a new record. Registering the same pen again keeps its
            // secret.
            d.secret = st.randomHex(8);
            st.devices.put(name, d);
        }
        d.mac = mac;
        d.btMac = r.str("bt_mac", "");
        d.childId = c.id;
        c.device = name;
        // The first bind time is set once, and later rebinds keep it.
        if (c.firstBind == 0) c.firstBind = now();
        Device phone = phoneDevice(u);
        return obj("DNAME", d.name, "PKA", d.productKey, "DSECRET", d.secret,
                "PHONE_DNAME", phone.name, "PHONE_PKA", phone.productKey, "PHONE_DSECRET", phone.secret);
    }

    /**
     * child_id may be a child id or the pen's name. Membership is checked through myChild after
     * the lookup.
     */
    private JsonElement unRegDevice(Req r) {
        User u = user(r);
        String c = r.str("child_id", "");
        Child child = c.matches("\\d+") ? st.child(Integer.parseInt(c)) : null;
        if (child == null) {
            for (Child x : childrenOf(u)) if (c.equals(x.device)) child = x;
        }
        require(child != null, "宝宝不存在");
        myChild(u, child.id);
        require(!child.device.isEmpty(), "未绑定设备");
        st.devices.remove(child.device);
        // The answer is built before child.device is cleared, so it still names the pen that was
        // removed.
        JsonObject out = childJson(child);
        child.device = "";
        return out;
    }

    /**
     * The target is read from "TragetDevice", then "TargetDevice". When no device has that name,
     * it is tried as one of the caller's child ids.
     */
    private Device myDevice(Req r, User u) {
        String name = r.str("TragetDevice", r.str("TargetDevice", ""));
        Device d = st.devices.get(name);
        if (d == null) {
            for (Child c : childrenOf(u)) if (name.equals(String.valueOf(c.id))) d = st.deviceOfChild(c.id);
        }
        require(d != null, "设备不存在");
        // A phone identity must be the caller's own. A pen must belong to a child in one of the
        // caller's families.
        if (d.name.startsWith("PHONE")) require(d.name.equals("PHONE" + u.id), "设备不存在");
        else myChild(u, d.childId);
        return d;
    }

    /** A device command: applied to the pen's state in the cloud, answered with that state. */
    private JsonElement deviceAct(Req r) {
        // d.childId picks the lists that prev, next, list push and play2 use.
        User u = user(r);
        Device d = myDevice(r, u);
        String act = r.path.substring("app/Device/".length());
        Lists l = st.lists("c" + d.childId);
        switch (act) {
            case "audio_act_vol_set": {
                int v = r.integer("value", -1);
                // Only volumes from 0 to 100 inclusive are accepted.
                require(v >= 0 && v <= 100, "音量不正确");
                d.vol = v;
                break;
            }
            case "audio_act_child_lock_on":
                // delaytime and dulation are seconds, stored as milliseconds. delaytime 60 with
                // dulation 1800 locks from now + 60 s to now + 1860 s.
                d.lockFrom = System.currentTimeMillis() + r.num("delaytime", 0) * 1000;
                d.lockUntil = d.lockFrom + r.num("dulation", 0) * 1000;
                break;
            case "audio_act_child_lock_off":
                d.lockFrom = 0;
                d.lockUntil = 0;
                break;
            case "auto_shut_down":
                d.autoEnable = r.integer("enable", 0);
                d.autoDelay = r.integer("delay", 0);
                d.autoSmart = r.integer("smart", 0);
                break;
            case "audio_act_play_policy_set":
                d.policy = r.str("policy", d.policy);
                break;
            case "audio_act_pause":
                d.state = Device.PAUSE;
                break;
            case "audio_act_resume":
                d.state = Device.PLAY;
                break;
            case "audio_act_prev":
            case "audio_act_next": {
                if (!l.playing.isEmpty()) {
                    int n = l.playing.size();
                    // The index wraps in both directions, so with 3 stories prev from 0 gives ((0
                    // − 1) % 3 + 3) % 3 = 2. An empty list leaves the pen unchanged.
                    d.index = ((d.index + (act.endsWith("next") ? 1 : -1)) % n + n) % n;
                    d.storyId = l.playing.get(d.index);
                    d.state = Device.PLAY;
                }
                break;
            }
            case "audio_act_cur_playlist_push":
            case "audio_act_cur_playlist_push2": {
                // The app sends "random_<id>", and the pen keeps only the part after the
                // underscore.
                d.listId = deviceListId(r.str("listid", l.listId));
                d.index = Math.max(0, r.integer("index", 0));
                // An index past the end gives story 0, and then the state is not switched to PLAY.
                d.storyId = d.index < l.playing.size() ? l.playing.get(d.index) : 0;
                if (r.integer("enableplay", 1) == 1 && d.storyId != 0) d.state = Device.PLAY;
                break;
            }
            case "audio_act_play2": {
                // A VIP story is refused before any field of the pen changes.
                if (!playable(l, r.integer("id", 0))) throw new Fail(WRONG_ARGUMENT, VIP_ONLY);
                d.listId = deviceListId(r.str("listid", l.listId));
                d.storyId = r.integer("id", 0);
                // Without an index, the story's place in the list is used, and an absent story
                // gives 0.
                d.index = r.integer("index", Math.max(0, l.playing.indexOf(d.storyId)));
                if (r.has("policy")) d.policy = r.str("policy");
                d.state = Device.PLAY;
                break;
            }
            case "audio_act_firm_update": {
                JsonObject fw = cat.object("firmware");
                // The token must match the one firm_version issued. It is cleared after the
                // update, so each token works once.
                require(d.updateToken != null && d.updateToken.equals(r.str("update_token")), "固件信息已过期");
                d.firmVersion = Catalog.s(fw, "version");
                d.updateToken = null;
                break;
            }
            case "audio_act_firm_version":
                // A token is issued only when the pen's version differs from the catalog's. The
                // reply is the firmware report, not the play state.
                if (!Catalog.s(cat.object("firmware"), "version").equals(d.firmVersion)) d.updateToken = st.randomHex(6);
                return callbackRaw(d, act, firmwareJson(d));
            // Report, progress, buzz and other acts change nothing and only report the pen's
            // state.
            default:
                break;
        }
        return callback(d, act);
    }

    /** The id part of a list id the app sends ("<type>_<id>"), which the pen keeps and reports. */
    private static String deviceListId(String listId) {
        // "random_L42" gives "L42". Without an underscore, indexOf gives −1, so the whole string
        // is kept.
        return listId.substring(listId.indexOf('_') + 1);
    }

    /**
     * update_token is "" when none is pending, so a pen already on the latest version reports an
     * empty token.
     */
    private JsonObject firmwareJson(Device d) {
        JsonObject fw = cat.object("firmware");
        JsonObject latest = obj("version", Catalog.s(fw, "version"), "version_num", Catalog.s(fw, "version_num"),
                "desc", Catalog.s(fw, "desc"), "id", 1, "add_time", now(), "update_token", d.updateToken == null ? "" : d.updateToken);
        return obj("TargetDevice", d.name, "act", "audio_act_firm_version", "firmversion", d.firmVersion,
                "latest", latest, "running", obj("firmversion", d.firmVersion));
    }

    /**
     * The pen's state as it reports it. Every change of state is reported at once, so the time since the last report
     * was played when the pen played then; a new story starts from 0. dulation is the story's length (s), pos and
     * progress how far it played (%); locked, and the seconds until the lock starts (dremain) and ends (lremain).
     */
    private JsonObject deviceInfo(Device d, String act) {
        // Milliseconds played build up only while the previous state was PLAY. The time is added
        // before the playing flag is updated for the new state, and a different story starts again
        // from 0.
        long t = System.currentTimeMillis();
        d.played = d.playedId != d.storyId ? 0 : d.played + (d.playing ? t - d.stateAt : 0);
        d.playedId = d.storyId;
        d.playing = d.state.equals(Device.PLAY);
        d.stateAt = t;
        JsonObject story = cat.stories.get(d.storyId);
        int length = story == null ? 0 : Catalog.i(story, "length");
        // The percentage is played_ms × 100 / (length_s × 1000) = played_ms / 10 / length. So
        // 30000 ms of a 120 s story gives 25, capped at 100, and an unknown story gives 0.
        String pos = String.valueOf(length == 0 ? 0 : Math.min(100, d.played / 10 / length));
        return obj("from", d.name, "TargetDevice", d.name, "act", act, "state", d.state, "online", "ONLINE",
                "vol", String.valueOf(d.vol), "locked", t >= d.lockFrom && t < d.lockUntil ? "1" : "0",
                "dremain", String.valueOf(Math.max(0, d.lockFrom - t) / 1000), "lremain", String.valueOf(Math.max(0, d.lockUntil - t) / 1000),
                "dulation", String.valueOf(length), "policy", d.policy,
                "enable", String.valueOf(d.autoEnable), "leavings", String.valueOf(d.autoDelay),
                "smart", String.valueOf(d.autoSmart), "firmversion", d.firmVersion, "pow", String.valueOf(d.pow),
                "listid", d.listId, "listtype", "random", "aid", String.valueOf(d.storyId), "index", String.valueOf(d.index),
                "pos", pos, "progress", pos, "timestamp", System.currentTimeMillis());
    }

    /**
     * This reports the pen's state as the reply to an act. Calling it also moves the progress
     * clock forward.
     */
    private JsonObject callback(Device d, String act) {
        return callbackRaw(d, act, deviceInfo(d, act));
    }

    /**
     * The payload is sent as UTF-8 JSON in Base64 inside a fixed success reply.
     */
    private JsonObject callbackRaw(Device d, String act, JsonObject payload) {
        String b64 = Base64.getEncoder().encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8));
        return obj("MessageId", System.nanoTime(), "RequestId", st.randomHex(8), "PayloadBase64Byte", b64,
                "Success", true, "RrpcCode", "SUCCESS", "act", 0, "Code", "200");
    }

    // ------------------------------------------------------------------ configuration

    private JsonElement globalConfig() {
        // There are only two global settings, and the help page is a media URL.
        return obj("USE_HELP", st.mediaUrl("/media/help.html"), "LOG_LEVEL", 0);
    }

    /**
     * Only these three log-in codes have messages listed here.
     */
    private JsonElement errorCodes() {
        JsonObject o = new JsonObject();
        o.addProperty(String.valueOf(ERR_CODE_WRONG), "验证码不正确");
        o.addProperty(String.valueOf(ERR_CODE_NOT_FOUND), "请获取验证码");
        o.addProperty(String.valueOf(ERR_PHONE), "手机号不正确");
        return o;
    }

    /** The app distribution check: the newest build is the one in client_version. */
    private JsonElement appCheck() {
        // This reads the same client_version catalog object that the client-version path returns,
        // and the version code goes out as a string.
        JsonObject v = cat.object("client_version");
        return obj("buildVersionNo", String.valueOf(Catalog.i(v, "new_version_code")), "buildVersion", Catalog.s(v, "new_version_name"),
                "buildUpdateDescription", Catalog.s(v, "new_version_description"), "downloadURL", st.mediaUrl("/media/app.apk"));
    }

    /**
     * A missing umeng_token stores "". The answer echoes what was saved.
     */
    private JsonElement umengToken(Req r) {
        User u = user(r);
        u.umengToken = r.str("umeng_token", "");
        return obj("platform", r.str("platform", ""), "umeng_token", u.umengToken);
    }

    /**
     * Each call makes a new random access token. The cookie value names the user by id.
     */
    private JsonElement youzanToken(Req r) {
        User u = user(r);
        return obj("access_token", st.randomHex(10), "client_id", "stub_client", "cookie_key", "open_cookie_stub",
                "cookie_value", "user" + u.id);
    }

    // ------------------------------------------------------------------ goods

    private JsonObject product(UserGoods ug, int itemType) {
        // update_notice and title stay set while the catalog's content_time is newer than what the
        // user last saw. userGoodsUpdate clears them. A type of "card" is reported as an NFC item.
        JsonObject g = cat.goods.get(ug.goodsId);
        Child c = ug.childId == 0 ? null : st.child(ug.childId);
        Device d = c == null ? null : st.deviceOfChild(c.id);
        boolean updated = Catalog.i(g, "content_time") > ug.contentSeen;
        JsonObject o = obj("goods_id", ug.goodsId, "user_goods_id", ug.id, "child_id", ug.childId, "type", Catalog.s(g, "type"),
                "name", Catalog.s(g, "name"), "logo_url", st.mediaUrl(Catalog.s(g, "logo_url")),
                "bg_url", st.mediaUrl(Catalog.s(g, "bg_url")), "content", Catalog.s(g, "content"),
                "tag_name", Catalog.s(g, "tag_name"), "tag_color", Catalog.s(g, "tag_color"),
                "update_notice", updated, "mall_item_url", st.mediaUrl(Catalog.s(g, "mall_item_url")),
                "child_name", c == null ? "" : c.name, "child_logo_url", c == null ? "" : c.head, "sex", c == null ? 0 : c.sex,
                "device", c == null ? "" : c.device, "is_online", d != null, "enable", 1,
                "result", ug.active, "first_bind_time", c == null ? 0 : c.firstBind, "itemType", itemType,
                "item_type", "card".equals(Catalog.s(g, "type")) ? "item_type_nfc" : "item_type_book", "title", updated ? "内容有更新" : "");
        return o;
    }

    /**
     * user_goods_id is 0, and none of the user's state is included, because these are catalog
     * entries and not owned goods.
     */
    private JsonObject catalogProduct(JsonObject g) {
        return obj("goods_id", Catalog.i(g, "goods_id"), "user_goods_id", 0, "type", Catalog.s(g, "type"),
                "name", Catalog.s(g, "name"), "logo_url", st.mediaUrl(Catalog.s(g, "logo_url")),
                "bg_url", st.mediaUrl(Catalog.s(g, "bg_url")), "content", Catalog.s(g, "content"),
                "tag_name", Catalog.s(g, "tag_name"), "tag_color", Catalog.s(g, "tag_color"),
                "mall_item_url", st.mediaUrl(Catalog.s(g, "mall_item_url")), "enable", 1);
    }

    /** Goods the user sees: their own not yet bound, and those bound to any of their families. */
    private List<UserGoods> visibleGoods(User u) {
        // Unbound goods (family 0) are seen only by their owner. Bound goods are seen by every
        // member of that family, including goods that someone else bound.
        Set<Integer> fams = new LinkedHashSet<>();
        for (Family f : st.familiesOf(u.id)) fams.add(f.id);
        List<UserGoods> out = new ArrayList<>();
        for (UserGoods ug : st.userGoods.values()) {
            if (ug.familyId == 0 ? ug.userId == u.id : fams.contains(ug.familyId)) out.add(ug);
        }
        return out;
    }

    /**
     * Goods the caller cannot see are refused like missing ones.
     */
    private UserGoods myGoods(Req r, User u) {
        UserGoods ug = st.userGoods.get(r.integer("user_goods_id", 0));
        require(ug != null && visibleGoods(u).contains(ug), "商品不存在");
        return ug;
    }

    private JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    /**
     * index is the page number, clamped to at least 1. total_count counts every item before
     * paging.
     */
    private JsonObject pageOf(List<JsonObject> all, Req r) {
        int index = Math.max(1, r.integer("index", 1));
        int count = r.integer("count", 20);
        return obj("list", array(page(all, index, count)), "total_count", all.size(), "index", index, "count", count);
    }

    /**
     * bind-goods: binds the user's unbound goods to a family (their own, or another one by its ID
     * as a gift). A family that already owns the same product refuses, and then nothing is bound.
     */
    private JsonElement bindGoods(Req r) {
        // The family need not be one of the caller's, so goods can be given to another family by
        // its id.
        User u = user(r);
        Family f = st.families.get(r.integer("family_id", 0));
        if (f == null) throw new Fail(ERR_BIND_GOODS, "家庭不存在");
        List<Integer> ids = new ArrayList<>();
        JsonElement e = r.get("user_goods_id");
        // user_goods_id may be one id or an array of ids.
        if (e != null && e.isJsonArray()) for (JsonElement i : e.getAsJsonArray()) ids.add(i.getAsInt());
        else if (e != null) ids.add(r.integer("user_goods_id", 0));
        require(!ids.isEmpty(), "请选择商品");
        Set<Integer> owned = new LinkedHashSet<>();
        // owned starts with the family's products. add() returns false for a repeat, which also
        // catches two of the same product in one request.
        for (UserGoods ug : st.userGoods.values()) if (ug.familyId == f.id) owned.add(ug.goodsId);
        JsonArray fails = new JsonArray();
        for (int id : ids) {
            UserGoods ug = st.userGoods.get(id);
            JsonObject g = ug == null ? null : cat.goods.get(ug.goodsId);
            // Each id must exist, belong to the caller and be unbound, and its product must be new
            // to the family.
            if (ug == null || ug.userId != u.id || ug.familyId != 0 || !owned.add(ug.goodsId)) {
                fails.add(obj("user_goods_id", id, "bind_code", ERR_BIND_GOODS, "name", g == null ? "" : Catalog.s(g, "name")));
            }
        }
        // Nothing is bound if any id fails. For example, ids [10, 11] of the same product fail on
        // 11, and 10 stays unbound too.
        if (fails.size() > 0) throw new Fail(ERR_BIND_GOODS, "绑定物品失败", obj("fail_detail", fails));
        // One notice per call lists all the goods bound. noticeList shows it to the family's
        // members until they read it.
        Notice n = new Notice();
        n.id = st.newId();
        n.familyId = f.id;
        n.fromUserId = u.id;
        for (int id : ids) {
            UserGoods ug = st.userGoods.get(id);
            ug.familyId = f.id;
            ug.bindTime = now();
            n.userGoodsIds.add(ug.id);
        }
        st.notices.put(n.id, n);
        return obj("fail_detail", fails);
    }

    /**
     * Only bound goods are listed, paged with index and count.
     */
    private JsonElement allUserGoods(Req r) {
        User u = user(r);
        List<JsonObject> list = new ArrayList<>();
        for (UserGoods ug : visibleGoods(u)) if (ug.familyId != 0) list.add(product(ug, 0));
        return pageOf(list, r);
    }

    private JsonElement userGoodsUpdate(Req r) {
        User u = user(r);
        UserGoods ug = myGoods(r, u);
        // The answer is built before contentSeen moves forward, so it still shows the update this
        // once.
        JsonObject out = product(ug, 0);
        ug.contentSeen = Catalog.i(cat.goods.get(ug.goodsId), "content_time");
        return out;
    }

    /** Current use: the goods whose code a pen reports (encodebody devices), an empty entry for each other child, then the not active ones. */
    private JsonElement discover(Req r) {
        User u = user(r);
        List<UserGoods> mine = visibleGoods(u);
        JsonArray current = new JsonArray();
        JsonElement devs = r.get("current_use_info_params");
        if (devs != null && devs.isJsonArray()) {
            for (JsonElement de : devs.getAsJsonArray()) {
                JsonObject dv = de.getAsJsonObject();
                String code = Catalog.s(dv, "code");
                for (UserGoods ug : mine) {
                    // Bound goods whose catalog code matches a reported code become in use. Their
                    // last-use time is stamped, and they are linked to the child of the reporting
                    // pen when that pen is known.
                    if (ug.familyId != 0 && code.equals(Catalog.s(cat.goods.get(ug.goodsId), "code"))) {
                        ug.lastUsed = now();
                        Device d = st.devices.get(Catalog.s(dv, "device"));
                        if (d != null) ug.childId = d.childId;
                        current.add(product(ug, 0));
                    }
                }
            }
        }
        Set<Integer> shown = new LinkedHashSet<>();
        // Ids of children already shown are collected, including 0 for goods that have no child,
        // so each child gets at most one placeholder entry.
        for (JsonElement e : current) shown.add(e.getAsJsonObject().get("child_id").getAsInt());
        for (Child c : childrenOf(u)) { // each child without goods in use: an entry with no product (user_goods_id 0)
            if (shown.add(c.id)) current.add(obj("user_goods_id", 0, "child_id", c.id, "child_name", c.name, "child_logo_url", c.head,
                    "sex", c.sex, "device", c.device, "is_online", st.deviceOfChild(c.id) != null, "first_bind_time", c.firstBind, "enable", 1));
        }
        JsonArray notActive = new JsonArray();
        // Bound goods not yet activated are listed separately with itemType 1.
        for (UserGoods ug : mine) if (ug.familyId != 0 && !ug.active) notActive.add(product(ug, 1));
        return obj("current_use_info", current, "not_active_list", notActive, "type", 0, "data", new JsonArray());
    }

    /**
     * Only bound, activated goods are listed, most recently used first. Both routed paths answer
     * the same.
     */
    private JsonElement recentGoods(Req r) {
        User u = user(r);
        List<UserGoods> used = new ArrayList<>();
        for (UserGoods ug : visibleGoods(u)) if (ug.familyId != 0 && ug.active) used.add(ug);
        used.sort((a, b) -> Long.compare(b.lastUsed, a.lastUsed));
        JsonArray out = new JsonArray();
        for (UserGoods ug : used) out.add(product(ug, 0));
        return out;
    }

    /**
     * Each unread notice of a family the user belongs to becomes a group. The caller's own unbound
     * goods are added last as a group with family 0 and itemType 1.
     */
    private JsonElement noticeList(Req r) {
        User u = user(r);
        JsonArray out = new JsonArray();
        for (Notice n : st.notices.values()) {
            Family f = st.families.get(n.familyId);
            if (f == null || st.memberOf(f, u.id) == null || n.readBy.contains(u.id)) continue;
            JsonArray list = new JsonArray();
            for (int id : n.userGoodsIds) {
                UserGoods ug = st.userGoods.get(id);
                if (ug != null) list.add(product(ug, 0));
            }
            out.add(obj("family_id", f.id, "family_name", f.name, "bind_list", list, "itemType", 0));
        }
        List<UserGoods> unbound = new ArrayList<>();
        for (UserGoods ug : st.userGoods.values()) if (ug.userId == u.id && ug.familyId == 0) unbound.add(ug);
        if (!unbound.isEmpty()) {
            JsonArray list = new JsonArray();
            for (UserGoods ug : unbound) list.add(product(ug, 0));
            out.add(obj("family_id", 0, "family_name", "", "bind_list", list, "itemType", 1));
        }
        return out;
    }

    /**
     * A notice counts as read for this user once any of its goods ids is named. The count includes
     * only notices not read before.
     */
    private JsonElement noticeRead(Req r) {
        User u = user(r);
        Set<Integer> ids = new LinkedHashSet<>();
        JsonElement e = r.get("user_goods_id_list");
        if (e != null && e.isJsonArray()) for (JsonElement i : e.getAsJsonArray()) ids.add(i.getAsInt());
        int read = 0;
        for (Notice n : st.notices.values()) {
            for (int id : n.userGoodsIds) {
                if (ids.contains(id)) {
                    if (n.readBy.add(u.id)) read++;
                    // One match is enough per notice, so the loop moves on to the next notice.
                    break;
                }
            }
        }
        return new com.google.gson.JsonPrimitive(String.valueOf(read));
    }

    /**
     * These are the caller's own goods still waiting to be bound to a family.
     */
    private JsonElement notBound(Req r) {
        User u = user(r);
        JsonArray out = new JsonArray();
        for (UserGoods ug : st.userGoods.values()) if (ug.userId == u.id && ug.familyId == 0) out.add(product(ug, 0));
        return out;
    }

    /**
     * Every catalog product is listed, paged with index and count. No log-in is needed.
     */
    private JsonElement mallGoods(Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject g : cat.goods.values()) all.add(catalogProduct(g));
        return pageOf(all, r);
    }

    /**
     * Products the user can already see, bound or not, are left out.
     */
    private JsonElement recommendGoods(Req r) {
        User u = user(r);
        Set<Integer> owned = new LinkedHashSet<>();
        for (UserGoods ug : visibleGoods(u)) owned.add(ug.goodsId);
        JsonArray out = new JsonArray();
        for (JsonObject g : cat.goods.values()) if (!owned.contains(Catalog.i(g, "goods_id"))) out.add(catalogProduct(g));
        return out;
    }

    /**
     * Bound goods not yet activated are listed with itemType 1.
     */
    private JsonElement notActive(Req r) {
        User u = user(r);
        JsonArray out = new JsonArray();
        for (UserGoods ug : visibleGoods(u)) if (ug.familyId != 0 && !ug.active) out.add(product(ug, 1));
        return out;
    }

    /**
     * The goods must be visible to the caller and bound to a family. Activation also counts as a
     * use.
     */
    private JsonElement activeGoods(Req r) {
        User u = user(r);
        UserGoods ug = st.userGoods.get(r.integer("user_goods_id", 0));
        if (ug == null || !visibleGoods(u).contains(ug) || ug.familyId == 0) throw new Fail(ERR_ACTIVE_GOODS, "激活物品失败");
        ug.active = true;
        ug.lastUsed = now();
        return product(ug, 0);
    }

    /**
     * The description is a small HTML block built from the catalog's name, content and NFC fields.
     */
    private JsonElement nfcDetail(Req r) {
        User u = user(r);
        UserGoods ug = myGoods(r, u);
        JsonObject g = cat.goods.get(ug.goodsId);
        return obj("describe", "<h3>" + Catalog.s(g, "name") + "</h3><p>" + Catalog.s(g, "content") + "</p><p>NFC: "
                + Catalog.s(g, "nfc") + "</p>", "user_goods_id", ug.id);
    }

    /** Content pack state as the app's bean.EnumMtfpState numbers: 4 buy, 2 down, 20 downing, 3 update, 30 updating, 1 newest. */
    private int mtfpState(UserGoods ug, JsonObject m) {
        // A paid pack reports 4 whatever its download state. An unfinished queued download reports
        // 30 if the pack is already held, else 20. A pack that is not held reports 2, and one that
        // is held reports 1.
        if (Catalog.b(m, "paid")) return 4;
        int id = Catalog.i(m, "mtfp_id");
        Map<Integer, int[]> q = st.downloads.get(ug.childId);
        int[] dl = q == null ? null : q.get(id);
        if (dl != null && dl[0] < 100) return ug.mtfps.contains(id) ? 30 : 20;
        if (!ug.mtfps.contains(id)) return 2;
        return 1;
    }

    /**
     * The cards flag changes only the key that carries the description: "describe" instead of
     * "mtfp_describe".
     */
    private JsonArray mtfpList(UserGoods ug, boolean cards) {
        JsonArray out = new JsonArray();
        JsonObject g = cat.goods.get(ug.goodsId);
        for (JsonElement e : g.getAsJsonArray("mtfp")) {
            JsonObject m = e.getAsJsonObject();
            int id = Catalog.i(m, "mtfp_id");
            out.add(obj("mtfp_id", id, "name", Catalog.s(m, "name"), "logo_url", st.mediaUrl(Catalog.s(m, "logo_url")),
                    cards ? "describe" : "mtfp_describe", Catalog.s(m, "mtfp_describe"),
                    "mall_item_url", st.mediaUrl(Catalog.s(g, "mall_item_url")), "mtfp_state", mtfpState(ug, m),
                    "in_use", ug.mtfpInUse == id ? 1 : 0));
        }
        return out;
    }

    /**
     * A value the user has set replaces the catalog default, and copies keep the catalog
     * untouched.
     */
    private JsonArray settingList(UserGoods ug) {
        JsonArray out = new JsonArray();
        for (JsonElement e : cat.goods.get(ug.goodsId).getAsJsonArray("settings")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            int id = Catalog.i(s, "id");
            s.addProperty("logo_url", st.mediaUrl(Catalog.s(s, "logo_url")));
            s.addProperty("setting_value", ug.settings.getOrDefault(id, Catalog.s(s, "setting_value")));
            out.add(s);
        }
        return out;
    }

    /**
     * A non-zero child_id must be the caller's child, and it is stored as the goods' child for the
     * next call.
     */
    private JsonElement goodsDetail(Req r) {
        User u = user(r);
        UserGoods ug = myGoods(r, u);
        int childId = r.integer("child_id", ug.childId);
        if (childId != 0) {
            myChild(u, childId);
            ug.childId = childId;
        }
        JsonObject g = cat.goods.get(ug.goodsId);
        JsonObject base = obj("name", Catalog.s(g, "name"), "book_id", Catalog.i(g, "book_id"),
                "logo", st.mediaUrl(Catalog.s(g, "logo_url")), "press", Catalog.s(g, "press"), "is_suit", 0,
                "h5", "<p>" + Catalog.s(g, "content") + "</p>", "color_begin", "#FFFFFF", "color_end", "#EEEEEE");
        return obj("child_id", ug.childId, "base", base, "mtfp_list", mtfpList(ug, false), "setting_list", settingList(ug),
                "name", Catalog.s(g, "name"), "book_id", Catalog.i(g, "book_id"), "logo", st.mediaUrl(Catalog.s(g, "logo_url")),
                "press", Catalog.s(g, "press"));
    }

    /**
     * The id must be one of the product's catalog settings. A missing value stores "0".
     */
    private JsonElement goodsSettingChange(Req r) {
        User u = user(r);
        UserGoods ug = myGoods(r, u);
        int id = r.integer("id", 0);
        boolean known = false;
        for (JsonElement e : cat.goods.get(ug.goodsId).getAsJsonArray("settings")) {
            if (Catalog.i(e.getAsJsonObject(), "id") == id) known = true;
        }
        require(known, "设置项不存在");
        ug.settings.put(id, r.str("value", "0"));
        return settingList(ug);
    }

    /** The goods whose content pack is named, among those bound to the child's family. */
    private UserGoods goodsOfMtfp(User u, int childId, int mtfpId, int bookId) {
        // Goods bound to the child's family are searched. A bookId of 0 accepts any book, and an
        // mtfpId of 0 accepts the first goods that has any pack. The match is also tied to the
        // child.
        Child c = myChild(u, childId);
        for (UserGoods ug : st.userGoods.values()) {
            if (ug.familyId != c.familyId) continue;
            JsonObject g = cat.goods.get(ug.goodsId);
            if (bookId != 0 && Catalog.i(g, "book_id") != bookId) continue;
            for (JsonElement e : g.getAsJsonArray("mtfp")) {
                if (mtfpId == 0 || Catalog.i(e.getAsJsonObject(), "mtfp_id") == mtfpId) {
                    ug.childId = childId;
                    return ug;
                }
            }
        }
        return null;
    }

    /** bind-mtfp: mtfp_list names every pack of a book with in_use; the one in use is kept. */
    private JsonElement bindMtfp(Req r) {
        // An entry may be an object or a bare id. The pack marked in_use is used to find the
        // goods, or the first one if none is marked. mtfpInUse is set to that in_use id, which is
        // 0 when none is marked.
        User u = user(r);
        int childId = r.integer("child_id", 0);
        int first = 0, inUse = 0;
        JsonElement e = r.get("mtfp_list");
        if (e != null && e.isJsonArray()) {
            for (JsonElement m : e.getAsJsonArray()) {
                int id = m.isJsonObject() ? Catalog.i(m.getAsJsonObject(), "mtfp_id") : m.getAsInt();
                if (first == 0) first = id;
                if (m.isJsonObject() && Catalog.i(m.getAsJsonObject(), "in_use") == 1) inUse = id;
            }
        }
        if (first == 0) throw new Fail(ERR_BIND_MTFP, "绑定数据包失败");
        UserGoods ug = goodsOfMtfp(u, childId, inUse == 0 ? first : inUse, r.integer("book_id", 0));
        if (ug == null) throw new Fail(ERR_BIND_MTFP, "绑定数据包失败");
        ug.mtfpInUse = inUse;
        return obj("result", true, "id", inUse, "data", String.valueOf(childId));
    }

    /** download-mtfp / update-mtfp: queue the pack for the child's pen. */
    private JsonElement mtfpAction(Req r, boolean update) {
        // The goods is found through the pack, and a pack still to be bought is refused.
        User u = user(r);
        int childId = r.integer("child_id", 0);
        int mtfpId = r.integer("mtfp_id", 0);
        UserGoods ug = goodsOfMtfp(u, childId, mtfpId, 0);
        if (ug == null) throw new Fail(update ? ERR_UPDATE_MTFP : ERR_DOWNLOAD_MTFP, update ? "更新数据包失败" : "下载数据包失败");
        for (JsonElement e : cat.goods.get(ug.goodsId).getAsJsonArray("mtfp")) {
            JsonObject m = e.getAsJsonObject();
            if (Catalog.i(m, "mtfp_id") == mtfpId && Catalog.b(m, "paid")) {
                throw new Fail(update ? ERR_UPDATE_MTFP : ERR_DOWNLOAD_MTFP, "数据包未购买");
            }
        }
        // An existing entry for the pack is reset to {progress 0, not paused}, so downloading
        // again starts from zero.
        st.downloads.computeIfAbsent(childId, k -> new LinkedHashMap<>()).put(mtfpId, new int[]{0, 0});
        JsonArray list = mtfpList(ug, true);
        JsonObject data = null;
        // data is a copy of the requested pack's entry with child_id added. It is null when the
        // pack is not in this goods' list.
        for (JsonElement e : list) if (Catalog.i(e.getAsJsonObject(), "mtfp_id") == mtfpId) data = e.getAsJsonObject().deepCopy();
        if (data != null) data.addProperty("child_id", childId);
        return obj("result", true, "id", mtfpId, "list", list, "data", data == null ? JsonNull.INSTANCE : data);
    }

    /**
     * One coupon per pen. The pen must belong to one of the caller's children, and the taker's id
     * is recorded.
     */
    private JsonElement takeCoupon(Req r) {
        User u = user(r);
        String device = r.str("device", "");
        Device d = st.devices.get(device);
        require(d != null && st.child(d.childId) != null, "设备不存在");
        myChild(u, d.childId);
        Integer by = st.couponsTaken.get(device);
        if (by != null) throw new Fail(WRONG_ARGUMENT, "该设备的优惠券已领取");
        st.couponsTaken.put(device, u.id);
        return obj("device", device, "isget", true, "coupon_id", st.newId());
    }

    /** The coupon of each pen bound to the user's children: isget once it has been taken. */
    private JsonElement couponInfo(Req r) {
        // Pens that have been unbound drop out, but a coupon taken for one stays recorded.
        User u = user(r);
        JsonArray out = new JsonArray();
        for (Child c : childrenOf(u)) {
            if (!c.device.isEmpty()) out.add(obj("device", c.device, "isget", st.couponsTaken.containsKey(c.device)));
        }
        return out;
    }

    // ------------------------------------------------------------------ courses and downloads

    private JsonObject subject(Req r) {
        // subject_id falls back to id.
        JsonObject s = cat.subjects.get(r.integer("subject_id", r.integer("id", 0)));
        require(s != null, "课程不存在");
        return s;
    }

    /** Children of the user whose family holds the subject's goods, activated. */
    private List<Child> childrenWithGoods(User u, int goodsId) {
        // A child qualifies once its own family holds an activated copy of the goods. One such
        // copy is enough.
        List<Child> out = new ArrayList<>();
        for (Child c : childrenOf(u)) {
            for (UserGoods ug : st.userGoods.values()) {
                if (ug.familyId == c.familyId && ug.goodsId == goodsId && ug.active) {
                    out.add(c);
                    break;
                }
            }
        }
        return out;
    }

    /**
     * The first subject/child pair not yet activated is offered with is_front. Otherwise is_show
     * is true when any child in the whole store has an active subject.
     */
    private JsonElement subjectStatus(Req r) {
        User u = user(r);
        for (JsonObject s : cat.subjects.values()) {
            int sid = Catalog.i(s, "subject_id");
            for (Child c : childrenWithGoods(u, Catalog.i(s, "goods_id"))) {
                if (!st.activeSubjects.getOrDefault(c.id, Collections.emptySet()).contains(sid)) {
                    return obj("can_active_subject_id", sid, "is_show", true, "is_front", true);
                }
            }
        }
        boolean any = false;
        for (Set<Integer> set : st.activeSubjects.values()) any |= !set.isEmpty();
        return obj("can_active_subject_id", 0, "is_show", any, "is_front", false);
    }

    /**
     * can_active_child lists the qualifying children for whom this subject is not yet active.
     */
    private JsonElement subjectInfo(Req r) {
        User u = user(r);
        JsonObject s = subject(r);
        int sid = Catalog.i(s, "subject_id");
        JsonArray can = new JsonArray();
        for (Child c : childrenWithGoods(u, Catalog.i(s, "goods_id"))) {
            if (!st.activeSubjects.getOrDefault(c.id, Collections.emptySet()).contains(sid)) can.add(c.id);
        }
        return obj("subject_id", sid, "name", Catalog.s(s, "name"), "content", Catalog.s(s, "content"),
                "can_active", can.size() > 0, "can_active_child", can);
    }

    /**
     * child_list may hold objects or ids, and child_id is the fallback. Children are activated one
     * by one, so a refusal partway leaves the earlier ones activated.
     */
    private JsonElement subjectActive(Req r) {
        User u = user(r);
        JsonObject s = subject(r);
        int sid = Catalog.i(s, "subject_id");
        List<Integer> children = new ArrayList<>();
        JsonElement e = r.get("child_list");
        if (e != null && e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                children.add(c.isJsonObject() ? Catalog.i(c.getAsJsonObject(), "child_id") : c.getAsInt());
            }
        } else if (r.has("child_id")) {
            children.add(r.integer("child_id", 0));
        }
        require(!children.isEmpty(), "请选择宝宝");
        List<Child> allowed = childrenWithGoods(u, Catalog.i(s, "goods_id"));
        JsonArray done = new JsonArray();
        for (int cid : children) {
            Child c = myChild(u, cid);
            require(allowed.contains(c), c.name + "没有可激活的课程");
            st.activeSubjects.computeIfAbsent(cid, k -> new LinkedHashSet<>()).add(sid);
            done.add(cid);
        }
        return obj("subject_id", sid, "child_list", done);
    }

    /**
     * is_open is looked up per child. For child 0 it is false unless 0 has opened courses.
     */
    private JsonObject courseJson(JsonObject course, int childId) {
        int cid = Catalog.i(course, "course_id");
        boolean opened = st.openedCourses.getOrDefault(childId, Collections.emptySet()).contains(cid);
        return obj("course_id", cid, "course_title", Catalog.s(course, "course_title"), "course_desp", Catalog.s(course, "course_desp"),
                "mtfp_id", Catalog.i(course, "mtfp_id"), "is_open", opened, "child_id", childId);
    }

    /**
     * A missing or 0 child_id lists every child, and any other value lists only that child.
     */
    private JsonElement courseList(Req r) {
        User u = user(r);
        JsonArray out = new JsonArray();
        for (Child c : childrenOf(u)) {
            if (r.has("child_id") && r.integer("child_id", 0) != 0 && r.integer("child_id", 0) != c.id) continue;
            for (int sid : st.activeSubjects.getOrDefault(c.id, Collections.emptySet())) {
                JsonObject s = cat.subjects.get(sid);
                JsonArray courses = new JsonArray();
                for (JsonElement e : s.getAsJsonArray("courses")) courses.add(courseJson(e.getAsJsonObject(), c.id));
                out.add(obj("subject_id", sid, "name", Catalog.s(s, "name"), "child_id", c.id, "child_name", c.name,
                        "course_list", courses));
            }
        }
        return out;
    }

    /**
     * The id is course_id, falling back to id. The first matching course across all subjects is
     * used.
     */
    private JsonObject course(Req r) {
        int id = r.integer("course_id", r.integer("id", 0));
        for (JsonObject s : cat.subjects.values()) {
            for (JsonElement e : s.getAsJsonArray("courses")) {
                if (Catalog.i(e.getAsJsonObject(), "course_id") == id) return e.getAsJsonObject();
            }
        }
        throw new Fail(WRONG_ARGUMENT, "课程不存在");
    }

    /**
     * can_open is true only when a child is named and the course is not yet open for it.
     */
    private JsonElement courseInfo(Req r) {
        User u = user(r);
        JsonObject c = course(r);
        int childId = r.integer("child_id", 0);
        if (childId != 0) myChild(u, childId);
        JsonObject o = courseJson(c, childId);
        o.addProperty("content", Catalog.s(c, "content"));
        o.addProperty("can_open", childId != 0 && !o.get("is_open").getAsBoolean());
        return o;
    }

    /**
     * Opening is recorded per child. A bound pen is only set to PLAY in the cloud state.
     */
    private JsonElement courseOpen(Req r) {
        User u = user(r);
        JsonObject c = course(r);
        int childId = r.integer("child_id", 0);
        myChild(u, childId);
        st.openedCourses.computeIfAbsent(childId, k -> new LinkedHashSet<>()).add(Catalog.i(c, "course_id"));
        Device d = st.deviceOfChild(childId);
        if (d != null) d.state = Device.PLAY;
        return courseJson(c, childId);
    }

    /** The pen's download queue; each look advances a running download (the pen is not rebuilt). */
    private JsonElement downloadList(Req r) {
        // A child_id of 0 or none shows every child's queue.
        User u = user(r);
        JsonArray out = new JsonArray();
        for (Child c : childrenOf(u)) {
            if (r.integer("child_id", 0) != 0 && r.integer("child_id", 0) != c.id) continue;
            Map<Integer, int[]> q = st.downloads.get(c.id);
            if (q == null) continue;
            for (Map.Entry<Integer, int[]> e : q.entrySet()) {
                int[] dl = e.getValue();
                // Each look moves an unpaused, unfinished download forward 50 points, so 0 → 50 →
                // 100. At 100 the pack joins the goods' held packs, and mtfpState then reports 1.
                if (dl[1] == 0 && dl[0] < 100) {
                    dl[0] = Math.min(100, dl[0] + 50);
                    if (dl[0] == 100) {
                        UserGoods ug = goodsOfMtfp(u, c.id, e.getKey(), 0);
                        if (ug != null) ug.mtfps.add(e.getKey());
                    }
                }
                out.add(obj("child_id", c.id, "mtfp_id", e.getKey(), "name", mtfpName(e.getKey()), "progress", dl[0],
                        "state", dl[0] >= 100 ? "done" : dl[1] == 1 ? "paused" : "downloading"));
            }
        }
        return out;
    }

    /**
     * The name is "<goods>·<pack>" from the first catalog match, or "" for an unknown id.
     */
    private String mtfpName(int mtfpId) {
        for (JsonObject g : cat.goods.values()) {
            for (JsonElement e : g.getAsJsonArray("mtfp")) {
                if (Catalog.i(e.getAsJsonObject(), "mtfp_id") == mtfpId) {
                    return Catalog.s(g, "name") + "·" + Catalog.s(e.getAsJsonObject(), "name");
                }
            }
        }
        return "";
    }

    /** mtfp-download / mtfp-pause for mtfp_id or every id in mtfp_list. */
    private JsonElement downloadSet(Req r, boolean pause) {
        // Ids come from mtfp_list and from mtfp_id together. A child_id of 0 or one that is not
        // the caller's child is refused.
        User u = user(r);
        int childId = r.integer("child_id", 0);
        myChild(u, childId);
        List<Integer> ids = new ArrayList<>();
        JsonElement e = r.get("mtfp_list");
        if (e != null && e.isJsonArray()) for (JsonElement i : e.getAsJsonArray()) ids.add(i.getAsInt());
        if (r.has("mtfp_id")) ids.add(r.integer("mtfp_id", 0));
        require(!ids.isEmpty(), "请选择数据包");
        Map<Integer, int[]> q = st.downloads.computeIfAbsent(childId, k -> new LinkedHashMap<>());
        JsonArray out = new JsonArray();
        for (int mtfpId : ids) {
            int[] dl = q.get(mtfpId);
            if (dl == null) {
                // A new entry is made only when downloading a pack the child's family holds.
                // Pausing a pack that is not queued is refused.
                require(!pause && goodsOfMtfp(u, childId, mtfpId, 0) != null, "数据包不存在");
                dl = new int[]{0, 0};
                q.put(mtfpId, dl);
            }
            // This flag holds the pause state, and resuming keeps the progress made so far.
            dl[1] = pause ? 1 : 0;
            out.add(obj("child_id", childId, "mtfp_id", mtfpId, "progress", dl[0], "state", pause ? "paused" : "downloading"));
        }
        return out;
    }

    /** The red dot on the download entry: a download not yet finished. */
    private JsonElement downloadReddot(Req r) {
        // Every unfinished entry counts, paused ones too, across all of the caller's children.
        User u = user(r);
        int running = 0;
        for (Child c : childrenOf(u)) {
            for (int[] dl : st.downloads.getOrDefault(c.id, Collections.emptyMap()).values()) if (dl[0] < 100) running++;
        }
        return obj("reddot", running > 0, "count", running);
    }
}
