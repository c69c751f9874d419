/*
 * Splits text into search tokens. Each maximal run of non-Han letters and digits becomes one word,
 * lower-cased on request, and each Han character is a token by itself. Any other character only
 * ends the current word. Null gives an empty list.
 */
package com.netease.nimlib.search.b.a.a;

import java.util.ArrayList;

// Splits text into index tokens: runs of letters or digits, and each CJK character alone
public final class a {
    public static ArrayList<String> a(String content, boolean lowerCase) {
        ArrayList<String> tokens = new ArrayList<>();
        if (content == null) {
            return tokens;
        }
        StringBuilder word = new StringBuilder();
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            boolean cjk = Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
            if (Character.isLetterOrDigit(c) && !cjk) {
                word.append(lowerCase ? Character.toLowerCase(c) : c);
                continue;
            }
            if (word.length() > 0) {
                tokens.add(word.toString());
                word.setLength(0);
            }
            // With lowerCase, "Abc中1" gives abc, 中, 1.
            if (cjk) {
                tokens.add(String.valueOf(c));
            }
        }
        if (word.length() > 0) {
            tokens.add(word.toString());
        }
        return tokens;
    }
}
