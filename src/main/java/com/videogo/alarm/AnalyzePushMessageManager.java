/*
 * Turns raw push payloads into AlarmLogInfoEx records and hands them to storage.
 * getAlarmLogInfoFromPushMsg is the entry point. An ext string that starts with '{' is read as
 * JSON and dispatched on its x-type; otherwise it is split on commas, and the first field picks a
 * positional parser by message type. Each parser fills the record's notify type and nested alarm
 * message, and the entry point then stamps the push time on any result. insertNewAlarmLogInfo
 * later filters records by notify type and passes them to the shared alarm log manager, with a
 * flag that selects the inside or outside list.
 */
package com.videogo.alarm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.videogo.util.DateTimeUtil;
import com.videogo.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyzePushMessageManager {

    /**
     * 解析报警消息
     */
    public static AlarmLogInfoEx analyzeAlarmMessage(String title, String[] fields) {
        // Thin alias for parseAlarmMessageFields; the title becomes both the alarm name and the
        // message text.
        return parseAlarmMessageFields(title, fields);
    }

    /**
     * Reads the type-4 layout by position: index 1 is the alarm type, 2 the start time, 3 and 4
     * the web URLs, 5 the file id, 6 and 7 the business type and data, 10 the picture URL and 13
     * the sub type. Indices 8, 9, 11 and 12 are not read. Each optional field is read only when
     * the array is long enough, so a three-field payload yields a record with just type, name and
     * time.
     */
    public static AlarmLogInfoEx parseAlarmMessageFields(String alarmName, String[] fields) {
        String tag = "NotificationReceiver";
        int fieldLength = fields.length;
        String logTag = "EZ_COMMON_MSG";
        // Fewer than three fields leaves no start time to read, so the payload is rejected. For
        // example, ext "4,3," splits to only two fields because String.split drops trailing empty
        // strings.
        if (fieldLength < 3) {
            LogUtil.e(logTag, tag, "messageType is not 4 or fields.length < 3");
            return null;
        }
        if (fields[0] == null || fields[1] == null) {
            LogUtil.e(logTag, "AnalyzePushMessageManager", "messageExt is not right");
            return null;
        }
        AlarmLogInfoEx logInfoEx = new AlarmLogInfoEx();
        String alarmType = fields[1];
        if (alarmType != null) {
            // A non-numeric alarm type is printed and skipped rather than rejecting the message,
            // so the alarm type stays unset.
            try {
                logInfoEx.getAlarmMessage().setAlarmType(Integer.valueOf(alarmType));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Notify type 4 is set here rather than by the caller; insertNewAlarmLogInfo and the
        // receiver's routing both branch on it.
        logInfoEx.setNotifyType(4);
        String alarmStartTime = fields[2];
        logInfoEx.getAlarmMessage().setAlarmName(alarmName);
        logInfoEx.getAlarmMessage().setAlarmMessage(alarmName);
        logInfoEx.getAlarmMessage().setAlarmStartTime(DateTimeUtil.formatStringToLong(alarmStartTime));
        if (fields.length >= 4 && fields[3] != null) {
            logInfoEx.setWebUrl1(fields[3]);
        }
        if (fields.length >= 5 && fields[4] != null) {
            logInfoEx.setWebUrl2(fields[4]);
        }
        if (fields.length >= 6 && fields[5] != null) {
            logInfoEx.getAlarmMessage().setAlarmFileId(fields[5]);
        }
        // Business type and data use an emptiness check instead of a null check, so an empty
        // field, such as the one between ",,", is not stored.
        if (fields.length >= 7 && !TextUtils.isEmpty(fields[6])) {
            logInfoEx.setBizType(fields[6]);
        }
        if (fields.length >= 8 && !TextUtils.isEmpty(fields[7])) {
            logInfoEx.setBizData(fields[7]);
        }
        // Strictly greater than 10 means the array holds at least 11 entries, so index 10 exists;
        // the same reasoning guards index 13 below.
        if (fields.length > 10) {
            logInfoEx.getAlarmMessage().setPicUrl(fields[10]);
        }
        if (fields.length > 13) {
            // A non-numeric sub type is printed and ignored, and the rest of the record is kept.
            try {
                logInfoEx.setSubType(Integer.parseInt(fields[13]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return logInfoEx;
    }

    /**
     * Parses the type-1 layout: index 1 is the start time, 2 the device serial, 4 the sub type and
     * 7 an optional Base64 JSON blob with sender details. At least five fields are required so
     * that index 4 exists. The sub type is stored both as the record's sub type and as its alarm
     * type.
     */
    public static AlarmLogInfoEx parseAlarmLogInfoFromFields(String msgName, String[] fields) {
        if (fields.length < 5) {
            return null;
        }
        String alarmStartTime = fields[1];
        String deviceSerial = fields[2];
        int subType;
        // An unparsable sub type falls back to -1, which the check below rejects; a field that
        // literally reads "-1" is rejected the same way.
        try {
            subType = Integer.parseInt(fields[4]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            subType = -1;
        }
        if (subType == -1) {
            return null;
        }
        String picBase64;
        // Only five fields are guaranteed, so index 7 may be absent. The out-of-bounds exception
        // is caught and an empty string is used, e.g. for ext "1,t,SN,x,7".
        try {
            picBase64 = String.valueOf(fields[7]);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            picBase64 = "";
        }
        AlarmLogInfoEx logInfoEx = new AlarmLogInfoEx();
        // The raw string is stored even when decoding it below fails.
        logInfoEx.setPicBase64(picBase64);
        try {
            // Strings containing '{' are not decoded, and Base64.decode with flag 0 uses the
            // default alphabet. Any decode or JSON error is caught below, which leaves the sender
            // name and avatar unset.
            if (!TextUtils.isEmpty(picBase64) && !picBase64.contains("{")) {
                String strByBase64Decoder = new String(Base64.decode(picBase64, 0));
                JSONObject imageInfoObject = new JSONObject(strByBase64Decoder);
                if (imageInfoObject.has("senderName")) {
                    String senderName = imageInfoObject.get("senderName").toString();
                    logInfoEx.setUsername(senderName);
                }
                if (imageInfoObject.has("senderAvatar")) {
                    String senderAvatar = imageInfoObject.get("senderAvatar").toString();
                    logInfoEx.setSenderAvatar(senderAvatar);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        logInfoEx.setSubType(subType);
        logInfoEx.getAlarmMessage().setAlarmName(msgName);
        logInfoEx.getAlarmMessage().setAlarmStartTime(DateTimeUtil.formatStringToLong(alarmStartTime));
        logInfoEx.getAlarmMessage().setDeviceSerial(deviceSerial);
        logInfoEx.getAlarmMessage().setAlarmType(subType);
        logInfoEx.getAlarmMessage().setAlarmMessage(msgName);
        return logInfoEx;
    }

    /**
     * Accepts a missing or empty version, or exactly "v4"; any other version yields null. The
     * record gets notify type 1001, which the receiver handles apart from alarm records, plus
     * domain, device serial and local index read with optString, so absent keys become empty
     * strings.
     */
    public static AlarmLogInfoEx parseDevStatusJson(JSONObject jsonObject) {
        String version = jsonObject.optString("version");
        if (!TextUtils.isEmpty(version) && !TextUtils.equals(version, "v4")) {
            return null;
        }

        AlarmLogInfoEx logInfoEx = new AlarmLogInfoEx();
        logInfoEx.setNotifyType(1001);
        logInfoEx.setDomain(jsonObject.optString("domain"));
        logInfoEx.getAlarmMessage().setDeviceSerial(jsonObject.optString("deviceSerial"));
        logInfoEx.getAlarmMessage().setLocalIndex(jsonObject.optString("localIndex"));
        return logInfoEx;
    }


    /**
     * Malformed JSON and a missing or empty x-type both return null. Only "devStatus" is
     * dispatched; every other x-type also returns null.
     */
    public static AlarmLogInfoEx parseJsonMessage(String message) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return null;
        }
        String xType = jsonObject.optString("x-type");
        AlarmLogInfoEx logInfoEx = null;
        if (TextUtils.isEmpty(xType)) {
            return null;
        }
        switch (xType) {
            case "devStatus":
                logInfoEx = parseDevStatusJson(jsonObject);
                break;
            default:
                break;
        }
        return logInfoEx;
    }

    /**
     * inside selects the notifier insert path, called with an empty second argument; otherwise the
     * record goes to the outside alarm list.
     */
    public static void saveAlarmLogInfo(Context context, AlarmLogInfoEx alarmLogInfo, boolean inside) {
        if (inside) {
            AlarmLogInfoManager.getInstance().insertAlarmLogInfoFromNotifier(context, "", alarmLogInfo);
        } else {
            AlarmLogInfoManager.getInstance().insertAllOutsideAlarmList(context, alarmLogInfo);
        }
    }

    /**
     * JSON payloads skip the message null check, because only the comma format uses message as the
     * alarm name. The message type comes from field 0, and a non-numeric value stays -1 and falls
     * to default. For example, ext "1,t,SN,x,7" gives type 1 with sub type 7, while ext "," splits
     * to an empty array and returns null.
     */
    public static AlarmLogInfoEx getAlarmLogInfoFromPushMsg(String message, String ext, long notificationPushTime) {
        AlarmLogInfoEx alarmLogInfo = null;
        if (!TextUtils.isEmpty(ext) && ext.charAt(0) == '{') {
            alarmLogInfo = parseJsonMessage(ext);
        } else {
            if (TextUtils.isEmpty(ext) || message == null) {
                return null;
            }
            String[] fields = ext.split(",");
            if (fields.length == 0) {
                return null;
            }
            int messageType = -1;
            try {
                messageType = Integer.parseInt(fields[0]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Case labels match by value, so case 1 is still reached although it is listed after
            // default. Types 10 and 11 are rejected along with any unlisted type.
            switch (messageType) {
                case 4:
                    alarmLogInfo = analyzeAlarmMessage(message, fields);
                    break;
                case 10:
                case 11:
                default:
                    return null;
                case 1:
                    alarmLogInfo = parseAlarmLogInfoFromFields(message, fields);
                    if (alarmLogInfo != null) {
                        // The type-1 parser leaves the notify type unset, so the message type is
                        // copied here; the type-4 parser sets its own.
                        alarmLogInfo.setNotifyType(messageType);
                    }
                    break;
            }
        }
        // Push time is stamped on results from both the JSON and the comma branches, including
        // status records.
        if (alarmLogInfo != null) {
            alarmLogInfo.setPushTime(notificationPushTime);
        }
        return alarmLogInfo;
    }

    /**
     * Only notify types 1, 4 and 10 are saved here, whatever wider lists callers check first;
     * other types and a null record are dropped silently. state picks the inside or outside list.
     */
    public static void insertNewAlarmLogInfo(Context context, AlarmLogInfoEx infoEx, boolean state) {
        if (infoEx == null) {
            return;
        }
        int notifyType = infoEx.getNotifyType();
        LogUtil.d("COMMON", "AnalyzePushMessageManager", "insertNewAlarmLogInfo:" + notifyType + ", inside:" + state);
        if (notifyType == 1
                || notifyType == 4
                || notifyType == 10) {
            saveAlarmLogInfo(context, infoEx, state);
        }
    }
}
