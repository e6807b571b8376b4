/*
 * Collects the parameters for an AI thesis-defense request: a 中文/英文 language toggle, keywords, a
 * word count capped at 2000, a thesis title and a major. One watcher clamps the word-count field
 * while the user types. A second watcher, shared by keywords, title and major, runs the
 * sensitive-word filter over all three and keeps the generate button disabled while any has a hit.
 * On generate, the login/VIP check runs first, then the empty, numeric and sensitive-word checks;
 * only when all pass does it start the result activity with the language, major, word count and
 * title.
 */
package com.fentalix.lly_ppt.http.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fentalix.WindowUtils;
import com.fentalix.generation.utils.SensitiveWordFilterJava;
import com.selredex.app.R;
import com.selredex.app.util.utils.VipManager;

import java.util.HashMap;
import java.util.Map;

/**
 * AI论文答辩-填写参数界面
 */
public class AiThesisDefenseActivityLLY extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvChinese;
    private TextView tvEnglish;
    private EditText etKeywords;
    private EditText etWordCount;
    private EditText etThesisTitle;
    private EditText etMajor;
    private TextView btnGenerate;

    // 当前选中的语言
    private String selectedLanguage = "中文";
    /**
     * The same cap drives both the live clamp in the word-count watcher and the final clamp in
     * generateThesisDefense.
     */
    private final int MAX_WORD_COUNT = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_thesis_defense);
        WindowUtils.setupWindow(getWindow());

        // Views must be bound before initListeners attaches click handlers and watchers to them.
        initViews();
        initListeners();
    }

    private void initViews() {
        ivBack = findViewById(R.id.iv_back);
        tvChinese = findViewById(R.id.tv_chinese);
        tvEnglish = findViewById(R.id.tv_english);
        etKeywords = findViewById(R.id.et_keywords);
        etWordCount = findViewById(R.id.et_word_count);
        etThesisTitle = findViewById(R.id.et_thesis_title);
        etMajor = findViewById(R.id.et_major);
        btnGenerate = findViewById(R.id.btn_generate);
    }

    private void initListeners() {
        ivBack.setOnClickListener(this);
        tvChinese.setOnClickListener(this);
        tvEnglish.setOnClickListener(this);
        btnGenerate.setOnClickListener(this);

        // 限制字数输入为2000以内
        etWordCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, typing "2500" parses above the cap, so the field is replaced with
                // "2000" and a toast is shown. Digits beyond the int range, such as "3000000000",
                // throw NumberFormatException and clear the field. The setText calls re-enter this
                // method, but "2000" passes the check and an empty field is skipped by the length
                // test.
                if (s.length() > 0) {
                    try {
                        int inputCount = Integer.parseInt(s.toString());
                        if (inputCount > MAX_WORD_COUNT) {
                            etWordCount.setText(String.valueOf(MAX_WORD_COUNT));
                            // Moves the cursor to the end after the replacement so typing
                            // continues after the clamped value.
                            etWordCount.setSelection(etWordCount.getText().length());
                            showToast("字数不能超过" + MAX_WORD_COUNT);
                        }
                    } catch (NumberFormatException e) {
                        etWordCount.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 添加敏感词检测监听器
        addSensitiveWordWatchers();
    }

    /**
     * 添加敏感词检测监听器
     */
    private void addSensitiveWordWatchers() {
        // The word-count field is not given this watcher, so numbers never reach the filter.
        TextWatcher sensitiveWordWatcher = new TextWatcher() {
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
        };

        // 为所有输入框添加敏感词检测
        etKeywords.addTextChangedListener(sensitiveWordWatcher);
        etThesisTitle.addTextChangedListener(sensitiveWordWatcher);
        etMajor.addTextChangedListener(sensitiveWordWatcher);
    }

    /**
     * 检测敏感词并控制按钮状态
     */
    private void checkSensitiveWords() {
        // Checks the untrimmed text of all three fields on each change, so an edit to one field
        // cannot clear a hit in another.
        String keywords = etKeywords.getText().toString();
        String title = etThesisTitle.getText().toString();
        String major = etMajor.getText().toString();

        boolean hasSensitiveKeywords = SensitiveWordFilterJava.containsSensitiveWord(keywords);
        boolean hasSensitiveTitle = SensitiveWordFilterJava.containsSensitiveWord(title);
        boolean hasSensitiveMajor = SensitiveWordFilterJava.containsSensitiveWord(major);

        // 如果有任何敏感词，禁用生成按钮
        if (hasSensitiveKeywords || hasSensitiveTitle || hasSensitiveMajor) {
            btnGenerate.setEnabled(false);
            btnGenerate.setAlpha(0.6f);

            // 显示提示信息
            if (!keywords.isEmpty() || !title.isEmpty() || !major.isEmpty()) {
                // The toast repeats with each change while a hit remains.
                showToast("违规敏感话题");
            }
        } else {
            btnGenerate.setEnabled(true);
            btnGenerate.setAlpha(1.0f);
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
            generateThesisDefense();
        }
    }

    /**
     * 更新语言选择
     */
    private void updateLanguageSelection(String language) {
        // Any value other than "中文" highlights the English tag; the stored string is sent later as
        // the "language" extra.
        selectedLanguage = language;

        if ("中文".equals(language)) {
            // 选中中文，高亮显示
            tvChinese.setBackgroundResource(R.drawable.bg_selected_item);
            tvChinese.setTextColor(getResources().getColor(android.R.color.holo_red_light));

            // 取消选中英文
            tvEnglish.setBackgroundResource(R.drawable.bg_unselected_item);
            tvEnglish.setTextColor(getResources().getColor(android.R.color.darker_gray));
        } else {
            // 选中英文，高亮显示
            tvEnglish.setBackgroundResource(R.drawable.bg_selected_item);
            tvEnglish.setTextColor(getResources().getColor(android.R.color.holo_red_light));

            // 取消选中中文
            tvChinese.setBackgroundResource(R.drawable.bg_unselected_item);
            tvChinese.setTextColor(getResources().getColor(android.R.color.darker_gray));
        }
    }

    /**
     * 生成论文答辩
     */
    private void generateThesisDefense() {

        // 检查登录和VIP状态
        if (!VipManager.Companion.getInstance().checkLoginAndVipPermission_LLY(this)) {
            // This check runs before any field is read, so it gates every other validation.
            return; // 未登录或不是VIP，不继续执行
        }

        String keywords = etKeywords.getText().toString().trim();
        String wordCountStr = etWordCount.getText().toString().trim();
        String thesisTitle = etThesisTitle.getText().toString().trim();
        String major = etMajor.getText().toString().trim();

        // 验证输入
        if (keywords.isEmpty()) {
            showToast("请输入关键词");
            return;
        }

        if (wordCountStr.isEmpty()) {
            showToast("请输入字数限制");
            return;
        }

        if (thesisTitle.isEmpty()) {
            showToast("请输入论文标题");
            return;
        }

        if (major.isEmpty()) {
            showToast("请输入专业");
            return;
        }

        // 验证字数
        int wordCount;
        try {
            // A parsed value of zero or less is rejected, for example "0". A value above the cap,
            // such as "2500", is clamped to 2000 and written back into the field before the
            // request continues.
            wordCount = Integer.parseInt(wordCountStr);
            if (wordCount <= 0) {
                showToast("字数必须大于0");
                return;
            }
            if (wordCount > MAX_WORD_COUNT) {
                wordCount = MAX_WORD_COUNT;
                etWordCount.setText(String.valueOf(MAX_WORD_COUNT));
            }
        } catch (NumberFormatException e) {
            showToast("请输入有效的字数");
            return;
        }

        // 最终敏感词检查
        if (SensitiveWordFilterJava.containsSensitiveWord(keywords) ||
                SensitiveWordFilterJava.containsSensitiveWord(thesisTitle) ||
                SensitiveWordFilterJava.containsSensitiveWord(major)) {
            // The final check uses the trimmed values that will actually be sent.
            showToast("违规敏感话题");
            return;
        }

        // 构建参数Map
        Map<String, Object> params = new HashMap<>();
        params.put("language", selectedLanguage);
        params.put("keywords", keywords);
        params.put("wordCount", wordCount);
        params.put("thesisTitle", thesisTitle);
        params.put("major", major);

        // 创建意图并跳转到结果Activity
        Intent intent = new Intent(this, AiThesisDefenseResultActivityLLY.class);
        // The word count is sent as a decimal string under "number", not as an int extra.
        intent.putExtra("language", selectedLanguage);
        intent.putExtra("major", major);
        intent.putExtra("number", wordCount + "");
        intent.putExtra("title", thesisTitle);

        startActivity(intent);

        // 显示开始生成的提示信息
        String successMessage = "开始生成: " + selectedLanguage + " 论文 - " + thesisTitle;
        // Shown after startActivity, naming the chosen language and title.
        showToast(successMessage);
    }

    /**
     * All validation and sensitive-word messages in this screen use this short toast.
     */
    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
