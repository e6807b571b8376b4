/*
 * Demo screen that inflates activity_demo2 and wires two taps: rl_jk asks a CourseViewModel for
 * the course PPT types, and rl_login opens LoginActivity. The view model is made once in initView,
 * and the observer and the click handler share that same instance.
 */
package com.selredex.app.course;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;

import com.selredex.app.R;
import com.selredex.app.activity.login.LoginActivity;
import com.selredex.common.base.BaseActivity;

public class DemoActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_demo2;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // A fresh instance is built with new and captured by the rl_jk listener, so the request
        // and the observer below act on one object.
        CourseViewModel mCourseViewModel = new CourseViewModel();
        // The observer is registered before any click, so a category result triggered by rl_jk
        // already has a receiver, with this activity as the lifecycle owner.
        mCourseViewModel.getMCourseCategoryBean().observe(this, new Observer<CourseCategoryBean>() {
            @Override
            public void onChanged(CourseCategoryBean courseCategoryBean) {

            }
        });
        findViewById(R.id.rl_jk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCourseViewModel.getCoursePptType(DemoActivity.this);
            }
        });

        findViewById(R.id.rl_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished, so it stays beneath LoginActivity and returns
                // when the user goes back.
                Intent intent = new Intent(DemoActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });

    }
}
