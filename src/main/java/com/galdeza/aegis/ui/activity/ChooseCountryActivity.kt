/*
 * Shows the countries from the bundled country.json, sorted by the pinyin initials of each name,
 * with a letter header row inserted before each new first letter. processingLogic parses the file,
 * builds that list and records each header's index in mPositionMap. The side bar's letter callback
 * looks up that map to scroll the list. Tapping a row whose itemType is 1 returns its bean to the
 * caller. Callers start the screen with newIntent and read the pick back with getResult.
 */
package com.galdeza.aegis.ui.activity

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.galdeza.aegis.R
import com.galdeza.aegis.model.CountryListDataBean
import com.galdeza.aegis.ui.adapter.CountryListAdapter
import com.galdeza.aegis.weight.SideBar
import com.galdeza.client.shop.utils.RecyclerViewHelperListener
import com.galdeza.module.common.ui.activity.MyBaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_choose_country.*

import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Collections

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination

class ChooseCountryActivity : MyBaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_choose_country)
    }

    private lateinit var helperListener: RecyclerViewHelperListener
    private lateinit var linearLayoutManager: LinearLayoutManager

    override fun initView() {
        linearLayoutManager = LinearLayoutManager(applicationContext)

        mCountryRecyclerView.layoutManager = linearLayoutManager
        // The helper gets the same layout manager the RecyclerView uses; the side bar callback
        // later drives scrolling through it.
        helperListener = RecyclerViewHelperListener(mCountryRecyclerView, linearLayoutManager)
        mCountryRecyclerView.addOnScrollListener(helperListener)
        mCountryRecyclerView.adapter = mCountryListAdapter
        mAZSideBar.setTextView(mShowLetterTextView)
    }

    override fun initListener() {
        mAZSideBar.setOnTouchingLetterChangedListener(object :
            SideBar.OnTouchingLetterChangedListener {
            override fun onTouchingLetterChanged(str: String) {
                // A letter that has no header in the list maps to -1, which is passed on
                // unchanged.
                val intValue = mPositionMap[str] ?: -1
                helperListener.scrollToPosition(intValue)
            }
        })

        mCountryListAdapter.setOnItemClickListener { _, _, position ->
            val countryListDataBean = mCountryListAdapter.data[position] as CountryListDataBean
            // Only rows with itemType 1 end the screen; taps on any other row are ignored.
            if (countryListDataBean.itemType == 1) {
                val resultIntent = Intent()
                resultIntent.putExtra(RESULT_AREA_NO, countryListDataBean)
                // -1 is the value of Activity.RESULT_OK.
                setResult(-1, resultIntent)
                finish()
            }
        }


    }

    private val mCountryListAdapter: CountryListAdapter by lazy {
        val mList = ArrayList<CountryListDataBean>()
        CountryListAdapter(mList)
    }
    /**
     * Maps an uppercase initial to the adapter index of its header row; filled while the list is
     * built in processingLogic.
     */
    var mPositionMap: HashMap<String, Int> = HashMap()

    override fun processingLogic() {
        val stringBuilder = StringBuilder()
        var newAreas: List<CountryListDataBean>?
        try {
            val open = applicationContext.assets.open("country.json")
            val bufferedReader = BufferedReader(InputStreamReader(open))
            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                stringBuilder.append(line)
            }
            val toString = stringBuilder.toString()
            val gson = Gson()
            newAreas = (gson.fromJson(
                toString,
                Array<CountryListDataBean>::class.java
            ))?.toList()
        } catch (e: Exception) {
            // Any read or parse failure leaves newAreas null, so the list simply stays empty.
            newAreas = null
            e.printStackTrace()
        }
        if (newAreas != null && newAreas.isNotEmpty()) {
            // Posting to the header bar runs the sort and the adapter update on the main thread.
            mChooseCountryHeaderBar.post {
                // getFirstSpell is recomputed for both names on every comparison; for example, a
                // spell of "ab" sorts before "ac".
                Collections.sort(newAreas,
                    Comparator<CountryListDataBean> { o1, o2 ->
                        val pinyin1 = getFirstSpell(o1.contryName ?: "")
                        val pinyin2 = getFirstSpell(o2.contryName ?: "")
                        pinyin1.compareTo(pinyin2)
                    })
                val mList = ArrayList<CountryListDataBean>()
                var s = ""
                for (mArea in newAreas) {
                    val contryName = mArea.contryName ?: ""
                    val pinyin = getFirstSpell(contryName)
                    val toUpperCase = pinyin.first().toString().toUpperCase()
                    // Because the list is sorted, names with the same initial are adjacent, so
                    // each letter gets one header. For example, spells "aa", "ab", "ba" give [A,
                    // aa, ab, B, ba] with A→0 and B→3.
                    if (toUpperCase != s) {
                        val recycler = CountryListDataBean()
                        recycler.item = 0
                        // The index is taken before the add, so it points at the header row
                        // itself.
                        mPositionMap[toUpperCase] = mList.size
                        recycler.contryName = toUpperCase
                        s = toUpperCase
                        mList.add(recycler)
                    }
                    mList.add(mArea)
                }
                mCountryListAdapter.replaceData(mList)
            }

        }

    }


    // 汉字转换为汉语拼音首字母，英文字符不变，特殊字符丢失
    fun getFirstSpell(chinese: String): String {
        val pybf = StringBuffer()
        val arr = chinese.toCharArray()
        val mDefaultFormat = HanyuPinyinOutputFormat()
        mDefaultFormat.caseType = HanyuPinyinCaseType.LOWERCASE
        mDefaultFormat.toneType = HanyuPinyinToneType.WITHOUT_TONE
        // Each character above 128 becomes the first letter of its first pinyin reading;
        // characters at or below 128 are copied as they are.
        for (i in arr.indices) {
            if (arr[i].toInt() > 128) {
                try {
                    // The lookup can return null for non-Chinese characters above 128; such
                    // characters are skipped.
                    val temp: Array<String>? =
                        PinyinHelper.toHanyuPinyinStringArray(arr[i], mDefaultFormat)
                    // 只取一个发音，如果是多音字，仅取第一个发音
                    if (temp != null) pybf.append(temp[0][0])
                } catch (e: BadHanyuPinyinOutputFormatCombination) {
                    e.printStackTrace()
                }

            } else {
                pybf.append(arr[i])
            }
        }
        // Strips everything but letters, digits and underscore, then trims; for example, "A-b c"
        // becomes "Abc".
        val split = pybf.toString().replace("\\W".toRegex(), "").trim { it <= ' ' }
        return split
    }


    companion object {
        /**
         * The same key is used to write the result and to read it in getResult.
         */
        const val RESULT_AREA_NO = "result_area_no"

        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, ChooseCountryActivity::class.java)
        }

        @JvmStatic
        fun getResult(data: Intent): CountryListDataBean? {
            // Yields null when the intent has no extra under this key.
            return data.getSerializableExtra(RESULT_AREA_NO) as CountryListDataBean?
        }
    }
}
