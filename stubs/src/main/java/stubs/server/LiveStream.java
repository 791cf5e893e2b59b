package stubs.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.time.Instant;
import java.util.Locale;

/**
 * The live channel of the general app's stand-in server: an HLS media playlist of audio-only
 * MPEG-TS segments whose ad breaks are marked with EXT-X-DATERANGE tags (ID, START-DATE, DURATION,
 * X-DAION-SID, X-DAION-DUR in ms), from the schedule in live.json. The window slides with the
 * clock: segment n covers n * segmentDuration s to (n + 1) * segmentDuration s since
 * programDateTime, and a break starts every adBreaks.every s. Segments are made on request:
 * seg&lt;n&gt;.ts holds that time of silence-like AAC frames.
 */
final class LiveStream {
    private static final int SAMPLE_RATE = 44100;
    private static final int SAMPLES_PER_FRAME = 1024;
    private static final int PMT_PID = 0x1000;
    private static final int AUDIO_PID = 0x100;

    private final JsonObject schedule;

    LiveStream(JsonObject schedule) {
        this.schedule = schedule;
    }

    /**
     * The media playlist: live, the last segments finished by now (no EXT-X-ENDLIST); else the
     * first ones. Segment addresses are relative to it.
     */
    String playlist(boolean live) {
        int duration = schedule.get("segmentDuration").getAsInt();
        int segments = schedule.get("segments").getAsInt();
        Instant start = Instant.parse(schedule.get("programDateTime").getAsString());
        long first = live ? finished(duration) - segments : 0;
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n")
                .append("#EXT-X-TARGETDURATION:").append(duration).append('\n')
                .append("#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n')
                .append("#EXT-X-PROGRAM-DATE-TIME:").append(start.plusSeconds(first * duration)).append('\n');
        JsonObject ad = schedule.getAsJsonObject("adBreaks");
        int every = ad.get("every").getAsInt();
        int adDuration = ad.get("duration").getAsInt();
        // break k is k * every s to k * every + adDuration s; those that overlap the window
        for (long k = (first * duration - adDuration + every) / every; k * every < (first + segments) * duration; k++) {
            m3u8.append(String.format(Locale.ROOT,
                    "#EXT-X-DATERANGE:ID=\"%s\",START-DATE=\"%s\",DURATION=%d.0,X-DAION-SID=\"%s\",X-DAION-DUR=\"%d\"\n",
                    ad.get("id").getAsString() + k, start.plusSeconds(k * every), adDuration,
                    ad.get("sid").getAsString() + k, adDuration * 1000));
        }
        for (long n = first; n < first + segments; n++) {
            m3u8.append("#EXTINF:").append(duration).append(".0,\nseg").append(n).append(".ts\n");
        }
        return m3u8.toString();
    }

    /** Segment n of the stream, or null if it is not finished yet. */
    byte[] segment(int n) {
        if (n < 0 || n >= finished(schedule.get("segmentDuration").getAsInt())) {
            return null;
        }
        int duration = schedule.get("segmentDuration").getAsInt();
        return transportStream(90000L * duration * n, duration * SAMPLE_RATE / SAMPLES_PER_FRAME);
    }

    /** The number of segments finished from the stream's start to now. */
    private long finished(int duration) {
        return Duration.between(Instant.parse(schedule.get("programDateTime").getAsString()), Instant.now()).getSeconds() / duration;
    }

    /** MPEG-TS: PAT, PMT (one ADTS AAC stream), one PES of AAC-LC 44.1 kHz mono frames at pts (90 kHz). */
    private static byte[] transportStream(long pts, int frames) {
        ByteArrayOutputStream adts = new ByteArrayOutputStream();
        byte[] raw = {0x21, 0x10, 0x04, 0x60, (byte) 0x8C, 0x1C};
        for (int i = 0; i < frames; i++) {
            int len = 7 + raw.length;
            adts.write(0xFF);
            adts.write(0xF1); // MPEG-4, no CRC
            adts.write((1 << 6) | (4 << 2)); // AAC LC, 44100 Hz
            adts.write((1 << 6) | ((len >> 11) & 0x3)); // one channel
            adts.write((len >> 3) & 0xFF);
            adts.write(((len & 0x7) << 5) | 0x1F);
            adts.write(0xFC);
            adts.write(raw, 0, raw.length);
        }
        byte[] es = adts.toByteArray();
        ByteArrayOutputStream pes = new ByteArrayOutputStream();
        pes.write(0);
        pes.write(0);
        pes.write(1);
        pes.write(0xC0);
        int pesLen = 3 + 5 + es.length;
        pes.write(pesLen >> 8);
        pes.write(pesLen & 0xFF);
        pes.write(0x80);
        pes.write(0x80);
        pes.write(5);
        pes.write((int) (0x21 | ((pts >> 29) & 0x0E)));
        pes.write((int) ((pts >> 22) & 0xFF));
        pes.write((int) (((pts >> 14) & 0xFE) | 1));
        pes.write((int) ((pts >> 7) & 0xFF));
        pes.write((int) (((pts << 1) & 0xFE) | 1));
        pes.write(es, 0, es.length);

        ByteArrayOutputStream ts = new ByteArrayOutputStream();
        psi(ts, 0, new byte[] {0x00, (byte) 0xB0, 0x0D, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00,
                0x00, 0x01, (byte) (0xE0 | (PMT_PID >> 8)), (byte) (PMT_PID & 0xFF)});
        psi(ts, PMT_PID, new byte[] {0x02, (byte) 0xB0, 0x12, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00,
                (byte) (0xE0 | (AUDIO_PID >> 8)), (byte) (AUDIO_PID & 0xFF), (byte) 0xF0, 0x00,
                0x0F, (byte) (0xE0 | (AUDIO_PID >> 8)), (byte) (AUDIO_PID & 0xFF), (byte) 0xF0, 0x00});
        byte[] p = pes.toByteArray();
        int off = 0;
        int cc = 0;
        while (off < p.length) {
            int n = Math.min(184, p.length - off);
            ts.write(0x47);
            ts.write((off == 0 ? 0x40 : 0) | (AUDIO_PID >> 8));
            ts.write(AUDIO_PID & 0xFF);
            if (n == 184) {
                ts.write(0x10 | (cc++ & 0xF));
            } else { // the last packet is filled up by an adaptation field
                ts.write(0x30 | (cc++ & 0xF));
                int afl = 183 - n;
                ts.write(afl);
                if (afl > 0) {
                    ts.write(0x00);
                    for (int i = 1; i < afl; i++) {
                        ts.write(0xFF);
                    }
                }
            }
            ts.write(p, off, n);
            off += n;
        }
        return ts.toByteArray();
    }

    private static void psi(ByteArrayOutputStream ts, int pid, byte[] section) {
        long crc = crc32Mpeg(section);
        ts.write(0x47);
        ts.write(0x40 | (pid >> 8));
        ts.write(pid & 0xFF);
        ts.write(0x10);
        ts.write(0); // pointer field
        ts.write(section, 0, section.length);
        ts.write((int) (crc >> 24) & 0xFF);
        ts.write((int) (crc >> 16) & 0xFF);
        ts.write((int) (crc >> 8) & 0xFF);
        ts.write((int) crc & 0xFF);
        for (int i = 1 + section.length + 4; i < 184; i++) {
            ts.write(0xFF);
        }
    }

    private static long crc32Mpeg(byte[] data) {
        int crc = 0xFFFFFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 24;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x80000000) != 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
            }
        }
        return crc & 0xFFFFFFFFL;
    }
}
