/*
 * Builds the same AI tools page from the same layout as AiToolsFragment, with the same
 * access-based top image. Each tapped view opens the activity of the matching name that carries a
 * 2, such as AiThesis2Activity for view e. The binding exists only between onCreateView and
 * onDestroyView, and onViewCreated uses it inside that window to set the image and the click
 * listeners. No extras are passed to any started activity.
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

class AiToolsFragment2 : Fragment() {

    /**
     * Null outside the view's lifetime, so the !! accesses below must stay in onViewCreated or
     * later view callbacks.
     */
    private var binding: FragmentAiToolsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAiToolsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the old views when the fragment outlives its view. A new binding is inflated on
        // the next onCreateView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The banner reflects access only at the moment the view is created. Returning to an
        // existing view does not refresh it.
        if (AccessChecker.getInstance().hasAccess()) {
            binding!!.b.setImageResource(R.mipmap.bg_ai_tool_2)
        } else {
            binding!!.b.setImageResource(R.mipmap.bg_ai_tool_1)
        }
        // 设置点击事件
        binding!!.b.setOnClickListener {
            // View b doubles as the banner and the entry to ElvoLia2Activity.
            val intent = Intent(requireActivity(), ElvoLia2Activity::class.java)
            startActivity(intent)
        }
        binding!!.e.setOnClickListener {
            val intent = Intent(requireActivity(), AiThesis2Activity::class.java)
            startActivity(intent)
        }
        binding!!.f.setOnClickListener {
            val intent = Intent(requireActivity(), AiThesisDefense2Activity::class.java)
            startActivity(intent)
        }
        binding!!.h.setOnClickListener {
            val intent = Intent(requireActivity(), AiCoveringReport2Activity::class.java)
            startActivity(intent)
        }
        binding!!.c.setOnClickListener {
            val intent = Intent(requireActivity(), AiOptimizationPolishing2Activity::class.java)
            startActivity(intent)
        }
        binding!!.i.setOnClickListener {
            val intent = Intent(requireActivity(), AiSummarySpeech2Activity::class.java)
            startActivity(intent)
        }
        binding!!.d.setOnClickListener {
            val intent = Intent(requireActivity(), AiReviewResponse2Activity3::class.java)
            startActivity(intent)
        }
        binding!!.g.setOnClickListener {
            val intent = Intent(requireActivity(), AiReviewResponse2Activity2::class.java)
            startActivity(intent)
        }
        binding!!.j.setOnClickListener {
            val intent = Intent(requireActivity(), AiWeeklySummary2Activity::class.java)
            startActivity(intent)
        }
    }


}
