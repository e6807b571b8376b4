/*
 * Screen whose title comes from the "title" intent extra. When that title is "联系设计师", it also
 * shows a designer section with a button that copies a WeChat ID. The save button requires the
 * single media or storage permission in PERMISSIONS and requests it if missing;
 * onRequestPermissionsResult then calls saveImg when nothing was denied. saveImg renders
 * binding.ivBg to a bitmap through getBitmap, composes that bitmap over a grey fill and a grid
 * background in getImgBitmap, and passes the result to FileUtils.addBitmapToAlbum.
 */
package com.selredex.app.activity

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityQyWexinBinding
import com.selredex.app.util.FileUtils
import com.selredex.app.util.utils.JumpUtils
import com.selredex.app.view.SP
import com.selredex.app.view.extend.getDp
import com.selredex.app.view.extend.setGone
import com.selredex.app.view.extend.toast
import me.simple.ktx.isNotNullAndEmpty

class EnterpriseWechatActivity : BaseActivity<ActivityQyWexinBinding>(ActivityQyWexinBinding::inflate) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    fun initView() {
        binding.ivBack.setOnClickListener { finish() } //返回
        // it is nullable here; llPptDesigner is hidden only when the extra is missing or empty,
        // and any other non-empty title leaves the section at its layout visibility.
        intent.getStringExtra("title").let {
            if (it.isNotNullAndEmpty()) {
                binding.tvTitle.text = it
                if (it.equals("联系设计师")) {
                    binding.llPptDesigner.visibility = View.VISIBLE
                    // When pptDesigner is null or empty, the label keeps its layout text and the
                    // click copies a fixed fallback ID instead.
                    if (SP.mConfigResult?.pptDesigner.isNotNullAndEmpty()) {
                        binding.saveWx.text = "点击复制设计师微信号:${SP.mConfigResult?.pptDesigner}"
                        binding.saveWx.setOnClickListener {
                            // The ID is read again from SP.mConfigResult at click time, not taken
                            // from the string shown in the label.
                            val mWx: String = SP.mConfigResult!!.pptDesigner
                            JumpUtils.copyText(this, mWx)
                            toast("复制成功")
                        }
                    } else {
                        binding.saveWx.setOnClickListener {
                            JumpUtils.copyText(this, "example_wx_id")
                            toast("复制成功")
                        }
                    }
                }
            } else {
                binding.llPptDesigner.setGone()
            }
        }
        binding.save.setOnClickListener {
            // With the permission granted the image is saved at once; otherwise the save is
            // retried from onRequestPermissionsResult after the user answers.
            if (checkPermissions(this)) {
                saveImg()
            } else {
                ActivityCompat.requestPermissions(this,
                    PERMISSIONS,
                    PERMISSION_REQUEST_CODE
                )
            }
        }
    }

    var imgPath: String? = null
    /**
     * Returns false for a null context; true only when every permission in PERMISSIONS is granted.
     */
    private fun checkPermissions(context: Context?): Boolean =
        if (context == null) false else PERMISSIONS.all {
            // A single denied entry makes all return false, which sends the click down the request
            // path.
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    private fun saveImg(){
        val mBitmap = getImgBitmap()
        // A null render ends the save silently, with no toast and no album write.
        if (null == mBitmap){
            return
        }
        FileUtils.addBitmapToAlbum(this, mBitmap)
        Toast.makeText(this, R.string.share_save_ok, Toast.LENGTH_SHORT).show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                // Any one denied result blocks the save. An empty grantResults array leaves the
                // flag false, so the save goes ahead.
                var hasNotGranted = false
                for (grantResult in grantResults) {
                    if (grantResult == PackageManager.PERMISSION_DENIED) {
                        hasNotGranted = true
                        break
                    }
                }
                if (hasNotGranted) {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
                    Toast.makeText(this,
                        R.string.share_storage_power,
                        Toast.LENGTH_LONG).show()
                } else {
                    saveImg()
                }
                // Returning here keeps the else branch from passing this request code to super a
                // further time.
                return
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun getImgBitmap(): Bitmap? {
        val view: View = binding.ivBg
        val bitmap = getBitmap(view) ?: return null
        // The output size is the view size plus these offsets. For example, with a 1000×1500 view
        // bitmap where getDp returns 30 for 10 and −120 for −40, the result is 880×1530.
        val paddingBottom = 10.getDp()

        val paddingLR = (-40).getDp()

        val mBitmapResult = Bitmap.createBitmap(
            bitmap.width   + paddingLR,
            bitmap.height + paddingBottom,
            bitmap.config)

        val canvas: Canvas = Canvas(mBitmapResult)

        val paint: Paint = Paint()
        paint.isAntiAlias = true
        // A zero corner radius makes drawRoundRect a plain rectangle. This grey fill shows only
        // where the grid drawable is transparent.
        paint.color = Color.parseColor("#F0F0F0")
        paint.alpha = 255
        canvas.drawRoundRect(RectF(0f, 0f,
            (bitmap.width + paddingLR).toFloat(),
            (bitmap.height + paddingBottom).toFloat()), 0f, 0f, paint)

        // The grid drawable is decoded on every save and stretched to the full output size,
        // because the source rectangle is null.
        canvas.drawBitmap(BitmapFactory.decodeResource(resources, R.drawable.grid_background),
            null,
            Rect(0, 0, bitmap.width + paddingLR, bitmap.height+ paddingBottom ), null)
        // In the 880×1530 example, with 30 for 10dp, the destination runs from x −30 to 910 and
        // from y 30 to 1500. The capture therefore overhangs both sides by 30 and is squeezed
        // vertically, leaving the bottom 30 rows showing only the background.
        canvas.drawBitmap(bitmap,
            null,
            Rect((-10).getDp(), 10.getDp(), bitmap.width + paddingLR + 10.getDp(), bitmap.height ),
            null)
        return mBitmapResult
    }

    private fun getBitmap(view: View?): Bitmap? {
        //1、为需要转化的view创建一个Bitmap
        if (view == null) {
            return null
        }
        // The size comes from the view's laid-out bounds. A view that has not been laid out gives
        // 0, and Bitmap.createBitmap throws for a zero width or height.
        val width: Int = view.right - view.left
        val height: Int = view.bottom - view.top
        val cacheColor: Int = view.getDrawingCacheBackgroundColor()
        val bitmap = Bitmap.createBitmap(resources.displayMetrics,
            width,
            height,
            Bitmap.Config.ARGB_8888)
        // The bitmap takes the display density so that later draws scale it the same way as the
        // screen.
        bitmap.density = resources.displayMetrics.densityDpi
        //2、判断当前view是有透明背景
        if (cacheColor != Color.TRANSPARENT || view.isOpaque) {
            //像素完全不透明
            bitmap.setHasAlpha(false)
        }
        //3、新建一个Canvas，在传入的Bitmap上画
        val canvas = Canvas(bitmap)
        if (cacheColor != Color.TRANSPARENT) {
            bitmap.eraseColor(cacheColor) //用缓存背景色填充
        }
        view.computeScroll() //更新view的滚动位置
        val sc = canvas.save() //保存画布状态
        // Shifting by the scroll offset makes the capture show what is visible in the view rather
        // than content at its scroll origin.
        canvas.translate(-view.scrollX.toFloat(), -view.scrollY.toFloat())
        view.draw(canvas)
        canvas.restoreToCount(sc) //恢复画布状态
        // This detaches the bitmap from the canvas, so only the returned bitmap keeps a reference
        // to the pixels.
        canvas.setBitmap(null)
        return bitmap
    }



    companion object {
        private val PERMISSIONS = arrayOf(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
            else Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        private const val PERMISSION_REQUEST_CODE = 0x01
    }
}
