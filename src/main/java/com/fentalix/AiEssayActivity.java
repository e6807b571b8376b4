/*
 * Collects essay parameters (word count, title, education level and style), validates them,
 * screens them for sensitive words and launches AiEssayResultActivity with the chosen values as
 * extras. Education and style are single-choice groups of TextViews kept in two lists. A tap on
 * any of them goes through one onClick, which records the tapped label's text in selectedEducation
 * or selectedStyle and restyles the whole group. The label "自定义" in either group reveals a
 * free-text input whose content replaces the label when the request is built. initViews must run
 * before setupListeners, because the listeners and the default selection use the views and lists
 * it fills.
 */
package com.fentalix;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.a_2;

import com.liufengpptyoupin.app.R;

import ui.FormWatcher;
import ui.WindowStyler;

import access.AccessChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import moderation.SensitiveWordChecker;

import analytics.Analytics;

public class AiEssayActivity extends AppCompatActivity implements View.OnClickListener {
    
    public EditText wordCountInput, essayTitleInput, customEducationInput, customStyleInput;
    public TextView primaryLevelView, juniorLevelView, seniorLevelView, collegeLevelView, customEducationView;
    public TextView narrativeStyleView, expositoryStyleView, practicalStyleView, argumentativeStyleView, novelStyleView, proseStyleView, customStyleView;
    public TextView generateButton;
    public ImageView backButton;
    
    // 选中状态
    public String selectedEducation = "自定义";
    /**
     * Empty until a style is tapped, so the generate checks reject the form until then. Education,
     * by contrast, starts as "自定义".
     */
    public String selectedStyle = "";
    
    /**
     * Views of each choice group in display order. onClick and selectEducation scan these lists to
     * find the tapped view and to restyle every member, so a view left out of a list can never be
     * selected or highlighted.
     */
    public List<TextView> educationViews = new ArrayList<>();
    public List<TextView> styleViews = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_essay);
        WindowStyler.apply(getWindow());

        // 初始化视图
        initViews();
        setupListeners();
    }

    private void initViews() {
        // 输入框
        wordCountInput = findViewById(R.id.et_word_count);
        essayTitleInput = findViewById(R.id.et_essay_title);
        customEducationInput = findViewById(R.id.et_custom_edu);
        customStyleInput = findViewById(R.id.et_custom_style);
        
        // 教育阶段
        primaryLevelView = findViewById(R.id.tv_primary);
        juniorLevelView = findViewById(R.id.tv_junior);
        seniorLevelView = findViewById(R.id.tv_senior);
        collegeLevelView = findViewById(R.id.tv_college);
        customEducationView = findViewById(R.id.tv_custom_edu);
        educationViews.add(primaryLevelView);
        educationViews.add(juniorLevelView);
        educationViews.add(seniorLevelView);
        educationViews.add(collegeLevelView);
        educationViews.add(customEducationView);

        // 作文体裁
        narrativeStyleView = findViewById(R.id.tv_narrative);
        expositoryStyleView = findViewById(R.id.tv_expository);
        practicalStyleView = findViewById(R.id.tv_practical);
        argumentativeStyleView = findViewById(R.id.tv_argumentative);
        novelStyleView = findViewById(R.id.tv_novel);
        proseStyleView = findViewById(R.id.tv_prose);
        customStyleView = findViewById(R.id.tv_custom_style);
        styleViews.add(narrativeStyleView);
        styleViews.add(expositoryStyleView);
        styleViews.add(practicalStyleView);
        styleViews.add(argumentativeStyleView);
        styleViews.add(novelStyleView);
        styleViews.add(proseStyleView);
        styleViews.add(customStyleView);

        // 按钮
        generateButton = findViewById(R.id.btn_generate);
        backButton = findViewById(R.id.iv_back);
    }

    private void setupListeners() {
        // 返回按钮
        backButton.setOnClickListener(this);

        // 设置教育阶段点击事件
        for (TextView view : educationViews) {
            view.setOnClickListener(this);
        }
        // 设置作文体裁点击事件
        for (TextView view : styleViews) {
            view.setOnClickListener(this);
        }

        // 生成按钮
        generateButton.setOnClickListener(this);

        // 设置输入监听器
        FormWatcher textWatcher = new FormWatcher(this);
        // One shared watcher instance is attached to the title and both custom inputs; the word
        // count input gets no watcher.
        essayTitleInput.addTextChangedListener(textWatcher);
        customEducationInput.addTextChangedListener(textWatcher);
        customStyleInput.addTextChangedListener(textWatcher);

        // 设置默认选中"自定义"
        selectEducation("自定义");
    }

    @Override
    public void onClick(View v) {
        // Every click is tracked before dispatch, including back and selection taps.
        Analytics.track("CLICK");
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
            return;
        } else if (id == R.id.btn_generate) {
            // Nothing below runs, not even validation, unless checkAccess returns true; on false
            // the tap has no further effect here.
            if (AccessChecker.Companion.getInstance().checkAccess(this)) {
            String wordCount = a_2.a(wordCountInput);
            boolean isValid = true;
                
                // The word count is validated first; the other fields are checked only once it
                // passes.
                if (TextUtils.isEmpty(wordCount)) {
                    Toast.makeText(this, "请输入作文字数", Toast.LENGTH_SHORT).show();
                    isValid = false;
                } else {
                    try {
                        // Examples: "800" passes; "0" or "2500" fail the range check; "abc", or
                        // "9999999999" (which overflows int), throws NumberFormatException and
                        // gets the valid-number toast instead.
                        int count = Integer.parseInt(wordCount);
                        if (count <= 0 || count > 2000) {
                            Toast.makeText(this, "字数需要在1-2000之间", Toast.LENGTH_SHORT).show();
                            isValid = false;
                        }
                    } catch (NumberFormatException e) {
                        Toast.makeText(this, "请输入有效的字数", Toast.LENGTH_SHORT).show();
                        isValid = false;
                    }
                }

                // 字数有效后再校验其余输入
                if (isValid) {
                    // These checks run in this order and stop at the first failure, so each tap
                    // shows at most one toast. The custom-text checks apply only when that group's
                    // selection is the "自定义" label.
                    if (TextUtils.isEmpty(essayTitleInput.getText().toString().trim())) {
                        Toast.makeText(this, "请输入作文题目", Toast.LENGTH_SHORT).show();
                        isValid = false;
                    } else if (TextUtils.isEmpty(selectedStyle)) {
                        Toast.makeText(this, "请选择作文体裁", Toast.LENGTH_SHORT).show();
                        isValid = false;
                    } else if ("自定义".equals(selectedEducation) && TextUtils.isEmpty(customEducationInput.getText().toString().trim())) {
                        Toast.makeText(this, "请输入自定义教育阶段", Toast.LENGTH_SHORT).show();
                        isValid = false;
                    } else if ("自定义".equals(selectedStyle) && TextUtils.isEmpty(customStyleInput.getText().toString().trim())) {
                        Toast.makeText(this, "请输入自定义作文体裁", Toast.LENGTH_SHORT).show();
                        isValid = false;
                    }
                }
                
                if (isValid) {
                    // 获取输入数据
                    String wordCountStr = a_2.a(wordCountInput);
                    String title = a_2.a(essayTitleInput);
                    String education = "自定义".equals(selectedEducation) ? 
                        a_2.a(customEducationInput) : selectedEducation;
                    String style = "自定义".equals(selectedStyle) ? 
                        a_2.a(customStyleInput) : selectedStyle;
                    
                    // 敏感词：题目、教育阶段、体裁
                    if (SensitiveWordChecker.containsSensitiveWord(title) || SensitiveWordChecker.containsSensitiveWord(education) || SensitiveWordChecker.containsSensitiveWord(style)) {
                        Toast.makeText(this, "违规敏感话题", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Map<String, String> eventParams = new HashMap<>();
                    eventParams.put("wordCount", wordCountStr);
                    eventParams.put("title", title);
                    eventParams.put("educationLevel", education);
                    eventParams.put("essayStyle", style);

                    // 显示生成中提示
                    Toast.makeText(this, "正在生成作文，请稍候...", Toast.LENGTH_SHORT).show();
                    
                    // 跳转到结果页面
                    Intent intent = new Intent(this, AiEssayResultActivity.class);
                    // The extras use the keys carrier, number, phase and title; the receiving
                    // activity must read these same keys.
                    intent.putExtra("carrier", style);            // 作文体裁
                    intent.putExtra("number", wordCountStr.toString());  // 作文字数
                    intent.putExtra("phase", education);          // 学习阶段
                    intent.putExtra("title", title);              // 作文题目
                    startActivity(intent);
                }
            }
        } else {
            // Any other click is matched by view id against the education group first, then the
            // style group. Ids in neither group fall through with no effect.
            for (TextView eduTV : educationViews) {
                if (id == eduTV.getId()) {
                    selectEducation(eduTV.getText().toString());
                    return; // 找到即返回
                }
            }
            for (TextView styleTV : styleViews) {
                if (id == styleTV.getId()) {
                    String styleText = styleTV.getText().toString();
                    selectedStyle = styleText;
                    // Highlighting compares label text, not view identity, so two style views with
                    // equal text would both be highlighted.
                    for (TextView v2 : styleViews) {
                        if (v2.getText().toString().equals(selectedStyle)) {
                            v2.setBackgroundResource(R.drawable.bg_selected_item);
                            v2.setTextColor(getResources().getColor(android.R.color.holo_red_light));
                        } else {
                            v2.setBackgroundResource(R.drawable.bg_edit_text);
                            v2.setTextColor(getResources().getColor(R.color.text_primary));
                        }
                    }
                    // The custom style input is shown only while the "自定义" style is selected.
                    // Hiding it with GONE keeps its text, which is ignored unless that style is
                    // chosen again.
                    if ("自定义".equals(selectedStyle)) {
                        customStyleInput.setVisibility(View.VISIBLE);
                    } else {
                        customStyleInput.setVisibility(View.GONE);
                    }
                    return; // 找到即返回
                }
            }
        }
    }

    /**
     * Records the given label and restyles the education group by text match. onCreate also calls
     * this with "自定义", which highlights a view only if one carries exactly that text. The custom
     * education input is visible only for that label.
     */
    public final void selectEducation(String education) {
        selectedEducation = education;
        for (TextView tv : educationViews) {
            if (tv.getText().toString().equals(education)) {
                tv.setBackgroundResource(R.drawable.bg_selected_item);
                tv.setTextColor(getResources().getColor(android.R.color.holo_red_light));
            } else {
                tv.setBackgroundResource(R.drawable.bg_edit_text);
                tv.setTextColor(getResources().getColor(R.color.text_primary));
            }
        }
        // 控制自定义输入框显隐
        if ("自定义".equals(education)) {
            customEducationInput.setVisibility(View.VISIBLE);
        } else {
            customEducationInput.setVisibility(View.GONE);
        }
    }

}
