/*
 * Collects a name, a target position and experience for an AI resume, then starts
 * AiResumeResultActivityLLY with them. onCreate binds the three inputs and routes both the back
 * icon and the generate button to onClick, which branches on the view id. Generating needs the
 * login and VIP check to pass first, then a non-empty name and position; experience may be empty.
 */
package com.fentalix.lly_ppt.http.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.fentalix.WindowUtils
import com.selredex.app.R
import com.selredex.app.util.utils.VipManager

class AiResumeActivityLLY : AppCompatActivity(), View.OnClickListener {

    private lateinit var nameInput: EditText
    private lateinit var positionInput: EditText
    private lateinit var experienceInput: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ai_resume)
        WindowUtils.setupWindow(window)

        nameInput = findViewById(R.id.et_name)
        positionInput = findViewById(R.id.et_position)
        experienceInput = findViewById(R.id.et_experience)

        findViewById<View>(R.id.iv_back).setOnClickListener(this)
        findViewById<View>(R.id.btn_generate).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.btn_generate -> {
                // A failed check stops here, before any input is read.
                if (!VipManager.getInstance().checkLoginAndVipPermission_LLY(this)) return
                
                // The predicate strips leading and trailing characters up to the space code, so "
                // 张三\n" becomes "张三", and a field holding only spaces counts as empty.
                val name = nameInput.text.toString().trim { it <= ' ' }
                val position = positionInput.text.toString().trim { it <= ' ' }
                val experience = experienceInput.text.toString().trim { it <= ' ' }

                if (name.isEmpty()) {
                    Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show()
                    return
                }
                if (position.isEmpty()) {
                    Toast.makeText(this, "请输入意向职位", Toast.LENGTH_SHORT).show()
                    return
                }

                // The values are passed as the extras name, position and experience, and
                // experience is sent even when empty.
                val intent = Intent(this, AiResumeResultActivityLLY::class.java)
                intent.putExtra("name", name)
                intent.putExtra("position", position)
                intent.putExtra("experience", experience)
                startActivity(intent)
            }
        }
    }
}
