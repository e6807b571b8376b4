/*
 * Shows a resume assembled locally from a fixed template, filled with the name, position and
 * experience passed in the launching intent, and offers regenerate and copy. onCreate reads the
 * extras, then finds the content view, wires the buttons and builds the text, in that order
 * because generateResumeText writes into the view. resumeText holds the last built string, so the
 * copy button puts exactly what is shown on the clipboard.
 */
package com.fentalix;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.liufengpptyoupin.app.R;

import toast.ToastHelper;

import ui.WindowStyler;

/**
 * AI简历生成 - 结果页面
 */
public class AiResumeResultActivity2 extends AppCompatActivity implements View.OnClickListener {
    
    public TextView resumeContentView;
    
    // 接收表单数据
    public String candidateName;
    public String candidatePosition;
    public String candidateExperience;

    public String resumeText;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_resume_result);
        WindowStyler.apply(getWindow());
        
        // 获取传递过来的数据
        Intent intent = getIntent();
        // Fields stay null if the intent is missing or lacks a key. StringBuilder.append then
        // writes the text "null" into the resume for the name or position.
        if (intent != null) {
            candidateName = intent.getStringExtra("name");
            candidatePosition = intent.getStringExtra("position");
            candidateExperience = intent.getStringExtra("experience");
        }
        
        // 初始化视图
        initViews();
        setupListeners();
        generateResumeText();
    }
    
    /**
     * 初始化视图
     */
    private void initViews() {
        resumeContentView = findViewById(R.id.tv_resume_content);
    }
    
    /**
     * 设置监听器
     */
    private void setupListeners() {
        // 返回按钮
        findViewById(R.id.iv_back).setOnClickListener(this);
        
        // 重新生成按钮
        findViewById(R.id.btn_regenerate).setOnClickListener(this);
        
        // 复制按钮
        findViewById(R.id.btn_copy).setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.btn_regenerate) {
            // Regeneration rebuilds from the same stored fields, so the resulting text is
            // identical to the one already shown.
            generateResumeText();
            ToastHelper.show(this, "已重新生成");
        } else if (v.getId() == R.id.btn_copy) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies the stored resumeText, which onCreate has already filled, so the clip matches
            // the displayed content.
            ClipData clip = ClipData.newPlainText("简历内容", resumeText);
            clipboard.setPrimaryClip(clip);
            ToastHelper.show(this, "已复制到剪贴板");
        }
    }
    
    /**
     * 生成简历文本
     */
    public final void generateResumeText() {
        StringBuilder resume = new StringBuilder();
        resume.append("【个人信息】\n");
        resume.append("姓名: ").append(candidateName).append("\n");
        resume.append("求职意向: ").append(candidatePosition).append("\n\n");
        
        // 专业技能
        resume.append("【专业技能】\n");
        resume.append("• 熟练掌握相关专业技能\n");
        resume.append("• 具备良好的沟通能力和团队协作精神\n");
        resume.append("• 工作认真负责，有较强的执行力\n\n");
        
        // 工作经历
        resume.append("【工作经历】\n");
        // Non-empty experience is inserted verbatim. When it is null or empty, a placeholder entry
        // naming the target position is used instead.
        if (!TextUtils.isEmpty(candidateExperience)) {
            resume.append(candidateExperience).append("\n\n");
        } else {
            resume.append("• XX公司 (2020年-至今)\n");
            resume.append("  职位: ").append(candidatePosition).append("\n");
            resume.append("  负责项目开发与维护工作\n\n");
        }
        
        // 教育背景
        resume.append("【教育背景】\n");
        resume.append("• XX大学 本科 (2016-2020)\n");
        resume.append("  专业: 计算机科学与技术\n\n");
        
        // 自我评价
        resume.append("【自我评价】\n");
        resume.append("热爱学习，勇于创新，具有良好的职业素养和团队合作精神。");
        resume.append("工作中认真负责，善于沟通，能够高效完成任务。");
        
        resumeText = resume.toString();
        resumeContentView.setText(resumeText);
    }
}
