/*
 * Serializes and restores a file attachment for the SnapChat message type (code 2) as JSON. toJson
 * writes url, size and an optional md5, adds the local path only when not sending, and wraps the
 * result through CustomAttachParser.packData with the type code. The JSON constructor reads the
 * same keys back into the inherited fields.
 */
package com.dorrivik.greatlawyer.imlibrary.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

public class SnapChatAttachment extends FileAttachment {
	private static final String KEY_URL="url";
	private static final String KEY_MD5="md5";
	private static final String KEY_PATH="path";
	private static final String KEY_SIZE="size";

	public SnapChatAttachment(){}
	
	public SnapChatAttachment(JSONObject json){
		load(json);
	}
	@Override
	public String toJson(boolean send){
		JSONObject dataObject = new JSONObject();
		try {
			// the local path is only kept when the attachment is not being sent
			if(!send && !TextUtils.isEmpty(path))
				dataObject.put(KEY_PATH, path);

			if(!TextUtils.isEmpty(md5))
				dataObject.put(KEY_MD5, md5);

			dataObject.put(KEY_URL, url);
			dataObject.put(KEY_SIZE, size);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The type code goes in alongside the data, so parsing can tell this attachment apart from
		// the other custom types.
		return CustomAttachParser.packData(CustomAttachmentType.SnapChat, dataObject);
	}
	private void load(JSONObject json) {
		path=json.getString(KEY_PATH);
		md5=json.getString(KEY_MD5);
		url=json.getString(KEY_URL);
		// Only size is guarded: a missing size becomes 0, while path, md5 and url are read as they
		// are.
		size=json.containsKey(KEY_SIZE)?json.getLong(KEY_SIZE):0;
	}
}
