/*
 * Gathers education background, work experience, skills and an optional MBTI value, then opens the
 * career-planning result screen with all four as Intent extras. Every edit to any of the four
 * fields re-runs a sensitive-word scan over all of them. While any field matches, the generate
 * button is disabled and dimmed, and a warning toast appears. Generation then checks login and VIP
 * permission, requires the first three fields, and scans again on the trimmed values before
 * launching.
 */
package com.fentalix.lly_ppt.http.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fentalix.WindowUtils;
import com.fentalix.generation.utils.SensitiveWordFilterJava;
import com.selredex.app.R;
import com.selredex.app.util.utils.VipManager;

import java.util.HashMap;
import java.util.Map;

public class AiCareerPlanningActivityLLY extends AppCompatActivity implements View.OnClickListener {
    
    // UI组件
    private ImageView ivBack;
    /**
     * etMbti is the only one of these four fields that generateCareerPlanning does not require.
     */
    private EditText etEducationBackground, etWorkExperience, etSkills, etMbti;
    private TextView tvEducationWordCount, btnGenerate;
    private LinearLayout llClearEducation;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_career_planning);
        
        WindowUtils.setupWindow(getWindow());
        initViews();
        initListeners();
    }
    
    private void initViews() {
        ivBack = findViewById(R.id.iv_back);
        etEducationBackground = findViewById(R.id.et_education_background);
        etWorkExperience = findViewById(R.id.et_work_experience);
        etSkills = findViewById(R.id.et_skills);
        etMbti = findViewById(R.id.et_mbti);
        tvEducationWordCount = findViewById(R.id.tv_education_word_count);
        btnGenerate = findViewById(R.id.btn_generate);
    }
    
    private void initListeners() {
        // 返回按钮
        ivBack.setOnClickListener(this);
        
        // 生成按钮
        btnGenerate.setOnClickListener(this);
        
        // 教育背景输入监听
        etEducationBackground.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                updateEducationWordCount(s.toString());
                // The scan covers all four fields, not only the edited one, so the button state
                // always reflects the whole form.
                checkSensitiveWords();
            }
        });
        
        // 工作经验、技能、MBTI输入监听（敏感词检查）
        TextWatcher sensitiveWordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                checkSensitiveWords();
            }
        };
        
        etWorkExperience.addTextChangedListener(sensitiveWordWatcher);
        etSkills.addTextChangedListener(sensitiveWordWatcher);
        etMbti.addTextChangedListener(sensitiveWordWatcher);
    }
    
    private void updateEducationWordCount(String text) {
        int count = text.length();
        tvEducationWordCount.setText("字数 " + count);
    }
    
    /**
     * It scans the untrimmed text, and the OR stops at the first field that matches. The button
     * stays disabled at 0.6 alpha until no field matches, then returns to enabled at full opacity.
     */
    private void checkSensitiveWords() {
        String education = etEducationBackground.getText().toString();
        String work = etWorkExperience.getText().toString();
        String skills = etSkills.getText().toString();
        String mbti = etMbti.getText().toString();
        
        boolean hasSensitiveWord = SensitiveWordFilterJava.containsSensitiveWord(education) ||
                SensitiveWordFilterJava.containsSensitiveWord(work) ||
                SensitiveWordFilterJava.containsSensitiveWord(skills) ||
                SensitiveWordFilterJava.containsSensitiveWord(mbti);
        
        btnGenerate.setEnabled(!hasSensitiveWord);
        btnGenerate.setAlpha(hasSensitiveWord ? 0.6f : 1.0f);
        
        // The toast repeats on each edit for as long as a match remains in any field.
        if (hasSensitiveWord && (!education.isEmpty() || !work.isEmpty() || !skills.isEmpty() || !mbti.isEmpty())) {
            showToast("违规敏感话题");
        }
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_generate) {
            generateCareerPlanning();
        }
    }
    
    private void generateCareerPlanning() {
        // 检查VIP权限
        if (!VipManager.Companion.getInstance().checkLoginAndVipPermission_LLY(this)) {
            return;
        }

        // Trimmed values are what gets validated, scanned and sent, whereas the live scan looked
        // at the raw text.
        String education = etEducationBackground.getText().toString().trim();
        String work = etWorkExperience.getText().toString().trim();
        String skills = etSkills.getText().toString().trim();
        String mbti = etMbti.getText().toString().trim();
        
        // 验证输入
        if (education.isEmpty()) {
            showToast("请输入教育背景");
            return;
        }
        
        if (work.isEmpty()) {
            showToast("请输入工作经验");
            return;
        }
        
        if (skills.isEmpty()) {
            showToast("请输入个人技能");
            return;
        }
        
        // 最终敏感词检查
        if (SensitiveWordFilterJava.containsSensitiveWord(education) ||
                SensitiveWordFilterJava.containsSensitiveWord(work) ||
                SensitiveWordFilterJava.containsSensitiveWord(skills) ||
                SensitiveWordFilterJava.containsSensitiveWord(mbti)) {
            showToast("违规敏感话题");
            return;
        }
        
        Map<String, String> params = new HashMap<>();
        params.put("educationBackground", education);
        params.put("workExperience", work);
        params.put("skills", skills);
        params.put("mbti", mbti);
        
        // 跳转到结果页面
        Intent intent = new Intent(AiCareerPlanningActivityLLY.this, AiCareerPlanningResultActivityLLY.class);
        intent.putExtra("educationBackground", education);
        intent.putExtra("workExperience", work);
        intent.putExtra("skills", skills);
        intent.putExtra("mbti", mbti.equals("")?
                "":mbti
        );
        startActivity(intent);
        // startActivity returns at once, so this toast appears while the result screen is opening.
        showToast("开始生成职业规划书...");
    }
    
    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
