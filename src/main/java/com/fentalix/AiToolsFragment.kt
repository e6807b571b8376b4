/*
 * Shows the AI tools page and opens one tool screen for each tapped view. The binding is created
 * in onCreateView, used in onViewCreated to choose the top image from the access check and to
 * attach click listeners, and set to null in onDestroyView. It may therefore be used only between
 * those two calls. Each listener starts its activity with an explicit Intent and passes no extras.
 */
package com.fentalix

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import access.AccessChecker

import com.liufengpptyoupin.app.R
import com.selredex.app.databinding.FragmentAiToolsBinding

class AiToolsFragment : Fragment() {

    private var binding: FragmentAiToolsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAiToolsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here lets the old view hierarchy be released while the fragment
        // itself stays alive, for example on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The image is chosen once per view creation, so a change in access shows only after the
        // view is rebuilt.
        if (AccessChecker.getInstance().hasAccess()) {
            binding!!.b.setImageResource(R.mipmap.bg_ai_tool_2)
        } else {
            binding!!.b.setImageResource(R.mipmap.bg_ai_tool_1)
        }
        // 设置点击事件
        binding!!.b.setOnClickListener {
            // View b is both the access-dependent image and the button that opens ElvoLiaActivity.
            val intent = Intent(requireActivity(), ElvoLiaActivity::class.java)
            startActivity(intent)
        }
        binding!!.e.setOnClickListener {
            val intent = Intent(requireActivity(), AiThesisActivity::class.java)
            startActivity(intent)
        }
        binding!!.f.setOnClickListener {
            val intent = Intent(requireActivity(), AiThesisDefenseActivity::class.java)
            startActivity(intent)
        }
        binding!!.h.setOnClickListener {
            val intent = Intent(requireActivity(), AiCoveringReportActivity::class.java)
            startActivity(intent)
        }
        binding!!.c.setOnClickListener {
            val intent = Intent(requireActivity(), AiOptimizationPolishingActivity::class.java)
            startActivity(intent)
        }
        binding!!.i.setOnClickListener {
            val intent = Intent(requireActivity(), AiSummarySpeechActivity::class.java)
            startActivity(intent)
        }
        binding!!.d.setOnClickListener {
            val intent = Intent(requireActivity(), AiReviewResponseActivity3::class.java)
            startActivity(intent)
        }
        binding!!.g.setOnClickListener {
            val intent = Intent(requireActivity(), AiReviewResponseActivity2::class.java)
            startActivity(intent)
        }
        binding!!.j.setOnClickListener {
            val intent = Intent(requireActivity(), AiWeeklySummaryActivity::class.java)
            startActivity(intent)
        }
    }


}
