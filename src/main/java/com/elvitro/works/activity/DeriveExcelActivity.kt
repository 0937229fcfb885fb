/*
 * Lets the user pick a book, a category and a date range, export that book's tag statistics for
 * the range to an .xls file in the cache directory, and open, share or delete earlier exports.
 * initContentView checks storage access, binds views and fills the parallel lists of book names
 * and titles and the category labels. initViewEvent then wires the pickers, the export button and
 * the per-file dialog, and it does nothing when the permission check has already closed the page.
 * The selected book (selectedBookPos and accountBookName) drives the query, the sheet name and the
 * file name. Each export saves an ExcelFileBean, each delete removes one, and both then reload the
 * adapter from DataBean.findExcelFileAll.
 */
package com.elvitro.works.activity

import android.content.Intent
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elvitro.adlibrary.AdConstants
import com.elvitro.adlibrary.http.DataUtils
import com.elvitro.common.manager.EasyPermissionsManger
import com.elvitro.common.util.DateUtil
import com.elvitro.common.util.FileUtils
import com.elvitro.common.util.ToastUtil
import com.elvitro.works.R
import com.elvitro.works.adapter.ExcelFileAdapter
import com.elvitro.works.base.BaseActivity
import com.elvitro.works.bean.AccountBookBean
import com.elvitro.works.bean.CategoryBean
import com.elvitro.works.bean.DataBean
import com.elvitro.works.bean.ExcelFileBean
import com.elvitro.works.util.ExcelUtil
import com.elvitro.works.util.FileSizeUtil
import com.elvitro.works.weight.CustomizeBtnView
import com.elvitro.works.weight.ExcelFileDialog
import com.elvitro.works.weight.TimeSelectedDialog
import com.elvitro.works.weight.TypeSelectedDialog

import gdut.bsx.share2.FileUtil
import gdut.bsx.share2.Share2

import java.io.File
import java.util.ArrayList
import java.util.Collections

import pub.devrel.easypermissions.EasyPermissions

class DeriveExcelActivity : BaseActivity() {

    /**
     * View references stay null until initContentView binds them, and the listeners dereference
     * them with !!, so they must only be used after a successful bind.
     */
    var actionBack: ImageView? = null
    var actionTitle: TextView? = null
    var rlTitle: RelativeLayout? = null
    var tvBookName: TextView? = null
    var llBookName: LinearLayout? = null
    var tvCategoryName: TextView? = null
    var llCategoryName: LinearLayout? = null
    var tvStartDate: TextView? = null
    var llStartDate: LinearLayout? = null
    var tvEndDate: TextView? = null
    var llEndDate: LinearLayout? = null
    var tvDerive: CustomizeBtnView? = null
    var rvList: RecyclerView? = null

    /**
     * Both dates are parsed with DateUtil.FORMAT_YMD at export time, so any value the time dialog
     * reports must follow that pattern.
     */
    var startDate: String? = null
    var endDate: String? = null

    /**
     * Each dialog is created lazily on first tap and then reused, except timeSelectedDialog, which
     * is rebuilt on every date tap that is not blocked.
     */
    var accountBookDialog: TypeSelectedDialog? = null
    var timeSelectedDialog: TimeSelectedDialog? = null
    var categoryDialog: TypeSelectedDialog? = null
    var excelFileAdapter: ExcelFileAdapter? = null
    var excelFileDialog: ExcelFileDialog? = null


    var accountBookBeans: List<AccountBookBean>? = null
    /**
     * accountBookList holds names and accountBookTitleList holds titles. Both share indices with
     * accountBookBeans, so selectedBookPos indexes all three.
     */
    var accountBookList: ArrayList<String>? = null
    var accountBookTitleList: ArrayList<String>? = null

    var categoryBean: CategoryBean? = null
    var categoryBeans: MutableList<CategoryBean>? = null
    var categoryList: ArrayList<String>? = null
    /**
     * The label shown for the category and passed to the category dialog as the preselected entry;
     * it starts equal to categoryList[0].
     */
    var categoryName: String = "???????"
    var accountBookName: String? = null

    var selectedBookPos = 0//选中的工作表位置
    /**
     * Set only after the permission check passes, so initViewEvent can tell whether the views were
     * bound.
     */
    private var pageReady = false


    override fun getLayoutID(): Int {
        return R.layout.activity_derive_excel
    }

    override fun initContentView() {
        super.initContentView()
        // Without storage access the page toasts and finishes before binding anything, which
        // leaves every view field null.
        if (!hasStoragePermission()) {
            ToastUtil.showSystemToast(this, "请先授予存储权限后再导出")
            this.finish()
            return
        }
        pageReady = true
        actionBack = findViewById(R.id.action_back)
        actionTitle = findViewById(R.id.action_title)
        rlTitle = findViewById(R.id.rl_title)
        tvBookName = findViewById(R.id.tv_book_name)
        llBookName = findViewById(R.id.ll_book_name)
        tvCategoryName = findViewById(R.id.tv_category_name)
        llCategoryName = findViewById(R.id.ll_category_name)
        tvStartDate = findViewById(R.id.tv_start_date)
        llStartDate = findViewById(R.id.ll_start_date)
        tvEndDate = findViewById(R.id.tv_end_date)
        llEndDate = findViewById(R.id.ll_end_date)
        tvDerive = findViewById(R.id.tv_derive)
        rvList = findViewById(R.id.rv_list)

        accountBookList = ArrayList()
        accountBookTitleList = ArrayList()
        categoryList = ArrayList()
        // The name of the book that is current in DataBean becomes the default export target; its
        // title is shown in tvBookName.
        accountBookName = DataBean.getAccountBook().name
        Log.e("accountBookName", "" + accountBookName)
        categoryList!!.add("???????")
        tvBookName!!.text = DataBean.getAccountBook().title
        tvCategoryName!!.text = categoryName
        accountBookBeans = DataBean.findAccountBookAll()


        excelFileAdapter = ExcelFileAdapter()
        rvList!!.layoutManager = LinearLayoutManager(this@DeriveExcelActivity)
        rvList!!.adapter = excelFileAdapter
        // The list shows previously saved ExcelFileBean records, not a scan of the cache
        // directory.
        excelFileAdapter!!.setNewData(DataBean.findExcelFileAll())
        val currentDate = DateUtil.getCurrentDate(DateUtil.FORMAT_YMD)
        // The default range ends today; the start comes from DateUtil.getDayBefore with an offset
        // of -1.
        startDate = DateUtil.getDayBefore(currentDate, -1, "??")
        endDate = currentDate

        tvStartDate!!.text = startDate
        tvEndDate!!.text = endDate

        // If no book matches the current name, selectedBookPos keeps its previous value. If
        // several match, the last one wins.
        for (i in accountBookBeans!!.indices) {
            if (accountBookName!!.equals(accountBookBeans!![i].name)) {
                selectedBookPos = i
            }
            accountBookList!!.add(accountBookBeans!![i].name)
            accountBookTitleList!!.add(accountBookBeans!![i].title)
        }
        // Categories of type 0 for the current book's remarks come first, then all type 1
        // categories. categoryList receives their titles in the same order, after its leading
        // entry.
        categoryBeans = DataBean.findCategory(0, DataBean.getAccountBook().remarks)
        categoryBeans!!.addAll(DataBean.findCategory(1))
        for (bean in categoryBeans!!) {
            categoryList!!.add(bean.title)
        }
        actionBack!!.setOnClickListener { finish() }
    }

    /**
     * On API 30 (R) and above, builds where AdConstants.isGoogle is false require all-files
     * access. Every other case needs only the read-external-storage permissions from
     * EasyPermissionsManger.
     */
    private fun hasStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !AdConstants.isGoogle) {
            Environment.isExternalStorageManager()
        } else {
            EasyPermissions.hasPermissions(this, *EasyPermissionsManger.readExternalPermissions)
        }
    }

    /**
     * The authority passed to FileProvider must match a provider declared for the app, or
     * getUriForFile throws IllegalArgumentException. The read-grant flag lets the viewer open the
     * content URI, and if no app handles the .xls MIME type, startActivity throws
     * ActivityNotFoundException.
     */
    fun openExcelFile(path: String) {
        val sendIntent = Intent(Intent.ACTION_VIEW)
        val file = File(path)
        val uri =
            FileProvider.getUriForFile(this@DeriveExcelActivity, "com.elvitro.works.fileprovider", file)
        sendIntent.setDataAndType(uri, "application/vnd.ms-excel")
        sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        this@DeriveExcelActivity.startActivity(sendIntent)
    }

    override fun initViewEvent() {
        super.initViewEvent()
        // Guards against the early return in initContentView, where every view and the adapter are
        // still null.
        if (!pageReady) return
        // The file dialog is built once, and its listener reads excelFileAdapter.data at the index
        // the dialog reports. It is given the tapped row through setFilePos before each show, so
        // after a delete and reload the index refers to the refreshed data.
        excelFileAdapter!!.setOnItemClickListener { _, _, position ->
            if (excelFileDialog == null) {
                excelFileDialog = ExcelFileDialog(this@DeriveExcelActivity)
                excelFileDialog!!.setOnDialogClickListener { type, index ->
                    val excelFileBean =
                        excelFileAdapter!!.data[index]
                    when (type) {

                        //打開
                        0 -> {
                            // Opening and sharing both check that the file still exists, because
                            // the saved record can outlive a file removed from the cache
                            // directory.
                            val file = File(excelFileBean.filePath)
                            Log.e("excelFileBean", "${file.exists()}---${excelFileBean.filePath}")
                            if (file.exists()) {
                                openExcelFile(excelFileBean.filePath)
                            } else {
                                ToastUtil.showSystemToast(
                                    this@DeriveExcelActivity,
                                    "当前工作表文件不存在，检查是否被删除"
                                )
                            }
                        }
                        //分享
                        1 -> {
                            if (File(excelFileBean.filePath).exists()) {
                                Share2.Builder(this@DeriveExcelActivity)
                                    .setContentType("*/*")
                                    .setShareFileUri(
                                        FileUtil.getFileUri(
                                            this@DeriveExcelActivity,
                                            "*/*",
                                            File(excelFileBean.filePath)
                                        )
                                    ) //设置文件Uri
                                    .setTitle(excelFileBean.fileName)
                                    .build()
                                    .shareBySystem()
                            } else {
                                ToastUtil.showSystemToast(
                                    this@DeriveExcelActivity,
                                    "当前工作表文件不存在，检查是否被删除"
                                )
                            }
                        }
                        //刪除
                        2 -> {
                            // Removes the saved record and then reloads the whole list from
                            // DataBean rather than removing one row from the adapter.
                            excelFileBean.delete()
                            excelFileAdapter!!.setNewData(DataBean.findExcelFileAll())
                        }
                    }
                }
            }
            excelFileDialog!!.setFilePos(position)
            excelFileDialog!!.showDialog()
        }
        // The chosen position indexes accountBookList and accountBookTitleList together. For
        // example, picking the second title sets selectedBookPos to 1, accountBookName to
        // accountBookList[1] and the label to accountBookTitleList[1].
        llBookName!!.setOnClickListener {
            if (accountBookDialog == null) {
                accountBookDialog =
                    TypeSelectedDialog(
                        this@DeriveExcelActivity,
                        "请选择导出的工作表",
                        accountBookTitleList
                    ) { position ->
                        selectedBookPos = position
                        accountBookName = accountBookList!![selectedBookPos]
                        tvBookName!!.text = accountBookTitleList!![selectedBookPos]
                    }
            }
            accountBookDialog!!.showDialog(
                accountBookTitleList!![selectedBookPos],
                accountBookTitleList
            )
        }
        llCategoryName!!.setOnClickListener {
            if (categoryDialog == null) {
                categoryDialog =
                    TypeSelectedDialog(this@DeriveExcelActivity, "???????????", categoryList) {
                        // 第 0 项为全部分类，之后的项与 categoryBeans 一一对应
                        if (it != 0) {
                            // The offset of one skips the leading entry. For example, picking item
                            // 3 selects categoryBeans[2]. Picking item 0 leaves categoryBean as it
                            // was.
                            categoryBean = categoryBeans!![it - 1]
                        }
                        categoryName = categoryList!![it]
                        tvCategoryName!!.text = categoryName
                    }
            }
            categoryDialog!!.showDialog(categoryName, categoryList)
        }
        llStartDate!!.setOnClickListener {
            // Start and end pickers share one dialog field, so a tap on either is ignored while
            // any date dialog is showing. Otherwise a new dialog is created, seeded with the
            // current value of the field being edited.
            if (timeSelectedDialog != null) {
                if (timeSelectedDialog!!.isShowing) {
                    return@setOnClickListener
                }
            }
            timeSelectedDialog = TimeSelectedDialog(this@DeriveExcelActivity, startDate, null)
            timeSelectedDialog!!.setOnTimeSelected { startDate, _ ->
                this@DeriveExcelActivity.startDate = startDate
                tvStartDate!!.text = this@DeriveExcelActivity.startDate
            }
            timeSelectedDialog!!.show()
        }
        llEndDate!!.setOnClickListener {
            if (timeSelectedDialog != null) {
                if (timeSelectedDialog!!.isShowing) {
                    return@setOnClickListener
                }
            }
            timeSelectedDialog = TimeSelectedDialog(this@DeriveExcelActivity, endDate, null)
            timeSelectedDialog!!.setOnTimeSelected { endDate, _ ->
                this@DeriveExcelActivity.endDate = endDate
                tvEndDate!!.text = this@DeriveExcelActivity.endDate
            }
            timeSelectedDialog!!.show()
        }
        // The export runs in a fixed order: check that both dates are present, query, stop on an
        // empty result, sort, name the file, create the workbook, write the rows, then record the
        // file and refresh the list. There is no check that the start date falls before the end
        // date.
        tvDerive!!.setOnClickListener {

            if (TextUtils.isEmpty(startDate)) {
                ToastUtil.showSystemToast(this@DeriveExcelActivity, "请选择开始时间")
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(endDate)) {
                ToastUtil.showSystemToast(this@DeriveExcelActivity, "请选择结束时间")
                return@setOnClickListener
            }
            val records = ArrayList<Any>()

            // Statistics are looked up by accountBookName for the range between the two parsed
            // dates.
            val dayBeans = DataBean.findBookTagStatistics(
                DateUtil.getStringToDate(
                    startDate,
                    DateUtil.FORMAT_YMD
                ),
                DateUtil.getStringToDate(
                    endDate,
                    DateUtil.FORMAT_YMD
                ), accountBookName
            )
            Log.e("income", "------" + dayBeans.size)
            records.addAll(dayBeans)
            if (DataUtils.isListEmpty(records)) {
                ToastUtil.showSystemToast(this, "当前日期范围无工作表")
                return@setOnClickListener
            }
            // The cast is unchecked, so every element returned by findBookTagStatistics must
            // implement Comparable, or the sort throws ClassCastException.
            @Suppress("UNCHECKED_CAST")
            Collections.sort(records as MutableList<Comparable<Any>>)
            // The current time is formatted and parsed again with FORMAT_YMDHMS. The result is
            // used both in the file name and as the record's timeStamp.
            val createTime =
                DateUtil.getStringToDate(
                    DateUtil.getCurrentDate(DateUtil.FORMAT_YMDHMS),
                    DateUtil.FORMAT_YMDHMS
                )
            // The name joins the app name, the selected book's title and createTime with hyphens
            // and ends in .xls. The same title is used as the sheet name.
            val fileName =
                resources.getString(R.string.app_name) + "-" + accountBookTitleList!![selectedBookPos] + "-" + createTime + ".xls"
            val sheetName = accountBookTitleList!![selectedBookPos]

            val filePath = FileUtils.getCacheFilePath().toString() + File.separator + fileName
            Log.e("filePath", "$filePath-------------$fileName")

            val bookType = DataBean.getBookType(accountBookName)
            // initExcel must run before writeObjListToExcel, because it creates the file at
            // filePath that the write then fills for this bookType.
            ExcelUtil.initExcel(this, filePath, sheetName, bookType)
            ExcelUtil.writeObjListToExcel(
                this,
                records,
                filePath,
                bookType, startDate, endDate
            )
            val bean = ExcelFileBean()
            bean.fileName = fileName
            bean.filePath = filePath
            bean.timeStamp = createTime
            // The size is read from the written file, so it reflects the file after the write.
            bean.fileSize = FileSizeUtil.getAutoFileOrFilesSize(filePath)
            bean.save()
            excelFileAdapter!!.setNewData(DataBean.findExcelFileAll())
        }
    }

}
