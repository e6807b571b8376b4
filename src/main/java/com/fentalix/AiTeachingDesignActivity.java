/*
 * Collects an education stage, a subject and a keyword prompt, then opens
 * AiTeachingDesignResultActivity with those three values as intent extras. Two grids of tags,
 * built from the nested TagAdapter, show the stage and subject choices, and choosing "自定义" in
 * either grid makes the matching free-text field supply the value instead. A main-thread Handler
 * replays exampleRotator every 2500 ms, starting 1000 ms after onCreate, to animate the example
 * text until onDestroy removes it. Tapping the example area copies the example at exampleIndex
 * into the keyword field. The generate click checks for empty fields and then for sensitive words
 * before it navigates.
 */
package com.fentalix;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import androidx.appcompat.widget.a_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liufengpptyoupin.app.R;

import ui.ActivityClickListener;
import ui.ExampleAnimatorListener;
import ui.InputWatcher;
import ui.ItemClickListener;
import ui.TagSelectListener;
import ui.WindowStyler;
import callback.SubjectSelectListener;
import access.AccessChecker;
import filter.SensitiveWordChecker;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AI教学设计活动
 * 选择教育阶段和科目、输入关键词后跳转到结果页面
 */
public class AiTeachingDesignActivity extends AppCompatActivity implements View.OnClickListener {
    // 教育阶段数据
    public List<String> educationStages = Arrays.asList("学前教育", "小学", "初中", "高中", "大学", "自定义");
    // 科目数据
    public List<String> subjects = Arrays.asList("语文", "数学", "英语", "地理", "政治", "历史", "物理", "化学", "思想品德", "生物", "自定义");
    // 当前选中的教育阶段和科目
    public String selectedEducation = "学前教育";
    public String selectedSubject = "语文";
    
    // 示例内容数组
    public List<String> examples = Arrays.asList(
            "编辑一份《原子的结构》的上课教案，要求在语句通俗，学生易懂且不失科学严谨情况下，让学生快速的理解学习内容。",
            "写一份《立体几何》的详细教案，将课程在一周内（8节课）讲完教学风格活跃能够吸引学生，并配有相对应的习题。",
            "写一份《钢铁是怎样炼成的》的详细教案，要求解读文章，诠释文章表达想要表达的思想"
    );
    /**
     * fillExample and onCreate read examples at this index, so it must stay between 0 and 2
     * because examples has three entries.
     */
    public int exampleIndex = 0;
    /**
     * The handler is bound to the main looper, so exampleRotator runs on the UI thread, where it
     * may touch views and start animators.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run slides exampleContent up by its own height over 500 ms, then reposts itself. With
     * the first post at 1000 ms, runs fall at about 1000, 3500 and 6000 ms after onCreate.
     */
    public final Runnable exampleRotator = new Runnable() {
        @Override
        public void run() {
            if (exampleContent != null) {
                // The height is read at run time. If the view has not been laid out yet it is 0,
                // and the animation moves nothing.
                ObjectAnimator animator = ObjectAnimator.ofFloat(exampleContent, "translationY", 0, -exampleContent.getHeight());
                animator.setDuration(500);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.start();

                animator.addListener(new ExampleAnimatorListener(AiTeachingDesignActivity.this));
            }
            // The repost happens even when exampleContent is null, so the loop keeps going until
            // onDestroy removes the callback.
            handler.postDelayed(this, 2500);
        }
    };

    public TextView exampleContent;

    // UI组件
    public ImageView backButton;
    public ConstraintLayout exampleLayout;
    public RecyclerView educationList;
    public RecyclerView subjectList;
    public EditText keywordsInput;
    public EditText customEducationInput;
    public EditText customSubjectInput;
    public TextView generateButton;

    /**
     * 填充示例到输入框
     */
    public final void fillExample() {
        // Both views must be present. Without exampleContent, no example area exists to trigger
        // this.
        if (exampleContent == null || keywordsInput == null) return;

        String content = examples.get(exampleIndex);
        keywordsInput.setText(content);
        // Moving the cursor to the end of the inserted text lets the user keep typing after the
        // example.
        keywordsInput.setSelection(content.length()); // 设置光标到文本末尾
        showToast("已将示例填充到输入框");
        keywordsInput.requestFocus(); // 让输入框获得焦点
    }

    /**
     * 显示Toast消息
     */
    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id. The generate branch runs only when the id matches and
        // AccessChecker allows it, so a denied check makes the click do nothing here.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_example) {
            fillExample();
        } else if (id == R.id.btn_generate&&AccessChecker.Companion.getInstance().isAllowed(this)) {
            // 验证输入
            String keywords = a_2.a(keywordsInput);
            // The keyword check comes first, so an empty keyword is reported even if the custom
            // fields are empty too.
            if (keywords.isEmpty()) {
                showToast("请输入关键词");
                return;
            }

            // 处理教育阶段和科目
            String finalEducation = selectedEducation;
            String finalSubject = selectedSubject;

            // 处理自定义教育阶段输入
            if ("自定义".equals(selectedEducation)) {
                // The custom text is used only while the selection equals "自定义". For example, with
                // subject "数学" selected, customSubjectInput is ignored even if it holds text.
                finalEducation = a_2.a(customEducationInput);
                if (finalEducation.isEmpty()) {
                    showToast("请输入自定义教育阶段");
                    return;
                }
            }

            // 处理自定义科目输入
            if ("自定义".equals(selectedSubject)) {
                finalSubject = a_2.a(customSubjectInput);
                if (finalSubject.isEmpty()) {
                    showToast("请输入自定义科目");
                    return;
                }
            }

            // 检查敏感词
            if (SensitiveWordChecker.isSensitive(keywords) || SensitiveWordChecker.isSensitive(finalEducation) || SensitiveWordChecker.isSensitive(finalSubject)) {
                // All three final values are checked, custom text included, and a hit on any one
                // of them stops navigation.
                showToast("违规敏感话题");
                return;
            }

            // 构建请求参数
            Map<String, String> params = new HashMap<>();
            params.put("educationStage", finalEducation);
            params.put("subject", finalSubject);
            params.put("keywords", keywords);

            // 跳转到结果页面
            Intent intent = new Intent(AiTeachingDesignActivity.this, AiTeachingDesignResultActivity.class);
            // The extras use the same keys and values as the params map: educationStage, subject
            // and keywords.
            intent.putExtra("educationStage", finalEducation);
            intent.putExtra("subject", finalSubject);
            intent.putExtra("keywords", keywords);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_ai_teaching_design);

        WindowStyler.apply(getWindow());

        // 初始化UI组件
        backButton = findViewById(R.id.iv_back);
        exampleLayout = findViewById(R.id.ll_example);
        educationList = findViewById(R.id.rv_education);
        subjectList = findViewById(R.id.rv_subject);
        keywordsInput = findViewById(R.id.et_keywords);
        customEducationInput = findViewById(R.id.et_custom_education);
        customSubjectInput = findViewById(R.id.et_custom_subject);
        generateButton = findViewById(R.id.btn_generate);

        // 初始化示例内容TextView
        exampleContent = findViewById(R.id.tv_example_content);
        if (exampleContent != null) {
            // The first example is shown at once, so text is visible before the first rotation at
            // 1000 ms.
            exampleContent.setText(examples.get(exampleIndex));
        }

        // 设置点击监听
        backButton.setOnClickListener(this);
        exampleLayout.setOnClickListener(this);
        generateButton.setOnClickListener(this);

        // 示例内容点击监听
        if (exampleContent != null) {
            exampleContent.setOnClickListener(new ActivityClickListener(this, 3));
        }

        // 设置输入变化监听
        InputWatcher inputWatcher = new InputWatcher(this);

        // A single watcher instance is shared by all three inputs.
        keywordsInput.addTextChangedListener(inputWatcher);
        customEducationInput.addTextChangedListener(inputWatcher);
        customSubjectInput.addTextChangedListener(inputWatcher);

        // 设置教育阶段列表
        GridLayoutManager educationLayoutManager = new GridLayoutManager(this, 3);
        // Three columns put the six stages in two rows and the eleven subjects in four rows (3, 3,
        // 3, 2).
        educationList.setLayoutManager(educationLayoutManager);
        // The adapter starts highlighted on the activity's current default, "学前教育". Stages get
        // TagSelectListener with 0 and subjects get SubjectSelectListener.
        TagAdapter educationAdapter = new TagAdapter(educationStages, selectedEducation);
        educationAdapter.listener = new TagSelectListener(this, educationAdapter, 0);
        educationList.setAdapter(educationAdapter);

        // 设置科目列表
        GridLayoutManager subjectLayoutManager = new GridLayoutManager(this, 3);
        subjectList.setLayoutManager(subjectLayoutManager);
        TagAdapter subjectAdapter = new TagAdapter(subjects, selectedSubject);
        subjectAdapter.listener = new SubjectSelectListener(this, subjectAdapter);
        subjectList.setAdapter(subjectAdapter);

        // 启动示例循环播放
        if (exampleContent != null) {
            // Posting only when exampleContent exists means the rotator never starts without the
            // view it animates.
            handler.postDelayed(exampleRotator, 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callback ends the self-reposting loop. Otherwise the handler would keep the
        // runnable, and with it this activity, scheduled after destroy.
        handler.removeCallbacks(exampleRotator);
    }

    /**
     * 标签适配器，适用于教育阶段和科目列表
     */
    public static class TagAdapter extends RecyclerView.Adapter {
        public final List<String> items;
        /**
         * Rows are styled by comparing their text with this value, so a change shows only after
         * the rows are rebound.
         */
        public String selectedItem;
        public OnTagClickListener listener;

        public TagAdapter(List<String> items, String selectedItem) {
            this.items = items;
            this.selectedItem = selectedItem;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_tag, parent, false);
            return new TagViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because onCreateViewHolder always returns a TagViewHolder.
            TagViewHolder holder = (TagViewHolder) viewHolder;
            String item = items.get(position);
            holder.label.setText(item);

            // 设置选中样式
            if (item.equals(selectedItem)) {
                // The match uses string equality, so any item whose text equals selectedItem gets
                // the selected style.
                holder.label.setBackgroundResource(R.drawable.bg_selected_item);
                holder.label.setTextColor(holder.itemView.getContext().getResources().getColor(android.R.color.holo_red_light));
            } else {
                holder.label.setBackgroundResource(R.drawable.bg_unselected_item);
                holder.label.setTextColor(holder.itemView.getContext().getResources().getColor(android.R.color.darker_gray));
            }

            // 设置点击事件
            holder.itemView.setOnClickListener(new ItemClickListener(this, position, 0));
        }

        @Override
        public int getItemCount() {
            // The row count follows the list passed in: 6 for stages and 11 for subjects.
            return items.size();
        }

        public static class TagViewHolder extends RecyclerView.ViewHolder {
            public TextView label;

            public TagViewHolder(@NonNull View itemView) {
                super(itemView);
                label = itemView.findViewById(R.id.tv_tag);
            }
        }

        public interface OnTagClickListener {
            /**
             * The position is the adapter index of the tapped tag in items.
             */
            void onTagClick(int position);
        }
    }

    public static final int DEFAULT_POSITION = 0;
}
