/*
 * Loads a filter's style description from the directory path/filterId/ and turns it into a
 * FilterConfig. readFilterFile prefers a plain filter.xml and falls back to a compressed
 * filter.dat; readContent inflates the latter or reads and decodes the former line by line.
 * loadStyle parses the text as JSON with Gson, unwraps a nested "filter" object when present, and
 * maps it to FilterConfig; applyStyle copies its style and two extra-data fields onto the
 * FilterDesc. Read failures print a stack trace and yield null.
 */
package com.tencent.xffects.effects;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.xffects.base.codec.StringCodec;
import com.tencent.xffects.model.FilterDesc;
import com.tencent.xffects.model.filter.FilterConfig;
import com.tencent.xffects.utils.IoUtils;
import com.tencent.xffects.utils.JsonUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.Inflater;

 public class StyleLoader {

    public static boolean applyStyle(FilterDesc filterDesc) {
        FilterConfig style = loadStyle(filterDesc);
        // When loadStyle yields null, filterDesc is left untouched and false is returned.
        if (style == null) {
            return false;
        }
        filterDesc.style = style.style;
        filterDesc.extraData = style.extraData;
        filterDesc.extraData2 = style.extraData2;
        return true;
    }

    public static FilterConfig loadStyle(FilterDesc filterDesc) {
        if (filterDesc.visible) {
            return null;
        }
        String filterPath = filterDesc.path;
        String filterId = filterDesc.filterId;

        String jsonString = getFilterDir(filterPath, filterId);
        if (jsonString == null) {
            return null;
        }
        // Malformed JSON is not caught here, so a parse exception from Gson reaches the caller.
        JsonObject jsonObject = new JsonParser().parse(jsonString).getAsJsonObject();
        if (jsonObject == null) {
            return null;
        }
        // A root like {"filter": {...}} is replaced by its inner object; any other root is mapped
        // as it is.
        JsonElement jsonElement = jsonObject.get("filter");
        if (jsonElement != null && jsonElement.isJsonObject()) {
            jsonObject = jsonElement.getAsJsonObject();
        }
        return JsonUtils.json2Obj(jsonObject.toString(), FilterConfig.class);
    }

    protected static String getFilterDir(String filterPath, String filterIdStr) {
        // Builds a directory path with a trailing separator, e.g. path/id/, to which
        // readFilterFile appends the file names.
        return readFilterFile(filterPath + File.separator + filterIdStr + File.separator);
    }


    protected static String readFilterFile(String path) {
        String style = null;


        String xml = path + "filter.xml";
        String dat = path + "filter.dat";

        boolean compress = false;
        InputStream inputStream = null;

        try {

            File xmlFile = new File(xml);
            // When neither file exists, inputStream stays null and compress stays false, so
            // readContent returns null.
            if (!xmlFile.exists()) {//没有找到xml
                File datFile = new File(dat);
                if (datFile.exists()) {//找到了dat
                    compress = true;
                    FileInputStream fileInputStream = new FileInputStream(datFile);
                    inputStream = IoUtils.toDecodedStream(fileInputStream);
                    IoUtils.closeQuietly(fileInputStream);
                }
            } else {
                inputStream = new FileInputStream(xmlFile);
            }

            style = readContent(inputStream, compress);

            IoUtils.closeQuietly(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return style;
    }

    /**
     * encrypt receives readFilterFile's compress flag: true selects zlib inflation through
     * Inflater, false a line-by-line text read.
     */
    protected static String readContent(InputStream inputStream, boolean encrypt) {
        String style = null;
        if (encrypt) {
            Inflater inflater = new Inflater();
            try {
                byte[] data = IoUtils.toByteArray(inputStream);
                inflater.setInput(data);

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(data.length);
                byte[] buffer = new byte[1024];
                // Inflates in 1024-byte chunks until the stream ends; a step that yields zero
                // bytes while needing more input or a dictionary means truncated data, which
                // raises an IOException that is caught and leaves style null.
                while (!inflater.finished()) {
                    int count = inflater.inflate(buffer);
                    if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                        throw new IOException("Incomplete compressed data");
                    }
                    byteArrayOutputStream.write(buffer, 0, count);
                }
                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();
                byte[] output = byteArrayOutputStream.toByteArray();
                style = new String(output, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // end releases the inflater's native memory on both success and failure.
                inflater.end();
            }
        } else {
            if (inputStream == null) {
                return null;
            }
            try {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                // readLine drops line breaks, so the lines are joined without separators before
                // StringCodec.decode.
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                bufferedReader.close();
                String result = stringBuilder.toString();
                style = StringCodec.decode(result).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return style;
    }

}
