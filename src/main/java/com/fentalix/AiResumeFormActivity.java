/*
 * Resume form that reads a name, a target position and optional experience, requires the first
 * two, screens all three for sensitive words and then opens AiResumeResultActivity with them as
 * extras. Back finishes the activity. Both buttons are looked up and wired in setupListeners,
 * while initViews keeps only the three inputs as fields.
 */
package com.fentalix;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.a_2;

import com.liufengpptyoupin.app.R;

import ui.WindowStyler;

import moderation.SensitiveWordChecker;

/**
 * AI简历生成 - 表单页面
 */
public class AiResumeFormActivity extends AppCompatActivity implements View.OnClickListener {
    
    public EditText nameInput, positionInput, experienceInput;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_resume_form);
        WindowStyler.apply(getWindow());
        
        // 初始化视图
        initViews();
        setupListeners();
    }
    
    /**
     * 初始化视图
     */
    private void initViews() {
        nameInput = findViewById(R.id.et_name);
        positionInput = findViewById(R.id.et_position);
        experienceInput = findViewById(R.id.et_experience);
    }
    
    /**
     * 设置监听器
     */
    private void setupListeners() {
        // 返回按钮
        findViewById(R.id.iv_back).setOnClickListener(this);
        
        // 生成按钮
        findViewById(R.id.btn_generate).setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.btn_generate) {
            // 验证输入
            String name = a_2.a(nameInput);
            String position = a_2.a(positionInput);
            
            // Name is checked before position, and only the first missing one is reported.
            // Experience may be empty.
            boolean isValid = true;
            
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
                isValid = false;
            } else if (TextUtils.isEmpty(position)) {
                Toast.makeText(this, "请输入目标职位", Toast.LENGTH_SHORT).show();
                isValid = false;
            }
            
            if (isValid) {
                // 获取输入数据
                String nameStr = a_2.a(nameInput);
                String positionStr = a_2.a(positionInput);
                String experienceStr = a_2.a(experienceInput);
                
                if (SensitiveWordChecker.containsSensitiveWord(nameStr) || SensitiveWordChecker.containsSensitiveWord(positionStr) || SensitiveWordChecker.containsSensitiveWord(experienceStr)) {
                    Toast.makeText(this, "违规敏感话题", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 跳转到结果页面
                Intent intent = new Intent(this, AiResumeResultActivity.class);
                // Extras are keyed name, position and experience, the same keys
                // AiResumeResultActivity2 reads.
                intent.putExtra("name", nameStr);
                intent.putExtra("position", positionStr);
                intent.putExtra("experience", experienceStr);
                startActivity(intent);
            }
        }
    }
}
