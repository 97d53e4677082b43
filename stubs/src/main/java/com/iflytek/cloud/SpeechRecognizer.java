// Stand-in for iFlytek's dictation recognizer: startListening records half a second of silent
// 16-bit mono WAV at asr_audio_path; stopListening answers with only the text a test queued.
package com.iflytek.cloud;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer {
    private static final List<String> queued = new ArrayList<String>();
    private final Map<String, String> params = new HashMap<String, String>();
    private RecognizerListener listener;

    /** Test hook: words the next stopListening answers with. */
    public static synchronized void queueText(String text) {
        queued.add(text);
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        listener.onInit(0);
        return new SpeechRecognizer();
    }

    // "params" 为 null 时清空参数
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startListening(RecognizerListener l) {
        l.onBeginOfSpeech();
        String rate = params.get("sample_rate");
        int sampleRate = rate == null ? 16000 : Integer.parseInt(rate);
        int dataLen = sampleRate; // 0.5 s * 2 bytes
        ByteBuffer wav = ByteBuffer.allocate(44 + dataLen).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + dataLen).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(sampleRate).putInt(sampleRate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(dataLen);
        try (FileOutputStream out = new FileOutputStream(params.get("asr_audio_path"))) {
            out.write(wav.array());
        } catch (IOException e) {
            SpeechError error = new SpeechError(1, e.toString());
            l.onError(error);
            return 1;
        }
        listener = l;
        return 0;
    }

    public void stopListening() {
        RecognizerListener l = listener;
        if (l == null) {
            return;
        }
        listener = null;
        l.onEndOfSpeech();
        try {
            JSONArray ws = new JSONArray();
            synchronized (SpeechRecognizer.class) {
                for (String w : queued) {
                    ws.put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", w))));
                }
                queued.clear();
            }
            // This stub answers synchronously inside stopListening with one final result, unlike
            // iFlytek, whose service delivers results later, possibly over several onResult calls.
            l.onResult(new RecognizerResult(new JSONObject().put("sn", 1).put("ls", true).put("ws", ws).toString()), true);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
