/*
 * Opens the PPT-generation screens from any Context. Each public function plays a click sound and
 * starts one activity. launchAdvancedCreation delegates to launchPPTGenerationWithMode, so it
 * plays the sound once and opens the detail page with ADVANCED_CREATION.
 */
package com.fentalix.generation

import android.content.Context
import android.content.Intent

import com.selredex.app.view.SoundEffectManager

/**
 * PPT生成启动器
 * 
 * 提供统一的启动接口
 */
object PPTGenerationLauncher {
    
    /**
     * 启动PPT生成页面
     * 
     * @param context 上下文
     */
    fun launchPPTGeneration(context: Context) {
        SoundEffectManager.playClick()
        val intent = Intent(context, PPTGenerationActivity::class.java)
        context.startActivity(intent)
    }
    
    /**
     * 启动PPT生成页面并直接进入详细生成页面
     * 
     * @param context 上下文
     * @param mode 生成模式
     */
    fun launchPPTGenerationWithMode(context: Context, mode: PPTGenerationActivity.GenerationMode) {
        SoundEffectManager.playClick()
        val intent = Intent(context, PPTGenerationDetailActivity::class.java).apply {
            // The mode goes in as the enum constant's name string under the "generation_mode" key,
            // not as the enum value itself.
            putExtra("generation_mode", mode.name)
        }
        context.startActivity(intent)
    }
    
    /**
     * 启动一句话生成PPT页面
     * 
     * @param context 上下文
     */
    fun launchOneSentenceGeneration(context: Context) {
        SoundEffectManager.playClick()
        val intent = Intent(context, OneSentenceGenerationActivity::class.java)
        context.startActivity(intent)
    }
    
    /**
     * 启动根据文档生成PPT页面
     * 
     * @param context 上下文
     */
    fun launchDocumentGeneration(context: Context) {
        SoundEffectManager.playClick()
        val intent = Intent(context, DocumentGenerationActivity::class.java)
        context.startActivity(intent)
    }
    
    /**
     * 启动高级创建页面（直接进入详细生成页面）
     * 
     * @param context 上下文
     */
    fun launchAdvancedCreation(context: Context) {
        // This delegates rather than repeating the body, so the click sound and the intent extra
        // come from launchPPTGenerationWithMode.
        launchPPTGenerationWithMode(context, PPTGenerationActivity.GenerationMode.ADVANCED_CREATION)
    }
}
