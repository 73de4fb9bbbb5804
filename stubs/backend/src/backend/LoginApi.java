/*
 * Part of the backend stand-in (see BackendServer): the endpoints of sign-in and the account: SMS codes, sign-in, passwords, log out, feedback.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoginApi {
    private final BackendServer server;

    LoginApi(BackendServer server) {
        this.server = server;
        server.route("user/getMysteriousPower", this::sendSignedCode);
        server.route("user/getCode", this::sendCode);
        server.route("user/checkCsbCode", request -> {
            checkCode(request, required(request, "phone"));
            return BackendServer.envelope("0000", "验证码正确");
        });
        server.route("user/csbLogin", this::login);
        server.route("user/checkIfHaveUser", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("state", store().byPhone(required(request, "phone")) == null ? 0 : 1);
            return BackendServer.ok(data);
        });
        server.route("user/settingPwd", request -> {
            Store.User user = request.user();
            if (!user.userId.equals(request.param("userId"))) {
                throw new BackendServer.Reply("0005", "登录已失效，请重新登录");
            }
            user.password = required(request, "pwd");
            return BackendServer.envelope("0000", "密码设置成功");
        });
        server.route("user/recoverPassword", request -> {
            Store.User user = registered(required(request, "phone"));
            String password = required(request, "pwd");
            checkCode(request, user.phone);
            user.password = password;
            return BackendServer.envelope("0000", "密码已修改");
        });
        server.route("user/loginOut", request -> {
            request.user().userToken = null;
            return BackendServer.envelope("0000", "已退出登录");
        });
        server.route("user/cancellationAccount", request -> {
            Store.User user = registered(required(request, "phone"));
            checkCode(request, user.phone);
            store().users.remove(user);
            return BackendServer.envelope("0000", "注销成功");
        });
        server.route("user/addFeedback", this::addFeedback);
        server.route("taxation/upAgencyInfo", request -> {
            Store.User user = request.user();
            Map<String, String> info = new LinkedHashMap<>();
            for (String key : new String[]{"agencyName", "csbPhone", "identityNumber", "companyName"}) {
                info.put(key, required(request, key));
            }
            user.state.put("agencyInfo", info);
            return BackendServer.envelope("0000", "提交成功");
        });
    }

    private Store store() {
        return server.store;
    }

    /** The SMS code of sign-in (type 1), password reset (2) and phone binding (3), signed by the app. */
    private Object sendSignedCode(Request request) {
        String phone = required(request, "phone");
        String type = required(request, "type");
        if (!store().checkSignature(phone, type, request.param("invincible"))) {
            throw new BackendServer.Reply("0003", "签名校验失败");
        }
        Store.User user = store().byPhone(phone);
        if ("2".equals(type) && user == null) {
            throw new BackendServer.Reply("0011", "手机号未注册");
        }
        store().issueSmsCode(phone);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isNew", user == null ? 1 : 0);
        Map<String, Object> reply = BackendServer.ok(data);
        reply.put("message", "验证码已发送");
        return reply;
    }

    /** The SMS code for changing the password or closing the account of a registered phone. */
    private Object sendCode(Request request) {
        store().issueSmsCode(registered(required(request, "phone")).phone);
        return BackendServer.envelope("0000", "验证码已发送");
    }

    /** Type 1: SMS code, creating the account of a new phone; 4: password; 2: WeChat, binding a phone when one is sent. */
    private Object login(Request request) {
        String type = request.param("type", "");
        String phone = request.param("phone", "");
        Store.User user;
        if ("1".equals(type)) {
            checkCode(request, required(request, "phone"));
            user = store().byPhone(phone);
            if (user == null) {
                user = store().createUser(phone);
            }
        } else if ("4".equals(type)) {
            user = store().byPhone(phone);
            String password = request.param("pwd", "");
            if (user == null || user.password == null || user.password.isEmpty() || !user.password.equals(password)) {
                throw new BackendServer.Reply("0009", "手机号或密码错误");
            }
        } else if ("2".equals(type)) {
            String thirdId = required(request, "thirdId");
            if (phone.isEmpty()) {
                user = byWeixin(thirdId);
                if (user == null) {
                    throw new BackendServer.Reply("0010", "请绑定手机号");
                }
            } else {
                checkCode(request, phone);
                user = store().byPhone(phone);
                if (user == null) {
                    user = store().createUser(phone);
                }
                user.weixinUid = thirdId;
                user.weixinName = request.param("weixinName", "");
            }
        } else {
            throw new BackendServer.Reply("0001", "登录类型错误");
        }
        store().newToken(user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", user.userId);
        data.put("userToken", user.userToken);
        data.put("integral", user.integral);
        return BackendServer.ok(data);
    }

    /** Feedback of the settings screen (opinion, contact, photos) and the purchase application (with an SMS code of the contact phone). */
    @SuppressWarnings("unchecked")
    private Object addFeedback(Request request) {
        Store.User user = request.user();
        Map<String, String> feedback = new LinkedHashMap<>();
        feedback.put("opinion", required(request, "opinion"));
        feedback.put("contact", request.param("contact", ""));
        feedback.put("type", request.param("type", ""));
        feedback.put("opinionPhoto", request.param("opinionPhoto", ""));
        if (request.param("code") != null) {
            checkCode(request, required(request, "contact"));
        }
        ((List<Map<String, String>>) user.state.computeIfAbsent("feedback", key -> new ArrayList<>())).add(feedback);
        return BackendServer.envelope("0000", "提交成功");
    }

    private Store.User byWeixin(String thirdId) {
        for (Store.User user : store().users) {
            if (thirdId.equals(user.weixinUid)) {
                return user;
            }
        }
        return null;
    }

    private Store.User registered(String phone) {
        Store.User user = store().byPhone(phone);
        if (user == null) {
            throw new BackendServer.Reply("0011", "手机号未注册");
        }
        return user;
    }

    /** "0008" unless code is the last SMS code issued for the phone. */
    private void checkCode(Request request, String phone) {
        if (!store().checkSmsCode(phone, request.param("code"))) {
            throw new BackendServer.Reply("0008", "验证码错误");
        }
    }

    private static String required(Request request, String key) {
        String value = request.param(key, "");
        if (value.trim().isEmpty()) {
            throw new BackendServer.Reply("0001", "缺少参数: " + key);
        }
        return value;
    }
}
