/*
 * Part of the backend stand-in (see BackendServer): the endpoints of the start and the two tabs: starts counted, the signing key, hot news, the avatar and uploads.
 */
package backend;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ShellApi {
    private final BackendServer server;
    /** The hot news of data/news.json, newest first. */
    private final List<Map<String, Object>> news = Store.read("news", new TypeToken<List<Map<String, Object>>>() {}.getType());
    /** Starts of the app by nobody signed in. */
    private int guestStarts;

    ShellApi(BackendServer server) {
        this.server = server;
        server.route("taxation/addUserLoginSize", this::addUserLoginSize);
        server.route("user/getMysteriousKey", request -> BackendServer.ok(Map.of("key", server.store.signingKey())));
        server.route("openapi/hotConsultationInfo", this::hotNews);
        server.route("user/save", this::saveUser);
        server.route("upload", this::upload);
        server.route("upload/", this::uploaded);
    }

    /** POST upload?name=<file name>, the file's bytes as the body: keeps them and answers their key. */
    private Object upload(Request request) {
        if (request.bytes.length == 0) {
            throw new BackendServer.Reply("1111", "文件为空");
        }
        String name = request.param("name", "");
        int dot = name.lastIndexOf('.');
        String key = UUID.randomUUID().toString().replace("-", "") + (dot < 0 ? "" : name.substring(dot));
        server.store.uploads.put(key, request.bytes);
        return BackendServer.ok(key);
    }

    /** GET upload/<key>: the bytes uploaded under that key. */
    private Object uploaded(Request request) {
        byte[] bytes = server.store.uploads.get(request.path.substring("upload/".length()));
        if (bytes == null) {
            throw new BackendServer.Reply("1111", "没有这个文件");
        }
        return bytes;
    }

    /** Counts a start of the app: the signed-in user's starts, or the guests'. Answers the new count. */
    private Object addUserLoginSize(Request request) {
        Store.User user = request.userOrNull();
        if (user == null) {
            return BackendServer.ok(++guestStarts);
        }
        int starts = (int) user.state.getOrDefault("loginSize", 0) + 1;
        user.state.put("loginSize", starts);
        return BackendServer.ok(starts);
    }

    /** POST {"pageNum","pageSize"}: data.list is that page of the news; no data when the page is empty. */
    private Object hotNews(Request request) {
        List<Map<String, Object>> page = Store.page(news, request.intParam("pageNum", 1), request.intParam("pageSize", 10));
        if (page.isEmpty()) {
            throw new BackendServer.Reply("0014", "暂无数据");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", news.size());
        data.put("list", page);
        return BackendServer.ok(data);
    }

    /** POST user/save?userToken=..&type=2 {"avatar":..}: the signed-in user's new avatar. */
    private Object saveUser(Request request) {
        Store.User user = request.user();
        String avatar = request.param("avatar", "");
        if (avatar.isEmpty()) {
            throw new BackendServer.Reply("1111", "头像不能为空");
        }
        user.avatar = avatar;
        return BackendServer.ok(null);
    }
}
