/*
 * Collects a job position, a work description and a target result length, then opens the result
 * screen with them as Intent extras. The two text fields show live character counts, and the clear
 * buttons and the back button act through the single onClick dispatcher. onCreate has to call
 * initViews before initListeners, because the listeners dereference the view fields that initViews
 * assigns. The history link opens the history screen with the same "work_review" type that
 * generation sends.
 */
package com.fentalix.lly_ppt.http.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fentalix.WindowUtils;
import com.selredex.app.R;
import com.selredex.app.activity.ai.ElvoLiaHistoryActivity;
import com.selredex.app.util.utils.VipManager;

/**
 * Implementing OnClickListener lets a single onClick serve every clickable view, branching on the
 * view id.
 */
public class AIWorkReviewActivityLLY extends AppCompatActivity implements View.OnClickListener {
    
    // 视图控件
    private EditText etPosition;
    private EditText etWorkContent;
    /**
     * This field has no watcher; it is read and parsed only when generation starts.
     */
    private EditText etResultWordCount;
    private TextView tvPositionWordCount;
    private TextView tvContentWordCount;
    private TextView btnGenerate;
    private View llClearPosition;
    private View llClearContent;

    private TextView tvHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_work_review);
        WindowUtils.setupWindow(getWindow());
        initViews();
        initListeners();
    }
    
    private void initViews() {
        etPosition = findViewById(R.id.et_position);
        etWorkContent = findViewById(R.id.et_work_content);
        etResultWordCount = findViewById(R.id.et_result_word_count);
        tvPositionWordCount = findViewById(R.id.tv_position_word_count);
        tvContentWordCount = findViewById(R.id.tv_content_word_count);
        btnGenerate = findViewById(R.id.btn_generate);
        llClearPosition = findViewById(R.id.ll_clear_position);
        llClearContent = findViewById(R.id.ll_clear_content);
        tvHistory = findViewById(R.id.tv_history);
        // 返回按钮
        findViewById(R.id.iv_back).setOnClickListener(this);
    }
    
    private void initListeners() {
        // 生成按钮
        btnGenerate.setOnClickListener(this);
        
        // 清空按钮
        llClearPosition.setOnClickListener(this);
        llClearContent.setOnClickListener(this);
        tvHistory.setOnClickListener(this);

        // 职位输入框字数统计
        etPosition.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            
            @Override
            public void afterTextChanged(Editable s) {
                updateWordCount(s, tvPositionWordCount);
            }
        });
        
        // 工作内容输入框字数统计
        etWorkContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            
            @Override
            public void afterTextChanged(Editable s) {
                updateWordCount(s, tvContentWordCount);
            }
        });
    }
    
    /**
     * The count is String.length in UTF-16 units on the untrimmed text, so "产品经理" shows "字数 4",
     * spaces count, and a character outside the BMP counts as 2.
     */
    private void updateWordCount(Editable s, TextView countView) {
        int count = s.toString().length();
        countView.setText("字数 " + count);
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        
        if (id == R.id.iv_back) {
            // 返回上一页
            finish();
        } else if (id == R.id.btn_generate) {
            // 生成工作复盘
            generateWorkReview();
        } else if (id == R.id.ll_clear_position) {
            // 清空职位
            etPosition.setText("");
        } else if (id == R.id.ll_clear_content) {
            // 清空工作内容
            etWorkContent.setText("");
        } else if (id == R.id.tv_history) {
            // 跳转历史页面
            Intent intent = new Intent(this, ElvoLiaHistoryActivity.class);
            // 携带参数
            intent.putExtra("type", "work_review");
            // 跳转页面
            startActivity(intent);
        }
    }
    
    /**
     * The permission check runs before any input validation, so a user who fails it sees none of
     * the input toasts.
     */
    private void generateWorkReview() {
        // 检查VIP权限
        if (!VipManager.Companion.getInstance().checkLoginAndVipPermission_LLY(this)) {
            return;
        }

        // Trimming makes whitespace-only input count as empty, even though the live counter had
        // counted those spaces.
        String position = etPosition.getText().toString().trim();
        String content = etWorkContent.getText().toString().trim();
        String resultWordCount = etResultWordCount.getText().toString().trim();
        
        // 验证输入
        if (position.isEmpty()) {
            Toast.makeText(this, "请输入职位", Toast.LENGTH_SHORT).show();
            return;
        }
        
        if (content.isEmpty()) {
            Toast.makeText(this, "请输入工作内容", Toast.LENGTH_SHORT).show();
            return;
        }
        
        if (resultWordCount.isEmpty()) {
            Toast.makeText(this, "请输入结果字数", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // 验证字数是否为有效数字
        int wordCount;
        try {
            // "300" gives 300; "0" or "-5" hit the must-be-positive toast; "abc" or a value beyond
            // int range such as "99999999999" throw and show the invalid-number toast.
            wordCount = Integer.parseInt(resultWordCount);
            if (wordCount <= 0) {
                Toast.makeText(this, "字数必须大于0", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入有效的字数", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // 跳转到结果页面
        Intent intent = new Intent(AIWorkReviewActivityLLY.this, AiWorkReviewResultActivityLLY.class);
        // 携带参数
        intent.putExtra("type", "work_review");
        intent.putExtra("position", position);
        intent.putExtra("content", content);
        // The parsed int is turned back into a String, so input like "007" is sent as "7".
        intent.putExtra("number", "" + wordCount);
        // 跳转页面
        startActivity(intent);
    }
}
