/*
 * Static text helpers: UTF-8 file read and write that print I/O errors instead of throwing, an
 * integer check, keyword colouring with spans, and phone-number spacing. setEditPhoneNumber uses
 * getFormatPhoneNumber and writes the result back into an XEditText. It counts non-space
 * characters to carry the cursor from the old text into the new one.
 */
package com.dorrivex.baselibrary.widget;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.dorrivex.baselibrary.R;
import com.dorrivex.baselibrary.util.ResUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StringUtil {

    /**
     * The file's text, or "" when it cannot be read.
     */
    public static String readFileData(String path) {
        File file = new File(path);
        // Missing paths and directories both read as "".
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from file.length() up front, and the loop fills it in chunks
            // because one read may return fewer bytes. If the stream ends early, only the bytes
            // read are decoded.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(bytes, 0, read, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Writes the text as the whole file, creating its folder when needed.
     */
    public static void writeFileData(String path, String text) {
        File file = new File(path);
        // A bare file name has no parent, so there is no folder to create. The result of mkdirs is
        // not checked; if the folder is missing, the stream constructor fails and the error is
        // only printed.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // A FileOutputStream opened without append truncates, so the old content is replaced.
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isInteger(String text) {
        // Accepts an optional leading minus and at least one ASCII digit. There is no range check,
        // so "99999999999" passes even though it does not fit in an int.
        return text != null && text.matches("-?\\d+");
    }

    /**
     * The text with every occurrence of the keyword in the app's base colour.
     */
    public static CharSequence setKeyWordColor(String text, String keyword) {
        SpannableString spannable = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        int color = ResUtils.getColor(R.color.baseColor);
        // The search resumes after the end of each match, so matches never overlap: "aa" in "aaaa"
        // colours 0..2 and 2..4.
        int index = text.indexOf(keyword);
        while (index >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = text.indexOf(keyword, index + keyword.length());
        }
        return spannable;
    }

    /**
     * Keeps a phone number being typed in the form "138 1234 5678", with the cursor after the
     * same digit as before. Called from onTextChanged with the changed range.
     */
    public static void setEditPhoneNumber(XEditText editText, CharSequence s, int start, int count) {
        if (s == null) {
            return;
        }
        String formatted = getFormatPhoneNumber(s.toString());
        // This early return ends the loop: setText below fires onTextChanged again, and the second
        // pass finds the text already formatted.
        if (formatted.equals(s.toString())) {
            return;
        }
        // start + count is the end of the inserted text, capped at the length. Non-space
        // characters before it are counted.
        int cursor = Math.min(start + count, s.length());
        int digitsBefore = 0;
        for (int i = 0; i < cursor; i++) {
            if (s.charAt(i) != ' ') digitsBefore++;
        }
        // Walks the formatted text until that many digits have passed, so the cursor lands right
        // after the same digit. Typing a 4th digit gives s "1381", start 3, count 1, so 4 digits
        // come before the cursor; the formatted text "138 1" puts the cursor at 5.
        int selection = 0;
        while (selection < formatted.length() && digitsBefore > 0) {
            if (formatted.charAt(selection) != ' ') digitsBefore--;
            selection++;
        }
        editText.setText(formatted);
        editText.setSelection(selection);
    }

    /**
     * "13812345678" becomes "138 1234 5678"; spaces already in the text are dropped first.
     */
    public static String getFormatPhoneNumber(String phone) {
        if (phone == null) {
            return "";
        }
        // Only spaces are removed; any other character counts toward the break positions. A space
        // goes before index 3 and before index 7, giving groups of 3, then 4, then the rest.
        String digits = phone.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) sb.append(' ');
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }
}
