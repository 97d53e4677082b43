/*
 * Records microphone audio into an AMR-NB file, plays audio files, and uploads or downloads files,
 * telling the game about finished work through KYPlatform.callback with one code per kind of
 * event. The player, recorder, output path and volume are static fields shared by all calls. The
 * device work runs inside callbacks handed to Utils.runOnMain, whose results are not passed back,
 * so each public method's return value is settled on the calling side. startVoice sets fileName
 * and starts mRecorder, and a later stopVoice finishes that file and reports code 174.
 */
package com.fenrelia.voice;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenrelia.IHttpHandler;
import com.fenrelia.KYPlatform;
import com.fenrelia.Utils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class VoiceUtils {
    static MediaPlayer               mPlayer =null;
    private static MediaRecorder     mRecorder = null;
    private static String 		     fileName = null;
    static float mVolume = 1;
    /**
     * The caller always gets true. Whether the file existed and was deleted is only the callback's
     * return value and is never reported.
     */
    public static Boolean delFile(final String filepath){
        Utils.runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Log.d(KYPlatform.TAG, "delFile to :"+filepath);
                File f = new File(filepath);
                if (f.exists())
                {
                    return f.delete();
                }
                return false;
            }
        });
        return true;
    }

    public static void setVoiceVolume(String txt){
        // Text that is not a number throws a NumberFormatException before anything is posted. A
        // value such as "0.5" goes to both channels of the current player and of every player that
        // playVoice creates later.
        mVolume = Float.parseFloat(txt);
        Utils.runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(VoiceUtils.mPlayer !=null) {
                    VoiceUtils.mPlayer.setVolume(mVolume,mVolume);
                }
                return true;
            }
        });
    }

    public static Boolean playVoice(final String filepath){
        // The result only says the file existed when playVoice was called. Failures to open or
        // prepare it inside the callback are only logged.
        final Boolean ret = new File(filepath).exists();
        Utils.runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Each play releases the previous player, which stops it if it is still playing.
                if (mPlayer != null) {
                    mPlayer.release();
                }
                mPlayer = new MediaPlayer();
                try {
                    mPlayer.setVolume(mVolume,mVolume);
                    mPlayer.setDataSource(filepath);
                    mPlayer.prepare();
                    mPlayer.start();
                    Log.d(KYPlatform.TAG, "START VOICE:" + filepath);
                 } catch (IOException e) {
                    Log.e(KYPlatform.TAG, "prepare() failed");
                    mPlayer.release();
                    mPlayer = null;
                }
                return false;
            }
        });
        return ret;
    }

    public static Boolean stopVoice(){
        // true means a recording was active at call time and its stop was posted. false means
        // nothing was recording, and no code 174 is sent.
        Boolean ret = false;
        if (mRecorder!= null) {
            ret = true;
            Utils.runOnMain(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // A second stopVoice posted before this one runs finds mRecorder already null.
                    if (mRecorder == null) {
                        return false;
                    }
                    // stop() throws when nothing has been recorded yet; the recorder is released anyway.
                    try {
                        mRecorder.stop();
                    } catch (RuntimeException e) {
                        Log.e(KYPlatform.TAG, "stop() failed");
                    }
                    mRecorder.release();
                    mRecorder = null;
                    File file = new File(fileName);
                    Log.d(KYPlatform.TAG, "file exits:"+fileName+","+file.exists()+",size:"+file.length());
                    // Code 174 goes out only after the recorder is released, so the file at
                    // fileName is finished when the game hears of it.
                    KYPlatform.callback(174, "");
                    return false;
                }
            });
        }
        return ret;
    }

    public static void startVoice(String filepath){
        final File file = new File(filepath);
        // Throws a NullPointerException for a null filepath. A path with no parent, such as an
        // empty one, has no folder to make.
        if (file.getParentFile() != null) {
            Log.d(KYPlatform.TAG, file.getParentFile().exists()+","+file.getParentFile().getAbsolutePath());
            if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
            Log.d(KYPlatform.TAG, file.getParentFile().exists()+","+file.getParentFile().getAbsolutePath());
        }
        // An empty filepath leaves fileName as the previous startVoice set it, so the recording
        // goes to that earlier path, or to null if there was none.
        if (filepath != null   && !filepath.equals("")) fileName = filepath;
        Utils.runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    // A recording still running is released, so it frees the microphone and file.
                    if (mRecorder != null) {
                        mRecorder.release();
                    }
                    mRecorder = new MediaRecorder();
                    // Source, output format, output file, encoder, prepare and start must come in
                    // this order for MediaRecorder. Out of order they throw IllegalStateException,
                    // which the catch below handles.
                    mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                    mRecorder.setOutputFile(fileName);
                    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
                    mRecorder.prepare();
                    mRecorder.start();
                } catch (Exception e) {
                    Log.e(KYPlatform.TAG, "prepare() failed");
                    if (mRecorder!= null) {
                        try {
                            mRecorder.stop();
                            mRecorder.release();
                        } catch (Exception e1) {

                        }
                        mRecorder = null;
                    }

                }
                return false;
            }
        });
    }

    /**
     * On completion the game gets code 171 with the result code and the resultObj text joined by a
     * comma; for example, 0 and "ok" give "0,ok".
     */
    public static void upload(final String finalServerPath, Map<String, File> files, Map<String, String> params) {
        Log.d(KYPlatform.TAG, "start upload to :"+finalServerPath);
        Utils.postAsyn(finalServerPath, params, files, new IHttpHandler() {
            @Override
            public void onComplete(int resultCode, Object resultObj) {
                Log.d(KYPlatform.TAG, "upload complete :"+finalServerPath);
                KYPlatform.callback(171, resultCode+","+resultObj.toString());
            }
        });
    }

    public static void download(final String remotePath, final String filePath) {
        Log.d(KYPlatform.TAG, "download :"+remotePath+","+filePath);
        // Code 172 carries the result code and the local filePath, so 0 with "a.amr" gives
        // "0,a.amr".
        Utils.downloadAsyn(remotePath, filePath, new IHttpHandler() {
            @Override
            public void onComplete(int resultCode, Object resultObj) {
                Log.d(KYPlatform.TAG, "download complete :"+remotePath+","+filePath);
                KYPlatform.callback(172, resultCode+","+filePath);
            }
        });
    }

    public static void uploadPicture(final String finalServerPath,
                                     Map<String, File> files, Map<String, String> params) {
        Log.d(KYPlatform.TAG, "start upload to :"+finalServerPath);
        // files must hold a "file_png" entry; without it, get returns null and toString throws
        // before the post. The local path is captured now so the callback can report it.
        final String finalLocalFile = files.get("file_png").toString();
        Utils.postAsyn(finalServerPath, params, files, new IHttpHandler() {
            @Override
            public void onComplete(int resultCode, Object resultObj) {
                Log.d(KYPlatform.TAG, "upload complete :"+finalServerPath);
                // Code 193 carries three comma-joined fields: server path, local file and result
                // text.
                KYPlatform.callback(193, finalServerPath+","+finalLocalFile+","+resultObj.toString());
            }
        });
    }

    public static void downloadPicture(final String remotePath, final String filePath) {
        Log.d(KYPlatform.TAG, "download :"+remotePath+","+filePath);
        Utils.downloadAsyn(remotePath, filePath, new IHttpHandler() {
            @Override
            public void onComplete(int resultCode, Object resultObj) {
                Log.d(KYPlatform.TAG, "download complete :"+remotePath+","+filePath);
                // Code 194 mirrors 193 for downloads: remote path, local path and result text.
                KYPlatform.callback(194, remotePath+","+filePath+","+resultObj.toString());
            }
        });
    }

}
