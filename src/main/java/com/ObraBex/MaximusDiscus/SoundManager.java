/*
 * Plays short sound effects through a four-stream SoundPool and one looping background track
 * through a MediaPlayer, as a lazily created singleton. InitSounds must run first, because
 * AddSound, both PlaySound overloads, PlayBGM and UnMute use the pool, map or AudioManager it
 * creates. Effects are loaded under caller-chosen indices and played by index, while PlayStageBGM
 * turns a stage background drawable id into a music resource for PlayBGM. The _muted flag, set by
 * Mute, UnMute or ToggleMute, silences the current track, blocks the one-argument PlaySound and
 * makes new tracks start silent.
 */
package com.ObraBex.MaximusDiscus;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.ObraBex.R;

import java.util.HashMap;

public class SoundManager 
{
	private SoundPool _soundPool;
	/**
	 * Maps a caller index to the sample id from SoundPool.load; reusing an index replaces the
	 * mapping, and the earlier sample stays loaded in the pool.
	 */
	private HashMap<Integer, Integer> _soundPoolMap;
	private AudioManager _audioManager;
	private Context _context;
	
	/**
	 * The single current background player, replaced on each PlayBGM; it is package-visible, and
	 * StageSelect stops it directly.
	 */
	MediaPlayer _mediaPlayer;
	
	public boolean _muted;
	
    private SoundManager()
    {

    }

    /**
     * SingletonHolder is loaded on the first execution of SoundManager.getInstance() 
     * or the first access to SingletonHolder.INSTANCE, not before.
     */
    private static class SingletonHolder 
    { 
            /**
             * The JVM initialises the holder class once, on first use, so creation is lazy and
             * needs no locking.
             */
            public static final SoundManager INSTANCE = new SoundManager();
    }

    public static SoundManager getInstance() 
    {
            return SingletonHolder.INSTANCE;
    }
	
	public void InitSounds(Context theContext)
	{
		_context = theContext;
		
        // At most four effects play at once, on the music stream, so they follow the music volume
        // control.
        _soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        _soundPoolMap = new HashMap<Integer, Integer>();
        _audioManager = (AudioManager)_context.getSystemService(Context.AUDIO_SERVICE);
	}
	
	public void AddSound(int index, int SoundID)
	{
        _soundPoolMap.put(index, _soundPool.load(_context, SoundID, 1));
	}
	
	public void PlaySound(int index)
	{
		if (!_muted)
		{
			// Scales effects to the user's music volume; for example, level 9 of a maximum 15
			// gives 0.6, and the division is float because volume is a float.
			float volume = _audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	        volume = volume / _audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	        
	        // An index never passed to AddSound yields null here, which fails when unboxed to int;
	        // the sample plays once at normal rate.
	        _soundPool.play(_soundPoolMap.get(index), volume, volume, 1, 0, 1);
		}
	}
	
	/**
	 * Plays even while muted.
	 */
	public void PlaySound(int index, boolean override)
	{
		float volume = _audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volume = volume / _audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        
        _soundPool.play(_soundPoolMap.get(index), volume, volume, 1, 0, 1);
	}

    public void PlayStageBGM(int background, Context context)
    {
        // Unknown backgrounds only log, which leaves any current track playing.
        switch(background)
        {
            case R.drawable.electrobackground:
                PlayBGM(R.raw.bgmelectro, context);
                break;

            case R.drawable.trongsmallstadium:
                PlayBGM(R.raw.bgmclusto, context);
                break;

            case R.drawable.rapidobackground:
                PlayBGM(R.raw.bgmrapido, context);
                break;

            case R.drawable.homobackground:
                PlayBGM(R.raw.bgmhomo, context);
                break;

            case R.drawable.junkyardbackground:
                PlayBGM(R.raw.bgmjsunset, context);
                break;

            case R.drawable.junkyardbackgroundnight:
                PlayBGM(R.raw.bgmjnight, context);
                break;

            case R.drawable.holodeckbackground:
                PlayBGM(R.raw.bgmholodeck, context);
                break;

            case R.drawable.shadowbackground:
                PlayBGM(R.raw.bgmshadow, context);
                break;

            case R.drawable.clustobackground:
                PlayBGM(R.raw.bgmclusto, context);
                break;

            case R.drawable.tournamentbackground:
                PlayBGM(R.raw.bgmshadow, context);
                break;

            default:
                Log.i("SoundManager.PlayStageBGM", "Unknown stage");
                break;
        }
    }
	
	public void PlayBGM(int bgmPick, Context context)
	{
        // 88 means no background music
        if (bgmPick != 88)
        {
            // Stops and releases the previous player before its reference is replaced.
            StopAllMusic(true);

            // Maximum divided by maximum is always 1.0, so an unmuted track plays at 0.3 per
            // channel.
            float volume = _audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            volume = volume / _audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if (_muted)
            {
                // While muted the new track loops silently until UnMute restores its level.
                volume = 0;
            }

            _mediaPlayer = MediaPlayer.create(context, bgmPick);
            _mediaPlayer.setLooping(true);
            _mediaPlayer.setVolume(volume * .3f, volume * .3f);
            _mediaPlayer.start();
        }  
        
        else
        {
        	StopAllMusic();
        }
	}
	
	public void StopAllMusic()
	{
		StopAllMusic(false);
	}
	
	public void StopAllMusic(boolean dispose)
	{
		if (_mediaPlayer != null)
		{
			if (_mediaPlayer.isPlaying()) {
				_mediaPlayer.stop();
			}
			if (dispose) {
				_mediaPlayer.release();
			}
		}
	}
	
	public void ToggleMute()
	{
		if(_muted)
		{
			UnMute();
		}
		else
		{
			Mute();
		}
	}
	
	/**
	 * Silences the current track at once, blocks later PlaySound calls and keeps tracks started
	 * by PlayBGM silent until UnMute.
	 */
	public void Mute() 
	{
		if (_mediaPlayer != null) {

			_mediaPlayer.setVolume(0, 0);
		}
		_muted = true;
	}

	public void UnMute() 
	{
		// Restores the same 0.3 level that PlayBGM uses; the flag clears even when no track
		// exists.
		float volume = _audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		volume = volume / _audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		_muted = false;
		if (_mediaPlayer != null) {
			_mediaPlayer.setVolume(volume * .3f, volume * .3f);
		}
	}
}
