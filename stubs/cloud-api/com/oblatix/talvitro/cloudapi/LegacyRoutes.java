package com.oblatix.talvitro.cloudapi;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import com.google.gson.JsonObject;

/**
 * The legacy "/api" paths of the cloud stand-in (answers carry "resultCode" and "resultDes"):
 * sign-out, password change, avatar upload, recent sign-ins, the user's location, the terminal status and
 * the terminal check switch.
 */
final class LegacyRoutes {
    private LegacyRoutes() {
    }

    static void register(CloudApiServer s) {
        s.on("POST", "api/user/logout", true, c -> {
            c.store.closeSession(c.session);
            return null;
        });
        s.on("POST", "api/user/password/modify", true, c -> {
            CloudStore.Account account = c.account();
            if (!c.store.checkPassword(account, c.required("oldPassword"))) {
                throw CloudError.of(CloudError.WRONG_PASSWORD, "the old password is wrong");
            }
            c.store.setPassword(account, c.required("newPassword"));
            return null;
        });
        s.on("POST", "api/user/avatar/upload", true, c -> {
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(c.required("data"));
            } catch (IllegalArgumentException e) {
                throw CloudError.of(CloudError.PARAM_ERROR, "the avatar is not Base64");
            }
            String path = c.store.saveFile(c.param("fileName", "avatar.jpg").replaceAll("[^A-Za-z0-9._-]", "_"), image);
            c.account().info.addProperty("avatarPath", path);
            return Json.obj("picUrl", c.address + path);
        });
        s.on("POST", "api/user/get/logininfo", true, c -> {
            List<JsonObject> list = new ArrayList<>();
            for (CloudStore.Terminal t : c.account().terminals.values()) {
                list.add(Json.obj("featureCode", t.sign, "cuName", t.name, "loginTime", t.lastModifytime,
                        "useTime", String.valueOf(t.lastUsed), "ip", t.ip, "location", ""));
            }
            return Json.obj("data", list);
        });
        s.on("POST", "api/other/smsCode/initPhone", true, c -> {
            String phone = c.required("phoneNumber");
            if (c.store.findAccount(phone) != null) {
                throw CloudError.of(CloudError.PHONE_USED, "the phone number is used by another account");
            }
            c.store.sendCode(phone, "INIT_PHONE");
            return null;
        });
        s.on("POST", "api/user/initPhone", true, c -> {
            String phone = c.required("account");
            c.store.useCode(c.required("smsCode"), phone);
            c.account().phone = phone;
            return null;
        });
        s.on("POST", "api/other/smsCode/bind", false, c -> {
            CloudStore.Account account = c.store.findAccount(c.required("account"));
            if (account == null || !c.store.checkPassword(account, c.required("password"))) {
                throw CloudError.of(CloudError.WRONG_PASSWORD, "the account or password is wrong");
            }
            boolean mail = "3".equals(c.param("smsType")) || account.phone == null;
            c.store.sendCode(mail ? account.email : account.phone, "TERMINAL_BIND");
            return Json.obj("fuzzyContact", mail ? account.email : account.phone, "type", mail ? 3 : 1);
        });
        s.on("GET", "api/user/terminal/status", true, c -> {
            CloudStore.Terminal terminal = c.account().terminals.get(c.param("featureCode", ""));
            return Json.obj("terminalStatus", Json.obj("terminalBinded", terminal != null && terminal.trusted ? 1 : 0,
                    "terminalOpened", c.account().terminalCheck ? 1 : 0));
        });
        s.on("POST", "api/user/info/update", true, c -> {
            // the name, phone and e-mail change through their own checked paths; this keeps the location
            String location = c.param("location");
            if (location != null && !location.isEmpty()) {
                c.account().info.addProperty("location", location);
            }
            return null;
        });
        s.on("POST", "api/user/terminal/enable", true, c -> {
            c.account().terminalCheck = "1".equals(c.required("status"));
            return null;
        });
    }
}
