/*
 * Lets Html.fromHtml apply a custom size tag: on the opening tag it records where the enclosed
 * text starts and reads the value attribute out of the parser's internal fields, and on the
 * closing tag it spans that text with an absolute pixel size. The start position and size live in
 * fields between the two calls, so one open tag is tracked at a time and a nested tag overwrites
 * them.
 */
package com.soldelix.tonot.common.util;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;

import com.soldelix.tonot.common.utils.DisplayUtils;

import java.lang.reflect.Field;

import org.xml.sax.XMLReader;

public class SizeTagHandler implements Html.TagHandler {

    private int size = 0;
    private int startIndex = 0;
    private int endIndex = 0;

    /**
     * Support showing the layout text size, handling <size> tags.
     */
    @Override
    public void handleTag(boolean opening, String tag, Editable output,
                          XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("size")) {
            if (opening) {
                // Text appended after this point, up to the closing tag, is what the span will
                // cover.
                startIndex = output.length();
                // Reset so a failed lookup below leaves no span using an earlier tag's size.
                size = 0;
                Log.e("SizeLabel", "found size tag OPENING");

                Field elementField;
                try {
                    // Attributes are not passed to a TagHandler, so the value is reached through
                    // the parser's theNewElement, then its theAtts, whose data array and length
                    // hold the attributes.
                    elementField = xmlReader.getClass().getDeclaredField("theNewElement");
                    elementField.setAccessible(true);
                    try {
                        Object element = elementField.get(xmlReader);
                        Field attsElemFiled = element.getClass().getDeclaredField("theAtts");
                        attsElemFiled.setAccessible(true);
                        Object attsElem = attsElemFiled.get(element);
                        Field dataField = attsElem.getClass().getDeclaredField("data");
                        dataField.setAccessible(true);
                        String data[] = (String[])dataField.get(attsElem);
                        
                        Field lenField = attsElem.getClass().getDeclaredField("length");
                        lenField.setAccessible(true);
                        int len = (Integer) lenField.get(attsElem);

                        String value = null;
                        // Attributes sit in data as five strings each, name at offset 1 and value
                        // at offset 4; the last "value" attribute wins.
                        for(int i=0; i<len; i++){
                            if("value".equals(data[i*5+1])){
                                value = data[i*5+4];
                            }
                        }
                        Log.e("SizeLabel", "size: " + value);

                        // Only a "dp" suffix is accepted; e.g. "14dp" becomes 14, and any other
                        // unit leaves size 0, so no span.
                        if (!TextUtils.isEmpty(value) && value.trim().endsWith("dp")) {
                            size = Integer.parseInt(value.substring(0, value.length()-2));
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }

            } else {
                endIndex = output.length();
                if (size != 0) {
                    // E.g. with "ab" already written and "Hi" inside a "14dp" tag, the span covers
                    // 2..4 at dip2px(14) pixels; exclusive flags keep text later inserted at
                    // either edge outside it.
                    output.setSpan(
                            new AbsoluteSizeSpan(DisplayUtils.dip2px(size)), startIndex,
                            endIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }
}
