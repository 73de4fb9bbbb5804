/*
 * Part of the backend stand-in (see BackendServer): the endpoints of the start and the two tabs: sign-in counts, the signing key, the VIP check, indicators, the profile, hot news, the avatar and uploads.
 */
package backend;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ShellApi {
    private final BackendServer server;
    /** Uploaded files by key, as the app's object-store uploads (util/AliyunUploadUtils) put them. */
    private final Map<String, byte[]> uploads = new HashMap<>();

    ShellApi(BackendServer server) {
        this.server = server;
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
        uploads.put(key, request.bytes);
        return BackendServer.ok(key);
    }

    /** GET upload/<key>: the bytes uploaded under that key. */
    private Object uploaded(Request request) {
        byte[] bytes = uploads.get(request.path.substring("upload/".length()));
        if (bytes == null) {
            throw new BackendServer.Reply("1111", "没有这个文件");
        }
        return bytes;
    }
}
