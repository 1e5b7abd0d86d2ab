package com.oblatix.talvitro.cloudapi;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Accounts of the cloud stand-in: public key, codes by SMS and e-mail, registration, sign-in
 * (password, code, terminal check), session refresh and sign-out, user info, password, phone and
 * e-mail changes, terminals, privacy labels and account deletion.
 */
final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(CloudApiServer s) {
        s.on("GET", "v3/users/publickey", false, c -> Json.obj("publicKey", c.store.publicKeyPem()));
        s.on("GET", "v3/domain", false, c -> Json.obj("domain", c.address));
        s.on("GET", "v3/users/confusedInfo", false, AccountRoutes::confusedInfo);
        s.on("PUT", "v3/areas", false, c -> Json.obj("redirectInfos", redirect(c)));
        s.on("GET", "v3/areas", false, c -> {
            List<JsonObject> areas = new ArrayList<>();
            for (JsonObject area : c.store.areas) {
                JsonObject out = area.deepCopy();
                out.addProperty("domain", c.address);
                areas.add(out);
            }
            return Json.obj("areas", areas);
        });

        // codes
        s.on("POST", "v3/users/checkcode/mt/unlogin", false, AccountRoutes::sendCode);
        s.on("POST", "v3/users/checkcode/mt/unlogin/init", false, c -> {
            try {
                return sendCode(c);
            } catch (CloudError e) {
                // a code asked for again within the minute needs the captcha first
                throw e.code == CloudError.CODE_TOO_SOON ? CloudError.of(CloudError.HUMAN_CHECK, "pass the captcha first") : e;
            }
        });
        // the captcha service (Geetest) is not rebuilt: a challenge that this cloud handed out, answered, counts as passed
        s.on("POST", "v3/users/checkcode/mt/unlogin/validate/first", false, c -> {
            String challenge = CloudStore.newId();
            c.store.captchaChallenges.add(challenge);
            return Json.obj("smsVerfication", Json.obj("status", 1, "data",
                    Json.obj("success", 1, "gt", c.required("thirdId"), "challenge", challenge, "new_captcha", true).toString()));
        });
        s.on("POST", "v3/users/checkcode/mt/unlogin/validate/second", false, c -> {
            if (!c.store.captchaChallenges.remove(c.required("challenge")) || c.param("validate", "").isEmpty()) {
                throw CloudError.of(CloudError.HUMAN_CHECK, "the captcha was not passed");
            }
            return sendCode(c, c.required("account"), true);
        });
        s.on("POST", "v3/sms/checkcode", false, AccountRoutes::sendUpCode);
        s.on("PUT", "v3/sms/checkcode", false, AccountRoutes::checkUpCode);
        s.on("POST", "v3/sms/nologin/checkcode", false, AccountRoutes::sendCode);
        s.on("PUT", "v3/sms/nologin/checkcode", false, c -> {
            String name = c.required("account");
            CloudStore.Account account = c.store.findAccount(name);
            List<String> tos = new ArrayList<>(Arrays.asList(account == null ? new String[0] : addresses(account)));
            tos.add(name);
            c.store.checkCode(c.required("checkcode"), tos.toArray(new String[0]));
            return null;
        });
        s.on("POST", "v3/sms/login/checkcode", false, c -> {
            CloudStore.Account account = c.store.pendingSignIns.get(c.required("echostr"));
            if (account == null) {
                throw CloudError.of(CloudError.NO_ACCOUNT, "no sign-in waits for this echostr");
            }
            c.store.sendCode(to(account, c), c.param("bizType", "TERMINAL_BIND"));
            return null;
        });
        s.on("POST", "v3/sms/login/checkcode/v2", true, c -> {
            c.store.sendCode(to(c.account(), c), c.param("bizType", ""));
            return null;
        });

        // registration and sign-in
        s.on("GET", "v3/captcha", false, c -> {
            CloudStore.Account account = known(c, c.required("account"));
            StringBuilder chars = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                chars.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(c.store.random.nextInt(32)));
            }
            account.captcha = chars.toString();
            c.replyRaw("image/png", textImage(java.util.Collections.singletonList(account.captcha)));
            return null;
        });
        s.on("POST", "v3/users/regist/v2", false, AccountRoutes::register);
        s.on("POST", "v3/users/regist/v3", false, AccountRoutes::register);
        s.on("POST", "v3/users/login/v4", false, AccountRoutes::passwordLogin);
        s.on("POST", "v3/users/login/v3", false, AccountRoutes::passwordLogin);
        s.on("POST", "v3/users/login/v2", false, AccountRoutes::passwordLogin);
        s.on("POST", "v3/users/phone/login", false, c -> {
            CloudStore.Account account = known(c, c.required("phone"));
            c.store.useCode(c.required("smsCode"), addresses(account));
            return signIn(c, account, false);
        });
        s.on("POST", "v3/users/mobile/get", false, c -> {
            String phone = carrierPhone(c, c.required("accessToken"));
            return Json.obj("mobileInfo", Json.obj("mobile", phone, "exist", c.store.findAccount(phone) != null));
        });
        s.on("POST", "v3/users/one-click/login", false, c -> {
            // the app sends the number in "account" and the carrier's token for it in "accessCode"
            CloudStore.Account account = known(c, carrierPhone(c, c.required("accessCode")));
            return signIn(c, account, true);
        });
        s.on("POST", "v3/users/oauth/login/v3", false, c -> {
            String platform = c.required("oAuth");
            String id = c.required("oAuthId");
            for (CloudStore.Account account : c.store.accounts.values()) {
                if (id.equals(account.oauth.get(platform))) {
                    return signIn(c, account, true);
                }
            }
            throw CloudError.of(CloudError.NO_ACCOUNT, "no account is bound to this " + platform + " account");
        });
        // the third party's sign-in page (PlatformWebviewActivity) comes back here with its code: the session's
        // account is bound to that third-party account, which can be bound to one account only (5007)
        s.on("GET", "v3/cloud/adapter/oauth/midea/callback", true, c -> {
            String id = c.required("code");
            for (CloudStore.Account account : c.store.accounts.values()) {
                if (id.equals(account.oauth.get("midea"))) {
                    throw CloudError.of(5007, "this midea account is bound already");
                }
            }
            c.account().oauth.put("midea", id);
            return null;
        });
        s.on("PUT", "v3/oauth/bind", false, c -> {
            CloudStore.Account account = known(c, c.required("account"));
            if (!c.store.checkPassword(account, c.store.passwordOf(c.required("password")))) {
                throw CloudError.of(CloudError.WRONG_PASSWORD, "the password is wrong");
            }
            account.oauth.put(c.required("oAuth"), c.required("oAuthId"));
            return null;
        });
        s.on("PUT", "v3/oauth/bind/v2", false, c -> {
            CloudStore.Account account = known(c, c.required("account"));
            c.store.useCode(c.required("checkcode"), addresses(account));
            account.oauth.put(c.required("oAuth"), c.required("oAuthId"));
            return null;
        });
        s.on("PUT", "v3/oauth/login/bind", true, c -> {
            c.account().oauth.put(c.required("oAuth"), c.required("oAuthId"));
            return null;
        });
        s.on("GET", "v3/oauth", true, c -> {
            List<JsonObject> list = new ArrayList<>();
            for (java.util.Map.Entry<String, String> entry : c.account().oauth.entrySet()) {
                list.add(Json.obj("oauth", entry.getKey(), "oauthId", entry.getValue()));
            }
            return Json.obj("user3rdPartyBindInfo", list);
        });
        s.on("DELETE", "v3/oauth", true, c -> {
            String platform = c.required("oauthType");
            if (!c.required("oauthId").equals(c.account().oauth.get(platform))) {
                throw CloudError.of(CloudError.NOT_FOUND, "no such bound " + platform + " account");
            }
            c.account().oauth.remove(platform);
            return null;
        });
        // a deleted account reopened with the token its sign-in was refused with (1409)
        s.on("PUT", "v3/users/init/weakest", false, c -> {
            CloudStore.Account account = c.store.pendingSignIns.get(c.required("tempId"));
            if (account == null || !account.weakest) {
                throw CloudError.of(CloudError.NO_ACCOUNT, "no account waits for activation with this tempId");
            }
            String phone = phone(c.required("phone"));
            if (c.store.findAccount(phone) != null) {
                throw CloudError.of(CloudError.PHONE_USED, "the phone number is already registered");
            }
            String md5 = c.store.passwordOf(c.required("password"));
            c.store.useCode(c.required("checkcode"), phone);
            c.store.pendingSignIns.remove(c.required("tempId"));
            c.store.setPassword(account, md5);
            account.phone = phone;
            account.weakest = false;
            return null;
        });
        s.on("POST", "v3/users/reopen", false, c -> {
            CloudStore.Account account = c.store.reopenTokens.remove(c.required("reopenToken"));
            if (account == null || c.store.closedAccounts.remove(account.userId) == null) {
                throw CloudError.of(CloudError.NOT_FOUND, "no deleted account waits for this token");
            }
            c.store.accounts.put(account.userId, account);
            return null;
        });
        s.on("GET", "v3/users/referrer/{referrer}/check", false, c -> {
            known(c, c.vars.get("referrer"));
            return null;
        });
        s.on("PUT", "v3/users/password/reset/down", false, c -> {
            CloudStore.Account account = known(c, c.required("account"));
            String md5 = c.store.passwordOf(c.required("password"));
            c.store.useCode(c.required("checkcode"), addresses(account));
            resetPassword(c, account, md5);
            return null;
        });
        s.on("PUT", "v3/users/password/reset/up", false, c -> {
            CloudStore.Account account = known(c, c.required("account"));
            String md5 = c.store.passwordOf(c.required("password"));
            CloudStore.SentCode up = c.store.lastCode(upAddress(account));
            if (up == null || !up.used || c.store.now() - up.sentAt > CloudStore.CODE_TTL) {
                throw CloudError.of(CloudError.WRONG_CODE, "the reset SMS has not been received");
            }
            resetPassword(c, account, md5);
            return null;
        });

        // sessions
        s.on("PUT", "v3/apigateway/login", false, c -> {
            String refresh = c.param("refreshSession", c.param("refreshSessionId", c.header("refreshSession")));
            CloudStore.Session session = c.store.refresh(refresh);
            CloudStore.Terminal terminal = session.featureCode == null ? null : session.account.terminals.get(session.featureCode);
            if (terminal != null && channels(c.param("pushRegisterJson")) != null) {
                terminal.pushRegisterJson = channels(c.param("pushRegisterJson"));
            }
            return Json.obj("sessionInfo", Json.obj("sessionId", session.id,
                    "refreshSessionId", session.refreshId, "rfSessionId", session.refreshId,
                    "userId", session.account.userId));
        });
        s.on("DELETE", "v3/users/logout/v2", true, c -> {
            c.store.closeSession(c.session);
            return null;
        });
        // the push channels of the caller's terminal (given at sign-in and refresh, renewed when a maker's token comes)
        s.on("PUT", "v3/push/token", true, c -> {
            String channels = channels(c.required("pushRegisterJson"));
            if (channels == null) {
                throw CloudError.of(CloudError.PARAM_ERROR, "pushRegisterJson is not a list of push channels");
            }
            pushTerminal(c, c.session.featureCode).pushRegisterJson = channels;
            return null;
        });
        s.on("POST", "v3/push/unregister", true, c -> {
            pushTerminal(c, c.param("clientSign", c.session.featureCode)).pushRegisterJson = null;
            return null;
        });
        s.on("POST", "v3/userlogs/report", true, c -> {
            JsonObject log = c.jsonObject();
            log.addProperty("userId", c.account().userId);
            synchronized (c.store) {
                c.store.userLogs.add(log);
            }
            return null;
        });
        s.on("POST", "v3/pay/result/report", true, c -> {
            JsonObject report = Json.obj("userId", c.account().userId, "method", c.required("method"),
                    "tradeOrderNo", c.required("tradeOrderNo"), "tradeNo", c.param("tradeNo", ""),
                    "paymentProduct", c.param("paymentProduct", ""), "payResult", c.param("payResult", ""),
                    "payStatus", c.intParam("payStatus", 0));
            synchronized (c.store) {
                c.store.payReports.add(report);
            }
            return null;
        });

        // user info
        s.on("GET", "v3/users/info", true, c -> Json.obj("userInfo", userInfo(c, c.account()),
                "userAutoUpgradeInfo", Json.obj("autoUpgrade", Json.num(c.account().info, "autoUpgrade", 0),
                        "timeType", Json.num(c.account().info, "timeType", 0))));
        s.on("GET", "v3/team/communicate/real/verify/status", true, c -> Json.obj("data",
                Json.obj("enabled", c.account().faceVerify)));
        s.on("GET", "v3/users/tag", true, c -> Json.obj("completedUserTagInfo",
                Json.obj("completedUserTagId", c.account().tags)));
        s.on("PUT", "v3/users/info", true, c -> setInfo(c, "nickname", c.required("nickname")));
        s.on("PUT", "v3/users/info/birth", true, c -> setInfo(c, "birth", c.required("birth")));
        s.on("PUT", "v3/users/info/gender", true, c -> setInfo(c, "gender", c.required("gender")));
        s.on("POST", "v3/users/info/confirm", true, c -> setInfo(c, "confirmed", c.param("type", "")));
        s.on("POST", "v3/device/autoupgrade/config", true, c -> {
            c.account().info.addProperty("autoUpgrade", c.intParam("autoUpgrade", 0));
            c.account().info.addProperty("timeType", c.intParam("timeType", 0));
            return null;
        });
        s.on("GET", "v3/device/autoupgrade/query", true, c -> Json.obj("autoUpgradeInfo",
                Json.obj("autoUpgrade", Json.num(c.account().info, "autoUpgrade", 0),
                        "timeType", Json.num(c.account().info, "timeType", 0))));
        s.on("PUT", "v3/users/password/mod", true, c -> {
            CloudStore.Account account = c.account();
            if (!c.store.checkPassword(account, c.required("oldPass"))) {
                throw CloudError.of(CloudError.WRONG_PASSWORD, "the old password is wrong");
            }
            c.store.setPassword(account, c.required("newPass"));
            return null;
        });
        s.on("PUT", "v3/users/info/tel", true, c -> {
            CloudStore.Account account = c.account();
            String phone = phone(c.required("newPhone"));
            if (c.store.findAccount(phone) != null) {
                throw CloudError.of(CloudError.PHONE_USED, "the phone number is used by another account");
            }
            c.store.useCode(c.required("oldPhoneCheckcode"), addresses(account));
            c.store.useCode(c.required("newPhoneCheckcode"), phone);
            account.phone = phone;
            return null;
        });
        // binding an e-mail: a link with a code is mailed; the app polls until the link has been opened
        s.on("POST", "v3/users/info/email", true, c -> mailLink(c, "UPDATE_EMAIL"));
        s.on("PUT", "v3/users/info/email", true, c -> mailLink(c, c.param("bizType", "UPDATE_EMAIL")));
        s.on("GET", "mail/confirm", false, c -> {
            c.store.useCode(c.required("code"), c.required("to"));
            return null;
        });
        s.on("GET", "v3/users/info/email", true, c -> {
            String email = c.required("email");
            CloudStore.SentCode sent = c.store.lastCode(email);
            if (!email.equals(c.account().emailToConfirm) || sent == null || !sent.used) {
                throw CloudError.of(CloudError.WRONG_CODE, "the link mailed to " + email + " has not been opened");
            }
            c.account().email = email;
            c.account().emailToConfirm = null;
            return null;
        });

        s.on("GET", "v3/users/ext/profiles", true, c -> {
            JsonObject profile = profile(c.account());
            profile.addProperty("userId", c.account().userId);
            return Json.obj("userProfile", profile);
        });
        s.on("PUT", "v3/users/ext/profiles", true, c -> {
            JsonObject profile = profile(c.account());
            boolean changed = false;
            for (String name : new String[] {"gender", "birth", "height", "weight", "bio", "publicInfo"}) {
                String value = c.param(name);
                if (value != null) {
                    if (!name.equals("birth") && !name.equals("bio")) {
                        try {
                            profile.addProperty(name, Double.parseDouble(value));
                        } catch (NumberFormatException e) {
                            throw CloudError.of(CloudError.PARAM_ERROR, "not a number: " + name);
                        }
                    } else {
                        profile.addProperty(name, value);
                    }
                    changed = true;
                }
            }
            if (!changed) {
                throw CloudError.of(CloudError.PARAM_ERROR, "nothing to change");
            }
            return Json.obj("result", true);
        });
        s.on("GET", "v3/clientconfig/export/user", true, c -> {
            CloudStore.Account account = c.account();
            JsonObject export = Json.obj("userInfo", userInfo(c, account), "profile", profile(account),
                    "members", c.store.members.get(account.userId), "terminals", terminals(account));
            List<JsonObject> devices = new ArrayList<>();
            for (CloudStore.Device device : c.store.devices.values()) {
                if (account.userId.equals(device.ownerUserId)) {
                    devices.add(DeviceRoutes.info(c, device));
                }
            }
            export.add("devices", Json.of(devices));
            c.replyRaw("image/png", exportImage(export));
            return null;
        });

        // terminals
        s.on("GET", "v3/terminals", true, c -> {
            List<JsonObject> list = terminals(c.account());
            int offset = Math.min(c.intParam("offset", 0), list.size());
            int limit = c.intParam("limit", list.size());
            return Json.obj("terminals", list.subList(offset, Math.min(list.size(), offset + limit)),
                    "page", page(offset, limit, list.size()));
        });
        s.on("GET", "v3/terminals/status", true, c -> Json.obj("terminalStatus",
                terminalStatus(c.account(), c.param("featureCode", c.header("featureCode")))));
        s.on("PUT", "v3/terminals/status", true, c -> {
            c.account().terminalCheck = c.intParam("status", 0) == 1;
            return null;
        });
        s.on("POST", "v3/terminals", true, c -> {
            CloudStore.Account account = c.account();
            c.store.useCode(c.required("checkcode"), addresses(account));
            String sign = c.param("featureCode", c.header("featureCode"));
            terminal(c, account, sign, c.param("cname", sign)).trusted = true;
            return null;
        });
        s.on("DELETE", "v3/terminals", true, c -> {
            deleteTerminals(c, c.account(), c.required("terminals"));
            return null;
        });
        s.on("DELETE", "v3/terminals/nologin", false, c -> {
            CloudStore.Account account = c.store.pendingSignIns.get(c.required("tempId"));
            if (account == null) {
                throw CloudError.of(CloudError.NO_ACCOUNT, "no sign-in waits for this tempId");
            }
            c.store.useCode(c.required("checkcode"), addresses(account));
            deleteTerminals(c, account, c.required("terminals"));
            return null;
        });

        // privacy policy
        s.on("GET", "v3/clientconfig/v1/privacypolicy/label", true, c -> Json.obj("agreeLabel",
                c.account().privacyLabels.getOrDefault("privacyPolicy", 0)));
        s.on("GET", "v3/clientconfig/v1/privacypolicy/red", true, c -> Json.obj("read", c.account().privacyRead ? 1 : 0));
        s.on("POST", "v3/clientconfig/v1/privacypolicy/red", true, c -> {
            c.account().privacyRead = true;
            return null;
        });
        s.on("GET", "v3/clientconfig/biz/privacypolicy/label", true, c -> {
            String biz = c.required("bizType");
            CloudStore.Account account = c.account();
            return Json.obj("data", Json.obj("agreeLabel", account.privacyLabels.getOrDefault(biz, 0),
                    "lastAgreeLabel", account.privacyLabels.getOrDefault(biz + ".last", 0),
                    "summaryTitle", c.store.clientConfig.get(biz + ".summaryTitle"),
                    "summaryInfo", c.store.clientConfig.get(biz + ".summaryInfo")));
        });
        s.on("POST", "v3/clientconfig/biz/privacypolicy/label", true, c -> {
            String biz = c.required("bizType");
            int label = c.intParam("agreeLabel", -1);
            if (label < 0) {
                throw CloudError.of(CloudError.PARAM_ERROR, "missing parameter agreeLabel");
            }
            CloudStore.Account account = c.account();
            account.privacyLabels.put(biz + ".last", account.privacyLabels.getOrDefault(biz, 0));
            account.privacyLabels.put(biz, label);
            return null;
        });

        // account deletion
        s.on("GET", "v3/userdevices/v1/users/annul", true, c -> {
            for (CloudStore.Device device : c.store.devices.values()) {
                if (c.account().userId.equals(device.ownerUserId)) {
                    throw CloudError.of(CloudError.DEVICE_BOUND_ELSEWHERE, "unbind the account's devices first");
                }
            }
            return null;
        });
        s.on("DELETE", "v3/users", true, AccountRoutes::deleteAccount);
        s.on("DELETE", "v3/users/passport", true, c -> {
            deleteAccount(c);
            return Json.obj("errorList", new ArrayList<>());
        });
    }

    // ---- helpers

    static JsonObject page(int offset, int limit, int total) {
        return Json.obj("offset", offset, "limit", limit, "totalResults", total, "hasNext", offset + limit < total);
    }

    private static JsonObject redirect(CloudCall c) {
        return Json.obj("domain", c.address, "areaId", 1);
    }

    private static CloudStore.Account known(CloudCall c, String name) throws CloudError {
        CloudStore.Account account = c.store.findAccount(name);
        if (account == null) {
            throw CloudError.of(CloudError.NO_ACCOUNT, "no such account");
        }
        return account;
    }

    static String[] addresses(CloudStore.Account account) {
        List<String> out = new ArrayList<>();
        if (account.phone != null) {
            out.add(account.phone);
        }
        if (account.email != null) {
            out.add(account.email);
        }
        out.add(upAddress(account));
        return out.toArray(new String[0]);
    }

    /** Where the codes of an "upward" SMS (sent by the user to the cloud) are recorded. */
    private static String upAddress(CloudStore.Account account) {
        return "up:" + account.userId;
    }

    /** The account's e-mail when the call asks for e-mail (msgType 3), else its phone. */
    private static String to(CloudStore.Account account, CloudCall c) throws CloudError {
        boolean mail = "3".equals(c.param("msgType")) || account.phone == null;
        String to = mail ? account.email : account.phone;
        if (to == null) {
            throw CloudError.of(CloudError.PARAM_ERROR, "the account has no " + (mail ? "e-mail" : "phone"));
        }
        return to;
    }

    private static String phone(String text) throws CloudError {
        String phone = text.replace("-", "").replace(" ", "");
        if (!phone.matches("\\+?[0-9]{5,20}")) {
            throw CloudError.of(CloudError.PHONE_ILLEGAL, "not a phone number: " + text);
        }
        return phone;
    }

    private static String email(CloudCall c, String text) throws CloudError {
        if (!text.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw CloudError.of(CloudError.PARAM_ERROR, "not an e-mail address: " + text);
        }
        CloudStore.Account other = c.store.findAccount(text);
        if (other != null && (c.session == null || other != c.session.account)) {
            throw CloudError.of(CloudError.PHONE_USED, "the e-mail address is used by another account");
        }
        return text;
    }

    private static String mask(String text) {
        if (text == null || text.length() < 5) {
            return text;
        }
        return text.substring(0, 3) + "****" + text.substring(text.length() - 2);
    }

    /**
     * Sends a code: to the account that "from" names (its phone, or its e-mail for msgType 3), or,
     * for a registration or a new phone or e-mail, to "from" itself.
     */
    private static JsonObject sendCode(CloudCall c) throws CloudError {
        return sendCode(c, c.required("from"), false);
    }

    private static JsonObject sendCode(CloudCall c, String from, boolean humanChecked) throws CloudError {
        String biz = c.param("bizType", "");
        CloudStore.Account account = c.store.findAccount(from);
        String to;
        // a code to sign in or register (PHONE_REGISTRATION_LOGIN) goes to a registered phone as a sign-in code
        if (biz.contains("REGIST") && !biz.contains("LOGIN") || biz.contains("NEW")) {
            if (account != null) {
                throw CloudError.of(CloudError.PHONE_USED, "the phone number or e-mail is already registered");
            }
            to = from.contains("@") ? email(c, from) : phone(from);
        } else {
            if (account == null) {
                throw CloudError.of(CloudError.NO_ACCOUNT, "no such account");
            }
            to = to(account, c);
        }
        c.store.sendCode(to, biz, humanChecked);
        return Json.obj("smsToken", CloudStore.newId(), "phone", mask(to));
    }

    /** Password reset by an SMS the user sends: tells the phone to send from, the text to send and the number to send it to. */
    private static JsonObject sendUpCode(CloudCall c) throws CloudError {
        CloudStore.Account account = known(c, c.required("from"));
        CloudStore.SentCode code = c.store.sendCode(upAddress(account), c.param("bizType", ""));
        return Json.obj("checkcodeInfo", Json.obj("phone", mask(account.phone), "msg", code.code, "carrier", CloudStore.SMS_NUMBER));
    }

    /** The user's upward SMS: the code given for it must have arrived from the phone of the account that "from" names. */
    private static JsonObject checkUpCode(CloudCall c) throws CloudError {
        CloudStore.Account account = known(c, c.required("from"));
        c.store.useCode(c.store.smsReceived.get(account.phone), upAddress(account));
        return null;
    }

    private static String carrierPhone(CloudCall c, String token) throws CloudError {
        String phone = c.store.carrierTokens.get(token);
        if (phone == null) {
            throw CloudError.of(CloudError.PARAM_ERROR, "the carrier does not know this access token");
        }
        return phone;
    }

    private static JsonObject confusedInfo(CloudCall c) throws CloudError {
        CloudStore.Account account = known(c, c.required("account"));
        return Json.obj("confusedPhone", mask(account.phone), "confusedEmail", mask(account.email),
                "encryptedUserName", CloudStore.md5(account.userName),
                "encryptedReverseUserName", CloudStore.md5(new StringBuilder(account.userName).reverse().toString()),
                "redirectInfos", redirect(c));
    }

    private static JsonObject register(CloudCall c) throws CloudError {
        String phone = c.param("phone");
        String email = c.param("email");
        if ((phone == null || phone.isEmpty()) && (email == null || email.isEmpty())) {
            throw CloudError.of(CloudError.PARAM_ERROR, "a phone number or an e-mail address is needed");
        }
        String to = phone != null && !phone.isEmpty() ? phone(phone) : email(c, email);
        if (c.store.findAccount(to) != null) {
            throw CloudError.of(CloudError.PHONE_USED, "the phone number or e-mail is already registered");
        }
        String userName = c.param("username", to);
        if (c.store.findAccount(userName) != null) {
            throw CloudError.of(CloudError.NAME_USED, "the user name is taken");
        }
        String md5 = c.store.passwordOf(c.required("password"));
        // a one-tap registration proves the phone with the carrier's token ("accessCode") instead of a code
        String carrierToken = c.param("accessCode", "");
        if (carrierToken.isEmpty() || !to.equals(carrierPhone(c, carrierToken))) {
            c.store.useCode(c.required("smsCode"), to);
        }
        CloudStore.Account account = c.store.createAccount(userName, to.contains("@") ? null : to,
                to.contains("@") ? to : null, md5);
        // registering from a third-party sign-in links that account to the new one
        String oauth = c.param("oAuth", "");
        if (!oauth.isEmpty() && !c.param("oAuthId", "").isEmpty()) {
            account.oauth.put(oauth, c.param("oAuthId"));
        }
        String feature = featureCode(c);
        if (feature != null) {
            terminal(c, account, feature, c.param("cuName", feature)).trusted = true;
        }
        CloudStore.Session session = c.store.openSession(account, feature);
        return Json.obj("sessionInfo", Json.obj("sessionId", session.id, "rfSessionId", session.refreshId,
                "userId", account.userId, "userName", account.userName, "authType", c.param("oAuth", "")));
    }

    /** After CAPTCHA_AFTER wrong passwords a sign-in also needs the captcha's characters ("imageCode"), each picture once. */
    private static JsonObject passwordLogin(CloudCall c) throws CloudError {
        String md5 = c.store.passwordOf(c.required("password"));
        CloudStore.Account closed = CloudStore.findAccount(c.store.closedAccounts, c.required("account"));
        if (closed != null && c.store.findAccount(c.required("account")) == null && c.store.checkPassword(closed, md5)) {
            String token = CloudStore.newId();
            c.store.reopenTokens.put(token, closed);
            throw new CloudError(200, CloudError.ACCOUNT_CLOSED, "the account was deleted; it can be reopened",
                    Json.obj("reopenToken", token));
        }
        CloudStore.Account account = known(c, c.required("account"));
        if (account.failedLogins >= CloudStore.CAPTCHA_AFTER) {
            String shown = account.captcha;
            account.captcha = null;
            if (shown == null || !shown.equalsIgnoreCase(c.param("imageCode", ""))) {
                throw CloudError.of(CloudError.CAPTCHA_NEEDED, "type the characters of the picture");
            }
        }
        if (!c.store.checkPassword(account, md5)) {
            account.failedLogins++;
            throw CloudError.of(CloudError.WRONG_PASSWORD, "the password is wrong");
        }
        account.failedLogins = 0;
        if (md5.equalsIgnoreCase(CloudStore.md5(account.userName)) || account.phone != null && md5.equalsIgnoreCase(CloudStore.md5(account.phone))) {
            throw CloudError.of(CloudError.WEAK_PASSWORD, "the password is the account's own name or phone: reset it");
        }
        if (account.weakest) {
            String tempId = CloudStore.newId();
            c.store.pendingSignIns.put(tempId, account);
            throw new CloudError(200, CloudError.WEAKEST_ACCOUNT, "activate the account first", Json.obj("tempId", tempId));
        }
        return signIn(c, account, true);
    }

    /** A "pushRegisterJson" field as a JSON array of push channels ({"channel": ..., "token": ...}); null if it is none. */
    private static String channels(String json) {
        try {
            return json == null ? null : com.google.gson.JsonParser.parseString(json).getAsJsonArray().toString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The caller's terminal of this sign; NOT_FOUND when the account has none. */
    private static CloudStore.Terminal pushTerminal(CloudCall c, String sign) throws CloudError {
        CloudStore.Terminal terminal = sign == null ? null : c.account().terminals.get(sign);
        if (terminal == null) {
            throw CloudError.of(CloudError.NOT_FOUND, "no terminal " + sign);
        }
        return terminal;
    }

    private static String featureCode(CloudCall c) {
        String feature = c.header("featureCode");
        return feature == null || feature.isEmpty() ? c.param("featureCode") : feature;
    }

    /**
     * Opens a session, after the terminal rules: with the terminal check on, an unknown terminal
     * needs the code of bizType TERMINAL_BIND (else 6002); a new terminal past the limit gives 1069.
     */
    private static JsonObject signIn(CloudCall c, CloudStore.Account account, boolean checkTerminal) throws CloudError {
        String feature = featureCode(c);
        String name = c.param("cuName", feature);
        CloudStore.Terminal terminal = feature == null ? null : account.terminals.get(feature);
        boolean trusted = terminal != null && terminal.trusted;
        if (checkTerminal && account.terminalCheck && !trusted) {
            String smsCode = c.param("smsCode");
            if (smsCode == null || smsCode.isEmpty() || !"TERMINAL_BIND".equals(c.param("bizType"))) {
                throw refusal(c, account, CloudError.TERMINAL_UNVERIFIED, "this terminal must be verified", true);
            }
            c.store.useCode(smsCode, addresses(account));
            trusted = true;
        }
        if (terminal == null && feature != null && account.terminals.size() >= CloudStore.TERMINAL_LIMIT) {
            throw refusal(c, account, CloudError.TERMINAL_LIMIT, "the account has too many terminals", false);
        }
        if (feature != null) {
            terminal = terminal(c, account, feature, name);
            terminal.trusted |= trusted;
            if (channels(c.param("pushRegisterJson")) != null) {
                terminal.pushRegisterJson = channels(c.param("pushRegisterJson"));
            }
            account.info.addProperty("lastLoginTime", terminal.lastModifytime);
            account.info.addProperty("lastLoginDevice", terminal.name);
        }
        CloudStore.Session session = c.store.openSession(account, feature);
        return Json.obj("sessionInfo", Json.obj("authType", c.param("oAuth", ""), "userId", account.userId,
                        "userName", account.userName, "sessionId", session.id, "rfSessionId", session.refreshId),
                "phone", account.phone, "email", account.email,
                "userConfig", CloudStore.md5(account.config.toString()),
                "terminalStatus", terminalStatus(account, feature));
    }

    private static CloudError refusal(CloudCall c, CloudStore.Account account, int code, String message, boolean validate) {
        String tempId = CloudStore.newId();
        c.store.pendingSignIns.put(tempId, account);
        JsonObject ext = Json.obj("echostr", tempId, "bizType", "TERMINAL_BIND");
        JsonObject data = Json.obj("terminals", terminals(account), "limits", CloudStore.TERMINAL_LIMIT,
                "needTerminalValidate", validate, "phone", mask(account.phone), "email", mask(account.email),
                "tempId", tempId, "extInfo", ext);
        return new CloudError(200, code, message, Json.obj("terminalData", data, "extInfo", ext, "tempId", tempId,
                "phone", mask(account.phone), "email", mask(account.email),
                "terminalStatus", terminalStatus(account, featureCode(c))));
    }

    private static CloudStore.Terminal terminal(CloudCall c, CloudStore.Account account, String sign, String name)
            throws CloudError {
        if (sign == null || sign.isEmpty()) {
            throw CloudError.of(CloudError.PARAM_ERROR, "missing parameter featureCode");
        }
        String now = c.store.time(c.store.now());
        CloudStore.Terminal terminal = account.terminals.computeIfAbsent(sign, k -> new CloudStore.Terminal(k, name, now));
        terminal.lastModifytime = now;
        terminal.lastUsed = c.store.now();
        terminal.ip = c.remoteIp();
        if (name != null) {
            terminal.name = name;
        }
        return terminal;
    }

    private static List<JsonObject> terminals(CloudStore.Account account) {
        List<JsonObject> list = new ArrayList<>();
        for (CloudStore.Terminal t : account.terminals.values()) {
            list.add(Json.obj("sign", t.sign, "name", t.name, "signType", t.trusted ? "Bind" : "Login",
                    "addTime", t.addTime, "lastModifytime", t.lastModifytime));
        }
        return list;
    }

    private static JsonObject terminalStatus(CloudStore.Account account, String feature) {
        CloudStore.Terminal terminal = feature == null ? null : account.terminals.get(feature);
        return Json.obj("terminalBinded", terminal != null && terminal.trusted ? 1 : 0,
                "terminalOpened", account.terminalCheck ? 1 : 0);
    }

    private static void deleteTerminals(CloudCall c, CloudStore.Account account, String signs) throws CloudError {
        for (String sign : Arrays.asList(signs.split(","))) {
            if (account.terminals.remove(sign.trim()) == null) {
                throw CloudError.of(CloudError.NOT_FOUND, "no terminal " + sign);
            }
            c.store.closeSessions(account, sign.trim());
        }
    }

    private static void resetPassword(CloudCall c, CloudStore.Account account, String md5) {
        c.store.setPassword(account, md5);
        c.store.closeSessions(account, null);
    }

    /** The account's data as the app saves it to the album: a PNG with one "field: value" line each. */
    private static byte[] exportImage(JsonObject export) {
        List<String> lines = new ArrayList<>();
        flatten("", export, lines);
        return textImage(lines);
    }

    /** A PNG showing these lines of text, black on white. */
    private static byte[] textImage(List<String> lines) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(720, 40 + 24 * lines.size(),
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(java.awt.Color.BLACK);
        g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 16));
        for (int i = 0; i < lines.size(); i++) {
            g.drawString(lines.get(i), 20, 32 + 24 * i);
        }
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static void flatten(String prefix, com.google.gson.JsonElement value, List<String> lines) {
        if (value == null || value.isJsonNull()) {
            return;
        }
        if (value.isJsonObject()) {
            for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : value.getAsJsonObject().entrySet()) {
                flatten(prefix + e.getKey() + " ", e.getValue(), lines);
            }
        } else if (value.isJsonArray()) {
            for (int i = 0; i < value.getAsJsonArray().size(); i++) {
                flatten(prefix + (i + 1) + " ", value.getAsJsonArray().get(i), lines);
            }
        } else {
            lines.add(prefix.trim() + ": " + value.getAsString());
        }
    }

    /** Mails the link that confirms the address ("mail/confirm" with its code) and remembers which account asked. */
    private static JsonObject mailLink(CloudCall c, String bizType) throws CloudError {
        String email = email(c, c.required("email"));
        c.store.sendCode(email, bizType);
        c.account().emailToConfirm = email;
        return null;
    }

    private static JsonObject setInfo(CloudCall c, String name, String value) throws CloudError {
        c.account().info.addProperty(name, value);
        return null;
    }

    private static JsonObject profile(CloudStore.Account account) {
        if (!account.info.has("profile")) {
            account.info.add("profile", new JsonObject());
        }
        return account.info.getAsJsonObject("profile");
    }

    static JsonObject userInfo(CloudCall c, CloudStore.Account account) {
        JsonObject info = account.info.deepCopy();
        info.remove("profile");
        // the app reads the nickname as homeTitle
        if (info.has("nickname")) {
            info.add("homeTitle", info.remove("nickname"));
        }
        info.addProperty("userId", account.userId);
        info.addProperty("userName", account.userName);
        info.addProperty("regDate", account.regDate);
        if (account.phone != null) {
            info.addProperty("phone", account.phone);
        }
        if (account.email != null) {
            info.addProperty("email", account.email);
        }
        if (info.has("gender")) {
            info.addProperty("gender", Json.num(info, "gender", 0));
        }
        return info;
    }

    private static JsonObject deleteAccount(CloudCall c) throws CloudError {
        CloudStore.Account account = c.account();
        c.store.useCode(c.required("checkcode"), addresses(account));
        for (CloudStore.Device device : c.store.devices.values()) {
            if (account.userId.equals(device.ownerUserId)) {
                device.ownerUserId = null;
                device.memberId = null;
            }
        }
        c.store.closeSessions(account, null);
        c.store.accounts.remove(account.userId);
        c.store.closedAccounts.put(account.userId, account);
        return null;
    }
}
