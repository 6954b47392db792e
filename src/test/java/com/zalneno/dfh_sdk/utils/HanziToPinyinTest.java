/*
 * Checks under Robolectric, with BaseApplication as the application, how the shared HanziToPinyin
 * instance splits a mixed string into typed tokens. Each Chinese character becomes one PINYIN
 * token with its upper-case reading. A run of Latin letters and digits stays whole as one LATIN
 * token. Any other sign becomes UNKNOWN, with the source copied as its target.
 */
package com.zalneno.dfh_sdk.utils;

import static org.junit.Assert.assertEquals;

import com.android.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HanziToPinyinTest {

    /** City names get their pinyin per character (name readings); Latin runs and other signs stay as they are. */
    @Test
    public void citiesSplitIntoPinyinAndLatinTokens() {
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get("长沙 A1城");

        // The space yields no token, so the count is four: two characters, the run "A1" and one
        // more character.
        assertEquals(4, tokens.size());
        assertToken(tokens.get(0), HanziToPinyin.Token.PINYIN, "长", "CHANG");
        assertToken(tokens.get(1), HanziToPinyin.Token.PINYIN, "沙", "SHA");
        assertToken(tokens.get(2), HanziToPinyin.Token.LATIN, "A1", "A1");
        assertToken(tokens.get(3), HanziToPinyin.Token.PINYIN, "城", "CHENG");

        ArrayList<HanziToPinyin.Token> chongqing = HanziToPinyin.getInstance().get("重庆，");
        // Index 2 is the comma, which means each of the two characters took one token before it.
        assertEquals("CHONG", chongqing.get(0).target);
        assertToken(chongqing.get(2), HanziToPinyin.Token.UNKNOWN, "，", "，");
    }

    /**
     * Compares type, source and target in that order, so the first field that differs fails the
     * test.
     */
    private static void assertToken(HanziToPinyin.Token token, int type, String source, String target) {
        assertEquals(type, token.type);
        assertEquals(source, token.source);
        assertEquals(target, token.target);
    }
}
