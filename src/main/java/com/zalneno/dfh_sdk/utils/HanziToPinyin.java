package com.zalneno.dfh_sdk.utils;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Splits a text into tokens and gives each Chinese character its pinyin (upper case, without tones), through the
 * platform's ICU transliterator "Han-Latin/Names" (name readings: 长沙 CHANG SHA, 重庆 CHONG QING).
 * Runs of Latin-1 characters become LATIN tokens, other characters UNKNOWN tokens; white space separates tokens.
 */
public class HanziToPinyin {

	public static class Token {
		public static final int LATIN = 1;
		public static final int PINYIN = 2;
		public static final int UNKNOWN = 3;

		/** One of LATIN, PINYIN, UNKNOWN. */
		public int type;
		/** The original text. */
		public String source;
		/** The pinyin for a PINYIN token, else the source. */
		public String target;

		public Token(int type, String source, String target) {
			this.type = type;
			this.source = source;
			this.target = target;
		}
	}

	private static HanziToPinyin sInstance;

	private final Transliterator transliterator;

	private HanziToPinyin() {
		transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-Ascii; Any-Upper");
	}

	public static synchronized HanziToPinyin getInstance() {
		if (sInstance == null) {
			sInstance = new HanziToPinyin();
		}
		return sInstance;
	}

	public ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		if (input == null) {
			return tokens;
		}
		StringBuilder sb = new StringBuilder();
		int runType = Token.LATIN;
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (Character.isWhitespace(c)) {
				addRun(tokens, sb, runType);
			} else if (isHan(c)) {
				addRun(tokens, sb, runType);
				String source = String.valueOf(c);
				String target = transliterator.transliterate(source).trim();
				if (target.length() == 0 || target.equals(source)) {
					tokens.add(new Token(Token.UNKNOWN, source, source));
				} else {
					tokens.add(new Token(Token.PINYIN, source, target));
				}
			} else {
				int type = c < 256 ? Token.LATIN : Token.UNKNOWN;
				if (type != runType) {
					addRun(tokens, sb, runType);
					runType = type;
				}
				sb.append(c);
			}
		}
		addRun(tokens, sb, runType);
		return tokens;
	}

	private static void addRun(ArrayList<Token> tokens, StringBuilder sb, int type) {
		if (sb.length() > 0) {
			String text = sb.toString();
			tokens.add(new Token(type, text, text));
			sb.setLength(0);
		}
	}

	private static boolean isHan(char c) {
		Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
		return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
	}
}
