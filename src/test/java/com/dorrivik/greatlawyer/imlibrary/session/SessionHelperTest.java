/*
 * Checks the custom attachment parser of the IM SDK. The first test checks that the app's startup
 * under Robolectric has registered a CustomAttachParser with MsgService and that a snap-chat
 * attachment survives a round trip through toJson and parse. The second checks that packed data of
 * another type and non-JSON text both parse to null.
 */
package com.dorrivik.greatlawyer.imlibrary.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorrivik.greatlawyer.imlibrary.session.extension.CustomAttachParser;
import com.dorrivik.greatlawyer.imlibrary.session.extension.CustomAttachmentType;
import com.dorrivik.greatlawyer.imlibrary.session.extension.SnapChatAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionHelperTest {

    /** The app's start registers the parser; a sent snap-chat attachment is read back without its local path. */
    @Test
    public void appStartRegistersParserThatReadsSnapChatBack() {
        // Robolectric creates the application before the test body runs, so a parser registered at
        // startup is already in place here.
        MsgAttachmentParser parser = NIMClient.getService(MsgService.class).getCustomAttachmentParser();
        assertTrue(parser instanceof CustomAttachParser);

        SnapChatAttachment sent = new SnapChatAttachment(JSON.parseObject(
                "{\"path\":\"/sdcard/a.jpg\",\"md5\":\"9e107d9d\",\"url\":\"http://127.0.0.1/a.jpg\",\"size\":2048}"));
        String json = sent.toJson(true);
        // The type code sits at the top level of the packed JSON, next to the attachment's own
        // data.
        assertEquals(CustomAttachmentType.SnapChat, JSON.parseObject(json).getIntValue("type"));

        MsgAttachment read = parser.parse(json);
        assertTrue(read instanceof SnapChatAttachment);
        assertEquals(json, read.toJson(false));
    }

    @Test
    public void otherTypesAndBrokenDataAreNotParsed() {
        CustomAttachParser parser = new CustomAttachParser();
        // Guess is a known type packed the same way, yet this parser returns null for it.
        assertNull(parser.parse(CustomAttachParser.packData(CustomAttachmentType.Guess, new JSONObject())));
        assertNull(parser.parse("not json"));
    }
}
