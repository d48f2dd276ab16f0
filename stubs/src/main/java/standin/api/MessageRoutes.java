// API stand-in for tests (not the real server). Start: java -cp <classes>:gson-2.10.1.jar standin.api.ApiServer [port]
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.rong.imkit.RongIM;
import io.rong.imlib.ChatServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Group chat (im/*) and the message centre (msg/*), for the logged-in user (users' "token").
 * State: "groups" [{groupId, groupName, groupDesc, groupPortraitUri, groupOwner, maxNum,
 * members: [userId], kicked: [userId]}] and "messages" [{id, userId, code ("sys" | "user"),
 * type ("text" | "invite"), title, content, icon, url, isRead, gmtCreated}]. The IM stand-in's
 * server (ChatServer) is kept in step: it learns every group and member change and accepts the
 * tokens im/getToken issues. Each group gets a QR image at /files/qr/&lt;groupId&gt;.png.
 * Also the IM provider's friend list (/friends, reached on its own host through a proxy).
 */
public class MessageRoutes implements RouteModule {
    static final int DEFAULT_MAX_MEMBERS = 100;

    @Override
    public void register(ApiServer s) {
        ChatServer.reset();
        for (JsonObject g : s.store().list("groups")) sync(s.store(), g);
        s.route("/im/getToken", this::getToken);
        s.route("/im/refreshUser", this::refreshUser);
        s.route("/im/createGroup", this::createGroup);
        s.route("/im/joinGroup", this::joinGroup);
        s.route("/im/updateGroup", this::updateGroup);
        s.route("/im/quitGroup", this::quitGroup);
        s.route("/im/kickUserOutGroup", this::kickUserOutGroup);
        s.route("/im/getGroupTotalInfo", this::groupInfo);
        s.route("/im/getGroupInfo", this::getGroupInfo);
        s.route("/msg/getMyTotalListInfo", this::getMyTotalListInfo);
        s.route("/msg/readMsg", this::readMsg);
        s.route("/msg/getNewMsgCount", this::getNewMsgCount);
        s.route("/friends", this::friends);
    }

    static String id(JsonObject user) {
        return TravelRoutes.str(user, "id");
    }

    static JsonObject group(Call call) {
        JsonObject g = call.store().find("groups", "groupId", call.required("groupId"));
        if (g == null) throw new ApiFail(ApiFail.ERROR, "群不存在");
        return g;
    }

    static List<String> ids(JsonObject g, String field) {
        List<String> out = new ArrayList<>();
        JsonElement e = g.get(field);
        if (e != null && e.isJsonArray()) for (JsonElement id : e.getAsJsonArray()) out.add(id.getAsString());
        return out;
    }

    static void setIds(JsonObject g, String field, List<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) a.add(id);
        g.add(field, a);
    }

    /** Tells the IM server the group's members (after a change in the store); makes its QR image when it has none. */
    public static void sync(Store store, JsonObject g) {
        String gid = TravelRoutes.str(g, "groupId");
        ChatServer.putGroup(gid, ids(g, "members"));
        String qr = "/files/qr/" + gid + ".png";
        if (store.file(qr) == null) store.putStaticFile(qr, qrImage(gid));
    }

    /** A PNG whose black and white cells spell the group id's bytes (a QR code's look, not its format). */
    static byte[] qrImage(String text) {
        byte[] bits = text.getBytes(StandardCharsets.UTF_8);
        int side = 16, cell = 4;
        BufferedImage img = new BufferedImage(side * cell, side * cell, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < side * side; i++) {
            boolean on = (bits[(i / 8) % bits.length] >> (i % 8) & 1) == 1;
            for (int dx = 0; dx < cell; dx++)
                for (int dy = 0; dy < cell; dy++)
                    img.setRGB((i % side) * cell + dx, (i / side) * cell + dy, on ? 0x000000 : 0xFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** ImGroupBean of a group as user sees it, members (imUserEntities) included. */
    static JsonObject view(Call call, JsonObject g, String userId) {
        Store store = call.store();
        String owner = TravelRoutes.str(g, "groupOwner");
        String gid = TravelRoutes.str(g, "groupId");
        List<String> members = ids(g, "members");
        JsonObject v = new JsonObject();
        v.addProperty("id", gid);
        v.addProperty("groupId", gid);
        for (String f : new String[]{"groupName", "groupDesc"}) v.addProperty(f, TravelRoutes.str(g, f));
        v.addProperty("groupPortraitUri", call.absUrl(TravelRoutes.str(g, "groupPortraitUri")));
        v.addProperty("groupOwner", owner);
        v.addProperty("num", members.size());
        v.addProperty("maxNum", g.has("maxNum") ? g.get("maxNum").getAsInt() : DEFAULT_MAX_MEMBERS);
        v.addProperty("isGroupOwner", owner.equals(userId));
        v.addProperty("userName", TravelRoutes.str(store.find("users", "id", owner), "nickname"));
        v.addProperty("qrCode", call.absUrl("/files/qr/" + gid + ".png"));
        JsonArray users = new JsonArray();
        for (String m : members) {
            JsonObject u = store.find("users", "id", m);
            JsonObject iu = new JsonObject();
            iu.addProperty("id", m);
            iu.addProperty("userId", m);
            iu.addProperty("userName", TravelRoutes.str(u, "nickname"));
            iu.addProperty("portraitUri", call.absUrl(TravelRoutes.str(u, "avatar")));
            iu.addProperty("isGroupOwner", owner.equals(m));
            users.add(iu);
        }
        v.add("imUserEntities", users);
        return v;
    }

    /** A new IM token for the logged-in user, which the IM stand-in's connect accepts. */
    Object getToken(Call call) {
        JsonObject user = AccountRoutes.requireUser(call);
        String token = "im" + call.store().newId();
        synchronized (call.store()) {
            user.addProperty("imToken", token);
        }
        RongIM.acceptToken(token, id(user));
        return token;
    }

    /** Takes the nickname and icon the app holds for the logged-in user (empty ones are ignored). */
    Object refreshUser(Call call) {
        JsonObject user = AccountRoutes.requireUser(call);
        synchronized (call.store()) {
            if (!call.param("nickname", "").isEmpty()) user.addProperty("nickname", call.param("nickname"));
            if (!call.param("icon", "").isEmpty()) user.addProperty("avatar", call.param("icon"));
        }
        return true;
    }

    /** A new group owned by the logged-in user, its only member. */
    Object createGroup(Call call) {
        String me = id(AccountRoutes.requireUser(call));
        JsonObject g = new JsonObject();
        g.addProperty("groupId", call.store().newId());
        g.addProperty("groupName", call.required("groupName"));
        g.addProperty("groupDesc", call.required("groupDesc"));
        g.addProperty("groupPortraitUri", call.required("groupPortraitUri"));
        g.addProperty("groupOwner", me);
        g.addProperty("maxNum", DEFAULT_MAX_MEMBERS);
        List<String> members = new ArrayList<>();
        members.add(me);
        setIds(g, "members", members);
        call.store().add("groups", g);
        sync(call.store(), g);
        return view(call, g, me);
    }

    /** Joins; data is the group's name. 303 removed by the owner, 302 already in, 301 full. */
    Object joinGroup(Call call) {
        String me = id(AccountRoutes.requireUser(call));
        JsonObject g = group(call);
        synchronized (call.store()) {
            List<String> members = ids(g, "members");
            if (ids(g, "kicked").contains(me)) throw new ApiFail(ApiFail.KICKED, "你已经被移出该群");
            if (members.contains(me)) throw new ApiFail(ApiFail.ALREADY_JOINED, "你已经在群里了");
            int max = g.has("maxNum") ? g.get("maxNum").getAsInt() : DEFAULT_MAX_MEMBERS;
            if (members.size() >= max) throw new ApiFail(ApiFail.GROUP_FULL, "群成员已满");
            members.add(me);
            setIds(g, "members", members);
        }
        sync(call.store(), g);
        return TravelRoutes.str(g, "groupName");
    }

    /** The owner changes name, description and portrait (non-empty ones); others get 203. */
    Object updateGroup(Call call) {
        String me = id(AccountRoutes.requireUser(call));
        JsonObject g = group(call);
        if (!me.equals(TravelRoutes.str(g, "groupOwner"))) throw new ApiFail(ApiFail.ALERT, "只有群主可以修改群资料");
        synchronized (call.store()) {
            for (String f : new String[]{"groupName", "groupDesc", "groupPortraitUri"}) {
                if (!call.param(f, "").isEmpty()) g.addProperty(f, call.param(f));
            }
        }
        return view(call, g, me);
    }

    /** A member leaves (true); not a member gives false; the owner cannot leave (203). */
    Object quitGroup(Call call) {
        String me = id(AccountRoutes.requireUser(call));
        JsonObject g = group(call);
        if (me.equals(TravelRoutes.str(g, "groupOwner"))) throw new ApiFail(ApiFail.ALERT, "群主不能退群");
        return removeMember(call.store(), g, me, false);
    }

    /** The owner removes a member, who cannot join again (true); others get 203. */
    Object kickUserOutGroup(Call call) {
        String me = id(AccountRoutes.requireUser(call));
        JsonObject g = group(call);
        String userId = call.required("userId");
        if (!me.equals(TravelRoutes.str(g, "groupOwner"))) throw new ApiFail(ApiFail.ALERT, "只有群主可以移除成员");
        if (me.equals(userId)) throw new ApiFail(ApiFail.ALERT, "不能移除群主");
        return removeMember(call.store(), g, userId, true);
    }

    static boolean removeMember(Store store, JsonObject g, String userId, boolean kick) {
        synchronized (store) {
            List<String> members = ids(g, "members");
            if (!members.remove(userId)) return false;
            setIds(g, "members", members);
            if (kick) {
                List<String> kicked = ids(g, "kicked");
                kicked.add(userId);
                setIds(g, "kicked", kicked);
            }
        }
        sync(store, g);
        return true;
    }

    /** The group with its members, for the logged-in user. */
    Object groupInfo(Call call) {
        return view(call, group(call), id(AccountRoutes.requireUser(call)));
    }

    /** By groupId, or (groupId empty) the group authorId owns; 204 when there is none. */
    Object getGroupInfo(Call call) {
        String me = id(AccountRoutes.requireUser(call));
        if (!call.param("groupId", "").isEmpty()) return view(call, group(call), me);
        JsonObject g = call.store().find("groups", "groupOwner", call.required("authorId"));
        if (g == null) throw new ApiFail(ApiFail.ERROR, "群不存在");
        return view(call, g, me);
    }

    /**
     * MessageTotalBean: my groups (imGroupEntityList), the group I own (createGroupInfo,
     * isCreateGroup), my messages of the given code newest first, paged (topicMsgEntityList), and
     * the newest message of each code (lastMsgList).
     */
    Object getMyTotalListInfo(Call call) {
        String me = id(AccountRoutes.requireUser(call));
        Store store = call.store();
        Map<String, Object> out = new LinkedHashMap<>();
        JsonArray groups = new JsonArray();
        JsonObject own = null;
        for (JsonObject g : store.list("groups")) {
            if (!ids(g, "members").contains(me)) continue;
            JsonObject v = view(call, g, me);
            groups.add(v);
            if (me.equals(TravelRoutes.str(g, "groupOwner"))) own = v;
        }
        out.put("isCreateGroup", own != null);
        out.put("imGroupEntityList", groups);
        out.put("createGroupInfo", own);
        String code = call.param("code", null);
        List<JsonObject> mine = new ArrayList<>();
        Map<String, JsonObject> last = new LinkedHashMap<>();
        for (JsonObject m : messagesOf(store, me)) {
            if (code == null || code.equals(TravelRoutes.str(m, "code"))) mine.add(call.absUrls(m.deepCopy(), "icon"));
            last.putIfAbsent(TravelRoutes.str(m, "code"), m);
        }
        out.put("topicMsgEntityList", ApiServer.page(mine, call));
        JsonArray lastList = new JsonArray();
        for (JsonObject m : last.values()) lastList.add(call.absUrls(m.deepCopy(), "icon"));
        out.put("lastMsgList", lastList);
        return out;
    }

    static List<JsonObject> messagesOf(Store store, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : store.list("messages")) if (userId.equals(TravelRoutes.str(m, "userId"))) out.add(m);
        out.sort(Comparator.comparingLong((JsonObject m) -> m.get("gmtCreated").getAsLong()).reversed());
        return out;
    }

    /** Marks one of my messages read: true, or false when it is not mine. */
    Object readMsg(Call call) {
        String me = id(AccountRoutes.requireUser(call));
        JsonObject m = call.store().find("messages", "id", call.required("id"));
        if (m == null || !me.equals(TravelRoutes.str(m, "userId"))) return false;
        synchronized (call.store()) {
            m.addProperty("isRead", true);
        }
        return true;
    }

    /** MessageCountBean: my unread "sys" and "user" messages and their sum. */
    Object getNewMsgCount(Call call) {
        String me = id(AccountRoutes.requireUser(call));
        int sys = 0, user = 0;
        for (JsonObject m : messagesOf(call.store(), me)) {
            if (m.has("isRead") && m.get("isRead").getAsBoolean()) continue;
            if ("sys".equals(TravelRoutes.str(m, "code"))) sys++;
            if ("user".equals(TravelRoutes.str(m, "code"))) user++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("userId", me);
        out.addProperty("newSysMsgCount", sys);
        out.addProperty("newUserMsgCount", user);
        out.addProperty("newMsgCount", sys + user);
        return out;
    }

    /**
     * The IM provider's friend list for the session in "cookie" (an app login token): the users
     * sharing a group with its user, as a bare JSON array of {userId, name, nickname, portraitUri};
     * an unknown session gets the 201 envelope.
     */
    Object friends(Call call) {
        JsonObject user = call.store().find("users", "token", call.required("cookie"));
        if (user == null) throw new ApiFail(ApiFail.NOT_LOGGED_IN, "请先登录");
        Map<String, JsonObject> friends = new LinkedHashMap<>();
        for (JsonObject g : call.store().list("groups")) {
            List<String> members = ids(g, "members");
            if (!members.contains(id(user))) continue;
            for (String m : members) {
                JsonObject u = call.store().find("users", "id", m);
                if (m.equals(id(user)) || u == null) continue;
                JsonObject f = new JsonObject();
                f.addProperty("userId", m);
                f.addProperty("name", TravelRoutes.str(u, "nickname"));
                f.addProperty("nickname", TravelRoutes.str(u, "nickname"));
                f.addProperty("portraitUri", call.absUrl(TravelRoutes.str(u, "avatar")));
                friends.put(m, f);
            }
        }
        JsonArray list = new JsonArray();
        friends.values().forEach(list::add);
        return new FilePart("friends.json", "application/json; charset=utf-8", list.toString().getBytes(StandardCharsets.UTF_8));
    }
}
