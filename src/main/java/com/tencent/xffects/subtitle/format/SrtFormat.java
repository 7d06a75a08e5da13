/*
 * Parses SubRip text read line by line in the given charset into Subtitle objects. Index numbers
 * and blank lines are skipped, a time line starts a block, and the lines after it up to the next
 * blank line become that block's text.
 */
package com.tencent.xffects.subtitle.format;

import com.tencent.xffects.subtitle.model.Subtitle;
import com.tencent.xffects.subtitle.model.SubtitleParseException;
import com.tencent.xffects.subtitle.model.Time;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads SubRip (.srt) files: blocks of a number, a "00:00:01,500 --> 00:00:03,000" line and the
 * text lines, separated by blank lines.
 */
public class SrtFormat {
    /**
     * Because it is used with find(), text around the range is allowed; the fraction may have one
     * to three digits after a comma or a dot.
     */
    private static final Pattern TIMES = Pattern.compile(
            "(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})\\s*-->\\s*(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})");
    private final String charset;

    public SrtFormat(String charset) {
        this.charset = charset;
    }

    public SubtitleFile parse(InputStream in) throws IOException, SubtitleParseException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset));
        List<Subtitle> subtitles = new ArrayList<>();
        String line;
        int lineNo = 0;
        while ((line = reader.readLine()) != null) {
            lineNo++;
            // Removes a byte-order mark wherever it appears in the line. Any line left that is
            // neither blank nor all digits must hold a time range, or parsing stops with a
            // SubtitleParseException that gives the 1-based line number.
            line = line.replace("\uFEFF", "").trim();
            if (line.isEmpty() || line.matches("\\d+")) {
                continue;
            }
            Matcher m = TIMES.matcher(line);
            if (!m.find()) {
                throw new SubtitleParseException("line " + lineNo + ": no time range in \"" + line + "\"");
            }
            StringBuilder text = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                lineNo++;
                if (line.trim().isEmpty()) {
                    break;
                }
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(line);
            }
            subtitles.add(new Subtitle(time(m, 1), time(m, 5), text.toString()));
        }
        return new SubtitleFile(subtitles);
    }

    private static Time time(Matcher m, int g) {
        String ms = m.group(g + 3);
        // Pads the fraction on the right, so ",5" means 500 ms: 00:00:01,5 gives
        // ((0*60+0)*60+1)*1000+500 = 1500.
        while (ms.length() < 3) {
            ms += "0";
        }
        return new Time(((Long.parseLong(m.group(g)) * 60 + Long.parseLong(m.group(g + 1))) * 60
                + Long.parseLong(m.group(g + 2))) * 1000 + Long.parseLong(ms));
    }
}
