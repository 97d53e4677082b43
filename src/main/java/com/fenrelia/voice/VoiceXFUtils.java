/*
 * Runs speech-to-text with the com.iflytek.cloud SpeechRecognizer while the SDK saves the audio as
 * a wav file, then converts that wav into an AMR file and sends the recognized text to the game
 * with code 175. initRecognizer must run first, because it creates mIat, which
 * StartXFVoiceWithPath, StopXFVoic and setParam all use. Result pieces collect in mIatResults, and
 * the last result or an error triggers systemWav2Amr and the callback. All state is static, so one
 * session is tracked at a time.
 */
package com.fenrelia.voice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.fenrelia.KYPlatform;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceXFUtils {


    // 用HashMap存储听写结果
    private static HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    private static SpeechRecognizer mIat;			// 语音识别对象
    private static String mEngineType = "cloud";	// 引擎类型
    private static SharedPreferences mSharedPreferences;

    /**
     * These bytes are written to the AMR file before any encoded data.
     */
    private final static byte[] header = { 0x23, 0x21, 0x41, 0x4D, 0x52, 0x0A };

    private static int ret = 0; // 函数调用返回值
    private static String xfPath = "";
    private static String xfPathAmr = "";
    private static String xfString = "";

    // 启动录音
    public static void StartXFVoiceWithPath(String recordPath) {
        // 清空参数
        xfPathAmr = recordPath;
        mIatResults.clear();
        // The last three characters of recordPath are replaced with "wav", so "rec/1.amr" becomes
        // "rec/1.wav". A path shorter than three characters throws a
        // StringIndexOutOfBoundsException.
        int index = xfPathAmr.length() - 3;
        String wavPath = xfPathAmr.substring(0, index);
        xfPath = wavPath + "wav";// 录音文件的路径
        Log.d(KYPlatform.TAG,"录音文件路径为：" + xfPath);
        // 设置参数
        setParam(xfPath);
        // 调用讯飞的录音操作
        ret = mIat.startListening(mRecognizerListener);
        // A nonzero ret means listening did not start; it is only logged, and the caller gets no
        // status.
        if (ret != 0) {
            Log.d(KYPlatform.TAG,"听写失败,错误码：" + ret);
        } else {
            Log.d(KYPlatform.TAG,"听写中");
        }
    }

    public static Boolean StopXFVoic(){
        // 停止录音
        mIat.stopListening();
        return true;
    }

    // 用系统隐藏的 AmrInputStream 把 wav 录音转成 amr 文件
    public static void systemWav2Amr(String wavfilename,String amrfilename)
    {
        try (FileInputStream fis=new FileInputStream(wavfilename);

            FileOutputStream fos=new FileOutputStream(amrfilename))
        {

            // This class is hidden from the public SDK and reached by reflection; if it is
            // missing or any call fails, both streams are closed and the unfinished output file is
            // deleted.
            Class<?> AmrInputStream = Class.forName("android.media.AmrInputStream");

            Method[] ms = AmrInputStream.getMethods();

            fos.write(header);

            Object amrInstance = AmrInputStream.getConstructor(InputStream.class).newInstance(fis);

            for(Method me : ms)

            {

                Class[] parameterTypes =  me.getParameterTypes();

                // Picks read(byte[], int, int); it returns 0 while the encoder has no output yet and -1 at the end.
                if ("read".equals(me.getName()) && parameterTypes.length == 3)

                {

                    byte[] buf = new byte[1024];

                    int len=0;

                    // Each round fills up to 1024 bytes and writes exactly len of them, so a
                    // return of 0 writes nothing and the loop goes on.
                    while((len=(Integer)me.invoke(amrInstance, buf, 0, buf.length))>=0)

                    {

                        fos.write(buf,0,len);

                    }

                    break;

                }

            }

            for(Method me : ms)

            {

                // The first public method named close is called on the encoder object, so it is
                // released before the output stream closes.
                if ("close".equals(me.getName()))

                {

                    me.invoke(amrInstance);

                    break;

                }

            }

            fos.close();

        }

        catch (Exception e)

        {

            e.printStackTrace();

            new File(amrfilename).delete();

        }

    }

    private static SharedPreferences getSharedPreferences(String s, int i) {
        return null;
    }

    public static void initRecognizer(Context appContext,String XFSpeechappId){
        // 初始化识别对象
        SpeechUtility.createUtility(appContext, "appid=" + XFSpeechappId);

        mIat = SpeechRecognizer.createRecognizer(appContext, mInitListener);

        mSharedPreferences = getSharedPreferences("com.iflytek.setting",
                Context.MODE_PRIVATE);
    }

    private static InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d(KYPlatform.TAG,"SpeechRecognizer init() code = " + code);
            if (code != 0) {
                Log.d(KYPlatform.TAG,"初始化失败，错误码：" + code);
            }
        }
    };

    private static void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A repeated sn replaces the earlier piece. When the JSON cannot be parsed, sn stays null
        // and the piece is stored under the null key. Pieces with sn 1 "hello" and sn 2 "world"
        // give xfString "helloworld".
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        xfString = resultBuffer.toString();
    }

    private static RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            Log.d(KYPlatform.TAG,"开始说话");
            // The text is reset when speech begins, so a later onError reports only what
            // printResult has gathered since.
            xfString = "";
        }

        @Override
        public void onError(SpeechError error) {
            Log.d(KYPlatform.TAG,error.getPlainDescription(true));
            xfString = String.format("%s", xfString);
            // On an error the recording is still converted, and the text gathered so far, possibly
            // empty, is sent with code 175.
            systemWav2Amr(xfPath, xfPathAmr);
            KYPlatform.callback(175, xfString);
        }

        @Override
        public void onEndOfSpeech() {
            Log.d(KYPlatform.TAG,"结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
            // Only the last result ends the session; earlier results just update xfString.
            if (isLast) {
                xfString = String.format("%s", xfString);
                systemWav2Amr(xfPath, xfPathAmr);
                KYPlatform.callback(175, xfString);
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            Log.d(KYPlatform.TAG,"当前正在说话，音量大小：" + volume);
        }
    };

    public static void setParam(String filepath) {
        // Setting "params" to null clears parameters left over from earlier sessions before the
        // fields below are applied.
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        // 8000 Hz is the narrowband AMR rate, so the saved wav matches the later conversion in
        // systemWav2Amr.
        mIat.setParameter("sample_rate", "8000");

        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("audio_format","wav");
        // 设置音频保存路径
        mIat.setParameter("asr_audio_path", filepath);

        Log.d(KYPlatform.TAG,"###xunfeipath" + filepath);
    }

}
