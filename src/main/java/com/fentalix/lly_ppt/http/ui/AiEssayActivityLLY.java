/*
 * Collects the settings for an AI essay request (word count, title, education level and essay
 * style) and hands them to AiEssayResultActivityLLY. Two groups of label views act as
 * single-choice selectors. Clicks reach onClick, which records the tapped view's label text and
 * restyles its group, and shows a free-text field when the custom option is picked. A shared text
 * watcher re-runs the sensitive-word check on every edit and dims the generate button while a hit
 * remains. Generation passes a login/VIP check, then field validation, then a final sensitive-word
 * check before the result screen starts.
 */
package com.fentalix.lly_ppt.http.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.selredex.app.view.SoundEffectManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AiEssayActivityLLY extends AppCompatActivity implements View.OnClickListener {
    
    private EditText etWordCount, etEssayTitle, etCustomEdu, etCustomStyle;
    
    private TextView tvPrimary, tvJunior, tvSenior, tvCollege, tvCustomEdu;
    private TextView tvNarrative, tvExpository, tvPractical, tvArgumentative, tvNovel, tvProse, tvCustomStyle;
    private TextView btnGenerate;
    
    private ImageView ivBack;
    
    /**
     * Holds the label text of the chosen level, or the custom marker; it starts on the custom
     * option to match the call at the end of onCreate, so the custom field must be filled unless
     * another level is tapped.
     */
    private String selectedEducationLevel = "自定义";
    /**
     * Empty until a style is tapped; no style is preselected, so validateInput refuses generation
     * while this stays empty.
     */
    private String selectedEssayStyle = "";
    
    /**
     * Filled in initViews; setupListeners and the selection methods reach the option views only
     * through these lists, so a new option view must be added here to get a click listener and
     * selection styling.
     */
    private List<TextView> educationLevelViews = new ArrayList<>();
    private List<TextView> essayStyleViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_essay);
                WindowUtils.setupWindow(getWindow());
        
        initViews();
        setupListeners();
        
        // Must run after initViews, because it iterates educationLevelViews and changes the
        // visibility of etCustomEdu.
        updateEducationLevelSelection("自定义");
    }

    private void initViews() {
        etWordCount = findViewById(R.id.et_word_count);
        etEssayTitle = findViewById(R.id.et_essay_title);
        etCustomEdu = findViewById(R.id.et_custom_edu);
        etCustomStyle = findViewById(R.id.et_custom_style);
        
        tvPrimary = findViewById(R.id.tv_primary);
        tvJunior = findViewById(R.id.tv_junior);
        tvSenior = findViewById(R.id.tv_senior);
        tvCollege = findViewById(R.id.tv_college);
        tvCustomEdu = findViewById(R.id.tv_custom_edu);
        
        educationLevelViews.add(tvPrimary);
        educationLevelViews.add(tvJunior);
        educationLevelViews.add(tvSenior);
        educationLevelViews.add(tvCollege);
        educationLevelViews.add(tvCustomEdu);
        
        tvNarrative = findViewById(R.id.tv_narrative);
        tvExpository = findViewById(R.id.tv_expository);
        tvPractical = findViewById(R.id.tv_practical);
        tvArgumentative = findViewById(R.id.tv_argumentative);
        tvNovel = findViewById(R.id.tv_novel);
        tvProse = findViewById(R.id.tv_prose);
        tvCustomStyle = findViewById(R.id.tv_custom_style);
        
        essayStyleViews.add(tvNarrative);
        essayStyleViews.add(tvExpository);
        essayStyleViews.add(tvPractical);
        essayStyleViews.add(tvArgumentative);
        essayStyleViews.add(tvNovel);
        essayStyleViews.add(tvProse);
        essayStyleViews.add(tvCustomStyle);
        
        btnGenerate = findViewById(R.id.btn_generate);
        
        ivBack = findViewById(R.id.iv_back);
    }

    private void setupListeners() {
        ivBack.setOnClickListener(this);
        
        for (TextView tv : educationLevelViews) {
            tv.setOnClickListener(this);
        }
        
        for (TextView tv : essayStyleViews) {
            tv.setOnClickListener(this);
        }
        
        btnGenerate.setOnClickListener(this);
        
        addSensitiveWordWatchers();
    }

    private void addSensitiveWordWatchers() {
        // One watcher instance serves all three fields and ignores which one changed, so every
        // edit re-checks all three texts.
        TextWatcher sensitiveWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            
            @Override
            public void afterTextChanged(Editable s) {
                checkSensitiveWords();
            }
        };
        
        etEssayTitle.addTextChangedListener(sensitiveWatcher);
        etCustomEdu.addTextChangedListener(sensitiveWatcher);
        etCustomStyle.addTextChangedListener(sensitiveWatcher);
    }

    /**
     * Hidden custom fields still count, so text left in a custom field after switching to a preset
     * can keep the button disabled.
     */
    private void checkSensitiveWords() {
        String essayTitle = etEssayTitle.getText().toString();
        String customEdu = etCustomEdu.getText().toString();
        String customStyle = etCustomStyle.getText().toString();
        
        boolean hasSensitiveWord = SensitiveWordFilterJava.containsSensitiveWord(essayTitle) ||
                                 SensitiveWordFilterJava.containsSensitiveWord(customEdu) ||
                                 SensitiveWordFilterJava.containsSensitiveWord(customStyle);
        
        btnGenerate.setEnabled(!hasSensitiveWord);
        btnGenerate.setAlpha(hasSensitiveWord ? 0.6f : 1.0f);
        
        // The toast needs both a hit and some non-empty text, and it repeats on each further edit
        // while the hit remains.
        if (hasSensitiveWord && (!essayTitle.isEmpty() || !customEdu.isEmpty() || !customStyle.isEmpty())) {
            Toast.makeText(this, "违规敏感话题", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // The click sound plays for every tap, including back and generate, before the dispatch by
        // view id.
        SoundEffectManager.INSTANCE.playClick();
        
        int id = v.getId();
        
        if (id == R.id.iv_back) {
            finish();
            
        } else if (id == R.id.btn_generate) {
            generateEssay();
            
        } else {
            // 检查教育阶段
            for (TextView tv : educationLevelViews) {
                // Views are matched by id, but the selection passed on is the view's displayed
                // text, so the stored value and later comparisons follow the label wording.
                if (id == tv.getId()) {
                    updateEducationLevelSelection(tv.getText().toString());
                    return;
                }
            }
            
            // 检查文章体裁
            for (TextView tv : essayStyleViews) {
                if (id == tv.getId()) {
                    updateEssayStyleSelection(tv.getText().toString());
                    return;
                }
            }
        }
    }

    /**
     * Stores the label, then restyles the whole group: a view whose text equals selectedType gets
     * the selected background and red text, and all others get the default look. If no label
     * matches, nothing is highlighted but the value is still stored.
     */
    private void updateEducationLevelSelection(String selectedType) {
        selectedEducationLevel = selectedType;
        
        for (TextView tv : educationLevelViews) {
            if (tv.getText().toString().equals(selectedType)) {
                tv.setBackgroundResource(R.drawable.bg_selected_item);
                tv.setTextColor(getResources().getColor(android.R.color.holo_red_light));
            } else {
                tv.setBackgroundResource(R.drawable.bg_edit_text);
                tv.setTextColor(getResources().getColor(R.color.text_primary));
            }
        }
        
        // Hiding the custom field only changes visibility and keeps its text, which the
        // sensitive-word watcher still reads.
        if ("自定义".equals(selectedType)) {
            etCustomEdu.setVisibility(View.VISIBLE);
        } else {
            etCustomEdu.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as updateEducationLevelSelection, applied to the style group and etCustomStyle.
     */
    private void updateEssayStyleSelection(String selectedStyle) {
        selectedEssayStyle = selectedStyle;
        
        for (TextView tv : essayStyleViews) {
            if (tv.getText().toString().equals(selectedStyle)) {
                tv.setBackgroundResource(R.drawable.bg_selected_item);
                tv.setTextColor(getResources().getColor(android.R.color.holo_red_light));
            } else {
                tv.setBackgroundResource(R.drawable.bg_edit_text);
                tv.setTextColor(getResources().getColor(R.color.text_primary));
            }
        }
        
        if ("自定义".equals(selectedStyle)) {
            etCustomStyle.setVisibility(View.VISIBLE);
        } else {
            etCustomStyle.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: word count, title,
     * style choice, then each custom text only when its custom option is selected.
     */
    private boolean validateInput() {
        String wordCount = etWordCount.getText().toString().trim();
        if (TextUtils.isEmpty(wordCount)) {
            Toast.makeText(this, "请输入作文字数", Toast.LENGTH_SHORT).show();
            return false;
        }
        
        try {
            // Example: "800" passes; "0" and "2500" fail the range check; "abc", "8.5" or a number
            // beyond int range throw NumberFormatException and show the invalid-number message.
            int wordCountInt = Integer.parseInt(wordCount);
            if (wordCountInt <= 0 || wordCountInt > 2000) {
                Toast.makeText(this, "字数需要在1-2000之间", Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入有效的字数", Toast.LENGTH_SHORT).show();
            return false;
        }
        
        String essayTitle = etEssayTitle.getText().toString().trim();
        if (TextUtils.isEmpty(essayTitle)) {
            Toast.makeText(this, "请输入作文题目", Toast.LENGTH_SHORT).show();
            return false;
        }
        
        if (TextUtils.isEmpty(selectedEssayStyle)) {
            Toast.makeText(this, "请选择作文体裁", Toast.LENGTH_SHORT).show();
            return false;
        }
        
        if ("自定义".equals(selectedEducationLevel)) {
            String customEdu = etCustomEdu.getText().toString().trim();
            if (TextUtils.isEmpty(customEdu)) {
                Toast.makeText(this, "请输入自定义教育阶段", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        
        if ("自定义".equals(selectedEssayStyle)) {
            String customStyle = etCustomStyle.getText().toString().trim();
            if (TextUtils.isEmpty(customStyle)) {
                Toast.makeText(this, "请输入自定义作文体裁", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        
        return true;
    }

    private void generateEssay() {
        // The permission check runs before any validation, so a user without access is stopped
        // even with an empty form.
        if (!VipManager.Companion.getInstance().checkLoginAndVipPermission_LLY(this)) {
            return;
        }

        if (!validateInput()) {
            return;
        }
        
        String wordCount = etWordCount.getText().toString().trim();
        String essayTitle = etEssayTitle.getText().toString().trim();
        // With the custom option chosen, the trimmed typed text replaces the marker, so the
        // request carries the user's own level or style.
        String educationLevel = "自定义".equals(selectedEducationLevel) ? 
                              etCustomEdu.getText().toString().trim() : selectedEducationLevel;
        String essayStyle = "自定义".equals(selectedEssayStyle) ? 
                          etCustomStyle.getText().toString().trim() : selectedEssayStyle;
        
        // Checked again on the trimmed, resolved values, so generation is refused here whatever
        // state the button is in.
        if (SensitiveWordFilterJava.containsSensitiveWord(essayTitle) ||
            SensitiveWordFilterJava.containsSensitiveWord(educationLevel) ||
            SensitiveWordFilterJava.containsSensitiveWord(essayStyle)) {
            Toast.makeText(this, "违规敏感话题", Toast.LENGTH_SHORT).show();
            return;
        }
        
        Map<String, String> essayData = new HashMap<>();
        essayData.put("wordCount", wordCount);
        essayData.put("title", essayTitle);
        essayData.put("educationLevel", educationLevel);
        essayData.put("essayStyle", essayStyle);
        
        Toast.makeText(this, "正在生成作文，请稍候...", Toast.LENGTH_SHORT).show();
        
        Intent intent = new Intent(this, AiEssayResultActivityLLY.class);
        // Extra keys differ from the local names: carrier holds the style, number the word count
        // and phase the education level. The result screen gets the values only under these exact
        // keys.
        intent.putExtra("carrier",essayStyle);
        intent.putExtra("number",wordCount.toString());
        intent.putExtra("phase",educationLevel);
        intent.putExtra("title",essayTitle);
        startActivity(intent);
    }

}
