/*
 * Collects a speech request (language, keywords and occasion) and opens AiSpeechResultActivity
 * once access is granted and both texts are present and free of sensitive words. Language is a
 * two-way choice held in selectedLanguage and shown by restyling the two language views. Each text
 * field gets its own watcher constructed with the activity. updateGenerateButton derives the
 * generate button's enabled state and opacity from the current text of both fields. Back, language
 * and generate taps go through onClick, which dispatches by view id; the keyword actions area has
 * its own listener.
 */
package com.fentalix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.a_2;
import androidx.navigation.c_2;

import com.liufengpptyoupin.app.R;

import ui.KeywordsWatcher;
import ui.OccasionWatcher;
import ui.WindowStyler;

import access.AccessChecker;

import java.util.HashMap;
import java.util.Map;

import moderation.SensitiveWordChecker;

public class AiSpeechActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int INITIAL_VALUE;
    
    public ImageView backButton;
    public TextView chineseView, englishView, wordCountView, generateButton;
    public EditText keywordsInput, occasionInput;
    public LinearLayout keywordsActionsLayout;

    // 选中状态
    public String selectedLanguage = "中文";

    static {
        INITIAL_VALUE = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_speech);
        WindowStyler.apply(getWindow());

        // 初始化视图
        initViews();
        setupListeners();
    }

    private void initViews() {
        // 演讲语言
        backButton = findViewById(R.id.iv_back);
        chineseView = findViewById(R.id.tv_chinese);
        englishView = findViewById(R.id.tv_english);

        // 演讲内容
        keywordsInput = findViewById(R.id.et_keywords);
        occasionInput = findViewById(R.id.et_occasion);
        wordCountView = findViewById(R.id.tv_word_count);
        keywordsActionsLayout = findViewById(R.id.ll_keywords_actions);

        // 按钮
        generateButton = findViewById(R.id.btn_generate);
    }

    private void setupListeners() {
        // 返回按钮
        backButton.setOnClickListener(this);
        
        // 演讲语言选择
        chineseView.setOnClickListener(this);
        englishView.setOnClickListener(this);
        
        // 关键词输入框监听
        keywordsInput.addTextChangedListener(new KeywordsWatcher(this));

        // 发言场合输入框监听
        occasionInput.addTextChangedListener(new OccasionWatcher(this));
        
        // 生成按钮
        generateButton.setOnClickListener(this);

        // 关键词操作区点击
        keywordsActionsLayout.setOnClickListener(new c_2(this, 3));

    }

    /**
     * 敏感词检测（仅用于按钮可点与否和端侧提示）
     */
    public static void updateGenerateButton(AiSpeechActivity activity) {
        // Takes the activity as a parameter and recomputes state from scratch on each call, using
        // the untrimmed text of both fields.
        String k = activity.keywordsInput.getText().toString();
        String o = activity.occasionInput.getText().toString();
        boolean invalid = SensitiveWordChecker.containsSensitiveWord(k) || SensitiveWordChecker.containsSensitiveWord(o);
        // A hit in either field disables the button and dims it to 0.6 opacity. A clean state
        // restores it to enabled and 1.0.
        activity.generateButton.setEnabled(!invalid);
        activity.generateButton.setAlpha(invalid ? 0.6f : 1.0f);
        // The toast is suppressed when both fields are empty, so only entered text triggers the
        // warning. While a hit persists, every call shows the toast again.
        if (invalid && (!k.isEmpty() || !o.isEmpty())) {
            activity.showToast("违规敏感话题");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_chinese) {
            selectLanguage("中文");
        } else if (id == R.id.tv_english) {
            selectLanguage("英文");
        } else if (id == R.id.btn_generate) {
            // Everything in the generate branch depends on checkAccess returning true. The same
            // sensitive-word test used by updateGenerateButton is applied again here to the values
            // read for the request.
            if (AccessChecker.Companion.getInstance().checkAccess(this)) {
            // 验证输入
            String keywords = a_2.a(keywordsInput);
            String occasion = a_2.a(occasionInput);
            
            // Checks stop at the first failure: missing keywords, then missing occasion, then a
            // sensitive-word hit in either.
            if (keywords.isEmpty()) {
                showToast("请输入关键词");
            } else if (occasion.isEmpty()) {
                showToast("请输入发言场合");
            } else if (SensitiveWordChecker.containsSensitiveWord(keywords) || SensitiveWordChecker.containsSensitiveWord(occasion)) {
                showToast("违规敏感话题");
            } else {
                // 开始生成
                Map<String, String> params = new HashMap<>();

                params.put("language", selectedLanguage);
                params.put("keywords", keywords);
                params.put("occasion", occasion);
                
                Intent intent = new Intent(this, AiSpeechResultActivity.class);
                // Extras carry language, keywords and occasion under those names. The confirmation
                // toast is shown after startActivity is requested.
                intent.putExtra("language", selectedLanguage);
                intent.putExtra("keywords", keywords);
                intent.putExtra("occasion", occasion);
                startActivity(intent);
                showToast("开始生成: " + selectedLanguage + " - " + keywords + " - " + occasion);
            }

            }
        }
    }

    

    /**
     * Any value other than "中文" styles English as selected; onClick passes only "中文" or "英文".
     * selectedLanguage starts as "中文", but onCreate never calls this, so both views keep their
     * layout styling until the first language tap.
     */
    public final void selectLanguage(String language) {
        selectedLanguage = language;
        if ("中文".equals(language)) {
            chineseView.setBackgroundResource(R.drawable.bg_selected_item);
            chineseView.setTextColor(getResources().getColor(android.R.color.holo_red_light));
            englishView.setBackgroundResource(R.drawable.bg_unselected_item);
            englishView.setTextColor(getResources().getColor(android.R.color.darker_gray));
        } else {
            englishView.setBackgroundResource(R.drawable.bg_selected_item);
            englishView.setTextColor(getResources().getColor(android.R.color.holo_red_light));
            chineseView.setBackgroundResource(R.drawable.bg_unselected_item);
            chineseView.setTextColor(getResources().getColor(android.R.color.darker_gray));
        }
    }



    /**
     * Short-duration toast shared by the validation in onClick and by updateGenerateButton.
     */
    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


}
