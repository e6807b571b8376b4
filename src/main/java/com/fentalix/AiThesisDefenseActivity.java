/*
 * Collects a language choice, keywords, a word count, a thesis title and a major, then opens
 * AiThesisDefenseResultActivity. selectLanguage stores the chosen language and restyles the two
 * tabs, and onClick sends the tab, back and generate clicks to their handlers. Generate checks
 * that every field is filled, parses the word count and caps it at 2000, rejects sensitive text,
 * then starts the result screen and shows a toast. onCreate must bind all views before it attaches
 * listeners and text watchers.
 */
package com.fentalix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.a_2;

import com.liufengpptyoupin.app.R;

import ui.FieldWatcher;
import ui.WindowStyler;
import ui.WordCountWatcher;

import access.AccessChecker;

import java.util.HashMap;
import java.util.Map;

import filter.SensitiveWordChecker;

/**
 * AI论文答辩功能主界面
 * 实现中英文切换、参数输入并跳转到生成结果页面
 */
public class AiThesisDefenseActivity extends AppCompatActivity implements View.OnClickListener{
    // UI组件
    public TextView chineseTab, englishTab;
    /**
     * All four inputs are read as text on each generate click. Only wordCountInput is parsed as a
     * number.
     */
    public EditText keywordsInput, wordCountInput, thesisTitleInput, majorInput;
    public TextView generateButton;
    public ImageView backButton;
    
    // 当前选中的语言
    public String language = "中文";

    /**
     * 显示Toast消息
     */
    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 选择语言
     */
    public final void selectLanguage(String lang) {
        // The language is stored before the tabs are restyled. Any value other than "中文" gives the
        // English tab the selected style.
        language = lang;
        if ("中文".equals(lang)) {
            chineseTab.setBackgroundResource(R.drawable.bg_selected_item);
            chineseTab.setTextColor(getResources().getColor(android.R.color.holo_red_light));
            englishTab.setBackgroundResource(R.drawable.bg_unselected_item);
            englishTab.setTextColor(getResources().getColor(android.R.color.darker_gray));
        } else {
            englishTab.setBackgroundResource(R.drawable.bg_selected_item);
            englishTab.setTextColor(getResources().getColor(android.R.color.holo_red_light));
            chineseTab.setBackgroundResource(R.drawable.bg_unselected_item);
            chineseTab.setTextColor(getResources().getColor(android.R.color.darker_gray));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // 返回上一页
            finish();
        } else if (id == R.id.tv_chinese) {
            selectLanguage("中文");
        } else if (id == R.id.tv_english) {
            selectLanguage("英文");
        } else if (id == R.id.btn_generate&&AccessChecker.Companion.getInstance().isAllowed(this)) {
            // 获取输入内容
            String keywords = a_2.a(keywordsInput);
            String wordCountText = a_2.a(wordCountInput);
            String thesisTitle = a_2.a(thesisTitleInput);
            String major = a_2.a(majorInput);

            // 验证输入
            if (keywords.isEmpty()) {
                // Empty fields are checked in the order keywords, word count, title, major, and
                // only the first empty one is reported.
                showToast("请输入关键词");
                return;
            }
            if (wordCountText.isEmpty()) {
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
                // Parsing rejects non-numeric text such as "abc" with a toast, and "0" or "-5"
                // fail the positive check. "3000" becomes 2000 and is written back into the field,
                // which fires that field's text watcher.
                wordCount = Integer.parseInt(wordCountText);
                if (wordCount <= 0) {
                    showToast("字数必须大于0");
                    return;
                }
                // 限制最大字数为2000
                if (wordCount > 2000) {
                    wordCount = 2000;
                    wordCountInput.setText(String.valueOf(wordCount));
                }
            } catch (NumberFormatException e) {
                showToast("请输入有效的字数");
                return;
            }

            // 检查敏感词
            if (SensitiveWordChecker.isSensitive(keywords) || SensitiveWordChecker.isSensitive(thesisTitle) || SensitiveWordChecker.isSensitive(major)) {
                // The word count is numeric and is not checked for sensitive words. The other
                // three fields are, and any hit stops navigation.
                showToast("违规敏感话题");
                return;
            }

            // 构建请求参数
            Map<String, Object> params = new HashMap<>();
            params.put("language", language);
            params.put("keywords", keywords);
            params.put("wordCount", wordCount);
            params.put("thesisTitle", thesisTitle);
            params.put("major", major);

            Intent intent = new Intent(AiThesisDefenseActivity.this, AiThesisDefenseResultActivity.class);
            intent.putExtra("language", language);
            intent.putExtra("major", major);
            // The word count travels as a string under "number". For example, a clamped count
            // becomes "2000".
            intent.putExtra("number",wordCount + "");
            intent.putExtra("title", thesisTitle);
            startActivity(intent);
            // The toast is shown after startActivity, so it shows on top of the result screen's
            // launch.
            showToast("开始生成: " + language + " 论文 - " + thesisTitle);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_thesis_defense);

        WindowStyler.apply(getWindow());

        // 初始化UI组件
        backButton = findViewById(R.id.iv_back);
        chineseTab = findViewById(R.id.tv_chinese);
        englishTab = findViewById(R.id.tv_english);
        keywordsInput = findViewById(R.id.et_keywords);
        wordCountInput = findViewById(R.id.et_word_count);
        thesisTitleInput = findViewById(R.id.et_thesis_title);
        majorInput = findViewById(R.id.et_major);
        generateButton = findViewById(R.id.btn_generate);

        // 设置点击监听
        backButton.setOnClickListener(this);
        chineseTab.setOnClickListener(this);
        englishTab.setOnClickListener(this);
        generateButton.setOnClickListener(this);

        // 字数输入框监听
        wordCountInput.addTextChangedListener(new WordCountWatcher(this));

        // 设置其他输入框监听
        FieldWatcher textWatcher = new FieldWatcher(this);
        // One FieldWatcher instance is shared by three inputs. The word-count field has its own
        // WordCountWatcher.
        keywordsInput.addTextChangedListener(textWatcher);
        thesisTitleInput.addTextChangedListener(textWatcher);
        majorInput.addTextChangedListener(textWatcher);
    }
}
