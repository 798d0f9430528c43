package com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer

import android.content.Context
import android.content.SharedPreferences
import android.media.AudioManager
import android.media.audiofx.LoudnessEnhancer

/**
 * The loudness boost on the global output mix (session 0), with the preferences and audio manager
 * that the main screen shares.
 */
object VolumeBoosterService {
    lateinit var prefs: SharedPreferences
    lateinit var audioManager: AudioManager
    var enhancer: LoudnessEnhancer? = null

    /**
     * Must run before prefs or audioManager are read, since both are lateinit.
     */
    fun initialize(context: Context) {
        prefs = context.getSharedPreferences("VATSpkPro", Context.MODE_PRIVATE)
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    // 0..100 percent maps to a 0..2000 mB (20 dB) target gain.
    fun setBoost(percent: Int) {
        // The enhancer is made on the first call and reused afterwards.
        val loudness = enhancer ?: LoudnessEnhancer(0).also { enhancer = it }
        loudness.setTargetGain(percent * 20)
        // Zero turns the effect off instead of leaving a 0 mB gain; e.g. 50 percent gives 1000 mB.
        loudness.enabled = percent > 0
    }
}
