package com.oblatix.talvitro.cloudapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * What the cloud stand-in knows: accounts, sessions, codes, terminals, devices, members, records,
 * configuration, messages and files. Kept in memory; uploaded files go under the data folder.
 * Tests may read it (the codes "sent" by SMS or e-mail, for example) and move its clock.
 */
public final class CloudStore {
    public static final long SESSION_TTL = 2 * 3600_000L;
    public static final long REFRESH_TTL = 30 * 24 * 3600_000L;
    public static final long CODE_TTL = 5 * 60_000L;
    public static final int CAPTCHA_AFTER = 3;
    public static final long CODE_INTERVAL = 60_000L;
    public static final long CIPHER_TTL = 10 * 60_000L;
    public static final int TERMINAL_LIMIT = 10;
    /** the number at which the cloud takes the SMS that users send it (password reset by an upward SMS) */
    public static final String SMS_NUMBER = "10690000";

    public static final class Account {
        public final String userId = newId();
        public String userName;
        public String phone;
        public String email;
        /** wrong passwords since the last sign-in; from CAPTCHA_AFTER on a sign-in needs the captcha */
        int failedLogins;
        /** the characters of the captcha picture last shown for this account (v3/captcha), null when none */
        public String captcha;
        /** the e-mail address the account asked to bind, until the link mailed to it is opened */
        String emailToConfirm;
        String salt;
        String passwordHash;
        public final long regDate;
        /** nickname, avatarPath, gender, birth, location, homeTitle and the other user-info fields */
        public final JsonObject info = new JsonObject();
        /** whether sign-in from an unknown terminal needs a code */
        public boolean terminalCheck;
        public final Map<String, Terminal> terminals = new LinkedHashMap<>();
        /** the user's own settings by tag (v3/user/config/config) */
        public final JsonObject config = new JsonObject();
        /** privacy policy labels agreed to, by business type */
        public final Map<String, Integer> privacyLabels = new HashMap<>();
        public boolean privacyRead;
        /** whether the account's face verification is on (the verification service is not rebuilt) */
        public boolean faceVerify;
        /** the usage tags the user chose (tagId, tagName) */
        public final List<JsonObject> tags = new ArrayList<>();
        /** third-party accounts bound to this one: platform → id on that platform */
        public final Map<String, String> oauth = new HashMap<>();
        /** an intermediate-state account, made without a phone of its own: a sign-in gives 1071 until it is activated */
        public boolean weakest;

        Account(long now) {
            regDate = now;
        }
    }

    public static final class Session {
        public final String id = newId();
        public final String refreshId = newId();
        public final Account account;
        public final String featureCode;
        final long expiresAt;
        final long refreshExpiresAt;

        Session(Account account, String featureCode, long now) {
            this.account = account;
            this.featureCode = featureCode;
            this.expiresAt = now + SESSION_TTL;
            this.refreshExpiresAt = now + REFRESH_TTL;
        }
    }

    public static final class SentCode {
        public final String to;
        public final String bizType;
        public final String code;
        final long sentAt;
        boolean used;

        SentCode(String to, String bizType, String code, long sentAt) {
            this.to = to;
            this.bizType = bizType;
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    public static final class Terminal {
        public final String sign;
        public String name;
        public boolean trusted;
        public final String addTime;
        public String lastModifytime;
        /** the last sign-in from this terminal: epoch milliseconds and the address it came from */
        public long lastUsed;
        public String ip;
        /** the push channels this terminal registered (the app's pushRegisterJson), null when none */
        public String pushRegisterJson;

        Terminal(String sign, String name, String time) {
            this.sign = sign;
            this.name = name;
            this.addTime = time;
            this.lastModifytime = time;
        }
    }

    public static final class Device {
        public final String serial;
        public final String model;
        /** the key the device proves itself with when the app pairs it (HMAC-SHA256 of the server's random) */
        public final String secret = newId();
        public String deviceType = "SmartWatch";
        public String mac;
        public String version;
        public String name;
        public String ownerUserId;
        public String memberId;
        public long boundAt;
        /** physical-model properties by "resource/index/domain/prop" */
        public final JsonObject properties = new JsonObject();
        /** authorisations given to other businesses, by business name */
        public final Map<String, String> auths = new HashMap<>();

        Device(String serial, String model, String version) {
            this.serial = serial;
            this.model = model;
            this.version = version;
            this.name = model;
        }
    }

    /** One reported health or sport event. */
    public static final class Record {
        public final String userId;
        public final String memberId;
        public final String deviceSerial;
        public final String domain;
        public final String identifier;
        public final long recordTime;
        public final JsonObject telemeter;

        Record(String userId, String memberId, String deviceSerial, String domain, String identifier,
               long recordTime, JsonObject telemeter) {
            this.userId = userId;
            this.memberId = memberId;
            this.deviceSerial = deviceSerial;
            this.domain = domain;
            this.identifier = identifier;
            this.recordTime = recordTime;
            this.telemeter = telemeter;
        }
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /**
     * One-tap sign-in: the access tokens the carrier handed out, with the phone each stands for.
     * The carrier is a sign-in service that is not rebuilt; its stand-in registers its tokens here.
     */
    public final Map<String, String> carrierTokens = new HashMap<>();
    /** accounts whose sign-in waits for a terminal check or a terminal deletion, by tempId / echostr */
    final Map<String, Account> pendingSignIns = new HashMap<>();
    /** the captcha challenges handed out (validate/first) and not yet answered */
    final java.util.Set<String> captchaChallenges = new java.util.HashSet<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Session> refreshSessions = new HashMap<>();
    public final List<SentCode> codes = new ArrayList<>();
    public final Map<String, Device> devices = new LinkedHashMap<>();
    /** randoms handed out for pairing: random → serial once the device's cipher was checked, else "" */
    final Map<String, String> pairingRandoms = new HashMap<>();
    /** relations of a watch to the account's other devices: the request's fields and userId */
    public final List<JsonObject> relations = new ArrayList<>();
    /** firmware packages: productModel, version, pkg {packageUrl, packageMd5, packageSize, firmwareVersion}, pkgDesc */
    public final List<JsonObject> firmware = new ArrayList<>();
    /** family members of each account (userId → members, the account's own first) */
    public final Map<String, List<JsonObject>> members = new HashMap<>();
    public final List<Record> records = new ArrayList<>();
    /** messages: id, userId, serial, stype, time, tags, content, read */
    public final List<JsonObject> messages = new ArrayList<>();
    /**
     * shares of a member's data with another account: shareId, memberId, fromUserId, toUserId, shareState,
     * and what the app reads of a share: sharePermission, shareLocation, ownerAccount, nickName
     */
    public final List<JsonObject> shares = new ArrayList<>();
    /** a member share's state once the invited account accepted it (the app replies "A", or "R" to refuse) */
    public static final String SHARE_ACCEPTED = "A";
    /** shares of a device's resource with another account: deviceSerial, localIndex, fromUserId, toUserId, time */
    public final List<JsonObject> deviceShares = new ArrayList<>();
    /** the mini programs' configurations as their products publish them, by "pkey/version/TYPE" (EIB, LANG, PREVIEW) */
    public final Map<String, String> productConfigs = new HashMap<>();
    /** access tokens handed to mini programs: token → "userId/appId" */
    public final Map<String, String> miniAppTokens = new HashMap<>();
    /** devices and apps whose logs the user allowed to collect for a feedback: serialOrAppId → userId, authType, token */
    public final Map<String, JsonObject> logAuths = new HashMap<>();
    /** deleted accounts, by userId, which their owner may still reopen; and the reopen tokens handed out for them */
    public final Map<String, Account> closedAccounts = new HashMap<>();
    final Map<String, Account> reopenTokens = new HashMap<>();
    /** the material mall's clients: clientId → clientSecret (the mall issues them; a run passes them to the editor) */
    public final Map<String, String> mallClients = new HashMap<>();
    /** the mall's counts of a material's uses: materialId → {"download": n, "click": n} */
    public final Map<String, JsonObject> materialInteractions = new HashMap<>();
    /** the video editor's cloud projects by id: projectId, userId, projectPath (the stored file), infoUrl, resolvingPower, appVersion */
    public final Map<String, JsonObject> editorProjects = new HashMap<>();
    /** the video editor's cloud export jobs by id: projectId, title, sizeLevel, isNeedShare, createAt, state, userId */
    public final Map<String, JsonObject> compileJobs = new LinkedHashMap<>();
    /** the log files handed in with a log permission: serialOrAppId, userId and the saved path */
    public final List<JsonObject> logUploads = new ArrayList<>();
    /** goals by "userId/objectName/periodType/targetKey" */
    public final Map<String, JsonObject> targets = new LinkedHashMap<>();
    /** the regions an account can be registered in (each served by this cloud) */
    public final List<JsonObject> areas = new ArrayList<>();
    /** gray switches by gray type */
    public final Map<Integer, String> grayConfig = new HashMap<>();
    /** client configurations by key */
    public final Map<String, String> clientConfig = new LinkedHashMap<>();
    /** uploaded ECG records by member */
    public final List<JsonObject> ecgRecords = new ArrayList<>();
    /** the users' operation logs as reported (v3/userlogs/report), with the reporting userId */
    public final List<JsonObject> userLogs = new ArrayList<>();
    /** payment results that clients reported (v3/pay/result/report), with the reporting userId */
    public final List<JsonObject> payReports = new ArrayList<>();
    /** cloud-disk files: fileId, userId, deviceSerial, name, url, favorite, time */
    public final List<JsonObject> diskFiles = new ArrayList<>();
    /** assisted-GPS data as its provider publishes it, by "type" + "expireType" (for example "gps1") */
    public final Map<String, byte[]> agpsData = new HashMap<>();
    /** weather reports as the weather provider publishes them, by "kind/place" (kind: live, forecast, aqi, alarm) */
    public final Map<String, String> weather = new HashMap<>();
    /**
     * Content the cloud publishes (templates of camera tasks, their videos, the auto-cut assets), by
     * catalog name: "task-template/TASK", "template-video/TASK/TEMPLATE", "ai-video-assets".
     */
    public final Map<String, JsonElement> catalogs = new HashMap<>();
    /** uploaded objects (ECG files): objectId → stored path */
    public final Map<String, String> uploads = new HashMap<>();
    /** the latest client version offered: latestVersion, updateType, updatePackageUrl, changeLog and the other ClientVersionInfo fields */
    public final JsonObject clientVersion = new JsonObject();
    /** the patch list of the app's download server by app version (the PatchSpec fields), as it serves it at patches/VERSION/update.txt */
    public final Map<String, JsonObject> patchLists = new HashMap<>();
    public final File dataDir;

    private final KeyPair keyPair;
    /** the key pairs of the client configuration's RSA service, by key type */
    private final Map<Integer, KeyPair> clientKeys = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    private long clockOffset;

    CloudStore(File dataDir) {
        this.dataDir = dataDir;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keyPair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        areas.add(Json.obj("id", 1, "name", "China", "telephoneCode", "86"));
        clientVersion.addProperty("latestVersion", "1.0.0");
        clientVersion.addProperty("updateType", 0);
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Moves the store's clock on (sessions and codes expire by it). */
    public synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    String time(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date(millis));
    }

    // ---- accounts and passwords

    /** Finds an account by user name, phone or e-mail. */
    public synchronized Account findAccount(String name) {
        return findAccount(accounts, name);
    }

    static Account findAccount(Map<String, Account> accounts, String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (Account account : accounts.values()) {
            if (name.equals(account.userName) || name.equals(account.phone) || name.equalsIgnoreCase(account.email)) {
                return account;
            }
        }
        return null;
    }

    /** Makes an account; md5Password is the MD5 text the app sends for a password. */
    public synchronized Account createAccount(String userName, String phone, String email, String md5Password) {
        Account account = new Account(now());
        account.userName = userName;
        account.phone = phone;
        account.email = email;
        setPassword(account, md5Password);
        account.info.addProperty("nickname", userName);
        accounts.put(account.userId, account);
        JsonObject self = new JsonObject();
        self.addProperty("id", newId());
        self.addProperty("memberId", self.get("id").getAsString());
        self.addProperty("userId", account.userId);
        self.addProperty("role", 1);
        self.addProperty("nickname", userName);
        self.addProperty("createTime", now());
        List<JsonObject> list = new ArrayList<>();
        list.add(self);
        members.put(account.userId, list);
        return account;
    }

    void setPassword(Account account, String md5Password) {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        account.salt = Base64.getEncoder().encodeToString(salt);
        account.passwordHash = hash(account.salt, md5Password);
    }

    boolean checkPassword(Account account, String md5Password) {
        return md5Password != null && account.passwordHash.equals(hash(account.salt, md5Password.toLowerCase(Locale.US)));
    }

    private static String hash(String salt, String md5Password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] out = digest.digest((salt + ":" + md5Password.toLowerCase(Locale.US)).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5(String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The public key the app encrypts passwords with, as PEM. */
    public String publicKeyPem() {
        return "-----BEGIN PUBLIC KEY-----\n"
                + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(keyPair.getPublic().getEncoded())
                + "\n-----END PUBLIC KEY-----";
    }

    /** The key pair of this key type of the client configuration's RSA service (made on first use). */
    synchronized KeyPair clientKey(int keyType) {
        return clientKeys.computeIfAbsent(keyType, type -> {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                return generator.generateKeyPair();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * The MD5 password inside an encrypted password ("md5,seconds", RSA/ECB/PKCS1, Base64).
     * Text that is not such a cipher is taken as the MD5 password itself (the older sign-in paths).
     */
    String passwordOf(String sent) throws CloudError {
        if (sent == null || sent.isEmpty()) {
            throw CloudError.of(CloudError.PARAM_ERROR, "missing password");
        }
        if (sent.matches("[0-9a-fA-F]{32}")) {
            return sent;
        }
        String plain;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            plain = new String(cipher.doFinal(Base64.getMimeDecoder().decode(sent)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw CloudError.of(CloudError.BAD_CIPHER, "the password was not encrypted with the current key");
        }
        int comma = plain.lastIndexOf(',');
        if (comma < 0) {
            throw CloudError.of(CloudError.BAD_CIPHER, "malformed encrypted password");
        }
        long seconds;
        try {
            seconds = Long.parseLong(plain.substring(comma + 1).trim());
        } catch (NumberFormatException e) {
            throw CloudError.of(CloudError.BAD_CIPHER, "malformed encrypted password");
        }
        if (Math.abs(now() - seconds * 1000) > CIPHER_TTL) {
            throw CloudError.of(CloudError.STALE_CIPHER, "the encrypted password is out of date");
        }
        return plain.substring(0, comma);
    }

    // ---- sessions

    synchronized Session openSession(Account account, String featureCode) {
        Session session = new Session(account, featureCode, now());
        sessions.put(session.id, session);
        refreshSessions.put(session.refreshId, session);
        return session;
    }

    /** The live session of this id; HTTP 401 when it is unknown or expired. */
    synchronized Session session(String id) throws CloudError {
        Session session = id == null ? null : sessions.get(id);
        if (session == null || session.expiresAt < now() || !accounts.containsKey(session.account.userId)) {
            throw new CloudError(401, 401, "session is invalid or expired");
        }
        return session;
    }

    /** Trades a refresh session for a new pair; the old pair stops working. */
    synchronized Session refresh(String refreshId) throws CloudError {
        Session old = refreshId == null ? null : refreshSessions.remove(refreshId);
        if (old == null || old.refreshExpiresAt < now() || !accounts.containsKey(old.account.userId)) {
            throw CloudError.of(CloudError.REFRESH_EXPIRED, "refresh session is invalid or expired, sign in again");
        }
        sessions.remove(old.id);
        return openSession(old.account, old.featureCode);
    }

    synchronized void closeSessions(Account account, String onlyFeatureCode) {
        sessions.values().removeIf(s -> s.account == account
                && (onlyFeatureCode == null || onlyFeatureCode.equals(s.featureCode)));
        refreshSessions.values().removeIf(s -> s.account == account
                && (onlyFeatureCode == null || onlyFeatureCode.equals(s.featureCode)));
    }

    synchronized void closeSession(Session session) {
        sessions.remove(session.id);
        refreshSessions.remove(session.refreshId);
    }

    // ---- codes sent by SMS or e-mail

    /** Records a new code for this phone or e-mail address; refused within a minute of the last one for the same use. */
    synchronized SentCode sendCode(String to, String bizType) throws CloudError {
        return sendCode(to, bizType, false);
    }

    /** humanChecked: the captcha was passed, a code may follow the last one within the minute */
    synchronized SentCode sendCode(String to, String bizType, boolean humanChecked) throws CloudError {
        if (to == null || to.isEmpty()) {
            throw CloudError.of(CloudError.PARAM_ERROR, "no phone or e-mail to send the code to");
        }
        for (SentCode last : codes) {
            if (last.to.equals(to) && last.bizType.equals(bizType) && now() - last.sentAt < CODE_INTERVAL && !humanChecked) {
                throw CloudError.of(CloudError.CODE_TOO_SOON, "a code for this was sent less than a minute ago");
            }
        }
        SentCode code = new SentCode(to, bizType, String.format("%06d", random.nextInt(1_000_000)), now());
        codes.add(code);
        return code;
    }

    /** The latest code sent to this phone or e-mail address, or null. */
    public synchronized SentCode lastCode(String to) {
        for (int i = codes.size() - 1; i >= 0; i--) {
            if (codes.get(i).to.equals(to)) {
                return codes.get(i);
            }
        }
        return null;
    }

    /** the text of the latest SMS that reached SMS_NUMBER from each phone */
    final Map<String, String> smsReceived = new HashMap<>();

    /** An SMS that a phone sends (the phone network is the host's part, which delivers it here); the cloud keeps what reaches SMS_NUMBER. */
    public synchronized void deliverSms(String fromPhone, String toNumber, String text) {
        if (SMS_NUMBER.equals(toNumber)) {
            smsReceived.put(fromPhone, text);
        }
    }

    /**
     * Uses up the code: the latest unused one, under five minutes old, equal to "code" and sent to
     * one of "tos" (to any address when none is given); else WRONG_CODE.
     */
    synchronized SentCode useCode(String code, String... tos) throws CloudError {
        SentCode sent = checkCode(code, tos);
        sent.used = true;
        return sent;
    }

    /** Like useCode, but leaves the code for the step that acts on it. */
    synchronized SentCode checkCode(String code, String... tos) throws CloudError {
        if (code != null && !code.isEmpty()) {
            for (int i = codes.size() - 1; i >= 0; i--) {
                SentCode sent = codes.get(i);
                if ((tos.length == 0 || java.util.Arrays.asList(tos).contains(sent.to)) && !sent.used
                        && sent.code.equals(code) && now() - sent.sentAt <= CODE_TTL) {
                    return sent;
                }
            }
        }
        throw CloudError.of(CloudError.WRONG_CODE, "the verification code is wrong or expired");
    }

    // ---- devices

    /** Makes a device known to the cloud (as it would be from the factory), unbound. */
    public synchronized Device addFactoryDevice(String serial, String model, String version) {
        Device device = new Device(serial, model, version);
        devices.put(serial, device);
        return device;
    }

    synchronized Device device(String serial) throws CloudError {
        Device device = serial == null ? null : devices.get(serial);
        if (device == null) {
            throw CloudError.of(CloudError.UNKNOWN_DEVICE, "unknown device " + serial);
        }
        return device;
    }

    /** A device bound to this account; UNKNOWN_DEVICE or DEVICE_NOT_BOUND otherwise. */
    synchronized Device ownDevice(Account account, String serial) throws CloudError {
        Device device = device(serial);
        if (!account.userId.equals(device.ownerUserId)) {
            throw CloudError.of(CloudError.DEVICE_NOT_BOUND, "device " + serial + " is not bound to this account");
        }
        return device;
    }

    // ---- members

    synchronized JsonObject member(Account account, String memberId) throws CloudError {
        for (JsonObject member : members.get(account.userId)) {
            if (member.get("memberId").getAsString().equals(memberId)) {
                return member;
            }
        }
        for (JsonObject share : shares) {
            if (account.userId.equals(share.get("toUserId").getAsString())
                    && memberId.equals(share.get("memberId").getAsString())
                    && SHARE_ACCEPTED.equals(share.get("shareState").getAsString())) {
                for (JsonObject member : members.get(share.get("fromUserId").getAsString())) {
                    if (member.get("memberId").getAsString().equals(memberId)) {
                        return member;
                    }
                }
            }
        }
        throw CloudError.of(CloudError.NOT_FOUND, "no member " + memberId);
    }

    /**
     * The owner of a bound device shares one of its resources with another account (as the owner's
     * client would, through a path this app doesn't call).
     */
    public synchronized JsonObject shareDevice(String serial, String localIndex, Account to) throws CloudError {
        Device device = device(serial);
        if (device.ownerUserId == null) {
            throw CloudError.of(CloudError.DEVICE_NOT_BOUND, "device " + serial + " is bound to no account");
        }
        JsonObject share = Json.obj("deviceSerial", serial, "localIndex", localIndex, "fromUserId", device.ownerUserId,
                "toUserId", to.userId, "time", now());
        deviceShares.add(share);
        return share;
    }

    /** Whether this account has a share of the device (of any of its resources). */
    synchronized boolean sharedWith(Account account, Device device) {
        for (JsonObject share : deviceShares) {
            if (device.serial.equals(Json.str(share, "deviceSerial")) && account.userId.equals(Json.str(share, "toUserId"))
                    && device.ownerUserId != null && device.ownerUserId.equals(Json.str(share, "fromUserId"))) {
                return true;
            }
        }
        return false;
    }

    // ---- messages

    /** A message for the owner of the device (an alarm, a location event ...), as the device would send it. */
    public synchronized JsonObject postMessage(String serial, int subType, String title) throws CloudError {
        Device device = device(serial);
        if (device.ownerUserId == null) {
            throw CloudError.of(CloudError.DEVICE_NOT_BOUND, "device " + serial + " is bound to no account");
        }
        JsonObject message = Json.obj("msgId", newId(), "userId", device.ownerUserId, "deviceSerial", serial,
                "subType", subType, "title", title, "time", now(), "timeStr", time(now()), "state", 0);
        messages.add(message);
        return message;
    }

    // ---- files

    /** Keeps the bytes under the data folder; returns the path the server serves them at. */
    public synchronized String saveFile(String name, byte[] bytes) {
        String id = newId();
        File file = new File(dataDir, "files/" + id + "/" + name);
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return "files/" + id + "/" + name;
    }

    public byte[] readFile(String id, String name) throws CloudError {
        File file = new File(dataDir, "files/" + id + "/" + name);
        if (id.contains("..") || name.contains("..") || !file.isFile()) {
            throw new CloudError(404, CloudError.NOT_FOUND, "no such file");
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new CloudError(500, 500, e.toString());
        }
    }
}
