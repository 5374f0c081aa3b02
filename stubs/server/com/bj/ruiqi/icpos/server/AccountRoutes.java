/*
 * Registers four handlers on the store's users table. Sign in returns the user without its
 * password plus shop fields and saves the device id as token. Sendcode keeps a six-digit code per
 * mobile until passreset matches it; new passwords are decoded from the Base64 before the last
 * line break.
 */
package com.bj.ruiqi.icpos.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/** Sign in, verification codes and passwords (/appmanager/login, sendcode, passreset, changepassword). */
class AccountRoutes {
    private static final Random RANDOM = new Random();

    static void register(final ShopServer server) {
        final Store store = server.store;
        server.route("/appmanager/login", params -> {
            Map<String, Object> user = store.find("users", "mobile", params.get("mobile"));
            if (user == null || !Store.str(user, "password").equals(params.get("password"))) {
                throw new ShopServer.Failure("手机号或密码错误");
            }
            Map<String, Object> shop = store.find("shops", "shop_id", Store.str(user, "shop_id"));
            Map<String, Object> info = new LinkedHashMap<>(user);
            info.remove("password");
            info.put("shop_name", shop.get("shop_name"));
            info.put("shop_type", shop.get("shop_type"));
            info.put("money", shop.get("money"));
            user.put("token", params.get("device_id"));
            return info;
        });
        server.route("/appmanager/sendcode", params -> {
            String mobile = params.get("mobile");
            if (store.find("users", "mobile", mobile) == null) {
                throw new ShopServer.Failure("该手机号未注册");
            }
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            store.codes.put(mobile, code);
            System.out.println("SMS to " + mobile + ": verification code " + code);
            return "验证码已发送";
        });
        server.route("/appmanager/passreset", params -> {
            String mobile = params.get("mobile");
            Map<String, Object> user = store.find("users", "mobile", mobile);
            String code = store.codes.get(mobile);
            if (user == null || code == null || !code.equals(params.get("captcha"))) {
                throw new ShopServer.Failure("验证码错误");
            }
            user.put("password", newPassword(params));
            store.codes.remove(mobile);
            return "密码已重置";
        });
        server.route("/appmanager/changepassword", params -> {
            Map<String, Object> user = store.find("users", "user_id", params.get("user_id"));
            if (user == null || !Store.str(user, "password").equals(params.get("old_password"))) {
                throw new ShopServer.Failure("当前登录密码不正确");
            }
            user.put("password", newPassword(params));
            return "修改成功";
        });
    }

    /** The new password and its confirmation, each sent as Base64 text, a line break and random digits. */
    private static String newPassword(Map<String, String> params) throws ShopServer.Failure {
        String password = decode(params.get("password"));
        if (password.isEmpty() || !password.equals(decode(params.get("confirm_password")))) {
            throw new ShopServer.Failure("两次密码不一致");
        }
        return password;
    }

    static String decode(String sent) {
        if (sent == null || sent.lastIndexOf('\n') < 0) {
            return "";
        }
        return new String(Base64.getMimeDecoder().decode(sent.substring(0, sent.lastIndexOf('\n'))), StandardCharsets.UTF_8);
    }
}
