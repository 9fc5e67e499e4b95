/*
 * A profile screen that reads the user's fields through delegated properties, each with a key and
 * a default, and shows them. onCreate inflates the layout and then initView wires the clicks and
 * fills each text view. Tapping a row reaches onClick, which picks a handler by view id.
 * sendCapture then opens either the camera or the gallery picker. Each of these is started for a
 * result, using a request code from the companion object.
 */
package com.symevex.yzfm.module.loginmodule.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View

import com.framework.base.BaseActivity
import com.framework.cache.CacheManager
import com.framework.utils.Util
import com.framework.view.setListener
import com.framework.view.dialog.DialogEventInterface.DialogEventInterface
import com.framework.view.dialog.PictureSelectFragment
import com.symevex.yzfm.R
import com.symevex.yzfm.base.FMApplication
import com.symevex.yzfm.utils.DelegateExt
import com.albenex.fmplayer.utils.ImageUtils
import kotlinx.android.synthetic.main.activity_personal.*

import java.io.File

open class NewPersonalActivity : BaseActivity(), View.OnClickListener, DialogEventInterface {
    /**
     * Each delegate takes a key and a default value, and the default's type, String or Long, sets
     * the property's type.
     */
    private var str_uid by DelegateExt.preference(this, "sp_userid", "0")
    var imageUri: Uri? = null
    private var str_nickname by DelegateExt.preference(this, "sp_nickname", "")
    private var str_icon by DelegateExt.preference(this, "sp_icon", "")
    private var str_sex by DelegateExt.preference(this, "sp_sex", "1")
    /**
     * setBirthDay multiplies this by 1000 before formatting it, and shows DEFAULT_NAME when the
     * value is zero or negative.
     */
    private var l_birthday by DelegateExt.preference(this, "sp_birthday", 0L)
    private var str_collegeId by DelegateExt.preference(this, "sp_college", "")
    private var str_touziId by DelegateExt.preference(this, "sp_touzi", "")
    /**
     * Placeholder text shown for any field that has no usable value.
     */
    val DEFAULT_NAME = "点击设置"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal)
        // initView reaches views from the inflated layout, so it must run after setContentView.
        initView()
    }

    fun initView() {
        // This activity is the one listener for all these views, and onClick tells them apart by
        // id.
        setListener(this, imvBack, select_image_layout, rltNickname, rltSex, rltBirthday, rltCollege, rltTouzi, head_right)
        setSex()
        setBirthDay()
        setCollege()
        setTouZi()
        setUserHead()
    }


    private fun setSex() {
        // Any value other than "1", including an empty string, shows the second label.
        tevSex.text = if (str_sex == "1") "男" else "女"
    }

    private fun setTouZi() {
        // A non-empty id is turned into display text by FMApplication.getTypeValue.
        tevTouzi.text = if (str_touziId.isEmpty()) DEFAULT_NAME else FMApplication.getTypeValue(str_touziId)
    }

    private fun setBirthDay() {
        tevBirthday.text = if (l_birthday > 0) Util.getFormatTime(l_birthday * 1000, "yyyy-MM-dd") else DEFAULT_NAME
    }

    private fun setCollege() {

        // Null, empty, "0" and "-1" all count as unset, and the stored id is also cleared; for
        // example "-1" is written back as "" so later reads find it empty.
        tevCollege.text = if (str_collegeId.isNullOrEmpty() || str_collegeId=="0" || str_collegeId=="-1") {
            str_collegeId = ""
            DEFAULT_NAME
        } else FMApplication.getEduValue(str_collegeId)
    }

    private fun setUserHead() {
        // When the icon is empty nothing is loaded, so the view keeps whatever the layout gives
        // it.
        if (str_icon != "") ImageUtils.loadSplash(str_icon, ivUserIcon, R.mipmap.my_default)
    }

    override fun onClick(v: View) {
        // Ids with no branch here are ignored.
        when (v.id) {
            R.id.imvBack -> onClickBack()

            R.id.rltNickname -> onClickNickName()

            R.id.select_image_layout -> onClickSelectHead()
            R.id.rltSex -> onClickSex()

            R.id.rltBirthday -> onClickBirthday()

            R.id.rltCollege -> onClickCollege()

            R.id.rltTouzi -> onClickTouzi()
            R.id.head_right -> onClickSave()
        }
    }

    private fun onClickSave() {
    }

    private fun onClickTouzi() {
    }

    private fun onClickCollege() {
    }

    private fun onClickBirthday() {
    }

    private fun onClickSex() {
    }

    private fun onClickNickName() {
    }

    private fun onClickSelectHead()
    {
        PictureSelectFragment().show(supportFragmentManager, "PictureSelectFragment")
    }

    private fun onClickBack() {
        finish()
    }


    override fun SendBirthdayValue(year: String?, month: String?, day: String?) {

    }

    override fun sendCapture(type: Int) {
        // 0 opens the camera and 1 opens the gallery; any other value does nothing.
        when (type) {
            0 -> openCamera() // take a photo

            1 -> openGallary() // pick from the gallery
        }
    }

    fun openGallary() {
        // ACTION_PICK with an image MIME type lets the user choose an image, and the result comes
        // back under REQ_CODE_GALLERY.
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, REQ_CODE_GALLERY)
    }

    companion object {
        /**
         * These request codes tell which started activity a result belongs to.
         */
        private var REQ_CODE_TAKE_PHOTO = 1000
        private var REQ_CODE_GALLERY = 1001
        private val REQ_CODE_CROP = 1002

    }

    private fun openCamera() {
        // The file name comes from the current millisecond time, so each capture gets a new file
        // in the image cache directory.
        val file = File(CacheManager.getImageCacheFilePath(), "${System.currentTimeMillis()}.jpg")

        // Kept in a field so the captured file can still be found after the camera returns.
        imageUri = Uri.fromFile(file)

        val intent = Intent()

        // The read-grant flag is added only on API 24 and above.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.action = MediaStore.ACTION_IMAGE_CAPTURE
        // EXTRA_OUTPUT asks the camera app to write the full image to imageUri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        startActivityForResult(intent, REQ_CODE_TAKE_PHOTO)
    }

    fun openGallery() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, REQ_CODE_GALLERY)
    }

    override fun sendSex(sex: Int) {

    }

    override fun sendNewName(newName: String?) {

    }
}
