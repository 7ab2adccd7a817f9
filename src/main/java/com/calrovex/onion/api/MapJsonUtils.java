/*
 * Builds the small JSON strings sent as request bodies. Each static method puts its arguments into
 * a fresh raw HashMap under fixed key names and serializes it with org.json's JSONObject. No state
 * is shared between calls. The key names are the exact field names written into the body, so their
 * spelling and casing carry meaning. Some methods produce identical output under different names:
 * getRichTextJson and getTypeToJson, getPageNoAndSizeJson and getPageNoSizeJson, and
 * getCourseTypeJson and getTypeNoSizeJson.
 */
package com.calrovex.onion.api;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description: 参数转换工具类
 */
public class MapJsonUtils {

    /**
     * An empty map serializes to "{}", for endpoints that take a body but need no fields.
     */
    public static String getJsonObjectNull() {
        HashMap hashMap =new HashMap();
        // JSONObject copies the map's entries, and HashMap iteration order is unspecified, so
        // field order in the output may differ from put order, which JSON objects do not depend
        // on.
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }

    public static String getRichTextJson(int type) {
        HashMap hashMap = new HashMap();
        // An int goes in boxed and comes out as a JSON number, so type 2 gives {"type":2}.
        hashMap.put("type", type);
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }

    public static String getTypeToJson(int type) {
        HashMap hashMap = new HashMap();
        hashMap.put("type", type);
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }

    public static String getTpnsTokenJson(String tpnsToken) {
        HashMap hashMap = new HashMap();
        hashMap.put("tpnsToken", tpnsToken);
        // modelType is put as the String "1", so it is serialized quoted, unlike the int fields
        // elsewhere.
        hashMap.put("modelType", "1");
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }


    /**
     * Unlike the other builders, this one drops empty fields. TextUtils.isEmpty treats null and ""
     * alike, so ("nick", null) gives {"nickname":"nick"}, and two empty arguments give "{}".
     */
    public static String getNicknamePicJson(String nickname, String headPic) {
        // The capacity of 8 only pre-sizes the map and does not limit how many fields it can hold.
        HashMap hashMap = new HashMap(8);
        if (!TextUtils.isEmpty(nickname)) {
            hashMap.put("nickname", nickname);
        }
        if (!TextUtils.isEmpty(headPic)) {
            hashMap.put("headPic", headPic);
        }
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }

    public static String getPopupIdJson(String popupId) {
        HashMap hashMap = new HashMap();
        hashMap.put("popupId", popupId);
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }

    /**
     * pageNo and pageSize are passed through unchecked; zero or negative values are serialized as
     * they are.
     */
    public static String getPageNoAndSizeJson(int pageNo, int pageSize) {
        HashMap hashMap = new HashMap();
        hashMap.put("pageNo", pageNo);
        hashMap.put("pageSize", pageSize);
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }

    public static String getNoticeIdJson(String noticeId) {
        HashMap hashMap = new HashMap();
        hashMap.put("noticeId", noticeId);
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }

    /**
     * Three numeric fields, so (1, 1, 10) gives type 1, pageNo 1 and pageSize 10 as JSON numbers.
     */
    public static String getCourseTypeJson(int type, int pageNo, int pageSize) {
        HashMap hashMap = new HashMap();
        hashMap.put("type", type);
        hashMap.put("pageNo", pageNo);
        hashMap.put("pageSize", pageSize);
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }

    public static String getSystemTypeJson(int systemType) {
        HashMap hashMap = new HashMap();
        hashMap.put("systemType", systemType);
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }

    public static String getPhoneJson(String phone) {
        HashMap hashMap = new HashMap();
        hashMap.put("phone", phone);
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }

    public static String getUnionIdJson(String unionId) {
        HashMap hashMap = new HashMap();
        // The key is all lowercase, "unionid", though the parameter is unionId; the string sent is
        // what matters.
        hashMap.put("unionid", unionId);
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }

    /**
     * Both values are Strings, so a numeric code still serializes quoted, for example
     * {"phone":"...","code":"1234"}.
     */
    public static String getPhoneCodeJson(String phone, String code) {
        HashMap hashMap = new HashMap();
        hashMap.put("phone", phone);
        hashMap.put("code", code);
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }

    public static String getPageNoSizeJson(int pageNo, int pageSize) {
        HashMap hashMap = new HashMap();
        hashMap.put("pageNo", pageNo);
        hashMap.put("pageSize", pageSize);
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }

    public static String getImIdJson(String imId) {
        HashMap hashMap = new HashMap();
        hashMap.put("imId", imId);
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }

    public static String getAuroraIdJson(String auroraId) {
        HashMap hashMap = new HashMap();
        hashMap.put("auroraId", auroraId);
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }

    public static String getFolderIdJson(String folderId) {
        HashMap hashMap = new HashMap();
        hashMap.put("folderId", folderId);
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }

    public static String getFolderNameJson(String folderName) {
        HashMap hashMap = new HashMap();
        hashMap.put("folderName", folderName);
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }

    /**
     * level is a String parameter, so "2" is sent as the JSON string "2" and not as a number.
     */
    public static String getClassroomTabJson(String faId, String level) {
        HashMap hashMap = new HashMap();
        hashMap.put("faId", faId);
        hashMap.put("level", level);
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }

    /**
     * Folder-level counterpart of getLessonCommentListJson: the same type and paging fields, keyed
     * on folderId.
     */
    public static String getCommentListJson(String folderId, int type, int pageNo, int pageSize) {
        HashMap hashMap = new HashMap();
        hashMap.put("folderId", folderId);
        hashMap.put("type", type);
        hashMap.put("pageNo", pageNo);
        hashMap.put("pageSize", pageSize);
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }

    public static String getTypeNoSizeJson(int type, int pageNo, int pageSize) {
        HashMap hashMap = new HashMap();
        hashMap.put("type", type);
        hashMap.put("pageNo", pageNo);
        hashMap.put("pageSize", pageSize);
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }

    /**
     * Single-argument overload that sends only lessonClassId, with no paging fields.
     */
    public static String getTabListJson(String lessonClassId) {
        HashMap hashMap = new HashMap();
        hashMap.put("lessonClassId", lessonClassId);
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }

    public static String getLiveManageIdJson(String liveManageId) {
        HashMap hashMap = new HashMap();
        hashMap.put("liveManageId", liveManageId);
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }

    /**
     * Paged overload: it adds pageNo and pageSize next to lessonClassId, and the arity picks the
     * overload.
     */
    public static String getTabListJson(String lessonClassId, int pageNo, int pageSize) {
        HashMap hashMap = new HashMap();
        hashMap.put("lessonClassId", lessonClassId);
        hashMap.put("pageNo", pageNo);
        hashMap.put("pageSize", pageSize);
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }

    /**
     * type is numeric and bizId is a string, so the two fields serialize in different JSON types.
     */
    public static String getAddOrderJson(int type, String bizId) {
        HashMap hashMap = new HashMap();
        hashMap.put("type", type);
        hashMap.put("bizId", bizId);
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }

    /**
     * Carries only the order serial number.
     */
    public static String getOrderSnJson(String orderSn) {
        HashMap hashMap = new HashMap();
        hashMap.put("orderSn", orderSn);
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }

    public static String getLessonIdJson(String lessonId) {
        HashMap hashMap = new HashMap();
        hashMap.put("lessonId", lessonId);
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }

    /**
     * The same shape as getCommentListJson but keyed on lessonId, so it targets one lesson instead
     * of the whole folder.
     */
    public static String getLessonCommentListJson(String lessonId, int type, int pageNo, int pageSize) {
        HashMap hashMap = new HashMap();
        hashMap.put("lessonId", lessonId);
        hashMap.put("type", type);
        hashMap.put("pageNo", pageNo);
        hashMap.put("pageSize", pageSize);
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }

    /**
     * All three are Strings, and content is passed through as given; JSONObject handles the
     * escaping of quotes and newlines.
     */
    public static String getLessonCommentJson(String folderId, String lessonId, String content) {
        HashMap hashMap = new HashMap();
        hashMap.put("folderId", folderId);
        hashMap.put("lessonId", lessonId);
        hashMap.put("content", content);
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }

    /**
     * Pairs folderId with lessonId so that one record names both the folder and the lesson inside
     * it.
     */
    public static String getAddHistoryRecordJson(String folderId, String lessonId) {
        HashMap hashMap = new HashMap();
        hashMap.put("folderId", folderId);
        hashMap.put("lessonId", lessonId);
        JSONObject jsonObject = new JSONObject(hashMap);
        return jsonObject.toString();
    }
}
