/*
 * Shows a text resume assembled from the name, position and experience strings passed in the
 * launching intent. onCreate reads the extras, wires the back, regenerate and copy buttons to
 * onClick, then calls buildResume, which fills both resumeText and the text view. onClick either
 * closes the screen, rebuilds the text or copies resumeText to the clipboard, so copying relies on
 * buildResume having already run in onCreate.
 */
package com.selredex.app.activity.ai;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.liufengpptyoupin.app.R;

import com.lljjcoder.style.citylist.Toast.ToastUtils;

public class AiResumeResultActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Filled from intent extras; each stays null when its extra is absent.
     */
    public String name, position, experience;
    public TextView resumeView;
    /**
     * Last text produced by buildResume; the copy button reads this field rather than the view.
     */
    public String resumeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_resume_result);

        if (getIntent() != null) {
            name = getIntent().getStringExtra("name");
            position = getIntent().getStringExtra("position");
            experience = getIntent().getStringExtra("experience");
        }

        // Must be looked up before buildResume runs, because buildResume writes into it.
        resumeView = findViewById(R.id.tv_resume_content);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_regenerate).setOnClickListener(this);
        findViewById(R.id.btn_copy).setOnClickListener(this);

        buildResume();
    }

    /**
     * Wraps the three fields in fixed section text. StringBuilder.append writes a null name or
     * position as the word null, so a missing extra shows up literally in the output.
     */
    public final void buildResume() {
        StringBuilder sb = new StringBuilder();
        sb.append("【个人信息】\n");
        sb.append("姓名: ").append(name).append("\n");
        sb.append("求职意向: ").append(position).append("\n\n");
        sb.append("【专业技能】\n");
        sb.append("• 熟练掌握相关专业技能\n");
        sb.append("• 具备良好的沟通能力和团队协作精神\n");
        sb.append("• 工作认真负责，有较强的执行力\n\n");
        sb.append("【工作经历】\n");
        // isEmpty is true for both null and "", and either case writes a fixed work entry that
        // repeats position instead of the experience text.
        if (!TextUtils.isEmpty(experience)) {
            sb.append(experience).append("\n\n");
        } else {
            sb.append("• XX公司 (2020年-至今)\n");
            sb.append("  职位: ").append(position).append("\n");
            sb.append("  负责项目开发与维护工作\n\n");
        }
        sb.append("【教育背景】\n");
        sb.append("• XX大学 本科 (2016-2020)\n");
        sb.append("  专业: 计算机科学与技术\n\n");
        sb.append("【自我评价】\n");
        sb.append("热爱学习，勇于创新，具有良好的职业素养和团队合作精神。工作中认真负责，善于沟通，能够高效完成任务。");

        resumeText = sb.toString();
        resumeView.setText(resumeText);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_regenerate) {
            // Rebuilds from the current field values, so with unchanged fields the text comes out
            // identical.
            buildResume();
            ToastUtils.showShortToast(this, "已重新生成");
        } else if (id == R.id.btn_copy) {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("简历内容", resumeText));
            ToastUtils.showShortToast(this, "已复制到剪贴板");
        }
    }
}
