/*
 * Checks that a packet holding two named structures encodes to bytes and decodes back into the
 * same classes with nested fields intact, and that reading a structure from bytes lacking one of
 * its required tags throws a decode error naming that tag.
 */
package com.qq.jce.wup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import CALNEBEX.stLyricInfo;
import CALNEBEX.stMetaFeed;
import CALNEBEX.stMetaUgcImage;
import CALNEBEX.stMusicFullInfo;
import DALNELOR.stNewPostFeedRsp;
import NS_KING_PUBLIC.stRspHeader;
import VelvaVel.stCategory;

import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;

public class UniPacketTest {

    @Test
    public void replyPacketReadsBackAsItsOwnClasses() {
        // The feed carries a list, a map keyed by number and a two-level nested object, so the
        // round trip covers each of these field kinds.
        stMetaFeed feed = new stMetaFeed("feed1");
        feed.images = new ArrayList<>();
        feed.images.add(new stMetaUgcImage("http://127.0.0.1/c.jpg", 720, 1280));
        feed.reserve = new HashMap<>();
        feed.reserve.put(3, "x");
        feed.music_info = new stMusicFullInfo();
        feed.music_info.lyricInfo = new stLyricInfo();
        feed.music_info.lyricInfo.lyric = "[00:01]la";
        stNewPostFeedRsp rsp = new stNewPostFeedRsp();
        rsp.feed = feed;
        UniPacket out = new UniPacket();
        out.setServantName("king");
        out.setFuncName("NewPostFeed");
        out.setEncodeName("UTF-8");
        out.put("stRspHeader", new stRspHeader());
        out.put("stNewPostFeedRsp", rsp);

        UniPacket in = new UniPacket();
        in.setEncodeName("UTF-8");
        // The reading packet is given only the encoding name, so the function name asserted below
        // can come only from the encoded bytes.
        in.decode(out.encode());

        assertEquals("NewPostFeed", in.getFuncName());
        assertEquals(0, ((stRspHeader) in.get("stRspHeader")).iRet);
        stMetaFeed back = ((stNewPostFeedRsp) in.get("stNewPostFeedRsp", true, getClass().getClassLoader())).feed;
        assertEquals("feed1", back.id);
        assertEquals(1280, back.images.get(0).height);
        assertEquals("x", back.reserve.get(3));
        assertEquals("[00:01]la", back.music_info.lyricInfo.lyric);
        // A name that was never put into the packet reads back as null instead of throwing.
        assertNull(in.get("stGetUsersRsp"));
    }

    @Test
    public void missingRequiredTagThrows() {
        // stCategory requires tags 0 to 5; a lyric holds only the strings at tags 0 and 1.
        try {
            // The lyric's bytes are read as a category; the first required tag absent from them is
            // 2, which the message must name.
            new stCategory().readFrom(new JceInputStream(new stLyricInfo().toByteArray()));
            fail();
        } catch (JceDecodeException e) {
            assertEquals("required tag 2 is missing", e.getMessage());
        }
    }
}
