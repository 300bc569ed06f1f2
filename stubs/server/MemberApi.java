// Stand-in server endpoints for family members, the app mode of an account, units, message switches and bound devices.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class MemberApi extends Api {

    /** Accounts one height-weight scale (device type 4) can serve. */
    private static final int SCALE_USERS = 8;

    MemberApi(AppServer s) {
        super(s);
        on("userMember/getByUserId", r -> o("userMemberList", map(members(r.uid()), MemberApi::memberData)));
        on("userMember/save", this::save);
        on("userMember/update", this::update);
        on("userMember/delete", this::delete);
        on("userMember/updateUserCoreOrUserMember", this::setPage);
        on("evalua/getUserPage", this::userPage);
        on("evaluateUnit/get", r -> o("unit", num(owner(r), "unit")));
        on("evaluateUnit/getUnit", r -> o("unit", num(owner(r), "unit")));
        on("evaluateUnit/update", this::setUnit);
        on("evaluateUnit/updateUnit", this::setUnit);
        on("messageSwitch/get", this::switches);
        on("messageSwitch/update", this::setSwitch);
        on("user/bindDeviceForUser", this::bind);
        on("user/bindDeviceForMaster", this::bind);
        on("user/getDeviceForMaster", r -> o("deviceList", map(devices(r.uid()), d -> o("deviceType", num(d, "deviceType"),
                "status", num(d, "status"), "uuid", str(d, "uuid"), "evaluaUnit", str(d, "evaluaUnit")))));
        on("user/findUserDevices", r -> o("userDevices", map(devices(r.uid()), d -> num(d, "deviceType"))));
    }

    List<JsonObject> members(long userId) {
        return store.find("userMember", m -> num(m, "userId") == userId && !bool(m, "baby"));
    }

    static JsonObject memberData(JsonObject m) {
        return o("memberId", num(m, "userMemberId"), "userMemberId", num(m, "userMemberId"), "id", num(m, "userMemberId"),
                "userId", num(m, "userId"), "nickName", str(m, "nickName"), "gender", num(m, "gender"),
                "birthday", num(m, "birthday"), "height", num(m, "height"), "headImg", str(m, "headImg"),
                "headImgSmall", str(m, "headImgSmall"), "mother", num(m, "mother"), "babyId", 0, "choose", 0,
                "userType", 2, "createTime", str(m, "createTime"));
    }

    /** The account a request is for: the session's, else userId. */
    private JsonObject owner(Req r) {
        if (r.i("userType", 1) == 2 && r.has("userId")) {
            JsonObject m = store.byId("userMember", "userMemberId", r.l("userId"));
            if (m != null) {
                return account(num(m, "userId"));
            }
        }
        return account(r.uid());
    }

    private Object save(Req r) {
        long userId = r.uid();
        account(userId);
        if (members(userId).size() >= 20) {
            throw fail("最多添加20位成员");
        }
        String nick = r.s("nickName").trim();
        if (nick.isEmpty()) {
            throw fail("请输入昵称");
        }
        if (store.one("userMember", m -> num(m, "userId") == userId && nick.equals(str(m, "nickName"))) != null) {
            throw fail("该成员昵称已存在");
        }
        JsonObject m = o("userId", userId, "nickName", nick, "gender", r.i("gender"),
                "birthday", AccountApi.birthday(r.s("birthday")), "height", r.i("height"), "headImg", r.s("headImg"),
                "headImgSmall", r.s("headImgSmall", r.s("headImg")), "mother", r.i("mother"), "createTime", now());
        store.add("userMember", "userMemberId", m);
        if (r.has("page")) {
            JsonObject u = account(userId);
            u.addProperty("userPage", r.i("page"));
            u.addProperty("motherType", 2);
            u.addProperty("motherId", num(m, "userMemberId"));
        }
        JsonObject d = memberData(m);
        d.addProperty("saveFlag", true);
        return d;
    }

    private JsonObject memberOf(Req r) {
        long id = r.l("memberId", r.l("userMemberId", r.l("id")));
        JsonObject m = member(id);
        if (r.user != null && num(m, "userId") != num(r.user, "userId")) {
            throw fail("无权修改该成员");
        }
        return m;
    }

    private Object update(Req r) {
        JsonObject m = memberOf(r);
        if (r.has("nickName")) {
            String nick = r.s("nickName").trim();
            if (store.one("userMember", x -> x != m && num(x, "userId") == num(m, "userId") && nick.equals(str(x, "nickName"))) != null) {
                throw fail("该成员昵称已存在");
            }
        }
        copy(r, m, "nickName", "gender", "height", "headImg", "headImgSmall", "mother", "heartRateTarget", "weight");
        if (r.has("headImg") && !r.has("headImgSmall")) {
            m.addProperty("headImgSmall", r.s("headImg"));
        }
        if (r.has("birthday")) {
            m.addProperty("birthday", AccountApi.birthday(r.s("birthday")));
        }
        JsonObject d = memberData(m);
        d.addProperty("updateFlag", true);
        return d;
    }

    /** Removes a member and everything measured for it. */
    private Object delete(Req r) {
        JsonObject m = memberOf(r);
        long id = num(m, "userMemberId");
        store.remove("userMember", x -> x == m);
        store.remove("evalua", eq("person", EvaluaApi.personKey(2, id)));
        store.remove("homePageEvalua", eq("person", EvaluaApi.personKey(2, id)));
        return o("deleteFlag", true, "delFlag", true, "flag", true);
    }

    /** Records the mode a person starts in (2 mother and baby, 3 pregnancy) and marks them the mother. */
    private Object setPage(Req r) {
        int userType = r.i("userType", 1);
        long id = r.l("userId", r.l("id"));
        JsonObject p = person(id, userType);
        JsonObject u = userType == 2 ? account(num(p, "userId")) : p;
        if (r.has("mother") || r.has("page")) {
            p.addProperty("mother", r.has("mother") ? r.i("mother") : 1);
        }
        if (r.has("page")) {
            u.addProperty("userPage", r.i("page"));
            u.addProperty("motherType", userType == 2 ? 2 : 1);
            u.addProperty("motherId", id);
        }
        return o("updateFlag", true);
    }

    /**
     * The home the account opens on: 1 body-fat scale, 2 mother and baby, 3 pregnancy; 0 when it
     * has chosen none yet. userInfo is the mother of the account, when there is one.
     */
    private Object userPage(Req r) {
        int userType = r.i("userType", 1);
        JsonObject p = person(r.l("id", r.l("userId")), userType);
        JsonObject u = userType == 2 ? account(num(p, "userId")) : p;
        int page = (int) num(u, "userPage");
        if (page == 0 && (!store.find("evalua", eq("userId", num(u, "userId"))).isEmpty()
                || store.one("device", eq("userId", num(u, "userId")).and(eq("deviceType", 1))) != null)) {
            page = 1;
        }
        JsonObject d = o("userPage", page, "userType", num(u, "motherType") == 2 ? 2 : 1);
        JsonObject mother = num(u, "motherType") == 2 ? store.byId("userMember", "userMemberId", num(u, "motherId")) : u;
        if (mother != null && (num(mother, "mother") == 1 || page > 1)) {
            long id = num(u, "motherType") == 2 ? num(mother, "userMemberId") : num(u, "userId");
            d.add("userInfo", o("userId", id, "nickName", str(mother, "nickName"), "gender", num(mother, "gender"),
                    "birthday", num(mother, "birthday"), "height", num(mother, "height"), "headImg", str(mother, "headImg"),
                    "headImgSmall", str(mother, "headImgSmall"), "mother", num(mother, "mother"), "status", 0,
                    "createTime", str(mother, "createTime"), "updateTime", str(mother, "createTime")));
        }
        return d;
    }

    private Object setUnit(Req r) {
        JsonObject u = owner(r);
        u.addProperty("unit", r.i("unit"));
        return o("updateFlag", true, "unit", r.i("unit"));
    }

    /** Message switches: 0 on, 1 off. */
    private Object switches(Req r) {
        JsonObject u = account(r.uid());
        JsonObject sw = u.has("messageSwitch") ? u.getAsJsonObject("messageSwitch") : new JsonObject();
        JsonObject d = new JsonObject();
        for (String t : new String[]{"COMMENT", "FANS", "LIKE", "REFER_ME", "SYSTEM", "RECOMMEND", "STEP"}) {
            d.addProperty(t, num(sw, t));
        }
        return d;
    }

    private Object setSwitch(Req r) {
        JsonObject u = account(r.uid());
        if (!u.has("messageSwitch")) {
            u.add("messageSwitch", new JsonObject());
        }
        u.getAsJsonObject("messageSwitch").addProperty(r.s("messageType"), r.i("switchFlag"));
        return o("updateFlag", true);
    }

    List<JsonObject> devices(long userId) {
        return store.find("device", eq("userId", userId));
    }

    /** Binds a device to the account; a height-weight scale serves a limited number of accounts. */
    private Object bind(Req r) {
        JsonObject p = person(r.l("userId"), r.i("userType", 1));
        long userId = r.i("userType", 1) == 2 ? num(p, "userId") : r.l("userId");
        JsonObject u = account(userId);
        int type = r.i("deviceType");
        String uuid = r.s("deviceUUID", r.s("deviceUuid"));
        if (type == 4 && !uuid.isEmpty()) {
            List<JsonObject> others = store.find("device", d -> num(d, "deviceType") == 4 && uuid.equals(str(d, "uuid"))
                    && num(d, "userId") != userId);
            if (others.size() >= SCALE_USERS) {
                JsonArray users = new JsonArray();
                for (JsonObject d : others) {
                    JsonObject acc = store.byId("user", "userId", num(d, "userId"));
                    users.add(o("nickName", str(acc, "nickName"), "phone", mask(str(acc, "mobilePhone"))));
                }
                return o("resultType", 2, "deviceType", String.valueOf(type), "userList", users);
            }
        }
        JsonObject d = store.one("device", x -> num(x, "userId") == userId && num(x, "deviceType") == type
                && (uuid.isEmpty() || uuid.equals(str(x, "uuid"))));
        if (d == null) {
            d = o("userId", userId, "deviceType", type, "uuid", uuid, "status", 1, "evaluaUnit", String.valueOf(num(u, "unit") + 1),
                    "bodyFatType", r.i("bodyFatClassiFication"), "createTime", now());
            store.add("device", "deviceId", d);
        }
        if ((type == 4 || type == 5) && !uuid.isEmpty() && store.one("duser", eq("userId", userId).and(eq("deviceUuid", uuid))) == null) {
            // the account is the scale's first member (masterUser 0)
            store.add("duser", "duserMemberId", o("userId", userId, "deviceUuid", uuid, "deviceType", type,
                    "nickName", str(u, "nickName"), "gender", num(u, "gender"), "birthday", AccountApi.birthday(str(u, "birthday")),
                    "height", num(u, "height"), "headImg", str(u, "headImg"), "manager", 1, "masterUser", 0, "bindStatus", 0,
                    "bindUserTime", (int) (System.currentTimeMillis() / 1000), "status", 0, "mobilePhone", str(u, "mobilePhone"),
                    "createTime", System.currentTimeMillis(), "updateTime", System.currentTimeMillis()));
        }
        return o("resultType", 1, "deviceType", String.valueOf(type), "userList", new JsonArray(), "bindFlag", true);
    }

    static String mask(String phone) {
        return phone.length() >= 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }
}
