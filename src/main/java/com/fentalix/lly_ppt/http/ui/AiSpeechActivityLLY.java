/*
 * Gathers keywords, a speaking occasion and a language choice for an AI speech, then starts
 * AiSpeechResultActivityLLY with them. Both text fields have watchers that re-run a sensitive-word
 * check after each edit and disable and dim the generate button while either field has a hit. The
 * keywords watcher also refreshes a character counter. Generation checks login/VIP permission,
 * non-empty fields and sensitive words, then passes the values as intent extras.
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

public class AiSpeechActivityLLY extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvChinese, tvEnglish;
    private EditText etKeywords;
    private EditText etOccasion;
    private TextView tvWordCount;
    private LinearLayout llClear;
    private TextView btnGenerate;

    /**
     * This default is sent if the user never taps a language; onCreate applies no toggle styling,
     * so the initial look comes from the layout.
     */
    private String selectedLanguage = "中文";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_speech);
        WindowUtils.setupWindow(getWindow());

        initViews();
        initListeners();
    }

    private void initViews() {
        ivBack = findViewById(R.id.iv_back);
        tvChinese = findViewById(R.id.tv_chinese);
        tvEnglish = findViewById(R.id.tv_english);
        etKeywords = findViewById(R.id.et_keywords);
        etOccasion = findViewById(R.id.et_occasion);
        tvWordCount = findViewById(R.id.tv_word_count);
        llClear = findViewById(R.id.ll_keywords_actions);
        btnGenerate = findViewById(R.id.btn_generate);
    }

    private void initListeners() {
        ivBack.setOnClickListener(this);
        tvChinese.setOnClickListener(this);
        tvEnglish.setOnClickListener(this);
        btnGenerate.setOnClickListener(this);
        
        // Clearing through setText fires the keywords watcher, which resets the counter to 0 and
        // re-runs the sensitive check.
        llClear.setOnClickListener(v -> {
            etKeywords.setText("");
        });
        
        etKeywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                updateWordCount(s.toString());
                checkSensitiveWords();
            }
        });
        
        etOccasion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                checkSensitiveWords();
            }
        });
    }

    /**
     * Counts UTF-16 units of the untrimmed text, spaces included: "你好 a" shows 字数 4, and an emoji
     * outside the basic plane counts as 2.
     */
    private void updateWordCount(String text) {
        int count = text.length();
        tvWordCount.setText("字数 " + count);
    }

    /**
     * Both watchers call this, so an edit in either field re-evaluates both texts; the toast needs
     * a hit plus some non-empty text.
     */
    private void checkSensitiveWords() {
        String keywordsText = etKeywords.getText().toString();
        String occasionText = etOccasion.getText().toString();
        
        boolean hasSensitiveWords = SensitiveWordFilterJava.containsSensitiveWord(keywordsText) ||
                                  SensitiveWordFilterJava.containsSensitiveWord(occasionText);
        
        btnGenerate.setEnabled(!hasSensitiveWords);
        btnGenerate.setAlpha(hasSensitiveWords ? 0.6f : 1.0f);
        
        if (hasSensitiveWords && (!keywordsText.isEmpty() || !occasionText.isEmpty())) {
            showToast("违规敏感话题");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();

        } else if (id == R.id.tv_chinese) {
            updateLanguageSelection("中文");
        } else if (id == R.id.tv_english) {
            updateLanguageSelection("英文");

        } else if (id == R.id.btn_generate) {
            generateSpeech();
        }
    }

    /**
     * Any value other than the Chinese label takes the else branch and highlights English.
     */
    private void updateLanguageSelection(String language) {
        selectedLanguage = language;
        
        if ("中文".equals(language)) {
            tvChinese.setBackgroundResource(R.drawable.bg_selected_item);
            tvChinese.setTextColor(getResources().getColor(android.R.color.holo_red_light));
            tvEnglish.setBackgroundResource(R.drawable.bg_unselected_item);
            tvEnglish.setTextColor(getResources().getColor(android.R.color.darker_gray));
        } else {
            tvEnglish.setBackgroundResource(R.drawable.bg_selected_item);
            tvEnglish.setTextColor(getResources().getColor(android.R.color.holo_red_light));
            tvChinese.setBackgroundResource(R.drawable.bg_unselected_item);
            tvChinese.setTextColor(getResources().getColor(android.R.color.darker_gray));
        }
    }

    private void generateSpeech() {
        // Permission is checked before the empty-field checks, so a user without access never sees
        // the input prompts.
        if (!VipManager.Companion.getInstance().checkLoginAndVipPermission_LLY(this)) {
            return;
        }

        String keywords = etKeywords.getText().toString().trim();
        String occasion = etOccasion.getText().toString().trim();
        
        if (keywords.isEmpty()) {
            showToast("请输入关键词");
            return;
        }
        
        if (occasion.isEmpty()) {
            showToast("请输入发言场合");
            return;
        }
        
        // Final check on the trimmed text, made whatever state the button is in.
        if (SensitiveWordFilterJava.containsSensitiveWord(keywords) ||
            SensitiveWordFilterJava.containsSensitiveWord(occasion)) {
            showToast("违规敏感话题");
            return;
        }
        
        Map<String, String> params = new HashMap<>();
        params.put("language", selectedLanguage);
        params.put("keywords", keywords);
        params.put("occasion", occasion);
        
        android.content.Intent intent = new android.content.Intent(this, AiSpeechResultActivityLLY.class);
        // The result screen receives the values only under the keys language, keywords and
        // occasion.
        intent.putExtra("language", selectedLanguage);
        intent.putExtra("keywords", keywords);
        intent.putExtra("occasion", occasion);
        startActivity(intent);
        
        // The toast comes after startActivity and echoes the values that were sent.
        showToast("开始生成: " + selectedLanguage + " - " + keywords + " - " + occasion);
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

}
