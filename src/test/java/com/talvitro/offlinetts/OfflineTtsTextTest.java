package com.talvitro.offlinetts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * What offline Chinese speech makes of a navigation prompt before the voice model speaks it: the
 * numbers read out in Chinese, then the words turned into the model's phoneme and tone ids.
 */
public class OfflineTtsTextTest {

    private static InputStream text(String lines) {
        return new ByteArrayInputStream(lines.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void numbersOfAPromptAreReadInChinese() {
        assertEquals("前方两公里右转", ChineseTextNormalizer.INSTANCE.normalize("前方2km右转"));
        assertEquals("时速十五公里每小时", ChineseTextNormalizer.INSTANCE.normalize("时速15km/h"));
        assertEquals("气温负三摄氏度", ChineseTextNormalizer.INSTANCE.normalize("气温-3℃"));
        assertEquals("已完成百分之八十五点五", ChineseTextNormalizer.INSTANCE.normalize("已完成85.5%"));
        assertEquals("请拨幺三八幺二三四五六七八", ChineseTextNormalizer.INSTANCE.normalize("请拨138-1234-5678"));
        // only a lone 2 before a measure word reads 两
        assertEquals("第二圈用时十二分钟", ChineseTextNormalizer.INSTANCE.normalize("第2圈用时12分钟"));
        assertEquals("一万零五米", ChineseTextNormalizer.INSTANCE.normalize("10,005米"));
    }

    @Test
    public void datesClockTimesAndRangesAreReadAsSpoken() {
        assertEquals("二零二六年七月八日出发", ChineseTextNormalizer.INSTANCE.normalize("2026-07-08出发"));
        assertEquals("二五年六月", ChineseTextNormalizer.INSTANCE.normalize("25年6月"));
        // a month past twelve is no date: each part reads as a number
        assertEquals("二千零二十六-十三-四十五", ChineseTextNormalizer.INSTANCE.normalize("2026-13-45"));
        assertEquals("十四点零五分到达", ChineseTextNormalizer.INSTANCE.normalize("14:05到达"));
        assertEquals("两点三十分", ChineseTextNormalizer.INSTANCE.normalize("2:30"));
        assertEquals("八点", ChineseTextNormalizer.INSTANCE.normalize("8:00"));
        assertEquals("三到五公里", ChineseTextNormalizer.INSTANCE.normalize("3~5km"));
    }

    @Test
    public void wordsBecomeTheModelsPhonemeAndToneIds() throws Exception {
        MeloTtsFrontend frontend = MeloTtsFrontend.Companion.load(
                text("你 n i 3 3\n好 h ao 3 3\n右转 y ou zh uan 4 4 3 3\n"),
                text("_ 0\nn 1\ni 2\nh 3\nao 4\ny 5\nou 6\nzh 7\nuan 8\n, 9\n. 10\n"));

        List<MeloTtsFrontend.Sentence> sentences = frontend.convert("你好，右转");
        assertEquals(1, sentences.size());
        // the full-width comma reads as the half-width one; the end gets a full stop
        long[] tokens = sentences.get(0).getTokens();
        long[] tones = sentences.get(0).getTones();
        long[] phonemes = new long[] {1, 2, 3, 4, 9, 5, 6, 7, 8, 10};
        long[] expectedTones = new long[] {3, 3, 3, 3, 0, 4, 4, 3, 3, 0};
        assertEquals(phonemes.length, countNonBlank(tokens));
        assertArrayEquals(phonemes, strip(tokens, tones)[0]);
        assertArrayEquals(expectedTones, strip(tokens, tones)[1]);

        // a long prompt is cut into sentences at a mark once one holds twenty phonemes
        List<MeloTtsFrontend.Sentence> cut = frontend.convert("右转右转右转右转右转，右转。");
        assertEquals(2, cut.size());
        assertArrayEquals(new long[] {5, 6, 7, 8, 10}, strip(cut.get(1).getTokens(), cut.get(1).getTones())[0]);
    }

    /** The model may pad between phonemes with the blank id 0; what remains is what was said. */
    private static long[][] strip(long[] tokens, long[] tones) {
        int n = countNonBlank(tokens);
        long[][] out = new long[2][n];
        int j = 0;
        for (int i = 0; i < tokens.length; i++) {
            if (tokens[i] != 0) {
                out[0][j] = tokens[i];
                out[1][j++] = tones[i];
            }
        }
        return out;
    }

    private static int countNonBlank(long[] tokens) {
        int n = 0;
        for (long token : tokens) {
            if (token != 0) {
                n++;
            }
        }
        return n;
    }
}
