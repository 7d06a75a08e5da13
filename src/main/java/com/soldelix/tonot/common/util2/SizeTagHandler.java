/*
 * Html.TagHandler that turns size tags in parsed HTML into AbsoluteSizeSpans. When a tag opens, it
 * records the current output length and reads the tag's value attribute from the parser's private
 * fields through reflection, accepting only values such as "20dp". Each opening pushes its start
 * and size onto a deque. Each closing pops the most recent entry and spans from that start to the
 * current length. The fields are scratch state that persists across calls on the same instance.
 */
package com.soldelix.tonot.common.util2;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;

import com.soldelix.tonot.common.utils.DisplayUtils;

import java.lang.reflect.Field;
import java.util.ArrayDeque;

import org.xml.sax.XMLReader;

public class SizeTagHandler implements Html.TagHandler {
    private int size = 0;
    private int startIndex = 0;
    private int endIndex = 0;
    /**
     * Each entry is {start offset, size in dp}; push and poll both work at the head, so nested
     * tags pair innermost first.
     */
    private final ArrayDeque<int[]> openTags = new ArrayDeque<>();
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("size")) {
            if (opening) {
                // The span's start is the length of the output before the tag's content is
                // appended.
                startIndex = output.length();
                size = 0;
                Log.e("SizeLabel", "found size tag OPENING");
                Field elementField = null;
                try {
                    // Reads the parser's private fields by name through reflection. If a field is
                    // missing, the exception is printed and size stays 0.
                    elementField = xmlReader.getClass().getDeclaredField("theNewElement");
                    elementField.setAccessible(true);
                    try {
                        Object element = elementField.get(xmlReader);
                        Field attrField = element.getClass().getDeclaredField("theAtts");
                        attrField.setAccessible(true);
                        Object attr = attrField.get(element);
                        Field valueField = attr.getClass().getDeclaredField("data");
                        valueField.setAccessible(true);
                        String[] data = (String[]) valueField.get(attr);
                        Field lengthField = attr.getClass().getDeclaredField("length");
                        lengthField.setAccessible(true);
                        int length = (int) lengthField.get(attr);

                        String sizeStr = null;
                        for (int i = 0; i < length; i++) {
                            // The attribute data is treated as five slots per attribute, with the
                            // name at slot 1 and the value at slot 4; the second attribute (i = 1)
                            // is read at 6 and 9. If the value attribute appears twice, the last
                            // one wins.
                            if ("value".equals(data[1 + (i * 5)])) {
                                sizeStr = data[4 + (i * 5)];
                            }
                        }

                        Log.e("SizeLabel", "size: " + sizeStr);
                        // Only values ending in "dp" are accepted: " 20dp " trims to "20dp", loses
                        // its suffix and gives 20. Values like "20px" or "20" leave size at 0.
                        if (!TextUtils.isEmpty(sizeStr) && sizeStr.trim().endsWith("dp")) {
                            String trimmed = sizeStr.trim();
                            size = Integer.parseInt(trimmed.substring(0, trimmed.length() - 2));
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
                // The entry is pushed even when parsing failed, so every closing tag still has an
                // opening entry to pair with.
                openTags.push(new int[]{startIndex, size});
            } else {
                endIndex = output.length();
                // If the deque is empty, the start and size left in the fields from the previous
                // tag are used.
                int[] open = openTags.poll();
                if (open != null) {
                    startIndex = open[0];
                    size = open[1];
                }
                // A size of 0 means no usable value was found, so no span is added.
                if (size != 0) {
                    // dip2px converts the dp value to pixels. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
                    // inserted later at either boundary out of the span.
                    output.setSpan(new AbsoluteSizeSpan(DisplayUtils.dip2px(size)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }
}
