package com.dralerex.drasalor.android.lib_common.utils;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.tencent.mars.xlog.LogUtils;

import java.io.IOException;

/**
 * Single eagerly created instance. Both pools start null and are built on demand by the init
 * methods.
 */
public class SoundEffectPlayer {

    public static final SoundEffectPlayer instance = new SoundEffectPlayer();

    private SoundPool soundPool;
    private int[] soundIds;
    private int[] walkSoundIds;

    private SoundPool skipSoundPool;
    private int skipSoundId;
    // 1 after the skip sound was paused or stopped, 0 after it was played or resumed
    public int skipPauseState;

    private SoundEffectPlayer() {
    }

    /**
     * 获取单例类对象
     *
     * @return 实例
     */
    public static SoundEffectPlayer getInstance() {
        return instance;
    }

    /**
     * Loads the skip sound (di.mp3) into its own sound pool.
     */
    public void initSkipSound() {
        // Repeat calls keep the existing pool. Once release() has nulled it, this builds and loads
        // again.
        if(skipSoundPool!=null){
            LogUtils.d("SoundPool"    , "SoundPool initSkipSound return!!! "+skipSoundPool.toString());
            return;
        }
        int streamType = AudioManager.STREAM_MUSIC;
        // SoundPool.Builder and AudioAttributes exist from API 21, so older devices use the
        // constructor that takes a stream type. Up to 10 streams may play at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes abs = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build();
            skipSoundPool = new SoundPool.Builder()
                    .setMaxStreams(10)
                    .setAudioAttributes(abs)
                    .build();
        } else {
            skipSoundPool = new SoundPool(10, streamType, 0);
        }

        LogUtils.d("SoundPool"    , "SoundPool initSkipSound "+skipSoundPool.toString());
        AssetManager am = AppUtils.getContext().getAssets();
        AssetFileDescriptor afd = null;
        try {
            afd = am.openFd("di.mp3");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // load returns at once and decodes in the background, so a play call made before decoding
        // ends stays silent.
        skipSoundId = afd == null ? 0 : skipSoundPool.load(afd, 1);
    }
    /**
     * Load sounds
     */
    public void initSounds() {
        if(soundPool!=null){
            return;
        }
        // Order matters because playSound picks a file by its index here. Both lists must keep the
        // same order and length. The first four files are shared and are loaded twice.
        String[] names = {"n003.mp3","n002.mp3","n001.mp3","g_9_go.mp3", "start.mp3", "pause.mp3", "runEnd.mp3"};
        String[] nameWalks = {"n003.mp3","n002.mp3","n001.mp3","g_9_go.mp3", "walkStart.mp3", "walkPause.mp3", "walkEnd.mp3"};
        int streamType = AudioManager.STREAM_MUSIC;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes abs = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(10)
                    .setAudioAttributes(abs)
                    .build();
        } else {
            soundPool = new SoundPool(10, streamType, 0);
        }
        soundIds = new int[names.length];
        walkSoundIds = new int[names.length];

        for (int i = 0; i < names.length; i++) {
            AssetManager am = AppUtils.getContext().getAssets();
            AssetFileDescriptor afd = null;
            try {
                afd = am.openFd(names[i]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A missing sound file leaves its id at 0, which SoundPool.play ignores.
            if (afd == null) {
                continue;
            }
            int loadId = soundPool.load(afd, 1);
            soundIds[i] = loadId;
        }

        for (int i = 0; i < nameWalks.length; i++) {
            AssetManager am = AppUtils.getContext().getAssets();
            AssetFileDescriptor afd = null;
            try {
                afd = am.openFd(nameWalks[i]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (afd == null) {
                continue;
            }
            int loadId = soundPool.load(afd, 1);
            walkSoundIds[i] = loadId;
        }
    }

    /**
     * Play sound
     *
     * @param id  id
     * @param sportType 0 for the running sounds, otherwise the walking sounds
     */
    /** 同 {@link #initSounds()}：加载跑步/走路提示音（已加载时不重复加载）。 */
    public void load() {
        initSounds();
    }

    /** 同 {@link #playSound(int, int)}。 */
    public void play(final int id, final int sportType) {
        playSound(id, sportType);
    }

    public void playSound(final int id, final int sportType) {
        try {
            LogUtils.d("SoundPool"    , "SoundPool play "+id );
            // id must be 0 to 6. Any other value throws inside the try and is only logged. id is
            // also passed on as the stream priority.
            if(soundPool!=null)
                soundPool.play(sportType == 0 ? soundIds[id] : walkSoundIds[id], 1, 1, id, 0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void playSkipSound() {
        try {
            if(skipSoundPool!=null) {
                LogUtils.d("SoundPool", "SoundPool play skipSoundId =" + skipSoundId+"==="+skipSoundPool.toString());
                // Priority 0, no loop, and a playback rate of 0.5, which is half speed and the
                // lowest rate SoundPool accepts.
                skipSoundPool.play(skipSoundId, 1, 1, 0, 0, 0.5f);
                skipPauseState=0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Release sound pool
     */
    public void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        // Nulling both pools lets initSounds and initSkipSound build them again.
        if (skipSoundPool != null) {
            skipSoundPool.unload(skipSoundId);
            skipSoundPool.release();
            skipSoundPool = null;
        }
    }

    public void resumeSkipSound() {
        try {
            if (skipSoundPool != null) {
                LogUtils.d("SoundPool"    , "SoundPool resumeDi "+skipSoundPool.toString());
                skipSoundPool.resume(skipSoundId);
                skipPauseState=0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pauseSkipSound() {
        try {
            if (skipSoundPool != null) {
                LogUtils.d("SoundPool"    , "SoundPool pauseDi "+skipSoundPool.toString());
                skipSoundPool.pause(skipSoundId);
                skipPauseState=1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopSkipSound() {
        try {
            if (skipSoundPool != null) {
                LogUtils.d("SoundPool"    , "SoundPool stopDi "+skipSoundPool.toString());
                skipSoundPool.stop(skipSoundId);
                skipPauseState=1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
