/*
 * Collects the inputs for an AI teaching-design request: a free-text keyword prompt, plus one
 * education stage and one subject picked from tag grids. Picking 自定义 in either grid shows a text
 * field for a custom value. Each edit to the three text fields and each tag change rechecks the
 * active inputs with SensitiveWordFilterJava, and the generate button stays disabled while any of
 * them has a hit. The generate click validates again and passes the three final values as Intent
 * extras to the result activity. A main-thread Handler rotates three sample prompts with a slide
 * animation, and tapping a sample copies the current one into the keyword field.
 */
package com.fentalix.lly_ppt.http.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentalix.WindowUtils;
import com.fentalix.generation.utils.SensitiveWordFilterJava;
import com.selredex.app.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AI教学设计-填写参数界面
 */
public class AiTeachingDesignActivityLLY extends AppCompatActivity implements View.OnClickListener {

    /**
     * These views are bound in initViews; only tvExampleContent is null-checked later, so the
     * others must exist in the layout.
     */
    private ImageView ivBack;
    private ConstraintLayout llExample;
    private TextView tvExampleContent; // 示例文字
    private RecyclerView rvEducation;
    private RecyclerView rvSubject;
    private EditText etKeywords;
    private EditText etCustomEducation;
    private EditText etCustomSubject;
    private TextView btnGenerate;

    // 教育阶段数据
    private List<String> educationStages = Arrays.asList(
            "学前教育", "小学", "初中", "高中", "大学", "自定义"
    );

    // 科目数据
    private List<String> subjects = Arrays.asList(
            "语文", "数学", "英语", "地理", "政治", "历史", "物理", "化学", "思想品德", "生物", "自定义"
    );

    // 当前选中的教育阶段和科目
    private String selectedEducationStage = "学前教育";
    /**
     * Both defaults must equal an entry of their list exactly, because TagAdapter highlights by
     * string equality and generateTeachingPlan sends these strings unchanged unless 自定义 is chosen.
     */
    private String selectedSubject = "语文";

    // 示例文字内容
    private List<String> exampleContents = Arrays.asList(
            "编辑一份《原子的结构》的上课教案，要求在语句通俗，学生易懂且不失科学严谨情况下，让学生快速的理解学习内容。",
            "写一份《立体几何》的详细教案，将课程在一周内（8节课）讲完教学风格活跃能够吸引学生，并配有相对应的习题。",
            "写一份《钢铁是怎样炼成的》的详细教案，要求解读文章，诠释文章表达想要表达的思想"
    );
    /**
     * Index of the sample shown in tvExampleContent. It advances only when the slide-out animation
     * ends, so fillExampleToKeywords copies the text the user still sees during that animation.
     */
    private int currentExampleIndex = 0;
    /**
     * Bound to the main looper so the carousel callback, which changes views and starts animators,
     * always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself after each step, so the loop keeps running until stopExampleCarousel removes
     * it: the first step comes 1 s after onCreate, then one every 2.5 s. Each step's 500 ms out
     * plus 500 ms in fits inside that gap.
     */
    private final Runnable carouselRunnable = new Runnable() {
        @Override
        public void run() {
            showNextExample();
            handler.postDelayed(this, 2500); // 2.5秒间隔
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initListeners and setupRecyclerViews, which dereference the
        // views it finds; the carousel starts last, once tvExampleContent is known.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_teaching_design);
        WindowUtils.setupWindow(getWindow());

        initViews();
        initListeners();
        setupRecyclerViews();
        startExampleCarousel(); // 启动示例轮播
    }

    private void initViews() {
        ivBack = findViewById(R.id.iv_back);
        llExample = findViewById(R.id.ll_example);
        rvEducation = findViewById(R.id.rv_education);
        rvSubject = findViewById(R.id.rv_subject);
        etKeywords = findViewById(R.id.et_keywords);
        etCustomEducation = findViewById(R.id.et_custom_education);
        etCustomSubject = findViewById(R.id.et_custom_subject);
        btnGenerate = findViewById(R.id.btn_generate);
        tvExampleContent = findViewById(R.id.tv_example_content); // 初始化示例文字

        // Shows the first sample at once so the area is not blank during the carousel's initial 1
        // s delay.
        if (tvExampleContent != null) {
            tvExampleContent.setText(exampleContents.get(currentExampleIndex));
        }
    }

    /**
     * Back, the example container and the generate button all route through onClick; the sample
     * text gets its own lambda so a tap on the text itself also fills the keyword field.
     */
    private void initListeners() {
        ivBack.setOnClickListener(this);
        llExample.setOnClickListener(this);
        btnGenerate.setOnClickListener(this);

        // 点击示例文字填充到输入框
        if (tvExampleContent != null) {
            tvExampleContent.setOnClickListener(v -> fillExampleToKeywords());
        }

        // 添加敏感词检测监听器
        addSensitiveWordWatchers();
    }

    /**
     * 添加敏感词检测监听器
     */
    private void addSensitiveWordWatchers() {
        // One watcher instance is shared by all three fields, and it rechecks every field rather
        // than just the edited one. Because of this, clean text in one field cannot re-enable the
        // button while another field still has a hit.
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

        // 为所有输入框添加敏感词检测
        etKeywords.addTextChangedListener(sensitiveWordWatcher);
        etCustomEducation.addTextChangedListener(sensitiveWordWatcher);
        etCustomSubject.addTextChangedListener(sensitiveWordWatcher);
    }

    /**
     * 检测敏感词并控制按钮状态
     */
    private void checkSensitiveWords() {
        // Custom fields count only while 自定义 is selected, because setting them GONE keeps their text.
        // Leftover text in a hidden field is ignored, as it is when generating.
        String keywords = etKeywords.getText().toString();
        String customEducation = "自定义".equals(selectedEducationStage) ? etCustomEducation.getText().toString() : "";
        String customSubject = "自定义".equals(selectedSubject) ? etCustomSubject.getText().toString() : "";

        // Each string is checked separately; a hidden custom field contributes an empty string
        // here.
        boolean hasSensitiveKeywords = SensitiveWordFilterJava.containsSensitiveWord(keywords);
        boolean hasSensitiveCustomEdu = SensitiveWordFilterJava.containsSensitiveWord(customEducation);
        boolean hasSensitiveCustomSub = SensitiveWordFilterJava.containsSensitiveWord(customSubject);

        // 如果有任何敏感词，禁用生成按钮
        if (hasSensitiveKeywords || hasSensitiveCustomEdu || hasSensitiveCustomSub) {
            // The button is disabled and dimmed to 60% opacity; only a check with no hits in any
            // field restores it.
            btnGenerate.setEnabled(false);
            btnGenerate.setAlpha(0.6f);

            // 显示提示信息
            if (!keywords.isEmpty() || !customEducation.isEmpty() || !customSubject.isEmpty()) {
                // This runs on every text change, so the toast repeats with each keystroke while a
                // hit remains.
                showToast("违规敏感话题");
            }
        } else {
            btnGenerate.setEnabled(true);
            btnGenerate.setAlpha(1.0f);
        }
    }

    /**
     * 启动示例轮播
     */
    private void startExampleCarousel() {
        // The carousel never starts without the sample view, so showNextExample's own null check
        // only guards direct calls.
        if (tvExampleContent != null) {
            handler.postDelayed(carouselRunnable, 1000); // 延迟1秒后开始
        }
    }

    /**
     * 停止示例轮播
     */
    private void stopExampleCarousel() {
        // Removes pending posts of the runnable; an animation already running finishes on its own.
        handler.removeCallbacks(carouselRunnable);
    }

    /**
     * 显示下一个示例
     */
    private void showNextExample() {
        // Slides the text up by its own height over 500 ms. When that ends, it swaps in the next
        // sample and slides it up from one height below back to rest.
        if (tvExampleContent == null) return;

        // 向上滑出动画
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(tvExampleContent, "translationY", 0, -tvExampleContent.getHeight());
        fadeOut.setDuration(500);
        fadeOut.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeOut.start();

        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 更新文字
                currentExampleIndex = (currentExampleIndex + 1) % exampleContents.size();
                // Wraps with the modulo: with three samples, index 2 becomes (2 + 1) % 3 = 0.
                tvExampleContent.setText(exampleContents.get(currentExampleIndex));

                // 从下方滑入动画
                tvExampleContent.setTranslationY(tvExampleContent.getHeight());
                // The text is first placed one height below its rest position, so the new sample
                // rises into view instead of jumping.
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(tvExampleContent, "translationY", tvExampleContent.getHeight(), 0);
                fadeIn.setDuration(500);
                fadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
                fadeIn.start();
            }
        });
    }

    /**
     * Both grids use 3 columns, so the 6 stages take 2 rows and the 11 subjects take 4 rows (3, 3,
     * 3, 2). Each click stores the choice, redraws the grid, toggles the matching custom field and
     * rechecks the inputs.
     */
    private void setupRecyclerViews() {
        // 教育阶段选择
        GridLayoutManager educationLayoutManager = new GridLayoutManager(this, 3);
        rvEducation.setLayoutManager(educationLayoutManager);
        TagAdapter educationAdapter = new TagAdapter(educationStages, selectedEducationStage);
        educationAdapter.setOnItemClickListener(position -> {
            selectedEducationStage = educationStages.get(position);
            educationAdapter.setSelectedItem(selectedEducationStage);
            // A full redraw is needed so the previously selected tag loses its highlight;
            // setSelectedItem alone changes no view.
            educationAdapter.notifyDataSetChanged();

            // 如果选择自定义，显示输入框
            if ("自定义".equals(selectedEducationStage)) {
                etCustomEducation.setVisibility(View.VISIBLE);
            } else {
                etCustomEducation.setVisibility(View.GONE);
            }
            // The choice decides which custom fields are checked. Leaving 自定义 drops that field's
            // leftover text from the check, and picking it brings the text back in.
            checkSensitiveWords();
        });
        rvEducation.setAdapter(educationAdapter);

        // 科目选择
        GridLayoutManager subjectLayoutManager = new GridLayoutManager(this, 3);
        rvSubject.setLayoutManager(subjectLayoutManager);
        TagAdapter subjectAdapter = new TagAdapter(subjects, selectedSubject);
        subjectAdapter.setOnItemClickListener(position -> {
            selectedSubject = subjects.get(position);
            subjectAdapter.setSelectedItem(selectedSubject);
            subjectAdapter.notifyDataSetChanged();

            // 如果选择自定义，显示输入框
            if ("自定义".equals(selectedSubject)) {
                etCustomSubject.setVisibility(View.VISIBLE);
            } else {
                etCustomSubject.setVisibility(View.GONE);
            }
            checkSensitiveWords();
        });
        rvSubject.setAdapter(subjectAdapter);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; clicks from any other view are ignored.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_example) {
            fillExampleToKeywords();
        } else if (id == R.id.btn_generate) {
            generateTeachingPlan();
        }
    }

    /**
     * 将示例文字填充到关键词输入框
     */
    private void fillExampleToKeywords() {
        // setText fires the shared watcher, so the generate button's state is recomputed for the
        // sample text.
        if (tvExampleContent != null && etKeywords != null) {
            String currentExample = exampleContents.get(currentExampleIndex);
            etKeywords.setText(currentExample);
            etKeywords.setSelection(currentExample.length()); // 将光标移到文字末尾
            showToast("已将示例填充到输入框");

            // 让输入框获得焦点
            etKeywords.requestFocus();
        }
    }

    /**
     * 生成教学方案
     */
    private void generateTeachingPlan() {
        // Validation runs in order: keywords, then the custom stage, then the custom subject, then
        // the sensitive-word check. All values are trimmed, and the first failure shows a toast
        // and returns before navigating. Stage and subject stay as the selected tag text unless
        // that tag is 自定义, in which case the custom field's text replaces them.
        String keywords = etKeywords.getText().toString().trim();
        String finalEducationStage = selectedEducationStage;
        String finalSubject = selectedSubject;

        // 验证输入
        if (keywords.isEmpty()) {
            showToast("请输入关键词");
            return;
        }

        // 检查自定义输入
        if ("自定义".equals(selectedEducationStage)) {
            finalEducationStage = etCustomEducation.getText().toString().trim();
            if (finalEducationStage.isEmpty()) {
                showToast("请输入自定义教育阶段");
                return;
            }
        }

        if ("自定义".equals(selectedSubject)) {
            finalSubject = etCustomSubject.getText().toString().trim();
            if (finalSubject.isEmpty()) {
                showToast("请输入自定义科目");
                return;
            }
        }

        // 最终敏感词检查
        if (SensitiveWordFilterJava.containsSensitiveWord(keywords) ||
                SensitiveWordFilterJava.containsSensitiveWord(finalEducationStage) ||
                SensitiveWordFilterJava.containsSensitiveWord(finalSubject)) {
            showToast("违规敏感话题");
            return;
        }

        // 构建参数Map
        Map<String, String> params = new HashMap<>();
        params.put("educationStage", finalEducationStage);
        params.put("subject", finalSubject);
        params.put("keywords", keywords);

        // 创建意图并跳转到结果Activity
        Intent intent = new Intent(this, AiTeachingDesignResultActivityLLY.class);
        // The final trimmed values are sent as three string extras under these keys.
        intent.putExtra("educationStage", finalEducationStage);
        intent.putExtra("subject", finalSubject);
        intent.putExtra("keywords", keywords);

        startActivity(intent);
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback here stops the Handler from running further carousel steps against
        // views of a destroyed activity.
        stopExampleCarousel(); // 停止轮播
    }

    /**
     * 标签适配器（支持单选）
     */
    private static class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {
        /**
         * Holds single selection by label, not by position, so a label is highlighted wherever it
         * appears in items.
         */
        private final List<String> items;
        private String selectedItem;
        private OnItemClickListener onItemClickListener;

        public TagAdapter(List<String> items, String selectedItem) {
            this.items = items;
            this.selectedItem = selectedItem;
        }

        /**
         * Only stores the value; the caller must notify the adapter to repaint the grid.
         */
        public void setSelectedItem(String selectedItem) {
            this.selectedItem = selectedItem;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;
        }

        @NonNull
        @Override
        public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_tag, parent, false);
            return new TagViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
            // The selected tag gets the selected background and a red label; every other tag gets
            // the unselected background and a gray label.
            String item = items.get(position);
            holder.tvTag.setText(item);

            // 设置选中状态
            if (item.equals(selectedItem)) {
                holder.tvTag.setBackgroundResource(R.drawable.bg_selected_item);
                holder.tvTag.setTextColor(holder.itemView.getContext().getResources().getColor(android.R.color.holo_red_light));
            } else {
                holder.tvTag.setBackgroundResource(R.drawable.bg_unselected_item);
                holder.tvTag.setTextColor(holder.itemView.getContext().getResources().getColor(android.R.color.darker_gray));
            }

            // 点击事件
            holder.itemView.setOnClickListener(v -> {
                // With no listener set, a tap on a tag changes nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class TagViewHolder extends RecyclerView.ViewHolder {
            TextView tvTag;

            public TagViewHolder(@NonNull View itemView) {
                super(itemView);
                // Caches the tv_tag lookup from item_tag once per holder, so binding does not
                // search the view tree again.
                tvTag = itemView.findViewById(R.id.tv_tag);
            }
        }

        /**
         * Receives the position, which is an index into the list the adapter was built with.
         */
        interface OnItemClickListener {
            void onItemClick(int position);
        }
    }
}
